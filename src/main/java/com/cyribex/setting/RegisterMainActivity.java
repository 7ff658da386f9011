/*
 * Hosts the registration screens inside an ActivityGroup, while the shared RegisterActivityManager
 * singleton builds and switches the views. onCreate gives the manager the current button id before
 * calling setupViews and setBtnColorId. onClick switches views only when a different button is
 * tapped.
 */
package com.cyribex.setting;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyribex.R;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;

public class RegisterMainActivity extends ActivityGroup implements View.OnClickListener {
	/**
	 * The field is static, so the last selected button outlives this activity being finished and
	 * created again. It starts at activity_btn1.
	 */
	public static int mCurId = R.id.activity_btn1;
    private RegisterActivityManager mViewManager;
    Button add;
    public Button editBtn;
    
    String membercode;
	ProgressDialog dialog=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_manager);
//        改变android应用的背景
   	    getWindow().setBackgroundDrawable(null);
   	    LanrariaApp.addOneActivity(RegisterMainActivity.this);

		final Button back=(Button) this.findViewById(R.id.back);
//	    自适应调整图片到按钮大小
        MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				RegisterMainActivity.this.finish();
			}
		});
		add = (Button)this.findViewById(R.id.add);
		mViewManager = RegisterActivityManager.getInstance();
		mViewManager.setCurBtnPos(mCurId);
		mViewManager.setupViews(RegisterMainActivity.this);
		mViewManager.setBtnColorId(mCurId);
	}

	@Override
	protected void onPause(){
	    super.onPause();
	    // Closes a progress dialog that is still showing when the screen is paused.
	    if(dialog!=null){dialog.dismiss();} 
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Tapping the button that is already selected does nothing, so processViews and the
		// rotation run only on a real change. mCurId is updated first so that every later read
		// sees the new id.
		if (mCurId != id) {
	        mCurId = id;
	        mViewManager.setCurBtnPos(id);
	        mViewManager.processViews(RegisterMainActivity.this, mCurId);
			// 得到点击按钮所在位置，并实现旋转.
			mViewManager.onRotateAnimation(mViewManager.getCurBtnIndex(id));
		}
	}
}
