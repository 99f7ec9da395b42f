/*
 * Unchecked exception with a message, thrown by JsonUtil.toJson when parsing fails.
 */
package com.pritedex.client.common.help.json.parse;

/**
 * JSON处理异常。
 */
public class JSONRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 6135092843117950286L;

	public JSONRuntimeException(String message) {
		super(message);
	}
}
