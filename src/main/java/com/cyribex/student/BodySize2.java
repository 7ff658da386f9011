/*
 * Lists the member's body test records of category "1" inside the BodySizeActivity tab group. It
 * behaves like the first tab: a row opens its chart at flag 0 and an edit/delete dialog at flag 1,
 * and every onResume reloads the rows and rebuilds the adapter. It differs in its add button,
 * which loads the full exercise list and passes it to AddBodyTestActivity. It also binds the
 * parent's edit button only in onCreate and never again on resume.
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
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Log_MemberBodyTestItemDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Log_MemberBodyTestItem;
import com.cyribex.service.BodyTestService;
import com.cyribex.service.TestBean;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.RoundedRectListView;

import java.util.ArrayList;
import java.util.List;

public class BodySize2 extends Activity {
 
	BodyTestService bodyTestService;

	
    RoundedRectListView listViewBody;
	BodyListAdapter bodyListAdapter;
	String membercode;
	ProgressDialog progressdialog = null;
	ArrayList<TestBean> testBeanList;
	TestBean testBeanTemp;
	int positionTemp;
	
	/**
	 * Static and separate from BodySize1.flag, so each tab keeps its own edit mode across
	 * recreation.
	 */
	public static int flag=0;//定义一个标记，当为1时显示删除修改按钮

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bodysize1);
		this.getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);

		bodyTestService=new BodyTestService();

		
		((BodySizeActivity)getParent()).editBtn.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {	
				// Each toggle builds a new adapter with the new flag instead of changing the
				// existing one, and relabels the shared button to match.
				if(BodySize2.flag==0){
					BodySize2.flag=1;
					((Button)v).setText("完成");
					bodyListAdapter = new BodyListAdapter(BodySize2.this,testBeanList,flag);
					listViewBody.setAdapter(bodyListAdapter);
				}else{
					BodySize2.flag=0;
					((Button)v).setText("编辑");
					bodyListAdapter = new BodyListAdapter(BodySize2.this,testBeanList,flag);
					listViewBody.setAdapter(bodyListAdapter);
				}
			}
		});
		
	
		listViewBody=(RoundedRectListView)findViewById(R.id.bodylist);
		Button add=(Button)findViewById(R.id.AddBtn);
		
		add.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Every exercise is read from the database on each click and passed in full as a
				// parcelable list, along with the member code.
				Industry_FitnessExerciseDao  ifeDao=new Industry_FitnessExerciseDao();
				ArrayList<Industry_FitnessExercise> exerciseList=ifeDao.getAllExercise();
				Intent intent=new Intent(BodySize2.this,AddBodyTestActivity.class);
				intent.putParcelableArrayListExtra("exerciseList", exerciseList);
				intent.putExtra("memberCode", membercode);
				startActivity(intent);
			}
		});
		
	}

	public void startResume() {
		onResume();
	}
	
	/*根据消息码关闭进度框并刷新列表或提示*/
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// The sender must put a ProgressDialog in msg.obj; it is dismissed first, then the
			// code picks a toast or, for 1, a reload.
			progressdialog = (ProgressDialog) msg.obj;
			progressdialog.dismiss();
			if( msg.what == -1 ){
				Toast.makeText(BodySize2.this, "请先登录！", 1000).show();
			}else if ( msg.what == 1 ){
				
				
				// Clears and refills the same list object the adapter was built with, so one
				// notify call updates the rows.
				testBeanList.clear();
				List<Log_MemberBodyTestItem> 	log_MemberBodyTestItemList=bodyTestService.getLog_MemberBodyTestItems(membercode,"1"); 
				
				testBeanList.addAll(bodyTestService.getBodyTestData(log_MemberBodyTestItemList,"1")); 
				if(log_MemberBodyTestItemList!=null) log_MemberBodyTestItemList.removeAll(log_MemberBodyTestItemList);
				bodyListAdapter.notifyDataSetChanged();
			}else if( msg.what == 2 ){
				
				Toast.makeText(BodySize2.this, "解压完成", 1000).show();
			}else{
				Toast.makeText(BodySize2.this, "用户验证有误，请核对用户名和密码", 1000).show();
			}
			
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Taken from the parent on each resume; the load below uses this field, so both always
		// agree.
		membercode=((BodySizeActivity)getParent()).membercode;
		// Only the label is reset here; the button's listener stays the one set in onCreate.
		if(flag==0){
			((BodySizeActivity)getParent()).editBtn.setText("编辑");
		}else{
			((BodySizeActivity)getParent()).editBtn.setText("完成");
		}

		// Category "1" selects this tab's records, and the chart intent below repeats it as
		// operation.
		List<Log_MemberBodyTestItem> 	log_MemberBodyTestItemList=bodyTestService.getLog_MemberBodyTestItems(membercode,"1"); 
		testBeanList = bodyTestService.getBodyTestData(log_MemberBodyTestItemList,"1");
		// The raw items are emptied once converted; a null result is skipped.
		if(log_MemberBodyTestItemList!=null) log_MemberBodyTestItemList.removeAll(log_MemberBodyTestItemList);
		bodyListAdapter=new BodyListAdapter(BodySize2.this,testBeanList,BodySize2.flag);
		
		 Drawable drawable=getResources().getDrawable (R.drawable.split_out); 
		 listViewBody.setDivider(drawable);
		listViewBody.setAdapter(bodyListAdapter);
		
		listViewBody.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(flag==0){  //设置标记flag=0跳转到chart
					
					Intent intent=new Intent(BodySize2.this,ChartActivity.class);
					intent.putExtra("memberCode", membercode);
					// The row's test ID is read from testBeanList at the tapped position, which
					// relies on the adapter keeping the list's order.
					intent.putExtra("typeid", testBeanList.get(position).getTestID());
					intent.putExtra("operation", "1");
					startActivity(intent);
				}else{  //编辑状态下弹出对话框，修改数据或删除
					TestBean testBean = testBeanList.get(position);
					initDialog(testBean,position);
				}
			}
			
		});

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties and drops the list when the activity is destroyed; a later reload in onResume
		// creates a new one.
		if(testBeanList!=null) testBeanList.removeAll(testBeanList);
		testBeanList=null;
	}
	@Override	
	protected void onPause() {
		super.onPause();
		if(progressdialog!=null)progressdialog.dismiss();	
	}
	
	/* dialog 设置[修改][删除]按钮弹出窗 */
	CharSequence[] items = {"修改","删除"};
	/**
	 * Saves the row and position to fields, then shows a two-choice dialog on the parent group's
	 * context.
	 */
	protected void initDialog(TestBean testBean,int position){
		this.testBeanTemp = testBean;
		this.positionTemp = position ;
		
		
		AlertDialog dlg = new AlertDialog.Builder(this.getParent()).setTitle("提示").setItems(items, new DialogInterface.OnClickListener() {
			
			@Override

			public void onClick(DialogInterface dialog, int item) {
				// 第一个参数dialog 是指返回到哪个对话框
				
				if(item==0){
				//修改
					Intent intent=new Intent(BodySize2.this,UpdateBodyTestActivity.class);
					intent.putExtra("testBean", testBeanTemp);
					// fromType 1 marks the edit as coming from this tab; BodySize1 sends 0.
					intent.putExtra("fromType", 1);
					intent.putExtra("memberCode",membercode);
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

						Toast.makeText(getApplicationContext(), "成功删除", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
					}
					
					// Notifies in both outcomes, so the list always redraws after a delete
					// attempt.
					bodyListAdapter.notifyDataSetChanged();
					
				}
				
			}
		}).create();

				
		dlg.show();
	}

}
