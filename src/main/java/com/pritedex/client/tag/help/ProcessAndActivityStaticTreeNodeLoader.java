/*
 * Extends the process tree loader so that process nodes can be expanded into their activities.
 * Process nodes list only the current definitions in a business catalog and are non-leaf. Activity
 * nodes list only the activities that allow agents and are leaves. Both kinds get addOptionItem as
 * their double-click handler and this class as their child loader.
 */
package com.pritedex.client.tag.help;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.tag.ResourceTreeNode;
import com.eos.workflow.api.IWFDefinitionQueryManager;
import com.eos.workflow.data.WFActivityDefine;
import com.eos.workflow.data.WFProcessDefine;
import com.peldelia.workflow.api.PageCond;
import com.peldelia.workflow.api.WFServiceException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProcessAndActivityStaticTreeNodeLoader extends ProcessStaticTreeNodeLoader {
	private static Log logger = LogFactory.getLog(ProcessAndActivityStaticTreeNodeLoader.class);

	/* (non-Javadoc)
	 * @see com.pritedex.client.tag.help.ProcessStaticTreeNodeLoader#addProcessDefineNode(java.lang.String, java.util.List, java.lang.String)
	 */
	@Override
	protected void addProcessDefineNode(String requestContextPath, List<ResourceTreeNode> childNodes, String catalogUUID) {
		IWFDefinitionQueryManager defManagerService = BPSServiceFacade.getInstance().getDefinitionQueryManager();
		List<WFProcessDefine> processDefineList = null;
		try {
			processDefineList = defManagerService.queryProcessesByBizCatalogUUID(catalogUUID, new PageCond(Integer.MAX_VALUE));
		} catch (WFServiceException e) {
			logger.debug(null, e);
		}
		ResourceTreeNode child;
		if (processDefineList != null){
			for (WFProcessDefine processDefine : processDefineList) {
				// Definitions whose current flag is not the string 1 are skipped.
				if("1".equals(processDefine.getCurrentFlag()) == false){
					continue;
				}
				child = new ResourceTreeNode();
				child.setRequestContextPath(requestContextPath);
				child.setNodeType("PROCESS");
				child.setNodeValue(processDefine.getProcessDefID()+"");
				child.setNodeLabel(processDefine.getProcessChName());
				child.setOnDblclickFunc("addOptionItem");
				child.setIcon(requestContextPath + "/wfclient/images/selector/process.gif");
				child.setLeafNode(false);
				// getChildLoader is overridden below to return this class, so expanding a process
				// node calls back into this loader.
				child.setChildLoader(getChildLoader());
				childNodes.add(child);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.pritedex.client.tag.help.ProcessStaticTreeNodeLoader#getChildLoader()
	 */
	@Override
	protected String getChildLoader() {
		return ProcessAndActivityStaticTreeNodeLoader.class.getName();
	}


	/* (non-Javadoc)
	 * @see com.pritedex.client.tag.help.ProcessStaticTreeNodeLoader#addActivityDefineNode(java.lang.String, java.util.List, java.lang.String)
	 */
	@Override
	protected void addActivityDefineNode(String requestContextPath, List<ResourceTreeNode> childNodes, String processDefID) {
		IWFDefinitionQueryManager defManagerService = BPSServiceFacade.getInstance().getDefinitionQueryManager();
		List<WFActivityDefine> activityDefineList = null;
		try {
			// processDefID must be a decimal long, like the value written by addProcessDefineNode;
			// only service exceptions are caught here.
			activityDefineList = defManagerService.queryActivitiesOfProcess(Long.parseLong(processDefID));
		} catch (WFServiceException e) {
			logger.debug(null, e);
		}
		ResourceTreeNode child;
		if (activityDefineList != null){
			for (WFActivityDefine activityDefine : activityDefineList) {
				// Only activities whose allow-agent value is the string true are listed.
				if("true".equals(activityDefine.getAllowAgent()) == false){
					continue;
				}
				child = new ResourceTreeNode();
				child.setRequestContextPath(requestContextPath);
				child.setNodeType("ACTIVITY");
				// The value joins the activity ID and the process definition ID with a dollar
				// sign, so activity act1 of process 42 becomes act1$42.
				child.setNodeValue(activityDefine.getId() + "$" + processDefID);
				child.setNodeLabel(activityDefine.getName());
				child.setOnDblclickFunc("addOptionItem");
				child.setIcon(requestContextPath + "/wfclient/images/selector/activity.gif");
				child.setLeafNode(true);
				child.setChildLoader(getChildLoader());
				childNodes.add(child);
			}
		}
	}

}
