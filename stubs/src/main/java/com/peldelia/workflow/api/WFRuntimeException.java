/*
 * Stand-in for the host platform (see README): an unchecked error of the workflow server.
 */
package com.peldelia.workflow.api;

public class WFRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public WFRuntimeException(String message) {
        super(message);
    }

    public WFRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
