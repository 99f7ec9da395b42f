/*
 * Spring MVC controller that answers every request with the view whose name IPageNavigation
 * returns for the "frame" group's "main" page. It adds no model data.
 */
package com.pritedex.client.user;

import com.pritedex.client.common.IPageNavigation;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class FunctionController extends AbstractController {

	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.AbstractController#handleRequestInternal(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("frame", "main"));
	}

}
