/*
 * Turns a session language string into a Locale.
 */
package com.pritedex.client.common.util;

import java.util.Locale;

/**
 * 语种工具。
 */
public final class I18nUtil {

	private I18nUtil() {
	}

	/**
	 * 把会话中的语种（如zh_CN）转为Locale，为空时取默认语种。
	 */
	public static Locale getLocale(String language) {
		if (language == null || language.trim().length() == 0) {
			return Locale.getDefault();
		}
		// Underscore and hyphen both split, so zh_CN and zh-CN both give zh and CN; fr gets an
		// empty country, and further parts are dropped.
		String[] parts = language.trim().split("[_-]");
		return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
	}
}
