package com.cyribex.course;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.VideoView;

/**
 * 视频播放控件: a VideoView that tells its screen's handler how loading went: 0 once the video is
 * prepared (the screen drops its loading animation), -1 when it cannot be played.
 */
public class MyVideoView extends VideoView {

	public MyVideoView(Context context, final Handler handler) {
		super(context);
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				handler.sendEmptyMessage(0);
			}
		});
		setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				handler.sendEmptyMessage(-1);
				return true;
			}
		});
	}
}
