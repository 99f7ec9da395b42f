/*
 * Stand-in for the host platform (see README): the workflow server's manager interface, implemented by the in-memory engine.
 */
package com.eos.workflow.api;

import com.peldelia.workflow.api.WFServiceException;

public interface IWFProcessLogManager {

    void addProcessLog(long workItemID, String operateType, String operator, String reason, String extend)
            throws WFServiceException;
}
