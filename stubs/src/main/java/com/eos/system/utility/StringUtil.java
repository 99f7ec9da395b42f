/*
 * Stand-in for the host platform (see README): string checks.
 */
package com.eos.system.utility;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNullOrBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotNullAndBlank(String s) {
        return !isNullOrBlank(s);
    }
}
