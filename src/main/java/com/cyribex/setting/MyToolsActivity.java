/*
 * Builds the tools menu in code rather than from a layout: a vertical LinearLayout holds the
 * inflated titlebar followed by a ListView. Titles and icons become the SimpleAdapter's rows, and
 * a tapped row's position picks the activity class to start, so one tool spans the same index in
 * all three arrays.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 健身工具：the seven calculators, one row each (layout nav_listitem_tool); a row opens its
 * calculator.
 */
public class MyToolsActivity extends Activity {
	/**
	 * The three arrays must have equal lengths. The loop runs to titles.length, so a shorter icons
	 * array throws while the rows are built, and a shorter tools array fails only when its missing
	 * row is tapped.
	 */
	String[] titles = { "BMI计算", "基础代谢率", "卡路里计算", "体脂肪率", "健康体重", "理想体重", "RM计算" };
	int[] icons = { R.drawable.bmi, R.drawable.bmr, R.drawable.cal, R.drawable.fat, R.drawable.hwr,
			R.drawable.iw, R.drawable.rm };
	Class<?>[] tools = { ToolBMI.class, ToolBMR.class, ToolCAL.class, ToolFAT.class, ToolHWR.class,
			ToolIW.class, ToolRM.class };
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setBackgroundResource(R.drawable.bg);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		View titlebar = getLayoutInflater().inflate(R.layout.titlebar, null);
		mainLayout.addView(titlebar);
		((TextView) titlebar.findViewById(R.id.tvTitle)).setText("健身工具");
		Button back = (Button) titlebar.findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < titles.length; i++) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("icon", icons[i]);
			row.put("title", titles[i]);
			rows.add(row);
		}
		list = new ListView(this);
		// A transparent cache color hint keeps the list from painting a solid color over the bg
		// drawable while it scrolls.
		list.setCacheColorHint(0);
		// SimpleAdapter pairs keys with view ids by order: "icon" goes into navLeftIcon as an
		// image resource and "title" into navName as text.
		list.setAdapter(new SimpleAdapter(this, rows, R.layout.nav_listitem_tool, new String[] {
				"icon", "title" }, new int[] { R.id.navLeftIcon, R.id.navName }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(MyToolsActivity.this, tools[position]));
			}
		});
		mainLayout.addView(list);
		setContentView(mainLayout);
	}
}
