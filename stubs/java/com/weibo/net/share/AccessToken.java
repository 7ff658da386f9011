package com.weibo.net.share;

/** Stand-in for the Sina Weibo SDK's OAuth 2.0 access token: the token and its expiry. */
public class AccessToken {
	private String token;
	private String expiresIn;

	public AccessToken(String token, String secret) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}
