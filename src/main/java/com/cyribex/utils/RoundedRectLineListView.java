package com.cyribex.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView outlined by a rounded grey line with no fill, its rows split by one-pixel grey
 * lines, for groups laid over the page background.
 */
public class RoundedRectLineListView extends ListView {

	public RoundedRectLineListView(Context context) {
		super(context);
		init();
	}

	public RoundedRectLineListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable outline = new GradientDrawable();
		outline.setColor(Color.TRANSPARENT);
		outline.setCornerRadius(8 * density);
		outline.setStroke(Math.max(1, (int) density), 0xFFBBBBBB);
		setBackgroundDrawable(outline);
		setCacheColorHint(Color.TRANSPARENT);
		setDivider(new ColorDrawable(0xFFBBBBBB));
		setDividerHeight(1);
		int pad = (int) (2 * density);
		setPadding(pad, pad, pad, pad);
	}
}
