/*
 * Stand-in for the host platform (see README): the host's session context.
 */
package com.eos.data.datacontext;

public interface ISessionMap {

    IUserObject getUserObject();
}
