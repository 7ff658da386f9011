/*
 * Shows a grid of six record-area tiles under a rotating ad banner, and opens the matching screen
 * when a tile is tapped. onCreate loads the ad list from Broadcast_AdDao. If the list is
 * non-empty, it starts a Timer that every 2 seconds increments count and posts mUpdateResults to
 * the main-thread handler, which calls updateUI to show the ad at count modulo the list size. A
 * banner tap reads the same index to open the ad's link or the shop, and each navigation releases
 * the ad images from the shared AsyncImageLoader. onResume finishes the screen when no stored user
 * name or matching Coach exists, and onDestroy stops the timer, drops queued updates and frees the
 * images.
 */
package com.cyribex.record;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.mobclick.android.MobclickAgent;
import com.mellalor.pager.AsyncImageLoader;
import com.mellalor.pager.AsyncImageLoader.ImageCallback;
import com.cyribex.ActivityViewManagerList;
import com.cyribex.R;
import com.cyribex.coach.ShopActivity;
import com.cyribex.dao.Broadcast_AdDao;
import com.cyribex.dao.CoachDao;
import com.cyribex.pojo.Broadcast_Ad;
import com.cyribex.pojo.Coach;
import com.cyribex.setting.MyToolsActivity;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FitnessRecordActivity extends ActivityGroup{

	public static final String[] sActivityIds = 
	{
		"CourseRecordActivity",
		"BodySizeActivity",
		"MyCanlerder_c3",
	    "ViewpagerActivity"
	};

	// 使用数组来存放Activity
	public Class<?>[] sActivityClasses =
	{
		CourseRecordActivity.class,
		AssistRecordActivity.class,
		PictureViewActivity.class
	};
	/**
	 * mTimer and mTimerTask stay null when there are no ads, which is why onDestroy checks
	 * mTimerTask before cancelling both.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;

	
	public ActivityViewManagerList viewManager;
    public RelativeLayout container;
    ImageView adimage;
    /**
     * Rotation counter, incremented on the Timer thread and read on the main thread by updateUI
     * and the banner click, always modulo the ad list size.
     */
    int count=0;
    /**
     * Tile labels; getData pairs each index with one icon and GirdviewListOnItemClick opens a
     * screen by the same position, so all three orders must stay aligned.
     */
    String[] titles =
    	{
    		"教学纪录",
    		"快速上课",
    		"协助教学",
    		"我的动作",
    		"我的工具",
    		"教学统计"
    		
    	};
    public LinearLayout listLinear;
	public GridView listView;
	ArrayList<Broadcast_Ad> broadcast_AdList;
	/**
	 * Created with the activity on the main thread, so the posted runnable runs where adimage may
	 * be changed, while the TimerTask itself runs on the Timer's own thread.
	 */
	final Handler cwjHandler = new Handler();  
	final Runnable mUpdateResults = new Runnable() {  
			public void run() {  
				updateUI();  
			}  
	};
	/**
	 * Picks the ad at count modulo the list size, e.g. count 5 with 4 ads gives index 1; it is
	 * only reached through the timer, which starts only for a non-empty list, so the size is never
	 * zero here.
	 */
	public void updateUI(){
		int imageid=count % broadcast_AdList.size();//轮播到的广告下标
		Broadcast_Ad broadcast_Ad=broadcast_AdList.get(imageid);
		String url=broadcast_Ad.getRich_Img();
		if (url!=null&&!"".equals(url)) {
			// The tag holds the full image path this view is currently expected to show.
			adimage.setTag(FindImage.SDPATH+url);
			
			// The callback puts the delivered bitmap on the view it is given when that view is not
			// null; the returned bitmap is handled by the three cases below.
			Bitmap cacheBitmap=AsyncImageLoader.getMyAsyncImageLoader().loadDrawable(FindImage.SDPATH+url,adimage,LanrariaApp.phoneWith,240,new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable, ImageView img,
						String imageUrl) {
					if (img!=null) {
					img.setImageBitmap(imageDrawable);
					}
				}
			});
		    // Nothing returned yet: show one of four bundled ad images chosen by index, while
		    // indexes 4 and above keep whatever image is already shown.
		    if (cacheBitmap==null) {
		    	if (imageid==0) {
		    		adimage.setImageResource(R.drawable.ad1);
				}else if (imageid==1) {
					adimage.setImageResource(R.drawable.ad2);
				}else if (imageid==2) {
					adimage.setImageResource(R.drawable.ad3);
				}else if(imageid==3){
					adimage.setImageResource(R.drawable.ad4);
				}
			 }else if (cacheBitmap.isRecycled()) {
				 // A recycled bitmap cannot be drawn, so it is reloaded synchronously with the
				 // same size arguments and stored back in the shared imageCache as a SoftReference
				 // before display.
				 Bitmap bitmap=AsyncImageLoader.loadImageFromUrl(FindImage.SDPATH+url, LanrariaApp.phoneWith, 240);
				 if (bitmap!=null) {
						AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(FindImage.SDPATH+url, new SoftReference<Bitmap>(bitmap));
						adimage.setImageBitmap(bitmap);
					}
			}else{
				adimage.setImageBitmap(cacheBitmap);
		}
		}else {
			// An ad without an image path always shows the first bundled ad.
			adimage.setImageDrawable(this.getResources().getDrawable(R.drawable.ad1));
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in the app-wide activity list; onDestroy removes it again with
        // removeAllActivity(this).
        LanrariaApp.addOneActivity(this);
        viewManager = ActivityViewManagerList.getInstance();
        setContentView(R.layout.list_manager_record);
        getWindow().setBackgroundDrawable(null); //删除默认白色背景
        count=0;
        adimage=(ImageView) findViewById(R.id.adimage);
        Broadcast_AdDao broadcast_AdDao=new Broadcast_AdDao();
        broadcast_AdList=broadcast_AdDao.getBodyAd();
        // Starting the timer only when ads exist keeps the modulo in updateUI away from a zero
        // size.
        if (broadcast_AdList!=null&&broadcast_AdList.size()>0) {
        	mTimer = new Timer();
    		mTimerTask = new TimerTask() { 
    			public void run() {
    				count++;
    				cwjHandler.post(mUpdateResults);
    			}
    		};
    		// First run after 2000 ms, then every 2000 ms; each run increments count before
    		// posting, so with two or more ads the first ad shown by the timer is index 1, not 0.
    		mTimer.schedule(mTimerTask, 2000, 2000); // 每2秒刷新
        }
        adimage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (broadcast_AdList.size()>0) {
					// Same modulo as updateUI, so the tap matches the rotated ad, e.g. count 6
					// with 4 ads opens ad 2.
					int _count=count % broadcast_AdList.size();
					String murl=broadcast_AdList.get(_count).getIndex1();
					if(murl!=null&&!"".equals(murl)){
						 Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(murl));
						  // The stock browser is tried first; when no activity resolves for it,
						  // the component is cleared so the system picks any app that handles
						  // ACTION_VIEW for the URI.
						  it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
						  if (it.resolveActivity(getPackageManager())==null) {
							  it.setComponent(null);
						  }
						  startActivity(it);
					}else {
						// An ad without a link falls back to ShopActivity with category 1, and
						// then each ad's image is released by its SDPATH-prefixed path.
						Intent intent = new Intent(FitnessRecordActivity.this,ShopActivity.class);
						intent.putExtra("category", 1);
						startActivity(intent);
						for (int i = 0; i < broadcast_AdList.size(); i++) {
							AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+broadcast_AdList.get(i).getRich_Img());//释放图片
						}
					}
				}else{
					// The same shop fallback applies when the ad list is empty.
					Intent intent = new Intent(FitnessRecordActivity.this,ShopActivity.class);
					intent.putExtra("category", 1);
					startActivity(intent);
					for (int i = 0; i < broadcast_AdList.size(); i++) {
						AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+broadcast_AdList.get(i).getRich_Img());//释放图片
					}
				}
				
			}
		});
        listLinear=(LinearLayout) findViewById(R.id.listLinear);
        listView=(GridView) findViewById(R.id.listView);
        container = (RelativeLayout)findViewById(R.id.container_activity4);
        // Each map from getData fills one grid cell: "img" goes to navLeftIcon and "title" goes to
        // navName.
        SimpleAdapter sa = new SimpleAdapter(FitnessRecordActivity.this, getData(), R.layout.setting_griditem,
       		 new String[]{"img","title"},
       		 new int[]{R.id.navLeftIcon,R.id.navName});
        listView.setAdapter(sa);
        listView.setOnItemClickListener(new GirdviewListOnItemClick());
    }

    /**
     * Opens the screen for tile positions 0 to 5 and then releases every ad image; any other
     * position does nothing.
     */
    class GirdviewListOnItemClick implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position==0) {
				 Intent intent = new Intent(FitnessRecordActivity.this,DateActivity.class);
				 startActivity(intent);
				 for (int i = 0; i < broadcast_AdList.size(); i++) {
						AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+broadcast_AdList.get(i).getRich_Img());//释放图片
					}
			}else if (position==1) {
				// Only the quick-class tile also logs an analytics event through MobclickAgent
				// before it opens.
				MobclickAgent.onEvent(FitnessRecordActivity.this, "lanraria_quick_workout");
				Intent intent = new Intent(FitnessRecordActivity.this,SpeedClassActivity.class);
				 startActivity(intent);
				 for (int i = 0; i < broadcast_AdList.size(); i++) {
						AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+broadcast_AdList.get(i).getRich_Img());//释放图片
					}
			}else if (position==2) {
				Intent intent = new Intent(FitnessRecordActivity.this,AssistRecordActivity.class);
				 startActivity(intent);
				 for (int i = 0; i < broadcast_AdList.size(); i++) {
						AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+broadcast_AdList.get(i).getRich_Img());//释放图片
					}
			}else if (position==3) {
				Intent intent = new Intent(FitnessRecordActivity.this,MyActionActivity.class);
				 startActivity(intent);
				 for (int i = 0; i < broadcast_AdList.size(); i++) {
						AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+broadcast_AdList.get(i).getRich_Img());//释放图片
					}
			}else if (position==4) {
				Intent intent = new Intent(FitnessRecordActivity.this,MyToolsActivity.class);
				 startActivity(intent);
				 for (int i = 0; i < broadcast_AdList.size(); i++) {
						AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+broadcast_AdList.get(i).getRich_Img());//释放图片
					}
			}else if (position==5) {
				Intent intent = new Intent(FitnessRecordActivity.this,StatisticsActivity.class);
				// StatisticsActivity gets the current LanrariaApp.username under the key
				// "CoachCode".
				intent.putExtra("CoachCode", LanrariaApp.username);
				startActivity(intent);
				 for (int i = 0; i < broadcast_AdList.size(); i++) {
						AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+broadcast_AdList.get(i).getRich_Img());//释放图片
					}
			}
		}
    	
    }
    
    /**
     * Runs on each return to the foreground. A stored name that is empty ("" is also the default
     * when the key is missing), or one with no Coach record, finishes this activity and calls
     * removeAllActivityPP.
     */
    @Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sharedPreferences = getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE);
		String name = sharedPreferences.getString(LanrariaApp.Username, "");
		if (name.equals("")) {
			finish();
			LanrariaApp.removeAllActivityPP();
		}else {
				CoachDao coachDao=new CoachDao();
				Coach coach=coachDao.getCoachById(name);
				if (coach==null) {
					finish();
					LanrariaApp.removeAllActivityPP();
				}
		}
	}


	/**
	 * Builds six maps in title order, using a new HashMap for each tile so the entries do not
	 * share a map.
	 */
	private List<Map<String, Object>> getData() {
         List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

         Map<String, Object> map = new HashMap<String, Object>();
         map.put("title", titles[0]);
         map.put("img", R.drawable.work_record);
         list.add(map);

         map = new HashMap<String, Object>();
         map.put("title", titles[1]);
         map.put("img", R.drawable.speed_class);
         list.add(map);

         map = new HashMap<String, Object>();
         map.put("title", titles[2]);
         map.put("img", R.drawable.work_help);
         list.add(map);

         map = new HashMap<String, Object>();
         map.put("title", titles[3]);
         map.put("img", R.drawable.work_action);
         list.add(map);

         map = new HashMap<String, Object>();
         map.put("title", titles[4]);
         map.put("img", R.drawable.work_tool);
         list.add(map);

       

         map = new HashMap<String, Object>();
         map.put("title", titles[5]);
         map.put("img", R.drawable.work_statistics);
         list.add(map);

     
         return list;
     }
    /**
     * The task and timer are cancelled first so no new posts arrive, then queued mUpdateResults
     * are removed so updateUI cannot run after the list is cleared and set to null below.
     */
    @Override
	protected void onDestroy() {
		super.onDestroy();
		LanrariaApp.removeAllActivity(this);
		if (mTimerTask!=null) {
			mTimerTask.cancel();
			mTimer.cancel();
		}
		cwjHandler.removeCallbacks(mUpdateResults);
		
		// The null test sits in the loop condition because the DAO may have returned null, in
		// which case nothing is released.
		for (int i = 0; broadcast_AdList!=null && i < broadcast_AdList.size(); i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+broadcast_AdList.get(i).getRich_Img());//释放图片
		}
		if (broadcast_AdList!=null) {
			broadcast_AdList.removeAll(broadcast_AdList);
			broadcast_AdList=null;
		}
	}

}
