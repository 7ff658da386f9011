/*
 * Lists the sets of one exercise from the Log_WorkNoteDetail list passed in the intent as
 * "workNoteList", and lets the user add sets, delete sets, edit their values and write every row
 * back to the database. onCreate turns each detail into a map in mData that holds the bean, a
 * "No.<group>" label and the value and unit to show. ListEditorAdapter renders those maps and
 * writes typed text back into them under "uniteEt1" and "uniteEt2". The add button appends a copy
 * of the last set, the delete button toggles the static flag and rebuilds the adapter, and the
 * finish button copies each map's values into its bean and replaces the stored row.
 */
package com.cyribex.student;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Log_WorkNoteDao;
import com.cyribex.dao.Log_WorkNoteDetailDao;
import com.cyribex.pojo.Log_WorkNoteDetail;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RoundedRectLineListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CourseRecordDetailAddActivity extends Activity implements OnClickListener {
	ProgressDialog dialog = null;
	/**
	 * Beans from the intent extra. The add button appends copies to it and the adapter removes
	 * deleted beans from it, so it tracks the rows in mData.
	 */
	public ArrayList<Log_WorkNoteDetail> workNoteDetailList;
	public ListEditorAdapter listAdapter;
	RoundedRectLineListView list;
	/**
	 * Static, so the mode carries over to later instances of this activity. onResume sets the
	 * button label from it and each new adapter receives it: 0 hides the row delete buttons and 1
	 * shows them.
	 */
	public static int flag = 0;// 列表项是否显示“-”的标志
	Button delete;// 编辑或者查看按钮
	Log_WorkNoteDao log_WorkNoteDao;
	Log_WorkNoteDetailDao log_WorkNoteDetailDao;
	/**
	 * Shared by reference with ListEditorAdapter, which reads rows from it and stores edited text
	 * in it. The finish button therefore saves what was typed without reading the views.
	 */
	public List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();// 动作明细集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.course_record_detail_add);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(CourseRecordDetailAddActivity.this);
		// The extra must be present: a missing extra gives null here, and the size() call below
		// then throws.
		workNoteDetailList=getIntent().getParcelableArrayListExtra("workNoteList");
		log_WorkNoteDao = new Log_WorkNoteDao();
		log_WorkNoteDetailDao = new Log_WorkNoteDetailDao();

		/* 顶部标题 */
		TextView textTitle = (TextView) findViewById(R.id.tvTitle);
		// With an empty list no rows are built and the title keeps its layout text; the add button
		// then only closes the activity.
		if (workNoteDetailList.size()>0 && workNoteDetailList.get(0)!= null) {
			textTitle.setText(workNoteDetailList.get(0).getExerciseName());

			for (int i = 0; i < workNoteDetailList.size(); i++) {
				Log_WorkNoteDetail log_WorkNoteDetail = workNoteDetailList
						.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("log_WorkNoteDetail", log_WorkNoteDetail);
				// The group must be a numeric string, or parseInt throws; group "2" gives the
				// label "No.2".
				int group = Integer.parseInt(log_WorkNoteDetail.getGroup());
				map.put("code", "No." + group);// item最前面的编码
				// RM rows get two inputs, weight in kilograms and repetitions. Other rows get one
				// input, taken from the first non-empty field in the order weight, reps, distance,
				// duration, together with its unit. A row with none of these has no uniteEt1 or
				// uniteTv1.
				if (log_WorkNoteDetail.getIsRM() != null
						&& (log_WorkNoteDetail.getIsRM()).equals("1")) {
					map.put("uniteEt1", log_WorkNoteDetail.getWeight());// 单位输入框
					map.put("uniteTv1", "千克");// 单位
					map.put("uniteEt2", log_WorkNoteDetail.getReps());// 次数输入框
					map.put("uniteTv2", "次");// 次数
				} else {
					if (log_WorkNoteDetail.getWeight() != null
							&& !(log_WorkNoteDetail.getWeight()).equals("")) {
						map.put("uniteEt1", log_WorkNoteDetail.getWeight());// 单位输入框
						map.put("uniteTv1", "千克");// 单位
					} else if (log_WorkNoteDetail.getReps() != null
							&& !(log_WorkNoteDetail.getReps()).equals("")) {
						map.put("uniteEt1", log_WorkNoteDetail.getReps());// 单位输入框
						map.put("uniteTv1", "次");// 单位
					} else if (log_WorkNoteDetail.getDistance() != null
							&& !(log_WorkNoteDetail.getDistance()).equals("")) {
						map.put("uniteEt1", log_WorkNoteDetail.getDistance());// 单位输入框
						map.put("uniteTv1", "米");// 单位
					} else if (log_WorkNoteDetail.getDuration() != null
							&& !(log_WorkNoteDetail.getDuration()).equals("")) {
						map.put("uniteEt1", log_WorkNoteDetail.getDuration());// 单位输入框
						map.put("uniteTv1", "分钟");// 单位
					}
				}
				mData.add(map);
			}
		}
		/* 返回按钮 */
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();// 返回前一Activity
			}
		});

		/* 添加动作明细按钮 */
		Button addex = (Button) findViewById(R.id.addex);
		addex.setOnClickListener(this);

		/* 查看或者编辑按钮 */
		delete = (Button) findViewById(R.id.delete);
		delete.setOnClickListener(this);

		/* 完成按钮 */
		Button finish = (Button) findViewById(R.id.finish);
		finish.setOnClickListener(this);

		list = (RoundedRectLineListView) findViewById(R.id.list);
		// 设置自定义的Adapter
		listAdapter = new ListEditorAdapter(CourseRecordDetailAddActivity.this, mData, list, flag);
		list.setAdapter(listAdapter);
		// 选中列表项时释放背景图
		list.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The rows here (ListEditorAdapter, not CoureRecordAddListAdapter) hold no
				// pictures, so there is nothing to release.

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the label in step with flag, which another instance may have changed because it is
		// static.
		if (flag == 0) {
			delete.setText("删除");
		} else {
			delete.setText("查看");
		}

	}

	@SuppressWarnings("unchecked")
	public void onClick(View v) {
		if (v.getId() == R.id.addex) {
			BitmapUtil.hideSoftInputFromWindow(this, v);
			// There must be at least one set to copy; with none, the activity closes instead.
			if (workNoteDetailList.size()>0) {
				// 复制最后一条明细
				int count = 1;
				// A round trip through a Parcel makes an independent copy, so changing the new
				// bean's group, ID and stamps leaves the last set untouched. setDataPosition(0)
				// rewinds so createFromParcel reads from the start.
				Parcel copy = Parcel.obtain();
				workNoteDetailList.get(workNoteDetailList.size() - 1).writeToParcel(copy, 0);
				copy.setDataPosition(0);
				Log_WorkNoteDetail detailgroup0 = Log_WorkNoteDetail.CREATOR.createFromParcel(copy);
				copy.recycle();
				// A null or empty group restarts numbering at 1; otherwise the new group is the
				// last group plus one. For example, last group "3" gives group 4 and the label
				// "No.4".
				if (detailgroup0.getGroup() != null
						&& !detailgroup0.getGroup().equals(""))
					count = Integer.valueOf(detailgroup0.getGroup()) + 1;
				detailgroup0.setGroup(String.valueOf(count));// 组数+1
				// ID is cleared and index3 gets a fresh UUID so the copy is stored as a new row.
				// index3 is the key the finish and row-delete paths use to find it.
				detailgroup0.setID(null);
				detailgroup0.setCreator(LanrariaApp.username);
				detailgroup0.setCreatedTime(TimeUtils.getCurrentTimeLong());
				detailgroup0.setModifier(LanrariaApp.username);
				detailgroup0.setModifiedTime(TimeUtils.getCurrentTimeLong());
				detailgroup0.setIndex3(UUID.randomUUID() + "");
				// Saved at once, so the new set is in the database even if the user leaves without
				// pressing finish.
				log_WorkNoteDetailDao.saveTransaction(detailgroup0);

				// 直接将生成好的bean放进list中
				workNoteDetailList.add(detailgroup0);

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("log_WorkNoteDetail", detailgroup0);
				map.put("code", "No." + count);// item最前面的编码

				if (detailgroup0.getIsRM() != null
						&& (detailgroup0.getIsRM()).equals("1")) {
					map.put("uniteEt1", detailgroup0.getWeight());// 单位输入框
					map.put("uniteTv1", "千克");// 单位
					map.put("uniteEt2", detailgroup0.getReps());// 次数输入框
					map.put("uniteTv2", "次");// 次数
				} else {
					if (detailgroup0.getWeight() != null
							&& !(detailgroup0.getWeight()).equals("")) {
						map.put("uniteEt1", detailgroup0.getWeight());// 单位输入框
						map.put("uniteTv1", "千克");// 单位
					} else if (detailgroup0.getReps() != null
							&& !(detailgroup0.getReps()).equals("")) {
						map.put("uniteEt1", detailgroup0.getReps());// 单位输入框
						map.put("uniteTv1", "次");// 单位
					} else if (detailgroup0.getDistance() != null
							&& !(detailgroup0.getDistance()).equals("")) {
						map.put("uniteEt1", detailgroup0.getDistance());// 单位输入框
						map.put("uniteTv1", "米");// 单位
					} else if (detailgroup0.getDuration() != null
							&& !(detailgroup0.getDuration()).equals("")) {
						map.put("uniteEt1", detailgroup0.getDuration());// 单位输入框
						map.put("uniteTv1", "分钟");// 单位
					}
				}

				mData.add(map);

				listAdapter.notifyDataSetChanged();
			}
			else{
				finish();
			}
		} else if (v.getId() == R.id.delete) {
			BitmapUtil.hideSoftInputFromWindow(this, v);
			// The adapter reads flag only when it is built, so a new adapter is set on each mode
			// change. mData carries over, so typed values are kept.
			if (flag == 0) {
				flag = 1;
				((Button) v).setText("查看");
				listAdapter = new ListEditorAdapter(CourseRecordDetailAddActivity.this, mData, list, flag);
				list.setAdapter(listAdapter);
			} else {
				flag = 0;
				((Button) v).setText("删除");
				listAdapter = new ListEditorAdapter(CourseRecordDetailAddActivity.this, mData, list, flag);
				list.setAdapter(listAdapter);
			}
		} else if (v.getId() == R.id.finish) {
			BitmapUtil.hideSoftInputFromWindow(this, v);
			// All rows are rewritten in one transaction. If any step throws,
			// setTransactionSuccessful is skipped, endTransaction rolls the writes back and the
			// toast is not shown.
			LanrariaApp.db.beginTransaction();

			try {
				for (int i = 0; i < mData.size(); i++) {
					Log_WorkNoteDetail log_WorkNoteDetail = (Log_WorkNoteDetail) mData
							.get(i).get("log_WorkNoteDetail");
					// uniteEt1 holds either the value built in onCreate or the text the adapter
					// stored from the row's input.
					Object unit = mData.get(i).get("uniteEt1");
					String value = unit == null ? null : unit.toString();
					// The bean's unit picks the field that takes the value, and an RM unit also
					// takes reps from uniteEt2. A unit that matches no case leaves the fields as
					// they were. getUnit is dereferenced directly, so every bean needs a non-null
					// unit.
					if (log_WorkNoteDetail.getUnit().equalsIgnoreCase("RM")) {
						log_WorkNoteDetail.setWeight(value);
						Object unit2 = mData.get(i).get("uniteEt2");
						value = unit2 == null ? null : unit2.toString();
						log_WorkNoteDetail.setReps(value);
					} else if (log_WorkNoteDetail.getUnit().equalsIgnoreCase(
							"分钟")) {
						log_WorkNoteDetail.setDuration(value);
					} else if (log_WorkNoteDetail.getUnit().equalsIgnoreCase(
							"次")) {
						log_WorkNoteDetail.setReps(value);
					} else if (log_WorkNoteDetail.getUnit().equalsIgnoreCase(
							"米")) {
						log_WorkNoteDetail.setDistance(value);
					} else if (log_WorkNoteDetail.getUnit().equalsIgnoreCase(
							"千克")) {
						log_WorkNoteDetail.setWeight(value);
					}

					// Deleting by index3 before saving makes the save a replace, so each row is
					// stored once with its edited values.
					log_WorkNoteDetailDao.deleteByUUId(log_WorkNoteDetail
							.getIndex3());// 先删除

					log_WorkNoteDetailDao.saveTransaction(log_WorkNoteDetail);
				}
				LanrariaApp.db.setTransactionSuccessful();
			} finally {
				LanrariaApp.db.endTransaction();
			}
			Toast.makeText(this, "保存成功", 1000).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// removeAll with the list itself as argument empties the list before the reference is
		// dropped.
		if (workNoteDetailList != null) {
			workNoteDetailList.removeAll(workNoteDetailList);
			workNoteDetailList = null;
		}
		if (mData != null) {
			mData.removeAll(mData);
			mData = null;
		}
	}

	/**
	 * Built without a Looper argument, so it handles messages on the thread that created the
	 * activity. Each of its three codes dismisses dialog, so dialog must be showing when a message
	 * arrives; codes 1 and 2 also refresh the list, and -1 shows a busy-network toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				listAdapter.notifyDataSetChanged();
				dialog.dismiss();
			} else if (msg.what == 2) {
				listAdapter.notifyDataSetChanged();// 刷新列表
				dialog.dismiss();
			} else if (msg.what == -1) {
				dialog.dismiss();
				Toast.makeText(CourseRecordDetailAddActivity.this,
						"络繁忙，请稍候再试！", 1000).show();
			}
		}
	};

}
