/*
 * Stand-in for the host platform (see README): the workflow server's manager interface, implemented by the in-memory engine.
 */
package com.eos.workflow.api;

import com.eos.workflow.data.WFWorkItem;
import com.peldelia.workflow.api.WFReasonableException;
import com.peldelia.workflow.api.WFServiceException;

import java.util.Map;

public interface IWFWorkItemManager {

    WFWorkItem queryWorkItemDetail(long workItemID) throws WFServiceException;

    void finishWorkItem(long workItemID, boolean transactionSpan) throws WFServiceException, WFReasonableException;

    void finishWorkItemWithRelativeData(long workItemID, Map<String, Object> relativeData, boolean transactionSpan)
            throws WFServiceException, WFReasonableException;

    void assignWorkItemToSelf(long workItemID) throws WFServiceException;

    void withdrawWorkItem(long workItemID) throws WFServiceException;
}
