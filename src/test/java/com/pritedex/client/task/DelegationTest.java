/*
 * Drives the task controllers through delegation, help, reject, redo and withdraw on a leave
 * process. Each test checks who holds the work item afterwards, what the task lists and history
 * show, and which view each request picks. Each test logs users in, starts a process and then
 * calls controllers in a fixed order, because each step depends on the holder the previous step
 * left. The helpers read the holder from the work item manager and scan task lists by work item
 * id. A second group posts XML method calls through the login filter to the Ajax controller and
 * reads its JSON reply, covering free-flow appointment and which classes and methods the
 * controller agrees to invoke.
 */
package com.pritedex.client.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pritedex.client.common.AjaxCallController;
import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.pritedex.client.tag.help.ParticipantResourceTreeLoader;
import com.pritedex.client.test.Browser;
import com.pritedex.client.test.WebTestSupport;
import com.pritedex.client.user.LoginFilter;
import com.eos.workflow.data.WFMessage;
import com.eos.workflow.data.WFWorkItem;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class DelegationTest extends WebTestSupport {

    /** Methods for the Ajax controller's rules, in a resource tree loader, which the controller serves. */
    public static class Target extends ParticipantResourceTreeLoader {
        /**
         * A static method, so the reply shows the controller can call without an instance; "ab"
         * answers "abab".
         */
        public static String twice(String s) {
            return s + s;
        }

        /**
         * An instance method with two array parameters, where the first must hold an array at
         * index 0. Params [[[1,2]],[null]] give nested[0] = [1,2] of length 2 plus flat = [null]
         * of length 1, returning 3. An empty nested array would throw instead.
         */
        public int count(Object[] nested, Object[] flat) {
            return ((Object[]) nested[0]).length + flat.length;
        }
    }

    /**
     * Reads the participant recorded on the work item's detail, which the tests treat as the
     * current holder; after two people are appointed it reads "alice,bob".
     */
    private static String holder(long workItemID) throws Exception {
        return BPSServiceFacade.getInstance().getWorkItemManager().queryWorkItemDetail(workItemID).getParticipant();
    }

    /**
     * A linear scan by work item id; an empty list gives false.
     */
    private static boolean listed(List<WFWorkItem> items, long workItemID) {
        for (WFWorkItem item : items) {
            if (item.getWorkItemID() == workItemID) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private List<WFWorkItem> list(MockHttpSession session, String action) throws Exception {
        return (List<WFWorkItem>) call(new TaskListController(), session, "/wfclient/task/list/" + action + ".do")
                .getAttribute("tasklist");
    }

    /**
     * Submits the execute form with buttonType "execute" as the session's user; the tests rely on
     * this moving a delegated or helped item on.
     */
    private void execute(MockHttpSession session, long item) throws Exception {
        call(new ExecuteTaskFormController(), session, "/wfclient/task/executeTaskForm.do", "workitemID", "" + item,
                "buttonType", "execute");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aDelegateHoldsTheTaskUntilExecutingIt() throws Exception {
        MockHttpSession tiger = login("tiger");
        long item = startProcess(tiger, "leave", "Delegate me");
        // names, ids and typeCodes are parallel lists, describing one person here; delegType DELEG
        // makes bob the holder, and the reason is kept for the history read below.
        call(new DelegateController(), tiger, "/wfclient/task/delegate.do", "workitemID", "" + item, "names", "Bob",
                "ids", "bob", "typeCodes", "emp", "delegType", "DELEG", "reason", "on leave");
        assertEquals("/wfclient/task/sucessBack.jsp", viewName());
        assertEquals("bob", holder(item));
        // Right after delegating, tiger finds the item among tasks finished for others even though
        // bob still has to act on it.
        assertTrue(listed(list(tiger, "finishedforOthers"), item));
        assertEquals("/wfclient/task/worklist4others.jsp", viewName());
        List<WFMessage> history = (List<WFMessage>) call(new WatchTaskController(), tiger,
                "/wfclient/task/watchTask.do", "workitemID", "" + item).getAttribute("messagelist");
        // The first history message is the delegation, shown with its localized operation label
        // and the reason given above.
        assertEquals("Delegated", history.get(0).getOperateType());
        assertEquals("on leave", history.get(0).getReason());

        execute(login("bob"), item);
        // Once bob executes, the item leaves tiger's finished-for-others list and turns up in
        // tiger's finished-for-self query, matched by the process name passed as bizPara.
        assertFalse(listed(list(tiger, "finishedforOthers"), item));
        assertTrue(listed((List<WFWorkItem>) call(new TaskConditionQueryController(), tiger,
                "/wfclient/task/query/finishedforSelf.do", "bizPara", "Delegate me").getAttribute("tasklist"), item));
        assertEquals("/wfclient/task/finishedworklist4others.jsp", viewName());
        // The process has moved on: the next work item of the same process instance belongs to
        // clerk.
        assertEquals("clerk", holder(workItemOf(BPSServiceFacade.getInstance().getWorkItemManager()
                .queryWorkItemDetail(item).getProcessInstID())));
    }

    @Test
    public void aDelegateRejectsAndAHelperHandsTheTaskBackForRedo() throws Exception {
        MockHttpSession tiger = login("tiger");
        long item = startProcess(tiger, "leave", "Reject me");
        String uri = "/wfclient/task/delegateWorkItem.do";
        call(new DelegateController(), tiger, "/wfclient/task/delegate.do", "workitemID", "" + item, "names", "Alice",
                "ids", "alice", "typeCodes", "emp", "delegType", "DELEG");
        // alice answers with reject, which hands the item back to tiger, the one who delegated it.
        call(new DelegateWorkItemController(), login("alice"), uri, "workitemID", "" + item, "delegType", "reject",
                "reason", "not mine");
        assertEquals("tiger", holder(item));
        // The second entry of the delegation log for this item is alice's reject.
        WFMessage rejected = BPSServiceFacade.getInstance().getBPSWSManager().getDelegateProcessLog(0, null, "" + item,
                null).get(1);
        assertEquals("alice", rejected.getOperator());
        assertEquals("Reject", rejected.getOperateType());

        // HELP, unlike DELEG, leaves tiger as holder: after bob executes, the item is still
        // tiger's and shows in both tiger's pending and finished-for-self lists.
        call(new HelpController(), tiger, "/wfclient/task/help.do", "workitemID", "" + item, "names", "Bob", "ids",
                "bob", "typeCodes", "emp", "delegType", "HELP");
        MockHttpSession bob = login("bob");
        execute(bob, item);
        assertEquals("tiger", holder(item));
        assertTrue(listed(list(tiger, "forSelf"), item));
        assertTrue(listed(list(tiger, "finishedforSelf"), item));
        // redo sends the helped item back to bob, so bob must execute again before tiger's own
        // execute moves the process to its Approve step.
        call(new DelegateWorkItemController(), tiger, uri, "workitemID", "" + item, "delegType", "redo");
        assertEquals("bob", holder(item));
        execute(bob, item);
        execute(tiger, item);
        assertEquals("Approve", BPSServiceFacade.getInstance().getWorkItemManager().queryWorkItemDetail(workItemOf(
                BPSServiceFacade.getInstance().getWorkItemManager().queryWorkItemDetail(item).getProcessInstID()))
                .getWorkItemName());
    }

    @Test
    public void delegationsRefuseUnknownPeopleAndWhatTheUserOrStateDoesNotAllow() throws Exception {
        final MockHttpSession tiger = login("tiger");
        final long item = startProcess(tiger, "leave", "Refuse me");
        final String uri = "/wfclient/task/delegateWorkItem.do";
        // An empty participant list is refused with an exception, and the holder does not change.
        assertThrows(BPSClientRuntimeException.class, () -> call(new DelegateController(), tiger,
                "/wfclient/task/delegate.do", "workitemID", "" + item, "names", "", "ids", "", "typeCodes", "",
                "delegType", "DELEG"));
        assertEquals("tiger", holder(item));
        // withdraw fails while nothing has been delegated.
        assertThrows(BPSClientRuntimeException.class, () -> call(new DelegateWorkItemController(), tiger, uri,
                "workitemID", "" + item, "delegType", "withdraw"));
        call(new HelpController(), tiger, "/wfclient/task/help.do", "workitemID", "" + item, "names", "Bob", "ids",
                "bob", "typeCodes", "emp", "delegType", "HELP");
        // With a help pending, the requester can neither reject nor redo, and the helper bob
        // cannot withdraw.
        assertThrows(BPSClientRuntimeException.class, () -> call(new DelegateWorkItemController(), tiger, uri,
                "workitemID", "" + item, "delegType", "reject"));
        assertThrows(BPSClientRuntimeException.class, () -> call(new DelegateWorkItemController(), tiger, uri,
                "workitemID", "" + item, "delegType", "redo"));
        assertThrows(BPSClientRuntimeException.class, () -> call(new DelegateWorkItemController(), login("bob"), uri,
                "workitemID", "" + item, "delegType", "withdraw"));
        // Only the requester's withdraw succeeds; it picks its own success view and keeps tiger as
        // holder, and afterwards bob's reject is refused.
        call(new DelegateWorkItemController(), tiger, uri, "workitemID", "" + item, "delegType", "withdraw");
        assertEquals("/wfclient/task/sucessBackdelegate.jsp", viewName());
        assertEquals("tiger", holder(item));
        assertThrows(BPSClientRuntimeException.class, () -> call(new DelegateWorkItemController(), login("bob"), uri,
                "workitemID", "" + item, "delegType", "reject"));
        // An unknown delegType does not throw but selects the error view.
        call(new DelegateWorkItemController(), tiger, uri, "workitemID", "" + item, "delegType", "other");
        assertEquals("/wfclient/task/errorBack.jsp", viewName());
    }

    /**
     * Posts an XML call naming a class, a method and a JSON array of parameters to
     * /wfclient/ajax.do, and returns the parsed JSON reply; params is inserted as it stands, so
     * callers pass valid JSON array text.
     */
    private JSONObject ajax(MockHttpSession session, String className, String method, String params) throws Exception {
        String xml = "<root><class>" + className + "</class><method>" + method + "</method><params>" + params
                + "</params></root>";
        final MockHttpServletRequest request = new MockHttpServletRequest("POST", "/wfclient/ajax.do");
        request.setServletPath("/wfclient/ajax.do");
        request.setSession(session);
        request.setContent(xml.getBytes("UTF-8"));
        // Replaces the inherited response field, so later reads of response see this reply.
        response = new MockHttpServletResponse();
        try {
            // A request that the controller refuses answers success false and then throws.
            new LoginFilter().doFilter(request, response, (req, res) -> {
                try {
                    new AjaxCallController().handleRequest(request, response);
                } catch (Exception e) {
                    // The filter chain callback may not throw a checked Exception, so it is
                    // wrapped to reach the catch below.
                    throw new IllegalStateException(e);
                }
            });
        } catch (IllegalStateException e) {
            // Only a wrapped IllegalArgumentException is tolerated, since its JSON reply has
            // already been written; any other failure is rethrown and fails the test.
            if (!(e.getCause() instanceof IllegalArgumentException)) {
                throw e;
            }
        }
        // The reply carries success, and then either returnValue or an exception text, as the
        // assertions read them.
        return new JSONObject(response.getContentAsString());
    }

    @Test
    public void freeFlowActivitiesAndParticipantsAreAppointedFromThePage() throws Exception {
        MockHttpSession tiger = login("tiger");
        long item = startProcess(tiger, "leave", "Appoint");
        Browser browser = Browser.loggedIn("tiger");
        String page = browser.open("/wfclient/task/executeTask.do?workitemID=" + item);
        // The page embeds a script call for appointTo.approve whose second and third quoted
        // arguments are the loader and its parameter; the regexes copy them into the resource
        // selector, whose output must offer the Clerk role.
        assertTrue(browser.open("/wfclient/common/resourceSelector.jsp", "name", "appointTo.approve", "loader",
                Browser.find(page, "'appointTo.approve', '([^']*)'"), "loaderParam",
                Browser.find(page, "'appointTo.approve', '[^']*', '([^']*)'")).contains("'role', 'Clerk', 'clerk'"));
        String facade = "com.pritedex.client.common.FreeFlowAndAppiontFacade";
        assertTrue(ajax(tiger, facade, "appointActivity", "[\"" + item + "\",\"approve\"]").getBoolean("success"));
        assertTrue(ajax(tiger, facade, "appointActivityParticipant",
                "[\"" + item + "\",\"approve\",\"alice|Alice|emp$bob|Bob|emp\"]").getBoolean("success"));
        // An unknown work item id makes the facade fail, and that id appears in the reported
        // exception.
        JSONObject bad = ajax(tiger, facade, "appointActivity", "[\"999999\",\"approve\"]");
        assertFalse(bad.getBoolean("success"));
        assertTrue(bad.getString("exception").contains("999999"));

        // Finishing the item directly moves the process on; the next work item's participant reads
        // as the two appointed people joined by a comma.
        BPSServiceFacade.getInstance().getWorkItemManager().finishWorkItem(item, false);
        long next = workItemOf(BPSServiceFacade.getInstance().getWorkItemManager().queryWorkItemDetail(item)
                .getProcessInstID());
        assertEquals("alice,bob", holder(next));
        // Here the work item id goes as a JSON number rather than a quoted string.
        assertTrue(ajax(tiger, facade, "removeSelectFreeFlow", "[" + next + ",\"approve\"]").getBoolean("success"));
    }

    @Test
    public void ajaxCallsStaticAndInstanceMethodsWithNestedArraysAndRefusesObjects() throws Exception {
        MockHttpSession tiger = login("tiger");
        String target = Target.class.getName();
        assertEquals("abab", ajax(tiger, target, "twice", "[\"ab\"]").getString("returnValue"));
        assertEquals(3, ajax(tiger, target, "count", "[[[1,2]],[null]]").getInt("returnValue"));
        // A JSON object parameter is refused, as is a method Target does not declare; the missing
        // method reports NoSuchMethodException.
        assertFalse(ajax(tiger, target, "twice", "[{\"a\":1}]").getBoolean("success"));
        JSONObject unknown = ajax(tiger, target, "missing", "[]");
        assertFalse(unknown.getBoolean("success"));
        assertTrue(unknown.getString("exception").contains("NoSuchMethodException"));
        // A class outside the loader hierarchy is refused even for an existing static method, and
        // so is toString, which Target only inherits.
        assertFalse(ajax(tiger, "java.lang.System", "getProperty", "[\"user.dir\"]").getBoolean("success"));
        assertFalse(ajax(tiger, target, "toString", "[]").getBoolean("success"));
    }
}
