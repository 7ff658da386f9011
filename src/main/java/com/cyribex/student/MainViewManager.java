/*
 * Keeps one shared instance that drives a four-tab screen hosted by an ActivityGroup. Each tab
 * button maps by index to an activity class and a local id. The chosen tab's activity is started
 * through the group's LocalActivityManager, and its window's decor view is placed in the container
 * layout. setupViews must run first, because it finds the container and the buttons that the other
 * methods use. To switch tabs, a caller sets mCurBtnPos through setCurBtnPos and then calls
 * processViews.
 */
package com.cyribex.student;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cyribex.R;
import com.cyribex.coach.MyCoachActivity;
import com.cyribex.record.FitnessRecordActivity;
import com.cyribex.setting.SettingActivity;

public class MainViewManager {

	/**
	 * Index i of sActivityClasses, sResIds and sActivityIds describes the same tab, so the three
	 * arrays must keep the same order and length.
	 */
	public static final Class<?>[] sActivityClasses = new Class<?>[] {
			MyCoachActivity.class, StudentActivity.class,FitnessRecordActivity.class, SettingActivity.class};
	public static final int[] sResIds = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4 };
	public static final String[] sActivityIds = { "MyCoachActivity",
			"StudentActivity", "FitnessRecordActivity", "SettingActivity" };

	private RelativeLayout mViewContainer;

	Button[] btns;

	/**
	 * mCurBtnPos picks the tab to show. It starts at 0, so setupViews shows the first tab unless
	 * setCurBtnPos ran earlier. mPreBtnPos records the tab setupViews last showed.
	 */
	private int mPreBtnPos = 0;
	private int mCurBtnPos = 0;

	/**
	 * Created eagerly and static, so the tab position persists for as long as the class is loaded.
	 */
	private static MainViewManager mInstance = new MainViewManager();

	private MainViewManager() {
	}

	public static MainViewManager getInstance() {
		return mInstance;
	}

	public int getCurBtnId(int index) {

		return sResIds[index];
	}

	public void setCurBtnPos(int rid) {
		mCurBtnPos = getCurBtnIndex(rid);
	}

	Context context;

	/**
	 * 初始化按钮并显示当前页
	 * 
	 * @param _context
	 */
	public void setupViews(Context _context) {
		// The context must be an Activity, an ActivityGroup and a View.OnClickListener, because it
		// is cast to each of them; all four buttons report clicks to it.
		context = _context;
		mViewContainer = (RelativeLayout) ((Activity) _context)
				.findViewById(R.id.container);
		btns = new Button[sResIds.length];
		for (int i = 0; i < btns.length; i++) {
			btns[i] = (Button) ((Activity) _context).findViewById(sResIds[i]);
			btns[i].setOnClickListener((View.OnClickListener) _context);
		}

		Intent intent = new Intent(_context, sActivityClasses[mCurBtnPos]);
		// The tab's activity is started under its id from sActivityIds. Its decor view, sized to
		// fill, then replaces whatever the container held.
		Window window = ((ActivityGroup) _context).getLocalActivityManager()
				.startActivity(sActivityIds[mCurBtnPos],
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		View view = window.getDecorView();
		mViewContainer.removeAllViews();
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		mViewContainer.addView(view);
		mPreBtnPos = mCurBtnPos;
	}

	public int getCurBtnIndex(int rid) {
		for (int i = 0, length = sResIds.length; i < length; i++) {
			if (rid == sResIds[i]) {
				return i;
			}
		}
		// An unknown id falls back to index 0, the first tab.
		return 0;
	}

	public int getCurBtnResid() {
		return sResIds[mCurBtnPos];
	}

	/**
	 * 调用即可切换
	 * 
	 * @param context
	 * @param mCurId
	 */
	public void processViews(Context context, int mCurId) {

		// Buttons are coloured from mCurId, but the activity comes from mCurBtnPos.
		// setCurBtnPos(mCurId) must therefore be called first, or the highlighted button and the
		// shown tab differ.
		setBtnColorId(mCurId);
		mViewContainer.removeAllViews();

		Intent intent = new Intent(context, sActivityClasses[mCurBtnPos]);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window window = ((ActivityGroup) context).getLocalActivityManager()
				.startActivity(sActivityIds[mCurBtnPos], intent);
		View view = window.getDecorView();
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		mViewContainer.addView(view);
	}

	public void setBtnColorId(int mCurId) {
		// Highlights the button for mCurId and resets the other three, and an id outside sResIds
		// changes nothing. It needs btns from setupViews.
		switch (mCurId) {
		case R.id.btn1:
			btns[0].setBackgroundResource(R.drawable.btn1_hl);
			btns[1].setBackgroundResource(R.drawable.btn2_normal);
			btns[2].setBackgroundResource(R.drawable.btn3_normal);
			btns[3].setBackgroundResource(R.drawable.btn4_normal);

			break;
		case R.id.btn2:
			btns[0].setBackgroundResource(R.drawable.btn1_normal);
			btns[1].setBackgroundResource(R.drawable.btn2_hl);
			btns[2].setBackgroundResource(R.drawable.btn3_normal);
			btns[3].setBackgroundResource(R.drawable.btn4_normal);
			break;
		case R.id.btn3:
			btns[0].setBackgroundResource(R.drawable.btn1_normal);
			btns[1].setBackgroundResource(R.drawable.btn2_normal);
			btns[2].setBackgroundResource(R.drawable.btn3_hl);
			btns[3].setBackgroundResource(R.drawable.btn4_normal);
			break;
		case R.id.btn4:
			btns[0].setBackgroundResource(R.drawable.btn1_normal);
			btns[1].setBackgroundResource(R.drawable.btn2_normal);
			btns[2].setBackgroundResource(R.drawable.btn3_normal);
			btns[3].setBackgroundResource(R.drawable.btn4_hl);
			break;

		}
	}

}
