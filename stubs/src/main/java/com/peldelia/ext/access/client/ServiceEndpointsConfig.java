/*
 * Stand-in for the host platform (see README): the endpoints of a service context.
 */
package com.peldelia.ext.access.client;

import com.eos.access.client.mbean.ServiceEndpoint;

import java.util.ArrayList;
import java.util.List;

public class ServiceEndpointsConfig {

    private final List<ServiceEndpoint> servicepoints = new ArrayList<ServiceEndpoint>();

    public List<ServiceEndpoint> getServicepoints() {
        return servicepoints;
    }
}
