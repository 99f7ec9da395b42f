/*
 * Stand-in for the host platform (see README): an error that the workflow server gives with a reason.
 */
package com.peldelia.workflow.api;

public class WFReasonableException extends Exception {

    private static final long serialVersionUID = 1L;

    public WFReasonableException(String message) {
        super(message);
    }
}
