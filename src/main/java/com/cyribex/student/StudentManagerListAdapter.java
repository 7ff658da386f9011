/*
 * Renders each Coach_member of the activity's list as a row with the member code, an invite-status
 * label, and cancel or release buttons. It shares the list instance with StudentManagerActivity,
 * so the activity's handler decides the contents and the refreshes. A button click opens a
 * confirmation dialog. Confirming replaces the activity's progress dialog and calls the cancel web
 * service on a worker thread with an action code. On success the local row is rewritten in a
 * database transaction, and the outcome is posted to the activity's handler.
 */
package com.cyribex.student;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.dao.Coach_memberDao;
import com.cyribex.pojo.Coach_member;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.webservices.WebService4UserInfo;

import java.util.ArrayList;

public class StudentManagerListAdapter extends BaseAdapter {

	/**
	 * Typed as the activity rather than a Context because the dialogs use its dialog and handler
	 * fields.
	 */
	private StudentManagerActivity context;
	/**
	 * Holds the same instance as the activity's inviteList and never copies it, so getCount
	 * reflects the handler's edits.
	 */
	private ArrayList<Coach_member> mList;

	public StudentManagerListAdapter(StudentManagerActivity c,
			ArrayList<Coach_member> list) {
		context = c;
		mList = list;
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
		// Uses the position as the id, so ids shift when a row is removed.
		return position;

	}

	/**
	 * View holder kept in the row's tag so reused rows skip the findViewById calls.
	 */
	class AppItem {
		TextView coachName;
		TextView state;
		Button rejectbtn;
		Button canclebtn;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Coach_member coach_member = (Coach_member) getItem(position);
		AppItem holder = null;

		if (convertView == null) {

			holder = new AppItem();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.mycoach_listitem, null);

			holder.coachName = (TextView) convertView
					.findViewById(R.id.coachName);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.rejectbtn = (Button) convertView.findViewById(R.id.rejectbtn);
			holder.canclebtn = (Button) convertView.findViewById(R.id.canclebtn);
			convertView.setTag(holder);

		} else {
			holder = (AppItem) convertView.getTag();

		}

		// Status "1" (pending) shows only cancel; "7" or "2" (accepted) shows only release; "4"
		// (rejected) and "6" (released) hide both buttons.
		if (coach_member.getInviteStatus().equals("1")) {
			holder.state.setText("邀请中");
			holder.canclebtn.setVisibility(View.VISIBLE);
			holder.rejectbtn.setVisibility(View.INVISIBLE);
		} else if (coach_member.getInviteStatus().equals("7")
				|| coach_member.getInviteStatus().equals("2")) {
			holder.state.setText("已接受");
			holder.canclebtn.setVisibility(View.INVISIBLE);
			holder.rejectbtn.setVisibility(View.VISIBLE);
		} else if (coach_member.getInviteStatus().equals("4")) {
			holder.state.setText("被拒绝");
			holder.canclebtn.setVisibility(View.INVISIBLE);
			holder.rejectbtn.setVisibility(View.INVISIBLE);
		} else if (coach_member.getInviteStatus().equals("6")) {
			holder.state.setText("被解除");
			holder.canclebtn.setVisibility(View.INVISIBLE);
			holder.rejectbtn.setVisibility(View.INVISIBLE);
		}

		// Both buttons carry the row they currently show, and the click and worker code read it
		// back from the clicked view, so a reused view acts on its current row.
		holder.canclebtn.setTag(coach_member);
		holder.rejectbtn.setTag(coach_member);

		holder.coachName.setText(coach_member.getMemberCode());

		holder.rejectbtn.setOnClickListener(new OnClickListener()

		{

					@Override
					public void onClick(View arg0) {

						// Id 2 selects the release branch of createDialog.
						createDialog(
								context,
								"是否确定解除学员关系？",
								arg0, 2);

					}

				});

