/*
 * Keeps the current user's uid and token in a static cache backed by a file named by FILENAME.
 * saveUser sets the cache, the file and BaseApplication.isLoggedIn. getUser reloads from the file
 * whenever the cache is null. getUserId and getToken return an empty string if nothing is stored.
 * logout empties the cache and the file, clears the flag and resets BaseApplication.helper.
 */
package com.valbenex.lovebird.data.model;

import android.text.TextUtils;

import com.valbenex.BaseApplication;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.StringUtils;

import java.io.Serializable;

/**
 * 个人信息
 *
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 6196977638314107618L;
	/**
	 * 用户ID
	 */
	public String uid;
	
	public String token;

	public static UserInfo userInfo;
	public static final String FILENAME = StringUtils.toFileName("save_user_file");

	/**
	 * 保存单个用户对象
	 * @param user
	 */
	public static void saveUser(UserInfo user) {
		// A null user is ignored, so the cached and stored user stay as they were.
		if (user != null) {
			BaseApplication.isLoggedIn = true;
			userInfo = user;
			CommonUtils.saveObject(BaseApplication.getInstance(), FILENAME, user);
		}
	}

	/**
	 * 获取用户
	 */
	public static UserInfo getUser() {
		if (userInfo == null) {
			userInfo = (UserInfo) CommonUtils.loadObject(
					BaseApplication.getInstance(), FILENAME);
			return userInfo;
		}
		return userInfo;
	}

	public static String getUserId() {
		getUser();
		if(userInfo == null){
			return "";
		}
		return userInfo.uid;
	}

	public static String getToken() {
		getUser();
		if(userInfo == null){
			return "";
		}
		return userInfo.token;
	}

	public static boolean isLogin() {
		boolean isLogin = false;
		// Reloads from the file only when the cache lacks a uid or token; any exception while
		// loading leaves the result false.
		if (userInfo == null || TextUtils.isEmpty(userInfo.uid) || TextUtils.isEmpty(userInfo.token)) {
			try {
				userInfo = (UserInfo) CommonUtils.loadObject(
						BaseApplication.getInstance(), FILENAME);
				if (userInfo == null || TextUtils.isEmpty(userInfo.uid) || TextUtils.isEmpty(userInfo.token)) {
					isLogin = false;
				} else {
					isLogin = true;
				}
			} catch (Exception e) {
			}
		} else {
			isLogin = true;
		}
		return isLogin;
	}

	public static void logout() {
		userInfo = null;
		CommonUtils.saveObject(BaseApplication.getInstance(), FILENAME, null);
		BaseApplication.isLoggedIn = false;
		BaseApplication.helper.reset();
	}

}
