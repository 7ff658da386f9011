/*
 * A row of page dots driven by a ScrollLayout: binding reads the page count and current screen,
 * and each screen change rebuilds the row. Dots are shown in windows of twelve, with a left arrow
 * when the current page lies past the first window and a right arrow when pages remain after the
 * shown window.
 */
package com.cyribex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyribex.R;

public class PageControlView  extends LinearLayout{
	
	private Context context;
	
	public void bindScrollViewGroup(final ScrollLayout scrollViewGroup) {
		// The page count is read once here; children added to the ScrollLayout later are not
		// counted.
		count = scrollViewGroup.getChildCount();
		generatePageControl(scrollViewGroup.getCurrentScreenIndex());
		
		scrollViewGroup.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener()
		{
			@Override
			public void onScreenChange(int currentIndex) {
			generatePageControl(currentIndex);
			}	
		});
	}
	
	
	
	
	public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
}


    public PageControlView(Context context) {
        super(context);
        init(context);
}

	/**
	 * Keeps the context for creating the dot and arrow ImageViews during each rebuild.
	 */
	private void init(Context context) {
		this.context = context;
    }
    
	
	private int count;
    private  void generatePageControl(int currentIndex) {
    	
         // Every rebuild starts from an empty row, so with one page or none the row stays empty.
         removeAllViews();
         int pageNum=12;
         int pageNo = currentIndex+1;
         int pageSum=count;
         
         if(pageSum>1){
               int currentNum;
               // currentNum is the number of pages before the current window. Current index 12
               // gives page 13, 13 % 12 = 1, so currentNum = 12 and pages 13 to 24 are shown;
               // index 11 gives page 12, 12 % 12 = 0, so currentNum = 0 and pages 1 to 12 are
               // shown.
               if (pageNo % pageNum != 0) {
                     currentNum = (pageNo / pageNum) * pageNum;
               } else {
                     currentNum = (pageNo / pageNum - 1) * pageNum;
               }
               if (currentNum < 0) {
                     currentNum = 0;
               }
               if (pageNo > pageNum) {
                     ImageView imageView = new ImageView(context);
                     imageView.setImageResource(R.drawable.zuo);
                     addView(imageView);
               }
               for (int i = 0; i < pageNum; i++) {
                     // Stops adding dots past the last page, so the final window can be shorter
                     // than twelve.
                     if ((currentNum + i + 1) <= pageSum) {
                           									
                    	   if (pageSum >= 2) {
                               ImageView imageView = new ImageView(context);
                            
                               if ((currentNum + i + 1) == pageNo) {
                                     imageView.setImageResource(R.drawable.page_indicator_focused);
                               } else {
                                     imageView.setImageResource(R.drawable.page_indicator);
                               }
                               // Each dot is 10x10 pixels with a 10 pixel right margin.
                               LayoutParams layoutParams = new LayoutParams(10,10);
                               layoutParams.setMargins(0, 0, 10, 0);
                               addView(imageView, layoutParams);
                            }                    	   
                     }
               }

               // The right arrow appears only when pages exist beyond this window, e.g. 30 pages
               // with currentNum 12 since 30 > 24.
               if (pageSum > currentNum + pageNum) {
                     ImageView imageView = new ImageView(context);
                     LayoutParams layoutParams = new LayoutParams(10,10);
                     imageView.setImageResource(R.drawable.you);
                     layoutParams.setMargins(0, 0, 5, 0);
                     addView(imageView, layoutParams);
               }
         }

   }
   
 	
 	
}
