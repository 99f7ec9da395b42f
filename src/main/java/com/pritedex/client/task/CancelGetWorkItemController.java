/*
 * Withdraws a work item for the current user after a permission check. Spring binds the request
 * into a DelegateBean, and only its work item ID is used. The facade's security manager decides
 * access, and the work item manager withdraws the item only if access is granted. The view comes
 * from the task page mapping: the success page after withdrawal, or the error page when access is
 * denied.
 */
package com.pritedex.client.task;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.IPageNavigation;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.peldelia.workflow.api.WFServiceException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * 撤办
 *
 */
public class CancelGetWorkItemController extends AbstractCommandController {

    /**
     * 构造方法
     */
    public CancelGetWorkItemController() {
        // Spring binds request parameters onto a new DelegateBean for each request and passes it
        // to handle as the command.
        setCommandClass(DelegateBean.class);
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
        try {
            DelegateBean delegate = (DelegateBean) command;
            // 获取待办ID
            long workitemID = delegate.getWorkitemID();
            BPSServiceFacade bpssf = BPSServiceFacade.getInstance();
            // 判断用户是否可操作此待办
            boolean flag = bpssf.getSecurityManager().hasAccessWorkItemPermission(
                    workitemID);
            // Withdrawal runs only when the check passes; a denied user gets the error page and
            // the work item is not touched.
            if (flag) {
                // 执行撤办操作
                bpssf.getWorkItemManager().withdrawWorkItem(
                        workitemID);
                // 返回 待办列表页
                return new ModelAndView(IPageNavigation.INSTANCE.getPageURL(
                        "task", "sucessBack"));
            } else {
                // 返回错误页面
                return new ModelAndView(IPageNavigation.INSTANCE.getPageURL(
                        "task", "errorBack"));
            }
        } catch (WFServiceException e) {
            // Workflow service failures become an unchecked BPSClientRuntimeException, so no view
            // is returned and the error leaves handle.
            throw new BPSClientRuntimeException("Receive work items ：", e);
        }
    }

}
