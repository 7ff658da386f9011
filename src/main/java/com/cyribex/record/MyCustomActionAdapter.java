/*
 * Adapter for the user's custom exercises. Each row shows the exercise name, the muscle looked up
 * by index2, the equipment looked up by index4 and a delete button. The button carries its row's
 * exercise as its tag. A click opens a confirmation dialog whose positive button updates the
 * exercise through the DAO by its index1, removes it from the list shared with the activity and
 * refreshes the view.
 */
package com.cyribex.record;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.dao.Industry_EquipmentDao;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Industry_MuscleDao;
import com.cyribex.pojo.Industry_Equipment;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_Muscle;

import java.util.ArrayList;

/**
 * 自定义动作列表的适配器，每行可删除对应动作
 */
public class MyCustomActionAdapter extends BaseAdapter{
	private MyCustomActionActivity context;
	private ArrayList<Industry_FitnessExercise> mList;
	
	public MyCustomActionAdapter(MyCustomActionActivity context,ArrayList<Industry_FitnessExercise> inviteList){
		this.context=context;
		this.mList = inviteList;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		final Industry_FitnessExercise fitnessExercise=mList.get(position);
		final AppItem appItem;
		if(convertView==null) {
			v= LayoutInflater.from(context).inflate(R.layout.my_custom_action_listitem, null); 
			appItem = new AppItem();
			// The text colour is set once at inflation, and recycled views keep it.
			appItem.item1 = (TextView) v.findViewById(R.id.item1);appItem.item1.setTextColor(Color.BLACK);
			appItem.item2 = (TextView) v.findViewById(R.id.item2);appItem.item2.setTextColor(Color.BLACK);
			appItem.item3 = (TextView) v.findViewById(R.id.item3);appItem.item3.setTextColor(Color.BLACK);
			appItem.deleteBtn=(Button)v.findViewById(R.id.deletebtn);
			v.setTag(appItem);
		} else {
			v = convertView;
			appItem = (AppItem) v.getTag();
		}
		appItem.item1.setText(fitnessExercise.getName());
		Industry_MuscleDao industry_MuscleDao=new Industry_MuscleDao();
		// Both lookups run on every bind. Their results are dereferenced below, so each exercise
		// needs a matching muscle record and equipment record.
		Industry_Muscle industry_Muscle=industry_MuscleDao.getIndustry_MuscleById(fitnessExercise.getIndex2());
		Industry_EquipmentDao equipmentDao=new Industry_EquipmentDao();
		Industry_Equipment equipment=equipmentDao.getEquipmentById(fitnessExercise.getIndex4());
		appItem.item2.setText(industry_Muscle.getName());
		appItem.item3.setText(equipment.getName());
		// Set again on every bind because views are recycled. The click handler reads the tag at
		// click time, so it acts on the exercise the row currently shows.
		appItem.deleteBtn.setTag(fitnessExercise);
		appItem.deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View currenView) {
				// Id 1 selects the delete confirmation in createDialog.
				createDialog(context,"是否确定删除？",currenView,1);
			}
		});
		return v;
	}
    /**
     * Only id 1 sets a title, a message and buttons. Any other id still shows a dialog, built with
     * none of them.
     */
    public void createDialog(Context con,String msg,final View currenView ,int id)
    {
        AlertDialog.Builder builder= new AlertDialog.Builder(con);        
        switch (id) 
        {
        case 1:
        	builder.setTitle("提示");   
        	builder.setMessage(msg);   
            
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface mdialog, int whichButton)                   
                {  
                	// The view is the delete button, whose tag holds the exercise it was last
                	// bound to.
                	Industry_FitnessExercise assistRecord=(Industry_FitnessExercise)currenView.getTag();
                	Industry_FitnessExerciseDao exerciseDao=new Industry_FitnessExerciseDao();
                	// The database is updated first, then the in-memory list, which is the same
                	// list the activity passed in, so the screen and the table stay in step.
                	exerciseDao.updateIndustry_FitnessExerciseByUUid(assistRecord.getIndex1());
        			mList.remove(assistRecord);
                    MyCustomActionAdapter.this.notifyDataSetChanged();
                }
            });
            builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
                        
                public void onClick(DialogInterface dialog, int whichButton)                   
                {    
                    dialog.dismiss();                                         
                }    
            });
            break;

        default:
            break;
        }

        builder.create().show();  
    }
	class AppItem{
		TextView item1, item2, item3;
		Button deleteBtn;
		
	}
}
