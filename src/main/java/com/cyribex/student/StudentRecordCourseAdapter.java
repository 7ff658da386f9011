/*
 * Binds a member's work-note records to list rows, each showing the record's index1 text beside a
 * delete button. Tapping delete opens a confirmation through createDialog. Confirming passes the
 * record's index3 to Log_WorkNoteDao.updateLog_WorkNoteByUUid, removes the record from the list it
 * shares with StudentRecordCourseActivity, and redraws the rows. The record travels from getView
 * to the dialog as the button's tag.
 */
package com.cyribex.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.dao.Log_WorkNoteDao;
import com.cyribex.pojo.Log_WorkNote;

import java.util.ArrayList;

public class StudentRecordCourseAdapter extends BaseAdapter {
	private StudentRecordCourseActivity context;
	private ArrayList<Log_WorkNote> mList;

	public StudentRecordCourseAdapter(StudentRecordCourseActivity context,
			ArrayList<Log_WorkNote> log_WorkNoteList) {
		this.context = context;
		// The caller's list is stored as given, not copied, so a removal on delete also shrinks
		// the activity's log_WorkoutList.
		this.mList = log_WorkNoteList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class AppItem {
		TextView courseName;
		Button deletebtn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Log_WorkNote log_WorkNote = (Log_WorkNote) getItem(position);
		AppItem appItem;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.student_record_course_listitem, null);
			appItem = new AppItem();
			appItem.courseName = (TextView) convertView
					.findViewById(R.id.courseName);
			appItem.deletebtn = (Button) convertView
					.findViewById(R.id.deletebtn);
			convertView.setTag(appItem);
		} else {
			appItem = (AppItem) convertView.getTag();
		}
		// The tag is set on every bind because a recycled row still carries the previous row's
		// record; the confirm handler reads the record back from this tag.
		appItem.deletebtn.setTag(log_WorkNote);
		appItem.courseName.setText(log_WorkNote.getIndex1());
		appItem.deletebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createDialog(context, "是否确定删除该备课？", v, 1);
			}
		});
		return convertView;
	}

	/**
	 * Used to Create Dialog
	 * 
	 * @param con
	 * @param msg
	 * @param currenView view whose tag holds the record to delete
	 * @param id dialog type; 1 asks to confirm a deletion
	 */
	public void createDialog(Context con, String msg, View currenView, int id) {
		AlertDialog.Builder	builder = new AlertDialog.Builder(con);
		// Only id 1 adds a title, message and buttons; any other id shows a dialog with none of
		// them.
		switch (id) {
	
		case 1:
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Log_WorkNote log_WorkNot = (Log_WorkNote) currenView.getTag();

							com.cyribex.dao.Log_WorkNoteDao log_WorkNoteDao = new com.cyribex.dao.Log_WorkNoteDao();
							// The record is identified to the DAO by its index3 value.
							log_WorkNoteDao.updateLog_WorkNoteByUUid(log_WorkNot.getIndex3());
							// Removal goes by object equality on the shared list, and
							// notifyDataSetChanged redraws so the row disappears without a reload.
							mList.remove(log_WorkNot);
							notifyDataSetChanged();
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
}