		holder.canclebtn.setOnClickListener(new OnClickListener()

		{

					@Override
					public void onClick(View arg0) {

						// Id 1 selects the cancel-invitation branch.
						createDialog(
								context,
								"是否确定取消申请？",
								arg0, 1);

					}

				});

		return convertView;

	}

	/**
	 * Id 1 sends action "3" and reports codes 4 and -4; id 2 sends action "5" and reports 3 and
	 * -3; any other id shows a dialog with no title, message or buttons.
	 */
	public void createDialog(Context con, String msg, final View currenView,
			int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		switch (id) {
		case 1:

			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface mdialog, int whichButton) {

					// Stored in the activity's field so the handler dismisses this dialog when the
					// result arrives.
					context.dialog = new ProgressDialog(context);
					context.dialog.setMessage("正在取消邀请...");

					context.dialog.show();

					new Thread() {
						@Override
						public void run() {

							// 实现当前操作
							try {
								Coach_member coach_member = (Coach_member) currenView
										.getTag();
								WebService4UserInfo webService4UserInfo = new WebService4UserInfo();
								// Only the reply "1" counts as success; any other reply posts -4.
								if (webService4UserInfo.Cancelinvited(
										coach_member.getID(), "3")
										.equals("1")) {
									Coach_memberDao coach_memberDao;
									coach_memberDao = new Coach_memberDao();
									// Delete and re-save run in one transaction, so the stored row
									// becomes inviteStatus "3" and status "1" together; if either
									// step throws, endTransaction without setTransactionSuccessful
									// rolls both back.
									LanrariaApp.db.beginTransaction();
									try {

										coach_memberDao
										.delete(coach_member);
										coach_member
										.setInviteStatus("3");
										coach_member.setStatus("1");
										coach_memberDao
										.saveTransaction(coach_member);

										LanrariaApp.db
										.setTransactionSuccessful();

									} finally {
										LanrariaApp.db.endTransaction();

									}
									// Code 4 removes the row, dismisses the dialog, shows the
									// cancel toast and refreshes the list.
									context.handler.obtainMessage(4, coach_member).sendToTarget();
								} else {
									context.handler.sendEmptyMessage(-4);

								}
							} catch (Exception e) {
								// Any exception posts code 8, which dismisses the dialog and shows
								// the generic invitation-failure toast.
								context.handler.sendEmptyMessage(8);

							}

						}
					}.start();

				}

			});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Declining only closes the confirmation; nothing is sent.
					dialog.dismiss();
				}
			});
			break;
		case 2:

			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface mdialog, int whichButton) {

					context.dialog = new ProgressDialog(context);
					context.dialog.setMessage("请稍等...");

					context.dialog.show();

					new Thread() {
						@Override
						public void run() {

							// 实现当前操作
							try {
								Coach_member coach_member = (Coach_member) currenView
										.getTag();
								WebService4UserInfo webService4UserInfo = new WebService4UserInfo();
								// Same flow as case 1 but with action "5", and failure is reported
								// as -3.
								if (webService4UserInfo.Cancelinvited(
										coach_member.getID(), "5")
										.equals("1")) {
									Coach_memberDao coach_memberDao;
									coach_memberDao = new Coach_memberDao();
									LanrariaApp.db.beginTransaction();
									try {

										coach_memberDao
										.delete(coach_member);
										// The re-saved local row records inviteStatus "5",
										// matching the action code sent to the service.
										coach_member
										.setInviteStatus("5");
										coach_member.setStatus("1");
										coach_memberDao
										.saveTransaction(coach_member);

										LanrariaApp.db
										.setTransactionSuccessful();
									} finally {
										LanrariaApp.db.endTransaction();

									}
									// Code 3 removes the row, dismisses the dialog and shows the
									// release-success toast.
									context.handler.obtainMessage(3, coach_member).sendToTarget();
								} else {
									context.handler.sendEmptyMessage(-3);

								}
							} catch (Exception e) {
								context.handler.sendEmptyMessage(8);

							}

						}
					}.start();

				}

			});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});

			break;

		}
		AlertDialog alert = builder.create();
		alert.show();

	}

}
