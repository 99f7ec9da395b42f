/*
 * Supplies participant nodes to the resource tree. loadChild is the entry point: for the root it
 * calls loadFirstChild, which gathers the root participants of every participant type, and
 * otherwise it calls loadOtherChild, which asks the organisation service for all children of the
 * given type and value. Both pass their list to addChildList, which turns each participant into a
 * node. Subclasses override loadFirstChild, and because every node names this class as its child
 * loader, expanding any deeper node comes back here.
 */
package com.pritedex.client.tag.help;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.Util;
import com.pritedex.client.common.i18n.ResourceMessageUtil;
import com.pritedex.client.tag.IResourceTreeLoader;
import com.pritedex.client.tag.ResourceTreeNode;
import com.eos.workflow.omservice.IWFOMService;
import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.workflow.api.ParticipantType;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.PageContext;

public class ParticipantResourceTreeLoader implements IResourceTreeLoader {

	@Override
	public ResourceTreeNode loadRoot(String requestContextPath) {
		ResourceTreeNode rootNode = new ResourceTreeNode();
		rootNode.setRequestContextPath(requestContextPath);
		rootNode.setRootNode(true);
		rootNode.setNodeType("org");
		rootNode.setNodeLabel("组织机构");
		rootNode.setNodeValue("root");
		rootNode.setLeafNode(false);
		rootNode.setChildLoader(ParticipantResourceTreeLoader.class.getName());
		rootNode.setIcon(requestContextPath + "/wfclient/images/selector/organization.gif");
		return rootNode;
	}

	@Override
	public ResourceTreeNode loadRoot(String requestContextPath, PageContext pageContext) {
		// With a page context, the root label is looked up as a localized message; without one,
		// the fixed label of the single-argument overload is used.
		if(pageContext != null){
			ResourceTreeNode rootNode = new ResourceTreeNode();
			rootNode.setRequestContextPath(requestContextPath);
			rootNode.setRootNode(true);
			rootNode.setNodeType("org");
			rootNode.setNodeLabel(ResourceMessageUtil.getResourceMessage("java.participantResourceTreeLoader", pageContext));
			rootNode.setNodeValue("root");
			rootNode.setLeafNode(false);
			rootNode.setChildLoader(ParticipantResourceTreeLoader.class.getName());
			rootNode.setIcon(requestContextPath + "/wfclient/images/selector/organization.gif");
			return rootNode;
		}else{
			return loadRoot(requestContextPath);
		}
	}

	@Override
	public ResourceTreeNode[] loadChild(String requestContextPath, boolean isRoot, String nodeType, 	String nodeValue, String otherParam) {
		List<ResourceTreeNode> returnNodes = new ArrayList<ResourceTreeNode>();
		if(isRoot){
			loadFirstChild(requestContextPath, returnNodes, nodeType, nodeValue, otherParam);
		}else{
			loadOtherChild(requestContextPath, returnNodes, nodeType, nodeValue, otherParam);
		}
		// An empty list gives an empty array, never null.
		return returnNodes.toArray(new ResourceTreeNode[0]);
	}

	@Override
	public ResourceTreeNode[] loadChild(String requestContextPath,
			boolean isRoot,
			String nodeType,
			String nodeValue,
			String otherParam,
			PageContext pageContext) {
		// The page context is not used when loading children.
		return loadChild(requestContextPath, isRoot, nodeType, nodeValue, otherParam);
	}

	protected void loadFirstChild(String requestContextPath, List<ResourceTreeNode> returnNodes, String nodeType, String nodeValue, String otherParam) {
		List<WFParticipant> resultsWFParticipant = new ArrayList<WFParticipant>();
		IWFOMService omService = BPSServiceFacade.getInstance().getOMService();
		List<ParticipantType> typesWFParticipant = omService.getParticipantTypes();
		// Roots of all types are merged into one list, in the order in which the service returns
		// the types.
		for (ParticipantType type : typesWFParticipant) {
			List<WFParticipant> parLst = omService.findRootParticipants(type.getCode());
			if(parLst != null){
				resultsWFParticipant.addAll(parLst);
			}
		}
		addChildList(requestContextPath, returnNodes, resultsWFParticipant,otherParam);
	}

	protected void loadOtherChild(String requestContextPath, List<ResourceTreeNode> returnNodes, String nodeType, String nodeValue, String otherParam) {
		List<WFParticipant> childParticipants = BPSServiceFacade.getInstance().getOMService().getAllChildParticipants(nodeType, nodeValue);
		addChildList(requestContextPath, returnNodes, childParticipants, otherParam);
	}


	/**
	 * childParticipants must not be null, or iteration throws.
	 */
	protected void addChildList(String requestContextPath, List<ResourceTreeNode> returnNodes, List<WFParticipant> childParticipants, String otherParam) {
		ResourceTreeNode child;
		// Every node gets addOptionItem as its double-click handler and otherParam as its loader
		// parameter, so the tag writes that parameter into the node's expand call.
		for (WFParticipant participantChild : childParticipants) {
			child = new ResourceTreeNode();
			child.setRequestContextPath(requestContextPath);
			child.setNodeType(participantChild.getTypeCode());
			child.setNodeValue(participantChild.getId());
			child.setNodeLabel(participantChild.getName());
			child.setOnDblclickFunc("addOptionItem");
			child.setChildLoader(ParticipantResourceTreeLoader.class.getName());
			// Only participants whose type code equals the configured leaf type become leaf nodes,
			// which are drawn without a fold icon.
			if(Util.getLeafParticipantType().equals(participantChild.getTypeCode())){
				child.setLeafNode(true);
			}else{
				child.setLeafNode(false);
			}
			// The icon is chosen by type code, so a participant of type role uses
			// /wfclient/images/selector/role.gif under the context path.
			child.setIcon(requestContextPath + "/wfclient/images/selector/" + participantChild.getTypeCode() + ".gif");
			child.setLoaderParam(otherParam);
			returnNodes.add(child);
		}
	}
}
