/*
 * Stand-in for the host platform (see README): hands out the in-memory workflow engine as the management client.
 */
package com.peldelia.bps.component.manager.api;

import com.eos.workflow.api.impl.WorkflowEngine;
import com.peldelia.workflow.api.WFServiceException;

public final class BPSMgrServiceClientFactory {

    private BPSMgrServiceClientFactory() {
    }

    public static IBPSMgrServiceClient getDefaultClient() throws WFServiceException {
        return WorkflowEngine.getInstance();
    }

    public static IBPSMgrServiceClient getClient(String clientID) throws WFServiceException {
        return WorkflowEngine.getInstance();
    }
}
