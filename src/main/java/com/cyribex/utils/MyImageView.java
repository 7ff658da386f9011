/*
 * An ImageView that checks its drawable just before each draw and clears the image when there is
 * no drawable, or when it is a BitmapDrawable whose bitmap is null or already recycled, then lets
 * the base class draw as usual.
 */
package com.cyribex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class  MyImageView   extends ImageView{   
	
	public  MyImageView(Context context)   {   
		super(context);   
	}   
	
	
	public  MyImageView(Context context, AttributeSet attrs){   
		super(context, attrs);   
	} 
	
	protected void onDraw(Canvas canvas)   {   
		Drawable d = getDrawable();   
		if(d==null){   
			setImageBitmap(null);
		}else 
		if(d   instanceof   BitmapDrawable){   
			// Both bitmap checks are needed: a recycled bitmap is not null, and drawing it through
			// the base class raises an error on Android, so clearing it first leaves the view
			// empty instead.
			if(((BitmapDrawable) d).getBitmap()==null){  
				setImageBitmap(null);
			}  else 
				if(((BitmapDrawable) d).getBitmap().isRecycled()){  
					setImageBitmap(null);
				}  
			     
		}   
		super.onDraw(canvas);   
	}   
}
