/*
 * Read-only view of an org.json array; get runs each element through JsonUtil.wrap, so nested
 * containers come back as this package's types.
 */
package com.pritedex.client.common.help.json.parse;

import com.pritedex.client.common.help.json.JsonUtil;

/**
 * JSON数组。
 */
public class JSONArray {

	private final org.json.JSONArray array;

	public JSONArray(org.json.JSONArray array) {
		this.array = array;
	}

	public int length() {
		return array.length();
	}

	public Object get(int index) {
		return JsonUtil.wrap(array.get(index));
	}
}
