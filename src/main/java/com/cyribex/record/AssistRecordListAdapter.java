/*
 * Shows assist records in which the current user is the requesting side, and cancels a request or
 * ends an assist relationship after the user confirms. getView picks the state label and which of
 * two buttons is visible from the status string, tags both buttons with the row's record, and
 * sends their clicks to createDialog. On confirm, a worker thread asks the web service to set
 * status "2". When the result is "1", it rewrites the local row inside one database transaction,
 * removes the record from this list and from the parent activity's inviteListTemp, and sends a
 * push. It reports to the activity's handler with 4, with -4 for any other result, and with 8 on
 * an exception.
 */
package com.cyribex.record;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class AssistRecordListAdapter extends BaseAdapter {
	
	/**
	 * The owning activity, used as the Context, and as the holder of the dialog and handler fields
	 * that the worker threads write to and signal.
	 */
	private AssistRecord1 context;
	/**
	 * This is the list object the caller passed in, not a copy, so the removals in createDialog
	 * also change the caller's list.
	 */
	private ArrayList<AssistRecord> mList;

	public AssistRecordListAdapter(AssistRecord1 activity,ArrayList<AssistRecord> inviteList) {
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
        // The id is just the row position, so it changes when rows are removed.
        return position;
	}		
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		  AssistRecord assistRecord = (AssistRecord) getItem(position);
		  AppItem appItem;
		  // Inflates a row only when no view can be recycled, and caches its widgets in an AppItem
		  // stored as the tag so later binds skip findViewById.
		  if (view == null) {
			  view = LayoutInflater.from(this.context).inflate(R.layout.mycoach_listitem, null);
			  appItem = new AppItem();
			  appItem.coachName = (TextView) view.findViewById(R.id.coachName);
			  appItem.state = (TextView) view.findViewById(R.id.state);
			  appItem.rejectbtn = (Button) view.findViewById(R.id.rejectbtn);
			  appItem.canclebtn = (Button) view.findViewById(R.id.canclebtn);
			  view.setTag(appItem);
		  }else {
			appItem = (AppItem) view.getTag();
		  }
		  // Only "0" and "1" are handled here. A record with any other status leaves the label and
		  // button visibility as the recycled view last had them.
		  if(assistRecord.getStatus().equals("0")){
			 appItem.state.setText("申请中");
			 appItem.canclebtn.setVisibility(View.VISIBLE);
		     appItem.rejectbtn.setVisibility(View.INVISIBLE);
		  }else if(assistRecord.getStatus().equals("1")){
			  appItem.state.setText("协助成功");
			  appItem.canclebtn.setVisibility(View.INVISIBLE);
			  appItem.rejectbtn.setVisibility(View.VISIBLE);
		  }
		  // The record rides on the button itself, so createDialog's thread recovers the right
		  // record from the clicked view through getTag.
		  appItem.canclebtn.setTag(assistRecord);
	      appItem.rejectbtn.setTag(assistRecord);
		  appItem.coachName.setText(assistRecord.getTobeInvited());
		  appItem.rejectbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Id 2 selects the end-relationship branch, shown for status "1" rows.
				createDialog(AssistRecordListAdapter.this.context, "是否确定解除协助关系？", v, 2);
			}
		 });
		  appItem.canclebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Id 1 selects the cancel-request branch, shown for status "0" rows.
				createDialog(AssistRecordListAdapter.this.context, "是否确定取消申请？", v, 1);
			}
		 });
		  return view;
	}
		
	
	class AppItem {
		TextView coachName;
		TextView state;
		Button rejectbtn;
		Button canclebtn;
	}	
	

	
	/**
	 * The id picks the branch. An id other than 1 or 2 shows a dialog with no title, message or
	 * buttons.
	 */
	public void createDialog(Context con,String msg,final View currentView,int id) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(con);
		 // Created once per dialog and shared by whichever positive-button thread runs, only for
		 // the push call.
		 final WebService4UserInfo userInfo = new WebService4UserInfo();
		 switch (id) {
		  case 1:
		    builder.setTitle("提示");
		    builder.setMessage(msg);
		    builder.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface mdialog, int whichButton) {
		    	   // Stored on the activity, replacing any earlier dialog reference, so code
		    	   // holding the activity can dismiss it once the handler is signalled.
		    	   context.dialog = new ProgressDialog(context);
		    	   context.dialog.setMessage("请稍等...");
	               context.dialog.show();
		           // The web service and database calls run off the main thread. Results go back
		           // only through the handler's message codes.
		           new Thread() {
                      public void run() {
                    	 try {
                    	    AssistRecord assistRecord = (AssistRecord) currentView.getTag();
                    	    WebService4UserInfo webService4UserInfo = new WebService4UserInfo();
                    	    // Both branches request the same status "2" from the server.
                    	    String result = webService4UserInfo.UpdateAssistRecord(assistRecord.getID(),"2");
                    	    // A null result throws here, and the outer catch turns that into
                    	    // message 8.
                    	    if(result.equals("1")){
                    	       AssistRecordDao assistRecordDao = new AssistRecordDao();
                    	       // This branch has no inner catch, so a failing delete or save rolls
                    	       // back in endTransaction and then falls to the outer catch (message
                    	       // 8) before the list is touched.
                    	       LanrariaApp.db.beginTransaction();// 手动设置开始事务
          		               try {
          			              assistRecordDao.delete(assistRecord);//删除已经申请到本地的协助表信息
          		                  assistRecord.setStatus("2");
          		                  assistRecordDao.saveTransaction(assistRecord);//插入更新后的信息到本地
                                  LanrariaApp.db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
          		               }finally {
          		            	  LanrariaApp.db.endTransaction(); // 处理完成
                               }
          		               // The removal runs on the worker thread and depends on the record's
          		               // equality, matching the same object the row was bound to.
          		               mList.remove(assistRecord);
          		               ((AssistRecordActivity)context.getParent()).inviteListTemp.remove(assistRecord);
          		               userInfo.GetCoachPush(LanrariaApp.username, LanrariaApp.password, assistRecord.getTobeInvited(), LanrariaApp.username+"取消您协助他(她)的工作! ","2");//推送消息
                    	       // Message 4 is sent only after the push call returns, so a throwing
                    	       // push yields 8 even though the server and local data already
                    	       // changed.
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
		  // Same steps as case 1, except that an inner catch swallows database errors.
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
                    		 AssistRecord assistRecord = (AssistRecord)currentView.getTag();
                    		 WebService4UserInfo webService4UserInfo = new WebService4UserInfo();
                    		 String result = webService4UserInfo.UpdateAssistRecord(assistRecord.getID(),"2");
                    		 if(result.equals("1")){
                    			AssistRecordDao assistRecordDao = new AssistRecordDao();
                 	            LanrariaApp.db.beginTransaction();// 手动设置开始事务
          		                try {
          			               assistRecordDao.delete(assistRecord);//删除已经申请到本地的协助表信息
          		                   assistRecord.setStatus("2");
          		                   assistRecordDao.saveTransaction(assistRecord);//插入更新后的信息到本地
                                   LanrariaApp.db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
          		               }catch(Exception e){
          		            	
          		               }finally {
          		              	  // Because the inner catch swallows errors, the list removal,
          		              	  // push and message 4 below still run even when the transaction
          		              	  // rolled back.
          		              	  LanrariaApp.db.endTransaction(); // 处理完成
                               }
          		               mList.remove(assistRecord);
          		               ((AssistRecordActivity)context.getParent()).inviteListTemp.remove(assistRecord);
          		               userInfo.GetCoachPush(LanrariaApp.username, LanrariaApp.password, assistRecord.getTobeInvited(), LanrariaApp.username+"取消您协助他(她)的工作! ","2");//推送消息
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
		 // Shows the dialog on the calling (main) thread. Only the positive buttons start
		 // background work.
		 builder.create().show();
	}	
}
