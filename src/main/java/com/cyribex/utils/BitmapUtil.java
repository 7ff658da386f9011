package com.cyribex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Small helpers shared by the screens: the device id sent at login, the soft keyboard, scaled
 * resource images, read-only text fields, list heights and array lookups.
 */
public class BitmapUtil {

	/**
	 * The phone's device id, used as the login token. Where the telephony id is not available or
	 * is refused by the system, ANDROID_ID is used instead; never null, at worst "".
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				id = tm.getDeviceId();
			}
		} catch (Exception e) {
			// SecurityException on newer systems, which keep the IMEI from apps
			id = null;
		}
		if (id == null || id.trim().equals("")) {
			try {
				id = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				id = null;
			}
		}
		return id == null ? "" : id;
	}

	/**
	 * 隐藏软键盘: hides the keyboard opened for the window v belongs to.
	 */
	public static void hideSoftInputFromWindow(Context context, View v) {
		if (context == null || v == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Decodes a drawable resource scaled to width x height pixels, or null when it cannot be
	 * decoded. The decode is subsampled first, so large pictures are not loaded whole. A size that
	 * is not positive gives the picture at its own size.
	 */
	public static Bitmap loadImage(Context context, int resId, int width, int height) {
		if (width <= 0 || height <= 0) {
			return BitmapFactory.decodeResource(context.getResources(), resId);
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
		if (bitmap == null) {
			return null;
		}
		if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
			return bitmap;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}

	/**
	 * Lets the field take focus and the cursor again, so it can be typed into.
	 */
	public static void setEditTextEdit(TextView et) {
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		et.setCursorVisible(true);
	}

	/**
	 * Makes the field unfocusable, so no keyboard opens for it; its text is only set in code. A
	 * click listener on it still fires.
	 */
	public static void setEditTextReadOnly(TextView et) {
		et.clearFocus();
		et.setFocusable(false);
		et.setFocusableInTouchMode(false);
		et.setCursorVisible(false);
	}

	/**
	 * As setEditTextReadOnly(TextView), and gives the field the background drawable bg, so it
	 * still looks like an input box.
	 */
	public static void setEditTextReadOnly(TextView et, int bg) {
		setEditTextReadOnly(et);
		et.setBackgroundResource(bg);
	}

	/**
	 * For a ListView inside a ScrollView: sets its height to the sum of its rows and dividers, so
	 * every row shows and the outer view does the scrolling.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			return;
		}
		params.height = totalHeight + listView.getDividerHeight() * Math.max(count - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * Index of the first entry equal to s, or 0 when none is, so the result can always be used as
	 * a wheel position for a non-empty array.
	 */
	public static int stringInArray(String[] array, String s) {
		if (array == null || s == null) {
			return 0;
		}
		for (int i = 0; i < array.length; i++) {
			if (s.equals(array[i])) {
				return i;
			}
		}
		return 0;
	}
}
