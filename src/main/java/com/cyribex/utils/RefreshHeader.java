package com.cyribex.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyribex.controls.TimeUtils;

/**
 * The pull-to-refresh header that RefreshGridView and RefreshScrollView share: a spinner and a
 * tip in a row of fixed height, hidden above the content (a top padding of -height) while idle,
 * pulled in while dragged, and shown whole while refreshing.
 */
class RefreshHeader {
	/** The finger moves this many pixels for each pixel the header moves. */
	static final int RATIO = 3;
	static final int DONE = 0;
	static final int PULL_TO_REFRESH = 1;
	static final int RELEASE_TO_REFRESH = 2;
	static final int REFRESHING = 3;

	final LinearLayout view;
	final int height;
	int state = DONE;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private ProgressBar progressBar;

	RefreshHeader(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		height = (int) (60 * density);
		view = new LinearLayout(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		content.addView(progressBar);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding((int) (10 * density), 0, 0, 0);
		tipsTextView = new TextView(context);
		tipsTextView.setTextSize(15);
		lastUpdatedTextView = new TextView(context);
		lastUpdatedTextView.setTextSize(12);
		lastUpdatedTextView.setVisibility(View.GONE);
		texts.addView(tipsTextView);
		texts.addView(lastUpdatedTextView);
		content.addView(texts);
		view.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		setState(DONE);
	}

	/** Shows the header pulled down by offset pixels: past its height, ready to refresh. */
	void pull(int offset) {
		setState(offset >= height ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
		view.setPadding(0, offset - height, 0, 0);
	}

	/** Hides the header again after a refresh and stamps the time of this update. */
	void complete() {
		lastUpdatedTextView.setText("最近更新:" + TimeUtils.getCurrentTimeLong());
		lastUpdatedTextView.setVisibility(View.VISIBLE);
		setState(DONE);
	}

	void setState(int newState) {
		state = newState;
		switch (state) {
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉可以刷新");
			break;
		case RELEASE_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("松开即可刷新");
			break;
		case REFRESHING:
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText("正在刷新...");
			view.setPadding(0, 0, 0, 0);
			break;
		default:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉可以刷新");
			view.setPadding(0, -height, 0, 0);
			break;
		}
	}
}
