/*
 * Stand-in for the host platform (see README): gathers the relative data that a form posts.
 */
package com.eos.workflow.web.taglib;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public final class TagUtil {

    /** A form field named "relaData/amount" posts the relative data "amount". */
    public static final String RELATIVE_DATA_PREFIX = "relaData/";

    private TagUtil() {
    }

    public static Map<String, Object> getAutoFormSubmitData(HttpServletRequest request) {
        Map<String, Object> data = new HashMap<String, Object>();
        for (Enumeration<String> names = request.getParameterNames(); names.hasMoreElements();) {
            String name = names.nextElement();
            if (name.startsWith(RELATIVE_DATA_PREFIX)) {
                data.put(name.substring(RELATIVE_DATA_PREFIX.length()), request.getParameter(name));
            }
        }
        return data;
    }
}
