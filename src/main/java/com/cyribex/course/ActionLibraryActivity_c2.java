/*
 * Lists the exercises of one exercise type and sends a tap either to an exercise detail screen or,
 * in add mode, to one of two action-editing screens. The type, the add-mode flag and an index2
 * value arrive through the launching intent. onResume reloads the list from the database into a
 * fresh ActionLibraryListAdapter each time, so edits made in the launched screens show on return.
 * Thumbnails held by the shared AsyncImageLoader are released when rows scroll away and when the
 * activity is destroyed.
 */
package com.cyribex.course;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.record.MyActionOtherAction;
import com.cyribex.record.MyActionPersonAction;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RoundedRectListView;

import java.util.ArrayList;

public class ActionLibraryActivity_c2 extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener{
	Button allscreen;
	MyVideoView videoView;
	Button playPicture;
	Button playVideo;
	LinearLayout exciseDetail;
	LinearLayout exciseTypeLinear;
	LinearLayout chang_linear, muscleLinear;
	Button[] muscle_btns;

	public static int flag = 0;
	public static Button muscleBtn;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_library2);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		Intent intent = getIntent();
		// The type extra must be present. Its getName() is called below and its getIndex1() in
		// onResume, so a missing extra throws NullPointerException.
		exerciseclass = (Industry_FitnessExerciseType) intent.getSerializableExtra("exerciseclass");
		// visible defaults to 0 when the extra is absent. Only the value 1 turns on add mode,
		// which shows the add button and changes what a row tap does.
		visible = intent.getIntExtra("visible",0);
		// index2 is only forwarded to the editing screens opened from initDialog.
		index2 = intent.getStringExtra("index2");
		Button add = (Button) findViewById(R.id.add);
		if(visible == 1){			
			add.setVisibility(View.VISIBLE);
			add.setText("添加");
		}
		else{		
			add.setVisibility(View.INVISIBLE);
		}
		add.setOnClickListener(this);
		TextView textTitle = (TextView) findViewById(R.id.tvTitle);
		textTitle.setText(exerciseclass.getName());
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list1 = (RoundedRectListView) findViewById(R.id.exciseTypeList);
		list1.setCacheColorHint(0);
		list1.setOnItemClickListener(this);
		// When the selection changes, the adapter frees cached thumbnails outside the visible
		// rows, keeping one row of margin on each side.
		list1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				ActionLibraryListAdapter adapter = (ActionLibraryListAdapter) parent
						.getAdapter();
				adapter.releaseDrawable(list1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Industry_FitnessExerciseDao fitnessExerciseDao = new Industry_FitnessExerciseDao();
		// This runs on every resume, not only the first, so the list and adapter are rebuilt each
		// time. exerciseList is replaced before the adapter that reads it is created.
		exerciseList = fitnessExerciseDao.getExerciseImgByType(exerciseclass
				.getIndex1());
		actionbankListAdapter = new ActionLibraryListAdapter(this, exerciseList,
				list1);
		list1.setAdapter(actionbankListAdapter);

		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position and indexes exerciseList directly. This matches the row
		// order because the adapter holds this same list.
		Industry_FitnessExercise exercise = exerciseList
				.get(arg2);
		if(visible == 1){
			
			// In add mode, an exercise whose index5 is "1" opens MyActionOtherAction, and any
			// other value opens MyActionPersonAction. Both screens receive the exercise and its
			// type, and index5 must not be null here.
			if(exercise.getIndex5().equals("1")){
				Intent myActionIntent = new Intent(ActionLibraryActivity_c2.this,
						MyActionOtherAction.class);
				myActionIntent.putExtra("Industry_FitnessExercise", exercise);
				myActionIntent.putExtra("Industry_FitnessExerciseType", exerciseclass);
				startActivity(myActionIntent);
			}
			else{
				Intent myActionIntent = new Intent(ActionLibraryActivity_c2.this,
						MyActionPersonAction.class);
				myActionIntent.putExtra("Industry_FitnessExercise", exercise);
				myActionIntent.putExtra("Industry_FitnessExerciseType", exerciseclass);
				startActivity(myActionIntent);		
			}
		}
		else{
			Intent actionLibraryActivity_c3 = new Intent(ActionLibraryActivity_c2.this,
					ActionLibrary_c3.class);
			actionLibraryActivity_c3.putExtra("exercise", exercise);
			startActivity(actionLibraryActivity_c3);			
			
			// After the detail screen opens, this row's thumbnail is dropped from the shared
			// cache. The adapter reloads it if the row is drawn again.
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH
					+ exercise.getImgUrl());
			
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.add:
			initDialog();	
			break;
		}
	}

	ArrayList<Industry_FitnessExercise> exerciseList;
	
	Industry_FitnessExerciseType exerciseclass;
	
	ListView list1;
	ActionLibraryListAdapter actionbankListAdapter;
	int visible;
	String index2;
	// 初始化DIALOG-----------------------------------------------------
	CharSequence[] items = { "快速添加私教动作", "其它动作", "取消" };

	/**
	 * The three choices are handled by position: 0 quick-adds a personal trainer action, 1 adds
	 * another kind of action, and 2 (cancel) just closes the dialog. Both add choices pass only
	 * index2 and no exercise, unlike the row-tap path.
	 */
	protected void initDialog() {

		AlertDialog dlg = new AlertDialog.Builder(this).setTitle("添加动作")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface mdialog, int item) {
						if (item == 0 ) {
							
							Intent myActionIntent = new Intent(ActionLibraryActivity_c2.this,
									MyActionPersonAction.class);
							myActionIntent.putExtra("index2", index2);
							startActivity(myActionIntent);							
						} else if(item == 1){
							Intent myActionIntent = new Intent(ActionLibraryActivity_c2.this,
									MyActionOtherAction.class);	
							myActionIntent.putExtra("index2", index2);
							startActivity(myActionIntent);						
						}
						else if(item == 2){
							mdialog.dismiss();
						}
					}
				}).create();
		dlg.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each path is built the same way as in the adapter, FindImage.SDPATH plus the image URL,
		// so these calls release the same cache keys.
		for (int j = 0; j < exerciseList.size(); j++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH
					+ exerciseList.get(j).getImgUrl());
		}
		if (exerciseList != null) {
			exerciseList.removeAll(exerciseList);
			exerciseList = null;
		}
	}
}
