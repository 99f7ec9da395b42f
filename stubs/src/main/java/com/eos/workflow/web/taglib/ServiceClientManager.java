/*
 * Stand-in for the host platform (see README): hands out the in-memory engine's relative data manager.
 */
package com.eos.workflow.web.taglib;

import com.eos.workflow.api.IWFRelativeDataManager;
import com.eos.workflow.api.impl.WorkflowEngine;

public final class ServiceClientManager {

    private ServiceClientManager() {
    }

    public static IWFRelativeDataManager getRelativeDataManager() {
        return WorkflowEngine.getInstance();
    }
}
