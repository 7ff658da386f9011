/*
 * Shows the logged-in coach's profile screen: name, shop name, announcement, photo, the
 * getUserBeans value, a level badge and a gallery of medals. onCreate wires the views and the
 * gallery adapter once. Each onResume checks the stored login, reloads the coach through CoachDao
 * and empties the medal list. It then starts a worker thread that loads the photo, medals and
 * account and posts message 2, which the handler uses on the UI thread to fill the views. Clicks
 * open ShopActivity, MyCoachInfoActivity or PictureViewActivity, and onDestroy recycles both
 * bitmaps and releases the cached medal images.
 */
package com.cyribex.coach;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.Industry_MedalDao;
import com.cyribex.dao.Industry_ProductDao;
import com.cyribex.dao.User_AccountDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Industry_Medal;
import com.cyribex.pojo.User_Account;
import com.cyribex.record.PictureViewActivity;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;

import java.util.ArrayList;

public class MyCoachActivity extends Activity implements View.OnClickListener {
	/**
	 * 显示勋章及礼品
	 */
	Gallery gallery;
	/**
	 * 勋章List
	 */
	ArrayList<Industry_Medal> Industry_MedalList = new ArrayList<Industry_Medal>();
	/**
	 * Adapter适配器
	 */
	GalleryAdapter galleryAdapter;
	/**
	 * Reloaded on each onResume from LanrariaApp.username and null when no coach matches; the
	 * handler checks it before filling the name and announcement, and the settings button passes
	 * it on.
	 */
	Coach coach;
	CoachDao coachDao;

	TextView coachName;
	TextView shopName;
	TextView coachAnnouncementTv;
	ImageView coachPhoto;
	/**
	 * Coach photo, decoded at 185x222 by the worker thread; it stays null when no image path is
	 * found, and the handler then shows the train_photo drawable.
	 */
	Bitmap bm;
	TextView kudou;
	ImageView level;
	/**
	 * Level badge, decoded in the handler at 84x47 and recycled in onDestroy.
	 */
	Bitmap levelImg;
	User_Account user_Account;
	ProgressDialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除框的底纹
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		setContentView(R.layout.mycoach);
		LanrariaApp.addOneActivity(this);
		coachDao = new CoachDao();
		// 标题内容
		TextView tvtitle = (TextView) findViewById(R.id.tvTitle);
		tvtitle.setText(LanrariaApp.username);
		// 返回的按钮，跳转到商店
		Button back = (Button) findViewById(R.id.back);
		back.setBackgroundResource(R.drawable.titlbar_btn_bg);
		back.setText("商店");
		back.setOnClickListener(this);
		// 设置按钮
		Button add = (Button) findViewById(R.id.add);
		add.setText("设置");
		add.setOnClickListener(this);

		coachName = (TextView) findViewById(R.id.Tvname);
		coachName.clearFocus();

		shopName = (TextView) findViewById(R.id.shopName);
		// An empty shop name falls back to a fixed title text.
		if (LanrariaApp.ShopName.equals("")) {
			shopName.setText("健身酷荣誉教练");
		} else {
			shopName.setText(LanrariaApp.ShopName);
		}

		coachAnnouncementTv = (TextView) findViewById(R.id.coachAnnouncementTv);
		coachPhoto = (ImageView) findViewById(R.id.coachPhoto);
		coachPhoto.setOnClickListener(this);

		kudou = (TextView) findViewById(R.id.kudou);
		kudou.setOnClickListener(this);

