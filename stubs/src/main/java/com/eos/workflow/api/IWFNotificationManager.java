/*
 * Stand-in for the host platform (see README): the workflow server's manager interface, implemented by the in-memory engine.
 */
package com.eos.workflow.api;

import com.eos.das.entity.IDASCriteria;
import com.eos.workflow.data.WFNotificationInst;
import com.peldelia.workflow.api.PageCond;
import com.peldelia.workflow.api.WFServiceException;

import java.util.List;

public interface IWFNotificationManager {

    List<WFNotificationInst> queryUnViewedTaskNotifications(String personID, String tenantID, PageCond pageCond)
            throws WFServiceException;

    List<WFNotificationInst> queryViewedTaskNotifications(String personID, String tenantID, PageCond pageCond)
            throws WFServiceException;

    List<WFNotificationInst> queryNotificationsCriteria(IDASCriteria criteria, PageCond pageCond)
            throws WFServiceException;

    void confirmNotification(long notificationID) throws WFServiceException;
}
