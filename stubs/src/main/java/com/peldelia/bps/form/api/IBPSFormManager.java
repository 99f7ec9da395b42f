/*
 * Stand-in for the host platform (see README): a manager that this client only obtains.
 */
package com.peldelia.bps.form.api;

public interface IBPSFormManager {
}
