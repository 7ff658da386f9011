package com.cyribex.utils;

import static com.cyribex.utils.RefreshHeader.*;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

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

	private RefreshHeader header;
	private boolean isRecord = false;
	private int startY;
	private OnRefreshListener refreshListener;

	public RefreshGridView(Context context) {
		super(context);
		header = new RefreshHeader(context);
	}

	public RefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new RefreshHeader(context);
	}

	/** The pull-to-refresh header, to be added by the screen above the grid. */
	public View getView() {
		return header.view;
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** Hides the header again after a refresh and stamps the time of this update. */
	public void onRefreshComplete() {
		header.complete();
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
			if (isRecord && header.state != REFRESHING) {
				int offset = (y - startY) / RATIO;
				if (offset > 0) {
					if (header.state == DONE) {
						// The grid must not treat this gesture as a tap or a long press.
						cancelGesture(event);
					}
					header.pull(offset);
					return true;
				} else if (header.state != DONE) {
					header.setState(DONE);
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isRecord = false;
			if (header.state == PULL_TO_REFRESH || header.state == RELEASE_TO_REFRESH) {
				if (header.state == RELEASE_TO_REFRESH && event.getAction() == MotionEvent.ACTION_UP) {
					header.setState(REFRESHING);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					} else {
						onRefreshComplete();
					}
				} else {
					header.setState(DONE);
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
}
