package com.weibo.net.share;

import android.os.Bundle;

/** Stand-in for the Sina Weibo SDK's sign-in dialog callbacks. */
public interface WeiboDialogListener {
	void onComplete(Bundle values);

	void onError(DialogError e);

	void onCancel();

	void onWeiboException(WeiboException e);
}
