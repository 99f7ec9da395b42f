/*
 * Stand-in for the host platform (see README): string checks.
 */
package com.peldelia.workflow.commons.utility;

public class StringUtil {

    protected StringUtil() {
    }

    public static boolean isNullOrBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotNullAndBlank(String s) {
        return !isNullOrBlank(s);
    }
}
