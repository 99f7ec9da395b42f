/*
 * Stand-in for the host platform (see README): the URL extension registry, answering from the engine's seed data.
 */
package com.peldelia.bps.urlextension.impl;

import com.eos.workflow.api.impl.WorkflowEngine;
import com.peldelia.bps.urlextension.ExtendUrl;
import com.peldelia.bps.urlextension.IUrlExtensionManager;

public class UrlExtensionManager implements IUrlExtensionManager {

    public ExtendUrl getExtendUrl(String urlType) {
        return WorkflowEngine.getInstance().getExtendUrl(urlType);
    }
}
