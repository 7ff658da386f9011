/*
 * Shows the signed-in coach's students as pages of two-column grids inside a ScrollLayout, and
 * offers a menu to add a student quickly or to open StudentManagerActivity. onResume checks the
 * stored user name against CoachDao and then loads the student list on a worker thread. The
 * quick-add dialog saves a Coach_MemberInfo locally, sends the unsent records as JSON through
 * UserInfoWeb2Local.AddMember, and maps the reply code to a handler message. The handler runs on
 * the main thread: it dismisses the progress dialog and either shows a toast or, on message 5,
 * replaces Coach_memberList and calls initViews to rebuild the pages.
 */
package com.cyribex.student;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Coach_MemberInfoDao;
import com.cyribex.dao.Coach_memberDao;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Coach_MemberInfo;
import com.cyribex.pojo.Coach_member;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.PageControlView;
import com.cyribex.utils.ScrollLayout;
import com.cyribex.webservices.UserInfoWeb2Local;

import java.util.ArrayList;
import java.util.UUID;

public class StudentActivity extends Activity implements View.OnClickListener{

    private static final String TAG = "ScrollLayoutTest";

    /**
     * Kept as a float so the division in initViews keeps its fraction, with ten students per page.
     */
    private static final float APP_PAGE_SIZE =10.0f;
    
    private Context mContext;
    
    private ScrollLayout mScrollLayout;
    
    private PageControlView pageControl;
    
    /**
     * Static and rewritten by every initViews call.
     */
    public static int PageCount;
    
    RelativeLayout recomment;
    
    /**
     * One list shared by every page's adapter. The handler refills it in place, and it becomes
     * null after onDestroy.
     */
    ArrayList<Coach_member> Coach_memberList = new ArrayList<Coach_member>();
    
    studentGridAdapter adapter;
    
    Coach_memberDao  coach_memberDao;

	/**
	 * Created only on the quick-add path, so it stays null when the only load so far came from
	 * onResume.
	 */
	public ProgressDialog dialog = null;
	
