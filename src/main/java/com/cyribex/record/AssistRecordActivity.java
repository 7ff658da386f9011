/*
 * Hosts the two assist-record tabs as child activities and owns both record lists that their
 * adapters display. Each onResume clears the lists, shows a progress dialog and syncs records from
 * the server into the local DAO on a worker thread. It then posts code 1, and the handler refills
 * both lists from the DAO and notifies whichever child is current. Tab clicks go through onClick
 * to the AssistRecordActivityManager singleton, which starts the chosen child and swaps its view
 * into the container. A help button toggles a full-screen help background.
 */
package com.cyribex.record;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.dao.AssistRecordDao;
import com.cyribex.pojo.AssistRecord;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.cyribex.webservices.UserInfoWeb2Local;

import java.util.ArrayList;

public class AssistRecordActivity extends ActivityGroup implements View.OnClickListener{
	private AssistRecordActivityManager mViewManager;
	/**
	 * Static, so the selected tab survives across instances of this host. The back button resets
	 * it to the first tab.
	 */
	public static int mCurId = R.id.activity_btn1;

	public Button editBtn;
	
	/**
	 * Both lists are handed to child adapters by reference. They are cleared and refilled in
	 * place, never replaced, until onDestroy nulls them.
	 */
	public ArrayList<AssistRecord> inviteListTemp = new ArrayList<AssistRecord>();
	public ArrayList<AssistRecord> TobeinviteListTemp = new ArrayList<AssistRecord>();
	AssistRecordDao assistRecordDao;

	ProgressDialog dialog=null;
	
	LinearLayout layout2; 
	View buttons_bodysize;
	RelativeLayout container_activity2;
	
	
	@Override   
	protected void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodysize_manager);
        this.getWindow().setBackgroundDrawable(null);
        LanrariaApp.addOneActivity(this);		
        assistRecordDao = new AssistRecordDao();
        getIntent();
        

        TextView tvTitle=(TextView)this.findViewById(R.id.tvTitle);
        tvTitle.setText("协助工作");
       
    	final Button detai_back=(Button)this.findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, detai_back);
        detai_back.setOnClickListener(new View.OnClickListener() {			
			
			public void onClick(View v) {
				finish();
				// Resetting after finish makes the next launch open on the first tab.
				mCurId = R.id.activity_btn1;
			}
		}); 
        
       
        layout2 = (LinearLayout)findViewById(R.id.layout2);
       
        buttons_bodysize = findViewById(R.id.buttons_bodysize);
        container_activity2 = (RelativeLayout)findViewById(R.id.container_activity2);
       
        editBtn = (Button) this.findViewById(R.id.add);
        editBtn.setText("");
        editBtn.setBackgroundResource(R.drawable.assit_help);
        editBtn.setOnClickListener(new android.view.View.OnClickListener(){
    		public void onClick(View arg0)
    		{
    			// flag 0 shows the help image and hides the tabs and content, then sets 1.
    			// Pressing again restores them and sets 0.
    			if (flag == 0) {
    				layout2.setBackgroundResource(R.drawable.nullassist);
    				buttons_bodysize.setVisibility(View.INVISIBLE);
    				container_activity2.setVisibility(View.INVISIBLE);
    				flag = 1;				
    			} else {
    				layout2.setBackgroundResource(0);
    				buttons_bodysize.setVisibility(View.VISIBLE);
    				container_activity2.setVisibility(View.VISIBLE);
    				flag = 0;				
    			}
    		}});
        
        
        // setCurBtnPos must run before setupViews, which starts the child at that position.
        // setBtnColorId must come after, because it uses the button array that setupViews fills.
        mViewManager = AssistRecordActivityManager.getInstance();
        mViewManager.setCurBtnPos(mCurId);
        mViewManager.setupViews(this);
        mViewManager.setBtnColorId(mCurId);

    }
	
	
    protected void onResume() {   
        super.onResume();
        // The lists are emptied here and refilled only when message 1 arrives after the sync.
        inviteListTemp.clear();
        TobeinviteListTemp.clear();
        dialog = new ProgressDialog(this);
		dialog.setMessage("请稍后...");
		dialog.show();
        new Thread(){
			@Override
			public void run() {
				 try {
					 UserInfoWeb2Local userInfoWeb2Local = new UserInfoWeb2Local();
						String lastUpdatTime="";
						 try {
							 lastUpdatTime = assistRecordDao
										.getLastUpdateTime();
								// A missing timestamp falls back to "1970-01-01" so the server
								// returns every record. If the DAO throws, the database is
								// reopened and "" is sent.
								if (lastUpdatTime == null || lastUpdatTime.equals("")) {
									lastUpdatTime = "1970-01-01";
								}
						 } catch (Exception e) {
							 LanrariaApp.openDatabase();
						}
						
						userInfoWeb2Local.GetAssistRecord(LanrariaApp.username, lastUpdatTime);

						
						handler.sendEmptyMessage(1);
				} catch (Exception e) {
					// Failure also posts 1, so the dialog still closes and the lists are rebuilt
					// from whatever is stored locally.
					handler.sendEmptyMessage(1);
				}
		};
		}.start();
    }
    protected void onPause() {   
        super.onPause();
        if(dialog !=null){
        	dialog.dismiss(); 
        }
       
    } 	
    /**
     * Nulls both lists. A message arriving after this is ignored by the handler.
     */
    protected void onDestroy() {  
    	super.onDestroy();

		if (inviteListTemp != null) {
			inviteListTemp.removeAll(inviteListTemp);
			inviteListTemp = null;
		}
		if (TobeinviteListTemp != null) {
			TobeinviteListTemp.removeAll(TobeinviteListTemp);
			TobeinviteListTemp = null;
		}
    
    }

	/**
	 * Help-overlay toggle state for editBtn: 0 means normal view and 1 means help shown.
	 */
	int flag = 0;
	public void onClick(View v) {
		final int id = v.getId();
		// Clicking the tab already shown does nothing. Otherwise the manager restarts the chosen
		// child and swaps its view in, in that order.
		if(mCurId != id){
			mCurId = id;
			mViewManager.setCurBtnPos(id);
			mViewManager.processViews(this,mCurId);
			mViewManager.onRotateAnimation(mViewManager.getCurBtnIndex(id));
			
		}
	}
	
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				// Both lists are null after onDestroy, so a late sync result is dropped here.
				if (inviteListTemp == null || TobeinviteListTemp == null) {
					return;
				}
				inviteListTemp.clear();
				inviteListTemp.addAll(assistRecordDao
						.getAssistRecordByInvited(LanrariaApp.username));
				
				
				TobeinviteListTemp.clear();
				TobeinviteListTemp.addAll(assistRecordDao
						.getAssistRecordByTobeInvited(LanrariaApp.username));
				
				// Both lists are refilled whatever tab is shown. The cast to AssistRecord2 throws
				// ClassCastException when AssistRecord1 is current, and the catch then notifies
				// that adapter instead.
				try {
					AssistRecord2 activity = (AssistRecord2)getLocalActivityManager().getCurrentActivity();
					activity.adapter.notifyDataSetChanged();
				} catch (Exception e) {
					AssistRecord1 activity = (AssistRecord1)getLocalActivityManager().getCurrentActivity();
					activity.adapter.notifyDataSetChanged();
				}	
				
				dialog.dismiss();
			}else if(msg.what == -1){
				dialog.dismiss();
			}else if(msg.what == 8){
				dialog.dismiss();
				Toast.makeText(AssistRecordActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	
	};
}
