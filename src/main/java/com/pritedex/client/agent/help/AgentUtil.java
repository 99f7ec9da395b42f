/*
 * Turns workflow agent data into display objects. getAgentItemDetailInfo walks a list of agent
 * items and looks up each process or activity definition through the definition query manager from
 * BPSServiceFacade. When a lookup returns null it substitutes a placeholder definition, and it
 * builds the detail entries through the two private factories. dataObject2WFAgent copies fields
 * from SDO records into WFAgent objects and renders the two times as strings. The class keeps no
 * state, and every method is static.
 */
package com.pritedex.client.agent.help;

import com.pritedex.client.agent.AgentItemDetailInfo;
import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.Util;
import com.eos.workflow.api.IWFDefinitionQueryManager;
import com.eos.workflow.data.WFActivityDefine;
import com.eos.workflow.data.WFAgent;
import com.eos.workflow.data.WFAgentItem;
import com.eos.workflow.data.WFProcessDefine;
import com.peldelia.workflow.api.WFServiceException;

import commonj.sdo.DataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装代理工具类
 */
public final class AgentUtil {

	/**
	 * 根据已代理的所有流程和活动ID查询流程和活动的详细信息。
	 * @param agentItemList 代理项集合
	 * @return 代理项详细信息。
	 * @throws WFServiceException 找不对应的活动或者流程
	 * @throws NumberFormatException 当传入的活动或流程ID不是number
	 */
	public static AgentItemDetailInfo[] getAgentItemDetailInfo(List<WFAgentItem> agentItemList) 
	throws WFServiceException,NumberFormatException{
		// A null list yields an empty array rather than null, so callers can iterate the result
		// without a check.
		if(agentItemList == null){
			return new AgentItemDetailInfo[0];
		}
		List<AgentItemDetailInfo> agentDetailInfoList = new ArrayList<AgentItemDetailInfo>();
		// The query manager is fetched once and reused for every item in the loop.
		IWFDefinitionQueryManager definitionManagerService = 
			BPSServiceFacade.getInstance().getDefinitionQueryManager();
		for(WFAgentItem item : agentItemList){
			String itemID = item.getItemID();
			// Items whose type is neither PROCESS nor ACTIVITY are skipped and add no entry.
			if("PROCESS".equals(item.getItemType())){
				// For a process item the whole ID is the process definition ID; a non-numeric ID
				// throws NumberFormatException out of the method.
				long processDefID = Long.parseLong(itemID);
				WFProcessDefine wfProcessDefine = definitionManagerService.queryProcessByID(processDefID);
				// A deleted process still yields an entry, built from a placeholder definition
				// that keeps the numeric ID so the item stays identifiable.
				if(wfProcessDefine == null){
					wfProcessDefine = new WFProcessDefine();
					wfProcessDefine.setProcessDefID(processDefID);
					wfProcessDefine.setProcessDefName("Not Existed Process");
					wfProcessDefine.setProcessChName("流程已经不存在");
				}
				agentDetailInfoList.add(createAgentProcessInfo(wfProcessDefine, item.getAccessType()));
			}else if("ACTIVITY".equals(item.getItemType())){
				// 活动项ID格式为：活动定义ID$流程定义ID
				String activityDefID = itemID.substring(0,itemID.indexOf("$"));
				// Example: itemID "approve$1024" gives activityDefID "approve" and processDefID
				// 1024. An ID without "$" makes indexOf return -1, and substring(0, -1) then
				// throws StringIndexOutOfBoundsException.
				long processDefID = Long.parseLong(itemID.substring(itemID.indexOf("$")+1));
				WFProcessDefine wfProcessDefine = definitionManagerService.queryProcessByID(processDefID);
				// When the process is gone, both the process and the activity are placeholders,
				// and the entry is added here.
				if(wfProcessDefine == null){
					wfProcessDefine = new WFProcessDefine();
					wfProcessDefine.setProcessDefID(processDefID);
					wfProcessDefine.setProcessDefName("Not Existed Process");
					wfProcessDefine.setProcessChName("流程已经不存在");
					WFActivityDefine wfActDefine = new WFActivityDefine();
					wfActDefine.setProcessDefId(processDefID);
					wfActDefine.setId(activityDefID);
					wfActDefine.setName("Not Existed Activity");
					agentDetailInfoList.add(createAgentActivityInfo(wfProcessDefine, wfActDefine));
				}
				// The process is queried again here instead of reusing wfProcessDefine, so this
				// branch depends on the second lookup; when it is non-null the activity is
				// fetched, and a placeholder is used if only the activity is missing.
				if(definitionManagerService.queryProcessByID(processDefID) != null){
					WFActivityDefine wfActDefine = definitionManagerService.getActivity(processDefID,activityDefID);
					if(wfActDefine == null){
						wfActDefine = new WFActivityDefine();
						wfActDefine.setProcessDefId(processDefID);
						wfActDefine.setId(activityDefID);
						wfActDefine.setName("Not Existed Activity");
					}
					agentDetailInfoList.add(createAgentActivityInfo(wfProcessDefine, wfActDefine));
				}
				// The access type is written onto the most recently added entry, because
				// createAgentActivityInfo does not set it.
				agentDetailInfoList.get(agentDetailInfoList.size() - 1).setAccessType(item.getAccessType());
			}
		}
		return agentDetailInfoList.toArray(new AgentItemDetailInfo[0]);
	}
	
