package com.cyribex.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red label ("new") shown over a corner of a target view: show() puts the target and the
 * label together in a FrameLayout where the target was. Positions: 1 top left, 2 top right, 3
 * bottom left, 4 bottom right, 5 centre; the margin is in pixels from that corner.
 */
public class BadgeView extends TextView {
	private static final int[] GRAVITY = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER };
	private View target;
	private int badgePosition = 2;
	private int badgeMargin;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		setTextSize(10);
		setPadding(4, 0, 4, 0);
		setVisibility(View.GONE);
	}

	public void setBadgePosition(int position) {
		badgePosition = position;
	}

	public void setBadgeMargin(int margin) {
		badgeMargin = margin;
	}

	public void show() {
		if (getParent() == null) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(getContext());
			parent.addView(frame, index, params);
			frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			FrameLayout.LayoutParams badge = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					GRAVITY[badgePosition - 1]);
			badge.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
			frame.addView(this, badge);
		}
		setVisibility(View.VISIBLE);
	}
}
