/*
 * Loads one work item for the withdrawTask page. Spring binds the request into an ExecuteTaskBean,
 * whose work item ID selects the item. The item's limit and time-out numbers are formatted as
 * text, and its delegation log is fetched with each message's operate type localized in place. The
 * log and the bean's showType go out as request attributes, and the item goes out as model "task".
 */
package com.pritedex.client.task;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.IPageNavigation;
import com.pritedex.client.common.Util;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.eos.workflow.data.WFMessage;
import com.eos.workflow.data.WFWorkItem;
import com.peldelia.workflow.api.WFServiceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * Recycle entrusted task
 * 
 */

public class WithdrawTaskController extends AbstractCommandController {

	public WithdrawTaskController() {
		// The command class set here is what makes the ExecuteTaskBean cast in handle hold for
		// every bound request.
		setCommandClass(ExecuteTaskBean.class);
	}

	/**
	 * Recycle entrusted task
	 * 
	 * @param HttpServletRequest
	 *            request
	 * @param HttpServletResponse
	 *            response
	 * @param Object
	 *            command
	 * @param BindException
	 *            bind
	 * @return ModelAndView
	 */
	protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object obj, BindException bind) {
		ExecuteTaskBean taskbean = null;
		WFWorkItem task  = null;
		List<WFMessage> messagelist = null;
		try {
			taskbean = (ExecuteTaskBean) obj;
			task = BPSServiceFacade.getInstance().getWorkItemManager().queryWorkItemDetail(taskbean.getWorkitemID());
			// When the lookup returns null, formatting and the log fetch are skipped and
			// messagelist stays null.
			if (task != null) {
				task.setLimitNumDesc(Util.formatDuration(task.getLimitNum(),request));				
				task.setTimeOutNumDesc(Util.formatDuration(new Long(task.getTimeOutNum()),request));
				messagelist = BPSServiceFacade.getInstance().getBPSWSManager().getDelegateProcessLog(task.getProcessInstID(),
						String.valueOf(task.getActivityInstID()), String.valueOf(task.getWorkItemID()), String.valueOf(task.getActivityDefID()));
			}
			// 获取操作类型
			if (messagelist != null) {
				// Each message's operate type is overwritten with its localized form, so the list
				// put in the request holds the localized text.
				for (WFMessage message : messagelist) {
					message.setOperateType(Util.localizeOperateType(message.getOperateType(),request));
				}
			}
			request.setAttribute("messagelist", messagelist);
			// Unlike WatchTaskController, no showTitle attribute is set for this page.
			request.setAttribute("showType", taskbean.getShowType());
		} catch (WFServiceException e) {
			throw new BPSClientRuntimeException("Recycle entrusted task ：", e);
		}
		// The page under key "withdrawTask" gets the item, possibly null, as model "task".
		return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("task","withdrawTask"), "task", task);
	}
}
