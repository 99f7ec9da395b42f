/*
 * Stand-in for the host platform (see README): finds the common remote service.
 */
package com.peldelia.workflow.common.rcall.client;

import com.peldelia.workflow.common.rcall.remote.ICommonRemoteService;

public interface ICommonRemoteServiceLookup {

    ICommonRemoteService lookup();
}
