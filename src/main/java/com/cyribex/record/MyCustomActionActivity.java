/*
 * Lists the exercises created by the logged-in user, narrowed by a case-sensitive substring match
 * on their names. onResume and the search button both run search, which reloads from the DAO,
 * refills the shared exerciseList and tells the adapter to redraw, so edits made in
 * MyActionPersonAction appear on return. Tapping a row or the add button opens
 * MyActionPersonAction with either the chosen exercise or the album's Index3.
 */
package com.cyribex.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Log_AlbumDao;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Log_Album;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;

import java.util.ArrayList;

/**
 * 自定义动作: the exercises the coach made, reloaded on every resume and narrowed to the names that
 * hold the search text. "添加" adds one to the coach's album, a tap edits one, and each row can be
 * deleted.
 */
public class MyCustomActionActivity extends Activity implements View.OnClickListener {
	/**
	 * Filled in place by search; the adapter was built with this list object and is refreshed
	 * afterwards.
	 */
	ArrayList<Industry_FitnessExercise> exerciseList = new ArrayList<Industry_FitnessExercise>();
	MyCustomActionAdapter adapter;
	EditText searchEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_custom_action);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		((TextView) findViewById(R.id.tvTitle)).setText("自定义动作");
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.searchBtn).setOnClickListener(this);
		searchEt = (EditText) findViewById(R.id.searchEt);
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new MyCustomActionAdapter(this, exerciseList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyCustomActionActivity.this, MyActionPersonAction.class);
				// Position indexes the filtered list, so the tapped row's exercise is the one
				// sent; putExtra needs that type to be Parcelable or Serializable.
				intent.putExtra("Industry_FitnessExercise", exerciseList.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		search();
	}

	/** 按名称搜索自己的动作; an empty text lists them all */
	void search() {
		String key = searchEt.getText().toString().trim();
		exerciseList.clear();
		for (Industry_FitnessExercise exercise : new Industry_FitnessExerciseDao().getExerciseByCreator(LanrariaApp.username)) {
			// Exercises with a null name are left out, even when the search text is empty.
			if (exercise.getName() != null && exercise.getName().contains(key)) {
				exerciseList.add(exercise);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.searchBtn:
			search();
			break;
		case R.id.add:
			// 加到自己的专辑里
			Log_Album album = new Log_AlbumDao().getAlbumByScoachCode(LanrariaApp.username, "1");
			Intent intent = new Intent(this, MyActionPersonAction.class);
			// Without an album the extra is still put, with a null value.
			intent.putExtra("index2", album == null ? null : album.getIndex3());
			startActivity(intent);
			break;
		}
	}
}
