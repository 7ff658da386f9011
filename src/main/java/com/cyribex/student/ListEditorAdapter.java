/*
 * Binds the rows of mData, the map list shared with CourseRecordDetailAddActivity, to list items
 * that have a label, one or two inputs with units, and a delete button. getView reuses views
 * through the AppItem holder. Each input carries its row position as a tag: text watchers use the
 * tag to write typed text back into that row's map, and touch listeners use it to remember which
 * input to refocus after a redraw. The delete button shows only when flag is 1; it asks for
 * confirmation, then passes the row's index3 to the DAO and removes the row from the shared lists.
 */
package com.cyribex.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.dao.Log_WorkNoteDetailDao;
import com.cyribex.pojo.Log_WorkNoteDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListEditorAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Fallback text keyed by a row's code label, used when the row has no uniteEt1 value. init
	 * clears it each time an adapter is built.
	 */
	public Map<String, String> editorValue = new HashMap<String, String>();
	/**
	 * Holds the position whose input last got a touch-up, or -1 for none, and focusViewId which of
	 * its two inputs it was. getView gives focus back to that input when the row is rebound.
	 */
	private Integer index = -1;// 焦点编辑框索引号
	private int focusViewId = R.id.uniteET1;// id of the input that last got a touch-up
	private List<Map<String, Object>> mData;// 动作明细集合
	CourseRecordDetailAddActivity context;
	private ListView listView;
	/**
	 * Copied once from the activity's static flag, so changing the mode needs a new adapter.
	 */
	int flag;

	public ListEditorAdapter(CourseRecordDetailAddActivity mcontext,
			List<Map<String, Object>> data, ListView listView, int flag) {
		mData = data;
		context = mcontext;
		this.mInflater = LayoutInflater.from(context);// 得到一个LayoutInfalter对象用来导入布局
		this.listView = listView;// 列表
		this.flag = flag;
		init();
	}

	private void init() {
		editorValue.clear();
	}

	public int getCount() {
		return mData.size();// 返回数组的长度 明细条数
	}

	/**
	 * Rows are reached through mData by position, so no item and no stable id are offered.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AppItem appItem;
		// 没有可复用的convertView时加载布局
		if (convertView == null) {
			appItem = new AppItem();
			convertView = mInflater.inflate(
					R.layout.course_record_detail_add_listitem, null);
			appItem.code = (TextView) convertView.findViewById(R.id.code);// 动作的编号
			appItem.uniteTv1 = (TextView) convertView.findViewById(R.id.uniteTv1);// 单位
			appItem.uniteTv2 = (TextView) convertView.findViewById(R.id.uniteTv2);
			appItem.uniteEt1 = (EditText) convertView.findViewById(R.id.uniteET1);// 单位的输入框
			appItem.uniteEt1.setTag(position);
			appItem.uniteEt2 = (EditText) convertView.findViewById(R.id.uniteET2);// 次数的输入框
			appItem.uniteEt2.setTag(position);
			appItem.listDelete = (Button) convertView
					.findViewById(R.id.listDelete);
			appItem.uniteEt1.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_UP is recorded. Returning false lets the EditText still handle
					// the touch, so it gets focus and the cursor as usual.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						index = (Integer) v.getTag();// 获取当前touch的文本框索引
						focusViewId = v.getId();
					}
					return false;
				}
			});
			appItem.uniteEt2.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						index = (Integer) v.getTag();// 获取当前touch的文本框索引
						focusViewId = v.getId();
					}
					return false;
				}
			});

			/* 输入内容写回List<Map<String,Object>> mData */
			class MyTextWatcher implements TextWatcher {

				private AppItem mHolder;

				public MyTextWatcher(AppItem holder) {
					mHolder = holder;
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Empty text is written back too, so clearing an input clears the value in
					// mData.
					if (s == null) {

					} else {
						// The position is read from the tag when the text changes, because the
						// holder is reused for other rows. For example, typing 50 into the row at
						// position 2 stores "50" under uniteEt1 in mData.get(2).
						int position = (Integer) mHolder.uniteEt1.getTag();
						mData.get(position).put("uniteEt1", s.toString());
					}
				}
			}
			appItem.uniteEt1.addTextChangedListener(new MyTextWatcher(appItem));

			class MyTextWatcher2 implements TextWatcher {
				private AppItem mHolder;

				public MyTextWatcher2(AppItem holder) {
					mHolder = holder;
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (s == null) {

					} else {
						// Works like the first watcher, for the second input and the uniteEt2 key.
						int position2 = (Integer) mHolder.uniteEt2.getTag();
						mData.get(position2).put("uniteEt2", s.toString());
					}
				}
			}

			appItem.uniteEt2.addTextChangedListener(new MyTextWatcher2(appItem));

			convertView.setTag(appItem);// 给View添加一个格外的数据
		} else {
			appItem = (AppItem) convertView.getTag();// 把View对象convertView中取出存储在里面的信息
			// Tags must be updated before the setText calls below. Those calls fire the watchers,
			// which would otherwise write this row's values into the row the view showed before.
			appItem.uniteEt1.setTag(position);
			appItem.uniteEt2.setTag(position);
		}
		appItem.code.setText(mData.get(position).get("code").toString());
		// 动态添加单位
		Object value_tv1 = mData.get(position).get("uniteTv1");
		if (value_tv1 != null)
			appItem.uniteTv1.setText(value_tv1.toString());

		// 动态添加输入框
		Object value_et1 = mData.get(position).get("uniteEt1");
		// An empty string counts as no value, so the input falls back to editorValue for the row's
		// code. A null from editorValue leaves the input empty.
		if (value_et1 != null && !"".equals(value_et1)) {
			appItem.uniteEt1.setText(value_et1.toString());
		} else {
			String key = mData.get(position).get("code").toString();// 索引号
			String value = editorValue.get(key);// 保存EditText的输入值
			appItem.uniteEt1.setText(value);
		}

		// Focus is cleared on every bind and given back only to the input that the touch listeners
		// recorded for this position. This keeps a recycled view from holding focus left over from
		// another row.
		appItem.uniteEt1.clearFocus();
		if (index != -1 && index == position && focusViewId == R.id.uniteET1) {
			appItem.uniteEt1.requestFocus();
		}

		// 动态添加次数单位
		Object value_tv2 = mData.get(position).get("uniteTv2");
		if (value_tv2 != null) {
			appItem.uniteTv2.setText(value_tv2.toString());
			appItem.uniteTv2.setVisibility(View.VISIBLE);
		} else
			appItem.uniteTv2.setVisibility(View.INVISIBLE);

		// 动态添加次数输入框
		Object value_et2 = mData.get(position).get("uniteEt2");
		// The second input is only visible when the row has a uniteEt2 value, as RM rows do. A
		// cleared value stays visible so that it can be typed again.
		if (value_et2 != null) {
			appItem.uniteEt2.setText(value_et2.toString());
			appItem.uniteEt2.setVisibility(View.VISIBLE);
		} else
			appItem.uniteEt2.setVisibility(View.INVISIBLE);

		appItem.uniteEt2.clearFocus();
		if (index != -1 && index == position && focusViewId == R.id.uniteET2){
			appItem.uniteEt2.requestFocus();
		}

		/* 列表中-按钮 */
		appItem.listDelete.setTag(position);// tag就是position
		if (flag == 1)
			appItem.listDelete.setVisibility(View.VISIBLE);
		else
			appItem.listDelete.setVisibility(View.INVISIBLE);

		// The listener is replaced on every bind, but it reads the row only from the button's tag
		// when the dialog is confirmed.
		appItem.listDelete.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				createDialog(context, "是否确定删除？", v, 0);
			}
		});

		return convertView;

	}

	// 提示框
	public void createDialog(Context con, String msg, final View currenView,
			int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		// Only id 0 sets a title, message and buttons; any other id shows a dialog with none of
		// them.
		switch (id) {
		case 0:
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// The tapped button's tag gives the row. The activity builds this
							// adapter with its own mData, so mData and context.mData are the same
							// list and one remove shortens both. Dropping the bean from
							// workNoteDetailList makes the add button copy the set that is now
							// last.
							int pos = (Integer) currenView.getTag();
							Log_WorkNoteDetail log_WorkNoteDetail = (Log_WorkNoteDetail) mData
									.get(pos).get("log_WorkNoteDetail");

							// 删除某条明细
							Log_WorkNoteDetailDao log_WorkNoteDetailDao = new Log_WorkNoteDetailDao();
							log_WorkNoteDetailDao
									.updateLog_WorkNoteDetailByUUid(log_WorkNoteDetail
											.getIndex3());
							context.mData.remove(pos);
							context.workNoteDetailList.remove(log_WorkNoteDetail);
							notifyDataSetChanged();// 刷新列表

						}

					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
						}
					});
			break;
		}
		builder.create().show();
	}

	// 定制化viewHolder控制所有组件
	class AppItem {
		TextView code;// 插入的动作编号
		EditText uniteEt1;// 单位的输入框
		EditText uniteEt2;// 次数的输入框
		TextView uniteTv1;// 动作的单位
		TextView uniteTv2;// 次数的单位
		Button listDelete;// 列表的删除按钮

	}

}
