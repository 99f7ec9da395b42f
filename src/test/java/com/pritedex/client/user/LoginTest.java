/*
 * Tests the login flow through WebTestSupport. Anonymous requests are redirected to login.jsp, and
 * blank or unknown user IDs stay on the login page. A known user is stored in the session and on
 * the current thread through UserDataContext, and logout invalidates the session.
 * WFInterceptorFilter is driven directly to show which paths it guards. UserManager is checked for
 * its argument rules and for how long a session counts as logged in.
 */
package com.pritedex.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.pritedex.client.test.WebTestSupport;


import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class LoginTest extends WebTestSupport {

    @Test
    public void anonymousRequestsGoToLoginAndASeedUserLogsInAndOut() throws Exception {
        MockHttpSession session = new MockHttpSession();
        // The session holds no user, so the filter redirects and the controller is never called,
        // which leaves view null.
        call(new FunctionController(), session, "/wfclient/frame/main.do");
        assertEquals("/wfclient/user/login.jsp", response.getRedirectedUrl());
        assertEquals(null, view);

        // A blank ID is rejected with a message attribute on the request, and the login page is
        // shown again.
        assertNotNull(call(new LoginController(), session, "/wfclient/user/login.do", "userID", " ")
                .getAttribute("message"));
        assertEquals("/wfclient/user/login.jsp", viewName());
        // An unknown ID also stays on the login page and stores no user in the session.
        call(new LoginController(), session, "/wfclient/user/login.do", "userID", "nobody");
        assertEquals("/wfclient/user/login.jsp", viewName());
        assertFalse(UserManager.isLogin(session));

        // The same session is reused, so after this call it carries the user whose display name is
        // checked below.
        call(new LoginController(), session, "/wfclient/user/login.do", "userID", "tiger");
        assertEquals("redirect:/wfclient/frame/main.do", viewName());
        assertTrue(UserManager.isLogin(session));
        assertEquals("Tiger", ((UserBean) session.getAttribute("user")).getUserName());

        call(new LoginController(), session, "/wfclient/user/logout.do");
        assertTrue(session.isInvalid());
        assertFalse(UserManager.isLogin(session));
        // A fresh anonymous request through the filter, used only to check what UserDataContext
        // holds on this thread after logout.
        call(new LoginController(), new MockHttpSession(), "/wfclient/user/login.do");
        // getUser() still returns an object here; only its ID is null once the user has left.
        assertEquals("the thread forgets the user who left", null, UserDataContext.current().getUser().getUserID());
    }

    @Test
    public void mainFrameIsShownToALoggedInUser() throws Exception {
        call(new FunctionController(), login("alice"), "/wfclient/frame/main.do");
        assertEquals("/wfclient/frame/main.jsp", viewName());
        // The user set on the thread during the request stays there after the request returns, so
        // the test can read it.
        assertEquals("alice", UserDataContext.current().getUser().getUserID());
    }

    @Test
    public void interceptorFilterGuardsWfclientAndPassesOtherRequestsOn() throws Exception {
        // Both the URI and the servlet path are set, because the Spring mock does not derive one
        // from the other.
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/wfclient/task/list/forSelf.do");
        request.setServletPath("/wfclient/task/list/forSelf.do");
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockFilterChain chain = new MockFilterChain();
        new WFInterceptorFilter().doFilter(request, response, chain);
        assertEquals("/wfclient/user/login.jsp", response.getRedirectedUrl());
        // No session means a redirect, and the chain never receives the request.
        assertEquals(null, chain.getRequest());

        // The same request is reused with a logged-in session; a new response and chain make the
        // assertions see only this pass.
        request.setSession(login("bob"));
        response = new MockHttpServletResponse();
        chain = new MockFilterChain();
        new WFInterceptorFilter().doFilter(request, response, chain);
        assertEquals(request, chain.getRequest());
        assertEquals("bob", UserDataContext.current().getUser().getUserID());
        MockHttpServletRequest loginPage = new MockHttpServletRequest("GET", "/wfclient/user/login.jsp");
        loginPage.setServletPath("/wfclient/user/login.jsp");
        new WFInterceptorFilter().doFilter(loginPage, new MockHttpServletResponse(), new MockFilterChain());
        // Passing the login page through the filter clears the thread's user to a null ID.
        assertEquals(null, UserDataContext.current().getUser().getUserID());

        MockHttpServletRequest other = new MockHttpServletRequest("GET", "/other/page.jsp");
        other.setServletPath("/other/page.jsp");
        chain = new MockFilterChain();
        // A path outside /wfclient goes down the chain without any session.
        new WFInterceptorFilter().doFilter(other, new MockHttpServletResponse(), chain);
        assertEquals(other, chain.getRequest());
    }

    @Test
    public void loginNeedsASessionAndAUserAndASessionCountsOnlyWhileItsUserIsKnown() throws Exception {
        try {
            // Both a null session and a null user are rejected with BPSClientRuntimeException
            // before anything is stored.
            UserManager.login(null, new UserBean());
            fail("no session");
        } catch (BPSClientRuntimeException expected) {
        }
        try {
            UserManager.login(new MockHttpSession(), null);
            fail("no user");
        } catch (BPSClientRuntimeException expected) {
        }
        MockHttpSession first = login("tiger");
        MockHttpSession copy = new MockHttpSession();
        // The copy shares only the user object, not the session, so isLogin returning true for it
        // shows the check follows the user.
        copy.setAttribute("user", first.getAttribute("user"));
        assertTrue(UserManager.isLogin(copy));
        // Logging out through the first session also turns the copy false, since the user's entry
        // is gone for every session that holds it.
        UserManager.logout(first);
        assertFalse("the unique ID left the map", UserManager.isLogin(copy));
    }
}
