/*
 * Fills the first tree level with the participants defined for one activity of one process
 * definition, and leaves deeper levels to the inherited loader.
 */
package com.pritedex.client.tag.help;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.tag.ResourceTreeNode;
import com.eos.workflow.omservice.WFParticipant;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppointParticipantResourceTreeLoader extends ParticipantResourceTreeLoader {
	private static Log logger = LogFactory.getLog(AppointParticipantResourceTreeLoader.class);
	
	@Override 
	//otherParam: A|B.A表示流程定义ID.B表示节点code
	protected void loadFirstChild(String requestContextPath, List<ResourceTreeNode> returnNodes, String nodeType, String nodeValue, String otherParam) {
		List<WFParticipant> resultsWFParticipant = new ArrayList<WFParticipant>();
		// The pipe is escaped because split takes a regular expression; an otherParam such as
		// 42|act1 gives process definition ID 42 and activity code act1.
		String params[] = otherParam.split("\\|");
		try {
			List<WFParticipant> parLst = BPSServiceFacade.getInstance().getDefinitionQueryManager().getActivityParticipants(Long.parseLong(params[0]), params[1], false);
			if(parLst != null){
				resultsWFParticipant.addAll(parLst);
			}
		} catch (Exception e) {
			logger.debug(null, e);
		}
		
		addChildList(requestContextPath, returnNodes, resultsWFParticipant, otherParam);

	}

}
