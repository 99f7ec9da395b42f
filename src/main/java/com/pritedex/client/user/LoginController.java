/*
 * Signs a person in by user ID and out again, keeping the signed-in user through UserManager on
 * the HTTP session.
 */
package com.pritedex.client.user;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.IPageNavigation;
import com.pritedex.client.common.Util;
import com.pritedex.client.common.i18n.ResourceMessageUtil;
import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.workflow.commons.utility.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * Logs a person of the leaf participant type in by user ID, and logs out.
 */
public class LoginController extends MultiActionController {

	public ModelAndView login(HttpServletRequest request, HttpServletResponse response) {
		// A blank or missing ID skips the lookup and takes the unknown-user path; otherwise the
		// trimmed ID is searched among participants of the leaf type.
		String userID = (String) Util.getValue(request, "userID");
		WFParticipant person = StringUtil.isNullOrBlank(userID) ? null : BPSServiceFacade.getInstance()
				.getOMService().findParticipantByID(Util.getLeafParticipantType(), userID.trim());
		if (person == null) {
			// The message travels as a request attribute, so the login page is returned as a view
			// in this same request rather than as a redirect.
			request.setAttribute("message", ResourceMessageUtil.getResourceMessage("login.unknownUser", request));
			return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("user", "login"));
		}
		// Only the ID and name are copied; uniqueID stays unset.
		UserBean user = new UserBean();
		user.setUserID(person.getId());
		user.setUserName(person.getName());
		UserManager.login(request.getSession(), user);
		return new ModelAndView("redirect:/wfclient/frame/main.do");
	}

	public ModelAndView logout(HttpServletRequest request, HttpServletResponse response) {
		UserManager.logout(request.getSession());
		return new ModelAndView("redirect:" + IPageNavigation.INSTANCE.getPageURL("user", "login"));
	}
}
