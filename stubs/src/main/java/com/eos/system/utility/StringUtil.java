/*
 * Stand-in for the host platform (see README): string checks, the same as the workflow
 * server's StringUtil.
 */
package com.eos.system.utility;

public final class StringUtil extends com.peldelia.workflow.commons.utility.StringUtil {

    private StringUtil() {
    }
}
