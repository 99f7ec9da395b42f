/*
 * Replaces the first tree level with the agent candidates that the agent manager returns for
 * otherParam. Deeper levels still come from the inherited loadOtherChild, because addChildList
 * sets the base class as each node's child loader.
 */
package com.pritedex.client.tag.help;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.tag.ResourceTreeNode;
import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.workflow.api.WFServiceException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AgentParticipantResourceTreeLoader extends ParticipantResourceTreeLoader {
	private static Log logger = LogFactory.getLog(AgentParticipantResourceTreeLoader.class);
	@Override
	protected void loadFirstChild(String requestContextPath, List<ResourceTreeNode> returnNodes, String nodeType, String nodeValue, String otherParam) {
		try {
			List<WFParticipant> resultsWFParticipant = BPSServiceFacade.getInstance().getAgentManager().queryAgentCandidate(otherParam, false);
			if (resultsWFParticipant != null){
				addChildList(requestContextPath, returnNodes, resultsWFParticipant, otherParam);
			}
		} catch (WFServiceException e) {
			logger.debug(null, e);
		}

	}

}
