/*
 * Hands a work item to one or more participants, either as a delegation or as a request for help,
 * and then records the action in the process log. On submit, the bound DelegateBean supplies
 * comma-separated participant names, IDs and type codes. These are split and paired by position
 * into WFParticipant objects, which go to the delegate manager with the work item ID and
 * delegation type. A log entry follows with an operation label, the current user's ID and the
 * reason, and the user is sent to the success page.
 */
package com.pritedex.client.task;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.IPageNavigation;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.pritedex.client.user.UserDataContext;
import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.workflow.api.WFServiceException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

/**
 * 委托、协办
 *
 */
public class DelegateController extends SimpleFormController {
    public DelegateController() {
        setCommandClass(DelegateBean.class);
    }

    /*
     * (非 Javadoc)
     *
     * @see org.springframework.web.servlet.mvc.SimpleFormController#onSubmit(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse, java.lang.Object,
     *      org.springframework.validation.BindException)
     */
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response,
                                    Object command, BindException errors) {
        try {
            DelegateBean delegate = (DelegateBean) command;
            // 前台传递过来待办参与者信息为 以"，"隔开的字符串
            String[] names = delegate.getNames().split(",");
            // Entries are paired by index, so the IDs and type codes must list participants in the
            // same order as the names and hold at least as many entries; for names "A,B" with ids
            // "1,2", A gets 1 and B gets 2.
            String[] ids = delegate.getIds().split(",");
            String[] typeCodes = delegate.getTypeCodes().split(",");
            long workitemID = delegate.getWorkitemID();
            String delegType = delegate.getDelegType();
            String reason = delegate.getReason();
            // The array is sized by the names, so the number of names fixes how many participants
            // are delegated.
            WFParticipant[] partlist = new WFParticipant[names.length];
            // 获取参与者列表信息
            for (int i = 0; i < names.length; i++) {
                WFParticipant part = new WFParticipant();
                part.setId(ids[i]);
                part.setName(names[i]);
                part.setTypeCode(typeCodes[i]);
                partlist[i] = part;
            }
            // 委托或协办
            BPSServiceFacade.getInstance().getDelegateManager()
                    .delegateWorkItem(workitemID, partlist, delegType);

            String operateType = null;
            // Only DELEG and HELP produce a log label; any other type leaves operateType null, and
            // the log entry is written with that null after the delegation call has run.
            if ("DELEG".equals(delegType)) {
                operateType = " Delegate ";
            } else if ("HELP".equals(delegType)) {
                operateType = " Help ";
            }
            // 增加操作记录表
            BPSServiceFacade.getInstance().getProcessLogManager().addProcessLog(
                    workitemID, operateType, UserDataContext.current().getUser()
                            .getUserID(), reason, null);
        } catch (WFServiceException e) {
            throw new BPSClientRuntimeException("Entrusted task (Delegate / Help) ：", e);
        }
        // 操作完成后 返回 待办任务及委托任务页
        return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task", "sucessBack"));
    }
}
