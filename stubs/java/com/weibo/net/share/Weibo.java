package com.weibo.net.share;

import android.app.Activity;

/**
 * Stand-in for the Sina Weibo SDK's entry point: it keeps the app key and the access token in
 * memory and signs no one in (authorize answers "cancelled"); nothing reaches a network.
 */
public class Weibo {
	public static String SERVER = "https://api.weibo.com/2/";
	private static Weibo instance;
	private static String appKey = "";
	private AccessToken accessToken;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public static String getAppKey() {
		return appKey;
	}

	public void setupConsumerConfig(String key, String secret) {
		appKey = key;
	}

	public void setRedirectUrl(String url) {
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(AccessToken token) {
		accessToken = token;
	}

	public void authorize(Activity activity, WeiboDialogListener listener) {
		listener.onCancel();
	}
}
