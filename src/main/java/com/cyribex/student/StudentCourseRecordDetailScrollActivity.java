/*
 * Shows one finished training session for a member: header text, a muscle diagram built from
 * stacked overlay images, and the session's detail rows grouped by set, with a menu to share a
 * screenshot through the WeChat SDK or turn the record into a PDF for printing. onCreate reads the
 * Log_Workout, member code and member name from the launching intent and draws everything that
 * needs no background work. onResume clears the rows, then a worker thread loads the coach photo
 * and the detail rows and passes the grouped result to the main-thread handler. The handler, the
 * adapter and onDestroy share workNoteDetailList, which is cleared and refilled rather than
 * replaced while the screen lives; onDestroy finally nulls it so late messages are dropped.
 */
package com.cyribex.student;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalor.pager.AsyncImageLoader;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.cyribex.R;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Log_WorkoutDetailDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.pojo.Log_WorkoutDetail;
import com.cyribex.record.CourseRecordActivity;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.RoundedRectListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sourceforge.simcpux.CameraUtil;
import net.sourceforge.simcpux.Util;

/**
 * Implements IWXAPIEventHandler so that api.handleIntent, called from onCreate and onNewIntent,
 * delivers SDK requests and responses back to onReq and onResp on this activity.
 */
public class StudentCourseRecordDetailScrollActivity extends CourseRecordActivity implements
		View.OnClickListener,IWXAPIEventHandler {
	RoundedRectListView courseRecorList;
	StudentCoureRecordDetailScrollListAdapter adapter;
	Button back;
	LinearLayout mainLayout;
	/**
	 * Created and registered in onCreate; the share paths and both handleIntent calls go through
	 * it, so none of them may run before onCreate.
	 */
	private IWXAPI api;

	ArrayList group;
	ArrayList<List> child;

	ListView list;

	/**
	 * The list the adapter was built with, one inner list per set. It is cleared and refilled in
	 * place so the adapter keeps pointing at the same object; onDestroy sets it to null, which the
	 * handler treats as "screen gone".
	 */
	public ArrayList<ArrayList<Log_WorkoutDetail>> workNoteDetailList = new ArrayList<ArrayList<Log_WorkoutDetail>>();
	/**
	 * Set labels from the most recent load, assigned on the worker thread in onResume; their order
	 * decides the order of the groups in workNoteDetailList.
	 */
	public ArrayList<String> workNoteDetailSetList;
	Log_WorkoutDetailDao log_WorkoutDetailDao;
	String memberCode;// 会员代码
	Log_Workout log_Workout;
	StudentCourseRecordAdapter courseRecordAdapter;
	/**
	 * Coach photo decoded at 60x60 on the worker thread, or the default drawable loaded by the
	 * handler when that yields nothing; onDestroy recycles it.
	 */
	Bitmap bm;
	ImageView photo;
	String  memberRealName;
	/**
	 * Menu entries for initDialog; their positions matter because the click handler tests item 0
	 * for sharing and item 1 for printing, and treats any other index as cancel.
	 */
	CharSequence[] items = { "发送微信", "打印", "取消" };
	/**
	 * Shared wait dialog. The load in onResume and the print path both assign it, and the handler
	 * dismisses whichever instance is current.
	 */
	ProgressDialog dialog = null;
	/**
	 * Photo path relative to FindImage.SDPATH; used to load the bitmap and again in onDestroy to
	 * release the cached image under the same key.
	 */
	String imgpath;
	/**
	 * Root scroll view of the layout, handed out by getView.
	 */
	public ScrollView myScrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_course_record_detail_scroll);
		LanrariaApp.addOneActivity(this);
		// Removing the window background leaves only the layout to draw the screen.
		getWindow().setBackgroundDrawable(null);
		myScrollView = (ScrollView) findViewById(R.id.myScrollView);
		// Starts the page at the top.
		myScrollView.smoothScrollTo(0, 0);
		// The API must be created and registered before handleIntent, which hands the launch
		// intent to the SDK so that onReq or onResp run if the SDK started this screen.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);  
 		api.registerApp("YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
		log_WorkoutDetailDao = new Log_WorkoutDetailDao();
		// 获取传参
		Intent intent = getIntent();
		memberCode = intent.getStringExtra("memberCode");
		
		log_Workout = (Log_Workout) intent.getSerializableExtra("log_Workout");
		
		memberRealName=intent.getStringExtra("memberRealName");
		Resources res = getBaseContext().getResources();
		res.getDrawable(R.drawable.split_out);
		// Builds the "start~end " time range. Example: start "<date> 09:30:00" and end "<date>
		// 10:45:00" split on the space and then on ':' give "09:30~10:45 ". An empty day or an
		// empty start or end time leaves the range empty.
		String day = log_Workout.getIndex1();// 日期
		String times = "";
		if (day == null || day.equals("")) {
			times = "";
		} else {
			String startTime = log_Workout.getStartTime();
			String endTime = log_Workout.getEndTime();
			if (startTime == null || startTime.equals("") || endTime == null
					|| endTime.equals("")) {
				times = "";
			} else {
				// Both times must hold a space before the clock part and a colon inside it, since
				// index 1 of each split is read without checks.
				String[] startTimeStr = startTime.split(" ");
				String startTime1 = startTimeStr[1];
				String[] endTimeStr = endTime.split(" ");
				String endTime1 = endTimeStr[1];
				String[] startTimeStrs = startTime1.split(":");
				String[] endTimeStrs = endTime1.split(":");
				times = startTimeStrs[0] + ":" + startTimeStrs[1] + "~"
						+ endTimeStrs[0] + ":" + endTimeStrs[1] + " ";
			}
		}
		TextView textTitle = (TextView) this.findViewById(R.id.tvTitle);
		textTitle.setText("上课记录");
		Button back = (Button) this.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The "use" button opens the share/print menu in initDialog.
		final Button add = (Button) this.findViewById(R.id.add);
		add.setText("使用");
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initDialog();
			}
		});
		// 会员名字
		TextView member = (TextView) this.findViewById(R.id.member);
		// 教练名字
		TextView coach = (TextView) this.findViewById(R.id.coach);
		photo = (ImageView) this.findViewById(R.id.photo);
		TextView tvdate = (TextView) this.findViewById(R.id.date);
		TextView tvhour = (TextView) this.findViewById(R.id.hour);
		TextView tvname = (TextView) this.findViewById(R.id.courseName);
		tvdate.setText(day);
		tvhour.setText(times);
		tvname.setText(log_Workout.getIndex5());
		
		// Falls back to the member code in the heading when no real name was passed.
		if(memberRealName.equals("")){
			member.setText(memberCode+ "的上课记录详情");
		}else{
			member.setText(memberRealName+ "的上课记录详情");
		}
		CoachDao coachDao = new CoachDao();
		// The coach is the logged-in user; when the stored real name is null or empty, the login
		// name is shown instead.
		Coach coco=coachDao.getCoachById(LanrariaApp.username);
		String realname = coco.getRealName();
		if (realname == null || realname.equals("")) {
			realname = LanrariaApp.username;
		}
		coach.setText(realname);
		FrameLayout frame = (FrameLayout) findViewById(R.id.frame);
		// The frame is emptied and the base body image is added first, so every overlay added
		// later lies above it; a FrameLayout draws its children in the order they were added.
		frame.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		ImageView img = new ImageView(this);
		img.setImageResource(R.drawable.muscle_bg);
		frame.addView(img, params);
		// 根据上课记录id获取动作列表
		Industry_FitnessExerciseDao industry_FitnessExerciseDao = new Industry_FitnessExerciseDao();
		// Exercises are looked up by the workout's getIndex3 value, the same key used later for
		// the detail rows and set list.
		ArrayList<Industry_FitnessExercise> exerciseList = industry_FitnessExerciseDao
				.getExerciseByWorkOutId(log_Workout.getIndex3());
		// 存放部分部位id（绿色显示）
		ArrayList<String> muscleid2List = new ArrayList<String>();
		// 存放整部分部位id（红色显示）
		ArrayList<String> muscleidList = new ArrayList<String>();
		if (exerciseList != null) {

			if (exerciseList.size() > 0) {
				// Collects muscle ids from every exercise. getIndex3 holds comma-separated ids
				// that are split into muscleid2List, so "227,231" adds two entries; getIndex2
				// holds a single id added whole to muscleidList. Null or empty values add nothing.
				for (int i = 0; i < exerciseList.size(); i++) {
					// 动作存的部位id，以逗号分隔
					String muscleids = exerciseList.get(i).getIndex3();
					if (muscleids == null || muscleids.equals("")) {

					} else {
						muscleid2List.addAll((Arrays.asList(muscleids
								.split(","))));
					}
					// 动作存的整部分部位id
					String index2 = exerciseList.get(i).getIndex2();
					if (index2 == null || index2.equals("")) {

					} else {
						muscleidList.add(index2);
					}

				}
			}
		}
		if (muscleid2List != null) {
			if (muscleid2List.size() > 0) {
				// Each recognised id adds a fixed group of green overlay images to the frame; an
				// id with no branch adds nothing, and an id that repeats across exercises adds its
				// images again on top of the first copies.
				for (int j = 0; j < muscleid2List.size(); j++) {
					String temp_muscleid = muscleid2List.get(j);
					if (temp_muscleid.equals("227")) {
						ImageView imgG1 = new ImageView(this);
						imgG1.setImageResource(R.drawable.m_green1);
						frame.addView(imgG1, params);
						ImageView imgG20 = new ImageView(this);
						imgG20.setImageResource(R.drawable.m_green20);
						frame.addView(imgG20, params);
					} else if (temp_muscleid.equals("228")) {
						ImageView imgG2 = new ImageView(this);
						imgG2.setImageResource(R.drawable.m_green2);
						frame.addView(imgG2, params);
						ImageView imgG21 = new ImageView(this);
						imgG21.setImageResource(R.drawable.m_green21);
						frame.addView(imgG21, params);
						ImageView imgG22 = new ImageView(this);
						imgG22.setImageResource(R.drawable.m_green22);
						frame.addView(imgG22, params);
						ImageView imgG5 = new ImageView(this);
						imgG5.setImageResource(R.drawable.m_green5);
						frame.addView(imgG5, params);
					} else if (temp_muscleid.equals("229")) {
						ImageView imgG4 = new ImageView(this);
						imgG4.setImageResource(R.drawable.m_green4);
						frame.addView(imgG4, params);
					} else if (temp_muscleid.equals("230")) {
						ImageView imgG6 = new ImageView(this);
						imgG6.setImageResource(R.drawable.m_green6);
						frame.addView(imgG6, params);
						ImageView imgG24 = new ImageView(this);
						imgG24.setImageResource(R.drawable.m_green24);
						frame.addView(imgG24, params);
					} else if (temp_muscleid.equals("231")) {
						ImageView imgG8 = new ImageView(this);
						imgG8.setImageResource(R.drawable.m_green8);
						frame.addView(imgG8, params);
						ImageView imgG28 = new ImageView(this);
						imgG28.setImageResource(R.drawable.m_green28);
						frame.addView(imgG28, params);
						ImageView imgG31 = new ImageView(this);
						imgG31.setImageResource(R.drawable.m_green31);
						frame.addView(imgG31, params);
						ImageView imgG10 = new ImageView(this);
						imgG10.setImageResource(R.drawable.m_green10);
						frame.addView(imgG10, params);
					} else if (temp_muscleid.equals("232")) {
						ImageView imgG9 = new ImageView(this);
						imgG9.setImageResource(R.drawable.m_green9);
						frame.addView(imgG9, params);
					} else if (temp_muscleid.equals("233")) {
						ImageView imgG14 = new ImageView(this);
						imgG14.setImageResource(R.drawable.m_green14);
						frame.addView(imgG14, params);
						ImageView imgG15 = new ImageView(this);
						imgG15.setImageResource(R.drawable.m_green15);
						frame.addView(imgG15, params);
					} else if (temp_muscleid.equals("234")) {
						ImageView imgG16 = new ImageView(this);
						imgG16.setImageResource(R.drawable.m_green16);
						frame.addView(imgG16, params);
						ImageView imgG35 = new ImageView(this);
						imgG35.setImageResource(R.drawable.m_green35);
						frame.addView(imgG35, params);
						ImageView imgG18 = new ImageView(this);
						imgG18.setImageResource(R.drawable.m_green18);
						frame.addView(imgG18, params);
						ImageView imgG36 = new ImageView(this);
						imgG36.setImageResource(R.drawable.m_green36);
						frame.addView(imgG36, params);
					} else if (temp_muscleid.equals("235")) {
						ImageView imgG7 = new ImageView(this);
						imgG7.setImageResource(R.drawable.m_green7);
						frame.addView(imgG7, params);
						ImageView imgG27 = new ImageView(this);
						imgG27.setImageResource(R.drawable.m_green27);
						frame.addView(imgG27, params);
						ImageView imgG23 = new ImageView(this);
						imgG23.setImageResource(R.drawable.m_green23);
						frame.addView(imgG23, params);
					} else if (temp_muscleid.equals("236")) {
						ImageView imgG3 = new ImageView(this);
						imgG3.setImageResource(R.drawable.m_green3);
						frame.addView(imgG3, params);
						ImageView imgG25 = new ImageView(this);
						imgG25.setImageResource(R.drawable.m_green25);
						frame.addView(imgG25, params);
					} else if (temp_muscleid.equals("237")) {
						ImageView imgG26 = new ImageView(this);
						imgG26.setImageResource(R.drawable.m_green26);
						frame.addView(imgG26, params);
					} else if (temp_muscleid.equals("238")) {
						ImageView imgG30 = new ImageView(this);
						imgG30.setImageResource(R.drawable.m_green30);
						frame.addView(imgG30, params);
					} else if (temp_muscleid.equals("239")) {
						ImageView imgG33 = new ImageView(this);
						imgG33.setImageResource(R.drawable.m_green33);
						frame.addView(imgG33, params);
						ImageView imgG34 = new ImageView(this);
						imgG34.setImageResource(R.drawable.m_green34);
						frame.addView(imgG34, params);
					} else if (temp_muscleid.equals("240")) {
						ImageView imgG29 = new ImageView(this);
						imgG29.setImageResource(R.drawable.m_green29);
						frame.addView(imgG29, params);
					} else if (temp_muscleid.equals("241")) {
						ImageView imgG13 = new ImageView(this);
						imgG13.setImageResource(R.drawable.m_green13);
						frame.addView(imgG13, params);
						ImageView imgG32 = new ImageView(this);
						imgG32.setImageResource(R.drawable.m_green32);
						frame.addView(imgG32, params);
					} else if (temp_muscleid.equals("242")) {
						ImageView imgG11 = new ImageView(this);
						imgG11.setImageResource(R.drawable.m_green11);
						frame.addView(imgG11, params);
						ImageView imgG12 = new ImageView(this);
						imgG12.setImageResource(R.drawable.m_green12);
						frame.addView(imgG12, params);
					}
				}
			}
		}

		if (muscleidList != null) {
			if (muscleidList.size() > 0) {
				// Same id-to-image mapping as the green loop, but with red images. This loop runs
				// after the green one, so where an id appears in both lists the red images sit
				// above the green.
				for (int j = 0; j < muscleidList.size(); j++) {
					String temp_muscleid = muscleidList.get(j);
					if (temp_muscleid.equals("227")) {
						ImageView imgG1 = new ImageView(this);
						imgG1.setImageResource(R.drawable.m_red1);
						frame.addView(imgG1, params);
						ImageView imgG20 = new ImageView(this);
						imgG20.setImageResource(R.drawable.m_red20);
						frame.addView(imgG20, params);
					} else if (temp_muscleid.equals("228")) {
						ImageView imgG2 = new ImageView(this);
						imgG2.setImageResource(R.drawable.m_red2);
						frame.addView(imgG2, params);
						ImageView imgG21 = new ImageView(this);
						imgG21.setImageResource(R.drawable.m_red21);
						frame.addView(imgG21, params);
						ImageView imgG22 = new ImageView(this);
						imgG22.setImageResource(R.drawable.m_red22);
						frame.addView(imgG22, params);
						ImageView imgG5 = new ImageView(this);
						imgG5.setImageResource(R.drawable.m_red5);
						frame.addView(imgG5, params);
					} else if (temp_muscleid.equals("229")) {
						ImageView imgG4 = new ImageView(this);
						imgG4.setImageResource(R.drawable.m_red4);
						frame.addView(imgG4, params);
					} else if (temp_muscleid.equals("230")) {
						ImageView imgG6 = new ImageView(this);
						imgG6.setImageResource(R.drawable.m_red6);
						frame.addView(imgG6, params);
						ImageView imgG24 = new ImageView(this);
						imgG24.setImageResource(R.drawable.m_red24);
						frame.addView(imgG24, params);
					} else if (temp_muscleid.equals("231")) {
						ImageView imgG8 = new ImageView(this);
						imgG8.setImageResource(R.drawable.m_red8);
						frame.addView(imgG8, params);
						ImageView imgG28 = new ImageView(this);
						imgG28.setImageResource(R.drawable.m_red28);
						frame.addView(imgG28, params);
						ImageView imgG31 = new ImageView(this);
						imgG31.setImageResource(R.drawable.m_red31);
						frame.addView(imgG31, params);
						ImageView imgG10 = new ImageView(this);
						imgG10.setImageResource(R.drawable.m_red10);
						frame.addView(imgG10, params);
					} else if (temp_muscleid.equals("232")) {
						ImageView imgG9 = new ImageView(this);
						imgG9.setImageResource(R.drawable.m_red9);
						frame.addView(imgG9, params);
					} else if (temp_muscleid.equals("233")) {
						ImageView imgG14 = new ImageView(this);
						imgG14.setImageResource(R.drawable.m_red14);
						frame.addView(imgG14, params);
						ImageView imgG15 = new ImageView(this);
						imgG15.setImageResource(R.drawable.m_red15);
						frame.addView(imgG15, params);
					} else if (temp_muscleid.equals("234")) {
						ImageView imgG16 = new ImageView(this);
						imgG16.setImageResource(R.drawable.m_red16);
						frame.addView(imgG16, params);
						ImageView imgG35 = new ImageView(this);
						imgG35.setImageResource(R.drawable.m_red35);
						frame.addView(imgG35, params);
						ImageView imgG18 = new ImageView(this);
						imgG18.setImageResource(R.drawable.m_red18);
						frame.addView(imgG18, params);
						ImageView imgG36 = new ImageView(this);
						imgG36.setImageResource(R.drawable.m_red36);
						frame.addView(imgG36, params);
					} else if (temp_muscleid.equals("235")) {
						ImageView imgG7 = new ImageView(this);
						imgG7.setImageResource(R.drawable.m_red7);
						frame.addView(imgG7, params);
						ImageView imgG27 = new ImageView(this);
						imgG27.setImageResource(R.drawable.m_red27);
						frame.addView(imgG27, params);
						ImageView imgG23 = new ImageView(this);
						imgG23.setImageResource(R.drawable.m_red23);
						frame.addView(imgG23, params);
					} else if (temp_muscleid.equals("236")) {
						ImageView imgG3 = new ImageView(this);
						imgG3.setImageResource(R.drawable.m_red3);
						frame.addView(imgG3, params);
						ImageView imgG25 = new ImageView(this);
						imgG25.setImageResource(R.drawable.m_red25);
						frame.addView(imgG25, params);
					} else if (temp_muscleid.equals("237")) {
						ImageView imgG26 = new ImageView(this);
						imgG26.setImageResource(R.drawable.m_red26);
						frame.addView(imgG26, params);
					} else if (temp_muscleid.equals("238")) {
						ImageView imgG30 = new ImageView(this);
						imgG30.setImageResource(R.drawable.m_red30);
						frame.addView(imgG30, params);
					} else if (temp_muscleid.equals("239")) {
						ImageView imgG33 = new ImageView(this);
						imgG33.setImageResource(R.drawable.m_red33);
						frame.addView(imgG33, params);
						ImageView imgG34 = new ImageView(this);
						imgG34.setImageResource(R.drawable.m_red34);
						frame.addView(imgG34, params);
					} else if (temp_muscleid.equals("240")) {
						ImageView imgG29 = new ImageView(this);
						imgG29.setImageResource(R.drawable.m_red29);
						frame.addView(imgG29, params);
					} else if (temp_muscleid.equals("241")) {
						ImageView imgG13 = new ImageView(this);
						imgG13.setImageResource(R.drawable.m_red13);
						frame.addView(imgG13, params);
						ImageView imgG32 = new ImageView(this);
						imgG32.setImageResource(R.drawable.m_red32);
						frame.addView(imgG32, params);
					} else if (temp_muscleid.equals("242")) {
						ImageView imgG11 = new ImageView(this);
						imgG11.setImageResource(R.drawable.m_red11);
						frame.addView(imgG11, params);
						ImageView imgG12 = new ImageView(this);
						imgG12.setImageResource(R.drawable.m_red12);
						frame.addView(imgG12, params);
					}
				}
			}
		}
		// The adapter is given workNoteDetailList itself, which is empty here. The height helper
		// runs now and again in the handler once rows arrive.
		list = (ListView) this.findViewById(R.id.list);
		adapter = new StudentCoureRecordDetailScrollListAdapter(
				StudentCourseRecordDetailScrollActivity.this, workNoteDetailList,list);
		list.setAdapter(adapter);
		BitmapUtil.setListViewHeightBasedOnChildren(list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears old rows and notifies at once, so the list is empty on screen while the new load
		// runs.
		workNoteDetailList.clear();
		adapter.notifyDataSetChanged();
		if (workNoteDetailSetList != null) {
			workNoteDetailSetList.clear();
		}

		// Shown before the worker starts; the handler dismisses it on message 2 or -1.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
		dialog.show();
		new Thread() {
			public void run() {
				try {
					// Runs off the main thread: it only reads from the DAOs and builds new
					// objects, leaving workNoteDetailList and the views to the handler on the main
					// thread.
					User_imagesDao user_imagesDao = new User_imagesDao();
					
					String UUid = user_imagesDao.getCoachPhotoUUid(LanrariaApp.username);
					ImagesDao imagesDao = new ImagesDao();
					imgpath = imagesDao.getImgeUrlById(UUid);
					if(imgpath !=null&&!imgpath.equals("")){
						bm=AsyncImageLoader.loadImageFromUrl(FindImage.SDPATH+imgpath, 60, 60);
					}
					ArrayList<Log_WorkoutDetail> tempList = log_WorkoutDetailDao
							.GetLog_Log_WorkoutDetail(log_Workout.getIndex3());
					ArrayList<String> setList = log_WorkoutDetailDao
							.GetSetList(log_Workout.getIndex3());
					workNoteDetailSetList = setList;
					// Groups the detail rows by set, keeping setList order and the row order
					// inside each set. Example: sets ["1","2"] and rows with sets 1, 2, 1 give
					// [[row0,row2],[row1]]; a set with no matching row gives an empty group.
					ArrayList<ArrayList<Log_WorkoutDetail>> loaded = new ArrayList<ArrayList<Log_WorkoutDetail>>();
					for (int i = 0; i < setList.size(); i++) {
						String set = setList.get(i);
						ArrayList<Log_WorkoutDetail> addList = new ArrayList<Log_WorkoutDetail>();
						for (int j = 0; j < tempList.size(); j++) {
							Log_WorkoutDetail detail = tempList.get(j);
							if (detail.getSet().equals(set)) {
								addList.add(detail);
							}
						}
						loaded.add(addList);
					}
					// Emptying tempList afterwards leaves the groups intact, because they hold
					// their own references to the rows.
					if (tempList != null) {
						tempList.removeAll(tempList);
					}
					// The grouped result travels as msg.obj, so the handler can copy it into the
					// adapter's list on the main thread.
					handler.obtainMessage(2, loaded).sendToTarget();
				} catch (Exception e) {
					// Any exception during the load only closes the wait dialog; the list stays
					// empty.
					handler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {

	}

	// 弹出的框
	protected void initDialog() {
		// Builds the menu from items. Choosing an entry dismisses the list dialog, and the index
		// of the chosen row decides the action.
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle("")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface mdialog, int item) {
						// 微信
						if (item == 0) {
							//截屏
							Bitmap bmp= ScreenShotBig.shootGetBitmap(StudentCourseRecordDetailScrollActivity.this, StudentCourseRecordDetailScrollActivity.this);
					         // When the screenshot yields no bitmap, nothing is sent and the
					         // activity stays open.
					         if(bmp != null){
					        	 WXImageObject imgObj = new WXImageObject(bmp);
					        	 
					        	 WXMediaMessage msg = new WXMediaMessage();
					        	 msg.mediaObject = imgObj;
					        	  
					        	 // The 150x150 thumbnail is scaled before the full bitmap is
					        	 // recycled, because scaling reads the source pixels.
					        	 Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
					        	 bmp.recycle();
					        	 msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  
					        	  
					        	 SendMessageToWX.Req req = new SendMessageToWX.Req();
					        	 // A type prefix plus the current time gives each request a
					        	 // distinct transaction string.
					        	 req.transaction = buildTransaction("img");
					        	 req.message = msg;
					        	 
					        	 api.sendReq(req);
					         
						       // The screen closes right after the request is handed to the SDK,
						       // without waiting for onResp.
						       finish();
					         }
						}else if(item == 1){
							//打印
							mdialog.dismiss();
							// Replaces the shared dialog field, so message 1 or -3 from the PDF
							// thread dismisses this dialog.
							dialog = new ProgressDialog(StudentCourseRecordDetailScrollActivity.this);
							dialog.setMessage("请稍候...");
							dialog.show();
							// PDF creation runs on a worker thread. The outcome reaches the
							// handler as message 1 on success or -3 on any exception, and both
							// close the wait dialog.
							new Thread() {
								public void run() {
									try {
										FindImage.createPDF(log_Workout.getMemberName(), log_Workout, "", "", StudentCourseRecordDetailScrollActivity.this);
										handler.sendEmptyMessage(1);
									} catch (Exception e) {
										handler.sendEmptyMessage(-3);
									}
								}

							}.start(); 
						} else {
							// 取消
							mdialog.dismiss();
						}

					}
				}).create();
		dlg.show();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Frees the coach photo bitmap if it is still live and clears the field.
		if(bm!=null&&!bm.isRecycled()){
			bm.recycle(); 
			bm =null;
			System.gc();
		}
		// Releases the cached image of each group's first row, then the coach photo, using the
		// same SDPATH-based keys the loader was given.
		for(int j=0;j<workNoteDetailList.size();j++){
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+workNoteDetailList.get(j).get(0).getImgUrl());
		}
		AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+imgpath);
		if (workNoteDetailSetList != null) {
			workNoteDetailSetList.removeAll(workNoteDetailSetList);
			workNoteDetailSetList = null;
		}
		
		for (int i = 0; i < workNoteDetailList.size(); i++) {
			if (workNoteDetailList.get(i) != null) {
				ArrayList<Log_WorkoutDetail> list1 = workNoteDetailList.get(i);
				if (list1 != null) {

					list1.removeAll(list1);

				}
			}
		}
		// Setting the list to null is what makes the handler drop messages from workers that
		// finish after the screen is destroyed.
		if (workNoteDetailList != null) {
			workNoteDetailList.removeAll(workNoteDetailList);
			workNoteDetailList = null;
		}
	}

	/**
	 * Runs on the main thread. Message 2 means the load finished: show the photo and refresh the
	 * rows. Message 1 means the PDF is ready: open PrintActivity. Message -1 means the load failed:
	 * only close the wait dialog. Message -3 means the PDF failed: close it and say so.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A null list means onDestroy has already run, so no view or dialog is touched.
			if (workNoteDetailList == null) {
				return;
			}
			if (msg.what == 2) {
				if (bm != null) {
					photo.setImageBitmap(bm);
				} else {
					// When no coach photo was loaded, a default drawable at the same 60x60 size is
					// used and kept in bm, so onDestroy recycles it as well.
					bm = BitmapUtil.loadImage(StudentCourseRecordDetailScrollActivity.this,
							R.drawable.train_photo, 60, 60);
					photo.setImageBitmap(bm);
				}
				// Copies the worker's groups into the existing list instead of replacing it,
				// keeping the adapter bound to the same object.
				workNoteDetailList.clear();
				workNoteDetailList.addAll((ArrayList<ArrayList<Log_WorkoutDetail>>) msg.obj);
				adapter.notifyDataSetChanged();
				// Runs after the rows change, so the height helper works on the new row count
				// instead of the empty list it saw in onCreate.
				BitmapUtil.setListViewHeightBasedOnChildren(list);
				dialog.dismiss();
			} else if(msg.what == 1){
				dialog.dismiss();
				Intent intent = new Intent(
						StudentCourseRecordDetailScrollActivity.this,
						PrintActivity.class);
				startActivity(intent);
			}else if(msg.what == -1){
				dialog.dismiss();
			}else if(msg.what == -3){
				dialog.dismiss();
				Toast.makeText(StudentCourseRecordDetailScrollActivity.this, "打印失败", Toast.LENGTH_SHORT).show();
			}
		};
	};

	private String buildTransaction(String type) {
		// Returns the type followed by the current time in milliseconds, e.g. "img" plus the
		// millisecond count; a null type gives the digits alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 257 is handled: the returned photo is shared as app data and the
		// screen closes; other codes just reach the superclass.
		switch (requestCode) {
		case 257: {
			WXAppExtendObject appdata = new WXAppExtendObject();

			// 调用工具类对返回的图片做处理，得到最后处理的图片路径
			String path = CameraUtil.getResultPhotoPath(this, data,
					"/mnt/sdcard/tencent/");

			appdata.filePath = path;
			appdata.extInfo = "this is ext info";

			WXMediaMessage msg = new WXMediaMessage();
			// The thumbnail is extracted from the saved file at 150x150, the same size as the
			// screenshot share.
			msg.setThumbImage(Util.extractThumbNail(path, 150, 150, true));
			msg.title = "this is title";
			msg.description = "this is description";
			msg.mediaObject = appdata;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("appdata");
			req.message = msg;

			api.sendReq(req);

			finish();
		}
			break;
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent makes later getIntent calls return this intent, and handleIntent passes it to
		// the SDK so the callbacks below run for it.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	@Override
	public void onReq(BaseReq req) {
		// Shows a different long toast for request types 3 and 4 and ignores every other type.
		switch (req.getType()) {
		case 3:
			Toast.makeText(this, "ppppppp", Toast.LENGTH_LONG).show();
			break;
		case 4:
			Toast.makeText(this, "xxxxxxxx", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		
		// Maps the SDK result code to a number shown in a toast: 1 for success, 2 for user cancel,
		// 3 for denied authorisation, 4 for anything else.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = 1;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = 2;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = 3;
			break;
		 default:
			result = 4;
			break;
 }

		Toast.makeText(this, String.valueOf(result), Toast.LENGTH_LONG).show();
	}

	public View getView() {
		// Returns the scroll view found in onCreate; it is null before onCreate has run.
		return myScrollView;
	}
}
