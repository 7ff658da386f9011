/*
 * Shows, as one tab of AssistRecordActivity, the assist records the current user has sent as
 * inviter, and lets the user invite a new helper by account name. The list shown is the parent's
 * inviteListTemp, which the adapter wraps by reference, so when the parent or this handler refills
 * it, notifyDataSetChanged is enough to redraw. The add button opens an input dialog. A worker
 * thread sends the request and maps the server's reply to a message code. On success it also syncs
 * records into the local DAO and sends a push, and then the handler on the main thread reloads the
 * list.
 */
package com.cyribex.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.dao.AssistRecordDao;
import com.cyribex.pojo.AssistRecord;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.RoundedRectListView;
import com.cyribex.webservices.UserInfoWeb2Local;
import com.cyribex.webservices.WebService4UserInfo;

import java.util.ArrayList;

public class AssistRecord1 extends Activity{
	EditText etmsg;
	public ProgressDialog dialog = null;
	ListView listViewBody;
	AssistRecordListAdapter adapter;
	AssistRecordDao assistRecordDao ;

	@Override   
	protected void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodysize1); 
        this.getWindow().setBackgroundDrawable(null);
        LanrariaApp.addOneActivity(this);		
      assistRecordDao = new AssistRecordDao();  
        listViewBody = (RoundedRectListView) findViewById(R.id.bodylist);
       
        ArrayList<AssistRecord> inviteListTemp =((AssistRecordActivity) getParent()).inviteListTemp;
       
        // The adapter holds the parent's list itself, not a copy of it, so getParent() must be an
        // AssistRecordActivity or the cast throws at startup.
        adapter = new AssistRecordListAdapter (this, ((AssistRecordActivity) getParent()).inviteListTemp);
        listViewBody.setAdapter(adapter);
        
        
        Button addBtn = (Button) this.findViewById(R.id.AddBtn);
        addBtn.setText("新增协助"); 
        addBtn.setOnClickListener(new android.view.View.OnClickListener(){
    		public void onClick(View arg0)
    		{
    			showInputdialog();
    		}});
       
        
      
        
    }


    /**
     * Dismissing here keeps the progress dialog from outliving the window when the tab is left
     * mid-request.
     */
    protected void onPause() {   
        super.onPause();
        if(dialog !=null){
        	dialog.dismiss(); 
        }
       
    } 	

	/**
	 * Created on the main thread with the field, so handleMessage runs on the UI thread while the
	 * worker posts codes. Every branch dismisses the dialog field, which relies on showInputdialog
	 * having created it before any message is sent.
	 */
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Code 1 follows a successful add and sync. It reloads the parent's shared list from
			// the local DAO so this tab shows the new record, unless the parent is gone and has
			// nulled that list.
			if(msg.what == 1){
				if (((AssistRecordActivity) getParent()).inviteListTemp == null) {
					return;
				}
				((AssistRecordActivity) getParent()).inviteListTemp.clear();
				((AssistRecordActivity) getParent()).inviteListTemp.addAll(assistRecordDao
				.getAssistRecordByInvited(LanrariaApp.username));				
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}else if(msg.what == -1){
				dialog.dismiss();
			}else if (msg.what == 3){
				dialog.dismiss();
				adapter.notifyDataSetChanged();
				Toast.makeText(AssistRecord1.this, "解除关系成功", 1000).show();

			}else if(msg.what==-3){
				dialog.dismiss();
				Toast.makeText(AssistRecord1.this, "解除关系失败", 1000).show();
			}else if(msg.what == 4){
				
				adapter.notifyDataSetChanged();
				dialog.dismiss();
				Toast.makeText(AssistRecord1.this, "取消成功", 1000).show();
			}else if(msg.what == -4){
				dialog.dismiss();
				Toast.makeText(AssistRecord1.this, "取消失败", 1000).show();
			}else if(msg.what == 5){
				dialog.dismiss();
				Toast.makeText(AssistRecord1.this, "已经通过申请", 1000).show();
			}else if(msg.what == 6){
				dialog.dismiss();
				Toast.makeText(AssistRecord1.this, "已经申请，不能重复申请！", 1000).show();
			}else if(msg.what == 7){
				dialog.dismiss();
				Toast.makeText(AssistRecord1.this, "申请失败", 1000).show();
			}else if(msg.what == 8){
				dialog.dismiss();
				Toast.makeText(AssistRecord1.this, "网络异常，请稍后再试", 1000).show();
			}else if(msg.what == 9){
				dialog.dismiss();
				Toast.makeText(AssistRecord1.this, "不能邀请自己", 1000).show();
			}else if(msg.what == 10){
				dialog.dismiss();
				Toast.makeText(AssistRecord1.this, "协助人必须是教练", 1000).show();
			}
		}
	
	};

	public void showInputdialog(){  
		final View layout=getLayoutInflater().inflate(R.layout.dialog, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout); 
		
		etmsg=(EditText)layout.findViewById(R.id.etmsg); 
		builder.setTitle("协助人账号：");
		
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener(){

			public void onClick(DialogInterface dialogm, int which) {
				// An empty account only shows a toast; no progress dialog or request is started.
				if(etmsg.getText().toString().equals("")){
					Toast.makeText(AssistRecord1.this, "请输入协助人账号", 1000).show();
				}else{
					dialogm.dismiss();
					// getCurrentFocus() can return null here, so hiding the keyboard is wrapped
					// and any exception is ignored.
					try{
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 


					}catch (Exception e) {
					}
					
					dialog = new ProgressDialog(AssistRecord1.this);
					dialog.setMessage("请稍侯...");
					dialog.show();
					// The web calls run off the main thread; results reach the UI only through
					// handler messages.
					new Thread(){
						@Override
						public void run() {
							try {
								WebService4UserInfo userInfo=new WebService4UserInfo();
								String rs=userInfo.AddAssistRecord(LanrariaApp.username, etmsg.getText().toString());
								// Reply strings map to handler codes: "-2"→5, "-1"→6, "0"→7, ""→8,
								// "-3"→9, "-4"→10, and any other string counts as success. For
								// example "-1" posts 6, which shows the duplicate-request toast. A
								// null reply makes equals throw, and the outer catch turns that
								// into 8.
								if(rs.equals("-2")){
									handler.sendEmptyMessage(5);
								}else if(rs.equals("-1")){
									handler.sendEmptyMessage(6);
								}else if(rs.equals("0")){//申请失败
									handler.sendEmptyMessage(7);
								}else if(rs.equals("")){//网络异常 
									handler.sendEmptyMessage(8);
								}else if(rs.equals("-3")){//不能邀请自己
									handler.sendEmptyMessage(9);
								}else if(rs.equals("-4")){//协助人必须是教练
									handler.sendEmptyMessage(10);
								}else{
									// Sync is incremental from the DAO's last update time. When
									// none is stored it starts at "1970-01-01", so all records are
									// fetched. If the DAO throws, the database is reopened and the
									// time stays "".
									String lastUpdatTime="";
									UserInfoWeb2Local userInfoWeb2Local = new UserInfoWeb2Local();
									try {
										lastUpdatTime = assistRecordDao
											.getLastUpdateTime();
										if (lastUpdatTime == null
												|| lastUpdatTime.equals("")) {
											lastUpdatTime = "1970-01-01";
										}
									} catch (Exception e) {
										LanrariaApp.openDatabase();
									}
									
									// This must finish before message 1, because the handler
									// rebuilds the list from the local DAO, not from the reply.
									userInfoWeb2Local.GetAssistRecord(LanrariaApp.username, lastUpdatTime);
									
									// Sends a push to the invited account after the sync. An
									// exception here is ignored because the record was already
									// added.
									try {
										userInfo.GetCoachPush(LanrariaApp.username, LanrariaApp.password, etmsg.getText().toString(),LanrariaApp.username+"邀请您协助他(她)的工作! ","2");
									} catch (Exception e) {
									}
									
									handler.sendEmptyMessage(1);
								}
							} catch (Exception e) {
								handler.sendEmptyMessage(8);
							}
						};
					}.start();
				}
				
			}
		});
		
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			
			
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
			}
		});
		// This local shadows the dialog field, so the field still points at the progress dialog
		// that the handler dismisses.
		AlertDialog dialog=builder.create();
		dialog.show();
	}
	
}
