package com.cyribex.Achar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what an activity shows, below the status bar, as a JPEG file.
 */
public class ScreenShot {

	/**
	 * Writes the activity's window to filePath + fileName, making the folder if needed.
	 * 
	 * @return the file's size in the "123k" form the images table keeps, or "" if it could not be
	 *         written
	 */
	public static String shoot(Context context, Activity activity, String filePath, String fileName) {
		View view = activity.getWindow().getDecorView();
		Rect frame = new Rect();
		view.getWindowVisibleDisplayFrame(frame);
		int top = Math.max(0, Math.min(frame.top, view.getHeight() - 1));
		Bitmap whole = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(whole));
		Bitmap shot = Bitmap.createBitmap(whole, 0, top, whole.getWidth(), whole.getHeight() - top);
		File file = new File(filePath + fileName);
		file.getParentFile().mkdirs();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			shot.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} catch (IOException e) {
			return "";
		} finally {
			try {
				if (fos != null) fos.close();
			} catch (IOException e) {
			}
		}
		return file.length() / 1024 + "k";
	}
}
