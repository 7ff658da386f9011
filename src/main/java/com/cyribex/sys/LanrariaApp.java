package com.cyribex.sys;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: the shared database handle, the signed-in user, the preference names,
 * the screen sizes and the list of open activities.
 */
public class LanrariaApp extends Application {

	/** Preference files and keys. */
	public static final String User = "User";
	public static final String Username = "Username";
	public static final String Password = "Password";
	public static final String DATASYN = "DATASYN";
	public static final String APPAPN = "APPAPN";
	public static final String APNCOUNT = "APNCOUNT";

	public static final String DATABASE_FILENAME = "mfit";
	/** The folder MyStatic.copy writes the database to; set from the app's own data folder. */
	public static String DATABASE_PATH = "";

	public static SQLiteDatabase db;
	public static String username = "";
	public static String password = "";
	public static String ShopName = "";

	public static int phoneWith;
	public static int phoneHeight;
	public static int statebarHeight;

	private static List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		DATABASE_PATH = getDatabasePath(DATABASE_FILENAME).getParent();
	}

	public static String getDatabaseFilename() {
		return DATABASE_PATH + File.separator + DATABASE_FILENAME;
	}

	public static SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(getDatabaseFilename(), null);
	}

	public static void addOneActivity(Activity activity) {
		activityList.add(activity);
	}

	/** Finishes every other open activity, as the given one goes away. */
	public static void removeAllActivity(Activity activity) {
		activityList.remove(activity);
		removeAllActivityPP();
	}

	/** Finishes every open activity. */
	public static void removeAllActivityPP() {
		for (Activity a : new ArrayList<Activity>(activityList)) {
			a.finish();
		}
		activityList.clear();
	}
}
