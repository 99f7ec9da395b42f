/*
 * Executes a work item by passing the request, the response and the bound work item ID to
 * Util.executeTask, after putting the bean's showType on the request as an attribute. Each of the
 * three checked failures is rewrapped as BPSClientRuntimeException.
 */
package com.pritedex.client.task;

import com.pritedex.client.common.Util;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.peldelia.workflow.api.WFServiceException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * 执行任务逻辑类
 *
 */
public class ExecuteTaskController extends AbstractCommandController {
    /**
     * 构造器方法
     */
    public ExecuteTaskController() {
        setCommandClass(ExecuteTaskBean.class);
    }

    /*
     * (非 Javadoc)
     *
     * @see org.springframework.web.servlet.mvc.AbstractCommandController#handle(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse, java.lang.Object,
     *      org.springframework.validation.BindException)
     */
    protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response,
                                  Object command, BindException bind) {
        ExecuteTaskBean taskbean = (ExecuteTaskBean) command;
        request.setAttribute("showType", taskbean.getShowType());
        // 获取待办ID
        long workitemID = taskbean.getWorkitemID();
        try {
            Util.executeTask(request, response, workitemID);
        } catch (WFServiceException e) {
            throw new BPSClientRuntimeException("WorkItem Executive ：", e);
        } catch (IOException e) {
            throw new BPSClientRuntimeException("WorkItem Executive ：", e);
        } catch (ServletException e) {
            // For a ServletException the root cause is wrapped rather than the ServletException
            // itself, and that root cause can be null.
            throw new BPSClientRuntimeException("WorkItem Executive ：", e.getRootCause());
        }
        // Returning null tells Spring MVC that the handler has dealt with the response itself, so
        // no view is rendered.
        return null;
    }

}
