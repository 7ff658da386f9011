package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's request base: a request the WeChat app hands to the app.
 */
public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
