/*
 * Stand-in for the host platform (see README): makes proxies of remote service APIs.
 */
package com.peldelia.workflow.common.rcall.client;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public final class RemoteFactory {

    public static final RemoteFactory INSTANCE = new RemoteFactory();

    private volatile ICommonRemoteServiceLookup lookup;

    private RemoteFactory() {
    }

    public ICommonRemoteServiceLookup getCommonRemoteServicdLookup() {
        return lookup;
    }

    public void setCommonRemoteServicdLookup(ICommonRemoteServiceLookup lookup) {
        this.lookup = lookup;
    }

    /** A proxy of api whose calls go through the lookup's service to implClassName. */
    public Object createRemoteInterface(Class<?> api, final String implClassName) {
        return Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] { api }, (proxy, method, args) -> {
            try {
                return lookup.lookup().invoke(implClassName, method.getName(), method.getParameterTypes(), args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        });
    }
}
