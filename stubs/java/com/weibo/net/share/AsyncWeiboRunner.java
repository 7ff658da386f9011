package com.weibo.net.share;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the Sina Weibo SDK's background request runner: nothing is sent; on its own thread,
 * as the SDK answers, it reports each request as posted with an empty JSON reply.
 */
public class AsyncWeiboRunner {
	public interface RequestListener {
		void onComplete(String response);

		void onIOException(IOException e);

		void onError(WeiboException e);
	}

	public AsyncWeiboRunner(Weibo weibo) {
	}

	public void request(Context context, String url, WeiboParameters params, String httpMethod,
			final RequestListener listener) {
		new Thread() {
			public void run() {
				listener.onComplete("{}");
			}
		}.start();
	}
}
