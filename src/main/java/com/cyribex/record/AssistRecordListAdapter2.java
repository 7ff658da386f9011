/*
 * Shows assist invitations in which the current user is the invited side, and lets the user
 * accept, reject or view an invitation. getView uses status "0" to show accept plus a reject
 * button, and status "1" to show a view button plus a non-clickable "已协助" label. Reject (dialog id
 * 1) sets server status "2", rewrites the local row, removes it from this list and from the parent
 * activity's TobeinviteListTemp, and sends a push. Accept (dialog id 2) sets status "1", rewrites
 * the local row, and replaces the parent list's entry at the same position. Both run on worker
 * threads and report to the activity's handler with 4, -4 or 8.
 */
package com.cyribex.record;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.dao.AssistRecordDao;
import com.cyribex.pojo.AssistRecord;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.webservices.WebService4UserInfo;

import java.util.ArrayList;

public class AssistRecordListAdapter2 extends BaseAdapter {
	
	/**
	 * The owning activity, serving as the Context and holding the dialog and handler fields that
	 * the worker threads use.
	 */
	private AssistRecord2 context;
	/**
	 * This is the caller's list object, not a copy, so removals here also change the caller's view
	 * of the data.
	 */
	private ArrayList<AssistRecord> mList;

	public AssistRecordListAdapter2(AssistRecord2 activity,ArrayList<AssistRecord> inviteList) {
		this.context = activity;
		this.mList = inviteList;
	}

	@Override
	public int getCount() {
		return this.mList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mList.get(position);
	}

	@Override
	public long getItemId(int position) {
        return position;
	}		
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		  AssistRecord assistRecord = (AssistRecord) getItem(position);
		  AppItem appItem;
		  if (view == null) {
			  view = LayoutInflater.from(this.context).inflate(R.layout.assist_record_listitem, null);
			  appItem = new AppItem();
			  appItem.coachName = (TextView) view.findViewById(R.id.coachName);
			  appItem.okbtn = (Button) view.findViewById(R.id.okbtn);
			  appItem.canclebtn = (Button) view.findViewById(R.id.canclebtn);
			  appItem.seebtn = (Button) view.findViewById(R.id.seebtn);
			  view.setTag(appItem);
		  }else {
			appItem = (AppItem) view.getTag();
		  }

