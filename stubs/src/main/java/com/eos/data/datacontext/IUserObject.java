/*
 * Stand-in for the host platform (see README): the host's user object.
 */
package com.eos.data.datacontext;

import java.util.Map;

public interface IUserObject {

    Map<String, Object> getAttributes();
}
