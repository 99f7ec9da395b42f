/*
 * Stand-in for the host platform (see README): hands out the in-memory workflow engine as the client and the login manager.
 */
package com.eos.workflow.api;

import com.eos.workflow.api.impl.WorkflowEngine;

public final class BPSServiceClientFactory {

    private BPSServiceClientFactory() {
    }

    public static IBPSServiceClient getDefaultClient() throws com.peldelia.workflow.api.WFServiceException {
        return WorkflowEngine.getInstance();
    }

    public static IBPSServiceClient getClient(String clientID) throws com.peldelia.workflow.api.WFServiceException {
        return WorkflowEngine.getInstance();
    }

    public static WorkflowEngine getLoginManager() {
        return WorkflowEngine.getInstance();
    }
}
