/*
 * Builds the download list once, when the screen is created. Each exercise from
 * Industry_FitnessExerciseDao becomes a DownLoadObj carrying the exercise's name and Index1.
 * Index4 is set to the expected local video path only when that file exists; otherwise it is "".
 * DownloadingManagerAdapter then shows the list in videoList.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.bean.DownLoadObj;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.MyStatic;

import java.io.File;
import java.util.ArrayList;

/**
 * 下载管理：the video of every exercise in the library, with its download button and progress
 * (DownloadingManagerAdapter). A video whose file is already under lanraria_images/ex_video/ shows
 * as done.
 */
public class DownloadManagerActivity extends Activity {
	ArrayList<DownLoadObj> downLoadObjList = new ArrayList<DownLoadObj>();
	DownloadingManagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_manager);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		((TextView) findViewById(R.id.tvTitle)).setText("下载管理");
		View back = findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Files are checked for only here in onCreate, so a video saved later shows up only after
		// the screen is created again.
		for (Industry_FitnessExercise exercise : new Industry_FitnessExerciseDao().getAllExercise()) {
			DownLoadObj downLoadObj = new DownLoadObj();
			downLoadObj.setName(exercise.getName());
			downLoadObj.setIndex1(exercise.getIndex1());
			// For example, Index1 "12" gives FindImage.lanrariaImgs + "/ex_video/12_v.mp4".
			String video = FindImage.lanrariaImgs + "/ex_video/" + exercise.getIndex1() + "_v.mp4";
			// An empty Index4 marks a video not yet on disk.
			downLoadObj.setIndex4(new File(video).exists() ? video : "");
			downLoadObjList.add(downLoadObj);
		}
		adapter = new DownloadingManagerAdapter(this, downLoadObjList);
		((ListView) findViewById(R.id.videoList)).setAdapter(adapter);
	}
}
