/*
 * Unchecked workflow-client exception built on WFRuntimeException. It passes either a message, or
 * a message and a cause, to the parent, and the controllers use it to rethrow checked service and
 * parse failures.
 */
package com.pritedex.client.common.exception;

import com.peldelia.workflow.api.WFRuntimeException;

/**
 * 异常
 */
public class BPSClientRuntimeException extends WFRuntimeException {
	private static final long serialVersionUID = 4274356870149110583L;

    /**
     * 
     * @param extraMSG
     *            附加信息
     */
    public BPSClientRuntimeException(final String extraMSG) {
        super(extraMSG);
    }

    /**
     * 异常
     * 
     * @param msg
     * @param cause
     */
    public BPSClientRuntimeException(final String msg, final Throwable cause) {
        super(msg, cause);
    }
}
