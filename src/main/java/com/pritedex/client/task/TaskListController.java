/*
 * Four Spring multi-action handlers, each listing work items for the current user from the
 * workflow service and showing them on a task page. Each handler starts from a page condition of
 * (0, 10, true) and overrides it from request values when pageCond.begin is present. It then runs
 * one worklist query keyed by the user ID from UserDataContext.current() and passes the list
 * through Util.limitTime and Util.fetchPageCond. It stores the list, the resulting condition and a
 * "default" flag as request attributes. Number-format and workflow-service failures are rethrown
 * as BPSClientRuntimeException with a label for the list. The handlers differ only in the query
 * call, the order of the two Util calls, the label and the page key.
 */
package com.pritedex.client.task;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.IPageNavigation;
import com.pritedex.client.common.Util;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.pritedex.client.user.UserDataContext;
import com.eos.workflow.data.WFWorkItem;
import com.peldelia.workflow.api.PageCond;
import com.peldelia.workflow.api.WFServiceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class TaskListController extends MultiActionController {

	/**
	 * Query the person works
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView forSelf(HttpServletRequest request, HttpServletResponse response) {
		List<WFWorkItem> workItemsList = null;
		PageCond cond = new PageCond(0, 10, true); // 分页查询的基本信息（指定返回行的起始位置和返回的行数）
		try {
			// Only pageCond.begin is tested, so once it is present, pageCond.length and
			// pageCond.count must also be present and numeric: Integer.parseInt throws
			// NumberFormatException on null or non-numeric text, and the catch below wraps it.
			// isCount is true only for the text "true" in any letter case; a missing or other
			// value gives false. Example: begin "20", length "10", isCount "false", count "57"
			// yields a condition starting at 20 with 10 rows, isCount false and count 57.
			if (Util.getValue(request, "pageCond.begin") != null) {
				Integer begin = Integer.parseInt((String) Util.getValue(request, "pageCond.begin"));
				Integer length = Integer.parseInt((String) Util.getValue(request, "pageCond.length"));
				boolean isCount = Boolean.parseBoolean((String) Util.getValue(request, "pageCond.isCount"));
				Integer count = Integer.parseInt((String) Util.getValue(request, "pageCond.count"));
				cond.setBegin(begin);
				cond.setLength(length);
				cond.setIsCount(isCount);
				cond.setCount(count);
			}
			// Passes the literal "ALL" for both filter arguments together with the page condition
			// built above.
			workItemsList = BPSServiceFacade.getInstance().getWorklistQueryManager().queryPersonWorkItems(UserDataContext.current().getUser().getUserID(),
					"ALL", "ALL", cond);
			// cond is replaced by what fetchPageCond returns for this list, so the pageCond
			// attribute carries that result rather than just the request values.
			cond = Util.fetchPageCond(workItemsList, cond);
			Util.limitTime(workItemsList, request);
			// These three attributes are what the target page reads; flag is always "default" in
			// every handler here.
			request.setAttribute("pageCond", cond);
			request.setAttribute("tasklist", workItemsList);
			request.setAttribute("flag", "default");
		} catch (NumberFormatException e) {
			throw new BPSClientRuntimeException("Pending tasks ：", e);
		} catch (WFServiceException e) {
			throw new BPSClientRuntimeException("Pending tasks ：", e);
		}
		// Reached only when no exception was thrown; the view is looked up under group "task" with
		// key "worklist4self".
		return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task", "worklist4self"));
	}
	
	

	/**
	 * Query the person finished works
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView	forOthers(HttpServletRequest request, HttpServletResponse response) {
		List<WFWorkItem> workItemsList = null;
		PageCond cond = new PageCond(0, 10, true); // 分页查询的基本信息（指定返回行的起始位置和返回的行数）

		try {
			// Same paging override as in forSelf, with the same rule that length and count must
			// parse once begin is present.
			if (Util.getValue(request, "pageCond.begin") != null) {
				Integer begin = Integer.parseInt((String) Util.getValue(request, "pageCond.begin"));
				Integer length = Integer.parseInt((String) Util.getValue(request, "pageCond.length"));
				boolean isCount = Boolean.parseBoolean((String) Util.getValue(request, "pageCond.isCount"));
				Integer count = Integer.parseInt((String) Util.getValue(request, "pageCond.count"));
				cond.setBegin(begin);
				cond.setLength(length);
				cond.setIsCount(isCount);
				cond.setCount(count);

			}
			// Queries finished items with "ALL", true and the page condition.
			workItemsList = BPSServiceFacade.getInstance().getWorklistQueryManager().queryPersonFinishedWorkItems(UserDataContext.current().getUser().getUserID(), "ALL", true, cond);
			// Here limitTime runs before fetchPageCond, the reverse of the order in forSelf.
			Util.limitTime(workItemsList, request);
			cond = Util.fetchPageCond(workItemsList, cond);
			request.setAttribute("pageCond", cond);
			request.setAttribute("tasklist", workItemsList);
			request.setAttribute("flag", "default");
		} catch (NumberFormatException e) {
			throw new BPSClientRuntimeException("Finished Tasked ：", e);
		} catch (WFServiceException e) {
			throw new BPSClientRuntimeException("Finished Tasked ：", e);
		}
		// The view key "finishedworklist4self" pairs with the finished-item query above.
		return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task", "finishedworklist4self"));
	}

	/**
	 * Query the person entrust tasks
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView finishedforOthers(HttpServletRequest request, HttpServletResponse response) {
		List<WFWorkItem> workItemsList = null;
		PageCond cond = new PageCond(0, 10, true); // 分页查询的基本信息（指定返回行的起始位置和返回的行数）

		try {
			// Same paging override as in forSelf; a missing or non-numeric length or count ends in
			// BPSClientRuntimeException.
			if (Util.getValue(request, "pageCond.begin") != null) {
				Integer begin = Integer.parseInt((String) Util.getValue(request, "pageCond.begin"));
				Integer length = Integer.parseInt((String) Util.getValue(request, "pageCond.length"));
				boolean isCount = Boolean.parseBoolean((String) Util.getValue(request, "pageCond.isCount"));
				Integer count = Integer.parseInt((String) Util.getValue(request, "pageCond.count"));
				cond.setBegin(begin);
				cond.setLength(length);
				cond.setIsCount(isCount);
				cond.setCount(count);

			}
			// The entrust query takes "ALL" and the page condition, with no boolean argument,
			// unlike the two finished-item queries.
			workItemsList = BPSServiceFacade.getInstance().getWorklistQueryManager().queryPersonEntrustWorkItems(UserDataContext.current().getUser().getUserID(), "ALL", cond);
			Util.limitTime(workItemsList, request);
			cond = Util.fetchPageCond(workItemsList, cond);
			request.setAttribute("pageCond", cond);
			request.setAttribute("tasklist", workItemsList);
			request.setAttribute("flag", "default");
		} catch (NumberFormatException e) {
			throw new BPSClientRuntimeException("Entrusted task ：", e);
		} catch (WFServiceException e) {
			throw new BPSClientRuntimeException("Entrusted task ：", e);
		}
		// The view key "worklist4others" pairs with the entrust query above.
		return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task", "worklist4others"));
	}

	/**
	 * Query the person entrust finished tasks
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView finishedforSelf(HttpServletRequest request, HttpServletResponse response) {
		List<WFWorkItem> workItemsList = null;
		PageCond cond = new PageCond(0, 10, true); // 分页查询的基本信息（指定返回行的起始位置和返回的行数）
		try {
			// Same paging override as in forSelf; a missing or non-numeric length or count ends in
			// BPSClientRuntimeException.
			if (Util.getValue(request, "pageCond.begin") != null) {
				Integer begin = Integer.parseInt((String) Util.getValue(request, "pageCond.begin"));
				Integer length = Integer.parseInt((String) Util.getValue(request, "pageCond.length"));
				boolean isCount = Boolean.parseBoolean((String) Util.getValue(request, "pageCond.isCount"));
				Integer count = Integer.parseInt((String) Util.getValue(request, "pageCond.count"));
				cond.setBegin(begin);
				cond.setLength(length);
				cond.setIsCount(isCount);
				cond.setCount(count);

			}
			// Combines the entrust and finished query with "ALL", true and the page condition.
			workItemsList = BPSServiceFacade.getInstance().getWorklistQueryManager().queryPersonEntrustFinishedWorkItems(UserDataContext.current().getUser().getUserID(), "ALL", true, cond);
			Util.limitTime(workItemsList, request);
			cond = Util.fetchPageCond(workItemsList, cond);
			request.setAttribute("pageCond", cond);
			request.setAttribute("tasklist", workItemsList);
			request.setAttribute("flag", "default");
		} catch (NumberFormatException e) {
			throw new BPSClientRuntimeException("Entrusted and finished tasks ：", e);
		} catch (WFServiceException e) {
			throw new BPSClientRuntimeException("Entrusted and finished tasks ：", e);
		}
		// The view key "finishedworklist4others" pairs with the entrust-finished query above.
		return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task", "finishedworklist4others"));
	}

}
