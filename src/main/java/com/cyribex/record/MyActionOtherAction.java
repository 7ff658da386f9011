/*
 * Screen for adding or editing a custom exercise. It reads an optional exercise, an optional
 * category and an index2 key from the launching Intent, and loads the categories that match
 * index2. The user picks or types a category, a name and a description, and chooses units with
 * four toggle buttons. onCreate fills the fields and toggles from the passed objects. The shared
 * onClick keeps the toggles consistent and, on confirm, resolves or creates the category through
 * the inherited ClassID before inserting a new exercise or replacing the passed one.
 */
package com.cyribex.record;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Industry_FitnessExerciseTypeDao;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.PullDownList_canlenderC2;

import java.util.ArrayList;
import java.util.UUID;

public class MyActionOtherAction extends MyActionActionActivity implements OnClickListener{
	
	/**
	 * row0 holds the category name, row1 the exercise name and row2 the description.
	 */
	EditText row0,row1,row2;
	/**
	 * unite1 and unite2 may be checked together, while unite3 and unite4 each exclude every other
	 * toggle, as enforced in onClick.
	 */
	ToggleButton unite1,unite2,unite3,unite4;
	ArrayList<Industry_FitnessExerciseType> Industry_FitnessExerciseTypeList;
	/**
	 * Non-null only when an existing exercise was passed in; it switches the confirm action from
	 * an insert to a delete-and-reinsert.
	 */
	Industry_FitnessExercise fitnessExercise;
	
	Industry_FitnessExerciseTypeDao fitnessExerciseTypeDao;

	/**
	 * Key from the caller that filters the category list and is stored on any category created
	 * here.
	 */
	String index2;
	int index=0;
	
