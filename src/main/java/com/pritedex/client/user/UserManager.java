/*
 * Tracks logins with two records that must agree: the UserBean stored in the HTTP session under
 * USER_KEY and a static map keyed by that bean's unique ID. login writes both and copies the
 * client ID into the EOS session user object, isLogin requires both, and logout drops the map
 * entry and invalidates the session. A fair read-write lock guards the plain HashMap, so isLogin
 * calls can run together while login and logout each run alone.
 */
package com.pritedex.client.user;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.Util;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.eos.data.datacontext.DataContextManager;
import com.eos.data.datacontext.ISessionMap;
import com.eos.data.datacontext.IUserObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.servlet.http.HttpSession;

public class UserManager {

	private static ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

	private static ReentrantReadWriteLock.ReadLock readLock = lock.readLock();

	private static ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

	private static Map<String, UserBean> userMap = new HashMap<String, UserBean>();

	public static void login(HttpSession session, UserBean user) {
		writeLock.lock();
		try {
			if (session == null) {
				throw new BPSClientRuntimeException("Session is null, so can not login!");
			}
			if (user == null) {
				throw new BPSClientRuntimeException("User information is null, so can not login!");
			}

			// Each login gets a new ID from Util.createID, so the map key differs per login even
			// for the same user.
			user.setUniqueID(Util.createID());
			session.setAttribute(USER_KEY, user);

			userMap.put(user.getUniqueID(), user); // 将USER置换到MAP中，用于登录检测。
			setClientID();
		} finally {
			writeLock.unlock();
		}
	}

	/** 将客户端ID写入当前会话的用户对象。 */
	private static void setClientID() {
		IUserObject obj = null;
		ISessionMap map = DataContextManager.current().getSessionCtx();
		if (map != null) {
			obj = map.getUserObject();
		}
		// If there is no EOS session context or user object, the client ID is not written and no
		// error is raised.
		if (obj != null) {
			obj.getAttributes().put("clientId", BPSServiceFacade.getInstance().getClientID());
		}
	}

	public static boolean isLogin(HttpSession session) {
		readLock.lock();
		try {
			if (session == null) {
				return false;
			}
			// 检测是否登录的方式：
			// 1. 通过session中的USER，是否存在。
			// 2. MAP中，是否存在USER。
			UserBean user = (UserBean) session.getAttribute(USER_KEY);
			if (user == null) {
				return false;
			}
			if (user.getUniqueID() == null) {
				return false;
			}
			// A session user whose ID is absent from the map reads as not logged in.
			if (userMap.get(user.getUniqueID()) != null) {
				return true;
			}
			return false;
		} finally {
			readLock.unlock();
		}
	}

	public static void logout(HttpSession session) {
		writeLock.lock();
		try {
			if (session == null) {
				throw new BPSClientRuntimeException("Session is null, so can not login!");
			}

			UserBean user = (UserBean) session.getAttribute(USER_KEY);
			if (user != null && user.getUniqueID() != null) {
				userMap.remove(user.getUniqueID());
			}
			// The user is read before invalidate, because reading attributes from an invalidated
			// session throws IllegalStateException.
			session.invalidate();
		} finally {
			writeLock.unlock();
		}
	}

	/**
	 * session中保存用户信息的键。
	 */
	protected static final String USER_KEY = "user";
}
