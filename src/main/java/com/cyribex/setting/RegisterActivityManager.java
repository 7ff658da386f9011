/*
 * Keeps the state of a two-tab registration screen, phone and email, whose pages are activities
 * embedded in an ActivityGroup. The three static arrays are parallel and indexed by tab position,
 * with 0 for phone and 1 for email. setupViews binds the tab buttons and shows the current tab's
 * page. It must run before processViews, setBtnColorId or onRotateAnimation, because they use the
 * container and buttons it stores. processViews clears the container and caches the restarted
 * page, and only onRotateAnimation puts a cached page back into it.
 */
package com.cyribex.setting;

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

public class RegisterActivityManager {
    /**
     * Set by setBtnColorId to 0 after the phone tab is selected and to 1 after the email tab is
     * selected.
     */
    public static int viewRefresh = 0;
    // 界面集合
    public static final Class<?>[] sActivityClasses = new Class[] {
            RegisterActivity_phone.class, RegisterActivity_email.class
    };
    
    // 按钮Id
    public static final int[] sResIds = new int[] {
        R.id.activity_btn1,R.id.activity_btn2
    };
    
    // 界面Id集合
    public static final String[] sActivityIds = new String[] {
            "RegisterActivity_phone",
            "RegisterActivity_email"
    };
    
    /**
     * A single instance created eagerly. Because it is static, the views and buttons it holds
     * belong to whichever context last called setupViews.
     */
    private static RegisterActivityManager mInstance = new RegisterActivityManager();
    private RelativeLayout mViewContainer;
    private int mPreBtnPos = 0;
    private int mCurBtnPos = 0;
    /**
     * Caches one decor view per tab, filled when that tab's activity is started.
     */
    private View[] mCurView = new View[sResIds.length];
    private Button[] mBtns = new Button[sResIds.length];
    private View mPreView;
    /**
     * setupViews assigns it the same array as mBtns, so both names refer to the same buttons.
     */
    Button[] btns;
    
    private RegisterActivityManager() {
    }
    
    public static RegisterActivityManager getInstance() {
        return mInstance;
    }
    
    public int getCurBtnId(int i) {
        return sResIds[i];
    }
    
    public void setCurBtnPos(int viewIDs) {
        mCurBtnPos = getCurBtnIndex(viewIDs);
    }
    
    public View getCurView(int i) {
        return mCurView[i];
    }
    
    public void setupViews(Context context) {
        // The context must be an Activity, an ActivityGroup and a View.OnClickListener at once;
        // otherwise one of the casts throws ClassCastException.
        mViewContainer = (RelativeLayout) ((Activity) context)
                .findViewById(R.id.container_activity2);
        btns = mBtns;
        for (int i = 0; i < btns.length; i++) {
            btns[i] = (Button) ((Activity) context).findViewById(sResIds[i]);
            btns[i].setOnClickListener((View.OnClickListener) context);
        }
        // The embedded activity is started under its sActivityIds name with
        // FLAG_ACTIVITY_CLEAR_TOP. Its decor view becomes the tab's page, sized to full width and
        // content height.
        mCurView[mCurBtnPos] = ((ActivityGroup) context).getLocalActivityManager()
                .startActivity(sActivityIds[mCurBtnPos],
                  new Intent(context, sActivityClasses[mCurBtnPos])
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        mCurView[mCurBtnPos].setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        mViewContainer.addView(mCurView[mCurBtnPos]);
        mPreView = mCurView[mCurBtnPos];
        mPreBtnPos = mCurBtnPos;
    }
    
    /**
     * Maps a button id to its tab position, with 0 (the phone tab) as the fallback. For example,
     * R.id.activity_btn2 gives 1 and any unknown id gives 0.
     */
    public int getCurBtnIndex(int viewIDs) {
        for (int i = 0, length = sResIds.length; i < length; i++) {
            if (viewIDs == sResIds[i]) {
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
        // Unlike setupViews, this does not add the new page, so the container stays empty until
        // onRotateAnimation adds it.
        mViewContainer.removeAllViews();
        // The activity is picked by mCurBtnPos, not by id. setCurBtnPos must be called with the
        // same id first, or the page and the button colours will not match.
        Intent intent = new Intent(context, sActivityClasses[mCurBtnPos]);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mCurView[mCurBtnPos] = ((ActivityGroup) context).getLocalActivityManager()
                .startActivity(sActivityIds[mCurBtnPos], intent).getDecorView();
        mCurView[mCurBtnPos].setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    
    public void onRotateAnimation(int i) {
        // Shows the cached page for position i and records it as the previous view. i must be a
        // position whose page has already been started; otherwise addView receives null.
        mPreView = mCurView[i];
        mViewContainer.removeAllViews();
        mViewContainer.addView(mCurView[i]);
        mPreBtnPos = mCurBtnPos;
    }
    
    public void setBtnColorId(int mCurId) {
        Color.argb(255, 0, 128, 188);
        // The chosen tab gets its highlighted drawable and the other reverts to register_btn1. Ids
        // other than the two tab buttons change nothing.
        switch (mCurId) {
        	case R.id.activity_btn1:
            	btns[0].setBackgroundResource(R.drawable.register_phone_btn);
            	btns[1].setBackgroundResource(R.drawable.register_btn1);
            	
            	viewRefresh=0;
            	
        		break;
        	case R.id.activity_btn2:
            	btns[1].setBackgroundResource(R.drawable.register_email_btn);
            	btns[0].setBackgroundResource(R.drawable.register_btn1);
            	
            	viewRefresh=1;
            	
        		break;
        	default:
        			break;
        }
        
    }
    
     private static final class AnimListener
     implements Animation.AnimationListener {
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
    
}
