/*
 * Bridges notification query forms and the DAS criteria API. getNotificationFromQueryForm copies
 * non-blank notification.* request parameters into a WFNotificationInst. convertToDasCriteria
 * turns the set fields of such an object into criteria expressions. handleSpecialChars rewrites
 * the titles and messages of query results in place before they reach a page.
 */
package com.pritedex.client.notification;

import com.pritedex.client.common.Util;
import com.eos.das.entity.DASManager;
import com.eos.das.entity.ExpressionHelper;
import com.eos.das.entity.IDASCriteria;
import com.eos.workflow.data.WFNotificationInst;
import com.peldelia.workflow.commons.utility.StringUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * Description:通知(提醒)助手类
 * </p>
 * 
 */
public class NotificationHelper {

    /**
     * 
     * <p>
     * Description:转换通知对象到标准查询对象
     * </p>
     * 
     * @param notification
     *            通知对象
     * @return 标准查询对象
     */
    public static IDASCriteria convertToDasCriteria(final WFNotificationInst notification) {
        // The criteria target the runtime class of the notification, falling back to
        // WFNotificationInst's name when the notification is null; a null notification yields
        // criteria with no conditions.
        IDASCriteria criteria = DASManager.createCriteria(null == notification
                ? WFNotificationInst.class.getCanonicalName() : notification.getClass().getCanonicalName());
        if (null == notification) {
            return criteria;
        }
        // notificationID
        if (notification.getNotificationID() > 0L) {
            // IDs of 0 or below add no filter: ID 42 adds notificationID = 42, while ID 0 adds
            // nothing.
            criteria.add(ExpressionHelper.eq("notificationID", notification.getNotificationID()));
        }
        // title
        if (StringUtil.isNotNullAndBlank(notification.getTitle())) {
            // Title and message are matched with like, while ID, timeout flag, type and state use
            // equality; blank strings add no condition.
            criteria.add(ExpressionHelper.like("title", notification.getTitle()));
        }
        // message
        if (StringUtil.isNotNullAndBlank(notification.getMessage())) {
            criteria.add(ExpressionHelper.like("message", notification.getMessage()));
        }

        // timeOutFlag
        if (StringUtil.isNotNullAndBlank(notification.getTimeOutFlag())) {
            criteria.add(ExpressionHelper.eq("timeOutFlag", notification.getTimeOutFlag()));
        }

        // type
        if (StringUtil.isNotNullAndBlank(notification.getType())) {
            criteria.add(ExpressionHelper.eq("type", notification.getType()));
        }

        // state
        if (StringUtil.isNotNullAndBlank(notification.getState())) {
            criteria.add(ExpressionHelper.eq("state", notification.getState()));
        }
        return criteria;
    }

    /**
     * 
     * <p>
     * Description:根据通知查询表单参数获得 WFNotificationInst实例
     * </p>
     * 
     * @param request
     *            请求
     * @return 通知实例
     */
    public static WFNotificationInst getNotificationFromQueryForm(HttpServletRequest request) {
        WFNotificationInst notification = new WFNotificationInst();
        String notificationIDStr = (String) Util.getValue(request, "notification.notificationID");
        if (StringUtil.isNotNullAndBlank(notificationIDStr)) {
            // The ID is trimmed before parsing, so " 15 " gives 15; a non-numeric value throws
            // NumberFormatException to the caller.
            notification.setNotificationID(Long.parseLong(notificationIDStr.trim()));
        }
        String title = (String) Util.getValue(request, "notification.title");
        if (StringUtil.isNotNullAndBlank(title)) {
            // Title and message are kept untrimmed, and a blank parameter leaves the field at its
            // default value.
            notification.setTitle(title);
        }
        String message = (String) Util.getValue(request, "notification.message");
        if (StringUtil.isNotNullAndBlank(message)) {
            notification.setMessage(message);
        }

        String timeOutFlag = (String) Util.getValue(request, "notification.timeOutFlag");
        if (StringUtil.isNotNullAndBlank(timeOutFlag)) {
            notification.setTimeOutFlag(timeOutFlag);
        }
        return notification;
    }

    /**
     * 
     * <p>
     * Description:转换通知标题和内容中的特殊字符
     * </p>
     * 
     * @param notifications
     */
    public static void handleSpecialChars(List<WFNotificationInst> notifications) {
        // The list must not be null; each element's message and title are replaced by what
        // StringUtils.convertString returns for them.
        for (WFNotificationInst inst : notifications) {
            inst.setMessage(StringUtils.convertString(inst.getMessage()));
            inst.setTitle(StringUtils.convertString(inst.getTitle()));
        }
    }
}
