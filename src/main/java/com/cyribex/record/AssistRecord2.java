/*
 * Shows, as the other tab of AssistRecordActivity, the assist records in which the current user is
 * the one invited. The adapter wraps the parent's TobeinviteListTemp by reference, and the parent
 * fills that list from getAssistRecordByTobeInvited and then notifies this adapter. There is no
 * add button here. The handler turns result codes into toasts, and codes 3 and 4 also redraw the
 * list.
 */
package com.cyribex.record;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.dao.AssistRecordDao;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.RoundedRectListView;

public class AssistRecord2 extends Activity{
	EditText etmsg;
	public ProgressDialog dialog = null;
	ListView listViewBody;
	AssistRecordListAdapter2 adapter;
	AssistRecordDao assistRecordDao ;

	@Override   
	protected void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assist_record2); 
        
        LanrariaApp.addOneActivity(this);
        this.getWindow().setBackgroundDrawable(null);
        assistRecordDao = new AssistRecordDao();  
        listViewBody = (RoundedRectListView) findViewById(R.id.bodylist);
        
        
        // Shares the parent's list instance, so the parent's clear-and-refill in its handler
        // reaches this view without a new adapter.
        adapter = new AssistRecordListAdapter2 (this, ((AssistRecordActivity) getParent()).TobeinviteListTemp);
        listViewBody.setAdapter(adapter);
        
        
        
      
        
    }
	
	public void startResume(){
		this.onResume();
	}

    protected void onPause() {   
        super.onPause();
        if(dialog !=null){
        	dialog.dismiss(); 
        }
       
    } 	

	/**
	 * Runs on the main thread. Each branch dismisses the dialog field, so that field must be
	 * assigned before any message arrives, or the call throws a NullPointerException.
	 */
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				
				dialog.dismiss();
			}else if(msg.what == -1){
				
				dialog.dismiss();
			}else if (msg.what == 3){
				dialog.dismiss();
				adapter.notifyDataSetChanged();
				Toast.makeText(AssistRecord2.this, "拒绝成功", 1000).show();

			}else if(msg.what==-3){
				dialog.dismiss();
				Toast.makeText(AssistRecord2.this, "拒绝失败", 1000).show();
			}else if(msg.what == 4){
				
				adapter.notifyDataSetChanged();
				dialog.dismiss();
				Toast.makeText(AssistRecord2.this, "接受成功", 1000).show();
			}else if(msg.what == -4){
				dialog.dismiss();
				Toast.makeText(AssistRecord2.this, "接受失败", 1000).show();
			}else if(msg.what == 5){
				dialog.dismiss();
				Toast.makeText(AssistRecord2.this, "已经通过申请", 1000).show();
			}else if(msg.what == 6){
				dialog.dismiss();
				Toast.makeText(AssistRecord2.this, "已经申请，不能重复申请！", 1000).show();
			}else if(msg.what == 7){
				dialog.dismiss();
				Toast.makeText(AssistRecord2.this, "申请失败", 1000).show();
			}else if(msg.what == 8){
				dialog.dismiss();
				Toast.makeText(AssistRecord2.this, "网络异常，请稍后再试", 1000).show();
			}
		}
	
	};

	
}
