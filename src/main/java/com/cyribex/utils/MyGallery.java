package com.cyribex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The Gallery of the coach's medals (layout mycoach, medalShow); GalleryAdapter.releaseDrawable
 * takes it to find the medals in view.
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
