/*
 * Screen for adding a custom exercise, or for editing one passed in through the Intent. onCreate
 * reads the passed exercise, category and parent key, then loads that parent's categories, all
 * equipment and all muscles from the DAOs and fills in the form. onClick checks the form and
 * either builds and saves a new exercise, creating a category first when needed, or rewrites the
 * passed one. The muscles picked in the grid live in clickBtnList: the grid's click listener
 * changes it, and the adapter reads it back through isExitInList to highlight each cell. The unit
 * toggles map to string flags on the exercise, both when loading and when saving.
 */
package com.cyribex.record;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Industry_EquipmentDao;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Industry_FitnessExerciseTypeDao;
import com.cyribex.dao.Industry_MuscleDao;
import com.cyribex.pojo.Industry_Equipment;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.pojo.Industry_Muscle;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.PullDownList_canlenderC2;
import com.pelnemex.PullDownPopwindowBottomEquipment;
import com.pelnemex.PullDownPopwindowBottomMusle;

import java.util.ArrayList;
import java.util.UUID;

public class MyActionPersonAction extends MyActionActionActivity implements View.OnClickListener {
	int index = 0;
	MyActionPersonAdapter adapter = null;
	Industry_MuscleDao industry_MuscleDao;
	// 目标肌肉群
	ArrayList<Industry_Muscle> clientRequiremList = null;
	/**
	 * Primary muscle and equipment. Saving is refused while either is null, and onCreate sets both
	 * only when an exercise was passed in.
	 */
	public Industry_Muscle industry_Muscle;
	public Industry_Equipment industry_Equipment;
	ArrayList<Industry_Equipment> industry_EquipmentList;
	EditText row0, row1;
	TextView row2, row3;
	public static final int[] sResIds = new int[] { R.id.unite1, R.id.unite2, R.id.unite3, R.id.unite4 };
	/**
	 * Muscles picked in the grid, matched by getID. On save their IDs are joined into the
	 * exercise's Index3, and getReq rebuilds the list from Index3 when editing.
	 */
	public ArrayList<Industry_Muscle> clickBtnList;
	ToggleButton unite1, unite2, unite3, unite4;
	Industry_FitnessExercise fitnessExercise;
	ArrayList<Industry_FitnessExerciseType> Industry_FitnessExerciseTypeList;
	
