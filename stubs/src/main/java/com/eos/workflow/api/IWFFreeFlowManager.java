/*
 * Stand-in for the host platform (see README): the workflow server's manager interface, implemented by the in-memory engine.
 */
package com.eos.workflow.api;

import com.peldelia.workflow.api.WFServiceException;

public interface IWFFreeFlowManager {

    boolean isFreeActivity(long workItemID) throws WFServiceException;

    void appointNextActivities(long workItemID, String appointType, String[] activityDefIDs) throws WFServiceException;

    void removeAppointedNextActivities(long workItemID, String[] activityDefIDs) throws WFServiceException;
}
