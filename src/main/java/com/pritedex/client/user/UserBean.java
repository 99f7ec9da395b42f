/*
 * Serializable record of a signed-in user, handed with the session to UserManager.login by
 * LoginController.
 */
package com.pritedex.client.user;

import java.io.Serializable;

/**
 * 登录用户信息。
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = -3619218379237471745L;

	private String userID;

	private String userName;

	/**
	 * LoginController sets only the ID and name, so after its login this stays null.
	 */
	private String uniqueID;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}
}
