/*
 * Spring multi-action controller for the current user's task notifications. It lists unviewed and
 * viewed notifications, runs form-driven queries for each state, shows a single notification and
 * confirms one. Each list action starts from a PageCond built with 0, 10 and true and overwrites
 * it from the pageCond.* request parameters. It then queries the notification manager, stores
 * pageCond, notifications and a flag as request attributes, and returns the view that
 * IPageNavigation names for the "notification" function. Form queries go through
 * queryNotificationCriteriaInner, which limits results to recipients in the user's participant
 * scope.
 */
package com.pritedex.client.notification;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.IPageNavigation;
import com.pritedex.client.common.Util;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.pritedex.client.user.UserDataContext;
import com.eos.das.entity.ExpressionHelper;
import com.eos.das.entity.IDASCriteria;
import com.eos.workflow.data.WFNotificationInst;
import com.peldelia.workflow.api.PageCond;
import com.peldelia.workflow.api.WFServiceException;
import com.peldelia.workflow.commons.utility.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * <p>
 * Description:通知(提醒)控制器
 * </p>
 * 
 */
public class NotificationController extends MultiActionController {

    /**
     * 根据分页条件查询所有的未查看的 通知信息数据
     * 
     * @param request
     *            http请求
     * @param response
     *            http相应
     * @return 包含分页对象的ModelAndView
     */
    public ModelAndView unViewList(HttpServletRequest request, HttpServletResponse response) {
        try {
            // 创建系统内置的分页对象
            PageCond cond = new PageCond(0, 10, true);
            // 设置分页信息
            setPageFromRequest(request, cond);
            // 查询当前用户未查看的任务通知
            List<WFNotificationInst> notifications =
                    BPSServiceFacade.getInstance().getNotificationManager()
                            .queryUnViewedTaskNotifications(UserDataContext.current().getUser().getUserID(), null, cond);
            // cond is replaced by Util.fetchPageCond's result for this list, and that returned
            // object is what the page receives.
            cond = Util.fetchPageCond(notifications, cond);
            // This list comes straight from the manager, so special characters in titles and
            // messages are converted here; form queries do this inside
            // queryNotificationCriteriaInner.
            NotificationHelper.handleSpecialChars(notifications);
            request.setAttribute("pageCond", cond);// 分页对象
            request.setAttribute("notifications", notifications);
            // The flag tells the page that a plain paged list was shown, as opposed to a form
            // query, which sets "query".
            request.setAttribute("flag", "page");// 标记是分页请求

        } catch (WFServiceException e) {
            // Only service errors are caught here; a malformed pageCond parameter is already
            // wrapped by setPageFromRequest.
            throw new BPSClientRuntimeException("list notifications ：", e);
        }
        return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("notification", "unViewNotificationList"));
    }

    /**
     * 查询未查看的通知,查询条件来自界面查询表单
     * 
     * @param request
     *            http请求
     * @param response
     *            http相应
     * @return 查询结果
     */
    public ModelAndView queryUnviewNotification(HttpServletRequest request, HttpServletResponse response) {
        try {
            // 创建系统内置的分页对象
            PageCond cond = new PageCond(0, 10, true);
            // 设置分页信息
            setPageFromRequest(request, cond);
            // A non-numeric notification.notificationID in the form raises NumberFormatException
            // here, and the catch below wraps it.
            WFNotificationInst notification = NotificationHelper.getNotificationFromQueryForm(request);
            // Unviewed form query: type TASK and state UNVIEWED are written into the form object
            // before it is turned into criteria.
            List<WFNotificationInst> notifications =
                    queryNotificationCriteriaInner(notification, "TASK", WFNotificationInst.State.UNVIEWED
                            .name(), cond);

            cond = Util.fetchPageCond(notifications, cond);
            // 到这里查询完毕，开始组装数据
            request.setAttribute("pageCond", cond);
            request.setAttribute("notifications", notifications);
            // The form object is returned to the page with the type and state that the query set
            // on it.
            request.setAttribute("notification", notification);
            request.setAttribute("flag", "query");
        } catch (NumberFormatException e) {
            throw new BPSClientRuntimeException("query notifications ：", e);
        }
        return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("notification", "unViewNotificationList"));
    }

    /**
     * 查询已查看的通知，查询条件来自界面查询表单
     * 
     * @param request
     *            http请求
     * @param response
     *            http响应
     * @return 查询结果
     */
    public ModelAndView queryViewedNotification(HttpServletRequest request, HttpServletResponse response) {
        // 创建系统内置的分页对象
        PageCond cond = new PageCond(0, 10, true);
        // 设置分页信息
        // set pagination
        setPageFromRequest(request, cond);
        // 获取页面form封装的notification对象
        WFNotificationInst notification = NotificationHelper.getNotificationFromQueryForm(request);
        // Unlike queryUnviewNotification, this method has no catch, so a non-numeric
        // notificationID from the form propagates as a plain NumberFormatException.
        List<WFNotificationInst> notifications =
                queryNotificationCriteriaInner(notification, "TASK", WFNotificationInst.State.VIEWED.name(), cond);

        cond = Util.fetchPageCond(notifications, cond);
        // 到这里查询完毕，开始组装数据
        request.setAttribute("pageCond", cond);
        request.setAttribute("notifications", notifications);
        request.setAttribute("notification", notification);
        request.setAttribute("flag", "query");
        // Viewed queries render the viewed list page, not the unviewed one.
        return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("notification", "viewedNotificationList"));
    }

    /**
     * 查询所有的已查看的通知信息数据
     * 
     * @param request
     *            http请求
     * @param response
     *            http相应
     * @return 包含分页对象的ModelAndView
     */
    public ModelAndView viewedList(HttpServletRequest request, HttpServletResponse response) {
        try {
            // 创建系统内置的分页对象
            PageCond cond = new PageCond(0, 10, true);
            // 设置分页信息
            // set pagination
            setPageFromRequest(request, cond);
            // 查询通知信息
            List<WFNotificationInst> notifications =
                    BPSServiceFacade.getInstance().getNotificationManager()
                            .queryViewedTaskNotifications(UserDataContext.current().getUser().getUserID(), null, cond);
            cond = Util.fetchPageCond(notifications, cond);
            NotificationHelper.handleSpecialChars(notifications);
            request.setAttribute("pageCond", cond);// 分页对象
            request.setAttribute("notifications", notifications);
            request.setAttribute("flag", "page");// 标记是分页请求
        } catch (NumberFormatException e) {
            throw new BPSClientRuntimeException("viewed notification list ：", e);
        } catch (WFServiceException e) {
            throw new BPSClientRuntimeException("viewed notification list ：", e);
        }
        return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("notification", "viewedNotificationList"));
    }

    /**
     * 从请求参数中读取分页信息，设置到分页对象中
     * 
     * @param request
     *            http请求
     * @param cond
     *            分页对象
     */
    private void setPageFromRequest(HttpServletRequest request, PageCond cond) {
        try {
            // Paging parameters are applied only when pageCond.begin is present; otherwise the
            // default cond is kept.
            if (Util.getValue(request, "pageCond.begin") != null) {
                Integer begin = Integer.parseInt((String) Util.getValue(request, "pageCond.begin"));
                Integer length = Integer.parseInt((String) Util.getValue(request, "pageCond.length"));
                // Any isCount value other than true, ignoring case, parses to false; a missing
                // value also gives false rather than failing.
                boolean isCount = Boolean.parseBoolean((String) Util.getValue(request, "pageCond.isCount"));
                // Once begin is present, length and count must be numeric too. A missing or
                // non-numeric value makes parseInt throw, for example begin=20 with no count.
                Integer count = Integer.parseInt((String) Util.getValue(request, "pageCond.count"));
                cond.setBegin(begin);
                cond.setLength(length);
                cond.setIsCount(isCount);
                cond.setCount(count);
            }
        } catch (NumberFormatException e) {
            // All four values are parsed before any setter runs, so a parse failure leaves cond
            // untouched rather than partly updated.
            throw new BPSClientRuntimeException("parse pageCond data from request cause error", e);
        }
    }

    /**
     * 获取notification信息
     * 
     * @param request
     *            http请求
     * @param response
     *            http相应
     * @return ModelAndView
     */
    public ModelAndView showNotificationDetail(HttpServletRequest request, HttpServletResponse response) {
        String notificationIDStr = (String) Util.getValue(request, "notificationID");
        // 判断参数是否合法
        if (StringUtil.isNullOrBlank(notificationIDStr)) {
            throw new IllegalArgumentException("notificationID is null");
        }
        // Declared outside the try so the service-error message below can report the parsed ID;
        // the parse-error message uses the raw string instead.
        Long notificationID = 0L;
        try {
            notificationID = Long.parseLong(notificationIDStr);
            // 查询展示
            PageCond cond = new PageCond(0, 1, true);
            WFNotificationInst notification = new WFNotificationInst();
            notification.setNotificationID(notificationID);
            // The ID filter is added only for IDs above 0, so an ID of 0 or below leaves just the
            // recipient restriction.
            IDASCriteria dasCriteria = NotificationHelper.convertToDasCriteria(notification);
            // Restricting recipient to the user's participant scope means an ID addressed to
            // someone else returns no rows.
            dasCriteria.add(ExpressionHelper.in("recipient",
                    ParticipantScopeHelper.getParticipantScopeString(UserDataContext.current().getUser().getUserID())));

            List<WFNotificationInst> notifications =
                    BPSServiceFacade.getInstance().getNotificationManager()
                            .queryNotificationsCriteria(dasCriteria, cond);
            if (null != notifications && !notifications.isEmpty()) {
                // When nothing matches, the page receives the new object, which holds only the
                // requested ID.
                notification = notifications.get(0);
            }
            request.setAttribute("notification", notification);
            // showTitle is passed on from the request as given.
            request.setAttribute("showTitle", (String) Util.getValue(request, "showTitle"));

        } catch (NumberFormatException e) {
            throw new BPSClientRuntimeException("view notification, notificationID = " + notificationIDStr, e);

        } catch (WFServiceException e) {
            throw new BPSClientRuntimeException("view notification, notificationID = " + notificationID, e);

        }
        return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("notification", "showNotificationDetail"));
    }

    /**
     * confirm the notification which has been viewed once
     * 
     * @param request
     *            http请求
     * @param response
     *            http响应
     * @return 返回未查看的通知信息
     */
    public ModelAndView confirm(HttpServletRequest request, HttpServletResponse response) {
        Long notificationID = 0L;
        String notificationIDStr = (String) Util.getValue(request, "notificationID");
        try {
            if (StringUtil.isNullOrBlank(notificationIDStr)) {
                // This is thrown inside the try but not caught there, because neither catch
                // matches a plain IllegalArgumentException, so it reaches the caller unwrapped.
                throw new IllegalArgumentException("notificationID is null");
            }
            notificationID = Long.parseLong(notificationIDStr);
            BPSServiceFacade.getInstance().getNotificationManager().confirmNotification(notificationID);
        } catch (NumberFormatException e) {
            throw new BPSClientRuntimeException("confirm notification, notificationID = " + notificationIDStr, e);

        } catch (WFServiceException e) {
            throw new BPSClientRuntimeException("confirm notification, notificationID = " + notificationID, e);

        }
        // After confirming, the unviewed list is rebuilt from the same request, so any pageCond
        // parameters in it also page that list.
        return unViewList(request, response);
    }

    /**
     * 查询通知信息
     * @param notification
     * @param type
     * @param state
     * @param cond
     * @return
     */
    private List<WFNotificationInst> queryNotificationCriteriaInner(final WFNotificationInst notification,
            final String type, final String state, final PageCond cond) {
        // These setters change the caller's object, so the notification the caller later puts in
        // the request carries this type and state.
        notification.setType(type);
        notification.setState(state);
        IDASCriteria dasCriteria = NotificationHelper.convertToDasCriteria(notification);
        // The user's participant scope is resolved on every query through the organisation
        // service, as an array of global IDs for the in expression.
        Object[] participantScopes =
                ParticipantScopeHelper.getParticipantScopeString(UserDataContext.current().getUser().getUserID());
        dasCriteria.add(ExpressionHelper.in("recipient", participantScopes));
        List<WFNotificationInst> notifications = new ArrayList<WFNotificationInst>();
        try {
            notifications =
                    BPSServiceFacade.getInstance().getNotificationManager()
                            .queryNotificationsCriteria(dasCriteria, cond);
            NotificationHelper.handleSpecialChars(notifications);
        } catch (WFServiceException e) {
            throw new BPSClientRuntimeException("query notification, notificationID = "
                    + notification.getNotificationID(), e);
        }
        return notifications;
    }
}
