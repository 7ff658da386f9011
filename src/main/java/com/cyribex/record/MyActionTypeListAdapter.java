/*
 * Adapter for the exercise category list that works on the list instance its activity fills. Each
 * row shows the category name, a summary of the exercises in it and a thumbnail. Each getView
 * queries the exercise DAO for that category. It loads the image through the shared
 * AsyncImageLoader at 50 by 50 and uses the ImageView's tag to send a late bitmap only to the row
 * still showing that URL. releaseDrawable frees the cached images of rows far from the visible
 * window.
 */
package com.cyribex.record;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.utils.FindImage;

import java.util.ArrayList;

/**
 * 动作类别列表的适配器
 */
public class MyActionTypeListAdapter extends BaseAdapter {
    private Context activity;
	ArrayList<Industry_FitnessExerciseType> Log_AlbumList;
	private ListView listView;
   
    public MyActionTypeListAdapter(Activity athletesActivity,ArrayList<Industry_FitnessExerciseType> mLog_AlbumList,ListView mlistView){
    	Log_AlbumList=mLog_AlbumList;
    	activity=athletesActivity;
    	listView=mlistView;
    }

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
        final Industry_FitnessExerciseType log_Album=Log_AlbumList.get(position);
        final AppItem appItem;
        // A recycled view already holds its AppItem in the tag. Only a new view is inflated and
        // has its children looked up.
        if (convertView == null) {
        	v= LayoutInflater.from(activity).inflate(R.layout.food_library_recipes_listitem, null); 
        	appItem = new AppItem();
        	appItem.recipe_icon = (ImageView) v.findViewById(R.id.recipe_icon);
        	appItem.recipes_tv = (TextView) v.findViewById(R.id.recipes_tv);
        	appItem.useing_tv = (TextView) v.findViewById(R.id.useing_tv);
            v.setTag(appItem);
        } else {
        	v = convertView;
        	appItem = (AppItem) v.getTag();
        }
        appItem.recipes_tv.setText(log_Album.getName());
    	Industry_FitnessExerciseDao exerciseDao=new Industry_FitnessExerciseDao();
    	// Looked up on every bind by the category's index1, so the summary reflects the current
    	// exercise table.
    	ArrayList<Industry_FitnessExercise> exerciseList=exerciseDao.getExerciseListByType(log_Album.getIndex1());
    	String exString="暂无动作";
    	if(exerciseList!=null&&exerciseList.size()>0){
    		// For example, three exercises whose first is named A give "A等  共3个动作". A null or
    		// empty list keeps "暂无动作".
    		exString=exerciseList.get(0).getName()+"等  "+"共"+exerciseList.size()+"个动作";
    	}
    	appItem.useing_tv.setText(exString);
		final String vdieoPic=log_Album.getImgUrl();
		if(vdieoPic!=null&&!vdieoPic.equals("")){
			final String imageUrl=FindImage.SDPATH+vdieoPic;
			// The URL tag marks which image this row now expects. The callback finds the view by
			// this tag.
			appItem.recipe_icon.setTag(imageUrl);
			Bitmap cacheImage=AsyncImageLoader.getMyAsyncImageLoader().loadDrawable(
					imageUrl,null,
					50,50, new AsyncImageLoader.ImageCallback() {
						
						public void imageLoaded(Bitmap imageBitmap,ImageView imageView,String imageUrl) {
							// A recycled row that now carries a different URL is not found, so an
							// old bitmap does not land on the wrong row.
							ImageView imageViewByTag= (ImageView) listView.findViewWithTag(imageUrl);
							if(imageViewByTag!=null)imageViewByTag.setImageBitmap(imageBitmap);
						}
					});
			// A null result means the image is not cached yet. The placeholder shows until the
			// callback delivers it.
			if(cacheImage==null)appItem.recipe_icon.setImageResource(R.drawable.nopic);
			else appItem.recipe_icon.setImageBitmap(cacheImage);
		}else{
			// Cleared so that a pending load for this recycled view's previous URL no longer finds
			// it.
			appItem.recipe_icon.setTag(null);
			appItem.recipe_icon.setImageResource(R.drawable.nopic);
		}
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
        TextView recipes_tv,useing_tv;
        ImageView recipe_icon;
    }
    /**
     * Keeps the images of the visible rows plus one row on either side and releases the rest. With
     * rows 5 to 9 visible, rows 0 to 3 and 11 onward are released under the SD path plus imgUrl
     * key.
     */
    public void releaseDrawable(AdapterView view) {
        ListView gallery = (ListView) view;
        int firstPosition = gallery.getFirstVisiblePosition() - 1;
        int lastPosition = gallery.getLastVisiblePosition() + 1;
        for (int i = 0; i < firstPosition; i++) {
        	AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+Log_AlbumList.get(i).getImgUrl());
		}
		for (int i = lastPosition + 1; i < Log_AlbumList.size(); i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+Log_AlbumList.get(i).getImgUrl());
		}

    }
}
