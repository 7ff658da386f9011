/*
 * Adapter that shows one album name per row from a list of Log_Album. It reuses row views through
 * a tag holder, so each view is inflated only once. The list is held by reference, so the owner's
 * changes appear after notifyDataSetChanged.
 */
package com.cyribex.record;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.pojo.Log_Album;
import com.cyribex.utils.FindImage;

import java.util.ArrayList;

public class MyActionSearchListAdapter extends BaseAdapter {
    private Context activity;
	ArrayList<Log_Album> Log_AlbumList;
	private ListView listView;
   
    public MyActionSearchListAdapter(Activity athletesActivity,ArrayList<Log_Album> mLog_AlbumList){
    	Log_AlbumList=mLog_AlbumList;
    	activity=athletesActivity;
    }

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
        final Log_Album log_Album=Log_AlbumList.get(position);
        final AppItem appItem;
        // A recycled view already holds its AppItem in the tag. Only a new view is inflated and
        // has its children looked up.
        if (convertView == null) {
        	v= LayoutInflater.from(activity).inflate(R.layout.myaction_listitem, null); 
        	appItem = new AppItem();
            appItem.navName = (TextView) v.findViewById(R.id.navName);
            v.setTag(appItem);
        } else {
        	v = convertView;
        	appItem = (AppItem) v.getTag();
        }
        appItem.navName.setText(log_Album.getAlbumName());
        return v;
    }

    public int getCount() {
        return Log_AlbumList.size();
    }

    public Object getItem(int position) {
        return Log_AlbumList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    class AppItem{
        TextView navName;
    }
    /**
     * Releases cached images for rows outside the visible range widened by one row each way. For
     * example, visible rows 5 to 9 give firstPosition 4 and lastPosition 10, so rows 0 to 3 and 11
     * onward are released.
     */
    public void releaseDrawable(AdapterView view) {
        GridView gallery = (GridView) view;
        int firstPosition = gallery.getFirstVisiblePosition() - 1;
        int lastPosition = gallery.getLastVisiblePosition() + 1;
        for (int i = 0; i < firstPosition; i++) {
        	AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+Log_AlbumList.get(i).getImageUrl());
		}
		for (int i = lastPosition + 1; i < Log_AlbumList.size(); i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+Log_AlbumList.get(i).getImageUrl());
		}

    }
}
