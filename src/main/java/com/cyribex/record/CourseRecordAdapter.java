/*
 * Shows workout records exactly as the student course-record adapter does, passing its context and
 * list straight to that adapter's constructor.
 */
package com.cyribex.record;

import android.content.Context;

import com.cyribex.pojo.Log_Workout;
import com.cyribex.student.StudentCourseRecordAdapter;

import java.util.ArrayList;

/**
 * 上课记录列表：与学员的上课记录列表同样显示（日期、起止时间、学员名）
 */
public class CourseRecordAdapter extends StudentCourseRecordAdapter {
	public CourseRecordAdapter(Context activity, ArrayList<Log_Workout> log_WorkoutList) {
		super(activity, log_WorkoutList);
	}
}
