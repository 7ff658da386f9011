package com.weibo.net.share;

import java.util.LinkedHashMap;

/** Stand-in for the Sina Weibo SDK's request parameters: names and values in order. */
public class WeiboParameters {
	private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}
}
