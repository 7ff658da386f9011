/*
 * Shows a grid of pictures for the logged-in coach when MemberCode is empty, or for one member
 * otherwise, and lets the user add a picture from the gallery or the camera. onResume loads both
 * lists and the member-name map from the local DAOs and builds a fresh adapter around them.
 * Pull-to-refresh runs an AsyncTask that syncs with the web services, re-queries, and swaps new
 * rows into those same collections. Adding goes initDialog, then startActivityForResult, then
 * onActivityResult, whose worker thread decodes and saves the bitmap and opens PictureViewEdit.
 * onDestroy releases cached images and empties the lists.
 */
package com.cyribex.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellalor.pager.AsyncImageLoader;
import com.mellalor.pager.ViewpagerActivity;
import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Coach_MemberInfoDao;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Coach_MemberInfo;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.User_images;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RefreshGridView;
import com.cyribex.webservices.UserInfoLocal2Web;
import com.cyribex.webservices.UserInfoWeb2Local;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class PictureViewActivity extends Activity {
	RefreshGridView gridView;
	ImagesDao imagesDao;
	User_imagesDao user_imagesDao;
	/**
	 * Empty selects the coach's own pictures; any other value selects that member's. It must not
	 * be null, because equals is called on it in onResume and during refresh.
	 */
	String MemberCode;
	/**
	 * These two lists are the instances passed to the adapter in onResume, so refresh fills them
	 * in place rather than replacing them.
	 */
	ArrayList<User_images> UserImagesList;
	ArrayList<Images> imgPathList;
	PictureViewGridAdapter pictureViewGridAdapter;
	/**
	 * Maps member code to real name for the adapter; rebuilt on each onResume and refilled in
	 * place by refresh.
	 */
	HashMap<String, String> hashMap;
	LinearLayout head, bg;
	/**
	 * Holds the most recently decoded picture; it is recycled once the picture has been handed to
	 * the next screen.
	 */
	Bitmap myBitmap;

	/**
	 * Kept so onPause can cancel the running refresh; each refresh replaces it.
	 */
	AsyncTask<Void, Void, Void> astask;
	private byte[] mContent;
	/**
	 * File name, relative to FindImage.getPath(), chosen before the camera starts and read back
	 * when request 1 returns; being static, it is shared by every instance.
	 */
	public static String newCapturePhotoPath;// 拍照后的路径

	/**
	 * Order matters: initDialog treats index 1 as the camera and any other index as the gallery.
	 */
	CharSequence[] items = { "相册", "拍照" };
	/**
	 * handleActivityResult sets this and fileName, and both are passed to PictureViewEdit.
	 */
	int fileSize = 0;
	String fileName = "";
	ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_view);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		user_imagesDao = new User_imagesDao();
		imagesDao = new ImagesDao();
		bg = (LinearLayout) findViewById(R.id.bg);
		MemberCode = getIntent().getStringExtra("MemberCode");

		TextView tvTile = (TextView) findViewById(R.id.tvTitle);
		tvTile.setText("图集");
		gridView = (RefreshGridView) findViewById(R.id.GridView);

		head = (LinearLayout) findViewById(R.id.head);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0f);
		head.addView(gridView.getView(), p);
		gridView.setonRefreshListener(new RefreshGridView.OnRefreshListener() {
			public void onRefresh() {
				astask = new AsyncTask<Void, Void, Void>() {
					// Results go into fresh collections on the background thread, so the adapter's
					// lists are touched only on the UI thread in onPostExecute.
					ArrayList<User_images> newUserImages = new ArrayList<User_images>();
					ArrayList<Images> newImgPaths = new ArrayList<Images>();
					HashMap<String, String> newHashMap = new HashMap<String, String>();

					@Override
					protected Void doInBackground(Void... params) {

						try {
							UserInfoWeb2Local infoWeb2Local = new UserInfoWeb2Local();
							Gson gson = new Gson();
							User_imagesDao user_imagesDao1 = new User_imagesDao();

							ArrayList<User_images> userImageList = user_imagesDao1
									.getAllUserImageByIdIsNull(LanrariaApp.username);

							// The upload runs only when getAllUserImageByIdIsNull returns at least
							// one row.
							if (userImageList.size() > 0) {

								String detail = gson.toJson(userImageList);

								String lastUpdatTime = user_imagesDao1
										.getLastUpdateTime();
								// A null or empty last update time falls back to a fixed earliest
								// date string.
								if (lastUpdatTime == null
										|| lastUpdatTime.equals("")) {
									lastUpdatTime = "1970-01-01";
								}

								UserInfoLocal2Web local2Web = new UserInfoLocal2Web();
								local2Web
										.update_userImage_info(
												LanrariaApp.username,
												LanrariaApp.password, detail,
												lastUpdatTime);

							}
							// The time is read again after the upload step, with the same
							// fallback, before the two download calls.
							String lastUpdatTime = user_imagesDao1
									.getLastUpdateTime();
							if (lastUpdatTime == null
									|| lastUpdatTime.equals("")) {
								lastUpdatTime = "1970-01-01";
							}
							infoWeb2Local.GetUserImg(
									LanrariaApp.username, lastUpdatTime);

							infoWeb2Local.GetImgByType(
									LanrariaApp.username, lastUpdatTime, "3");

						} catch (Exception e) {
							e.printStackTrace();
						}

						/*
						 * 查询
						 */

						if (MemberCode.equals("")) {
							newUserImages.addAll(user_imagesDao
									.getCoachPic1(LanrariaApp.username));
							newImgPaths.addAll(imagesDao
									.getCoachImage(LanrariaApp.username));
						} else {
							newUserImages.addAll(user_imagesDao.getMemberPic(
									LanrariaApp.username, MemberCode));
							newImgPaths.addAll(imagesDao.getMemberImage(
									LanrariaApp.username, MemberCode));
						}
						Coach_MemberInfoDao coach_MemberInfoDao = new Coach_MemberInfoDao();
						ArrayList<Coach_MemberInfo> coachMemberinfoList = coach_MemberInfoDao
								.getCoachMemberInfoByCoachCode(LanrariaApp.username);
						for (int i = 0; i < coachMemberinfoList.size(); i++) {
							Coach_MemberInfo coach_MemberInfo = coachMemberinfoList
									.get(i);
							newHashMap.put(coach_MemberInfo.getMemberCode(),
									coach_MemberInfo.getRealName());
						}

						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing and refilling keeps the list and map instances the adapter
						// already holds.
						UserImagesList.clear();
						imgPathList.clear();
						hashMap.clear();
						UserImagesList.addAll(newUserImages);
						imgPathList.addAll(newImgPaths);
						hashMap.putAll(newHashMap);
						// An empty result picks the nulltpic background for the coach and nullspic
						// for a member; any image restores bg.
						if (MemberCode.equals("")) {
							if (imgPathList.size() > 0) {
								bg.setBackgroundResource(R.drawable.bg);
							} else {
								bg.setBackgroundResource(R.drawable.nulltpic);
							}
						} else {
							if (imgPathList.size() > 0) {
								bg.setBackgroundResource(R.drawable.bg);
							} else {
								bg.setBackgroundResource(R.drawable.nullspic);
							}
						}

						pictureViewGridAdapter.notifyDataSetChanged();
						gridView.onRefreshComplete();

					}

					@Override
					protected void onCancelled() {
						// A cancelled task never reaches onPostExecute, so the refresh indicator
						// is ended here.
						gridView.onRefreshComplete();
					}

				}.execute();
			}
		});
		Button btnBack = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				finish();
			}
		});
		Button btnAdd = (Button) findViewById(R.id.add);
		btnAdd.setText("新增");
		btnAdd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				initDialog();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MemberCode.equals("")) {
			UserImagesList = user_imagesDao.getCoachPic1(LanrariaApp.username);
			UserImagesList.size();
			imgPathList = imagesDao.getCoachImage(LanrariaApp.username);
			if (imgPathList.size() > 0) {
				bg.setBackgroundResource(R.drawable.bg);
			} else {
				bg.setBackgroundResource(R.drawable.nulltpic);
			}
		} else {
			UserImagesList = user_imagesDao.getMemberPic(LanrariaApp.username,
					MemberCode);
			UserImagesList.size();
			imgPathList = imagesDao.getMemberImage(LanrariaApp.username,
					MemberCode);
			if (imgPathList.size() > 0) {
				bg.setBackgroundResource(R.drawable.bg);
			} else {
				bg.setBackgroundResource(R.drawable.nullspic);
			}
		}

		Coach_MemberInfoDao coach_MemberInfoDao = new Coach_MemberInfoDao();
		ArrayList<Coach_MemberInfo> coachMemberinfoList = coach_MemberInfoDao
				.getCoachMemberInfoByCoachCode(LanrariaApp.username);
		// A new map is created on each resume; refresh later mutates this instance.
		hashMap = new HashMap<String, String>();
		for (int i = 0; i < coachMemberinfoList.size(); i++) {
			Coach_MemberInfo coach_MemberInfo = coachMemberinfoList.get(i);
			hashMap.put(coach_MemberInfo.getMemberCode(),
					coach_MemberInfo.getRealName());
		}

		// The adapter is rebuilt on every resume with the list references just loaded.
		pictureViewGridAdapter = new PictureViewGridAdapter(this,
				UserImagesList, imgPathList, gridView, hashMap);

		gridView.setAdapter(pictureViewGridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int arg2,
					long id) {
				// Both lists travel as extras along with the tapped position arg2, so their
				// elements must be serializable.
				Intent intent = new Intent(PictureViewActivity.this, ViewpagerActivity.class);
				intent.putExtra("UserImagesList", UserImagesList);
				intent.putExtra("imgPathList", imgPathList);
				intent.putExtra("arg2", arg2);
				intent.putExtra("MemberCode", MemberCode);
				startActivity(intent);
				// The last picked bitmap is freed once another screen takes over.
				if (myBitmap != null && !myBitmap.isRecycled()) {
					myBitmap.recycle();
					myBitmap = null;
					System.gc();
				}

			}
		});
		gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				((PictureViewGridAdapter) parent.getAdapter())
						.releaseDrawable(gridView);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();

		// Each cache entry is released by a path built from FindImage.SDPATH, the mmm/ folder and
		// the image URL.
		for (int i = 0; i < imgPathList.size(); i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(
					FindImage.SDPATH + "mmm/"
							+ imgPathList.get(i).getImageURL());
		}
		if (myBitmap != null && !myBitmap.isRecycled()) {
			myBitmap.recycle();
			myBitmap = null;
			System.gc();
		}
		if (imgPathList != null) {
			// removeAll with the list itself empties it before the reference is dropped.
			imgPathList.removeAll(imgPathList);
			imgPathList = null;
		}
		if (UserImagesList != null) {
			UserImagesList.removeAll(UserImagesList);
			UserImagesList = null;
		}

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick does nothing: no dialog appears and no thread starts.
		if (resultCode == RESULT_OK) {
			dialog = new ProgressDialog(this);
			dialog.setMessage("加载中...");
			dialog.show();
			// Decoding and saving run off the UI thread. The handler, created with the activity on
			// the main thread, dismisses the dialog there.
			new Thread() {
				@Override
				public void run() {
					try {
						handleActivityResult(requestCode, resultCode, data);
						Intent intent = new Intent(PictureViewActivity.this,
								PictureViewEdit.class);
						intent.putExtra("MemberCode", MemberCode);
						intent.putExtra("fileName", fileName);
						intent.putExtra("fileSize", fileSize);
						startActivity(intent);
						if (myBitmap != null && !myBitmap.isRecycled()) {
							myBitmap.recycle();
							myBitmap = null;
							System.gc();
						}
						// The dialog is dismissed on success and on failure; on failure
						// PictureViewEdit is not started, because the exception comes before
						// startActivity.
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}
				}
			}.start();
		}
	}

	/**
	 * Request code 0 is a gallery pick, 1 a camera shot written to newCapturePhotoPath, and any
	 * other code a camera thumbnail. Each failure is rethrown as RuntimeException so the caller's
	 * catch handles it.
	 */
	public void handleActivityResult(int requestCode, int resultCode,
			final Intent data) {
		ContentResolver resolver = getContentResolver();
		Uri originalUri = null;
		if (requestCode == 0) {
			try {
				// 获得图片的uri
				originalUri = data.getData();
				// 显得到bitmap图片
				mContent = FindImage.readStream(resolver
						.openInputStream(Uri.parse(originalUri.toString())));
				myBitmap = FindImage.getPicFromBytes(mContent, null);
				// Time string, a hyphen and a random UUID give a distinct .jpg name for each save.
				fileName = TimeUtils.getPictureTimeLong() + "-"
						+ UUID.randomUUID() + ".jpg";
				fileSize = FindImage.saveFile1(myBitmap, fileName);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else if (requestCode == 1) {
			try {
				// The limits passed are screen width minus 100 and screen height minus status bar
				// minus 100; a 1080×1920 screen with a 60-pixel bar gives 980 and 1760.
				myBitmap = AsyncImageLoader.readSdPic(FindImage.getPath()
						+ newCapturePhotoPath, LanrariaApp.phoneWith - 100,
						LanrariaApp.phoneHeight - LanrariaApp.statebarHeight - 100);
				if (myBitmap != null) {
					// Landscape shots are turned 90 degrees; for example, 4000×3000 becomes
					// portrait before saving.
					if (myBitmap.getWidth() > myBitmap.getHeight()) {
						myBitmap = FindImage.rotate(myBitmap, 90);
					}
					// The saved copy keeps the name chosen before the camera launched.
					fileName = newCapturePhotoPath;
					try {
						fileSize = FindImage.saveFile1(myBitmap, fileName);
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				} else {
					throw new RuntimeException("Picture could not be decoded");
				}
			} catch (OutOfMemoryError e) {
				if (myBitmap != null && !myBitmap.isRecycled()) {
					myBitmap.recycle();
					myBitmap = null;
					System.gc();
				}
				throw new RuntimeException(e);
			}
		} else {
			try {
				super.onActivityResult(requestCode, resultCode, data);
				// 照相机返回的缩略图
				myBitmap = (Bitmap) data.getExtras().get("data");
				if (myBitmap.getWidth() > myBitmap.getHeight()) {
					myBitmap = FindImage.rotate(myBitmap, 90);// 宽度>高度,旋转90度
				}
				// The thumbnail is resized against the screen width after any rotation.
				myBitmap = FindImage.ResizeBitmap(myBitmap, LanrariaApp.phoneWith);
				fileName = TimeUtils.getPictureTimeLong() + "-"
						+ UUID.randomUUID() + ".jpg";
				fileSize = FindImage.saveFile1(myBitmap, fileName);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

	}

	/**
	 * mkdir creates only the last path component, and the File is returned whether or not creation
	 * succeeded.
	 */
	public File creatSDDir(String filepath) {
		File dirFile;
		dirFile = new File(filepath);
		dirFile.mkdir();
		return dirFile;
	}

	/**
	 * Offers gallery or camera and starts the matching activity for a result that onActivityResult
	 * handles.
	 */
	protected void initDialog() {
		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle("选择图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (item == 1) {
							// 拍照
							try {
								Intent getImageByCamera = new Intent(
										"android.media.action.IMAGE_CAPTURE");
								File f = new File(FindImage.getPath());
								if (!f.exists()) {
									// mkdirs also creates any missing parent folders, so the
									// camera can write into this path.
									f.mkdirs(); // 创建下路径文件夹

								}
								// The name is stored before launch because the result callback
								// needs it to find the captured file.
								newCapturePhotoPath = TimeUtils
										.getPictureTimeLong() + "-"
										+ UUID.randomUUID() + ".jpg";
								Uri photoUri = Uri.fromFile(new File(FindImage
										.getPath() + newCapturePhotoPath));
								getImageByCamera.putExtra(
										android.provider.MediaStore.EXTRA_OUTPUT,
										photoUri);
								startActivityForResult(getImageByCamera, 1);
							} catch (Exception e1) {
								// This retries without EXTRA_OUTPUT. Its result arrives with
								// request code 2, so the thumbnail is read from the "data" extra.
								Intent getImageByCamera = new Intent(
										"android.media.action.IMAGE_CAPTURE");
								startActivityForResult(getImageByCamera, 2);
							}
						} else {
							// 相册
							Intent getImage = new Intent(
									Intent.ACTION_GET_CONTENT);
							getImage.addCategory(Intent.CATEGORY_OPENABLE);
							getImage.setType("image/*");
							startActivityForResult(getImage, 0);
						}
					}
				}).create();
		dlg.show();
	}

	/**
	 * Only message 0 is used; it closes the progress dialog shown by onActivityResult.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dialog.dismiss();

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// The progress dialog is dismissed here whenever the activity pauses.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (astask != null) {
			// cancel(false) lets doInBackground finish. A cancelled task does not get
			// onPostExecute; onCancelled calls onRefreshComplete for it instead.
			astask.cancel(false);
		}
		
	}
}
