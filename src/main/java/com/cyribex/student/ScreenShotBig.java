package com.cyribex.student;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Takes the whole of a record's scroll view as one bitmap, the part scrolled out of sight too.
 */
public class ScreenShotBig {

	/** The record's scroll content drawn on white; null when it has no size yet. */
	public static Bitmap shootGetBitmap(Activity activity, StudentCourseRecordDetailScrollActivity record) {
		View view = record.getView();
		if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
			view = ((ViewGroup) view).getChildAt(0);
		}
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		return bitmap;
	}
}
