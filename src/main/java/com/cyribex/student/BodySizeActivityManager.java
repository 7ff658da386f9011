/*
 * A singleton that swaps the body test tab pages into a container inside the hosting
 * ActivityGroup. Three static arrays are parallel and indexed by tab position: button id, child
 * activity class, and the id the LocalActivityManager starts it under. setupViews must run first;
 * it binds the buttons and shows the current tab. A switch then runs setCurBtnPos, processViews,
 * which restyles the buttons, empties the container and restarts the child, and finally
 * onRotateAnimation, which adds the new page.
 */
package com.cyribex.student;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cyribex.R;

public class BodySizeActivityManager {
	/**
	 * Set by setBtnColorId to the index of the tab last styled as selected.
	 */
	public static int viewRefresh=0;	// 0 为第一页 1为第二页
	public static final Class<?>[] sActivityClasses = {
		BodySize1.class, BodySize2.class
	};
	
	public static final int[] sResIds = {
		R.id.activity_btn1, R.id.activity_btn2
	};
	
	public static final String[] sActivityIds = {
		"BodySize1", "BodySize2"
	};
	/**
	 * One instance for the whole process, so the views and buttons it holds are the ones bound by
	 * the most recent setupViews call.
	 */
	private static BodySizeActivityManager mInstance = new BodySizeActivityManager();
	private View mPreView;
	
	private int mPreBtnPos = 0;
	private int mCurBtnPos = 0;
	
	/**
	 * Caches each tab's decor view by position; a slot stays null until that tab has been started.
	 */
	private View[] mCurView = new View[sResIds.length];
	
	//标签按钮的引用
	private Button[] mBtns = new Button[sResIds.length];
	
	private RelativeLayout mViewContainer;
	
	/**
	* 单例模式获得ActivityManager实例
	*/
	public static BodySizeActivityManager getInstance(){
		return mInstance;
	}
	
	/**
	* 私有的构造函数
	* 单例模式
	*/
	private BodySizeActivityManager(){}
	
	public int getCurBtnId(int index){
		// Maps a tab position to its button id; a position outside 0..1 throws.
		return sResIds[index];
	}
	
	public void setCurBtnPos(int rid){
		mCurBtnPos = getCurBtnIndex(rid);
	}
	
	/**
	* @return the curView
	*/
	public View getCurView(int index) {
		return mCurView[index];
	}
	
	/**
	* 初始化
	* @param context 应用程序的上下文
	*/

	public void setupViews(Context context) {
	
		mViewContainer = (RelativeLayout) ((Activity) context).findViewById(R.id.container_activity2);
		
		btns = mBtns;
		for (int i = 0; i < btns.length; i++) {
			
			// The context must be an Activity, an ActivityGroup and a View.OnClickListener at
			// once, as BodySizeActivity is, or these casts fail.
			btns[i] = (Button) ((Activity) context).findViewById(sResIds[i]);
			
			btns[i].setOnClickListener((View.OnClickListener) context);
		}
		
		// The child is started under its fixed string id, so starting it again reuses that slot in
		// the LocalActivityManager; its decor view is what gets shown.
		mCurView[mCurBtnPos] = ((ActivityGroup)context).getLocalActivityManager().startActivity( //1.获得每个视图的内容By ActivityManager
			sActivityIds[mCurBtnPos],
			new Intent(context, sActivityClasses[mCurBtnPos])
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)	//2. 将intent转换成activity
		).getDecorView();
		mCurView[mCurBtnPos].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mViewContainer.addView(mCurView[mCurBtnPos]);	//3.将内容加入用于添加子界面的容器
		mPreView = mCurView[mCurBtnPos];
		mPreBtnPos = mCurBtnPos;	//4.保存当前和前一个界面的索引
	}

	/**
	 * A linear search over sResIds: R.id.activity_btn2 gives 1, and an id that is not listed falls
	 * back to 0, the first tab.
	 */
	public int getCurBtnIndex(int rid){
		for(int i=0,l=sResIds.length; i<l; i++){
			if(rid==sResIds[i]) return i;
		}
		return 0;
	}
	
	public int getCurBtnResid(){
		return sResIds[mCurBtnPos];
	}
	
	public void processViews(Context context,int id){
		setBtnColorId(id);
		//切换标签
		
		mViewContainer.removeAllViews();
		
		Intent intent = new Intent(context, sActivityClasses[mCurBtnPos]);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// The new decor view is only stored here, not added; the container stays empty until
		// onRotateAnimation adds it.
		mCurView[mCurBtnPos] = ((ActivityGroup) context).getLocalActivityManager().startActivity(sActivityIds[mCurBtnPos],intent).getDecorView();
		
		mCurView[mCurBtnPos].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	

	/**
	* 将指定标签的视图放入容器中显示
	* @param curBtnPos
	*/
	public void onRotateAnimation(int curBtnPos) {
		// Expects the position set by setCurBtnPos and a view that processViews has already filled
		// in.
		mPreView = mCurView[curBtnPos];		
		mViewContainer.removeAllViews();
		
		mViewContainer.addView(mCurView[curBtnPos]);
		mPreBtnPos = mCurBtnPos;
		
		
	}
	
	private static final class AnimListener implements Animation.AnimationListener{
	
		@Override
		public void onAnimationEnd(Animation animation) {
	
		}
	
		@Override
		public void onAnimationRepeat(Animation animation) {
	
		}
	
		@Override
		public void onAnimationStart(Animation animation) {
	
		}
		
	}

	
	Button[] btns;
	/**
	 * Uses btns, which setupViews fills, so it must not run before setupViews. Any id other than
	 * the two tab buttons leaves the backgrounds and viewRefresh unchanged.
	 */
	public void setBtnColorId(int mCurId){
		int colorid = Color.argb(255, 0, 128, 188);
		switch(mCurId){
			case R.id.activity_btn1:
				btns[0].setBackgroundResource(R.drawable.tabbg1);
				btns[1].setBackgroundResource(R.drawable.tabbg);
				viewRefresh=0;
			break;
			case R.id.activity_btn2:
				btns[1].setBackgroundResource(R.drawable.tabbg2);
				btns[0].setBackgroundResource(R.drawable.tabbg);
				viewRefresh=1;
			break;			
		}
	}
}
