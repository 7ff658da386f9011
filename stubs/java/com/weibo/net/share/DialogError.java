package com.weibo.net.share;

/** Stand-in for the Sina Weibo SDK's sign-in dialog error. */
public class DialogError extends Throwable {
}
