/*
 * Stand-in for the host platform (see README): the workflow server's manager interface, implemented by the in-memory engine.
 */
package com.eos.workflow.api;

import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.workflow.api.WFServiceException;

public interface IWFAppointActivityManager {

    boolean isNeedAppointNextActivityParticipant(long workItemID) throws WFServiceException;

    void appointActivityParticipant(long workItemID, String activityDefID, WFParticipant[] participants)
            throws WFServiceException;
}
