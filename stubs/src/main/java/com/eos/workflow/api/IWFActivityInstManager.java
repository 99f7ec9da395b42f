/*
 * Stand-in for the host platform (see README): a manager that this client only obtains.
 */
package com.eos.workflow.api;

public interface IWFActivityInstManager {
}
