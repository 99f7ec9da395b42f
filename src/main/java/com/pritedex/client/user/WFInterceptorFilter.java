/*
 * Extends the EOS InterceptorFilter so that only requests whose servlet path starts with
 * "/wfclient" get login handling; every other path goes straight to the parent's doFilter. For
 * wfclient paths it sets UTF-8 decoding, loads data objects and redirects anonymous requests to
 * the login page. It lets through the login pages, index.jsp and static image, script or style
 * files. For a logged-in session it binds the session's UserBean to UserDataContext and the BPS
 * login manager before continuing the chain.
 */
package com.pritedex.client.user;

import com.pritedex.client.common.IDataObjectCreator;
import com.pritedex.client.common.IPageNavigation;
import com.eos.access.http.InterceptorFilter;
import com.eos.workflow.api.BPSServiceClientFactory;

import java.io.IOException;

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

public class WFInterceptorFilter extends InterceptorFilter {

	private static Log logger = LogFactory.getLog(WFInterceptorFilter.class);

	public WFInterceptorFilter() {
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
	 * @see com.eos.access.http.InterceptorFilter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		HttpServletResponse httpServletResponse = (HttpServletResponse) response;
		// The session is created for every request, including ones that are then passed to the
		// parent filter.
		HttpSession session = httpServletRequest.getSession(true);

		// wfclient的请求和其他请求分开处理。
		String servletPath = httpServletRequest.getServletPath();
		// For example, "/wfclient/task/list.jsp" is handled here, while "/portal/wfclient" goes to
		// the parent because only the prefix counts.
		if (servletPath.startsWith("/wfclient")) {
			request.setCharacterEncoding("UTF-8");
			IDataObjectCreator.INSTANCE.load();

			// 如果没有登录则执行跳转。
			if (!UserManager.isLogin(session)) {
				// A pooled thread may still hold an earlier request's user.
				UserDataContext.current().setUser(null);
				String currentURL = getRequestPath(httpServletRequest);
				String loginURL = IPageNavigation.INSTANCE.getPageURL("user", "login");
				if (!currentURL.endsWith(loginURL) && !currentURL.endsWith("/index.jsp")
						&& !currentURL.endsWith(IPageNavigation.INSTANCE.getPageURL("user", "login.do"))
						&& !currentURL.toLowerCase().endsWith(".js") && !currentURL.toLowerCase().endsWith(".css")
						&& !currentURL.toLowerCase().endsWith(".png") && !currentURL.toLowerCase().endsWith(".bmp")
						&& !currentURL.toLowerCase().endsWith(".gif") && !currentURL.toLowerCase().endsWith(".jpg")) {
					// Returning here keeps the chain from running for the redirected request.
					httpServletResponse.sendRedirect(httpServletRequest.getContextPath() + loginURL);
					return;
				}
			} else {
				// 登录之后，设置用户的信息，以便后续BPS方法能进行使用。
				try {
					// 通过session取用户信息，设置到UserDataContext中。
					String tenantID = (String) session.getAttribute("TENANT_ID");
					UserBean user = (UserBean) session.getAttribute(UserManager.USER_KEY);
					UserDataContext.current().setUser(user);
					// Unlike LoginFilter, this always uses the four-argument overload, passing
					// TENANT_ID even when it is null and "" as the last argument.
					BPSServiceClientFactory.getLoginManager().setCurrentUser(user.getUserID(), user.getUserName(),
							tenantID, "");
				} catch (Throwable e) {
					// Failures are only logged at debug level, and the chain still runs.
					logger.debug(null, e);
				}
			}

			chain.doFilter(request, response);
		} else {
			// 其他请求交给父类去判断。
			super.doFilter(request, response, chain);
		}
	}

	/** 返回容器解析后的请求路径（不含路径参数）。 */
	private static String getRequestPath(HttpServletRequest request) {
		String servletPath = request.getServletPath() == null ? "" : request.getServletPath();
		String pathInfo = request.getPathInfo();
		// The query string is left out: "/app" plus "/wfclient/a.jsp" with no path info gives
		// "/app/wfclient/a.jsp".
		return request.getContextPath() + (pathInfo == null ? servletPath : servletPath + pathInfo);
	}

}
