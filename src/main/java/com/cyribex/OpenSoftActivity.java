/*
 * Shows a splash screen that decides where the app goes on launch and starts the push service.
 * onCreate stores the screen size, the status-bar height and the saved credentials in LanrariaApp
 * statics. It treats the presence of the database file as a sign of an earlier run: on a later run
 * it shows the locally stored head ad and fetches ads in the background, and on a first run it
 * copies and opens the database. onResume runs a 2 s slide animation. The animation starts
 * NotificationService if it is not running, and when it ends it sends current_VERSION to the
 * handler. The handler then opens the help pager, the Setting_c3 screen or MainActivity, depending
 * on the network, the saved username and whether a coach record exists.
 */
package com.cyribex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.controls.SysUtil;
import com.cyribex.dao.Broadcast_AdDao;
import com.cyribex.dao.CoachDao;
import com.cyribex.pojo.Broadcast_Ad;
import com.cyribex.pojo.Coach;
import com.cyribex.setting.Setting_c3;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.sys.HelpViewPagerActivity;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.MyStatic;
import com.cyribex.webservices.UserInfoWeb2Local;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.List;

public class OpenSoftActivity extends Activity {
	ImageView imageView;
	int fileSize=1;
	boolean isSuccess=true;
	int downSize=0;
	String filename;
	String url;
	String serverUpdateTime;
	/**
	 * -1 on a first run and 1 when the database file already exists; it is sent as the message
	 * code when the animation ends.
	 */
	int current_VERSION;
	int downLoadFileSize;
	String fileEx,fileNa;
	ImageView ad_image;
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.opensoft);
		LanrariaApp.addOneActivity(this);//添加一个activity
		
		getWindow().setBackgroundDrawable(null);//释放资源
		
		DisplayMetrics dm = new DisplayMetrics();  
        //取得窗口属性  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        //窗口的宽度  
        LanrariaApp.phoneWith= dm.widthPixels;  
        //窗口高度  
        LanrariaApp.phoneHeight= dm.heightPixels;  
        
        Rect frame = new Rect();  
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
        // In onCreate the window has not been laid out yet, so frame.top may still be 0 here.
        LanrariaApp.statebarHeight = frame.top;  
        
        ad_image = (ImageView) this.findViewById(R.id.ad_image); 
		
		File file1=new File(LanrariaApp.getDatabaseFilename());
		if(file1.exists()){//表示已经被使用过
			current_VERSION=1;
			 
		/******************异步下载广告*****************************/	
		 new Thread(){
				
			public void run(){
				try {
				UserInfoWeb2Local userInfoWeb2Local=new UserInfoWeb2Local();
				userInfoWeb2Local.GetBroadcast_Ad(OpenSoftActivity.this.getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE).getString(LanrariaApp.Username, ""), "5", "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
								
			 Broadcast_AdDao broadcast_AdDao= new Broadcast_AdDao();
			 Broadcast_Ad  broadcast_Ad=broadcast_AdDao.getHeadAd();
			 if (broadcast_Ad!=null) {
			   url=broadcast_Ad.getRich_Img();
			 
			    // Uses the image path as the cache key, and the same key is used in setTag, the
			    // reload of a recycled bitmap below and the release in onDestroy.
			    if (broadcast_Ad!=null && !url.equals("")) {
			    	  ad_image.setTag(FindImage.SDPATH+url);//标记
			    	 Bitmap cachedImage= AsyncImageLoader.getMyAsyncImageLoader().loadDrawable(FindImage.SDPATH+url, ad_image, LanrariaApp.phoneWith, LanrariaApp.phoneHeight, new AsyncImageLoader.ImageCallback() {
						
						@Override
						public void imageLoaded(Bitmap imageDrawable, ImageView img,
								String imageUrl) {
							if (img!=null) {
    							img.setImageBitmap(imageDrawable);
    						}
						}
					});
					
			        // There are three cases. A null result shows the loading_bg placeholder. A
			        // recycled bitmap cannot be drawn, so it is decoded again at screen size on
			        // the UI thread and put back in the cache under the same key. Otherwise the
			        // cached bitmap is shown directly.
			        if (cachedImage == null) {
			        	ad_image.setImageResource(R.drawable.loading_bg);
                    } else if (cachedImage.isRecycled()){
                    	
                    	Bitmap drawable=AsyncImageLoader.loadImageFromUrl(FindImage.SDPATH+url, LanrariaApp.phoneWith, LanrariaApp.phoneHeight);  
                    	if(drawable!=null){
                    		// A SoftReference lets the cache entry be dropped under memory
                    		// pressure, which is how a later lookup can find it gone.
                    		AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(FindImage.SDPATH+url, new SoftReference<Bitmap>(drawable));  
                    		ad_image.setImageBitmap(drawable);
                    	}
                    	
						
                    }	
					else{//否则
					   ad_image.setImageBitmap(cachedImage);
					   }				
			    
			    }else {
					ad_image.setImageDrawable(getResources()
							.getDrawable(R.drawable.loading_bg));
				}
						
			 }
		
									
		}else{
			// No ad is loaded on a first run, so url stays null; the database copy runs before the
			// database is opened and stored in LanrariaApp.db.
			current_VERSION=-1;
			 ad_image.setImageResource(R.drawable.loading_bg);
			MyStatic.getMyStatic().copy(this);
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		
		// Overrides the value taken from the visible frame above. If the reflection fails, the
		// exception is swallowed and that earlier value is kept.
		try {
            // 反射方式得到狀態欄高度
             Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
             Object dimens = dimenClass.newInstance();
             Field field = dimenClass.getField("status_bar_height");
             // The field holds a resource ID, which is read as text and parsed;
             // getDimensionPixelSize then turns that resource into pixels.
             int statusBarHeightId = Integer.parseInt(field.get(dimens).toString());
             LanrariaApp.statebarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
          }catch (Exception e){
        	  
          }
		SharedPreferences shareds=getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE);
		String name=shareds.getString(LanrariaApp.Username, "");
		String pwd=shareds.getString(LanrariaApp.Password, "");
		
		// Both values default to "" when nothing has been saved.
		LanrariaApp.password=pwd;
		LanrariaApp.username=name;
	}
	
	 /**
	  * Created as a field on the UI thread, so handleMessage runs on that thread; only -1 and 1
	  * are ever sent, from onAnimationEnd.
	  */
	 private Handler handler=new Handler(){
			
			
			public void handleMessage(Message msg) {
				// First run: with a network and no saved username, the help pager opens. Without a
				// network the failure toast shows and the splash screen stays.
				if(msg.what==-1){//表示第一版本安装
					boolean netFlag=SysUtil.testConnectivity(OpenSoftActivity.this);
					if(netFlag){//表示可以连接
						SharedPreferences shareds=getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE);
		    			String name=shareds.getString(LanrariaApp.Username, "");
		    			if(name.equals("")){
		    				Intent  intent=new Intent(OpenSoftActivity.this,HelpViewPagerActivity.class);
		    				OpenSoftActivity.this.startActivity(intent);
		    				OpenSoftActivity.this.finish();
		    			}	    			
					}else{
						Toast.makeText(OpenSoftActivity.this, "同步失败", Toast.LENGTH_SHORT).show();
					}
				}else {
					if(msg.what==1){
						boolean netFlag=SysUtil.testConnectivity(OpenSoftActivity.this);
						if(netFlag){//表示可以连接
							
						SharedPreferences shareds=getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE);
		    			String name=shareds.getString(LanrariaApp.Username, "");
		    			// An empty username, or a username with no matching coach record, leads to
		    			// Setting_c3; only a stored coach opens MainActivity.
		    			if(name.equals("")){//如果用户名为空
		    				Intent  intent=new Intent(OpenSoftActivity.this,Setting_c3.class);
		    				OpenSoftActivity.this.startActivity(intent);
		    				OpenSoftActivity.this.finish();
		    			}else{//否则
		    				CoachDao daos=new CoachDao();
		    				// The saved username is used as the coach ID for the lookup.
		    				Coach coach=daos.getCoachById(name);
		    				if(coach==null){//第一次创建
		    					Intent  intent=new Intent(OpenSoftActivity.this,Setting_c3.class);
			    				OpenSoftActivity.this.startActivity(intent);
			    				OpenSoftActivity.this.finish();
		    				}else{
		    					Intent intent=new Intent(OpenSoftActivity.this,MainActivity.class);
			    	            OpenSoftActivity.this.startActivity(intent);
			    	            OpenSoftActivity.this.finish();
		    				}	    				
		    			}			
					}else{
						Toast.makeText(OpenSoftActivity.this, "同步失败", Toast.LENGTH_SHORT).show();
					}
					}
				    }
				
			  }
		};
	@Override
	protected void onResume() {
		super.onResume();
		imageView=(ImageView) findViewById(R.id.loading);
		// Slides the loading image from x 0 to 70% of the parent's width with no vertical
		// movement, over 2000 ms.
		Animation showAction=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.7f, Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f);
	    showAction.setDuration(2000);
	    imageView.startAnimation(showAction);	
	    // Setting the listener after startAnimation still works, because the animation only begins
	    // on the next frame drawn, after onResume returns.
	    showAction.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			   // The check keeps a running push service from being started again.
			   if (!isWorked()) {
		            Intent localIntent = new Intent();
		            localIntent.setClass(OpenSoftActivity.this, NotificationService.class); // 启动推送Service
		            startService(localIntent);
		         }
			    
			 
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				imageView.setVisibility(View.INVISIBLE);
				// onResume runs on every return to this activity, so each return replays the
				// animation and sends the routing message again.
				handler.sendEmptyMessage(current_VERSION);
			}
		});
	    
	}
	    public boolean isWorked() {
		    ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		    List<ActivityManager.RunningServiceInfo> runningService = myManager
		            .getRunningServices(30);
		    for (int i = 0; i < runningService.size(); i++) {
		        // getRunningServices(30) returns at most 30 entries, and the match is against a
		        // hard-coded class name, so renaming or moving NotificationService breaks this
		        // check.
		        if (runningService.get(i).service.getClassName().toString()
		                .equals("com.cyribex.NotificationService")) {
		            return true;
		        }
		    }
		    return false;
		}
		
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	public void restartApplication() {   
		// Relaunches this activity's own intent: the alarm fires 2 s after the process exits with
		// status 2, because AlarmManager keeps the alarm outside the process.
		PendingIntent intent = PendingIntent.getActivity(getBaseContext(), 0,  
		new Intent(getIntent()), 0);  
		AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);  
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, intent); 
		System.exit(2);  
		}
	public File creatSDDir(String dirName ) {    
		 
		File file = new File(dirName );    
		// mkdir creates only the last path element, and its result is ignored, so the File is
		// returned whether or not the directory was created.
		file.mkdir();    
		return file ;    
		}    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the cache entry under the same key that was used when the ad was loaded.
		AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+url);
	}
	
}
