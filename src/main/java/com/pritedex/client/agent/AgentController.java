/*
 * Spring multi-action handlers let the logged-in user list, view, create, modify and delete
 * workflow agents by reading request parameters, calling the agent manager or common query manager
 * from BPSServiceFacade, putting the results into request attributes and returning a page resolved
 * under "agent". Times are stored in DEFAULT_TIME_SAVE_PATTERN and shown or typed in
 * PAGE_TIME_DISPLAY_PATTERN, so each handler converts between the two. addAgent, modifyAgent and
 * deleteAgent finish by calling querySetAgentInfoList, so the user sees the refreshed list.
 * checkAgentFrom restricts detail, edit, modify and delete to the agent's setter, and
 * queryAgentDetail also admits the agent's target.
 */
package com.pritedex.client.agent;

import com.pritedex.client.agent.help.AgentUtil;
import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.IDataObjectCreator;
import com.pritedex.client.common.IPageNavigation;
import com.pritedex.client.common.Util;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.pritedex.client.tag.BaseNode;
import com.pritedex.client.tag.help.TagUtil;
import com.pritedex.client.user.UserBean;
import com.pritedex.client.user.UserDataContext;
import com.eos.workflow.api.IWFAgentManager;
import com.eos.workflow.data.WFAgent;
import com.eos.workflow.data.WFAgentItem;
import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.workflow.api.WFServiceException;