		  // Any status other than "0" or "1" leaves the recycled view's text, background and
		  // visibility as they were.
		  if(assistRecord.getStatus().equals("0")){
			 // In the "0" state the cancel button becomes a reject action with the action
			 // background. In the "1" state it becomes a plain label.
			 appItem.canclebtn.setText("拒绝");
			 appItem.canclebtn.setBackgroundResource(R.drawable.btn_action_bg);
			 appItem.okbtn.setVisibility(View.VISIBLE);
			 appItem.seebtn.setVisibility(View.INVISIBLE);
		  }else if(assistRecord.getStatus().equals("1")){
			  appItem.okbtn.setVisibility(View.INVISIBLE);
			  appItem.seebtn.setVisibility(View.VISIBLE);
			  appItem.canclebtn.setText("已协助");
			  // A null drawable removes the button background entirely, so the "1" label does not
			  // look like a button.
			  appItem.canclebtn.setBackgroundDrawable(null);
		  }
		  appItem.coachName.setText(assistRecord.getInvited());		    	
		  appItem.canclebtn.setTag(assistRecord);
		  // The accept button carries the row position rather than the record. The accept thread
		  // looks the record up with getItem when it runs, so it reads whatever sits at that index
		  // at that moment.
		  appItem.okbtn.setTag(Integer.valueOf(position));
		  appItem.seebtn.setTag(assistRecord);
		  appItem.seebtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				     AssistRecord assistRecord = (AssistRecord) v.getTag();
				     Intent intent = new Intent(context, AssistCourseRecordActivity.class);
		   	         // The detail screen receives the invited code under the key "assisCoachCode".
		   	         intent.putExtra("assisCoachCode", assistRecord.getInvited());
				     context.startActivity(intent);
			    }
		  });
		  appItem.okbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createDialog(AssistRecordListAdapter2.this.context, "是否接受邀请？", v, 2);
			}
		  });
		  appItem.canclebtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					createDialog(AssistRecordListAdapter2.this.context, "是否拒绝邀请？", v, 1);
				}
			  });
		  // Set after the listener, which makes the button clickable again: the "已协助" label rejects nothing.
		  appItem.canclebtn.setClickable(!assistRecord.getStatus().equals("1"));
		  return view;
	}
		
	
	class AppItem {
		TextView coachName;
		TextView state;
		Button seebtn;
		Button okbtn;
		Button canclebtn;
	}	
	
	/**
	 * Id 1 is reject and id 2 is accept. Any other id shows an empty dialog.
	 */
	public void createDialog(Context con,String msg,final View currentView,int id) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(con);
		 switch (id) {
		  case 1:
		    builder.setTitle("提示");
		    builder.setMessage(msg);
		    builder.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface mdialog, int whichButton) {
		    	   context.dialog = new ProgressDialog(context);
		    	   context.dialog.setMessage("请稍等...");
	               context.dialog.show();
		           new Thread() {
                      public void run() {
                    	  try {
                    		AssistRecord assistRecord = (AssistRecord)currentView.getTag();
                    		WebService4UserInfo webService4UserInfo = new WebService4UserInfo();
                    		// Rejecting asks the server for status "2". A null result throws and
                    		// ends as message 8.
                    		String result = webService4UserInfo.UpdateAssistRecord(assistRecord.getID(),"2");
                    		if(result.equals("1")){
                    			AssistRecordDao assistRecordDao = new AssistRecordDao();
                 	            LanrariaApp.db.beginTransaction();// 手动设置开始事务
          		                // The inner catch swallows database errors, so the list removal
          		                // and push below run even when the transaction rolled back.
          		                try {
          			               assistRecordDao.delete(assistRecord);//删除已经申请到本地的协助表信息
          		                   assistRecord.setStatus("2");
          		                   assistRecordDao.saveTransaction(assistRecord);//插入更新后的信息到本地
                                   LanrariaApp.db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
          		               }catch(Exception e){
          		            	
          		               }finally {
          		              	  LanrariaApp.db.endTransaction(); // 处理完成
                               }
          		               // Removes the same record object from this adapter's list and from
          		               // the parent's TobeinviteListTemp, so both lists drop the row.
          		               mList.remove(assistRecord);
          		               ((AssistRecordActivity)context.getParent()).TobeinviteListTemp.remove(assistRecord);
          		               WebService4UserInfo userInfo = new WebService4UserInfo();
          		               userInfo.GetCoachPush(LanrariaApp.username, LanrariaApp.password, assistRecord.getInvited(), LanrariaApp.username+"拒绝您的协助请求! ","2");//推送消息
                    	       context.handler.sendEmptyMessage(4);
                    		 }else{
                    			context.handler.sendEmptyMessage(-4);
                    		 }
                      	  } catch (Exception e) {
                      	     context.handler.sendEmptyMessage(8);
                      	  }
                      }
                   }.start();
		       }
		    });
		    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int whichButton){
		        //用户点击"取消"按钮的操作
		        dialog.dismiss();
		      }
		    });
		    break;
		  case 2:
			 builder.setTitle("提示");
		     builder.setMessage(msg);
		     builder.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface mdialog, int whichButton) {
			       context.dialog = new ProgressDialog(context);
		      	   context.dialog.setMessage("请稍等...");
	               context.dialog.show();        	
	               new Thread() {
                      public void run() {
                    	 try {
                    		// Unboxes the Integer tag set in getView. A tag of any other type
                    		// throws and ends as message 8.
                    		int pos = (Integer)currentView.getTag();
                    		AssistRecord assistRecord = (AssistRecord) AssistRecordListAdapter2.this.getItem(pos);                    		
                    		WebService4UserInfo webService4UserInfo = new WebService4UserInfo();
                    		String result = webService4UserInfo.UpdateAssistRecord(assistRecord.getID(),"1");//把状态改为同意
                    		if(result.equals("1")){//同意成功，则修改本地数据库
                    			AssistRecordDao assistRecordDao = new AssistRecordDao();
                    			LanrariaApp.db.beginTransaction();// 手动设置开始事务
                    			// This block has no catch, so a failing delete or save rolls back
                    			// and skips to message 8 without touching the parent list.
                    			try {
                    		      assistRecordDao.delete(assistRecord);//删除已经申请到本地的协助表信息
                    		      // Mutating the record also changes the instance held in mList,
                    		      // so the next bind of this row shows the status "1" layout
                    		      // without any list edit.
                    		      assistRecord.setStatus("1");
                    		      assistRecordDao.saveTransaction(assistRecord);//插入更新后的信息到本地
                    			  LanrariaApp.db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
                    			}finally {
                    			  LanrariaApp.db.endTransaction(); // 处理完成
                    			}
                    			((AssistRecordActivity)context.getParent()).TobeinviteListTemp.set(pos, assistRecord); 
                    			WebService4UserInfo userInfo = new WebService4UserInfo();
          		                userInfo.GetCoachPush(LanrariaApp.username, LanrariaApp.password, assistRecord.getInvited(), LanrariaApp.username+"同意您的协助请求! ","2");//推送消息       			
                    			// Message 4 is sent only after the push call returns.
                    			context.handler.sendEmptyMessage(4);
                    		 }else{
                    		    context.handler.sendEmptyMessage(-4);  
                    		 }
                     	 } catch (Exception e) {
                     	    context.handler.sendEmptyMessage(8);
                     	 }
                      }
                   }.start();
			    }
			 });
		     builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int whichButton){
		          dialog.dismiss();
		       }
		     });
			 break;
		}
		 builder.create().show();
	}	
}
