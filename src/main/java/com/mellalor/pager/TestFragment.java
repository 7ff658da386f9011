/*
 * Shows one image page of the pager. onCreateView inflates the page, matches its bottom bar to the
 * activity's top bar, shows edit and delete buttons for the signed-in owner and loads the picture
 * through the shared AsyncImageLoader. newInstance sets fields directly and only url goes into
 * saved state, so all other fields exist only on pages built by newInstance. onClick asks
 * UI.createDialog for a confirmation: id 15 to set the profile picture, 16 to delete.
 */
package com.mellalor.pager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.controls.UI;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.User_images;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;

import java.lang.ref.SoftReference;

public final class TestFragment extends Fragment implements View.OnClickListener {
	private static final String KEY_CONTENT = "TestFragment:Content";
	private static final String KEY_COLOR = "TestFragment:Color";
	private static final String KEY_URL = "TestFragment:url";
	int flag=0;
	ImageView img;
	ViewPager mPager;
	ViewpagerActivity con;
	User_images muserImages;
	Images image;
	String MemberCode;
	public static TestFragment newInstance(String url,ViewPager Pager,User_images userImages,ViewpagerActivity con,Images image,String MemberCode) {
		TestFragment fragment = new TestFragment();
		fragment.url = url;
		fragment.muserImages=userImages;
		fragment.mPager = Pager;
		fragment.con = con;
		fragment.image = image;
		fragment.MemberCode=MemberCode;
		return fragment;
	}
	String url = "???";
	View view;
	RelativeLayout bottombar;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A url saved by onSaveInstanceState takes precedence over the one given to newInstance.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_URL)) {
			url = savedInstanceState.getString(KEY_URL);
		}
		view = getActivity().getLayoutInflater().inflate(R.layout.atlasitem, null);
		bottombar=(RelativeLayout)view.findViewById(R.id.bottombar);
		// A new page starts with its bottom bar shown or hidden like the activity's top bar.
		if(con.topbar.getVisibility()==View.INVISIBLE){
			bottombar.setVisibility(View.INVISIBLE);
		}else{
			bottombar.setVisibility(View.VISIBLE);
		}
		
		img = (ImageView) view.findViewById(R.id.img);
		
		TextView coachAnnouncementTv = (TextView) view.findViewById(R.id.coachAnnouncementTv);
		pic_delete= (Button) view.findViewById(R.id.pic_delete);
		pic_edit= (Button) view.findViewById(R.id.pic_edit);
		
		pic_delete.setOnClickListener(this);
		// A null record, which the adapter passes for a null image entry, gives a blank caption
		// and leaves both buttons in their layout state without an edit listener.
		if (muserImages == null) {
			coachAnnouncementTv.setText("  ");
		} else {
			coachAnnouncementTv.setText("  " + muserImages.getDescription());
			if (muserImages.getPersonalId().equalsIgnoreCase(LanrariaApp.username))
				pic_delete.setVisibility(View.VISIBLE);
			else
				pic_delete.setVisibility(View.INVISIBLE);
			
			// Edit is offered only when MemberCode is empty, and then only for the owner's own
			// image with a non-null ID.
			if(MemberCode.equals("")){
				pic_edit.setOnClickListener(this);
				if (muserImages.getPersonalId().equalsIgnoreCase(LanrariaApp.username)&&muserImages.getID()!=null)
					pic_edit.setVisibility(View.VISIBLE);
				else
					pic_edit.setVisibility(View.INVISIBLE);
			}else{
				pic_edit.setVisibility(View.INVISIBLE);
			}
		}
		LinearLayout imgContainer=(LinearLayout)view.findViewById(R.id.imgContainer);
		// A tap flips top and bottom bars together, based on the top bar's current state.
		imgContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int j=con.topbar.getVisibility();
				if(j==View.VISIBLE)
				{
					con.topbar.setVisibility(View.INVISIBLE);
					bottombar.setVisibility(View.INVISIBLE);
				}else{
					con.topbar.setVisibility(View.VISIBLE);
					bottombar.setVisibility(View.VISIBLE);
				}
			}
		});
		// Cache key and local file are both SDPATH plus the relative url; a null or empty url
		// loads nothing.
		if(url!=null&&!url.equals("")){
			String imageUrl = FindImage.SDPATH + url;
			img.setTag(imageUrl);
	        //处理已被回收的报错问题
			AsyncImageLoader asyncImageLoader = AsyncImageLoader.getMyAsyncImageLoader();
			// Flag 1 makes the server size the image to the screen. The target here, screen width
			// by screen height minus the status bar, only drives local downsampling.
			Bitmap bp=asyncImageLoader.loadDrawable(imageUrl, img,LanrariaApp.phoneWith, LanrariaApp.phoneHeight-LanrariaApp.statebarHeight, 1,new AsyncImageLoader.ImageCallback() {
				public void imageLoaded(Bitmap imageDrawable, ImageView img,
						String imageUrl) {
					if (img != null) {
						img.setImageBitmap(imageDrawable);
					}
				}
			});
			// Null means the load is still running, so the placeholder stays until the callback
			// replaces it. A cached but recycled bitmap is reloaded on this thread, possibly
			// downloading, and cached again.
			if(bp==null){
				img.setImageResource(  R.drawable.nopic );
			}else if(bp.isRecycled()){
				bp=AsyncImageLoader.loadImageFromUrlAction(imageUrl,LanrariaApp.phoneWith,LanrariaApp.phoneHeight-65-LanrariaApp.statebarHeight,1);
			    if (null != bp) {
				   AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(imageUrl,new SoftReference<Bitmap>(bp));
				   img.setImageBitmap(bp);
			    }
			}else{
				img.setImageBitmap(bp);
			}
			
		} 
		return view;
	}
	
	Button pic_edit;
	Button pic_delete;
		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.pic_edit://设为主页头像

				// With an image URL the confirmation opens. A non-owner, or an image without ID,
				// also gets a toast that it cannot be set.
				if(image==null||image.getImageURL().equals("")){
					Toast.makeText( con,
							"暂无图片", 1000).show();
				}else{
					UI.createDialog(con,"是否设为头像",15);
				
				if (!muserImages.getPersonalId().equalsIgnoreCase(LanrariaApp.username) || muserImages.getID()==null)
					Toast.makeText( con,
							"该图片不能设为头像", 1000).show();
				}

				break;
			case R.id.pic_delete://删除图片

				// Only the owner's images open the delete confirmation; others get a toast
				// instead.
				if (muserImages.getPersonalId().equalsIgnoreCase(LanrariaApp.username)) {
				UI.createDialog(con,"是否删除图片", 16);
				}else{
					Toast.makeText(con, "教练分享的图片，不能删除", 1000).show();
				}

				break;
			}
		}
		
	/**
	 * Only id 0 adds a title, message and buttons; any other id shows a bare dialog.
	 */
	public void createDialog(Context mcon,String msg,int id)
	{
    	AlertDialog.Builder builder = new AlertDialog.Builder(mcon); 
		switch(id){
    		 case  0: 
    			 builder.setTitle("提示")  ;
    			 builder.setMessage(msg)  ;
    			 builder.setPositiveButton("确定",  
    				      new DialogInterface.OnClickListener() {  
    				          public void onClick(DialogInterface mdialog,  
    				                  int whichButton) { 
    				        	  // Makes the image identified by getIndex3 the user's profile
    				        	  // picture, unless isPhoto already reports "1".
    				        	  User_imagesDao user_imagesDao = new User_imagesDao();
  								if (!user_imagesDao.isPhoto(muserImages.getIndex3()).equals("1"))
  									user_imagesDao.setPhotoByUUid(muserImages.getIndex3(), LanrariaApp.username);
  								else
  									Toast.makeText(con,"该图片已经是头像", 1000).show();
    				          }   
    				      } )  ;
    			builder.setNegativeButton("取消",  
					      new DialogInterface.OnClickListener() {  
					          public void onClick(DialogInterface dialog,  
					                  int whichButton) {  
					        	  dialog.dismiss();
					          }   
					      } )  ;
    			 
    		 break;
    
		}
    
    	AlertDialog  ad = builder.create();  
    	 ad.show();
    
  }
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_URL, url);
	}
}
