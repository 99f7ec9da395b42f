/*
 * Stand-in for the host platform (see README): maps a service API to its local implementation.
 */
package com.eos.workflow.api.impl;

import com.peldelia.workflow.common.rcall.remote.ICommonRemoteService;

import java.lang.reflect.Method;

public final class BPSLocalImplMapping {

    private BPSLocalImplMapping() {
    }

    /** The local implementation of a service API; here only the common remote service. */
    public static Object getAPIImplFromMapping(Class<?> api) {
        if (api == ICommonRemoteService.class) {
            return LOCAL_COMMON_SERVICE;
        }
        return null;
    }

    private static final ICommonRemoteService LOCAL_COMMON_SERVICE = new ICommonRemoteService() {
        public Object invoke(String implClassName, String methodName, Class<?>[] parameterTypes, Object[] args)
                throws Exception {
            Class<?> implClass = Class.forName(implClassName, true, BPSLocalImplMapping.class.getClassLoader());
            Method method = implClass.getMethod(methodName, parameterTypes);
            return method.invoke(implClass.getDeclaredConstructor().newInstance(), args);
        }
    };
}
