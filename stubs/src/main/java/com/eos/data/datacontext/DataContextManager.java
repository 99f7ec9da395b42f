/*
 * Stand-in for the host platform (see README): the host's data context, which has no session outside the host.
 */
package com.eos.data.datacontext;

public final class DataContextManager {

    private static final DataContextManager INSTANCE = new DataContextManager();

    private DataContextManager() {
    }

    public static DataContextManager current() {
        return INSTANCE;
    }

    /** This web client runs outside the host, so there is no host session context. */
    public ISessionMap getSessionCtx() {
        return null;
    }
}
