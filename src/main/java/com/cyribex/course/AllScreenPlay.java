/*
 * Plays an exercise's video full screen in a layout built in code: a MyVideoView filling the
 * screen, a loading GIF centred over it, and a back button added last. Messages posted to handler,
 * which is passed to the video view, drive the overlay: message 0 removes the GIF, and -1 shows a
 * failure toast and closes the screen. Leaving by the button or the back key stores the current
 * playback position in the static postion field.
 */
package com.cyribex.course;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanraria.gif.GifView;
import com.cyribex.R;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.cyribex.webservices.WebServicesStatic;

/**
 * 视频全屏播放
 * 
 * @ClassName: AllScreenPlay
 */
public class AllScreenPlay extends Activity {
	MyVideoView videoView;
	/**
	 * Static, so the last stored position is shared by all instances and kept after this activity
	 * ends.
	 */
	public static int postion = 0;
	Industry_FitnessExercise exercise;
	/**
	 * Extra that selects the remote address when it equals "1"; any other value, or none, plays
	 * the local file.
	 */
	String flog;
	RelativeLayout allscreen;
	GifView gf1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		ViewGroup.LayoutParams xy_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		allscreen = new RelativeLayout(this);
		allscreen.setLayoutParams(xy_params);
		setContentView(allscreen);
		gf1 = new GifView(this);
		gf1.setGifImage(R.drawable.loadingss);
		gf1.setShowDimension(LanrariaApp.phoneHeight, LanrariaApp.phoneWith);
		gf1.setGifImageType(GifView.GifImageType.COVER);
		Intent intent = getIntent();
		exercise = (Industry_FitnessExercise) intent.getParcelableExtra("exercise");
		flog = intent.getStringExtra("flog");
		// handler is already set here because field initialisers run before onCreate is called.
		videoView = new MyVideoView(this, handler);
		allscreen.addView(videoView, xy_params);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Added after the video view, so the GIF is drawn over it until the handler removes it.
		allscreen.addView(gf1, lp);
		Button finish = new Button(this);
		finish.setBackgroundResource(R.drawable.videoback);
		finish.setPadding(5, 0, 5, 0);
		// With no layout rules the button sits at the top-left corner, above both the video and
		// the GIF.
		allscreen.addView(finish);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postion = videoView.getCurrentPosition();
				finish();
			}
		});
		// Plays the local file under lanrariaImgs by default. With flog "1", which ActionLibrary_c3
		// sends when that file is missing, it uses the video host plus shopID instead.
		String url = FindImage.lanrariaImgs + exercise.getShopID();
		if (flog != null && flog.equals("1")) {
			url = WebServicesStatic.videoHostAddress + exercise.getShopID();
		}
		Uri uri = Uri.parse(url);
		videoView.setVideoURI(uri);
		videoView.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				allscreen.removeView(gf1);
			}
			else if (msg.what == -1) {
				Toast.makeText(AllScreenPlay.this, "视频加载失败，请重新播放", 1000).show();
				finish();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key press is handled: it records the position, closes this screen
		// and opens ActionLibrary_c3 again with the same exercise.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			postion = videoView.getCurrentPosition();
			finish();
			Intent intent1 = new Intent(AllScreenPlay.this, ActionLibrary_c3.class);
			intent1.putExtra("exercise", exercise);
			startActivity(intent1);
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		exercise = null;
	}
}
