/*
 * Shows one member's body test records as a list inside the BodySizeActivity tab group, loading
 * them through BodyTestService with the category argument "0". Each time it resumes, it rereads
 * the member code from the parent, re-binds the parent's shared edit button and rebuilds both the
 * list and its adapter from the database. The static flag sets the mode: at 0 a tapped row opens
 * its chart, and at 1 it opens an edit/delete dialog. Deleting removes the row from the in-memory
 * list, then updates both log tables by the test's ID.
 */
package com.cyribex.student;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.cyribex.Achar.ChartActivity;
import com.cyribex.R;
import com.cyribex.dao.Industry_BodyTestItemDao;
import com.cyribex.dao.Log_MemberBodyTestItemDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.pojo.Log_MemberBodyTestItem;
import com.cyribex.service.BodyTestService;
import com.cyribex.service.TestBean;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.RoundedRectListView;

import java.util.ArrayList;
import java.util.List;

public class BodySize1 extends Activity {
 
	BodyTestService bodyTestService;
    RoundedRectListView listViewBody;
	BodyListAdapter bodyListAdapter;
	String membercode;
	ProgressDialog progressdialog = null;
	/**
	 * Replaced by a new list on every onResume, refilled in place by the handler, and emptied and
	 * set to null in onDestroy.
	 */
	ArrayList<TestBean> testBeanList;
	/**
	 * testBeanTemp and positionTemp hold the row picked in initDialog, so the dialog's click
	 * listener, which runs later, acts on that row.
	 */
	TestBean testBeanTemp;
	int positionTemp;
	View.OnClickListener editListener;
	/**
	 * Being static, the mode outlives a recreated activity and is shared by every BodySize1
	 * instance; BodySize2 has its own flag, so each tab keeps its own mode.
	 */
	public static int flag=0;//定义一个标记，当为1时显示删除修改按钮

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bodysize1);
		this.getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		// The edit button belongs to the parent. Its listener is set again in onResume, so the
		// tab shown last handles its clicks. Each toggle builds a new adapter with
		// the new flag rather than changing the old one.
		bodyTestService=new BodyTestService();
		editListener = new View.OnClickListener(){
			
			public void onClick(View v) {	

				// Flag and label change together: 1 shows "完成" and 0 shows "编辑", the same pairing
				// onResume uses when it relabels the button.
				if(BodySize1.flag==0){
					BodySize1.flag=1;
					((Button)v).setText("完成");
					bodyListAdapter = new BodyListAdapter(BodySize1.this,testBeanList,flag);
					listViewBody.setAdapter(bodyListAdapter);
				}else{
					BodySize1.flag=0;
					((Button)v).setText("编辑");
					bodyListAdapter = new BodyListAdapter(BodySize1.this,testBeanList,flag);
					listViewBody.setAdapter(bodyListAdapter);
				}
			}
		};
		((BodySizeActivity)getParent()).editBtn.setOnClickListener(editListener);

		listViewBody=(RoundedRectListView)findViewById(R.id.bodylist);
		Button add=(Button)findViewById(R.id.AddBtn);
		
		add.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Industry_BodyTestItemDao bodytestAllDao=new Industry_BodyTestItemDao();
				 
				// Only the member code is passed; the list is reread from the database when this
				// activity resumes.
				Intent intent=new Intent(BodySize1.this,AddBodyTestActivity1.class);
				intent.putExtra("memberCode", membercode);
				startActivity(intent);
			}
		});
		
	}

	/**
	 * Reruns all of onResume's work: it rereads the member code, reloads the rows, rebuilds the
	 * adapter and rebinds the click handlers.
	 */
	public void startResume() {
		onResume();
	}
	
	/*根据消息码关闭进度框并刷新列表或提示*/
	private Handler handler = new Handler(){
		// msg.obj must be a ProgressDialog and is dismissed before any branch; what -1, 1 and 2
		// each have a case, and every other code shows the credentials message.
		public void handleMessage(Message msg) {
			progressdialog = (ProgressDialog) msg.obj;
			progressdialog.dismiss();
			if( msg.what == -1 ){
				Toast.makeText(BodySize1.this, "请先登录！", 1000).show();
			}else if ( msg.what == 1 ){
				
				// Refills the same list object the current adapter was built with, instead of
				// replacing it, so notifying that adapter is enough.
				testBeanList.clear();
				List<Log_MemberBodyTestItem> 	log_MemberBodyTestItemList=bodyTestService.getLog_MemberBodyTestItems(membercode,"0"); 
				
				testBeanList.addAll(bodyTestService.getBodyTestData(log_MemberBodyTestItemList,"0")); 
				// Empties the raw item list once it has been converted; the guard skips this when
				// the service returned null.
				if(log_MemberBodyTestItemList!=null) log_MemberBodyTestItemList.removeAll(log_MemberBodyTestItemList);
				bodyListAdapter.notifyDataSetChanged();
			}else if( msg.what == 2 ){
				
				Toast.makeText(BodySize1.this, "解压完成", 1000).show();
			}else{
				Toast.makeText(BodySize1.this, "用户验证有误，请核对用户名和密码", 1000).show();
			}
			
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume rather than once in onCreate, so the list always follows the
		// group's current member code.
		membercode=((BodySizeActivity)getParent()).membercode;
		((BodySizeActivity)getParent()).editBtn.setOnClickListener(editListener);
		// The parent's button serves both tabs, so its label is reset from this tab's own flag
		// each time the tab becomes visible.
		if(flag==0){
			((BodySizeActivity)getParent()).editBtn.setText("编辑");
		}else{
			((BodySizeActivity)getParent()).editBtn.setText("完成");
		}
		
		// Both service calls get category "0"; BodySize2 runs the same steps with "1".
		List<Log_MemberBodyTestItem> 	log_MemberBodyTestItemList=bodyTestService.getLog_MemberBodyTestItems(((BodySizeActivity)getParent()).membercode,"0"); 
		testBeanList = bodyTestService.getBodyTestData(log_MemberBodyTestItemList,"0");	
		if(log_MemberBodyTestItemList!=null) log_MemberBodyTestItemList.removeAll(log_MemberBodyTestItemList);
		bodyListAdapter=new BodyListAdapter(BodySize1.this,testBeanList,BodySize1.flag);
		 Drawable drawable=getResources().getDrawable (R.drawable.split_out); 
		 listViewBody.setDivider(drawable);
		listViewBody.setAdapter(bodyListAdapter);
		
		listViewBody.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// typeid carries the row's test ID, and operation repeats the "0" category the
				// list was loaded with.
				if(flag==0){  //设置标记flag=0跳转到chart
					Intent intent=new Intent(BodySize1.this,ChartActivity.class);
					intent.putExtra("memberCode", membercode);
					// position indexes testBeanList directly, so the adapter must show these rows
					// in the same order.
					intent.putExtra("typeid", testBeanList.get(position).getTestID());
					intent.putExtra("operation", "0");
					startActivity(intent);
				}else{  //编辑状态下弹出对话框，修改数据或删除
					TestBean testBean = testBeanList.get(position);
					initDialog(testBean,position);
				}
			}
			
		});

	}

	@Override	
	protected void onPause() {
		super.onPause();
		// Dismisses the last dialog the handler received, so none stays on screen after this page
		// leaves the foreground.
		if(progressdialog!=null) progressdialog.dismiss();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(testBeanList!=null) testBeanList.removeAll(testBeanList); //activity页面被回收
		testBeanList=null;
	}
	
	/* dialog 设置[修改][删除]按钮弹出窗 */
	CharSequence[] items = {"修改","删除"};
	protected void initDialog(TestBean testBean,int position){
		this.testBeanTemp = testBean;
		this.positionTemp = position ;
		
		// Built on the hosting group activity from getParent() rather than on this embedded child.
		AlertDialog dlg = new AlertDialog.Builder(this.getParent()).setTitle("提示").setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// 第一个参数dialog 是指返回到哪个对话框
				
				if(item==0){
				//修改
					Intent intent=new Intent(BodySize1.this,UpdateBodyTestActivity.class);
					intent.putExtra("memberCode", membercode);
					intent.putExtra("testBean", testBeanTemp);
					// BodySize2 sends 1 here, so this value tells the two tabs apart.
					intent.putExtra("fromType", 0);
					startActivity(intent);
					
				}else{
					//删除
					if( testBeanList.remove(positionTemp) != null){
						
						/*在Log_MemberBodyTestItem把这条体脂记录标记为不可用*/
						Log_MemberBodyTestItemDao log_MemberBodyTestItemDao=new Log_MemberBodyTestItemDao();
						log_MemberBodyTestItemDao.updateItemById(testBeanTemp.getTestID());
						
						/*Log_MemberDetail   删除此次体脂测量相关的所有记录*/
						Log_MemberDetailDao log_MemberDetailDao=new Log_MemberDetailDao();
						log_MemberDetailDao.updateByBodyTestItemID(testBeanTemp.getTestID());
						Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
					}
					// Redraws from the in-memory list only; the database is not reread here.
					bodyListAdapter.notifyDataSetChanged();
					
				}
				
			}
		}).create();

				
		dlg.show();
	}

}
