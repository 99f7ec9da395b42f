/*
 * Stand-in for the host platform (see README): the host's remote service context, which hands back the local service.
 */
package com.eos.access.client;

import com.eos.workflow.api.impl.BPSLocalImplMapping;
import com.peldelia.ext.access.client.ServiceEndpointsConfig;

import java.util.Properties;

/**
 * No remote server runs here, so the services that a context locates are the local ones.
 */
public class ServiceContext {

    public ServiceContext() {
    }

    public ServiceContext(String host, String port, String appName, Properties user) {
    }

    /** The endpoints are not used: no remote server runs here. */
    public void setSpecServicesConfig(ServiceEndpointsConfig config) {
    }

    public Object locateService(Class<?> api, String serviceName, Properties env) {
        return BPSLocalImplMapping.getAPIImplFromMapping(api);
    }
}
