package com.weibo.net.share;

/** Stand-in for the Sina Weibo SDK's request error. */
public class WeiboException extends Exception {
}
