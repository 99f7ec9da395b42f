package com.pritedex.client.common;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class LoggerControllerHandlerInterceptor implements HandlerInterceptor {

	private static Log logger = LogFactory.getLog(LoggerControllerHandlerInterceptor.class);

	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {
		if(logger.isDebugEnabled()){
			Controller controller = (Controller)handler;
			logger.debug(controller+" before!");
		}
		return true;
	}


	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response,
			Object handler, ModelAndView modelAndView) throws Exception {
		if(logger.isDebugEnabled()){
			Controller controller = (Controller)handler;
			logger.debug(controller+" post!");
		}
	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response,
			Object handler, Exception ex) throws Exception {
		if(logger.isErrorEnabled() && ex != null){
			Controller controller = (Controller)handler;
			logger.error(controller+" exception!",ex);
		}
	}

}
