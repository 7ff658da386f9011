/*
 * Full-screen pager of action images, opened at the page the caller tapped. onCreate reads the
 * start index (extra "arg2") and the Images list from the intent. It stores the list both in the
 * static imgPathList and in this instance's ownImgPathList, then shows the page counter and the
 * start page's description. onResume rebuilds the fragment adapter and the circle indicator each
 * time. onDestroy releases the cached bitmaps of its own list and clears the static list only if
 * it still points at that list. Taps on the pager toggle the top bar, and back finishes the
 * screen.
 */
package com.cyribex.course;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Images;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.MyStatic;
import com.viewpagerindicator.CirclePageIndicatorAction;

import java.util.ArrayList;

public class MyactionViewpagerActivity_detail extends FragmentActivity implements View.OnClickListener{

	public static Bitmap myBitmap;
	private byte[] mContent;
	public TextView pagesNv;
	public TextView describe;
	Button pic_edit,pic_delete;
	
	//当动作有轮播图片时显得圈圈点点
	LinearLayout indicatorLinear;
	
	
	/**当前页面的索引*/
	public int currentPage;
	
	String imageUrl;
	
	User_imagesDao user_imagesDao;

	
	public RelativeLayout topbar ;
	
	ActionTestFragmentAdapter mAdapter;
	ViewPager mPager;
	
	 /** 要显示的图片 */
	public static ArrayList<Images> imgPathList;
	
	/** 本实例加载的图片列表 */
	private ArrayList<Images> ownImgPathList;
	
	private CirclePageIndicatorAction indicator;
	
	ProgressDialog dialog = null;
	
	/*
	 * 定义图片上传状态
	 */
	private Handler handler = new Handler() {  
        // Maps message codes to upload toasts: 3 success, -3 failure, -1 already on the server, -2
        // already the avatar, -4 no image, and 0 network busy. Code 4 only closes the dialog.
        // Every listed code except -1 dismisses the progress dialog.
        @Override  
        public void handleMessage(Message msg) {  
        	
        	if (msg.what==-3) 
            {
				Toast.makeText(MyactionViewpagerActivity_detail.this, "头像上传失败", 1000).show();
				dialog.dismiss();
			}
        	else if (msg.what==3) 
            {
				Toast.makeText(MyactionViewpagerActivity_detail.this, "头像上传成功", 1000).show();
				dialog.dismiss();
				
			}
        	else if(msg.what==-1)
			{
				Toast.makeText(MyactionViewpagerActivity_detail.this, "服务器已有该图片", 1000).show();
			}
			else if(msg.what==-2)
			{
				dialog.dismiss();	
				Toast.makeText(MyactionViewpagerActivity_detail.this, "该图片已经是头像", 1000).show();
			}
			else if(msg.what==-4)
			{
				dialog.dismiss();	
				Toast.makeText(MyactionViewpagerActivity_detail.this, "暂无图片", 1000).show();
			}
			else if (msg.what==0)
			{
				Toast.makeText(MyactionViewpagerActivity_detail.this, "网络繁忙，请稍候再试！", 1000).show();
				dialog.dismiss();
			}
			else if (msg.what==4) 
			{
				dialog.dismiss();		
			}
        } 
  }; 
        	
  
  
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
    	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 常亮
    	 this.getWindow().setBackgroundDrawable(null);

        LanrariaApp.addOneActivity(MyactionViewpagerActivity_detail.this);

 		Intent intent=getIntent();
 		//arg2 代表用户点击的页面
 		
 		//从上个页面传来的第几页，就是当前页码
 		int j=intent.getIntExtra("arg2", 0);
 		// This is the page onResume scrolls the pager to, on every resume.
 		currentPage=j;
 		
 		imgPathList=intent.getParcelableArrayListExtra("imgPathList");
 		// The instance keeps its own reference, so onDestroy can still release its images even if
 		// the static field has been reassigned meanwhile.
 		ownImgPathList=imgPathList;

        setContentView(R.layout.simple_circles_action);

        
        
        topbar= (RelativeLayout) this.findViewById(R.id.topbar);
		Button backButton = (Button) this.findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, backButton);
		backButton.setOnClickListener(this);
		
		
		Button addimage=(Button) this.findViewById(R.id.add);
		addimage.setVisibility(View.INVISIBLE);

        
		pagesNv=(TextView) this.findViewById(R.id.tvTitle);
		
		// The counter is 1-based: index 0 of a five-image list shows 1/5.
		pagesNv.setText(String.valueOf(j+1)+"/"+imgPathList.size());
		

		//设置ViewPager
		mPager = (ViewPager)findViewById(R.id.pager);
		mPager.setOnClickListener(this);

		indicatorLinear=(LinearLayout) this.findViewById(R.id.indicatorLinear);
		describe=(TextView) this.findViewById(R.id.describe);
		describe.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Only the start page's description is shown here.
		String describle= imgPathList.get(j).getDescription(); 
		describe.setText(describle);
		

    }
	

	
	@Override
	protected void onResume() {
		
		super.onResume();
	
		// The adapter gets the screen size less 100 pixels each way, with the status bar also
		// subtracted from the height; a 720x1280 screen with a 50-pixel status bar gives 620x1130.
		mAdapter = new ActionTestFragmentAdapter(getSupportFragmentManager(),mPager,ownImgPathList,this,LanrariaApp.phoneWith-100,LanrariaApp.phoneHeight-LanrariaApp.statebarHeight-100);

		mPager.setAdapter(mAdapter);
		// Set after the adapter, so that the page at that position exists.
		mPager.setCurrentItem(currentPage); //默认滚轮位置

		// onResume can run many times, so the old indicator is removed before the new one is
		// added; this leaves just one in the layout.
		if (indicator != null) {
			indicatorLinear.removeView(indicator);
		}
		indicator = new CirclePageIndicatorAction(this);

		// A background colour of 0 is fully transparent.
		indicator.setBackgroundColor(0);
		indicatorLinear.addView(indicator);
		indicator.setViewPager(mPager);

	}


	/**暂停时关闭对话框*/
	@Override
	protected void onPause() {
		super.onPause();

		// Dismissing on pause keeps a progress dialog from outliving the visible screen.
		if (dialog!=null) {
			dialog.dismiss();
		}
	}
	
	/**
	 * 释放所有图片
	 */
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Releases each cached bitmap by its SD-card path.
		for (int i = 0; i < ownImgPathList.size(); i++) {
			imageUrl = ownImgPathList.get(i).getImageURL();
			//销毁图片链表中所有图片

			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH + imageUrl);

		}
		//清空图片列表imgPathList
		if (imgPathList!=null && imgPathList==ownImgPathList) 
		{
			// Only the static reference is dropped: the list itself is the intent's, which a
			// recreated screen (the phone turned) reads again.
			imgPathList=null;
		}
	}
	
	@Override
	public void onClick(View v) {
	
		user_imagesDao = new User_imagesDao();
        switch (v.getId()) { 

         
            //返回按键
        case R.id.back: 
			finish(); 

                break; 

            case R.id.pager: 
            	// 切换顶栏显示
            	int p= topbar.getVisibility();
            	if (p==View.VISIBLE) {
					topbar.setVisibility(View.INVISIBLE);
				}else{
					topbar.setVisibility(View.VISIBLE);
				}
                    
                break;
            }
		
	}

	


}
