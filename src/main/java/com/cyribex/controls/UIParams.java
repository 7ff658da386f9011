/*
 * Builds and shows a notice dialog whose buttons depend on an integer id, and opens URLs in a
 * browser. createDialog picks one of five button layouts by id: the first three can open the given
 * url through openBrowser, while the last two use the same string as the key for deleting a
 * workout log row and then ask the calling activity to refresh. The Context is used to build the
 * dialog, and in the delete cases it is also cast to one specific activity type, so callers must
 * pass the matching activity.
 */
package com.cyribex.controls;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.record.CourseRecordActivity;
import com.cyribex.setting.Setting_c3;
import com.cyribex.student.StudentCourseRecordDetailActivity;

public class UIParams {
	/**
	 * Dialog ids run from 1 to 5. DIALOG_0 is 1 and each later constant adds one, so DIALOG_4 is
	 * 5, and callers pass these raw values as id.
	 */
	private static final int DIALOG_0 = 1;
	private static final int DIALOG_1 = DIALOG_0 + 1;
	private static final int DIALOG_2 = DIALOG_0 + 2;
	private static final int DIALOG_3 = DIALOG_0 + 3;
	private static final int DIALOG_4 = DIALOG_0 + 4;

	/**
	 * 弹出Dialog
	 */
	 public static void createDialog(final Context con, final String url, String msg,
			int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		Dialog dialog = null;
		// Every case sets the title "提示" (notice) and the message, and only the buttons differ. An
		// id outside 1 to 5 falls to default, and the dialog built below then has no title,
		// message or buttons.
		switch (id) {
		case DIALOG_0:
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					openBrowser(con, url);
				}
			});
			break;
		// For id 2, OK opens the url, while the later button ("稍候") opens the Setting_c3 screen
		// instead.
		case DIALOG_1:
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					openBrowser(con, url);
				}
			});
			builder.setNegativeButton("稍候", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					Intent intent = new Intent(con, Setting_c3.class );
					con.startActivity(intent);
				}
			});
			break;
		// Id 3 has the same OK action as id 2, but its later button only closes the dialog.
		case DIALOG_2:
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					openBrowser(con, url);
				}
			});
			builder.setNegativeButton("稍候", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			break;
			//删除课程记录
		case DIALOG_3:
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					// For id 4, con must be a StudentCourseRecordDetailActivity, or the cast below
					// throws ClassCastException when OK is tapped. The row is deleted before the
					// refresh call so that the reloaded screen no longer lists it.
					Log_WorkoutDao log_WorkoutDao = new Log_WorkoutDao();
					log_WorkoutDao.deleteByIndex3(url);
					((StudentCourseRecordDetailActivity)con).restartOnresume();
					dialog.dismiss();
				}

			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					if(dialog!=null)
						dialog.dismiss();
				}
			});
			break;
			//删除训练记录
		case DIALOG_4:
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					// For id 5, con must be a CourseRecordActivity. As in id 4, the url argument
					// is the delete key, and the refresh follows the delete.
					Log_WorkoutDao log_WorkoutDao = new Log_WorkoutDao();
					log_WorkoutDao.deleteByIndex3(url);
					((CourseRecordActivity)con).restartOnresume();
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(dialog!=null)
			    		dialog.dismiss();			
				}
				});
			break;
		default:
			break;
		}
		// The dialog is created and shown after the switch for every id, so the listeners above
		// only run later, on user taps.
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * The intent is pinned to the com.android.browser activity; if that is missing, the system
	 * chooses another handler.
	 */
	private static void openBrowser(Context con, String url) {
		Intent it = new Intent("android.intent.action.VIEW", Uri.parse(url));
		it.setClassName("com.android.browser","com.android.browser.BrowserActivity");
		try {
			con.startActivity(it);
		} catch (ActivityNotFoundException e) {
			// Clearing the component turns the pinned intent into an implicit VIEW intent, so any
			// installed app that handles the url can open it. If none does, the second failure is
			// caught and nothing opens.
			it.setComponent(null);
			try {
				con.startActivity(it);
			} catch (ActivityNotFoundException e2) {
			}
		}
	}
}
