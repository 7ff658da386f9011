/*
 * A singleton that drives the tab bar of the ActivityGroup host. Three parallel arrays map a tab
 * index to a child activity class, a LocalActivityManager id and a button resource id.
 * setCurBtnPos must run before setupViews or processViews, since both start the child at
 * mCurBtnPos. setupViews also binds the buttons that setBtnColorId later restyles while logging a
 * MobclickAgent event. The context must be an Activity that is both an ActivityGroup and a
 * View.OnClickListener.
 */
package com.cyribex;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cyribex.camera.CameraActivity;
import com.cyribex.coach.MyCoachActivity;
import com.cyribex.record.FitnessRecordActivity;
import com.cyribex.setting.SettingActivity;
import com.cyribex.student.StudentActivity;
import com.umeng.analytics.MobclickAgent;

public class MainViewManager {
	private static MainViewManager mInstance = new MainViewManager();
	/**
	 * Stored by setupViews and used only as the analytics context in setBtnColorId.
	 */
	Context context;
	/**
	 * All three arrays must stay in the same order. For example, index 4 is CameraActivity, id
	 * "CameraActivity" and R.id.btn5.
	 */
	public static final Class<?>[] sActivityClasses = new Class<?>[] {
		FitnessRecordActivity.class,
			StudentActivity.class,
			MyCoachActivity.class,
			SettingActivity.class,
			CameraActivity.class
	};
	public static final String[] sActivityIds = new String[] {
		"FitnessRecordActivity",
			"StudentActivity",
			"MyCoachActivity",
			"SettingActivity",
			"CameraActivity"
	};
	/**菜单*/
	public static final int[] sResIds = new int[] { 
		R.id.btn1,
		R.id.btn2, 
		R.id.btn3,
		R.id.btn4, 
		R.id.btn5 
	};
	Button btns[];
	private RelativeLayout mViewContainer;
	/**
	 * Written only by setupViews and not read by the code here.
	 */
	private int mPreBtnPos = 0;
	private int mCurBtnPos = 0;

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

	public void setupViews(Context context) {
		this.context = context;
		mViewContainer = (RelativeLayout) ((Activity) context)
				.findViewById(R.id.container);
		// One button per entry in sResIds, so adding a tab means adding one element to each array.
		btns = new Button[sResIds.length];
		for (int i = 0; i < btns.length; i++) {
			btns[i] = (Button) ((Activity) context).findViewById(sResIds[i]);
			btns[i].setOnClickListener((View.OnClickListener) context);
		}
		// Each tab has its own id, so LocalActivityManager tracks one embedded activity per tab.
		View view = ((ActivityGroup) context)
				.getLocalActivityManager()
				.startActivity(sActivityIds[mCurBtnPos],
						new Intent(context, sActivityClasses[mCurBtnPos]))
				.getDecorView();
		mViewContainer.removeAllViews();
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		mViewContainer.addView(view);
		mPreBtnPos = mCurBtnPos;
	}

	/**
	 * Linear search. R.id.btn3 gives 2, and any id not in sResIds falls back to 0, the first tab.
	 */
	public int getCurBtnIndex(int viewid) {
		for (int i = 0, count = sResIds.length; i < count; i++) {
			if (viewid == sResIds[i]) {
				return i;
			}
		}
		return 0;
	}

	public int getCurBtnResid() {
		return sResIds[mCurBtnPos];
	}

	/**
	 * The id only selects the button styling, and the page comes from mCurBtnPos. Callers
	 * therefore set both to the same tab, as MainActivity does with setCurBtnPos.
	 */
	public void processViews(Context context, int id) {
		setBtnColorId(id);
		mViewContainer.removeAllViews();
		final Intent intent = new Intent(context, sActivityClasses[mCurBtnPos]);
		final View view = ((ActivityGroup) context).getLocalActivityManager()
				.startActivity(sActivityIds[mCurBtnPos], intent).getDecorView();
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		mViewContainer.addView(view);
	}

	/**
	 * Requires setupViews to have filled btns and context. Only the first four buttons are
	 * restyled: btn5 leaves all four normal and has no highlight of its own. An id outside these
	 * cases changes nothing and logs no event.
	 */
	public void setBtnColorId(int id) {
		switch (id) {
		case R.id.btn1:
			MobclickAgent.onEvent(context, "fiktu_home_click");
			btns[0].setBackgroundResource(R.drawable.btn1_hl);
			btns[1].setBackgroundResource(R.drawable.btn2_normal);
			btns[2].setBackgroundResource(R.drawable.btn3_normal);
			btns[3].setBackgroundResource(R.drawable.btn4_normal);
			break;
		case R.id.btn2:
			MobclickAgent.onEvent(context, "lanraria_member_click");
			btns[0].setBackgroundResource(R.drawable.btn1_normal);
			btns[1].setBackgroundResource(R.drawable.btn2_hl);
			btns[2].setBackgroundResource(R.drawable.btn3_normal);
			btns[3].setBackgroundResource(R.drawable.btn4_normal);
			break;
		case R.id.btn5:
			MobclickAgent.onEvent(context, "lanraria_photo_click");
			btns[0].setBackgroundResource(R.drawable.btn1_normal);
			btns[1].setBackgroundResource(R.drawable.btn2_normal);
			btns[2].setBackgroundResource(R.drawable.btn3_normal);
			btns[3].setBackgroundResource(R.drawable.btn4_normal);
			break;
		case R.id.btn3:
			MobclickAgent.onEvent(context, "lanraria_coachinfo_click");
			btns[0].setBackgroundResource(R.drawable.btn1_normal);
			btns[1].setBackgroundResource(R.drawable.btn2_normal);
			btns[2].setBackgroundResource(R.drawable.btn3_hl);
			btns[3].setBackgroundResource(R.drawable.btn4_normal);
			break;
		case R.id.btn4:
			MobclickAgent.onEvent(context, "lanraria_more_click");
			btns[0].setBackgroundResource(R.drawable.btn1_normal);
			btns[1].setBackgroundResource(R.drawable.btn2_normal);
			btns[2].setBackgroundResource(R.drawable.btn3_normal);
			btns[3].setBackgroundResource(R.drawable.btn4_hl);
			break;
		}
	}
}
