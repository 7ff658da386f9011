/*
 * Loads the three statistics child activities into StatisticsActivity and keeps their views and
 * tab widgets between calls, as a single shared instance. The four parallel arrays share one index
 * per tab: child class, tab container id, tab text id and local activity id. setupViews must run
 * first, because it finds the container and tab views and shows the starting tab. After that,
 * processViews starts the child for the current position and onRotateAnimation puts its view on
 * screen.
 */
package com.cyribex.record;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyribex.R;

public class StatisticsActivityManager {
	

	
	/**
	 * Index i of each array below describes the same tab, so all four must keep the same order and
	 * length.
	 */
	public static final Class<?>[] sActivityClasses = {
		StatisticsMoth.class, StatisticsSeason.class,
		StatisticsYear.class
	};
	
	public static final int[] sResIds = {
		R.id.linear1, R.id.linear2, R.id.linear3
	};
	
	public static final int[] sLinearIds = {
		R.id.btn1, R.id.btn2, R.id.btn3
	};
	
	public static final String[] sActivityIds = {
		"StatisticsMoth","StatisticsSeason","StatisticsYear"
	};

	/**
	 * Created eagerly; because it is static, the view references it holds stay across
	 * StatisticsActivity instances until setupViews replaces them.
	 */
	private static StatisticsActivityManager mInstance = new StatisticsActivityManager();
	
	private int mPreBtnPos = 0;
	private int mCurBtnPos = 0;
	
	private View mPreView;
	/**
	 * One slot per tab, holding the last decor view started for it.
	 */
	private View[] mCurView = new View[sResIds.length];
	
	private RelativeLayout mViewContainer;
	
	TextView[]btns	= new TextView[3];
	LinearLayout[] linears = new LinearLayout[3];

	private StatisticsActivityManager() {
		
	}
	
	public static StatisticsActivityManager getInstance() {
		return mInstance;
	}
	

	public int getCurBtnId(int pos) {
		return sResIds[pos];
	}
	
	
	public void setCurBtnPos(int id) {
		mCurBtnPos = getCurBtnIndex(id);
	}
	
	
	public View getCurView(int curBtnPos) {
		return mCurView[curBtnPos];
	}
	
	
	public void setupViews(Context context) {
		
		mViewContainer = (RelativeLayout) ((Activity) context).findViewById(R.id.container_activity2);
		
		for (int i = 0; i < sResIds.length; i++) {
			btns[i] = (TextView) ((Activity) context).findViewById(sLinearIds[i]);
			linears[i] = (LinearLayout) ((Activity) context).findViewById(sResIds[i]);
			// The context must be an ActivityGroup that implements View.OnClickListener; any other
			// context fails these casts.
			linears[i].setOnClickListener((View.OnClickListener) context);
		}
		
		// The child activity is started under its string id and its window's decor view is shown;
		// for example, position 1 starts StatisticsSeason under "StatisticsSeason".
		mCurView[mCurBtnPos] =  ((ActivityGroup) context).getLocalActivityManager()
		.startActivity(sActivityIds[mCurBtnPos], new Intent(context, sActivityClasses[mCurBtnPos]).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		
		mCurView[mCurBtnPos].setLayoutParams(new ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		
		mViewContainer.addView(mCurView[mCurBtnPos]);
		
		
		mPreView = mCurView[mCurBtnPos];
		mPreBtnPos = mCurBtnPos;
	}
	
	/**
	 * Maps a tab container id to its index; an unknown id gives 0, the first tab.
	 */
	public int getCurBtnIndex(int id) {
		for (int i = 0, len = sResIds.length; i < len; i++) {
			if (id == sResIds[i]) {
				return i;
			}
		}
		return 0;
	}
	
	public int getCurBtnResid() {
		return sResIds[mCurBtnPos];
	}
	
	public void processViews(Context context, int id) {
		
		setBtnColorId(id);

		
		// Empties the container without adding the new view; onRotateAnimation adds it.
		mViewContainer.removeAllViews();
		
		Intent intent = new Intent(context, sActivityClasses[mCurBtnPos]);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mCurView[mCurBtnPos] = ((ActivityGroup) context).getLocalActivityManager()
		.startActivity(sActivityIds[mCurBtnPos], intent).getDecorView();
		
		mCurView[mCurBtnPos].setLayoutParams(new ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		
	}
	
	public void onRotateAnimation(int pos) {
			mPreView = mCurView[pos];
			mViewContainer.removeAllViews();

			mViewContainer.addView(mCurView[pos]);

			// update the view position
		
			mPreBtnPos = mCurBtnPos;
	}
	
	/**
	 * The selected tab gets the highlighted background and white text, and the others get no
	 * background and black text; an id outside the three cases changes nothing.
	 */
	public void setBtnColorId(int mCurId ){
		int blue=Color.argb(255, 0, 128, 188); 
		switch(mCurId){
		case R.id.linear1:
			btns[0].setBackgroundResource(R.drawable.date_btn_bg);
			btns[0].setTextColor(Color.WHITE);
			btns[1].setBackgroundDrawable(null );
			btns[2].setBackgroundDrawable(null );
			btns[1].setTextColor(Color.BLACK );
			btns[2].setTextColor(Color.BLACK );
			break;

		case R.id.linear2:
			btns[1].setBackgroundResource(R.drawable.date_btn_bg);
			btns[1].setTextColor(Color.WHITE);
			btns[0].setBackgroundDrawable(null );
			btns[2].setBackgroundDrawable(null );
			btns[0].setTextColor(Color.BLACK );
			btns[2].setTextColor(Color.BLACK );
			break;

		case R.id.linear3:
			btns[0].setBackgroundDrawable(null );
			btns[1].setBackgroundDrawable(null );
			btns[0].setTextColor(Color.BLACK );
			btns[1].setTextColor(Color.BLACK );
			btns[2].setBackgroundResource(R.drawable.date_btn_bg);
			btns[2].setTextColor(Color.WHITE);
			break;
			
		}	
	}
	private static final class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {}
	}

}
