/*
 * Stand-in for the host platform (see README): the workflow server's manager interface, implemented by the in-memory engine.
 */
package com.eos.workflow.api;

import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.workflow.api.WFServiceException;

public interface IWFDelegateManager {

    void delegateWorkItem(long workItemID, WFParticipant[] participants, String delegateType) throws WFServiceException;

    void withdrawDelegatedWorkItem(long workItemID) throws WFServiceException;

    void redoDelegatedWorkItem(long workItemID) throws WFServiceException;

    void rejectDelegatedWorkItem(long workItemID) throws WFServiceException;
}
