/*
 * Builds one horizontal row for a member: on the left a fixed placeholder icon with the member's
 * name under it, on the right one line per WorkStatistics entry showing its work time, a dotted
 * filler and its count. The name comes only from the first list entry, so an empty list makes
 * get(0) throw before anything is added. All child views are created once, in the constructor.
 */
package com.cyribex.record;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.utils.MyImageView;

import java.util.ArrayList;

public class EventView extends LinearLayout {

	/**
	 * Reassigned on every loop pass, so after construction it points at the last row built.
	 */
	public LinearLayout totalAreaLayout = null;
	public RelativeLayout leftLayout = null;
	public LinearLayout rightLayout = null;
	
	public MyImageView img=null;
	
	public EventView(Context context,ArrayList<WorkStatistics> mList) {
		super(context);
		initial(context,mList);
	}
	private void initial(Context context,ArrayList<WorkStatistics> mList) {

		leftLayout = new RelativeLayout(context);
		rightLayout = new LinearLayout(context);
		rightLayout.setOrientation(LinearLayout.VERTICAL);
		rightLayout.setPadding(10,0,0,10);
		
		leftLayout.setGravity(Gravity.CENTER);
		
		//添加图标
		img = new MyImageView(context);
		
		LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Size is in pixels, and width equals height so the icon stays square.
		imgparams.height=120;   //顶部图标大小，=图标宽高
		imgparams.width=120;
		img.setLayoutParams(imgparams);
		img.setImageResource(R.drawable.nopic);
		// The name's RelativeLayout rules below refer to this id, so changing it means changing
		// those rules too.
		img.setId(10001);  //给icon一个id，以便给名字加属性时作为参照物
		//添加名字
		TextView name = new TextView(context);
		name.setText(mList.get(0).getMemberName());
		name.setTextSize(12);
		name.setTextColor(Color.BLACK);
		name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		// Aligning both the left and right edges to the icon makes the name exactly as wide as the
		// icon, so a long name is cut off on its single line.
		lp1.addRule(RelativeLayout.BELOW, 10001);  // 在10001下方
		lp1.addRule(RelativeLayout.ALIGN_LEFT, 10001);
		lp1.addRule(RelativeLayout.ALIGN_RIGHT, 10001);
        leftLayout.addView(img);
        leftLayout.addView(name,lp1);
		
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		setPadding(10, 3, 10, 3);
		addView(leftLayout);
		
		for(int i=0;i<mList.size();i++){
			WorkStatistics workStatistics = mList.get(i);
			totalAreaLayout = new LinearLayout(context);
			totalAreaLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			totalAreaLayout.setGravity(Gravity.CENTER);
			totalAreaLayout.setLayoutParams(params);

			TextView project = new TextView(context);
			project.setText(workStatistics.getWorkTime());
			project.setTextSize(16);
			project.setTextColor(Color.BLACK);

			TextView tv = new TextView(context);
			tv.setSingleLine();
			tv.setPadding(3, 0, 3, 0);
			// With weight 1, the dotted view takes whatever width is left between the time and the
			// count.
			params.weight=1;
			tv.setLayoutParams(params);
			// The string is longer than any row, so the single-line view clips it to the space it
			// gets.
			tv.setText("..................................................................................");
			tv.setTextSize(16);
			tv.setTextColor(Color.BLACK);

			TextView time = new TextView(context);
			// For example, a count of 3 shows as "3次".
			time.setText(workStatistics.getCount()+"次");
			time.setTextSize(16);
			time.setTextColor(Color.BLACK);

			totalAreaLayout.addView(project);
			totalAreaLayout.addView(tv);
			totalAreaLayout.addView(time);
			rightLayout.addView(totalAreaLayout);
		}
		
		// Added after leftLayout, so the rows sit to the right of the icon.
		addView(rightLayout);
	}
}
