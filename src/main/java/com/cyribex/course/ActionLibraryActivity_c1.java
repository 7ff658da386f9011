/*
 * Shows a set of muscle-group buttons and, when one is tapped, opens the exercise list for that
 * group. On creation, each button's label text is looked up as an exercise type name, and the
 * result is stored as that button's tag. onClick later reads the tag, so the lookup happens once
 * per screen creation rather than once per tap.
 */
package com.cyribex.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.dao.Industry_FitnessExerciseTypeDao;
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;

public class ActionLibraryActivity_c1 extends Activity implements View.OnClickListener{
	
	Button allscreen;
	MyVideoView videoView;
	Button playPicture;
	Button playVideo;
	LinearLayout exciseDetail;
	LinearLayout exciseTypeLinear;
	LinearLayout chang_linear, muscleLinear ;
	/**
	 * Eleven button ids. muscle_btns below is filled in the same order, so index i in both arrays
	 * refers to the same button.
	 */
	int[] muscle_btn_id = new int[] { R.id.muscle_btn0, R.id.muscle_btn1,
			R.id.muscle_btn2, R.id.muscle_btn3, R.id.muscle_btn4,
			R.id.muscle_btn5, R.id.muscle_btn6, R.id.muscle_btn7,
			R.id.muscle_btn8, R.id.muscle_btn9, R.id.muscle_btn10 };
	Button[] muscle_btns;
	public static int flag = 0;
	/**
	 * Because this field is static, it holds the last tapped button beyond this activity's
	 * lifetime and is shared by every instance.
	 */
	public static Button muscleBtn;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_library1);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		Industry_FitnessExerciseTypeDao  industry_FitnessExerciseTypeDao = new Industry_FitnessExerciseTypeDao();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LanrariaApp.phoneWith, LanrariaApp.phoneHeight );
		TextView textTitle = (TextView) findViewById(R.id.tvTitle);
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		textTitle.setText("动作库");
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}				
		});
		
		Button add = (Button) findViewById(R.id.add);
		add.setText("");
		// The shared title bar's add button has no use on this screen. INVISIBLE hides it but
		// still keeps its layout space.
		add.setVisibility(View.INVISIBLE);

		muscle_btns = new Button[muscle_btn_id.length];
		for (int i = 0; i < muscle_btn_id.length; i++) {
			muscle_btns[i] = (Button) findViewById(muscle_btn_id[i]);
			// The button's visible text is the lookup key. A type that is not found leaves a null
			// tag, and onClick then treats a tap on that button as a no-op.
			Industry_FitnessExerciseType exerciseclass = industry_FitnessExerciseTypeDao.getExerciseclassByName( "official@trainer.example", muscle_btns[i].getText().toString());
			muscle_btns[i].setOnClickListener(this);
			muscle_btns[i].setTag(exerciseclass);
		}
	}

	protected void onResume() {
		super.onResume();
		
	}
	
	public void onClick(View v) {
		muscleBtn = (Button) v;
		Industry_FitnessExerciseType exerciseclass = (Industry_FitnessExerciseType) muscleBtn.getTag();
		if( exerciseclass != null ){
			Intent intent = new Intent(ActionLibraryActivity_c1.this,ActionLibraryActivity_c2.class );
			// The type object is passed as an extra, and ActionLibraryActivity_c2 reads it back
			// with getSerializableExtra under the same key.
			intent.putExtra("exerciseclass", exerciseclass);
			startActivity(intent);
		}
	}
}