	String index2;
	Industry_FitnessExerciseTypeDao fitnessExerciseTypeDao;
	/**
	 * 从数据库中抓取信息
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_action_person_acton);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		industry_MuscleDao=new Industry_MuscleDao();
		// 获取上一个页面传递过来的对象
		fitnessExercise=getIntent().getParcelableExtra("Industry_FitnessExercise");
		Industry_FitnessExerciseType fitnessExerciseType_View=(Industry_FitnessExerciseType) getIntent().getSerializableExtra("Industry_FitnessExerciseType");
		index2=getIntent().getStringExtra("index2");
		fitnessExerciseTypeDao=new Industry_FitnessExerciseTypeDao();
		//根据大类获取小类信息
		Industry_FitnessExerciseTypeList=fitnessExerciseTypeDao.getExerciseclassByIndex2(index2);
		((TextView) findViewById(R.id.tvTitle)).setText("添加动作");

		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		final Button add = (Button) findViewById(R.id.add);
		add.setText("确定");
//		添加动作
		add.setOnClickListener(this);
		//获取所有器材信息
		Industry_EquipmentDao equipmentDao=new Industry_EquipmentDao();
		industry_EquipmentList=equipmentDao.getAllIndustry_Equipment();
		
		row0 = (EditText) findViewById(R.id.row0);
		// The preset text matters at save time: if ClassID is still empty and this text is
		// unchanged, an existing category with this name for the current user is reused instead of
		// a new one being created.
		row0.setText("其他");
		row0.setHint("请选择或者新添类别");
		
		row0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText text=(EditText) v;
				// The drop-down opens only when the field is empty and categories exist, so with
				// the preset text the user must clear the field before picking one.
				if (text.getText().toString().equals("")&&Industry_FitnessExerciseTypeList.size()>0) {
					BitmapUtil.hideSoftInputFromWindow(MyActionPersonAction.this, v);
					PullDownList_canlenderC2 pullDownList=new PullDownList_canlenderC2(MyActionPersonAction.this, v,row0,Industry_FitnessExerciseTypeList);
					pullDownList.popupWindwShowing();
				}
				
			}
		});
		row1 = (EditText) findViewById(R.id.row1);
		row2 = (TextView) findViewById(R.id.row2);
		row3 = (TextView) findViewById(R.id.row3);
		row2.setOnClickListener(this);
		row3.setOnClickListener(this);
		unite1 = (ToggleButton) findViewById(R.id.unite1);
		unite2 = (ToggleButton) findViewById(R.id.unite2);
		unite3 = (ToggleButton) findViewById(R.id.unite3);
		unite4 = (ToggleButton) findViewById(R.id.unite4);
		unite1.setOnClickListener(this);
		unite2.setOnClickListener(this);
		unite3.setOnClickListener(this);
		unite4.setOnClickListener(this);


		if (fitnessExerciseType_View!=null) {
			row0.setText(fitnessExerciseType_View.getName());
			// A non-empty ClassID from the passed category makes save skip the category lookup and
			// creation.
			ClassID=fitnessExerciseType_View.getIndex1();
		}
		if (fitnessExercise!=null) {
			row1.setText(fitnessExercise.getName());
			industry_Muscle=industry_MuscleDao.getIndustry_MuscleById(fitnessExercise.getIndex2());
			//根据Index4获取器材
			industry_Equipment=equipmentDao.getEquipmentById(fitnessExercise.getIndex4());
			row2.setText(industry_Muscle.getName());
			row3.setText(industry_Equipment.getName());
			//根据单位，进行赋值
			if (fitnessExercise.getIsRM()!=null&&!fitnessExercise.getIsRM().equals("")) {
				unite1.setChecked(true);
				unite2.setChecked(true);
				unite3.setChecked(false);
				unite4.setChecked(false);
			}else if (fitnessExercise.getDistance()!=null&&!fitnessExercise.getDistance().equals("")) {
				unite1.setChecked(false);
				unite2.setChecked(false);
				unite3.setChecked(false);
				unite4.setChecked(true);
			}else if (fitnessExercise.getReps()!=null&&!fitnessExercise.getReps().equals("")) {
				unite1.setChecked(false);
				unite2.setChecked(true);
				unite3.setChecked(false);
				unite4.setChecked(false);
			}else if (fitnessExercise.getWeight()!=null&&!fitnessExercise.getWeight().equals("")) {
				unite1.setChecked(true);
				unite2.setChecked(false);
				unite3.setChecked(false);
				unite4.setChecked(false);
			}else if (fitnessExercise.getDuration()!=null&&!fitnessExercise.getDuration().equals("")) {
				unite1.setChecked(false);
				unite2.setChecked(false);
				unite3.setChecked(true);
				unite4.setChecked(false);
			}
		}

		GridView gridView = (GridView) findViewById(R.id.grid);
		if (fitnessExercise!=null) {
			// getReq depends on industry_MuscleDao, so this must stay after the DAO is created at
			// the top of onCreate.
			clickBtnList = getReq(fitnessExercise);
		}
		// getReq returns null when Index3 is empty, and new mode never calls it; both cases get an
		// empty list so grid clicks and the save-time join work.
		if (clickBtnList == null) {
			clickBtnList = new ArrayList<Industry_Muscle>();
		}

		// 加载数据
		clientRequiremList = industry_MuscleDao.getAllIndustry_Muscle();
		// The adapter keeps this same list object, so onDestroy emptying it also empties the
		// grid's data.
		adapter = new MyActionPersonAdapter(MyActionPersonAction.this, clientRequiremList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 移除或者添加
				Industry_Muscle clientRequirem = clientRequiremList.get(position);
				// Tapping a cell toggles it: a muscle already picked, matched by ID, is removed,
				// otherwise it is added.
				boolean exists = isExitInList(clientRequirem);
				if (exists) {
					clickBtnList.size();
					removeObject(clientRequirem);
					clickBtnList.size();
				} else if (clickBtnList != null) {
					clickBtnList.add(clientRequirem);
				}
				// Redraws the grid so getView asks isExitInList again and each cell's highlight
				// follows the new selection.
				adapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Removes the first picked muscle with the same ID and reports whether one was found. The
	 * break right after remove is needed, because continuing the for-each after changing the list
	 * would make the iterator throw ConcurrentModificationException.
	 */
	private boolean removeObject(Industry_Muscle clientRequirem) {
		boolean b = false;
		if (clickBtnList != null && clickBtnList.size() > 0) {
			for (Industry_Muscle clientRequiremClick : clickBtnList) {
				if (clientRequiremClick.getID().equals(clientRequirem.getID())) {
					clickBtnList.remove(clientRequiremClick);
					b = true;
					break;
				}
			}
		}
		return b;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Compares IDs with equals rather than object identity, so a muscle from getReq's lookups
	 * matches the grid entry with the same ID even when they are different objects. An empty list
	 * gives false.
	 */
	public boolean isExitInList(Industry_Muscle muscle) {
		boolean b = false;
		if (clickBtnList != null && clickBtnList.size() > 0) {
			for (Industry_Muscle clientRequiremClick : clickBtnList) {
				if (clientRequiremClick.getID().equals(muscle.getID())) {

					b = true;
					break;
				}
			}
		}
		return b;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (clientRequiremList!=null) {
			// removeAll of the list itself leaves it empty before the field is dropped.
			clientRequiremList.removeAll(clientRequiremList);
			clientRequiremList=null;
		}
		if (industry_EquipmentList!=null) {
			industry_EquipmentList.removeAll(industry_EquipmentList);
			industry_EquipmentList=null;
		}
		
	};

	@Override
	public void onClick(View mView) {
		switch (mView.getId()) {
		case R.id.add:
			BitmapUtil.hideSoftInputFromWindow(MyActionPersonAction.this, mView);
			// Checks run in a fixed order, and the first failure shows its message and stops the
			// save.
			if (row0.getText().toString().equals("")) {
				Toast.makeText(MyActionPersonAction.this, "请选择或者新添动作类型", 1000).show();
				return;
			}
			if (row1.getText().toString().equals("")) {
				Toast.makeText(MyActionPersonAction.this, "请输入动作名称", 1000).show();
				return;
			}
			if (industry_Muscle==null) {
				Toast.makeText(MyActionPersonAction.this, "请选择目标肌肉群", 1000).show();
				return;
			}
			if (industry_Equipment==null) {
				Toast.makeText(MyActionPersonAction.this, "请选择动作设备", 1000).show();
				return;
			}
			if (!unite1.isChecked()&&!unite2.isChecked()&&!unite3.isChecked()&&!unite4.isChecked()) {
				Toast.makeText(MyActionPersonAction.this, "请选择单位", 1000).show();
				return;
			}
			// New mode: the category key is settled first, then a new exercise is filled in and
			// saved.
			if (fitnessExercise==null) {
				final Industry_FitnessExercise fitnessExercise =new Industry_FitnessExercise();
//				保存
				if (ClassID.equals("")&&row0.getText().toString().equals("其他")) {
					//根据名字其他判断是否存在，如果存在，就不添加，如果不存在就添加
					Industry_FitnessExerciseType fitnessExerciseType=fitnessExerciseTypeDao.getExerciseclassByName(LanrariaApp.username, "其他");
					if (fitnessExerciseType!=null) {
						ClassID=fitnessExerciseType.getIndex1();
					}else {
						final Industry_FitnessExerciseType fitnessExerciseType2 =new Industry_FitnessExerciseType();
						fitnessExerciseType2.setName(row0.getText().toString());
						fitnessExerciseType2.setCreatedTime(TimeUtils.getCurrentTimeLong());
						fitnessExerciseType2.setCreator(LanrariaApp.username);
						fitnessExerciseType2.setModifer(LanrariaApp.username);
						fitnessExerciseType2.setModifiedTime(TimeUtils.getCurrentTimeLong());
						fitnessExerciseType2.setDeleted("0");
						fitnessExerciseType2.setIndex2(index2);
						// A random UUID string becomes the category's Index1, which is then used
						// as the exercise's ClassID.
						fitnessExerciseType2.setIndex1(UUID.randomUUID()+"");
						fitnessExerciseTypeDao.saveTransaction(fitnessExerciseType2);
						ClassID=fitnessExerciseType2.getIndex1();
					}
				}else if (ClassID.equals("")) {
					//如果不为其他进行保存
					final Industry_FitnessExerciseType fitnessExerciseType = new Industry_FitnessExerciseType();
					fitnessExerciseType.setName(row0.getText().toString());
					fitnessExerciseType.setCreatedTime(TimeUtils.getCurrentTimeLong());
					fitnessExerciseType.setCreator(LanrariaApp.username);
					fitnessExerciseType.setModifer(LanrariaApp.username);
					fitnessExerciseType.setModifiedTime(TimeUtils.getCurrentTimeLong());
					fitnessExerciseType.setDeleted("0");
					fitnessExerciseType.setIndex2(index2);
					fitnessExerciseType.setIndex1(UUID.randomUUID() + "");
					fitnessExerciseTypeDao.saveTransaction(fitnessExerciseType);
					ClassID=fitnessExerciseType.getIndex1();
				}
			
				fitnessExercise.setClassID(ClassID);
				fitnessExercise.setName(row1.getText().toString());
				fitnessExercise.setIndex2(industry_Muscle.getID());
				//动作设备
				fitnessExercise.setIndex4(industry_Equipment.getIndex3());
				//		目标肌肉群
				StringBuffer stringBuffer=new StringBuffer();
				// Joins the picked IDs with commas and no trailing separator. For example, IDs a,
				// b, c give "a,b,c", and an empty selection gives "".
				for (int i = 0; i < clickBtnList.size(); i++) {
					Industry_Muscle clientRequirem = clickBtnList.get(i);
					if (i ==0) {
						stringBuffer.append(clientRequirem.getID());
					}else {
						stringBuffer.append(","+clientRequirem.getID());
					}
				}
				String clientRequirems=stringBuffer.toString();
				fitnessExercise.setIndex3(clientRequirems);
			//	设置单位	
				if (unite1.isChecked()&&unite2.isChecked()) {
					//unite1 重量
					//unite2 次数
					fitnessExercise.setIsRM("1");
					// Weight and reps checked together counts as RM and stores all three flags,
					// which onCreate's first branch recognises on reload. Otherwise only the first
					// checked toggle, in the order 1 to 4, sets a single flag.
					fitnessExercise.setReps("1");
					fitnessExercise.setWeight("1");
				}else if (unite1.isChecked()) {
					fitnessExercise.setWeight("1");
				}else if (unite2.isChecked()) {
					fitnessExercise.setReps("1");
				}else if (unite3.isChecked()) {
					fitnessExercise.setDuration("1");
				}else if (unite4.isChecked()) {
					fitnessExercise.setDistance("1");
				}
				// Each new exercise gets a random UUID string as its Index1.
				fitnessExercise.setIndex1(UUID.randomUUID()+"");
				fitnessExercise.setCreator(LanrariaApp.username);
				fitnessExercise.setCreatedTime(TimeUtils.getCurrentTimeLong());
				fitnessExercise.setModifer(LanrariaApp.username);
				fitnessExercise.setModifedTime(TimeUtils.getCurrentTimeLong());
				fitnessExercise.setIndex5("0");
				final Industry_FitnessExerciseDao fitnessExerciseDao=new Industry_FitnessExerciseDao();
				fitnessExerciseDao.saveTransaction(fitnessExercise);
				Toast.makeText(MyActionPersonAction.this, "保存成功", 1000).show();
			}else {
				// Edit mode keeps the object's Index1 and ClassID, so a changed category text is
				// not applied here. Only the name, muscles, equipment, units and modifier fields
				// are replaced.
				fitnessExercise.setID(null);
				fitnessExercise.setName(row1.getText().toString());
				fitnessExercise.setIndex2(industry_Muscle.getID());
				//动作设备
				fitnessExercise.setIndex4(industry_Equipment.getIndex3());
				//		目标肌肉群
				StringBuffer stringBuffer = new StringBuffer();
				for (int i = 0; i < clickBtnList.size(); i++) {
					Industry_Muscle clientRequirem = clickBtnList.get(i);
					if (i == 0) {
						stringBuffer.append(clientRequirem.getID());
					} else {
						stringBuffer.append("," + clientRequirem.getID());
					}
				}
				String clientRequirems = stringBuffer.toString();
				fitnessExercise.setIndex3(clientRequirems);
				// 设置单位
				fitnessExercise.setIsRM("");
				fitnessExercise.setReps("");
				fitnessExercise.setWeight("");
				fitnessExercise.setDistance("");
				fitnessExercise.setDuration("");
				if (unite1.isChecked() && unite2.isChecked()) {
					// unite1 重量
					// unite2 次数
					fitnessExercise.setIsRM("1");
					fitnessExercise.setReps("1");
					fitnessExercise.setWeight("1");
				} else if (unite1.isChecked()) {
					fitnessExercise.setWeight("1");
				} else if (unite2.isChecked()) {
					fitnessExercise.setReps("1");
				} else if (unite3.isChecked()) {
					fitnessExercise.setDuration("1");
				} else if (unite4.isChecked()) {
					fitnessExercise.setDistance("1");
				}
			
				fitnessExercise.setModifer(LanrariaApp.username);
				fitnessExercise.setModifedTime(TimeUtils.getCurrentTimeLong());
				final Industry_FitnessExerciseDao fitnessExerciseDao = new Industry_FitnessExerciseDao();
				// The delete and re-save share one transaction, and setTransactionSuccessful is
				// reached only if both succeed.
				LanrariaApp.db.beginTransaction();
				try {
					fitnessExerciseDao.delete(fitnessExercise);
					fitnessExerciseDao.saveTransaction(fitnessExercise);
					LanrariaApp.db.setTransactionSuccessful();
					Toast.makeText(MyActionPersonAction.this, "修改成功", 1000).show();
				} catch (Exception e) {
				} finally {
					// endTransaction runs in finally, so the transaction is closed whether or not
					// an exception occurred.
					LanrariaApp.db.endTransaction();
				}
			}
			
			
			break;
		// The ToggleButton has already flipped by now. Weight and reps may be combined, but both
		// exclude duration and distance.
		case R.id.unite1:
			//不可以都是时间
			unite3.setChecked(false);
			unite4.setChecked(false);
			break;
		case R.id.unite2:
			unite3.setChecked(false);
			unite4.setChecked(false);
			break;
		case R.id.unite3:
			//不可以都是重量
			unite1.setChecked(false);
			unite2.setChecked(false);
			unite4.setChecked(false);
			break;
		case R.id.unite4:
			unite1.setChecked(false);
			unite2.setChecked(false);
			unite3.setChecked(false);
			break;
		case R.id.row2:
			BitmapUtil.hideSoftInputFromWindow(MyActionPersonAction.this, mView);
			// The muscle picker opens only when muscles were loaded.
			if (clientRequiremList!=null&&clientRequiremList.size()>0) {
				PullDownPopwindowBottomMusle popwindowBottom2=new PullDownPopwindowBottomMusle(MyActionPersonAction.this, mView, row2, clientRequiremList);
				popwindowBottom2.popupWindwShowing();
			}
			break;
		case R.id.row3:
			BitmapUtil.hideSoftInputFromWindow(MyActionPersonAction.this, mView);
			PullDownPopwindowBottomEquipment popwindowBottom2=new PullDownPopwindowBottomEquipment(MyActionPersonAction.this, mView, row3, industry_EquipmentList);
			popwindowBottom2.popupWindwShowing();
			break;
		default:
			break;
		}

	}

	/**
	 * 获取最新的目标肌肉群
	 */
	public ArrayList<Industry_Muscle> getReq(Industry_FitnessExercise fitnessExercise ) {
		String clientRequirems = fitnessExercise.getIndex3();
		// "".equals(null) is false, so a null Index3 skips to the final return null. For example,
		// "a,b" gives two DAO lookups whose results are kept in that order.
		if (!"".equals(clientRequirems) && clientRequirems != null) {
			ArrayList<Industry_Muscle> list = new ArrayList<Industry_Muscle>();
			String[] clientRequirem_ids = clientRequirems.split(",");
			for (String clientRequirem_id : clientRequirem_ids) {
				list.add(industry_MuscleDao.getIndustry_MuscleById(clientRequirem_id));
			}
			return list;
		}
		return null;
	}





}
