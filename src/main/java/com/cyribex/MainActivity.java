/*
 * Hosts the tabbed main screen as an ActivityGroup. onCreate keeps the screen on, locks portrait
 * and has the shared MainViewManager bind the five buttons and show the page for mCurId. A click
 * on btn5 launches the camera with a time-plus-UUID file name in FindImage's directory, and other
 * clicks switch pages through the manager. onActivityResult decodes, rotates, caches and saves the
 * photo through handleActivityResult, then opens the btn5 page only if the save succeeded.
 * onResume finishes when there is no stored username or no matching coach.
 */
package com.cyribex;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.controls.TimeUtils;
import com.cyribex.controls.UI;
import com.cyribex.dao.CoachDao;
import com.cyribex.pojo.Coach;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.FindImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.UUID;

public class MainActivity extends ActivityGroup implements View.OnClickListener {
	/**
	 * Static, so the last selected tab outlives this activity instance. onClick compares against
	 * it to avoid reloading the page already shown.
	 */
	public static int mCurId = R.id.btn1;
	public static MainViewManager mViewManager;
	/**
	 * Set in onClick before the camera starts and read in handleActivityResult to find the file
	 * the camera wrote. It is static, so the name survives if this activity instance is recreated
	 * while the camera runs.
	 */
	public static String newCapturePhotoPath;// 手机拍照
	/**
	 * Set by handleActivityResult after a save to the value returned by FindImage.saveFile1.
	 */
	public static int fileSize;
	public static String fileName;
	public Bitmap myBitmap;
	/**
	 * Set to true at the start of handleActivityResult and cleared when saving fails.
	 * onActivityResult reads it to decide whether to switch to the btn5 page.
	 */
	private boolean mCaptureSaved;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 固定竖屏
		}
		setContentView(R.layout.main_manager);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);

		// 获取实际分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		setContentView(R.layout.main_manager);// 内容区界面

		// The order matters. setCurBtnPos must come before setupViews, which starts the child
		// activity at mCurBtnPos. setBtnColorId must come after, because it uses the buttons that
		// setupViews looks up.
		mViewManager = MainViewManager.getInstance();
		mViewManager.setCurBtnPos(mCurId);
		mViewManager.setupViews(this);
		mViewManager.setBtnColorId(mCurId);
	}

	protected void onDestroy() {
		super.onDestroy();
		LanrariaApp.removeAllActivity(this);
	}

	/**
	 * 接收手机拍照
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture leaves the current tab unchanged.
		if (resultCode == RESULT_OK) {
			handleActivityResult(requestCode, resultCode, data);
			if(myBitmap !=null && !myBitmap.isRecycled()){
				myBitmap.recycle();
				myBitmap = null;
			}
			if (mCaptureSaved) {
				mCurId = R.id.btn5;
				mViewManager.setCurBtnPos(R.id.btn5);
				// processViews picks CameraActivity from mCurBtnPos (index 4, set just above),
				// while the id only chooses the button styling.
				mViewManager.processViews(this, R.id.btn5);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = getSharedPreferences(LanrariaApp.User,
				MODE_PRIVATE);
		String username = preferences.getString(LanrariaApp.Username, "");
		// An empty stored username finishes this activity and calls removeAllActivityPP. The same
		// happens when CoachDao finds no coach for a non-empty username.
		if (username.equals("")) {
			finish();
			LanrariaApp.removeAllActivityPP();
		} else {
			CoachDao cd = new CoachDao();
			Coach coach = cd.getCoachById(username);
			if (coach == null) {
				finish();
				LanrariaApp.removeAllActivityPP();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Any failure to hide the keyboard is ignored so the click is still handled.
		try {
			BitmapUtil.hideSoftInputFromWindow(this, v);
		} catch (Exception e) {
		}
		if (v.getId() == R.id.btn5) {
			try {
				// 创建File对象，用于存储拍照后生成的图片
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);// 打开照相
				// Creates the picture directory so the camera app has somewhere to write the
				// EXTRA_OUTPUT file.
				File tempfile = new File(FindImage.getPath());
				if (!tempfile.exists()) {
					tempfile.mkdirs();
				}
				newCapturePhotoPath = TimeUtils.getPictureTimeLong() + "-"
						+ UUID.randomUUID() + ".jpg";
				String file = FindImage.getPath() + newCapturePhotoPath;
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(file)));
				// Request code 1 is the only code handleActivityResult treats as a photo.
				startActivityForResult(intent, 1);
			} catch (Exception e) {
				// The fallback intent has no EXTRA_OUTPUT, so the camera returns only a small
				// bitmap in the "data" extra. The else branch of handleActivityResult reads that
				// extra.
				Intent getImageByCamera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(getImageByCamera, 1);
			}
		} else {
			final int id = v.getId();
			// Clicking the tab that is already current does nothing.
			if (mCurId != id) {
				mCurId = id;
				mViewManager.setCurBtnPos(id);
				mViewManager.processViews(this, id);
			}
		}
	}

	/**
	 * 接收手机拍照信息
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
		getContentResolver();
		mCaptureSaved = true;

		if (requestCode == 0) {

		} else if (requestCode == 1) {// 拍照
			// Decode bounds use half the screen size minus the status bar. For example, phoneWith
			// 720, phoneHeight 1280 and statebarHeight 50 pass 360 and 590. On a
			// landscape-reporting screen the two dimensions are swapped first.
			if (LanrariaApp.phoneWith > LanrariaApp.phoneHeight) {
				myBitmap = AsyncImageLoader.readSdPic(FindImage.getPath()
						+ newCapturePhotoPath, LanrariaApp.phoneHeight / 2,
						LanrariaApp.phoneWith / 2 - LanrariaApp.statebarHeight);
			} else {
				myBitmap = AsyncImageLoader.readSdPic(FindImage.getPath()
						+ newCapturePhotoPath, LanrariaApp.phoneWith / 2,
						LanrariaApp.phoneHeight / 2 - LanrariaApp.statebarHeight);
			}
			if (myBitmap != null) {
				// A wider-than-tall bitmap, such as 640x480, is passed to FindImage.rotate with 90
				// so it is stored upright in portrait.
				if (myBitmap.getWidth() > myBitmap.getHeight()) {
					myBitmap = FindImage.rotate(myBitmap, 90);
				}
				// The cache key is the same full path used to read the file, so the loader can
				// find this bitmap without decoding again.
				AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(
						FindImage.getPath() + newCapturePhotoPath,
						new SoftReference<Bitmap>(myBitmap));

				fileName = newCapturePhotoPath;
				try {
					// An IOException clears mCaptureSaved, so onActivityResult stays on the
					// current tab.
					fileSize = FindImage.saveFile1(myBitmap, fileName);
				} catch (IOException e) {
					e.printStackTrace();
					mCaptureSaved = false;
				}
			} else {
				// A failure here leaves fileName and fileSize from the previous capture, so the
				// btn5 page is not opened.
				try {
					super.onActivityResult(requestCode, resultCode, intent);
					// A null intent or a missing "data" extra throws here. The catch below handles
					// it by clearing mCaptureSaved.
					myBitmap = (Bitmap) intent.getExtras().get("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					myBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					if (myBitmap.getWidth() > myBitmap.getHeight()) {
						myBitmap = FindImage.rotate(myBitmap, 90);
					}
					// Scaled according to the screen width before saving.
					myBitmap = FindImage.ResizeBitmap(myBitmap,
							LanrariaApp.phoneWith);
					// A new name is generated because the file under newCapturePhotoPath could not
					// be read.
					fileName = TimeUtils.getPictureTimeLong() + "-"
							+ UUID.randomUUID() + ".jpg";
					fileSize = FindImage.saveFile1(myBitmap, fileName);

				} catch (Exception e) {
					mCaptureSaved = false;
				}
			}
		}
	}

	/**
	 * 压缩照片
	 * 
	 * @param bm
	 * @throws IOException
	 */
	public int saveFile(Bitmap bm, String fileName) throws IOException {
		int size = 0;
		FileOutputStream b = null;
		File file = new File(FindImage.getPath());
		if (!file.exists()) {
			file.mkdirs();
		}
		File temp_file = new File(FindImage.getPath() + fileName);
		if (temp_file.isFile()) {
			temp_file.delete();
		}
		try {
			// Writes the bitmap as PNG, then measures the written file. While the size is above
			// 100 KB, it scales the bitmap by 0.9 per side (1000x800 becomes 900x720, then
			// 810x648) and re-measures the in-memory bytes. Finally it rewrites the file.
			size = FindImage.bitmapToBytes(bm).length / 1024;
			b = new FileOutputStream(FindImage.getPath() + fileName);
			bm.compress(Bitmap.CompressFormat.PNG, 100, b);
			FileInputStream is = new FileInputStream(FindImage.getPath()
					+ fileName);
			// available() on a fresh FileInputStream is used as the file length in bytes.
			size = is.available();
			is.close();
			Log.e("size----  初始----------", size / 1024 + "");
			size = size / 1024;
			// Each pass keeps 81 percent of the pixels, so the loop ends once bitmapToBytes
			// reports 100 KB or less.
			while (size > 100) {
				Matrix matrix = new Matrix();
				matrix.postScale(0.9f, 0.9f); // 长和宽放大缩小的比例
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), matrix, true);
				size = FindImage.bitmapToBytes(bm).length / 1024;
			}
			b.close();
			b = new FileOutputStream(FindImage.getPath() + fileName);
			bm.compress(Bitmap.CompressFormat.PNG, 100, b);
			is = new FileInputStream(FindImage.getPath() + fileName);
			// This value is in bytes, not kilobytes like the loop threshold, and it is what the
			// method returns.
			size = is.available();
			is.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (b != null) {
					b.flush();
					b.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return size;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		boolean flag;
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
					&& keyEvent.getRepeatCount() == 0) {
				// Only the first ACTION_DOWN without repeats opens the dialog, so holding Back
				// does not stack dialogs.
				UI.createDialog(this, "确认退出健身酷", 6);
			}
			// Every Back event is consumed, so the system never finishes this activity on Back.
			flag = true;
		} else {
			flag = super.dispatchKeyEvent(keyEvent);// 系统处理
		}
		return flag;
	}
}
