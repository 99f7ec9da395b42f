/*
 * Keeps one UserDataContext per thread, created on the first call to current(); the login filters
 * set its user and getUser reads it back.
 */
package com.pritedex.client.user;

/**
 * 获取当前线程UserBean的工具类。
 *
 */
public class UserDataContext {

	protected static final UserBean NULL_USER = new UserBean();

	protected static ThreadLocal<UserDataContext> currentContext = new ThreadLocal<UserDataContext>();

	private UserDataContext() {
	}

	private static Object lock = new Object();

	public static UserDataContext current() {
		UserDataContext current = currentContext.get();
		if (current == null) {
			synchronized (lock) {
				if (currentContext.get() == null) {
					current = new UserDataContext();
					currentContext.set(current);
				}
			}
		}

		return current;
	}

	private UserBean user = NULL_USER;

	/**
	 * A null user, as the filters set for anonymous requests, reads as the shared empty NULL_USER,
	 * so getUser never returns null.
	 */
	public UserBean getUser() {
		if (user == null) {
			return NULL_USER;
		}
		return user;
	}

	void setUser(UserBean user) {
		this.user = user;
	}

}