import commonj.sdo.DataObject;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class AgentController extends MultiActionController {

	/**
	 * Storage form of agent start and end times: fourteen digits with no separators, used in query
	 * criteria and in the values WFAgent returns.
	 */
	private static String DEFAULT_TIME_SAVE_PATTERN = "yyyyMMddHHmmss";

	/**
	 * Display form for times on pages and the form in which StartTime and EndTime form fields are
	 * parsed.
	 */
	private static String PAGE_TIME_DISPLAY_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public AgentController() {

	}

	/**
	 * Lists agents whose agentFrom is the current user. useful "Y" keeps agents whose window
	 * contains now (start <= now and end >= now), "N" keeps those not yet started or already
	 * ended, and any other value, null included, applies only the agentFrom condition.
	 */
	public ModelAndView querySetAgentInfoList(HttpServletRequest request,
			HttpServletResponse response) {

		try {
			String useful = (String) Util.getValue(request, "useful");

			String userID = UserDataContext.current().getUser().getUserID();

			DataObject queryCriteria = IDataObjectCreator.INSTANCE
					.create("com.peldelia.das.criteria.criteriaType");

			queryCriteria.set("_entity", "com.eos.workflow.data.WFAgent");

			queryCriteria.set("_expr[1]/agentFrom", userID);

			Date currentDate = new Date();

			// currentDate is taken once, so both bounds test the same instant.
			if ("Y".equals(useful)) {

				queryCriteria.set("_expr[2]/startTime", Util.date2String(
						DEFAULT_TIME_SAVE_PATTERN, currentDate));
				queryCriteria.set("_expr[2]/_pattern",
						DEFAULT_TIME_SAVE_PATTERN);
				queryCriteria.set("_expr[2]/_op", "<=");

				queryCriteria.set("_expr[3]/endTime", Util.date2String(
						DEFAULT_TIME_SAVE_PATTERN, currentDate));
				queryCriteria.set("_expr[3]/_pattern",
						DEFAULT_TIME_SAVE_PATTERN);
				queryCriteria.set("_expr[3]/_op", ">=");

			} else if ("N".equals(useful)) {

				// The _and[2]/_or[1] group gives start > now OR end < now, the complement of the
				// "Y" window, and it is ANDed with the agentFrom condition in _expr[1].
				queryCriteria.set("_and[2]/_or[1]/_expr[1]/startTime",
						Util.date2String(DEFAULT_TIME_SAVE_PATTERN, currentDate));
				queryCriteria.set("_and[2]/_or[1]/_expr[1]/_pattern",
						DEFAULT_TIME_SAVE_PATTERN);
				queryCriteria.set("_and[2]/_or[1]/_expr[1]/_op", ">");

				queryCriteria.set("_and[2]/_or[1]/_expr[2]/endTime",
						Util.date2String(DEFAULT_TIME_SAVE_PATTERN, currentDate));
				queryCriteria.set("_and[2]/_or[1]/_expr[2]/_pattern",
						DEFAULT_TIME_SAVE_PATTERN);
				queryCriteria.set("_and[2]/_or[1]/_expr[2]/_op", "<");

			}

			List<DataObject> agentList = BPSServiceFacade.getInstance()
					.getCommonQueryManage().queryAgents(queryCriteria);

			request.setAttribute("leafType", Util.getLeafParticipantType());

			request.setAttribute("agentList", AgentUtil
					.dataObject2WFAgent(agentList
							.toArray(new DataObject[] {})));
			request.setAttribute("useful", useful);
			request.setAttribute("CurrentTime", Util.date2String(
					PAGE_TIME_DISPLAY_PATTERN, new Date()));

		} catch (Exception e) {
			// Any failure, including the query itself, is rethrown unchecked with a null message
			// and the cause attached.
			throw new BPSClientRuntimeException(null, e);
		}

		return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("agent",
				"setAgentInfoList"));
	}

	/**
	 * Lists agents whose target is the current user through queryAgentByAgentTo4SDO; useful is
	 * only echoed to the page and does not filter here.
	 */
	public ModelAndView queryAgentInfoList(HttpServletRequest request,
			HttpServletResponse response) {
		String useful = (String) Util.getValue(request, "useful");

		String userID = UserDataContext.current().getUser().getUserID();

		DataObject[] agentList = null;
		try {
			agentList = BPSServiceFacade.getInstance().getAgentManager()
					.queryAgentByAgentTo4SDO(userID, true);
		} catch (WFServiceException e) {
			throw new BPSClientRuntimeException(null, e);
		}

		request.setAttribute("leafType", Util.getLeafParticipantType());
		request.setAttribute("agentList",
				AgentUtil.dataObject2WFAgent(agentList));
		request.setAttribute("useful", useful);
		request.setAttribute("CurrentTime", Util.date2String(
				PAGE_TIME_DISPLAY_PATTERN, new Date()));

		return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("agent",
				"queryAgentInfoList"));
	}

	/**
	 * Shows one agent to its target, or to its setter through checkAgentFrom, and picks the full
	 * page when agentType is "ALL" and the part page otherwise.
	 */
	public ModelAndView queryAgentDetail(HttpServletRequest request,
			HttpServletResponse response) {
		String useful = (String) Util.getValue(request, "useful");
		WFAgent agentDetail = null;
		List<WFAgentItem> agentItemList = null;
		AgentItemDetailInfo[] agentDetailInfoList = null;
		try {
			// A missing or non-numeric agentID throws NumberFormatException, which this try does
			// not catch, so it leaves the method unwrapped.
			long agentID = Long.parseLong((String) Util.getValue(request,
					"agentID"));
			IWFAgentManager agentManagerService = BPSServiceFacade
					.getInstance().getAgentManager();
			agentDetail = agentManagerService.queryAgentDetail(agentID);
			// The ownership check runs before the item query, so a refused user never reaches the
			// items.
			if (!UserDataContext.current().getUser().getUserID().equals(agentDetail.getAgentTo())) {
				checkAgentFrom(agentDetail);
			}
			agentItemList = agentManagerService.queryAgentItemsByAgentID(
					agentID);
		} catch (WFServiceException e) {
			throw new BPSClientRuntimeException(null, e);
		}
		try {
			agentDetailInfoList = AgentUtil.getAgentItemDetailInfo(agentItemList);
		} catch (WFServiceException e) {
			throw new BPSClientRuntimeException(null, e);
		} catch (NumberFormatException e) {
			throw new BPSClientRuntimeException(null, e);
		}
		request.setAttribute("leafType", Util.getLeafParticipantType());
		request.setAttribute("agentDetailInfoList", agentDetailInfoList);
		request.setAttribute("AgentDetail", agentDetail);
		request.setAttribute("useful", useful);
		request.setAttribute("CurrentTime", Util.date2String(
				PAGE_TIME_DISPLAY_PATTERN, new Date()));
		String type = agentDetail.getAgentType();

		if ("ALL".equals(type)) {
			return new ModelAndView(IPageNavigation.INSTANCE.getPageURL(
					"agent", "fullAgentDetailInfo"));
		} else {
			return new ModelAndView(IPageNavigation.INSTANCE.getPageURL(
					"agent", "partAgentDetailInfo"));
		}
	}

	/**
	 * Prepares the add form with the current user as setter. useful goes into the session rather
	 * than the request, so it outlives this request; any AgentType other than "ALL", null
	 * included, opens the part form.
	 */
	public ModelAndView displayAddAgent(HttpServletRequest request,
			HttpServletResponse response) {
		String useful = (String) Util.getValue(request, "useful");
		UserBean user = UserDataContext.current().getUser();
		String agentFromName = user.getUserName();
		String agentFromID = user.getUserID();

		String leafType = Util.getLeafParticipantType();
		request.setAttribute("leafType", leafType);
		request.getSession().setAttribute("useful", useful);
		request.setAttribute("AgentFromName", agentFromName);
		request.setAttribute("AgentFromID", agentFromID);

		String agentType = (String) Util.getValue(request, "AgentType");
		if ("ALL".equals(agentType)) {
			return new ModelAndView(IPageNavigation.INSTANCE.getPageURL(
					"agent", "addFullAgent"));
		} else {
			return new ModelAndView(IPageNavigation.INSTANCE.getPageURL(
					"agent", "addPartAgent"));
		}
	}

	/**
	 * Creates an agent from the submitted form. Blank time fields stay null, the AgentToName
	 * selector becomes participants, and the processAndActivitys selector becomes items. A
	 * createAgent failure renders "errorTime" with the submitted values; success shows the
	 * refreshed list.
	 */
	public ModelAndView addAgent(HttpServletRequest request,
			HttpServletResponse response) {
		try {

			String agentType = (String) Util.getValue(request, "AgentType");
			UserBean user = UserDataContext.current().getUser();
			String agentFromID = user.getUserID();
			String agentFromName = user.getUserName();
			String agentReason = (String) Util.getValue(request, "AgentReason");

			String startTimeString = (String) Util.getValue(request,
					"StartTime");
			String endTimeString = (String) Util.getValue(request, "EndTime");
			Date startTime = null;
			if (startTimeString != null && startTimeString.trim().length() > 0) {
				startTime = Util.string2Date(PAGE_TIME_DISPLAY_PATTERN,
						startTimeString);
			}
			Date endTime = null;
			if (endTimeString != null && endTimeString.trim().length() > 0) {
				endTime = Util.string2Date(PAGE_TIME_DISPLAY_PATTERN,
						endTimeString);
			}

			BaseNode[] agentToNodes = TagUtil.getSelectorValues(request,
					"AgentToName");

			// Each selected node maps its value to the participant id, its label to the name and
			// its node type to the type code.
			WFParticipant[] agentTo = new WFParticipant[agentToNodes.length];
			for (int i = 0; i < agentToNodes.length; i++) {
				agentTo[i] = new WFParticipant();
				agentTo[i].setId(agentToNodes[i].getNodeValue());
				agentTo[i].setName(agentToNodes[i].getNodeLabel());
				agentTo[i].setTypeCode(agentToNodes[i].getNodeType());
			}

			BaseNode[] processNodes = TagUtil.getSelectorValues(request,
					"processAndActivitys");

			WFAgentItem[] agentItemList = new WFAgentItem[processNodes.length];
			// For "ALL" every item gets access "ALL"; otherwise each item takes its access type
			// from operationAuth at the same index.
			if ("ALL".equals(agentType)) {
				for (int i = 0; i < agentItemList.length; i++) {
					agentItemList[i] = new WFAgentItem();
					agentItemList[i].setItemID(processNodes[i].getNodeValue());
					agentItemList[i].setItemType(processNodes[i]
							.getNodeType());
					agentItemList[i].setAccessType("ALL");
				}
			} else {
				String[] operationAuths = request
						.getParameterValues("operationAuth");
				for (int i = 0; i < processNodes.length; i++) {
					agentItemList[i] = new WFAgentItem();
					agentItemList[i].setItemID(processNodes[i].getNodeValue());
					agentItemList[i].setItemType(processNodes[i]
							.getNodeType());
					// Pairing is by position: the i-th operationAuth value goes with the i-th
					// selected node. Fewer values than nodes, or none, throws and is wrapped by
					// the outer catch.
					agentItemList[i].setAccessType(operationAuths[i]);
				}
			}
			try {
				IWFAgentManager agentManagerService = BPSServiceFacade
						.getInstance().getAgentManager();
				// Failures from createAgent are caught here to show the error page; the outer
				// catch handles only earlier failures such as an unparseable time.
				agentManagerService.createAgent(agentFromID, agentTo,
						agentType, startTime, endTime, agentItemList,
						agentReason);
			} catch (Exception e) {
				request.setAttribute("AgentType", agentType);
				request.setAttribute("AgentFromName", agentFromName);
				request.setAttribute("AgentFromID", agentFromID);
				// Only the first selected target's label is echoed back, and it is null when none
				// was selected.
				request.setAttribute("AgentToName", agentToNodes.length == 0 ? null
						: agentToNodes[0].getNodeLabel());
				request.setAttribute("AgentTo", agentTo);
				request.setAttribute("StartTime", startTime);
				request.setAttribute("EndTime", endTime);
				request.setAttribute("AgentReason", agentReason);
				request.setAttribute("AgentError", e.getMessage());
				return new ModelAndView(IPageNavigation.INSTANCE.getPageURL(
						"agent", "errorTime"));
			}
			// Ends in the list handler, which reads useful from the request to choose its filter.
			return querySetAgentInfoList(request, response);
		} catch (Exception e) {
			throw new BPSClientRuntimeException(null, e);
		}
	}

	/**
	 * Loads one agent into the edit form. The id comes from "agentIDs" and must be a single
	 * numeric string; parsing happens outside any try, so a bad value propagates unwrapped.
	 */
	public ModelAndView displayModifyAgent(HttpServletRequest request,
			HttpServletResponse response) {
		long agentID = Long.parseLong((String) Util.getValue(request,
				"agentIDs"));
		WFAgent agentDetail = null;
		List<WFAgentItem> agentItemList = null;

		try {
			IWFAgentManager agentManagerService = BPSServiceFacade
					.getInstance().getAgentManager();
			agentDetail = agentManagerService.queryAgentDetail(agentID);
			checkAgentFrom(agentDetail);
			agentItemList = agentManagerService.queryAgentItemsByAgentID(
					agentID);
		} catch (WFServiceException e) {
			throw new BPSClientRuntimeException(null, e);
		}

		try {
			// Converts the stored fourteen-digit times to the dashed display form the edit form
			// uses; an unparseable stored value is wrapped and rethrown.
			agentDetail.setStartTime(Util.date2String(PAGE_TIME_DISPLAY_PATTERN,
					Util.string2Date(DEFAULT_TIME_SAVE_PATTERN,
							agentDetail.getStartTime())));
			agentDetail.setEndTime(Util.date2String(PAGE_TIME_DISPLAY_PATTERN,
					Util.string2Date(DEFAULT_TIME_SAVE_PATTERN,
							agentDetail.getEndTime())));
		} catch (ParseException e) {
			throw new BPSClientRuntimeException(null, e);
		}

		// Rebuilds the single target as a selector node, taking its label from the participant
		// looked up by type and id.
		BaseNode agentToNode = new BaseNode();
		agentToNode.setNodeType(agentDetail.getAgentToType());
		agentToNode.setNodeValue(agentDetail.getAgentTo());

		AgentItemDetailInfo[] agentItemDetailInfoList = null;
		WFParticipant agentToPt;
		try {

			agentToPt = Util.getWFParticipant(agentDetail.getAgentToType(),
					agentDetail.getAgentTo());
			agentToNode.setNodeLabel(agentToPt.getName());
		} catch (WFServiceException e) {
			throw new BPSClientRuntimeException(null, e);
		}
		try {
			agentItemDetailInfoList = AgentUtil
					.getAgentItemDetailInfo(agentItemList);
		} catch (WFServiceException e) {
			throw new BPSClientRuntimeException(null, e);
		} catch (NumberFormatException e) {
			throw new BPSClientRuntimeException(null, e);
		}
		BaseNode[] processAndActivityNodes = null;
		String[] accessTypes = null;
		// When AgentUtil returns null, both the node and access-type attributes stay null.
		if (agentItemDetailInfoList != null) {
			processAndActivityNodes = new BaseNode[agentItemDetailInfoList.length];
			accessTypes = new String[agentItemDetailInfoList.length];

			for (int i = 0; i < agentItemDetailInfoList.length; i++) {
				processAndActivityNodes[i] = new BaseNode();
				processAndActivityNodes[i]
						.setNodeType(agentItemDetailInfoList[i].getItemType());
				processAndActivityNodes[i]
						.setNodeLabel(agentItemDetailInfoList[i].getDefCHName());
				// A PROCESS item's node value is defID alone; any other item's value is defID,
				// "$", then proDefID, so activity "a1" of process "p7" becomes "a1$p7".
				if ("PROCESS".equals(agentItemDetailInfoList[i].getItemType())) {
					processAndActivityNodes[i]
							.setNodeValue(agentItemDetailInfoList[i].getDefID());
				} else {
					processAndActivityNodes[i]
							.setNodeValue(agentItemDetailInfoList[i].getDefID()
									+ "$"
									+ agentItemDetailInfoList[i].getProDefID());
				}
				// accessTypes keeps the same index order as processAndActivityNodes.
				accessTypes[i] = agentItemDetailInfoList[i].getAccessType();
			}
		}

		UserBean user = UserDataContext.current().getUser();
		String agentFromName = user.getUserName();
		String agentFromID = user.getUserID();

		request.setAttribute("AgentFromName", agentFromName);
		request.setAttribute("AgentFromID", agentFromID);

		request.setAttribute("AgentID", agentID);
		request.setAttribute("leafType", Util.getLeafParticipantType());
		request.setAttribute("AgentDetail", agentDetail);
		request.setAttribute("AgentAccessTypes", accessTypes);

		request.setAttribute("AgentToNodes", new BaseNode[] { agentToNode });
		request.setAttribute("processAndActivityNodes", processAndActivityNodes);

		String type = agentDetail.getAgentType();
		if ("ALL".equals(type)) {
			return new ModelAndView(IPageNavigation.INSTANCE.getPageURL(
					"agent", "modifyFullAgent"));
		} else {
			return new ModelAndView(IPageNavigation.INSTANCE.getPageURL(
					"agent", "modifyPartAgent"));
		}
	}

	/**
	 * Updates an agent by parsing the form the same way as addAgent, then checking ownership
	 * against the stored agent, then updating the header and replacing or clearing the items. A
	 * service failure renders "errorTime" with modfull set to true.
	 */
	public ModelAndView modifyAgent(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			long agentID = Long.parseLong((String) Util.getValue(request,
					"AgentID"));
			String agentType = (String) Util.getValue(request, "AgentType");
			UserBean user = UserDataContext.current().getUser();
			String agentFromID = user.getUserID();
			String agentFromName = user.getUserName();
			String agentReason = (String) Util.getValue(request, "AgentReason");

			String startTimeString = (String) Util.getValue(request,
					"StartTime");
			String endTimeString = (String) Util.getValue(request, "EndTime");
			Date startTime = null;
			if (startTimeString != null && startTimeString.trim().length() > 0) {
				startTime = Util.string2Date(PAGE_TIME_DISPLAY_PATTERN,
						startTimeString);
			}
			Date endTime = null;
			if (endTimeString != null && endTimeString.trim().length() > 0) {
				endTime = Util.string2Date(PAGE_TIME_DISPLAY_PATTERN,
						endTimeString);
			}
			BaseNode[] agentToNodes = TagUtil.getSelectorValues(request,
					"AgentToName");

			WFParticipant[] agentTo = new WFParticipant[agentToNodes.length];
			for (int i = 0; i < agentToNodes.length; i++) {
				agentTo[i] = new WFParticipant();
				agentTo[i].setId(agentToNodes[i].getNodeValue());
				agentTo[i].setName(agentToNodes[i].getNodeLabel());
				agentTo[i].setTypeCode(agentToNodes[i].getNodeType());
			}

			BaseNode[] processNodes = TagUtil.getSelectorValues(request,
					"processAndActivitys");

			WFAgentItem[] agentItemList = new WFAgentItem[processNodes.length];
			if ("ALL".equals(agentType)) {
				for (int i = 0; i < agentItemList.length; i++) {
					agentItemList[i] = new WFAgentItem();
					agentItemList[i].setItemID(processNodes[i].getNodeValue());
					agentItemList[i].setItemType(processNodes[i]
							.getNodeType());
					agentItemList[i].setAccessType("ALL");
				}
			} else {
				String[] operationAuths = request
						.getParameterValues("operationAuth");
				for (int i = 0; i < processNodes.length; i++) {
					agentItemList[i] = new WFAgentItem();
					agentItemList[i].setItemID(processNodes[i].getNodeValue());
					agentItemList[i].setItemType(processNodes[i]
							.getNodeType());
					agentItemList[i].setAccessType(operationAuths[i]);
				}
			}
			// The check comes after form parsing but before any write, so a refused agent is left
			// untouched; its exception is wrapped again by the outer catch.
			checkAgentFrom(BPSServiceFacade.getInstance().getAgentManager()
					.queryAgentDetail(agentID));
			try {
				IWFAgentManager agentManagerService = BPSServiceFacade
						.getInstance().getAgentManager();
				// Only the first selected target is passed, so extra selections are ignored, and
				// null is passed when none is selected.
				agentManagerService.modifyAgent(agentID, agentFromID,
						agentTo.length == 0 ? null : agentTo[0], startTime,
						endTime, agentReason);
				// An empty selection clears the items instead of a "SET" with no items.
				if (agentItemList.length == 0) {
					agentManagerService.clearAgentItem(agentID);
				} else {
					agentManagerService.modifyAgentItem(agentID, "SET",
							agentItemList);
				}
			} catch (Exception e) {
				request.setAttribute("AgentFromName", agentFromName);
				request.setAttribute("AgentFromID", agentFromID);
				request.setAttribute("AgentToName", agentToNodes.length == 0 ? null
						: agentToNodes[0].getNodeLabel());
				request.setAttribute("AgentTo", agentTo);
				request.setAttribute("StartTime", startTime);
				request.setAttribute("EndTime", endTime);
				// process and listSelect are set explicitly to null for the error page.
				request.setAttribute("process", null);
				request.setAttribute("listSelect", null);
				request.setAttribute("AgentReason", agentReason);
				request.setAttribute("AgentError", e.getMessage());
				request.setAttribute("modfull", Boolean.valueOf(true));
				return new ModelAndView(IPageNavigation.INSTANCE.getPageURL(
						"agent", "errorTime"));
			}
			return querySetAgentInfoList(request, response);
		} catch (Exception e) {
			throw new BPSClientRuntimeException(null, e);
		}
	}

	/**
	 * Deletes the selected agents. agentIDs may arrive as null, one string or an array and is
	 * normalised to String[]; null gives an empty batch. Every id is parsed and checked before
	 * deleteAgentBatch, so one refused or unparseable id stops the whole batch before anything is
	 * deleted.
	 */
	public ModelAndView deleteAgent(HttpServletRequest request,
			HttpServletResponse response) {
		Object agentIDs = Util.getValue(request, "agentIDs");
		if (agentIDs == null) {
			agentIDs = new String[0];
		} else if (!agentIDs.getClass().isArray()) {
			agentIDs = new String[] { (String) agentIDs };
		}

		long[] agentIDArray = new long[((String[]) agentIDs).length];
		try {
			for (int i = 0; i < ((String[]) agentIDs).length; i++) {
				agentIDArray[i] = Long.parseLong(((String[]) agentIDs)[i]);
				checkAgentFrom(BPSServiceFacade.getInstance().getAgentManager()
						.queryAgentDetail(agentIDArray[i]));
			}
			BPSServiceFacade.getInstance().getAgentManager()
					.deleteAgentBatch(agentIDArray);
		} catch (WFServiceException e) {
			throw new BPSClientRuntimeException(null, e);
		}
		return querySetAgentInfoList(request, response);
	}

	/**
	 * Refuses an agent that the current user did not set.
	 */
	private static void checkAgentFrom(WFAgent agent) {
		// The user id is the receiver of equals, so an agent with a null agentFrom is refused
		// rather than causing a NullPointerException.
		if (!UserDataContext.current().getUser().getUserID().equals(agent.getAgentFrom())) {
			throw new BPSClientRuntimeException("Agent " + agent.getAgentID()
					+ " is not set by the current user");
		}
	}
}
