package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's app-extend message content: a file and extra info.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String filePath;
	public String extInfo;
}