		level = (ImageView) findViewById(R.id.Level);
		level.setClickable(true);
		level.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(MyCoachActivity.this,
						ShopActivity.class);
				// The level icon opens the shop with category 3, while the shop button and the
				// kudou text both use category 1.
				intent.putExtra("category", 3);
				startActivity(intent);
			}
		});

		// 为Gallery设置适配器
		gallery = (Gallery) findViewById(R.id.medalShow);
		galleryAdapter = new GalleryAdapter(this, Industry_MedalList, gallery);
		gallery.setAdapter(galleryAdapter);
		// 当Gallery对应的Item发生切换时，释放图片内存
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// On every selection change the adapter is asked to release medal images relative to
			// the gallery's current position; what gets released is decided inside GalleryAdapter.
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				((GalleryAdapter) parent.getAdapter())
						.releaseDrawable(MyCoachActivity.this.gallery);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	/**
	 * Public hook that reruns the whole onResume reload without a lifecycle change.
	 */
	public void restartOnResume() {
		onResume();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断用户是否已经退出
		SharedPreferences sharedPreferences = getSharedPreferences(
				LanrariaApp.User, Context.MODE_PRIVATE);
		// An empty stored name means no one is logged in, so the screen finishes and
		// LanrariaApp.removeAllActivityPP runs; the same happens when the stored name matches no
		// coach.
		String name = sharedPreferences.getString(LanrariaApp.Username, "");
		if (name.equals("")) {
			MyCoachActivity.this.finish();
			LanrariaApp.removeAllActivityPP();
		} else {
			CoachDao coachDao = new CoachDao();
			Coach coach = coachDao.getCoachById(name);
			if (coach == null) {
				MyCoachActivity.this.finish();
				LanrariaApp.removeAllActivityPP();
			}
		}

		// This lookup uses LanrariaApp.username, not the name read from preferences above.
		coach = coachDao.getCoachById(LanrariaApp.username);
		// Clearing the shared list and notifying before the thread starts blanks the gallery, so
		// medals from an earlier resume do not show while the new ones load.
		Industry_MedalList.clear();
		galleryAdapter.notifyDataSetChanged();

		// The DAO and file reads run off the UI thread. They fill bm, a medal list passed with
		// message 2, and user_Account, and the handler reads those only after message 2 arrives. On any exception
		// message -2 is sent, which this handler does not handle, so the screen keeps what it
		// showed before.
		new Thread() {
			public void run() {
				try {
					User_imagesDao user_imagesDao = new User_imagesDao();
					String UUid = user_imagesDao
							.getCoachPhotoUUid(LanrariaApp.username);
					ImagesDao imagesDao = new ImagesDao();
					String imgpath = imagesDao.getImgeUrlById(UUid);
					// A null or empty path leaves bm untouched, so a photo loaded on an earlier
					// resume stays in the field.
					if (imgpath != null && !imgpath.equals("")) {
						bm = AsyncImageLoader.loadImageFromUrl(FindImage.SDPATH
								+ imgpath, 185, 222);
					}

					ArrayList<Industry_Medal> medals = new ArrayList<Industry_Medal>();
					Industry_MedalDao industry_MedalDao = new Industry_MedalDao();
					// 教练荣誉
					medals.addAll(industry_MedalDao
							.getcoachMedalUrl(LanrariaApp.username));

					medals.size();

					User_AccountDao accountDao = new User_AccountDao();
					user_Account = accountDao
							.getUserAccount(LanrariaApp.username);

					// The medals travel in msg.obj instead of being written into
					// Industry_MedalList here, so the list the adapter reads is only changed on
					// the UI thread.
					handler.obtainMessage(2, medals).sendToTarget();
				} catch (Exception ex) {
					handler.sendEmptyMessage(-2);
				}
			}
		}.start();

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放内存
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
			bm = null;
			System.gc();
		}
		if (levelImg != null && !levelImg.isRecycled()) {
			levelImg.recycle();
			levelImg = null;
			System.gc();
		}

		// The cached medal images are released by their image URLs before the list is emptied,
		// because after that the URLs are gone.
		for (int i = 0; i < Industry_MedalList.size(); i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(
					Industry_MedalList.get(i).getImageUrl());
		}

		// After this the list is null, which is why the handler checks it before copying medals
		// into it.
		if (Industry_MedalList != null) {
			Industry_MedalList.removeAll(Industry_MedalList);
			Industry_MedalList = null;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent(this, ShopActivity.class);
			intent.putExtra("category", 1);
			startActivity(intent);
			break;
		case R.id.add:
			Intent intent1 = new Intent(MyCoachActivity.this,
					MyCoachInfoActivity.class);
			// 当前用户
			intent1.putExtra("Coach", coach);
			startActivity(intent1);
			break;
		case R.id.coachPhoto:
			Intent intent2;
			intent2 = new Intent(MyCoachActivity.this, PictureViewActivity.class);
			intent2.putExtra("MemberCode", "");
			startActivity(intent2);
			break;
		case R.id.kudou:
			Intent intent3 = new Intent(MyCoachActivity.this,
					ShopActivity.class);
			intent3.putExtra("category", 1);
			startActivity(intent3);
			break;
		default:
			break;
		}

	}

	// 数据加载完成后刷新界面
	Handler handler = new Handler() {
		// Runs on the main thread. For message 2 it copies the medals into the shared list, fills
		// the text views and chooses between the loaded photo and the default drawable.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (Industry_MedalList != null) {
					Industry_MedalList.clear();
					Industry_MedalList.addAll((ArrayList<Industry_Medal>) msg.obj);
				}
				// 显示教练名称、公告、头像及勋章
				if (coach != null) {
					// An empty real name falls back to the login username.
					if (coach.getRealName().equals("")) {
						coachName.setText(LanrariaApp.username);
					} else {
						coachName.setText(coach.getRealName());
					}
					coachAnnouncementTv.setText("公告：" + coach.getIndex2());
				}
				if (bm != null) {
					coachPhoto.setImageBitmap(bm);
				} else {
					coachPhoto.setImageResource(R.drawable.train_photo);
				}
				galleryAdapter.notifyDataSetChanged();
				// 更新积分
				kudou.setText(user_Account.getUserBeans());

				// 更新等级图片
				String strlevel = user_Account.getUserLevel();
				// Level "0" shows the level_mark icon. Any other value, including null, is looked
				// up through Industry_ProductDao.getImgByindex1, and a null or empty path also
				// falls back to level_mark. For example, level "2" with path p decodes SDPATH plus
				// p at 84x47; this lookup and decode run on the UI thread.
				if (strlevel != null && strlevel.equals("0")) {
					// 未加入vip 等级图标为空白
					level.setImageResource(R.drawable.level_mark);
				} else {
					Industry_ProductDao industry_ProductDao = new Industry_ProductDao();
					String imgurl = industry_ProductDao
							.getImgByindex1(strlevel);
					if (imgurl != null && !imgurl.equals("")) {
						levelImg = AsyncImageLoader.loadImageFromUrl(
								FindImage.SDPATH + imgurl, 84, 47);
						level.setImageBitmap(levelImg);
					} else {
						level.setImageResource(R.drawable.level_mark);
					}
				}

				break;
			}

		}

	};

}
