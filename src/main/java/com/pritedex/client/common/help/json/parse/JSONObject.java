/*
 * Wraps an org.json object for printing; NULL is the library's null marker itself, so a parsed
 * JSON null is == NULL.
 */
package com.pritedex.client.common.help.json.parse;

/**
 * JSON对象。NULL表示JSON中的null值。
 */
public class JSONObject {

	public static final Object NULL = org.json.JSONObject.NULL;

	private final org.json.JSONObject object;

	public JSONObject(org.json.JSONObject object) {
		this.object = object;
	}

	public String toString() {
		return object.toString();
	}
}
