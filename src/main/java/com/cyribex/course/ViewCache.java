/*
 * Wraps one row view and finds its name text, detail text and icon views lazily. Each view is kept
 * after its first findViewById, so later calls skip the search. This suits the holder pattern for
 * list rows, with one instance per inflated row reused whenever that row is recycled.
 */
package com.cyribex.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyribex.R;

public   class ViewCache {
	   private View baseView;
	   private TextView name; 
	    private TextView detail;
	    private ImageView imageView; 

	   public ViewCache(View baseView) { 
		   this.baseView = baseView; 
	   } 

	   public TextView getTextViewName() { 
	       if (name == null) { 
	    	   name = (TextView) baseView .findViewById(R.id.recipes_tv); 
	       } 
	       return name; 
	   } 

	   public TextView getTextViewDetail() { 
	       if (detail == null) { 
	    	   detail = (TextView) baseView .findViewById(R.id.useing_tv); 
	       } 
	       return detail; 
	   } 

	   public ImageView getImageView() { 
	       if (imageView == null) { 
	    	   imageView = (ImageView) baseView .findViewById(R.id.recipe_icon); 
	       } 
	       return imageView; 
}
}
