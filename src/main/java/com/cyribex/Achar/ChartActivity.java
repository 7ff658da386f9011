/*
 * Shows a bar chart of one member's recorded results for a test item or exercise, and lets the
 * user share it as an image. onCreate reads the typeid, operation and memberCode extras, picks the
 * title, loads the records and thins them to at most six. It finishes with a toast when no records
 * remain or when CharView2 fails. The share button saves a screenshot under the user's folder,
 * describes it in Images and User_images objects and passes both to PictureViewEdit.
 */
package com.cyribex.Achar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Industry_BodyTestItemDao;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.Industry_BodyTestItem;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.pojo.User_images;
import com.cyribex.record.PictureViewEdit;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.UUID;

public class ChartActivity extends Activity implements View.OnClickListener {
	ArrayList<Log_MemberDetail> Log_MemberDetailList;
	Context mContext;
	String membercode;
/**
 * 
 * @param list	集合数据   最多有list.size()个
 * @param number	number多余2个  输出number个数据
 * @return
 */
	public ArrayList getArerage(ArrayList list,int number){
		
		// Keeps the first and last items plus number-2 items between them at indices (i+1)*f,
		// where f = (size-2)/(number-2). Example: size 10 and number 6 give f = 2 and indices 0,
		// 2, 4, 6, 8, 9. Size 7 gives f = 1.25 and indices 0, 1, 2, 3, 5, 6. When number is not
		// above 2 or not below the size, the list comes back unchanged.
		if(number<list.size()&&number>2){
			ArrayList listtemp = new ArrayList();
			int size_temp = list.size()-2;
		    
			listtemp.add(list.get(0));
			float f = (float)size_temp/(number-2);
			for (int i = 0; i < number-2; i++) {
				float ff = (i+1)*f;
				BigDecimal bd = new BigDecimal((double) ff); 
			    // Rounding half-up to two decimals before intValue truncates stops a float product
			    // such as 5.9999 from landing on index 5 instead of 6. The largest index reached
			    // is size-2.
			    bd=bd.setScale(2,4);
			    int index = bd.intValue();
				listtemp.add(list.get(index));
			}
			
			listtemp.add(list.get(list.size()-1));
			
			list = listtemp;
		}
		
		return list;
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		
		String typeid = getIntent().getStringExtra("typeid");
		String operation = getIntent().getStringExtra("operation");
		membercode = getIntent().getStringExtra("memberCode");

		//标题
		String title = "";
		// An operation of 0 takes the title from the body test item; any other value takes it from
		// the exercise.
		if(operation.equals("0")){
			Industry_BodyTestItemDao bodyTestItemDao = new Industry_BodyTestItemDao();
			Industry_BodyTestItem industry_BodyTestItem = bodyTestItemDao.getIndustry_BodyTestItemByID(typeid);
			title = industry_BodyTestItem.getDescription();
		}else{
			Industry_FitnessExerciseDao industry_FitnessExerciseDao = new Industry_FitnessExerciseDao();
			title = industry_FitnessExerciseDao.getExerciseByID(typeid).getName();
		}
		
	
		//数据
		Log_MemberDetailDao log_MemberDetailDao = new Log_MemberDetailDao();
		Log_MemberDetailList = log_MemberDetailDao.getLog_MemberDetailListByTestItemID(membercode,typeid,"1");
		// At most six records are charted; a list of six or fewer is kept as is.
		Log_MemberDetailList = getArerage(Log_MemberDetailList,6);
		//无数据跳转
		if(Log_MemberDetailList==null||Log_MemberDetailList.size()==0){
			Toast.makeText(ChartActivity.this, "无测试数据", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
	
		//表格
		mContext = ChartActivity.this;
		CharView2 cv = new CharView2();
		View chart = null;
		// The catch does not return, so a failure leaves chart null and the check below ends
		// onCreate.
		try {
			chart = cv.myexecute(ChartActivity.this,Log_MemberDetailList,title);
		} catch (Exception e) {
			Toast.makeText(ChartActivity.this, "生成曲线图失败", Toast.LENGTH_SHORT).show();
			this.finish();
		}
		
		if(chart == null){
			Toast.makeText(ChartActivity.this, "生成曲线图失败", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		
		// The layout is set only once a chart exists; the chart is then appended to layout_main.
		setContentView(R.layout.chat);
		LinearLayout ll = (LinearLayout) findViewById(R.id.layout_main);
		ll.addView(chart);
		
		Button closeBtn = (Button) findViewById(R.id.back);
		closeBtn.setOnClickListener(this);
		Button shareBtn = (Button) findViewById(R.id.add);
		shareBtn.setText("分享");
		TextView tv = (TextView)findViewById(R.id.tvTitle);
		tv.setText(title);
		shareBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.back){
			finish();
		}else if(v.getId()==R.id.add){
			// The file name joins TimeUtils.getPictureTimeLong with a random UUID, so repeated
			// shares get distinct names in the user's folder.
			String filePath = FindImage.SDPATH + LanrariaApp.username+"/";
	          //保存的文件名称
	          String fileName = TimeUtils.getPictureTimeLong()+"-"+UUID.randomUUID()+".jpg";
	          String fileSize=ScreenShot.shoot(mContext, ChartActivity.this,filePath,fileName);
	          
	          BitmapFactory.Options options = new BitmapFactory.Options();
			  // The saved file is decoded again only to read its height and width for the image
			  // record.
			  Bitmap bitmap = BitmapFactory.decodeFile (filePath+fileName, options);
			  new BitmapDrawable(bitmap);

	          Images l_images = new Images();
			  l_images.setImageURL(LanrariaApp.username+"/"+fileName);
			  l_images.setSize(fileSize);
			  l_images.setFormat(".jpg");
			  l_images.setDescription("");
			  l_images.setLenght(bitmap.getHeight()+"");
			  l_images.setWidth(bitmap.getWidth()+"");
			  l_images.setTitle("");
			  l_images.setIndex1(TimeUtils.getCurrentTimeLong());
			  l_images.setIndex3(""+UUID.randomUUID());
			  
			  User_images user_images = new User_images();
			  user_images.setIndex3(""+UUID.randomUUID());
			  // The User_images record points at the Images record through the random id stored in
			  // that record's index3.
			  user_images.setImageId(l_images.getIndex3());
			  user_images.setPersonalId(LanrariaApp.username);
			  user_images.setPartyIds(LanrariaApp.username);
			  user_images.setPartyNames(LanrariaApp.username);
			  user_images.setCreator(LanrariaApp.username);
			  user_images.setCreatedTime(TimeUtils.getCurrentTimeLong());
			  user_images.setModifer(LanrariaApp.username);
			  user_images.setModifiedTime(TimeUtils.getCurrentTimeLong());
			  user_images.setIndex1("2");
			  user_images.setIndex2("0");
			  user_images.setWaist("");
			  user_images.setWeight("");
			  user_images.setBMI("");
			  user_images.setDescription("");
			  user_images.setIndex4("0");
			  // Both objects travel as intent extras, so their classes must be Serializable or
			  // Parcelable.
			  Intent intent = new Intent(ChartActivity.this, PictureViewEdit.class);
	          intent.putExtra("user_images", user_images);
	          intent.putExtra("images", l_images);  
	          intent.putExtra("MemberCode", membercode);
	          startActivity(intent);
			
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the list and drops the reference; the null check covers the DAO having returned
		// null.
		if (Log_MemberDetailList != null) {
			Log_MemberDetailList.removeAll(Log_MemberDetailList);
			Log_MemberDetailList = null;
		}
	}
}
