package com.tencent.weibo.oauthv2;

import java.io.Serializable;

/**
 * Stand-in for the Tencent Weibo SDK's OAuth 2.0 state: the access token, kept in memory and
 * through Java serialisation, as the app stores it; nothing reaches a network.
 */
public class OAuthV2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String accessToken = "";

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