	/**
	 * 创建代理流程信息
	 * @param wfProDef 流程对象
	 * @param accessType 授权类型 
	 * @return 流程代理信息项
	 * @throws WFServiceException 找不到流程定义
	 */
	private static AgentItemDetailInfo createAgentProcessInfo(
			WFProcessDefine wfProDef,String accessType) throws WFServiceException{

		AgentItemDetailInfo agentInfoDetail = new AgentItemDetailInfo();
		// The process entry uses its own ID as the definition ID and leaves the process-definition
		// ID field unset.
		agentInfoDetail.setDefID(String.valueOf(wfProDef.getProcessDefID()));
		agentInfoDetail.setItemType("PROCESS");
		agentInfoDetail.setDefCHName(wfProDef.getProcessChName());
		agentInfoDetail.setProDefName(wfProDef.getProcessDefName());
		agentInfoDetail.setAccessType(accessType);
		return agentInfoDetail;
	}
	
	/**
	 * 创建代理活动信息
	 * @param wfProcessDefine 流程对象
	 * @param wfActDef 活动对象
	 * @return 活动代理信息项
	 * @throws WFServiceException 找不到流程定义
	 */
	private static AgentItemDetailInfo createAgentActivityInfo(WFProcessDefine wfProcessDefine 
			,WFActivityDefine wfActDef) throws WFServiceException{
		AgentItemDetailInfo agentInfoDetail = new AgentItemDetailInfo();
		agentInfoDetail.setDefID(String.valueOf(wfActDef.getId()));
		agentInfoDetail.setItemType("ACTIVITY");
		// The display name joins the process and activity names with "$", so a process named Leave
		// and an activity named Approve give "Leave$Approve"; the access type is left for the
		// caller to set.
		agentInfoDetail.setDefCHName(wfProcessDefine.getProcessChName() +"$"+wfActDef.getName());
		agentInfoDetail.setProDefID(String.valueOf(wfActDef.getProcessDefId()));
		agentInfoDetail.setProDefName(wfProcessDefine.getProcessDefName());
		return agentInfoDetail;
	}
	
	/**
	 * 封装代理对象
	 * @param wfagents SDO代理对象列表
	 * @return WFAgent代理对象列表
	 */
	public static WFAgent[] dataObject2WFAgent(DataObject[] wfagents) {
		// Null or empty input gives an empty array. A null element inside the array still gets a
		// WFAgent with no fields set, so the result length matches the input length.
		if (wfagents == null || wfagents.length == 0) {
			return new WFAgent[0];
		}
		WFAgent[] retValue = new WFAgent[wfagents.length];
		for (int i = 0; i < wfagents.length; i++) {
			retValue[i] = new WFAgent();
			if (wfagents[i] != null) {
				retValue[i].setAgentID(wfagents[i].getLong("agentID"));
				retValue[i].setAgentFrom(wfagents[i].getString("agentFrom"));
				retValue[i].setAgentTo(wfagents[i].getString("agentTo"));
				retValue[i].setAgentToType(wfagents[i].getString("agentToType"));
				retValue[i].setAgentType(wfagents[i].getString("agentType"));
				// Both times are formatted with the same second-precision pattern; how a null date
				// is rendered depends on Util.date2String.
				retValue[i].setStartTime(Util.date2String("yyyy-MM-dd HH:mm:ss", wfagents[i].getDate("startTime")));
				retValue[i].setEndTime(Util.date2String("yyyy-MM-dd HH:mm:ss", wfagents[i].getDate("endTime")));
				retValue[i].setAgentReason(wfagents[i].getString("agentReason"));
			}
		}
		return retValue;
	}

}
