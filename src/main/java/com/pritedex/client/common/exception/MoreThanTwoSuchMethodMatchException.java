/*
 * Checked exception with a no-argument and a message-only constructor; it adds no state or
 * behaviour beyond Exception.
 */
package com.pritedex.client.common.exception;

public class MoreThanTwoSuchMethodMatchException extends Exception {
    
    private static final long serialVersionUID = 2347799069592889893L;

    public MoreThanTwoSuchMethodMatchException() {
        super();
    }

    /**
     * @param message
     */
    public MoreThanTwoSuchMethodMatchException(String message) {
        super(message);
    }

}
