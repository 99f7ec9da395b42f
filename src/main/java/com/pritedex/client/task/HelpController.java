/*
 * Sends a work item to the participants chosen on a form through the delegate manager, using the
 * delegation type taken from the bound DelegateBean. The comma-separated names, IDs and type codes
 * are split and combined by position into WFParticipant objects. No process log entry is written,
 * and the user lands on the task success page.
 */
package com.pritedex.client.task;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.IPageNavigation;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.workflow.api.WFServiceException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

/**
 * 协办
 *
 */
public class HelpController extends SimpleFormController {
    /**
     * 构造函数
     */
    public HelpController() {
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
            String[] names = delegate.getNames().split(",");
            // IDs and type codes are read at the same index as each name, so each list needs at
            // least as many entries as the names; names "x,y" with IDs "1" cannot be paired.
            String[] ids = delegate.getIds().split(",");
            String[] typeCodes = delegate.getTypeCodes().split(",");
            long workitemID = delegate.getWorkitemID();
            String delegType = delegate.getDelegType();
            WFParticipant[] partlist = new WFParticipant[names.length];
            for (int i = 0; i < names.length; i++) {
                WFParticipant part = new WFParticipant();
                part.setId(ids[i]);
                part.setName(names[i]);
                part.setTypeCode(typeCodes[i]);
                partlist[i] = part;
            }
            // 协办
            BPSServiceFacade.getInstance().getDelegateManager().delegateWorkItem(
                    workitemID, partlist, delegType);

        } catch (WFServiceException e) {
            // Workflow failures replace the success page with an unchecked
            // BPSClientRuntimeException.
            throw new BPSClientRuntimeException("Entrusted task ( Delegate ) ：", e);
        }
        return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task", "sucessBack"));
    }

}
