/*
 * Binds Log_Album rows to list items that show the album name, the coach code and a 70×70
 * thumbnail, and releases the thumbnails of rows outside the visible window. getView reuses row
 * views through the AppItem holder, tags each icon with its full image path and asks
 * AsyncImageLoader for the bitmap. The load callback finds the icon by that tag inside the
 * ListView, so a recycled row now showing another album is not overwritten. releaseDrawable takes
 * the same ListView and frees the cached images of rows far from the screen.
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
import com.mellalor.pager.AsyncImageLoader.ImageCallback;
import com.cyribex.R;
import com.cyribex.pojo.Log_Album;
import com.cyribex.utils.FindImage;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class MyActionAlbumListAdapter extends BaseAdapter {
	
	private Context activity;
	ArrayList<Log_Album> Log_AlbumList;
	private ListView listView;
	/**
	 * listView is kept only so that finished async loads can find their icon by tag.
	 */
	public MyActionAlbumListAdapter(Activity actionActivity, ArrayList<Log_Album> mLog_AlbumList,ListView mlistView) {
		this.Log_AlbumList = mLog_AlbumList;
		this.activity = actionActivity;
		this.listView=mlistView;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		Log_Album log_Album=Log_AlbumList.get(position);
		AppItem appItem = null;
		// New rows inflate the layout and cache their view lookups once in an AppItem; recycled
		// rows read that holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.food_library_recipes_listitem, null);
			appItem = new AppItem();
			appItem.recipe_icon = (ImageView)convertView.findViewById(R.id.recipe_icon);	
			appItem.recipes_tv = (TextView) convertView.findViewById(R.id.recipes_tv);
			appItem.useing_tv = (TextView) convertView.findViewById(R.id.useing_tv);
			
			convertView.setTag(appItem);
		} else {
			appItem = (AppItem) convertView.getTag();
		}
		
		appItem.recipes_tv.setText(log_Album.getAlbumName());
		appItem.useing_tv.setText(log_Album.getSCoachCode());
		String imgpath=log_Album.getImageUrl();
		if(imgpath!=null&&!imgpath.equals("")){
			String imageUrl=FindImage.SDPATH+imgpath;
			appItem.recipe_icon.setTag(imageUrl);
			// No view is passed, so the callback has to look the icon up by its tag in the list.
			Bitmap bmp = AsyncImageLoader.getMyAsyncImageLoader().loadDrawable(imageUrl, null,70,70,new ImageCallback() {
					public void imageLoaded(Bitmap imageBitmap, ImageView img,String imageUrl) {
						ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							imageViewByTag.setImageBitmap(imageBitmap);
						}
					}
			});
			// Null shows the nopic placeholder; a recycled bitmap is reloaded synchronously at
			// 70×70 and put back into the cache; otherwise the cached bitmap is shown.
			if (bmp==null) {
				appItem.recipe_icon.setImageResource(R.drawable.nopic);
		    }else if (bmp.isRecycled()) {
				Bitmap bitmap=AsyncImageLoader.loadImageFromUrl(imageUrl, 70, 70);
				if (bitmap!=null) {
					AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
					appItem.recipe_icon.setImageBitmap(bitmap);
				}
			 }else {
				 appItem.recipe_icon.setImageBitmap(bmp);
				}
			} else {
				// Clearing the tag keeps a pending load for this row's previous album from finding
				// this icon.
				appItem.recipe_icon.setTag(null);
				appItem.recipe_icon.setImageResource(R.drawable.nopic);
			}
		return convertView;
	}

	@Override
	public int getCount() {
		return Log_AlbumList.size();
	}

	@Override
	public Object getItem(int position) {
		return Log_AlbumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	class AppItem {
		TextView recipes_tv;
		TextView useing_tv;
		ImageView recipe_icon;
	}

	public void releaseDrawable(AdapterView view){
		ListView gallery = (ListView)view;
		// The visible range is widened by a row on each side: with rows 10 to 15 on screen, start
		// is 9 and end is 16, so rows 0 to 8 and 17 onward are released while rows 9 to 16 keep
		// their images.
		int start = gallery.getFirstVisiblePosition()-1;
		int end = gallery.getLastVisiblePosition()+1;
		for (int i = 0; i < start; i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+Log_AlbumList.get(i).getImageUrl());//释放图片
		}
		for (int i = end+1; i < Log_AlbumList.size(); i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH+Log_AlbumList.get(i).getImageUrl());//释放图片
		}
	}
}
