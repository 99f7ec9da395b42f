/*
 * Stand-in for the host platform (see README): a checked error of the workflow server.
 */
package com.peldelia.workflow.api;

import java.text.MessageFormat;

public class WFServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public WFServiceException(String message) {
        this(0, message, null, null);
    }

    public WFServiceException(int code, String message, Object[] params, Throwable cause) {
        super(params == null ? message : MessageFormat.format(message, params), cause);
    }
}
