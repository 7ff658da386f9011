/*
 * Shows the exercise categories for the key in the starting intent and lets the user open one or,
 * when allowed, add exercises. Each onResume empties the shared list, shows a progress dialog and
 * queries the categories on a background thread. The handler then appends the rows to the same
 * list the adapter holds. The counter loadId tags every load, so a result whose tag no longer
 * matches is dropped, either because a newer load started or because the screen was destroyed.
 * onDestroy releases the row images from the image cache and drops the list.
 */
package com.cyribex.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.course.ActionLibraryActivity_c2;
import com.cyribex.dao.AssistRecordDao;
import com.cyribex.dao.Industry_FitnessExerciseTypeDao;
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.MyStatic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyActionPersonAlbum extends Activity implements View.OnClickListener{
	LinearLayout Linear1,Linear2;
	AssistRecordDao assistRecordDao;
    ListView  listView,listViewBody;
    EditText etmsg,searchEt;
    MyActionTypeListAdapter sa;
    String index2;
    /**
     * A value of 1 shows the add button. Any other value, including the default 0 when the extra
     * is absent, hides it. The value is passed on to the category screen.
     */
    int visible;
    /**
     * This is the same instance the adapter reads. It is filled only on the main thread by the
     * handler and is cleared in onResume.
     */
    ArrayList<Industry_FitnessExerciseType>  Industry_FitnessExerciseTypeList= new ArrayList<Industry_FitnessExerciseType>();
    CharSequence[] items = { "添加动作", "快速添加", "自定义动作", "取消" };
	public ProgressDialog dialog=null;
	/**
	 * Incremented once per load in onResume and once in onDestroy. Each message carries the value
	 * in arg1, so only the latest load is applied.
	 */
	int loadId;
	public Handler handler=new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// This is a stale load: a newer onResume or onDestroy has moved loadId on, so these
			// rows must not be added to the list.
			if(msg.arg1!=loadId){
				return;
			}
			// A what of 1 carries the rows in obj. The -1 failure case adds nothing and leaves the
			// list empty.
			if(msg.what==1){
				Industry_FitnessExerciseTypeList.addAll((List<Industry_FitnessExerciseType>)msg.obj);
				sa.notifyDataSetChanged();
			}else{
				if(msg.what==-1){
					
				}
			}
			// Runs for success and failure alike, closing the dialog of the load that matches
			// loadId.
			dialog.dismiss();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_action_person_album);
		LanrariaApp.addOneActivity(this);
		getWindow().setBackgroundDrawable(null);
		Intent intent=this.getIntent();
		// The extra named index3 is stored as index2 and forwarded under the key index2 to the
		// screens opened from here.
		index2=intent.getStringExtra("index3");
		visible=intent.getIntExtra("visible", 0);
		((TextView)findViewById(R.id.tvTitle)).setText("动作类别");
		Button btnBack = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		Button btnAdd = (Button) findViewById(R.id.add);
		if(visible==1){
			btnAdd.setVisibility(View.VISIBLE);
			btnAdd.setText("添加");
		}else{
			btnAdd.setVisibility(View.INVISIBLE);
		}
		btnAdd.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list);
        // The adapter receives this list itself plus the ListView, which its image callback
        // searches by tag.
        sa=new MyActionTypeListAdapter(this,Industry_FitnessExerciseTypeList,listView);
        listView.setAdapter(sa);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	Industry_FitnessExerciseType exerciseclass=(Industry_FitnessExerciseType)sa.getItem(position);
            	// getItem returns the list element. The chosen category, the visible flag and the
            	// key are passed on to the next screen.
            	if(exerciseclass!=null){
            		Intent intent=new Intent(MyActionPersonAlbum.this,ActionLibraryActivity_c2.class);
            		intent.putExtra("exerciseclass", exerciseclass);
            		intent.putExtra("visible", visible);
            		intent.putExtra("index2", index2);
            		startActivity(intent);
            	}
            }
        });
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
               ((MyActionTypeListAdapter)parent.getAdapter()).releaseDrawable(listView);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Emptied before each reload so that returning from a child screen does not append
		// duplicates. Notifying at once keeps the adapter from reading rows that are gone.
		Industry_FitnessExerciseTypeList.clear();
		sa.notifyDataSetChanged();
		// Captured before the thread starts, so the result can later be matched against loadId.
		final int id=++loadId;
		// 开始加载数据并显示加载对话框
		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		dialog.show();
		// The DAO query runs off the main thread. It collects the rows, and the handler adds them
		// to the list the adapter holds and then refreshes the view.
		new Thread() {
			public void run() {
				try {
					Industry_FitnessExerciseTypeDao fitnessExerciseTypeDao=new Industry_FitnessExerciseTypeDao();
					// Copied into a new list so the handler gets its own collection to addAll
					// from.
					List<Industry_FitnessExerciseType> rows=new ArrayList<Industry_FitnessExerciseType>(fitnessExerciseTypeDao.getExerciseTypeByIndex2(index2));
					handler.obtainMessage(1, id, 0, rows).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure still sends a message, so the handler can close the progress
					// dialog.
					handler.obtainMessage(-1, id, 0).sendToTarget();
				}
			}
		}.start();
	}
	protected void onPause() {
		super.onPause();
		// Closes the dialog when leaving the screen. A load that finishes later calls dismiss on
		// it again, which has no further effect.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private List<Map<String, Object>> getData(String[] array) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		for (int i = 0; i < array.length; i++) {
			map = new HashMap<String, Object>();
			map.put("title", array[i]);
			list.add(map);
		}
		return list;
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			initDialog();
			break;
		case R.id.searchLinear:
			Linear2.setVisibility(View.VISIBLE);
			Linear1.setVisibility(View.INVISIBLE);
			break;
		case R.id.searchBtn:
			Linear1.setVisibility(View.VISIBLE);
			Linear2.setVisibility(View.INVISIBLE);
			break;
		}
	}
	protected void initDialog() {
		// The first two choices pass index2 to the screen they open. The custom-action screen gets
		// no extras.
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle("添加动作")
				.setItems(items, new DialogInterface.OnClickListener() {
					// The index follows the order of items: 0 opens MyActionPersonAction, 1 opens
					// MyActionOtherAction, 2 MyCustomActionActivity, and 3 only closes the dialog.
					public void onClick(DialogInterface mdialog, int i) {
						if (i == 0) {
							Intent intent=new Intent(MyActionPersonAlbum.this,MyActionPersonAction.class);
							intent.putExtra("index2", index2);
							startActivity(intent);
						}else if(i==1){
							Intent intent=new Intent(MyActionPersonAlbum.this,MyActionOtherAction.class);
							intent.putExtra("index2", index2);
							startActivity(intent);
						} else if (i == 2) {
							startActivity(new Intent(MyActionPersonAlbum.this, MyCustomActionActivity.class));
						} else if (i == 3) {
							mdialog.dismiss();
						}
					}

				}).create();
		dlg.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Invalidates any load still running, so its message is ignored after destruction.
		loadId++;
		for(int j=0;j<Industry_FitnessExerciseTypeList.size();j++){
			// Releases each row's cached image under the same SD path key the adapter loaded it
			// with.
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+Industry_FitnessExerciseTypeList.get(j).getImgUrl());
		}
		if(Industry_FitnessExerciseTypeList!=null){
			Industry_FitnessExerciseTypeList.removeAll(Industry_FitnessExerciseTypeList);
			Industry_FitnessExerciseTypeList=null;
		}
	}
	
}
