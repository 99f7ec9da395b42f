/*
 * Checks the task pages against the workflow engine: listing and filtering pending work, saving
 * and executing forms, taking and returning role work items, opening tasks by their URL type, and
 * viewing history. Most tests drive controllers through the inherited call helper with a logged-in
 * session, then read request attributes, the chosen view and engine state through the service
 * facade. One test instead uses Browser to fetch rendered pages and carry form fields from one
 * step to the next. The last three call Util directly with worked inputs for duration formatting,
 * page condition lookup and operation naming.
 */
package com.pritedex.client.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.Util;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.pritedex.client.test.Browser;
import com.pritedex.client.test.WebTestSupport;
import com.eos.workflow.data.WFMessage;
import com.eos.workflow.data.WFWorkItem;
import com.eos.workflow.helper.ResultList;
import com.peldelia.ext.data.sdo.helper.PathDataObject;
import com.peldelia.workflow.api.PageCond;

import commonj.sdo.DataObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class TaskTest extends WebTestSupport {

    /**
     * An unchecked cast of the "tasklist" request attribute that the list and query controllers
     * fill.
     */
    @SuppressWarnings("unchecked")
    private List<WFWorkItem> tasks(MockHttpServletRequest request) {
        return (List<WFWorkItem>) request.getAttribute("tasklist");
    }

    /**
     * True when any listed work item has the id; an empty list gives false.
     */
    private boolean lists(MockHttpServletRequest request, long workItemID) {
        for (WFWorkItem item : tasks(request)) {
            if (item.getWorkItemID() == workItemID) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pendingTasksPageAndFilterByCompeteParaAndBizPara() throws Exception {
        MockHttpSession tiger = login("tiger");
        long item = startProcess(tiger, "leave", "Pending filter");
        // Paging asks for up to 1000 rows from row 0 with counting on, so the new item falls on
        // this one page and the counted total must equal the rows returned.
        MockHttpServletRequest request = call(new TaskListController(), tiger, "/wfclient/task/list/forSelf.do",
                "pageCond.begin", "0", "pageCond.length", "1000", "pageCond.isCount", "true", "pageCond.count", "0");
        assertEquals("/wfclient/task/worklist4self.jsp", viewName());
        assertTrue(lists(request, item));
        assertEquals(tasks(request).size(), ((PageCond) request.getAttribute("pageCond")).getCount());

        String uri = "/wfclient/task/query/forSelf.do";
        // competePara SELF keeps the item, assigned to tiger alone, while COMPETE drops it; ALL
        // with a process name that matches nothing yields an empty list but the same pending view.
        assertTrue(lists(call(new TaskConditionQueryController(), tiger, uri, "competePara", "SELF", "bizPara",
                "Pending filter"), item));
        assertFalse(lists(call(new TaskConditionQueryController(), tiger, uri, "competePara", "COMPETE", "bizPara",
                "Pending filter"), item));
        assertTrue(tasks(call(new TaskConditionQueryController(), tiger, uri, "competePara", "ALL", "bizPara",
                "matches nothing")).isEmpty());
        assertEquals("/wfclient/task/worklist4self.jsp", viewName());
    }

    @Test
    public void executingATaskMovesItToTheFinishedListsAndOnToTheRole() throws Exception {
        MockHttpSession tiger = login("tiger");
        long item = startProcess(tiger, "leave", "Execute me");
        long processInstID = BPSServiceFacade.getInstance().getWorkItemManager().queryWorkItemDetail(item)
                .getProcessInstID();
        // save stores the opinion without finishing the item; bob's save of tiger's item is
        // refused with an exception.
        call(new ExecuteTaskFormController(), tiger, "/wfclient/task/executeTaskForm.do", "workitemID", "" + item,
                "processInstID", "" + processInstID, "buttonType", "save", "relaData/opinion", "fine");
        assertEquals("/wfclient/task/sucessBack.jsp", viewName());
        assertThrows(BPSClientRuntimeException.class, () -> call(new ExecuteTaskFormController(), login("bob"),
                "/wfclient/task/executeTaskForm.do", "workitemID", "" + item, "processInstID", "" + processInstID,
                "buttonType", "save", "relaData/opinion", "not bob's"));
        // execute stores days and finishes the item; reading relative data at "/" as a map then
        // shows the earlier saved opinion kept alongside the new value, both as strings.
        call(new ExecuteTaskFormController(), tiger, "/wfclient/task/executeTaskForm.do", "workitemID", "" + item,
                "processInstID", "" + processInstID, "buttonType", "execute", "relaData/days", "2");
        Map<?, ?> data = (Map<?, ?>) BPSServiceFacade.getInstance().getRelativeDataManager().getRelativeData(processInstID, "/");
        assertEquals("fine", data.get("opinion"));
        assertEquals("2", data.get("days"));

        // With default paging the finished list may be cut to one page, so only count ≥ size is
        // asserted; the forOthers action still renders the finished-for-self view.
        MockHttpServletRequest finished = call(new TaskListController(), tiger, "/wfclient/task/list/forOthers.do");
        assertTrue(lists(finished, item));
        assertTrue(((PageCond) finished.getAttribute("pageCond")).getCount() >= tasks(finished).size());
        assertEquals("/wfclient/task/finishedworklist4self.jsp", viewName());
        assertTrue(lists(call(new TaskConditionQueryController(), tiger, "/wfclient/task/query/forOthers.do",
                "bizPara", "Execute me"), item));
        // The next step goes to the Clerk participant and shows in alice's pending list.
        long next = workItemOf(processInstID);
        assertEquals("Clerk", BPSServiceFacade.getInstance().getWorkItemManager().queryWorkItemDetail(next).getPartiName());
        assertTrue(lists(call(new TaskListController(), login("alice"), "/wfclient/task/list/forSelf.do",
                "pageCond.begin", "0", "pageCond.length", "1000", "pageCond.isCount", "true", "pageCond.count", "0"), next));
    }

    @Test
    public void theExecutePagesShowTheProcessDataAndHandItOn() throws Exception {
        Browser tiger = Browser.loggedIn("tiger");
        // Starts the process through the rendered page with days 7 and reason ski, and reads the
        // instance id from the digits following processInstID"> in the markup.
        long processInstID = Long.parseLong(Browser.find(tiger.open("/wfclient/process/startProcess.do",
                "processDefName", "leave", "processInstName", "Ski", "relaData/days", "7", "relaData/reason", "ski"),
                "processInstID\">(\\d+)"));
        long fillIn = workItemOf(processInstID);
        String page = tiger.open("/wfclient/task/executeTask.do?workitemID=" + fillIn);
        // Field values are copied from the rendered form into the submit, so alice's page only
        // shows 7 and ski if the first page rendered them and the submit carried them on, with the
        // new opinion added.
        tiger.open("/wfclient/task/executeTaskForm.do", "workitemID", "" + fillIn, "processInstID", "" + processInstID,
                "buttonType", "execute", "relaData/days", field(page, "days"), "relaData/reason", field(page, "reason"),
                "relaData/opinion", "granted");
        page = Browser.loggedIn("alice").open("/wfclient/task/executeTask.do?workitemID=" + workItemOf(processInstID));
        assertEquals(Arrays.asList("7", "ski", "granted"),
                Arrays.asList(field(page, "days"), field(page, "reason"), field(page, "opinion")));
    }

    /**
     * Captures the value attribute of the input named relaData/<name>, which requires name to come
     * just before value with exactly that spacing; returns null when no such input is rendered.
     */
    private static String field(String page, String name) {
        return Browser.find(page, "name=\"relaData/" + name + "\" value=\"([^\"]*)\"");
    }

    @Test
    public void aPublicWorkItemIsTakenAndGivenBack() throws Exception {
        MockHttpSession tiger = login("tiger");
        long item = startProcess(tiger, "leave", "Take me");
        // Finishing the first item directly produces the role's work item; once alice takes it, it
        // leaves tiger's pending list and tiger's own take goes to the validation error view.
        BPSServiceFacade.getInstance().getWorkItemManager().finishWorkItem(item, false);
        long roleItem = workItemOf(BPSServiceFacade.getInstance().getWorkItemManager().queryWorkItemDetail(item)
                .getProcessInstID());
        MockHttpSession alice = login("alice");
        call(new GetWorkItemToSelfController(), alice, "/wfclient/task/getWorkItemToSelf.do", "workitemID", "" + roleItem);
        assertEquals("/wfclient/task/sucessBack.jsp", viewName());
        assertFalse(lists(call(new TaskListController(), tiger, "/wfclient/task/list/forSelf.do",
                "pageCond.begin", "0", "pageCond.length", "1000", "pageCond.isCount", "true", "pageCond.count", "0"), roleItem));
        call(new GetWorkItemToSelfController(), tiger, "/wfclient/task/getWorkItemToSelf.do", "workitemID", "" + roleItem);
        assertEquals("/wfclient/task/validateErrorPage.jsp", viewName());
        // After alice gives it back it returns to tiger's list, and bob's take is refused in the
        // same way.
        call(new CancelGetWorkItemController(), alice, "/wfclient/task/cancelGetWorkItem.do", "workitemID", "" + roleItem);
        assertEquals("/wfclient/task/sucessBack.jsp", viewName());
        assertTrue(lists(call(new TaskListController(), tiger, "/wfclient/task/list/forSelf.do",
                "pageCond.begin", "0", "pageCond.length", "1000", "pageCond.isCount", "true", "pageCond.count", "0"), roleItem));
        call(new GetWorkItemToSelfController(), login("bob"), "/wfclient/task/getWorkItemToSelf.do", "workitemID", "" + roleItem);
        assertEquals("/wfclient/task/validateErrorPage.jsp", viewName());
    }

    @Test
    public void openingATaskChecksPermissionAndFollowsItsUrlType() throws Exception {
        MockHttpSession tiger = login("tiger");
        long leave = startProcess(tiger, "leave", "Open me");
        MockHttpServletRequest request = call(new ExecuteTaskController(), tiger, "/wfclient/task/executeTask.do",
                "workitemID", "" + leave);
        // A leave task forwards to the generic execute page, with free-flow and appointment flags
        // set and its time limit formatted as days, hours and minutes.
        assertEquals("/wfclient/task/executeTask.jsp", response.getForwardedUrl());
        assertEquals(Boolean.TRUE, request.getAttribute("isFreeFlow"));
        assertEquals(Boolean.TRUE, request.getAttribute("isNeedAppoint"));
        assertEquals("1d 1h 1min", ((WFWorkItem) request.getAttribute("workitem")).getLimitNumDesc());

        call(new ExecuteTaskController(), login("bob"), "/wfclient/task/executeTask.do", "workitemID", "" + leave);
        // bob has no right to tiger's item and is forwarded to the validation error page.
        assertEquals("/wfclient/task/validateErrorPage.jsp", response.getForwardedUrl());

        long expense = startProcess(tiger, "expense", "Webpage");
        request = call(new ExecuteTaskController(), tiger, "/wfclient/task/executeTask.do", "workitemID", "" + expense);
        assertEquals("/wfclient/task/executeTask.jsp", response.getForwardedUrl());
        // expense stays on the generic page with its relative data as a map, while travel and
        // purchase set a form name and forward to the form-specific page instead.
        assertTrue(request.getAttribute("relateData") instanceof Map);

        long travel = startProcess(tiger, "travel", "Own form");
        assertEquals("travelForm", call(new ExecuteTaskController(), tiger, "/wfclient/task/executeTask.do", "workitemID",
                "" + travel).getAttribute("formName"));
        assertEquals("/wfclient/form/task/executeTask.jsp", response.getForwardedUrl());

        long purchase = startProcess(tiger, "purchase", "Extension");
        assertEquals("purchaseForm", call(new ExecuteTaskController(), tiger, "/wfclient/task/executeTask.do",
                "workitemID", "" + purchase).getAttribute("formName"));
        assertEquals("/wfclient/form/task/executeTask.jsp", response.getForwardedUrl());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void taskDetailAndWithdrawViewShowTheTaskAndItsHistory() throws Exception {
        MockHttpSession tiger = login("tiger");
        long item = startProcess(tiger, "leave", "Watch me");
        // The log's operation code "Help" comes back localized as "Helped" on the detail page, and
        // the withdraw view lists the same log with its reason.
        BPSServiceFacade.getInstance().getProcessLogManager().addProcessLog(item, "Help", "tiger", "busy", null);
        MockHttpServletRequest request = call(new WatchTaskController(), tiger, "/wfclient/task/watchTask.do",
                "workitemID", "" + item);
        assertEquals("/wfclient/task/showTaskDetail.jsp", viewName());
        assertEquals(item, ((WFWorkItem) model().get("task")).getWorkItemID());
        assertEquals("Helped", ((List<WFMessage>) request.getAttribute("messagelist")).get(0).getOperateType());

        request = call(new WithdrawTaskController(), tiger, "/wfclient/task/withdrawTask.do", "workitemID", "" + item);
        assertEquals("/wfclient/task/withdrawTask.jsp", viewName());
        assertEquals("busy", ((List<WFMessage>) request.getAttribute("messagelist")).get(0).getReason());
    }

    @Test
    public void formatDurationGivesDaysHoursAndMinutesAndNothingForZero() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // 90061000 ms is 90061 s: one day of 86400 s leaves 3661 s, one hour leaves 61 s, and one
        // minute leaves 1 s, which is dropped.
        assertEquals("1d 1h 1min", Util.formatDuration(90061000L, request));
        // 86399999 ms falls just short of a day, at 23 h 59 min 59.999 s; it is truncated rather
        // than rounded, and the zero day count is still printed.
        assertEquals("0d 23h 59min", Util.formatDuration(86399999L, request));
        // Zero and null both give an empty string rather than 0d 0h 0min.
        assertEquals("", Util.formatDuration(0L, request));
        assertEquals("", Util.formatDuration(null, request));
    }

    @Test
    public void fetchPageCondReadsResultListsAndDataObjectsAndFallsBack() throws Exception {
        // The same counted or fallback instance is expected back, so each comparison holds without
        // relying on PageCond equality.
        PageCond fallback = new PageCond(10);
        PageCond counted = new PageCond(0, 10, true);
        // A ResultList carries its own page condition.
        assertEquals(counted, Util.fetchPageCond(new ResultList<String>(Arrays.asList("a"), counted), fallback));
        DataObject row = PathDataObject.create(null);
        // A data object holding the condition under _pageCond is found whether it comes as a list
        // element or an array element.
        row.set("_pageCond", counted);
        assertEquals(counted, Util.fetchPageCond(Collections.singletonList(row), fallback));
        assertEquals(counted, Util.fetchPageCond(new DataObject[] { row }, fallback));
        // Empty arrays or lists, elements that are not data objects, and null all give the
        // fallback.
        assertEquals(fallback, Util.fetchPageCond(new DataObject[0], fallback));
        assertEquals(fallback, Util.fetchPageCond(Collections.emptyList(), fallback));
        assertEquals(fallback, Util.fetchPageCond(Arrays.asList("no data object"), fallback));
        assertEquals(fallback, Util.fetchPageCond(null, fallback));
    }

    @Test
    public void localizeOperateTypeNamesTheOperationsInBothLanguagesAndKeepsOthers() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Surrounding spaces are ignored, both lowercase and capitalised codes are accepted, and
        // codes in either language map to the same label.
        assertEquals("Delegated", Util.localizeOperateType(" Delegate ", request));
        assertEquals("Delegated", Util.localizeOperateType("代办", request));
        assertEquals("Rejected", Util.localizeOperateType("reject", request));
        assertEquals("Helped", Util.localizeOperateType("协办", request));
        assertEquals("Withdrawn", Util.localizeOperateType("Withdraw", request));
        assertEquals("Redone", Util.localizeOperateType("重做", request));
        // An unknown code comes back trimmed but otherwise unchanged.
        assertEquals("Other", Util.localizeOperateType(" Other ", request));
    }
}
