/*
 * Hosts the two body test tabs as embedded child activities and holds what they read from it: the
 * member code from the launching intent and the shared edit button. Tab setup and switching are
 * handed to the BodySizeActivityManager singleton, and this activity is the click listener for the
 * tab buttons.
 */
package com.cyribex.student;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;

public class BodySizeActivity extends ActivityGroup implements View.OnClickListener{
	private BodySizeActivityManager mViewManager;
	/**
	 * Static, so a new instance reopens on the last tab chosen; it starts on the first tab.
	 */
	public static int mCurId = R.id.activity_btn1;
	public Button editBtn;//定义完成编辑按钮
	ProgressDialog dialog = null;
	String membercode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bodysize_manager);
		this.getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		Intent data= getIntent();
		// The children read this field through getParent(), so it is set before setupViews starts
		// the first child.
		membercode=data.getStringExtra("memberCode");
		TextView tvTitle=(TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(membercode);
		Button detai_back=(Button)this.findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, detai_back);
		detai_back.setOnClickListener(new View.OnClickListener(){


			@Override
			public void onClick(View v) {
				finish();
			}

		});	
		editBtn=(Button)findViewById(R.id.add);
		// A no-op placeholder; each child tab installs its own listener on this button.
		editBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
			}
			
		});

		// Order matters: the position is set before setupViews starts that tab's child, and
		// setBtnColorId needs the buttons that setupViews looks up.
		mViewManager = BodySizeActivityManager.getInstance();
		mViewManager.setCurBtnPos(mCurId);	//开始时候的默认标记
		mViewManager.setupViews(this);
		mViewManager.setBtnColorId(mCurId);	
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(dialog!=null) dialog.dismiss();
	}
	
	public void onClick(View v) {
		int id = v.getId();
		// A click on the tab already shown does nothing. Otherwise processViews restarts the
		// chosen child, and onRotateAnimation then puts its view in the container.
		if( mCurId != id){
			mCurId = id;
			mViewManager.setCurBtnPos(id);
			mViewManager.processViews(this,mCurId);
			mViewManager.onRotateAnimation(mViewManager.getCurBtnIndex(id));
			
		}
	}
}
