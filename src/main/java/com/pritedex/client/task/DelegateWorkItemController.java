/*
 * Acts on a work item the current user has already delegated, withdrawing, redoing or rejecting it
 * according to the delegType field of the bound DelegateBean. Each of the three recognised values
 * calls the matching delegate manager operation. It then writes a process log entry with a fixed
 * label, the current user's ID and the submitted reason, and returns a page from the task
 * navigation mapping. Any other value performs no action and yields the error page.
 */
package com.pritedex.client.task;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.IPageNavigation;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.pritedex.client.user.UserDataContext;
import com.peldelia.workflow.api.WFServiceException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * 已委托任务的撤办、退回、重办
 *
 */
public class DelegateWorkItemController extends AbstractCommandController {

    /**
     * 构造方法
     */
    public DelegateWorkItemController() {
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
            long workitemID = delegate.getWorkitemID();
            String delegateType = delegate.getDelegType();
            String reason = delegate.getReason();
            BPSServiceFacade bpssf = BPSServiceFacade.getInstance();
            // 撤办
            if (delegateType.equals("withdraw")) {
                bpssf.getDelegateManager().withdrawDelegatedWorkItem(workitemID);
                // The log is written only after the workflow call returns; if that call throws, no
                // entry is added.
                BPSServiceFacade.getInstance().getProcessLogManager().addProcessLog(
                        workitemID, "Withdraw", UserDataContext.current().getUser()
                                .getUserID(), reason, null);
                // Withdrawal leads to the delegated-task success page, while redo and reject
                // return to the general success page.
                return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task",
                        "sucessBackdelegate"));

            }
            // 重办
            else if (delegateType.equals("redo")) {
                bpssf.getDelegateManager().redoDelegatedWorkItem(workitemID);
                BPSServiceFacade.getInstance().getProcessLogManager().addProcessLog(
                        workitemID, "Redo", UserDataContext.current().getUser().getUserID(),
                        reason, null);
                return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task",
                        "sucessBack"));

            }
            // 退回
            else if (delegateType.equals("reject")) {
                bpssf.getDelegateManager().rejectDelegatedWorkItem(workitemID);
                BPSServiceFacade.getInstance().getProcessLogManager().addProcessLog(
                        workitemID, "Reject", UserDataContext.current().getUser().getUserID(),
                        reason, null);
                return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task",
                        "sucessBack"));
            } else {
                return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task",
                        "errorBack"));

            }
        } catch (WFServiceException e) {
            // Any WFServiceException from the calls above surfaces as BPSClientRuntimeException
            // instead of a view.
            throw new BPSClientRuntimeException("Entrusted Task ( Refused / Repeat / Recycle ) ：", e);
        }
    }
}
