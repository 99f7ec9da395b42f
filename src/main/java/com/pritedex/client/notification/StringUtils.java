/*
 * Escapes HTML special characters in notification titles and content with Spring's HtmlUtils, so
 * that <b> shows as &lt;b&gt;.
 */
package com.pritedex.client.notification;

import org.springframework.web.util.HtmlUtils;

/**
 * 通知标题和内容的特殊字符转换。
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * 转换HTML特殊字符，使其在页面上按文本显示；null原样返回。
     */
    public static String convertString(String value) {
        return value == null ? null : HtmlUtils.htmlEscape(value);
    }
}