	MyActionPersonAdapter adapter=null;
	public static final int[] sResIds=new int[]{R.id.unite1,R.id.unite2,R.id.unite3,R.id.unite4};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_action_other_acton);
		LanrariaApp.addOneActivity(this);
		this.getWindow().setBackgroundDrawable(null);
		fitnessExercise=getIntent().getParcelableExtra("Industry_FitnessExercise");
		// When present, this preselects the category shown in row0 and supplies its id.
		Industry_FitnessExerciseType fitnessExerciseType=(Industry_FitnessExerciseType) getIntent().getSerializableExtra("Industry_FitnessExerciseType");
		//每项运动分类对应的item
		index2=getIntent().getStringExtra("index2");
	
		//数据库操作类实例化
		fitnessExerciseTypeDao = new Industry_FitnessExerciseTypeDao();
		//根据index2筛选对应的运动种类
		Industry_FitnessExerciseTypeList = fitnessExerciseTypeDao.getExerciseclassByIndex2(index2);

		TextView textView = (TextView)findViewById(R.id.tvTitle);
		textView.setText("添加动作");

		//返回按钮
		Button back = (Button)findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60,back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Button add = (Button)findViewById(R.id.add);
		add.setText("确定");
		add.setOnClickListener(this);
		
		row0 = (EditText)findViewById(R.id.row0);
		// Prefilled with the default category name; the confirm path treats this exact text
		// specially when no category id is set.
		row0.setText("其他");
		row0.setHint("请选择或者新添类别");
		row0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dropdown opens only when the field is empty and at least one category
				// exists, so the user must clear the prefilled text first; otherwise the field
				// stays free for typing a new category.
				if(((EditText)v).getText().toString().equals("") && Industry_FitnessExerciseTypeList.size()>0){
					//隐藏软键盘
					BitmapUtil.hideSoftInputFromWindow(MyActionOtherAction.this, v);
					PullDownList_canlenderC2 pullDownList = new PullDownList_canlenderC2(MyActionOtherAction.this,v,row0,Industry_FitnessExerciseTypeList);
					pullDownList.popupWindwShowing();
				}
			}
		});
		row1 = (EditText)findViewById(R.id.row1);
		
		row2 = (EditText)findViewById(R.id.row2);
		row2.setOnClickListener(this);
		
		unite1 = (ToggleButton)findViewById(R.id.unite1);
		unite2 = (ToggleButton)findViewById(R.id.unite2);
		unite3 = (ToggleButton)findViewById(R.id.unite3);
		unite4 = (ToggleButton)findViewById(R.id.unite4);
		unite1.setOnClickListener(this);
		unite2.setOnClickListener(this);
		unite3.setOnClickListener(this);
		unite4.setOnClickListener(this);
		
		if(fitnessExerciseType !=null){
			row0.setText(fitnessExerciseType.getName());
			// Taking the category's index1 as ClassID lets the confirm path skip category creation
			// and attach the exercise to this existing category.
			ClassID=fitnessExerciseType.getIndex1();
		}
		
		if(fitnessExercise!=null){
			row1.setText(fitnessExercise.getName());
			
			// The unit fields are tested in this order because an RM exercise also has reps and
			// weight set, so testing reps or weight first would show only one toggle. For example,
			// IsRM, Reps and Weight all "1" checks unite1 and unite2.
			if(fitnessExercise.getIsRM() !=null && !fitnessExercise.getIsRM().equals("")){
				unite1.setChecked(true);
				unite2.setChecked(true);
				unite3.setChecked(false);
				unite4.setChecked(false);
			}else if(fitnessExercise.getDistance() !=null && !fitnessExercise.getDistance().equals("")){
				unite1.setChecked(false);
				unite2.setChecked(false);
				unite3.setChecked(false);
				unite4.setChecked(true);
			}else if(fitnessExercise.getReps() !=null && !fitnessExercise.getReps().equals("")){
				unite1.setChecked(false);
				unite2.setChecked(true);
				unite3.setChecked(false);
				unite4.setChecked(false);
			}else if(fitnessExercise.getWeight() !=null && !fitnessExercise.getWeight().equals("")){
				unite1.setChecked(true);
				unite2.setChecked(false);
				unite3.setChecked(false);
				unite4.setChecked(false);
			}else if(fitnessExercise.getDuration() !=null && !fitnessExercise.getDuration().equals("")){				
				unite1.setChecked(false);
				unite2.setChecked(false);
				unite3.setChecked(true);
				unite4.setChecked(false);
			}			
		}				
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties and drops the category list that the row0 dropdown was given.
		if(Industry_FitnessExerciseTypeList!=null){
			Industry_FitnessExerciseTypeList.removeAll(Industry_FitnessExerciseTypeList);
			Industry_FitnessExerciseTypeList=null;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			//隐藏键盘
			BitmapUtil.hideSoftInputFromWindow(MyActionOtherAction.this, v);
			// Validation stops at the first failing check: category text, then name, then at least
			// one checked unit toggle.
			if (row0.getText().toString().equals("")) {					
				Toast.makeText(MyActionOtherAction.this, "请选择或者新添动作类型", 1000).show();
			}else if(row1.getText().toString().equals("")){
				Toast.makeText(MyActionOtherAction.this, "请输入动作名称", 1000).show();
			}else if(!unite1.isChecked() && !unite2.isChecked() && !unite3.isChecked() && !unite4.isChecked()){
				Toast.makeText(MyActionOtherAction.this, "请选择动作单位", 1000).show();
			}else{
				if(fitnessExercise==null){
					Industry_FitnessExercise exerciseItem=new Industry_FitnessExercise();
					//先判断分类ClassID，是否是点击了列表，如果是列表的话，classID就为存在的列表，如果不是列表的话，classID是没有值的								
					if(ClassID.equals("") && row0.getText().toString().equals("其他")){
						//先判断是否存在改分类,如果不存在，分类都新建
						Industry_FitnessExerciseType fitnessExerciseType = fitnessExerciseTypeDao.getExerciseclassByName(LanrariaApp.username, "其他");
						if(fitnessExerciseType != null){
							ClassID = fitnessExerciseType.getIndex1();
						}else{
							Industry_FitnessExerciseType fitness = new Industry_FitnessExerciseType();
							fitness.setName(row0.getText().toString());
							fitness.setCreatedTime(TimeUtils.getCurrentTimeLong());
							fitness.setCreator(LanrariaApp.username);
							fitness.setModifer(LanrariaApp.username);
							fitness.setModifiedTime(TimeUtils.getCurrentTimeLong());
							fitness.setDeleted("0");
							fitness.setIndex2(index2);
							//随机生产一个集合编号,避免重复
							fitness.setIndex1(UUID.randomUUID() +"");
							//保存到本地数据库
							fitnessExerciseTypeDao.saveTransaction(fitness);
							// The new category's id becomes ClassID so the exercise built below
							// links to it.
							ClassID = fitness.getIndex1();
						}
					}else if(ClassID.equals("")){
						//新建分类
						Industry_FitnessExerciseType fitness = new Industry_FitnessExerciseType();
						fitness.setName(row0.getText().toString());
						fitness.setCreatedTime(TimeUtils.getCurrentTimeLong());
						fitness.setCreator(LanrariaApp.username);
						fitness.setModifer(LanrariaApp.username);
						fitness.setModifiedTime(TimeUtils.getCurrentTimeLong());
						fitness.setDeleted("0");
						fitness.setIndex2(index2);
						//随机生产一个集合编号,避免重复
						fitness.setIndex1(UUID.randomUUID() +"");
						//保存到本地数据库
						fitnessExerciseTypeDao.saveTransaction(fitness);
						ClassID = fitness.getIndex1();
					}
					// ClassID now holds the preselected id or the one just found or created.
					exerciseItem.setClassID(ClassID);
					exerciseItem.setName(row1.getText().toString());
					exerciseItem.setDescription(row2.getText().toString());
					// Weight and reps checked together are stored as an RM exercise with all three
					// fields "1". Otherwise the first checked toggle, in the order 1 to 4, sets a
					// single field. The toggle rules mean unite3 or unite4 is the only checked
					// toggle whenever either is set.
					if(unite1.isChecked() && unite2.isChecked()){
						exerciseItem.setIsRM("1");
						exerciseItem.setReps("1");
						exerciseItem.setWeight("1");
					}else if(unite1.isChecked()){
						exerciseItem.setWeight("1");
					}else if(unite2.isChecked()){
						exerciseItem.setReps("1");
					}else if(unite3.isChecked()){
						exerciseItem.setDuration("1");
					}else if(unite4.isChecked()){
						exerciseItem.setDistance("1");
					}
					//随机生产一个集合编号,避免重复
					exerciseItem.setIndex1(UUID.randomUUID() + "");
					exerciseItem.setCreator(LanrariaApp.username);					
					exerciseItem.setCreatedTime(TimeUtils.getCurrentTimeLong());
					exerciseItem.setModifer(LanrariaApp.username);
					exerciseItem.setModifedTime(TimeUtils.getCurrentTimeLong());
					exerciseItem.setIndex5("1");
					Industry_FitnessExerciseDao fitnessExerciseDao = new Industry_FitnessExerciseDao();
					fitnessExerciseDao.saveTransaction(exerciseItem);
					Toast.makeText(MyActionOtherAction.this, "保存成功", 1000).show();
				}else{				
					fitnessExercise.setID(null);
					fitnessExercise.setName(row1.getText().toString());
					fitnessExercise.setDescription(row2.getText().toString());
					//先清空数据
					fitnessExercise.setIsRM("");
					fitnessExercise.setReps("");
					fitnessExercise.setWeight("");
					fitnessExercise.setDistance("");
					fitnessExercise.setDuration("");
					// This uses the same mapping as the insert path. Because every unit field was
					// blanked first, a changed unit leaves no old value behind; for example,
					// switching from distance to duration leaves Distance empty and Duration "1".
					if(unite1.isChecked() && unite2.isChecked()){
						fitnessExercise.setIsRM("1");
						fitnessExercise.setReps("1");
						fitnessExercise.setWeight("1");
					}else if(unite1.isChecked()){
						fitnessExercise.setWeight("1");
					}else if(unite2.isChecked()){
						fitnessExercise.setReps("1");
					}else if(unite3.isChecked()){
						fitnessExercise.setDuration("1");
					}else if(unite4.isChecked()){
						fitnessExercise.setDistance("1");
					}
					fitnessExercise.setModifer(LanrariaApp.username);
					fitnessExercise.setModifedTime(TimeUtils.getCurrentTimeLong());
					Industry_FitnessExerciseDao fitnessExerciseDao = new Industry_FitnessExerciseDao();
					// The delete and the reinsert run in one database transaction.
					// setTransactionSuccessful is reached only if both calls return, and
					// endTransaction in finally commits in that case or rolls back otherwise, so a
					// failure in either call undoes both.
					LanrariaApp.db.beginTransaction();
					try{
						//删除这条信息
						fitnessExerciseDao.delete(fitnessExercise);
						//再添加这条信息
						fitnessExerciseDao.saveTransaction(fitnessExercise);
						LanrariaApp.db.setTransactionSuccessful();
						// This toast is reached only when both database calls completed without
						// throwing.
						Toast.makeText(MyActionOtherAction.this, "修改成功", 1000).show();
					}catch(Exception ex){
						
					}finally{
						LanrariaApp.db.endTransaction();
					}
				}								
			}		
			break;			
		// unite1 and unite2 can combine, so either one clears only the duration and distance
		// toggles.
		case R.id.unite1:
			unite3.setChecked(false);
			unite4.setChecked(false);
			break;
		case R.id.unite2:
			unite3.setChecked(false);
			unite4.setChecked(false);
			break;
		// Duration and distance each stand alone and clear every other toggle.
		case R.id.unite3:
			unite1.setChecked(false);
			unite2.setChecked(false);
			unite4.setChecked(false);
			break;
		case R.id.unite4:
			unite1.setChecked(false);
			unite2.setChecked(false);
			unite3.setChecked(false);
			break;
		}
	}
}
