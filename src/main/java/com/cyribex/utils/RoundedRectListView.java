package com.cyribex.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView drawn as one white card with rounded corners and a thin grey border; rows are
 * separated by the usual divider.
 */
public class RoundedRectListView extends ListView {

	public RoundedRectListView(Context context) {
		super(context);
		init();
	}

	public RoundedRectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable card = new GradientDrawable();
		card.setColor(Color.WHITE);
		card.setCornerRadius(8 * density);
		card.setStroke(Math.max(1, (int) density), 0xFFCCCCCC);
		setBackgroundDrawable(card);
		// No cache colour, so scrolling does not paint square corners over the rounded ones.
		setCacheColorHint(Color.TRANSPARENT);
		int pad = (int) (2 * density);
		setPadding(pad, pad, pad, pad);
	}
}
