package com.pritedex.client.common;

import com.eos.workflow.api.IWFFreeFlowManager;
import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.workflow.api.WFServiceException;

/**
 * 自由流程与动态办理人相关类
 */
public class FreeFlowAndAppiontFacade {
	
	/**
	 * 委派动态活动办理人
	 * @param workItemID 工作项ID
	 * @param activityDefID 活动定义ID
	 * @param partiString 动态办理人，格式为：id|name|type$id|name|type$id|name|type.....
	 * @throws WFServiceException 获取activityInstID出错
	 * @throws NumberFormatException 当不是合法的number格式时抛出
	 */
	public static void appointActivityParticipant(
			String workItemID,
			String activityDefID, 
			String partiString) throws WFServiceException,NumberFormatException{
		// Every public method here is callable from pages through AjaxCallController, which allows
		// this class. Example: "id1|n1|t1$id2|n2|t2" gives two participants. A segment with fewer
		// than three fields throws ArrayIndexOutOfBoundsException, and extra fields are ignored.
		String[] partstub = partiString.split("\\$");
		WFParticipant[] participants = new WFParticipant[partstub.length];
		for(int i=0;i<participants.length;i++){
			participants[i] = new WFParticipant();
			String[] part = partstub[i].split("\\|");
			participants[i].setId(part[0]);
			participants[i].setName(part[1]);
			participants[i].setTypeCode(part[2]);
		}
		BPSServiceFacade.getInstance().getAppointActivityManager().appointActivityParticipant(Long.valueOf(workItemID), activityDefID, participants);
	}
	
	/**
	 * 移除所选择的自由流信息
	 * @param workItemID 工作项ID
	 * @param actStr, 被选中的活动id
	 * @return 移除成功
	 * @throws NumberFormatException 不是合法的Number
	 * @throws WFServiceException 获取activityInstID出错
	 */
	public static boolean removeSelectFreeFlow(int workItemID,String actStr) 
	throws WFServiceException, NumberFormatException{
		// "a,b" removes two activities. Returns true whenever no exception is thrown.
		String[] activityDefIDs = actStr.split(",");
		BPSServiceFacade.getInstance().getFreeFlowManager().removeAppointedNextActivities(Long.valueOf(workItemID), activityDefIDs);
		return true;
	}
	
	/**
	 * 委派活动
	 * @param workItemId 工作项ID
	 * @param activityDefIDs 活动ID
	 * @return Boolean 成功标示
	 * @throws NumberFormatException 传入不合法的Number
	 * @throws WFServiceException 获取activityInstID出错
	 */
	public boolean appointActivity(String  workItemId, String  activityDefIDs)
	throws WFServiceException, NumberFormatException{  
		// A null or empty ID returns false without contacting the server. A non-numeric ID throws
		// NumberFormatException.
		if(workItemId == null || workItemId.equals("")){
			return false;
		}
		// This is an instance method, so AjaxCallController creates a new instance per call
		// through the implicit no-arg constructor.
		String[] activityDefID = activityDefIDs.split(",");
		IWFFreeFlowManager manager = BPSServiceFacade.getInstance().getFreeFlowManager();
		manager.appointNextActivities(Long.parseLong(workItemId), "append", activityDefID);
		return true;
	}

}
