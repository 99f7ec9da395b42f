/*
 * Drives NotificationController through WebTestSupport: starting a process makes a notification,
 * which is found in unviewed lists and queries, shown, confirmed into the viewed lists, and
 * limited to the users it concerns.
 */
package com.pritedex.client.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.test.WebTestSupport;
import com.eos.workflow.data.WFNotificationInst;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class NotificationTest extends WebTestSupport {

    private final NotificationController controller = new NotificationController();

    /**
     * Reads the notifications attribute that the list and query actions leave on the request.
     */
    @SuppressWarnings("unchecked")
    private List<WFNotificationInst> notifications(MockHttpServletRequest request) {
        return (List<WFNotificationInst>) request.getAttribute("notifications");
    }

    /**
     * Returns the ID of the first notification whose title contains titlePart, or 0 when none
     * does.
     */
    private long find(List<WFNotificationInst> notifications, String titlePart) {
        for (WFNotificationInst n : notifications) {
            if (n.getTitle().contains(titlePart)) {
                return n.getNotificationID();
            }
        }
        return 0;
    }

    @Test
    public void aTaskNotificationIsListedQueriedShownAndConfirmed() throws Exception {
        MockHttpSession tiger = login("tiger");
        // The process instance name holds markup, so that escaping can be seen in titles.
        startProcess(tiger, "purchase", "<b>Paper</b>");
        // Titles in lists come HTML-escaped, so the search uses the escaped form.
        String title = "(&lt;b&gt;Paper&lt;/b&gt;)";
        // A 1000-row page starting at 0 is wide enough to hold the new notification.
        long id = find(notifications(call(controller, tiger, "/wfclient/notification/unViewList.do", "pageCond.begin",
                "0", "pageCond.length", "1000", "pageCond.isCount", "true", "pageCond.count", "0")), title);
        assertTrue("listed, with its markup shown as text", id > 0);
        assertEquals("/wfclient/notification/unViewNotificationList.jsp", viewName());

        String query = "/wfclient/notification/queryUnviewNotification.do";
        // The query term is the raw text, yet it matches, and the returned title is still escaped.
        assertEquals(id, find(notifications(call(controller, tiger, query, "notification.title", "Paper</b>")), title));
        assertTrue(notifications(call(controller, tiger, query, "notification.title", "no such title")).isEmpty());

        MockHttpServletRequest request = call(controller, tiger, "/wfclient/notification/showNotificationDetail.do",
                "notificationID", "" + id);
        assertEquals("/wfclient/notification/showNotificationDetail.jsp", viewName());
        // The detail view keeps the raw, unescaped title.
        assertEquals("New task: Order (<b>Paper</b>)", ((WFNotificationInst) request.getAttribute("notification")).getTitle());

        // Confirming returns the unviewed list, now without it, and it then appears in the viewed
        // list and the viewed query.
        assertEquals(0, find(notifications(call(controller, tiger, "/wfclient/notification/confirm.do",
                "notificationID", "" + id)), title));
        assertEquals(id, find(notifications(call(controller, tiger, "/wfclient/notification/viewedList.do",
                "pageCond.begin", "0", "pageCond.length", "1000", "pageCond.isCount", "true", "pageCond.count", "0")), title));
        assertEquals(id, find(notifications(call(controller, tiger, "/wfclient/notification/queryViewedNotification.do",
                "notification.notificationID", "" + id)), title));
        assertEquals("/wfclient/notification/viewedNotificationList.jsp", viewName());

        // Both actions reject an empty notificationID with IllegalArgumentException.
        for (String action : new String[] { "showNotificationDetail", "confirm" }) {
            try {
                call(controller, tiger, "/wfclient/notification/" + action + ".do", "notificationID", "");
                fail(action + " needs a notificationID");
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void queriesMatchEachFieldAndOnlyTheUsersScope() throws Exception {
        MockHttpSession tiger = login("tiger");
        // startProcess returns a work item ID; finishing that item moves the instance on to an
        // approval addressed to a role.
        long item = startProcess(tiger, "leave", "Scope");
        BPSServiceFacade.getInstance().getWorkItemManager().finishWorkItem(item, false);
        String query = "/wfclient/notification/queryUnviewNotification.do";
        String title = "Approve (Scope)";
        // alice is in the role and sees the notification; bob is not and sees none.
        assertTrue("a role member sees the role's notification",
                find(notifications(call(controller, login("alice"), query, "notification.title", title)), title) > 0);
        assertTrue("bob is not in the role",
                notifications(call(controller, login("bob"), query, "notification.title", title)).isEmpty());
        MockHttpSession alice = login("alice");
        // The message and timeout-flag filters combine; the same title with flag Y finds nothing.
        long id = find(notifications(call(controller, alice, query, "notification.message", "waits for Clerk",
                "notification.timeOutFlag", "N")), title);
        assertTrue(id > 0);
        assertTrue(notifications(call(controller, alice, query, "notification.title", title,
                "notification.timeOutFlag", "Y")).isEmpty());
        assertEquals(1, notifications(call(controller, alice, query, "notification.notificationID", "" + id)).size());
        // Outside his scope bob gets a notification with no title rather than an error.
        assertEquals(null, ((WFNotificationInst) call(controller, login("bob"),
                "/wfclient/notification/showNotificationDetail.do", "notificationID", "" + id).getAttribute("notification"))
                .getTitle());
        // It is not yet confirmed, so it is absent from alice's viewed query.
        assertTrue(notifications(call(controller, alice, "/wfclient/notification/queryViewedNotification.do",
                "notification.notificationID", "" + id)).isEmpty());
    }
}
