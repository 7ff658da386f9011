package com.cyribex.controls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * System checks used before talking to the web service.
 */
public class SysUtil {

	/**
	 * True when the active network is connected. Otherwise a toast tells the user there is no
	 * network and false comes back, so callers only close their progress dialog and stop. Must be
	 * called on the main thread, because of the toast.
	 */
	public static boolean testConnectivity(Context context) {
		boolean connected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				connected = info != null && info.isConnected();
			}
		} catch (Exception e) {
			connected = false;
		}
		if (!connected) {
			Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
		return connected;
	}
}
