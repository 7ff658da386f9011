/*
 * Hosts the monthly, seasonal and yearly statistics screens as child activities in one window. It
 * switches between them through the StatisticsActivityManager singleton when one of its three tabs
 * is tapped. The static mCurId keeps the chosen tab, so a reopened screen starts on it.
 */
package com.cyribex.record;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;

import java.lang.ref.SoftReference;
import java.util.WeakHashMap;

public class StatisticsActivity extends ActivityGroup implements View.OnClickListener{
	
	private StatisticsActivityManager mViewManager;
	
	/**
	 * Holds a tab container id from StatisticsActivityManager.sResIds and starts on the first tab.
	 */
	public static int mCurId = R.id.linear1;
	public Button editBtn;
	ProgressDialog dialog = null;
	public  String  coachCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_manager);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(StatisticsActivity.this);
		
		coachCode = getIntent().getStringExtra("CoachCode");
		MobclickAgent.onEvent(StatisticsActivity.this, "lanraria_workStatics_click");
		
		TextView titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("工作统计");
		Button detai_back =(Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, detai_back);
		detai_back.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				StatisticsActivity.this.finish();
			}
		});
		
		mViewManager = StatisticsActivityManager.getInstance();
		
		// Must come before setupViews, which starts the child activity at the stored position;
		// setBtnColorId comes after, because setupViews fills the tab text views it colors.
		mViewManager.setCurBtnPos(mCurId);
		
		mViewManager.setupViews(this);
		
		
		mViewManager.setBtnColorId(mCurId);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	/**
	 * setupViews makes this the listener of each tab container. Tapping the tab already shown does
	 * nothing. Otherwise the position is updated, processViews starts that tab's child activity
	 * and onRotateAnimation puts its view into the container, in that order.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (StatisticsActivity.mCurId != id) {
		
			StatisticsActivity.mCurId = id;

			mViewManager.setCurBtnPos(StatisticsActivity.mCurId);

			mViewManager.processViews(StatisticsActivity.this, StatisticsActivity.mCurId);

			mViewManager.onRotateAnimation(mViewManager.getCurBtnIndex(id));

		}
		
	}

	 @Override
	 protected void onDestroy() {
	 	super.onDestroy();
		// Drops the shared image cache's entries; other screens may still show its bitmaps, so
		// none is recycled.
		WeakHashMap<String, SoftReference<Bitmap>> imageCache1 = AsyncImageLoader
				.getMyAsyncImageLoader().imageCache;
		imageCache1.clear();
	 }
}
