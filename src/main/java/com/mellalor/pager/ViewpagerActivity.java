/*
 * A full-screen pager over a member's pictures. onCreate copies the start page and two parallel
 * lists from the Intent into fields. onResume builds a TestFragmentAdapter and a
 * CirclePageIndicator that keeps currentPage and the "n/total" title in step. The share button
 * opens PictureViewEdit when the current picture's personal id matches the logged-in username, and
 * PictureViewEditShare otherwise. Tapping the pager toggles the top bar. The handler maps result
 * codes to toasts, and onDestroy empties and nulls the static lists.
 */
package com.mellalor.pager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.User_images;
import com.cyribex.record.PictureViewEdit;
import com.cyribex.record.PictureViewEditShare;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class ViewpagerActivity extends FragmentActivity implements View.OnClickListener {
	String imageUrl;
	ViewPager mPager;
	LinearLayout indicatorLinear;
	TestFragmentAdapter mAdapter;
	/**
	 * 图片展示
	 */
	public static ArrayList<Images> imgPathList = null;
	/**
	 * Parallel with imgPathList: entry i of each describes the same picture, and onClick reads
	 * both at currentPage.
	 */
	public static ArrayList<User_images> UserImagesList = null;
	private byte[] mContent;
	public int currentPage;// 当前页
	User_imagesDao user_imagesDao;
	public TextView pagesNv;// 几页/总页数
	public RelativeLayout topbar;
	Button pic_delete;
	Button pic_edit;
	public static Bitmap myBitmap;
	ProgressDialog dialog = null;
	String MemberCode;

	/**
	 * Codes: -3 and 3 are upload failure and success, -2 already the avatar, -4 no image, 0
	 * network busy, and 4 only dismisses. For -1 the toast is shown without dismissing. Every code
	 * except -1 dereferences dialog, so dialog must be set before such a message is sent.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == -3) {
				Toast.makeText(ViewpagerActivity.this, "头像上传失败", 1000).show();
				dialog.dismiss();
			} else if (msg.what == 3) {
				Toast.makeText(ViewpagerActivity.this, "头像上传成功", 1000).show();
				dialog.dismiss();
			} else if (msg.what == -1) {
				Toast.makeText(ViewpagerActivity.this, "服务器已有该图片", 1000).show();
			} else if (msg.what == -2) {
				dialog.dismiss();
				Toast.makeText(ViewpagerActivity.this, "该图片已经是头像", 1000).show();
			} else if (msg.what == -4) {
				dialog.dismiss();
				Toast.makeText(ViewpagerActivity.this, "暂无图片", 1000).show();
			} else if (msg.what == 0) {
				Toast.makeText(ViewpagerActivity.this, "网络繁忙，请稍候再试！", 1000).show();
				dialog.dismiss();
			} else if (msg.what == 4) {
				dialog.dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		
		Intent intent = this.getIntent();
		currentPage = intent.getIntExtra("arg2", 0);
		ArrayList<Images> paths = intent.getParcelableArrayListExtra("imgPathList");
		// Copied into new lists, so clearing them in onDestroy does not touch the Intent's lists.
		// A missing extra leaves the field null.
		imgPathList = paths == null ? null : new ArrayList<Images>(paths);
		ArrayList<User_images> userImages = intent.getParcelableArrayListExtra("UserImagesList");
		UserImagesList = userImages == null ? null : new ArrayList<User_images>(userImages);

		MemberCode = intent.getStringExtra("MemberCode");// 会员code

		setContentView(R.layout.simple_circles);

		topbar = (RelativeLayout) findViewById(R.id.topbar);
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(this);

		Button shareBtn = (Button) findViewById(R.id.add);
		shareBtn.setPadding(5, 5, 5, 5);
		shareBtn.setText("分享");
		shareBtn.setOnClickListener(this);

		pagesNv = (TextView) findViewById(R.id.tvTitle);
		// UserImagesList must be non-null here. With currentPage 0 and 5 pictures the title reads
		// "1/5".
		pagesNv.setText((currentPage + 1) + "/" + UserImagesList.size());

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setOnClickListener(this);

		indicatorLinear = (LinearLayout) findViewById(R.id.indicatorLinear);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The adapter is rebuilt on every resume from the current static lists.
		mAdapter = new TestFragmentAdapter(getSupportFragmentManager(), mPager, UserImagesList, imgPathList, this,
				MemberCode);

		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(currentPage);

		CirclePageIndicator indicator = new CirclePageIndicator(this);
		indicator.setBackgroundColor(Color.TRANSPARENT);
		// Clearing first keeps repeated resumes from stacking extra indicators.
		indicatorLinear.removeAllViews();
		indicatorLinear.addView(indicator);

		indicator.setViewPager(mPager);
		// The listener is registered on the indicator, which receives the pager's page changes
		// after setViewPager and passes them on. Otherwise currentPage would go stale.
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				currentPage = position;
				pagesNv.setText((currentPage + 1) + "/" + UserImagesList.size());
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here keeps a dialog from staying attached to a window that is going away.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (UserImagesList != null) {
			// Removing a list's own contents empties it before the static reference is dropped.
			UserImagesList.removeAll(UserImagesList);
			UserImagesList = null;
		}
		if (imgPathList != null) {
			imgPathList.removeAll(imgPathList);
			imgPathList = null;
		}
	}

	@Override
	public void onClick(View v) {
		user_imagesDao = new User_imagesDao();
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.add:
			User_images user_images = UserImagesList.get(currentPage);
			Images images = imgPathList.get(currentPage);
			// A missing image or empty URL shows a toast and starts neither editor.
			if (images == null || images.getImageURL().equals("")) {
				Toast.makeText(ViewpagerActivity.this, "暂无图片", 1000).show();
				return;
			}
			// The owner check ignores letter case.
			if (user_images.getPersonalId().equalsIgnoreCase(LanrariaApp.username)) {
				Intent intent;
				intent = new Intent(this, PictureViewEdit.class);
				intent.putExtra("user_images", user_images);
				intent.putExtra("images", images);
				intent.putExtra("MemberCode", MemberCode);
				startActivity(intent);
			} else {
				Intent intent = new Intent(ViewpagerActivity.this, PictureViewEditShare.class);
				intent.putExtra("user_images", user_images);
				intent.putExtra("images", images);
				startActivity(intent);
			}
			break;

		case R.id.pager:
			//隐藏菜单
			int status = topbar.getVisibility();
			// 0 is View.VISIBLE, so a visible bar is hidden and any other state shows it.
			if (status == 0){
				topbar.setVisibility(View.INVISIBLE);
			}
			else{
				topbar.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
