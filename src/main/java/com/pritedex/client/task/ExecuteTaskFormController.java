/*
 * Finishes or saves a work item from a submitted form, then returns to the task success page. The
 * buttonType request value picks the path: ok or execute finishes the work item, attaching the
 * auto-form data as relative data when any was submitted. Every other value only stores that data
 * on the process instance. The save path first requires that the user may access the work item and
 * that the item belongs to the process instance ID named in the bean.
 */
package com.pritedex.client.task;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.IPageNavigation;
import com.pritedex.client.common.Util;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.eos.workflow.api.IWFWorkItemManager;
import com.eos.workflow.web.taglib.ServiceClientManager;
import com.eos.workflow.web.taglib.TagUtil;
import com.peldelia.workflow.api.WFReasonableException;
import com.peldelia.workflow.api.WFServiceException;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * 执行任务，并返回指定View
 *
 */
public class ExecuteTaskFormController extends AbstractCommandController {
    /**
     * 构造器方法
     */
    public ExecuteTaskFormController() {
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
        try {
            ExecuteTaskBean taskbean = (ExecuteTaskBean) command;
            request.setAttribute("showType", taskbean.getShowType());
            // buttonType must be present, because equals is called on it directly; a missing value
            // fails before any workflow call.
            String buttonType = (String) Util.getValue(request, "buttonType");
            Map<String, Object> startFormDataMap = TagUtil.getAutoFormSubmitData(request);
            IWFWorkItemManager workItemManager = BPSServiceFacade.getInstance().getWorkItemManager();
            if (buttonType.equals("ok") || buttonType.equals("execute")) {
                // A null or empty form map finishes the item without relative data, so an empty
                // map is never passed on.
                if (startFormDataMap == null || startFormDataMap.size() <= 0) {
                    workItemManager.finishWorkItem(taskbean.getWorkitemID(), false);
                } else {
                    workItemManager.finishWorkItemWithRelativeData(taskbean.getWorkitemID(),
                            startFormDataMap, false);
                }
            } else {
                // Only the process of a work item that the user may access takes its data.
                if (!BPSServiceFacade.getInstance().getSecurityManager().hasAccessWorkItemPermission(taskbean.getWorkitemID())
                        || workItemManager.queryWorkItemDetail(taskbean.getWorkitemID()).getProcessInstID()
                                != Long.parseLong(taskbean.getProcessInstID())) {
                    // The bean's process ID is parsed as a long and compared with the item's
                    // actual process; for a bean ID of "42" and an item in process 43, the request
                    // is refused here before any data is written.
                    throw new BPSClientRuntimeException("Work item " + taskbean.getWorkitemID()
                            + " is not open to the user in process " + taskbean.getProcessInstID());
                }
                // Data goes to the process instance named by the bean, which the check above has
                // tied to the work item.
                ServiceClientManager.getRelativeDataManager().setRelativeDataBatch(
                        Long.valueOf(taskbean.getProcessInstID()), startFormDataMap);
            }
        } catch (WFServiceException e) {
            throw new BPSClientRuntimeException("Execute / Sure / Save workItem ：", e);
        } catch (WFReasonableException e) {
            throw new BPSClientRuntimeException("Execute / Sure / Save workItem ：", e);
        } catch (NumberFormatException e) {
            // A non-numeric processInstID on the save path ends here, wrapped like the workflow
            // errors.
            throw new BPSClientRuntimeException("Execute / Sure / Save workItem ：", e);
        }
        return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task", "sucessBack"));
    }

}
