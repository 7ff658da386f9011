/*
 * Lets the user add a training exercise to a member's test list, with a current and a target
 * value. onCreate reads the member code from the intent, sends every clickable view to the single
 * onClick, and sets the date field to today. Clicking the project field or the popup button builds
 * parallel arrays of exercise types, exercise names and units and opens a two-level picker;
 * clicking the date field opens a date popup. Saving checks both values, looks up the exercise by
 * the project field's text, and rejects it if the member already has it among kind "1" items. It
 * then writes one item row and two detail rows in a single transaction and closes the screen.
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
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Industry_FitnessExerciseTypeDao;
import com.cyribex.dao.Log_MemberBodyTestItemDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.pojo.Log_MemberBodyTestItem;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RegExpValidator;
import com.pelnemex.DtePopwindow;
import com.pelnemex.SelectedPopwindowBody;

import java.util.ArrayList;
import java.util.UUID;

public class AddBodyTestActivity extends Activity implements View.OnClickListener {
	EditText projectName;
	EditText currentValue;
	EditText targetValue;
	EditText current_date;
	TextView unitGoal;
	TextView unitCurrent;
	Button save;
	Button cancle;
	/**
	 * Member code from the intent; it is stamped on every saved row and passed to the duplicate
	 * check and to each per-type exercise lookup.
	 */
	String membercode;
	ArrayList<Industry_FitnessExercise> exerciseList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_body_test_popwindow);
		this.getWindow().setBackgroundDrawable(null);
		// 存放那些没有被删除的ACTIVITY
		LanrariaApp.addOneActivity(this);

		Intent intent = getIntent();
		exerciseList = intent.getParcelableArrayListExtra("exerciseList");
		membercode = intent.getStringExtra("memberCode");
		Button leftBtn = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, leftBtn);
		leftBtn.setOnClickListener(this);
		Button rightBtn = (Button) findViewById(R.id.add);
		rightBtn.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText("新增项目");
		unitGoal = (TextView) findViewById(R.id.unitGoal);
		unitCurrent = (TextView) findViewById(R.id.unitCurrent);
		projectName = (EditText) findViewById(R.id.projectName);
		// The project field cannot be typed into; clicking it opens the exercise picker in
		// onClick, and on save its text is the name used to look up the exercise.
		MyStatic.getMyStatic().readOnly(projectName);
		projectName.setOnClickListener(this);
		currentValue = (EditText) findViewById(R.id.current_value);
		targetValue = (EditText) findViewById(R.id.target_value);
		current_date = (EditText) findViewById(R.id.current_date);
		// Defaults to today's short date and is read-only, so it changes only through the date
		// popup; its text becomes the test time of both detail rows.
		current_date.setText(TimeUtils.getCurrentTimeShort());
		MyStatic.getMyStatic().readOnly(current_date);
		current_date.setOnClickListener(this);
		// spinner
		ImageButton popupwindow_btn = (ImageButton) findViewById(R.id.popupwindow_btn);
		popupwindow_btn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// A fresh pair of DAOs is made on every click, but only the two picker branches use them.
		Industry_FitnessExerciseTypeDao industry_FitnessExerciseTypeDao = new Industry_FitnessExerciseTypeDao();
		Industry_FitnessExerciseDao industry_FitnessExerciseDao = new Industry_FitnessExerciseDao();
		// 保存
		if (v.getId() == R.id.add) {
			// 当前值
			String current;
			// Text that fails isFloat stops the save after a toast, as in the update screen.
			if (RegExpValidator.isFloat(currentValue.getText().toString())) {

				current = currentValue.getText().toString();
			} else {
				Toast.makeText(this, "您输入当前值有字符", 1000).show();
				return;
			}
			// 目标值
			String target;
			// Unlike the current value, a bad target does not stop the save: after the toast it is
			// stored as "0", so typing "abc" still saves a target of 0.
			if (RegExpValidator.isFloat(targetValue.getText().toString())) {

				target = targetValue.getText().toString();
			} else {
				Toast.makeText(this, "您输入目标值有字符", 1000).show();
				target = "0";
			}
			Industry_FitnessExerciseDao exerciseDao = new Industry_FitnessExerciseDao();
			String temp_projectName = projectName.getText().toString();
			Industry_FitnessExercise exercise = exerciseDao.getExerciseByName(temp_projectName);
			// When no exercise has this name, as before a project is picked, the lookup returns an
			// empty exercise whose Index1 is null.
			if (exercise.getIndex1() == null) {
				Toast.makeText(this, "请选择项目", 1000).show();
				return;
			}
			// 判断表中是否存在此项目
			Log_MemberBodyTestItemDao log_MemberBodyTestItemDao = new Log_MemberBodyTestItemDao();
			// Only items of kind "1" are loaded, the same kind this screen stores on the new item,
			// so an exercise the member already has as kind "1" is refused.
			ArrayList<Log_MemberBodyTestItem> log_MemberBodyTestItemList = log_MemberBodyTestItemDao
					.getLog_MemberBodyTestItemList(membercode, "1");
			// This loop shows a toast and stops the save at the first match.
			for (Log_MemberBodyTestItem log_MemberBodyTestItem : log_MemberBodyTestItemList) {
				if (exercise.getIndex1().equals(log_MemberBodyTestItem.getBodyTestItemID())) {
					Toast.makeText(this, "列表中已经有此项目，不能重复添加", 1000).show();
					return;
				}
			}
			// The list has served its purpose once no match is found, so it is emptied here.
			log_MemberBodyTestItemList.removeAll(log_MemberBodyTestItemList);
			String adddate = current_date.getText().toString();
			// 第二部分，存入数据库 //自定义训练项目指标表
			Log_MemberBodyTestItem log_MemberBodyTestItem = new Log_MemberBodyTestItem();
			// The item and both detail rows each get their own random UUID string in Index3.
			log_MemberBodyTestItem.setIndex3((UUID.randomUUID()) + "");
			log_MemberBodyTestItem.setMemberCode(membercode);
			// Kind "1" here is what lets the duplicate check above find this item on a later add.
			log_MemberBodyTestItem.setIndex1("1");
			log_MemberBodyTestItem.setBodyTestItemID(exercise.getIndex1());
			log_MemberBodyTestItem.setCreator(LanrariaApp.username);
			log_MemberBodyTestItem.setCreatedTime(TimeUtils.getCurrentTimeLong());
			log_MemberBodyTestItem.setModifier(LanrariaApp.username);
			log_MemberBodyTestItem.setModifiedTime(TimeUtils.getCurrentTimeLong());
			// 存入自定义数据表记录 当前值
			Log_MemberDetailDao log_MemberDetailDao = new Log_MemberDetailDao();
			Log_MemberDetail log_MemberDetail = new Log_MemberDetail();
			log_MemberDetail.setIndex3((UUID.randomUUID()) + "");
			log_MemberDetail.setMemberCode(membercode);
			log_MemberDetail.setBodyTestItemID(exercise.getIndex1());
			log_MemberDetail.setValue(current);
			// ValueType "1" marks the current value; the next row uses "2" for the target, and
			// both carry the same member code, item ID and test time as the item.
			log_MemberDetail.setValueType("1");
			log_MemberDetail.setTestTime(adddate);
			log_MemberDetail.setIndex1("1");// 训练类型
			log_MemberDetail.setCreator(LanrariaApp.username);
			log_MemberDetail.setCreatedTime(TimeUtils.getCurrentTimeLong());
			log_MemberDetail.setModifier(LanrariaApp.username);
			log_MemberDetail.setModifiedTime(TimeUtils.getCurrentTimeLong());
			// 存入自定义数据表记录 目标值
			Log_MemberDetail log_MemberDetail2 = new Log_MemberDetail();
			log_MemberDetail2.setIndex3((UUID.randomUUID()) + "");
			log_MemberDetail2.setMemberCode(membercode);
			log_MemberDetail2.setBodyTestItemID(exercise.getIndex1());
			log_MemberDetail2.setValue(target);
			log_MemberDetail2.setValueType("2");
			log_MemberDetail2.setTestTime(adddate);
			log_MemberDetail2.setIndex1("1");// 训练类型
			log_MemberDetail2.setCreator(LanrariaApp.username);
			log_MemberDetail2.setCreatedTime(TimeUtils.getCurrentTimeLong());
			log_MemberDetail2.setModifier(LanrariaApp.username);
			log_MemberDetail2.setModifiedTime(TimeUtils.getCurrentTimeLong());
			// The three saves run in one transaction: endTransaction in finally always runs, and
			// if any save throws, setTransactionSuccessful is skipped, so the item is not
			// committed without its two values.
			LanrariaApp.db.beginTransaction();
			try {
				log_MemberBodyTestItemDao.saveTransaction(log_MemberBodyTestItem);
				log_MemberDetailDao.saveTransaction(log_MemberDetail);
				log_MemberDetailDao.saveTransaction(log_MemberDetail2);
				LanrariaApp.db.setTransactionSuccessful();
			} finally {
				LanrariaApp.db.endTransaction();
			}
			// Closing only after the commit returns to the previous screen with the new rows in
			// place.
			finish();
		}
		// 返回上一层
		if (v.getId() == R.id.back) {
			finish();
		}
		// 下拉框--项目
		if (v.getId() == R.id.projectName) {
			// Builds three parallel tables: group[i] is a type name, children[i][j] an exercise of
			// that type, and unit[i][j] that exercise's unit label.
			ArrayList<Industry_FitnessExerciseType> exerciseclassList = industry_FitnessExerciseTypeDao
					.getAllExerciseclass();
			int size = exerciseclassList.size();
			String[] group = new String[size];
			String[][] children = new String[size][];
			String[][] unit = new String[size][];
			// 循环类型
			for (int i = 0; i < size; i++) {
				Industry_FitnessExerciseType exerciseclass = exerciseclassList.get(i);
				String cname = exerciseclass.getName().trim();
				// Type names over 8 characters are cut to their first 8 for display; a
				// 12-character name keeps only characters 0 to 7, and shorter names pass
				// unchanged.
				if (cname.length() > 8) {
					cname = cname.substring(0, 8);
				}
				group[i] = cname;
				ArrayList<Industry_FitnessExercise> exerciseListTemp = industry_FitnessExerciseDao
						.getSurplusExerciseListByType(exerciseclass.getIndex1(), membercode);
				int size2 = exerciseListTemp.size();
				children[i] = new String[size2];
				unit[i] = new String[size2];
				// 循环同类型下的项目
				for (int j = 0; j < size2; j++) {
					Industry_FitnessExercise tempExercise = exerciseListTemp.get(j);
					String name = tempExercise.getName().trim();
					// Exercise names are cut the same way, to at most 8 characters.
					if (name.length() > 8) {
						name = name.substring(0, 8);
					}
					children[i][j] = name;
					// The first flag equal to "1" wins, in the order IsRM, Weight, Reps, Duration,
					// Distance; an exercise with both Weight and Reps set to "1" gets "KG", and
					// one with none set gets an empty label.
					if (tempExercise.getIsRM() != null && tempExercise.getIsRM().equals("1")) {
						unit[i][j] = "RM";
					} else if (tempExercise.getWeight() != null && tempExercise.getWeight().equals("1")) {
						unit[i][j] = "KG";
					} else if (tempExercise.getReps() != null && tempExercise.getReps().equals("1")) {
						unit[i][j] = "次";
					} else if (tempExercise.getDuration() != null && tempExercise.getDuration().equals("1")) {
						unit[i][j] = "分钟";
					} else if (tempExercise.getDistance() != null && tempExercise.getDistance().equals("1")) {
						unit[i][j] = "M";
					} else {
						unit[i][j] = "";
					}
				}
				exerciseListTemp.removeAll(exerciseListTemp);
			}
			exerciseclassList.removeAll(exerciseclassList);
			// The picker gets the project field, both unit labels and the three tables, whose
			// matching indexes tie each exercise to its unit.
			SelectedPopwindowBody selectedpop = new SelectedPopwindowBody(this, v, projectName, group, children,
					unitGoal, unitCurrent, unit);
			selectedpop.popupWindwShowing();
		}
		// 下拉框--spinner
		if (v.getId() == R.id.popupwindow_btn) {
			// Same tables as the project-field branch, except that type and exercise names are
			// neither trimmed nor cut to 8 characters.
			ArrayList<Industry_FitnessExerciseType> exerciseclassList = industry_FitnessExerciseTypeDao
					.getAllExerciseclass();
			int size = exerciseclassList.size();
			String[] group = new String[size];
			String[][] children = new String[size][];
			String[][] unit = new String[size][];
			// 循环类型
			for (int i = 0; i < size; i++) {
				Industry_FitnessExerciseType exerciseclass = exerciseclassList.get(i);
				group[i] = exerciseclass.getName();
				ArrayList<Industry_FitnessExercise> exerciseListTemp = industry_FitnessExerciseDao
						.getSurplusExerciseListByType(exerciseclass.getIndex1(), membercode);
				int size2 = exerciseListTemp.size();
				children[i] = new String[size2];
				unit[i] = new String[size2];
				// 循环同类型下的项目
				for (int j = 0; j < size2; j++) {
					Industry_FitnessExercise tempExercise = exerciseListTemp.get(j);
					children[i][j] = tempExercise.getName();
					if (tempExercise.getIsRM() != null && tempExercise.getIsRM().equals("1")) {
						unit[i][j] = "RM";
					} else if (tempExercise.getWeight() != null && tempExercise.getWeight().equals("1")) {
						unit[i][j] = "KG";
					} else if (tempExercise.getReps() != null && tempExercise.getReps().equals("1")) {
						unit[i][j] = "次";
					} else if (tempExercise.getDuration() != null && tempExercise.getDuration().equals("1")) {
						unit[i][j] = "分钟";
					} else if (tempExercise.getDistance() != null && tempExercise.getDistance().equals("1")) {
						unit[i][j] = "M";
					} else {
						unit[i][j] = "";
					}
				}
				exerciseListTemp.removeAll(exerciseListTemp);
			}
			exerciseclassList.removeAll(exerciseclassList);
			SelectedPopwindowBody selectedpop = new SelectedPopwindowBody(this, v, projectName, group, children,
					unitGoal, unitCurrent, unit);
			selectedpop.popupWindwShowing();
		}

		if (v.getId() == R.id.current_date) {
			// The date popup is handed the date field that the save later reads.
			DtePopwindow dtePopwindow = new DtePopwindow(this, v, current_date);
			dtePopwindow.popupWindwShowing();
		}
	}

}
