/*
 * Converts between JSON text and Java values with org.json, and wrap replaces the library's array
 * and object types with this package's JSONArray and JSONObject. JSONArray.get calls wrap again,
 * so nested containers are wrapped only as they are read.
 */
package com.pritedex.client.common.help.json;

import com.pritedex.client.common.help.json.parse.JSONArray;
import com.pritedex.client.common.help.json.parse.JSONObject;
import com.pritedex.client.common.help.json.parse.JSONRuntimeException;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * JSON读写工具，解析与输出交给org.json完成。
 */
public final class JsonUtil {

	private JsonUtil() {
	}

	/**
	 * 解析JSON文本，数组和对象以本包的JSONArray、JSONObject返回。
	 */
	public static Object toJson(String jsonString) {
		try {
			// A parse failure becomes the unchecked JSONRuntimeException, carrying the library's
			// message.
			return wrap(new JSONTokener(jsonString).nextValue());
		} catch (JSONException e) {
			throw new JSONRuntimeException(e.getMessage());
		}
	}

	/**
	 * 将对象（Map、数组、Bean、字符串、布尔值等）写成JSON文本。
	 */
	public static String toString(Object value) {
		Object json = org.json.JSONObject.wrap(value);
		return json == null ? String.valueOf(org.json.JSONObject.NULL) : json.toString();
	}

	public static Object wrap(Object parsed) {
		if (parsed instanceof org.json.JSONArray) {
			return new JSONArray((org.json.JSONArray) parsed);
		}
		if (parsed instanceof org.json.JSONObject) {
			return new JSONObject((org.json.JSONObject) parsed);
		}
		// Any other value, including the JSON null marker, passes through unchanged.
		return parsed;
	}
}
