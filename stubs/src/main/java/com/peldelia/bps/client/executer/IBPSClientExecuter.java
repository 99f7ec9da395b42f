/*
 * Stand-in for the host platform (see README): a service that this client only obtains.
 */
package com.peldelia.bps.client.executer;

public interface IBPSClientExecuter {
}
