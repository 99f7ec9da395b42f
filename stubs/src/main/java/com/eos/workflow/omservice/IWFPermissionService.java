/*
 * Stand-in for the host platform (see README): a service that this client only obtains.
 */
package com.eos.workflow.omservice;

public interface IWFPermissionService {
}