	EditText etmsg;
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student);
        getWindow().setBackgroundDrawable(null);
        LanrariaApp.addOneActivity(this);
        LanrariaApp.addOneActivity(this);
        recomment=(RelativeLayout)findViewById(R.id.recomment);
        // The empty-state background stays until the handler learns that the list has entries.
        recomment.setBackgroundResource(R.drawable.nullstudent);        
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("我的学员");       
        coach_memberDao = new Coach_memberDao();
        final Button back = (Button) findViewById(R.id.back);
        back.setVisibility(View.INVISIBLE);
        
        Button btnadd = (Button) findViewById(R.id.add);
        btnadd.setText("管理");
        btnadd.setOnClickListener(this);
    
        mScrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayoutDishes);
    }

    protected void onResume() {
		super.onResume();
		SharedPreferences preferencesUsers = getSharedPreferences(
				LanrariaApp.User, Context.MODE_PRIVATE);
		// An empty stored name counts as not signed in. So does a name with no matching Coach: in
		// both cases the activity finishes and removeAllActivityPP is called.
		String WebUserName = preferencesUsers.getString(LanrariaApp.Username, "");
		if (WebUserName.equals("")) {
			finish();
			LanrariaApp.removeAllActivityPP();
		} else {
			CoachDao coachDao = new CoachDao();
			Coach coach = coachDao.getCoachById(WebUserName);
			if (coach == null) {
				finish();
				LanrariaApp.removeAllActivityPP();
			}
		}
	
      // The DAO query runs off the main thread. Message 5 passes the new list and the redraw back
      // to the handler, because the shown list and views may only be changed on the main thread.
      new Thread() {
	    public void run() {
		    try {			
			    // If the query throws, no message is sent and the pages already shown stay as they
			    // were.
			    handler.obtainMessage(5, coach_memberDao.getCoachMemberBycoachCode(LanrariaApp.username)).sendToTarget();
			} catch (Exception e) {
				
			}
		}
	}.start();
	
 }  
    
    public void initViews() {
    	
		//添加前，移除所有视图，保证刷新后，没有累加的视图
    	mScrollLayout.removeAllViews();
    	// Example: 21 students gives 21 / 10.0 = 2.1, which rounds up to 3 pages. Integer division
    	// would give 2 and drop the last student. With 0 students there are 0 pages and no grids.
    	PageCount = (int) Math.ceil(Coach_memberList.size()/APP_PAGE_SIZE);
    	for(int i=0;i<PageCount;i++){
			GridView appPage = new GridView(this);
			appPage.setVerticalSpacing(6);
			// Each page gets its own adapter over the same list plus its page index i. The adapter
			// field ends up holding only the last page's adapter.
			adapter = new studentGridAdapter(this,Coach_memberList,i);		 
			appPage.setAdapter(adapter);								
			appPage.setNumColumns(2);
			mScrollLayout.addView(appPage);
		}	
		
    	// Bound again on every rebuild, after the new pages have been added.
    	pageControl = (PageControlView) findViewById(R.id.pageControlDishes);
        pageControl.bindScrollViewGroup(mScrollLayout);
    	
        //完成后刷新界面，重绘
        mScrollLayout.invalidate();
    }

	
	 /**
	  * Only the header button with id add is routed here, and it opens the management menu.
	  */
	 public void onClick(View v) {
		 switch (v.getId())
        { 
            case R.id.add:
            initDialog();
            break;
            default:           
            break;
        }
		
	}
	 
     //输入对话框 
	 public void showInputdialog() {
	     // etmsg keeps this dialog's EditText so the worker thread below can read the name from
	     // it.
	     final View textEntryView = getLayoutInflater().inflate(R.layout.dialog, null);
	     AlertDialog.Builder builder = new AlertDialog.Builder(this); 
	     builder.setView(textEntryView);
	     etmsg=(EditText) textEntryView.findViewById(R.id.etmsg);
	     etmsg.setHint("初始密码为分配账号的后六位");
	     builder.setTitle("请输入学员的名字");
	     builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialogm, int unused) {  
		 try{
		 // A failure while hiding the keyboard is ignored so that it cannot block the add.
		 BitmapUtil.hideSoftInputFromWindow(StudentActivity.this, etmsg);
		 }catch (Exception e) {
		}			
		// An empty name stops here with a toast, and nothing is saved or sent.
		if(etmsg.getText().toString().equals("")){
			Toast.makeText(StudentActivity.this, "请输入学员名字", 1000).show();
		}else{
			dialogm.dismiss();
			dialog=new ProgressDialog(StudentActivity.this);
			dialog.setMessage("请稍侯...");
			dialog.show();
	      new Thread(){			
				public void run() {
					try {
						UserInfoWeb2Local userInfo=new UserInfoWeb2Local();
						Coach_MemberInfo coach_MemberInfo=new Coach_MemberInfo();
						coach_MemberInfo.setCoachCode(LanrariaApp.username);
						// The ID is left null. Records are then read back with
						// getCoach_MemberInfoByIdIsNull and all of them are sent as one JSON
						// array.
						coach_MemberInfo.setID(null);
						coach_MemberInfo.setRealName(etmsg.getText().toString());
						coach_MemberInfo.setModifiedTime(TimeUtils.getCurrentTimeLong());
						coach_MemberInfo.setCreatedTime(TimeUtils.getCurrentTimeLong());
						// A fresh random UUID string, so two students added under the same name
						// still differ in this field.
						coach_MemberInfo.setIndex3(UUID.randomUUID()+"");
						coach_MemberInfo.setIndex5("1");
						Coach_MemberInfoDao coachMemberInfoDao =new Coach_MemberInfoDao(); 	
						// Saved before the query so that the new record is included in what is
						// sent.
						coachMemberInfoDao.saveTransaction(coach_MemberInfo);
						ArrayList<Coach_MemberInfo> coach_MemberInfoList=coachMemberInfoDao.getCoach_MemberInfoByIdIsNull();
						Gson gson = new Gson(); 
						String CoachMemberInfo = gson.toJson(coach_MemberInfoList);
						String memberUpdate=null;
						String coachUpdate=null;
					try{
					// A missing or empty time falls back to "1970-01-01". If a read throws, the
					// database is reopened and the values not yet read stay null. For example, a
					// failure on the first read leaves both memberUpdate and coachUpdate null.
					memberUpdate=coachMemberInfoDao.getLastUpdateTime();
					if(memberUpdate==null||memberUpdate.equals("")){
						memberUpdate="1970-01-01";	
					}
					coachUpdate=coach_memberDao.getLastUpdateTime();
					if(coachUpdate==null||coachUpdate.equals("")){
						coachUpdate="1970-01-01";	
					}
					}catch (Exception e) {
						LanrariaApp.openDatabase();
					}
						// Reply "0", "1", "2" and "3" each get their own toast, "" maps to -2, and
						// "5" means success and triggers a reload. Any other reply sends nothing.
						// A null reply makes equals throw, which the outer catch turns into -2.
						String rs= userInfo.AddMember(LanrariaApp.username,  LanrariaApp.password,CoachMemberInfo,coachUpdate,memberUpdate); 
						if(rs.equals("0")){
					      handler.sendEmptyMessage(0);
						}else
						if(rs.equals("1")){
						  handler.sendEmptyMessage(1);
						}else
						if(rs.equals("2")){
					    handler.sendEmptyMessage(2);
						}else
						if(rs.equals("3")){
					    handler.sendEmptyMessage(3); 
						}else
						if(rs.equals("")){
					    handler.sendEmptyMessage(-2); 
						}else
						if(rs.equals("5")){
						// The list is reloaded here and handed to message 5, so the handler redraws
						// with the new student.
					    handler.obtainMessage(5, coach_memberDao.getCoachMemberBycoachCode(LanrariaApp.username)).sendToTarget();
						}			  
					} catch (Exception e) {		
					 // Every failure, whether from the database, JSON or the network, is reported
					 // as the generic busy message.
					 handler.sendEmptyMessage(-2);  
					}
				}
			}.start();	   
		} 
	}
});
	builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {		
			// Keeps the soft keyboard hidden after the dialog closes.
			getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
			dialog.dismiss(); 
		}
	});
    AlertDialog alertmsg = builder.create();
    alertmsg.show();
}
	 /**
	  * Item indexes follow the items array: 0 opens the name input, 1 starts
	  * StudentManagerActivity, and 2 just dismisses.
	  */
	 protected void initDialog() {		      
	        AlertDialog dlg = new AlertDialog.Builder(this)
	                .setTitle("学员管理")
	                .setItems(items, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int item) {
	               if(item==0){
	        		dialog.dismiss();	        		 
	        		showInputdialog();		
	        	}else if(item==1){
	        		Intent intent=new Intent(StudentActivity.this	,StudentManagerActivity.class);
	        		startActivity(intent);
	        	}else{
	        		dialog.dismiss();
	        	}
	            }
	        }).create();
	        dlg.show();
    }
    
    /**
     * This order must match the indexes tested in initDialog.
     */
    CharSequence[] items = { "快速添加学员", "管理学员", "取消" };
    
    /**
     * Created while the activity is being built on the main thread, so handleMessage runs there
     * and may touch views.
     */
    public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		if (msg.what == 0) {
				dialog.dismiss();
				Toast.makeText(StudentActivity.this, "账号或者密码错误，请重新登录",	1000).show();
			}else if (msg.what == 1) {
				dialog.dismiss();
				Toast.makeText(StudentActivity.this, "添加学员账号失败", 1000).show();
			}else if (msg.what == 2) {
				dialog.dismiss();
				Toast.makeText(StudentActivity.this, "添加学员备注信息失败", 1000).show();
			}else if (msg.what == 3) {
				dialog.dismiss();
				Toast.makeText(StudentActivity.this, "添加教练学员关系失败", 1000).show();
			}else if (msg.what == 5) {
				// Needs a null check because message 5 also comes from the onResume load, when no
				// progress dialog exists.
				if(dialog!=null){
				  dialog.dismiss();
				}
				if(Coach_memberList==null) return; // destroyed meanwhile
				Coach_memberList.clear();
				Coach_memberList.addAll((ArrayList<Coach_member>) msg.obj);
				// Swaps between the list background and the empty-state image according to the
				// reloaded count.
				if(Coach_memberList.size()>0){
					recomment.setBackgroundResource(R.drawable.bg);
				}else{
					recomment.setBackgroundResource(R.drawable.nullstudent);
				}
			    // initViews removes the old pages first, so repeated reloads do not pile up grids.
			    initViews();
			}else if (msg.what == -2) {
				dialog.dismiss();
				Toast.makeText(StudentActivity.this,"网络繁忙，请稍后再试！", 1000).show();					
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
			 if(Coach_memberList!=null){
				 // Empties the list and then sets it to null, which the handler's message 5 branch
				 // checks before touching it.
				 Coach_memberList.removeAll(Coach_memberList);
				 Coach_memberList=null;	
			}
    }
}
