/*
 * Feeds a ListView one TextView row per string in the list passed to the constructor. It keeps the
 * caller's ArrayList rather than a copy of it, so any change the owner makes to that list appears
 * after notifyDataSetChanged. getView reuses recycled rows through an AppItem holder kept in each
 * row's tag.
 */
package com.cyribex.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyribex.R;

import java.util.ArrayList;

public class PrintAdapter extends BaseAdapter {

	   private Context context;
	   private ArrayList<String> mList;
	   
	   
	   
	   public PrintAdapter(Context printActivity,
		ArrayList<String> coach_memberList) {
	    super();
	    this.context=printActivity;
	    this.mList=coach_memberList;
	   }

	public int getCount() {
	    return mList.size();
	   }	   
	
	
	  
	   public Object getItem(int position) {
	    return mList.get(position);
	   }	   
	
	
	 
	   public long getItemId(int position) {
	    return position;
	   }
	
           /**
            * Holder stored as the row's tag, so a recycled row skips findViewById.
            */
           class AppItem {
		    TextView item;
           }
	     
	   public View getView(int position, View convertView, ViewGroup parent) {
	    AppItem appItem;
	    String ss = mList.get(position);
	    // A null convertView means there is no recycled row, so one is inflated and tagged.
	    // Otherwise the stored holder is reused and only the text changes.
	    if (convertView == null) {	     
	    final View cv = LayoutInflater.from(context)
					.inflate(
							R.layout.print_item, 
							null);		
	    appItem = new AppItem();
	    appItem.item=(TextView) cv.findViewById(R.id.item);	    	    
	    cv.setTag(appItem);
	    convertView=cv;
	  }
	  else {
	      appItem = (AppItem) convertView.getTag();
	   }     
	    appItem.item.setText(ss);	    
	    return convertView;
	 }
}
