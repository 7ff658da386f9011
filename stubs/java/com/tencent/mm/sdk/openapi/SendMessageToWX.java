package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's send-message request.
 */
public class SendMessageToWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;

		public int getType() {
			return 2;
		}
	}
}
