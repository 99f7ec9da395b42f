/*
 * Test base that drives controllers through the login filter: call builds a POST from name/value
 * pairs, runs it through a new LoginFilter whose chain invokes the given controller, and stores
 * the response and ModelAndView in fields that viewName and model read afterwards. The login and
 * startProcess helpers are built on call, and workItemOf looks up work items through
 * WorkflowEngine.getInstance(). The fields are overwritten by every call, so a test must read them
 * before its next call.
 */
package com.pritedex.client.test;

import com.pritedex.client.process.ProcessController;
import com.pritedex.client.user.LoginController;
import com.eos.workflow.api.impl.WorkflowEngine;
import com.eos.workflow.data.WFWorkItem;
import com.pritedex.client.user.LoginFilter;

import java.io.IOException;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

/**
 * Sends mock requests through LoginFilter to a controller, as the web app joins them.
 */
public abstract class WebTestSupport {

    /**
     * Replaced by a new mock response on each call, so a redirect can be read from it until the
     * next call.
     */
    protected MockHttpServletResponse response;

    /**
     * Reset to null before each call and set only when the chain reaches the controller, so null
     * after a call means the filter stopped the request, for example by redirecting to the login
     * page.
     */
    protected ModelAndView view;

    /** A session of a user logged in through the login controller. */
    protected MockHttpSession login(String userID) throws Exception {
        MockHttpSession session = new MockHttpSession();
        // The session is put on the request, so anything the login stores in it stays in the
        // returned session; a rejected user ID still returns the session, only without a user.
        call(new LoginController(), session, "/wfclient/user/login.do", "userID", userID);
        return session;
    }

    /** A POST with the given parameter pairs, through LoginFilter; returns the request. */
    protected MockHttpServletRequest call(final Controller controller, MockHttpSession session, String uri,
            String... params) throws Exception {
        final MockHttpServletRequest request = new MockHttpServletRequest("POST", uri);
        request.setServletPath(uri);
        request.setSession(session);
        // Parameters come as name/value pairs: ("userID", "tiger") adds userID=tiger, while an odd
        // count makes params[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        response = new MockHttpServletResponse();
        // Without this reset, a view from an earlier call would still be there when the filter
        // never calls the chain.
        view = null;
        new LoginFilter().doFilter(request, response, new FilterChain() {
            public void doFilter(ServletRequest req, ServletResponse res) throws IOException, ServletException {
                try {
                    // The controller runs only here, so it runs only if LoginFilter calls
                    // chain.doFilter.
                    view = controller.handleRequest((HttpServletRequest) req, (HttpServletResponse) res);
                } catch (RuntimeException e) {
                    // Runtime exceptions pass through unchanged so tests can catch their own
                    // types; checked ones are wrapped because FilterChain.doFilter declares only
                    // IOException and ServletException.
                    throw e;
                } catch (Exception e) {
                    throw new ServletException(e);
                }
            }
        });
        // The request is returned so tests can read attributes the controller set on it, such as
        // message or processInstID.
        return request;
    }

    /** Starts a process as the session's user and returns the ID of its first work item. */
    protected long startProcess(MockHttpSession session, String processDefName, String processInstName)
            throws Exception {
        // The controller must leave a Long under processInstID; if the attribute is absent,
        // unboxing null throws NullPointerException.
        long processInstID = (Long) call(new ProcessController(), session, "/wfclient/process/startProcess.do",
                "processDefName", processDefName, "processInstName", processInstName).getAttribute("processInstID");
        return workItemOf(processInstID);
    }

    /** The ID of the newest work item of a process instance. */
    protected long workItemOf(long processInstID) {
        long id = 0;
        // Checks the 1000 IDs from processInstID upward and keeps the last match, so process 5
        // with work items 6 and 9 gives 9; if none lies in that window the result is 0.
        for (long i = processInstID; i < processInstID + 1000; i++) {
            WFWorkItem item = WorkflowEngine.getInstance().queryWorkItemDetail(i);
            if (item != null && item.getProcessInstID() == processInstID) {
                id = i;
            }
        }
        return id;
    }

    protected String viewName() {
        return view == null ? null : view.getViewName();
    }

    protected Map<String, Object> model() {
        // Throws NullPointerException when the last call never reached the controller.
        return view.getModel();
    }
}
