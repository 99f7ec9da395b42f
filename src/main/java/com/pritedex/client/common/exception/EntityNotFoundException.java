/*
 * Checked exception raised when a requested entity type name is unknown; the name becomes the
 * message, optionally with a cause.
 */
package com.pritedex.client.common.exception;

public class EntityNotFoundException extends Exception {

	private static final long serialVersionUID = -2849708171114046530L;

	public EntityNotFoundException(final String entityName) {
		super(entityName);
	}

	/**
	 * 异常
	 * 
	 * @param entityName
	 * @param cause
	 */
	public EntityNotFoundException(final String entityName, final Throwable cause) {
		super(entityName, cause);
	}

}
