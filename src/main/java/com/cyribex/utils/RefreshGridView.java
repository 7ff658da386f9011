package com.cyribex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyribex.controls.TimeUtils;

/**
 * Pull-to-refresh GridView. Its header is a separate view, from getView, that the screen places
 * right above the grid. Pulling down while the first row is fully shown brings the header in;
 * releasing once it is fully shown calls OnRefreshListener.onRefresh, and the header stays until
 * onRefreshComplete.
 */
public class RefreshGridView extends GridView {

	/** Called once per pull that went past the header's height. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** The finger moves this many pixels for each pixel the header moves. */
	private static final int RATIO = 3;
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private LinearLayout headView;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private ProgressBar progressBar;
	private int headHeight;

	private int state = DONE;
	private boolean isRecord = false;
	private int startY;
	private OnRefreshListener refreshListener;

	public RefreshGridView(Context context) {
		super(context);
		init(context);
	}

	public RefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = getResources().getDisplayMetrics().density;
		headHeight = (int) (60 * density);

		// The header's row has a fixed height; a top padding of -headHeight hides it.
		headView = new LinearLayout(context);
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
		headView.addView(content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, headHeight));
		changeHeaderViewByState();
	}

	/** The pull-to-refresh header, to be added by the screen above the grid. */
	public View getView() {
		return headView;
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** Hides the header again after a refresh and stamps the time of this update. */
	public void onRefreshComplete() {
		state = DONE;
		lastUpdatedTextView.setText("最近更新:" + TimeUtils.getCurrentTimeLong());
		lastUpdatedTextView.setVisibility(View.VISIBLE);
		changeHeaderViewByState();
	}

	/** True when the first row is shown whole, so a downward drag cannot scroll the grid. */
	private boolean isAtTop() {
		if (getFirstVisiblePosition() != 0) {
			return false;
		}
		return getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isAtTop()) {
				isRecord = true;
				startY = y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isRecord && isAtTop()) {
				isRecord = true;
				startY = y;
			}
			if (isRecord && state != REFRESHING) {
				int offset = (y - startY) / RATIO;
				if (offset > 0) {
					if (state == DONE) {
						// The grid must not treat this gesture as a tap or a long press.
						cancelGesture(event);
					}
					state = offset >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					changeHeaderViewByState();
					headView.setPadding(0, offset - headHeight, 0, 0);
					return true;
				} else if (state != DONE) {
					state = DONE;
					changeHeaderViewByState();
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isRecord = false;
			if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
				if (state == RELEASE_TO_REFRESH && event.getAction() == MotionEvent.ACTION_UP) {
					state = REFRESHING;
					changeHeaderViewByState();
					if (refreshListener != null) {
						refreshListener.onRefresh();
					} else {
						onRefreshComplete();
					}
				} else {
					state = DONE;
					changeHeaderViewByState();
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private void cancelGesture(MotionEvent event) {
		MotionEvent cancel = MotionEvent.obtain(event);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	private void changeHeaderViewByState() {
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
			headView.setPadding(0, 0, 0, 0);
			break;
		default:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉可以刷新");
			headView.setPadding(0, -headHeight, 0, 0);
			break;
		}
	}
}
