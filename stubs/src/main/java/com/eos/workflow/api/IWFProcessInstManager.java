/*
 * Stand-in for the host platform (see README): the workflow server's manager interface, implemented by the in-memory engine.
 */
package com.eos.workflow.api;

import com.peldelia.workflow.api.WFServiceException;

import java.util.Map;

public interface IWFProcessInstManager {

    long createAndStartProcessInstance(String processDefName, String processInstName, String processInstDesc,
            boolean transactionSpan) throws WFServiceException;

    long createAndStartProcInstAndSetRelativeData(String processDefName, String processInstName,
            String processInstDesc, boolean transactionSpan, Map<String, Object> relativeData) throws WFServiceException;
}
