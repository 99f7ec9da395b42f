/*
 * Stand-in for the host platform (see README): the common service that remote calls go through.
 */
package com.peldelia.workflow.common.rcall.remote;

public interface ICommonRemoteService {

    /** Calls methodName on a new instance of implClassName. */
    Object invoke(String implClassName, String methodName, Class<?>[] parameterTypes, Object[] args) throws Exception;
}
