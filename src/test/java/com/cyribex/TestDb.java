package com.cyribex;

import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;

import org.robolectric.RuntimeEnvironment;

/** A fresh copy of the shipped database, copied as the app's first start copies it. */
public final class TestDb {
	public static void fresh() {
		LanrariaApp.db = null;
		MyStatic.getMyStatic().copy(RuntimeEnvironment.getApplication());
		LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.username = "coach1";
	}
}
