/*
 * Lets the user add a body-test item to a member's test list, with a current and a target value,
 * stored as kind "0". The item choices come from one flat list that the DAO returns for the
 * member, shown in a single-level picker opened from the project field or the popup button. The
 * date field defaults to today and has its own popup. Saving checks both values, looks up the item
 * by the project field's text, rejects one the member already has among kind "0" items, and writes
 * one item row and two detail rows in one transaction before closing.
 */
package com.cyribex.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Industry_BodyTestItemDao;
import com.cyribex.dao.Log_MemberBodyTestItemDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.pojo.Industry_BodyTestItem;
import com.cyribex.pojo.Log_MemberBodyTestItem;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.PullDownArray_body;
import com.cyribex.utils.RegExpValidator;
import com.pelnemex.DtePopwindow;

import java.util.ArrayList;
import java.util.UUID;

public class AddBodyTestActivity1 extends Activity implements View.OnClickListener{
	EditText projectName;
	EditText currentValue;
	EditText targetValue;
	TextView unitGoal;
	TextView unitCurrent;
	EditText current_date;
	Button   save;
	Button  cancle;
	/**
	 * Member code from the intent; it goes on every saved row and into both the duplicate check
	 * and the picker's item lookup.
	 */
	String membercode;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_body_test_popwindow);	
		this.getWindow().setBackgroundDrawable(null);
		//存放那些没有被删除的ACTIVITY
		LanrariaApp.addOneActivity(this);
		
		Intent intent=getIntent();
		membercode = intent.getStringExtra("memberCode");
		Button leftBtn=(Button)findViewById(R.id.back);
		leftBtn .setOnClickListener(this);
		Button rightBtn=(Button)findViewById(R.id.add);
		rightBtn .setOnClickListener(this);
		TextView title=(TextView) findViewById(R.id.tvTitle);
		title.setText("新增项目");
		projectName = (EditText) findViewById(R.id.projectName);
		// The project field cannot be typed into; clicking it opens the picker, and on save its
		// text is the name used for the item lookup.
		MyStatic.getMyStatic().readOnly(projectName);
		projectName.setOnClickListener(this);
		currentValue = (EditText) findViewById(R.id.current_value);
		targetValue = (EditText) findViewById(R.id.target_value);
		unitGoal = (TextView) findViewById(R.id.unitGoal);
		unitCurrent = (TextView) findViewById(R.id.unitCurrent);
		current_date = (EditText) findViewById(R.id.current_date);
		// Defaults to today's short date, changes only through the date popup, and becomes the
		// test time of both detail rows.
		current_date.setText(TimeUtils.getCurrentTimeShort());
		MyStatic.getMyStatic().readOnly(current_date);
		current_date.setOnClickListener(this);
		//spinner
		ImageButton popupwindow_btn=(ImageButton)findViewById(R.id.popupwindow_btn);
		popupwindow_btn .setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// One DAO per click, shared by the save lookup and both picker branches.
		Industry_BodyTestItemDao industry_BodyTestItemDao = new Industry_BodyTestItemDao();
		//保存
		if (v.getId() == R.id.add) {
			//当前值
			String current;
			// Text that is not a float stops the save after a toast, as in the update screen.
			if (RegExpValidator.isFloat(currentValue.getText().toString())) {
				current = currentValue.getText().toString();
			}else{
				Toast.makeText(this, "您输入当前值有字符", 1000).show();
				return;
			}
			//目标值
			String target;
			// A bad target does not stop the save the way a bad current value does; after the
			// toast it is stored as "0".
			if (RegExpValidator.isFloat(targetValue.getText().toString())) {
				target = targetValue.getText().toString();
			}else{
				Toast.makeText(this, "您输入目标值有字符", 1000).show();
				target="0";
			}
			String temp_projectName =projectName.getText().toString();
			Industry_BodyTestItem industry_BodyTestItem = industry_BodyTestItemDao.getIndustry_BodyTestItemByName(temp_projectName);
			// When no item has this name, as before a project is picked, the lookup returns an
			// empty item whose ID is null.
			if (industry_BodyTestItem.getID() == null) {
				Toast.makeText(this, "请选择项目", 1000).show();
				return;
			}
			//判断表中是否存在此项目
			Log_MemberBodyTestItemDao log_MemberBodyTestItemDao = new Log_MemberBodyTestItemDao();
			// Only kind "0" items are checked, matching the kind this screen writes on the new
			// item, so a repeat pick of the same item is refused.
			ArrayList<Log_MemberBodyTestItem> log_MemberBodyTestItemList = log_MemberBodyTestItemDao.getLog_MemberBodyTestItemList(membercode,"0");
			for (Log_MemberBodyTestItem log_MemberBodyTestItem : log_MemberBodyTestItemList) {
				if (industry_BodyTestItem.getID().equals(log_MemberBodyTestItem.getBodyTestItemID())) {
					Toast.makeText(this, "列表中已经有此项目，不能重复添加", 1000).show();
					return;
				}
			}
			log_MemberBodyTestItemList.removeAll(log_MemberBodyTestItemList);
			String adddate = current_date.getText().toString();
			//第二部分，存入数据库 //自定义训练项目指标表
			Log_MemberBodyTestItem log_MemberBodyTestItem = new Log_MemberBodyTestItem();
			// The item and both detail rows each get a separate random UUID string in Index3.
			log_MemberBodyTestItem.setIndex3((UUID.randomUUID()) + "");
			log_MemberBodyTestItem.setMemberCode(membercode);
			// Kind "0" is what the duplicate check above filters on, so this item will be found on
			// a later add.
			log_MemberBodyTestItem.setIndex1("0");
			log_MemberBodyTestItem.setBodyTestItemID(industry_BodyTestItem.getID());
			log_MemberBodyTestItem.setCreator(LanrariaApp.username);
			log_MemberBodyTestItem.setCreatedTime(TimeUtils.getCurrentTimeLong());
			log_MemberBodyTestItem.setModifier(LanrariaApp.username);
			log_MemberBodyTestItem.setModifiedTime(TimeUtils.getCurrentTimeLong());
			//存入自定义数据表记录 当前值
			Log_MemberDetailDao log_MemberDetailDao = new Log_MemberDetailDao();
			Log_MemberDetail log_MemberDetail = new Log_MemberDetail();
			log_MemberDetail.setIndex3((UUID.randomUUID()) + "");
			log_MemberDetail.setMemberCode(membercode);
			log_MemberDetail.setBodyTestItemID(industry_BodyTestItem.getID());
			log_MemberDetail.setValue(current);
			// ValueType "1" is the current value and "2", on the next row, the target; both share
			// the member code, item ID and test time.
			log_MemberDetail.setValueType("1");
			log_MemberDetail.setTestTime(adddate);
			log_MemberDetail.setIndex1("0");//训练类型
			log_MemberDetail.setCreator(LanrariaApp.username);
			log_MemberDetail.setCreatedTime(TimeUtils.getCurrentTimeLong());
			log_MemberDetail.setModifier(LanrariaApp.username);
			log_MemberDetail.setModifiedTime(TimeUtils.getCurrentTimeLong());
			//存入自定义数据表记录 目标值
			Log_MemberDetail log_MemberDetail2 = new Log_MemberDetail();
			log_MemberDetail2.setIndex3((UUID.randomUUID()) + "");
			log_MemberDetail2.setMemberCode(membercode);
			log_MemberDetail2.setBodyTestItemID(industry_BodyTestItem.getID());
			log_MemberDetail2.setValue(target);
			log_MemberDetail2.setValueType("2");
			log_MemberDetail2.setTestTime(adddate);
			log_MemberDetail2.setIndex1("0");//训练类型
			log_MemberDetail2.setCreator(LanrariaApp.username);
			log_MemberDetail2.setCreatedTime(TimeUtils.getCurrentTimeLong());
			log_MemberDetail2.setModifier(LanrariaApp.username);
			log_MemberDetail2.setModifiedTime(TimeUtils.getCurrentTimeLong());
			// endTransaction in finally runs even if a save throws, and without
			// setTransactionSuccessful nothing is committed, so the item never lands without its
			// two values.
			LanrariaApp.db.beginTransaction();
			try {
				log_MemberBodyTestItemDao.saveTransaction(log_MemberBodyTestItem);
				log_MemberDetailDao.saveTransaction(log_MemberDetail);
				log_MemberDetailDao.saveTransaction(log_MemberDetail2);
				LanrariaApp.db.setTransactionSuccessful();
			} finally {
				LanrariaApp.db.endTransaction(); 
			}
			finish();
		}
		//返回上一层
		if (v.getId() == R.id.back) {
			finish();
		}
		//下拉框--项目
		if (v.getId() == R.id.projectName) {
			// Parallel arrays: stringnames[i] is item i's description, shown as its name, and
			// units[i] is that item's unit, so the two stay aligned by index.
			ArrayList<Industry_BodyTestItem> industry_BodyTestItemList = industry_BodyTestItemDao.getSurplusIndustry_BodyTestItem(membercode);
			int size = industry_BodyTestItemList.size();
			String[] stringnames = new String[size];
			String[] units = new String[size];
			for (int i = 0; i < size; i++) {
				stringnames[i] = industry_BodyTestItemList.get(i).getDescription();
				units[i] = industry_BodyTestItemList.get(i).getUnit();
			}
			PullDownArray_body pullDownList = new PullDownArray_body(this,v,projectName, unitGoal,unitCurrent,stringnames,units);
			pullDownList.popupWindwShowing();
			// The arrays already hold their own references to each string, so emptying the list
			// after the picker is built leaves the picker's data intact.
			industry_BodyTestItemList.removeAll(industry_BodyTestItemList);
		}
		//下拉框--spinner
		if (v.getId() == R.id.popupwindow_btn) {
			// Same flat list and picker as the project-field branch.
			ArrayList<Industry_BodyTestItem> industry_BodyTestItemList = industry_BodyTestItemDao.getSurplusIndustry_BodyTestItem(membercode);
			int size = industry_BodyTestItemList.size();
			String[] stringnames = new String[size];
			String[] units = new String[size];
			for (int i = 0; i < size; i++) {
				stringnames[i] = industry_BodyTestItemList.get(i).getDescription();
				units[i] = industry_BodyTestItemList.get(i).getUnit();
			}
			PullDownArray_body pullDownList = new PullDownArray_body(this,v,projectName, unitGoal,unitCurrent,stringnames,units);
			pullDownList.popupWindwShowing();
			industry_BodyTestItemList.removeAll(industry_BodyTestItemList);
		}
		if (v.getId() == R.id.current_date) {
			// The date popup is handed the date field that the save later reads.
			DtePopwindow dtePopwindow = new DtePopwindow(this, v,current_date);
			dtePopwindow.popupWindwShowing();
		}
	}

}
