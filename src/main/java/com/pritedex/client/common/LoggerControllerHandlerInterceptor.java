/*
 * Spring MVC interceptor that traces each handler call. It writes debug lines before and after the
 * handler, and an error with the stack trace when the request ended in an exception.
 */
package com.pritedex.client.common;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class LoggerControllerHandlerInterceptor implements HandlerInterceptor {

	private static Log logger = LogFactory.getLog(LoggerControllerHandlerInterceptor.class);

	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {
		if(logger.isDebugEnabled()){
			logger.debug(handler+" before!");
		}
		// Always returns true, so it never stops the handler chain.
		return true;
	}


	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response,
			Object handler, ModelAndView modelAndView) throws Exception {
		if(logger.isDebugEnabled()){
			logger.debug(handler+" post!");
		}
	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response,
			Object handler, Exception ex) throws Exception {
		// afterCompletion is called even when the handler threw; a null exception means normal
		// completion, and nothing is logged.
		if(logger.isErrorEnabled() && ex != null){
			logger.error(handler+" exception!",ex);
		}
	}

}
