/*
 * Serves four filtered work item lists for the current user, each as a separate handler method
 * that Spring's MultiActionController dispatches to. Every method reads the user ID from
 * UserDataContext and a bizPara filter from the request, builds a PageCond and runs one worklist
 * query through the facade. The results and the request go to Util.limitTime, and
 * Util.fetchPageCond then derives the paging state from the same list. The list, the paging state
 * and the filters are placed on the request under fixed attribute names for the view selected from
 * the task navigation mapping.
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

/**
 * 获取工作项
 *
 */
public class TaskConditionQueryController extends MultiActionController {

    /**
     * 查询当前用户个人/角色待办(条件查询-bizPara不为空)
     *
     * @param request  request
     * @param response response
     * @return ModelAndView
     */
    public ModelAndView forSelf(HttpServletRequest request, HttpServletResponse response) {
        try {
            // 获取当前用户
            String userID = UserDataContext.current().getUser().getUserID();
            // competePara is used only in this method, both as a query filter and as a value
            // passed back to the page.
            String competePara = (String) Util.getValue(request, "competePara");
            String bizPara = (String) Util.getValue(request, "bizPara");
            // 根据筛选条件查询用户的待办列表
            PageCond cond = new PageCond(0, 10, true);
            // Once pageCond.begin is sent, length and count must be numeric as well, or parseInt
            // throws NumberFormatException, which is wrapped below. isCount never fails, because
            // parseBoolean yields false for anything but a case-insensitive "true". For example,
            // begin "20", length "10", isCount "TRUE" and count "35" set the condition to 20, 10,
            // true and 35.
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
            // Queries the current user's pending work items filtered by both competePara and
            // bizPara.
            List<WFWorkItem> workItemsList = BPSServiceFacade.getInstance().getWorklistQueryManager()
                    .queryPersonWorkItems(userID, competePara, bizPara, cond);
            // limitTime receives the list and the request before fetchPageCond derives the paging
            // state, and the same list instance is then exposed to the view.
            Util.limitTime(workItemsList, request);
            // cond is replaced by the returned object, so the attribute set next carries what
            // fetchPageCond produced rather than the raw request values.
            cond = Util.fetchPageCond(workItemsList, cond);
            request.setAttribute("pageCond", cond);
            request.setAttribute("tasklist", workItemsList);
            request.setAttribute("competePara", competePara);
            // 给前台jsp做传递参数
            request.setAttribute("bizPara", bizPara);
            // flag is always condition here, the same value that every method of this class sets.
            request.setAttribute("flag", "condition");
        } catch (NumberFormatException e) {
            // Bad paging numbers and workflow failures are both reported as
            // BPSClientRuntimeException with the same message.
            throw new BPSClientRuntimeException(
                    "Conditional query task [Pending tasks] ：", e);
        } catch (WFServiceException e) {
            throw new BPSClientRuntimeException(
                    "Conditional query task [Pending tasks] ：", e);
        }
        return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task",
                "worklist4self"));
    }

    /**
     * 查询当前用户的已办任务(条件查询-bizPara不为空)
     *
     * @param request  request
     * @param response response
     * @return ModelAndView
     */
    public ModelAndView forOthers(HttpServletRequest request, HttpServletResponse response) {
        try {
            // 获取当前用户ID
            String userID = UserDataContext.current().getUser().getUserID();
            String bizPara = (String) Util.getValue(request, "bizPara");
            // 根据筛选条件查询当前用户已办列表
            PageCond cond = new PageCond(0, 10, true);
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
            List<WFWorkItem> workItemsList = BPSServiceFacade.getInstance().getWorklistQueryManager()
                    .queryPersonFinishedWorkItems(userID, bizPara, true, cond);
            Util.limitTime(workItemsList, request);
            cond = Util.fetchPageCond(workItemsList, cond);
            request.setAttribute("pageCond", cond);
            request.setAttribute("tasklist", workItemsList);
            // No competePara is read or exposed here, so the view gets bizPara as its only filter.
            request.setAttribute("bizPara", bizPara);
            request.setAttribute("flag", "condition");
        } catch (NumberFormatException e) {
            throw new BPSClientRuntimeException(
                    "Conditional query task [Pending tasks] ：", e);
        } catch (WFServiceException e) {
            throw new BPSClientRuntimeException(
                    "Conditional query task [Pending tasks] ：", e);
        }
        // The result is shown on the user's finished-list page.
        return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task",
                "finishedworklist4self"));
    }

    /**
     * 当前人委托任务管理 委托给其他人的任务(条件查询-bizPara不为空)
     *
     * @param request  request
     * @param response response
     * @return ModelAndView
     */
    @SuppressWarnings("unchecked")
    public ModelAndView finishedforOthers(HttpServletRequest request, HttpServletResponse response) {
        try {
            // 获取当前用户ID
            String userID = UserDataContext.current().getUser().getUserID();
            String bizPara = (String) Util.getValue(request, "bizPara");
            // 根据筛选条件查询当前用户委托待办列表
            PageCond cond = new PageCond(0, 10, true);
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
            // Queries the work items the user has entrusted to others, filtered by bizPara, with
            // no extra flag argument.
            List<WFWorkItem> workItemsList = BPSServiceFacade.getInstance().getWorklistQueryManager()
                    .queryPersonEntrustWorkItems(userID, bizPara, cond);
            Util.limitTime(workItemsList, request);
            cond = Util.fetchPageCond(workItemsList, cond);
            request.setAttribute("pageCond", cond);
            request.setAttribute("tasklist", workItemsList);
            request.setAttribute("bizPara", bizPara);
            request.setAttribute("flag", "condition");
        } catch (NumberFormatException e) {
            throw new BPSClientRuntimeException(
                    "Conditional query task [Pending tasks] ：", e);
        } catch (WFServiceException e) {
            throw new BPSClientRuntimeException(
                    "Conditional query task [Pending tasks] ：", e);
        }
        // Entrusted pending items go to the worklist4others page.
        return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task",
                "worklist4others"));
    }

    /**
     * 当前人委托任务管理 委托给其他人的已办任务(条件查询-bizPara不为空)
     *
     * @param request  request
     * @param response response
     * @return ModelAndView
     */
    @SuppressWarnings("unchecked")
    public ModelAndView finishedforSelf(HttpServletRequest request, HttpServletResponse response) {
        try {
            // 获取当前用户ID
            String userID = UserDataContext.current().getUser().getUserID();
            String bizPara = (String) Util.getValue(request, "bizPara");
            // 根据筛选条件查询当前用户委托已办列表
            PageCond cond = new PageCond(0, 10, true);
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
            // Queries entrusted items that are finished, passing true as the third argument like
            // the other finished-item query.
            List<WFWorkItem> workItemsList = BPSServiceFacade.getInstance().getWorklistQueryManager()
                    .queryPersonEntrustFinishedWorkItems(userID, bizPara, true, cond);
            Util.limitTime(workItemsList, request);
            cond = Util.fetchPageCond(workItemsList, cond);
            request.setAttribute("pageCond", cond);
            request.setAttribute("tasklist", workItemsList);
            request.setAttribute("bizPara", bizPara);
            request.setAttribute("flag", "condition");
        } catch (NumberFormatException e) {
            throw new BPSClientRuntimeException(
                    "Conditional query task [Pending tasks] ：", e);
        } catch (WFServiceException e) {
            throw new BPSClientRuntimeException(
                    "Conditional query task [Pending tasks] ：", e);
        }
        // The view is finishedworklist4others, the page for finished entrusted items.
        return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task",
                "finishedworklist4others"));
    }

}
