/*
 * Servlet filter that sets UTF-8 request decoding, loads data objects through IDataObjectCreator,
 * and then gates each request on UserManager.isLogin. An anonymous request for anything but the
 * login pages, index.jsp or a static image, script or style file is redirected to the login page.
 * The allowed anonymous requests continue with no user bound to the thread. For a logged-in
 * session, the session's UserBean is bound to UserDataContext and to the BPS login manager before
 * the chain runs, so later code on the same thread sees that user.
 */
package com.pritedex.client.user;

import com.pritedex.client.common.IDataObjectCreator;
import com.pritedex.client.common.IPageNavigation;
import com.eos.system.utility.StringUtil;
import com.eos.workflow.api.BPSServiceClientFactory;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoginFilter implements Filter {

	private static Log logger = LogFactory.getLog(LoginFilter.class);

	public LoginFilter() {
	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		// do nothing now.
	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		// This must run before any parameter is read, or the container decodes the body with its
		// default encoding.
		request.setCharacterEncoding("UTF-8");
		IDataObjectCreator.INSTANCE.load();

		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		HttpServletResponse httpServletResponse = (HttpServletResponse) response;
		// Passing true creates a session when none exists, so isLogin never receives null here.
		HttpSession session = httpServletRequest.getSession(true);

		// 如果没有登录则执行跳转。
		if (!UserManager.isLogin(session)) {
			// A pooled thread may still hold an earlier request's user.
			UserDataContext.current().setUser(null);
			String currentURL = getRequestPath(httpServletRequest);
			String loginURL = IPageNavigation.INSTANCE.getPageURL("user", "login");
			// Suffix tests run on a path without the query string, and extensions compare
			// case-insensitively: "/app/img/Logo.PNG" lowercases to end with ".png" and passes.
			if (!currentURL.endsWith(loginURL) && !currentURL.endsWith("/index.jsp")
					&& !currentURL.endsWith(IPageNavigation.INSTANCE.getPageURL("user", "login.do"))
					&& !currentURL.toLowerCase().endsWith(".js") && !currentURL.toLowerCase().endsWith(".css")
					&& !currentURL.toLowerCase().endsWith(".png") && !currentURL.toLowerCase().endsWith(".bmp")
					&& !currentURL.toLowerCase().endsWith(".gif") && !currentURL.toLowerCase().endsWith(".jpg")) {
				// The return skips the chain, so the redirected request reaches no further filter
				// or servlet.
				httpServletResponse.sendRedirect(httpServletRequest.getContextPath() + loginURL);
				return;
			}
		} else {
			// 登录之后，设置用户的信息，以便后续BPS方法能进行使用。
			try {
				// 通过session取用户信息，设置到UserDataContext中。
				UserBean user = (UserBean) session.getAttribute(UserManager.USER_KEY);
				UserDataContext.current().setUser(user);
				// set BPS user context as service call context
				String tenantID = (String) session.getAttribute("TENANT_ID");
				// A non-blank TENANT_ID selects the overload that also sets the tenant; otherwise
				// only the user ID and name are set.
				if (StringUtil.isNotNullAndBlank(tenantID)) {
					BPSServiceClientFactory.getLoginManager().setCurrentUser(user.getUserID(), user.getUserName(),
							tenantID, null);
				} else {
					BPSServiceClientFactory.getLoginManager().setCurrentUser(user.getUserID(), user.getUserName());
				}
			} catch (Throwable e) {
				// Any failure here is only logged at debug level, and the request still continues
				// down the chain.
				logger.debug(null, e);
			}
		}

		chain.doFilter(request, response);
	}

	/** 返回容器解析后的请求路径（不含路径参数）。 */
	private static String getRequestPath(HttpServletRequest request) {
		String servletPath = request.getServletPath() == null ? "" : request.getServletPath();
		String pathInfo = request.getPathInfo();
		// For example, context "/app", servlet path "/user/login.jsp" and no path info give
		// "/app/user/login.jsp".
		return request.getContextPath() + (pathInfo == null ? servletPath : servletPath + pathInfo);
	}

}
