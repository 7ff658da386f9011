/*
 * Singleton that ties the tab buttons to child activities by index: index 0 is activity_btn1 with
 * AssistRecord2, and index 1 is activity_btn2 with AssistRecord1. setupViews binds the buttons to
 * the host's click listener, then starts the first child and adds its decor view to the container.
 * On a tab switch the host calls setCurBtnPos, then processViews, which restarts the child and
 * clears the container, then onRotateAnimation, which adds the new view. Its fields keep views
 * from the last host that called setupViews.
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
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cyribex.R;

public class AssistRecordActivityManager { 
    /**
     * These three arrays are parallel: the same index picks a child class, its button id and its
     * local activity id.
     */
    public final static Class<?>[] sActivityClasses = {
    	AssistRecord2.class,
    	AssistRecord1.class
    	};
    public final static int[] sResIds = {
    	R.id.activity_btn1,
    	R.id.activity_btn2,
    	};
	public static final String[] sActivityIds = {
    		"AssistRecord2",
    		"AssistRecord1",
    	};
    /**
     * Created eagerly and shared by every host instance, so its fields keep the last host's views
     * until setupViews runs again.
     */
    private static AssistRecordActivityManager mInstance = new AssistRecordActivityManager();
    private View mPreView;
    private RelativeLayout mViewContainer;
    private int mPreBtnPos = 0, mCurBtnPos = 0;

    Button[] btns;
    private View[] mCurView = new View[sResIds.length];
    private Button[] mBtns= new Button[sResIds.length];
    
    private AssistRecordActivityManager(){
    }
    
    public static AssistRecordActivityManager getInstance(){
    	return mInstance;
    }
    
    public int getCurBtnId(int index){
    	return sResIds[index];
    }
    
    public void setCurBtnPos(int rid){
    	mCurBtnPos = getCurBtnIndex(rid);
    }
    
    public View getCurView(int index){
    	return mCurView[index];
    }
    
    public void setupViews(Context context){
    	mViewContainer = (RelativeLayout)((Activity) context).findViewById(R.id.container_activity2);
    	btns = mBtns;
        // Each button's listener is the context itself, so the caller must implement
        // View.OnClickListener, as the host does.
        for(int i = 0, count =btns.length; i < count; i++){
        	btns[i] = (Button)((Activity) context).findViewById(sResIds[i]);
    	    btns[i].setOnClickListener((View.OnClickListener) context);
        }
        btns[0].setText("协助");
        btns[1].setText("被协助");
		 
        // Starts or resumes the child under its string id in the group's LocalActivityManager and
        // takes its decor view as the tab content.
        mCurView[mCurBtnPos] = ((ActivityGroup) context).getLocalActivityManager().startActivity(sActivityIds[mCurBtnPos],
        		new Intent(context, sActivityClasses[mCurBtnPos]).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        mCurView[mCurBtnPos].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mViewContainer.addView(mCurView[mCurBtnPos]);
        mPreView = mCurView[mCurBtnPos];
        mPreBtnPos = mCurBtnPos;
        
   
    }
    
    /**
     * Maps a button id to its index. An id not in sResIds falls back to 0, which is the first tab.
     */
    public int getCurBtnIndex(int rid){
    	for(int i = 0, count =sResIds.length; i < count; i++){
    		if(rid == sResIds[i]){
    			return i;
    		}
    	}
    	return 0;
    }
    
    public int getCurBtnResid(){
    	return sResIds[mCurBtnPos];
    }
    

    public static int viewRefresh = 0;
    /**
     * Highlights the button, clears the container and restarts the child at mCurBtnPos. It does
     * not add the new view; onRotateAnimation does that, so the two must be called in that order.
     */
    public void processViews(Context context, final int id){
    	setBtnColorId(id);
    	mViewContainer.removeAllViews();
		Intent intent = new Intent(context, sActivityClasses[mCurBtnPos]);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  

		mCurView[mCurBtnPos] = ((ActivityGroup) context).getLocalActivityManager().startActivity(sActivityIds[mCurBtnPos], intent).getDecorView();
		
		mCurView[mCurBtnPos].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			 
    }
   
    /**
     * Shows the view stored for index and records it as the previous view and position for the
     * next switch.
     */
    public void onRotateAnimation(int index){
		mPreView = mCurView[index];
		mViewContainer.removeAllViews();
    	mViewContainer.addView(mCurView[index]);
    	mPreBtnPos = mCurBtnPos;
    }
    
    private final static class AnimListener implements Animation.AnimationListener {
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
    /**
     * The selected tab gets its own highlighted background and the other gets tabbg. viewRefresh
     * is set to that tab's index. An unknown id changes nothing.
     */
    public void setBtnColorId(  int mCurId){
    	int COLOR_ON = Color.argb(255, 0, 128, 188);
    	   switch( mCurId ){
           case R.id.activity_btn1:
           	btns[0].setBackgroundResource(R.drawable.tabbg1);
           	btns[1].setBackgroundResource(R.drawable.tabbg);
           	viewRefresh = 0;
               break;

           case R.id.activity_btn2:
           	btns[1].setBackgroundResource(R.drawable.tabbg2);
           	btns[0].setBackgroundResource(R.drawable.tabbg);
           	viewRefresh = 1;
               break;

           default:
               break;
       }
    }
    
    

}
