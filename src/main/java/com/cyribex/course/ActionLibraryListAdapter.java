/*
 * Supplies list rows that show an exercise's name and a thumbnail from the shared
 * AsyncImageLoader. Rows are recycled through an AppItem holder stored in the view tag. Each
 * ImageView is tagged with its full image path, so an asynchronous load only lands on a row that
 * still shows that path. The activity calls releaseDrawable to evict thumbnails far from the
 * visible range, and getView reloads any evicted bitmap it meets.
 */
package com.cyribex.course;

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
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.utils.FindImage;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class ActionLibraryListAdapter extends BaseAdapter {
	ArrayList<Industry_FitnessExercise> exerciseList;
	private Context activity;
	/**
	 * Used only to find the row for a finished asynchronous load.
	 */
	private ListView listView;

	public ActionLibraryListAdapter(Context activity,
			ArrayList<Industry_FitnessExercise> exerciseList, ListView listview) {
		
		this.exerciseList = exerciseList;
		this.activity = activity;
		this.listView = listview;
		
	}
	

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AppItem appItem;
		// A null view means no recycled row is available, so a new row is inflated and its child
		// views are kept in an AppItem. Otherwise the stored AppItem avoids repeated findViewById
		// calls.
		if (view == null) {
			appItem = new AppItem();
			view = LayoutInflater.from(activity).inflate(
					R.layout.course_c3_listitem, null);
			appItem.img = (ImageView) view.findViewById(R.id.muscle_icon);
			appItem.tv = (TextView) view.findViewById(R.id.item_muscle);
			view.setTag(appItem);
		} else {
			appItem = (AppItem) view.getTag();
		}
		Industry_FitnessExercise exercise = (Industry_FitnessExercise) getItem(position);
		String imgpath = exercise.getImgUrl();
		if(imgpath != null && !imgpath.equals("")){
			final String imageUrl= FindImage.SDPATH + imgpath;	
			// The tag is set before loading so the callback below can find this ImageView by path.
			// If the row has since been reused for another exercise, its tag has changed,
			// findViewWithTag returns null, and the late bitmap is dropped.
			appItem.img.setTag(imageUrl);
			// Requests an 80 by 80 image. A null result means no cached bitmap is ready, so the
			// placeholder shows until the callback delivers the image.
			Bitmap bitmap = AsyncImageLoader.getMyAsyncImageLoader().loadDrawable(imageUrl, null,
					80, 80, 1, new AsyncImageLoader.ImageCallback() {				
						@Override
						public void imageLoaded(Bitmap imageBitmap, ImageView img,
								String imageUrl) {
							
							ImageView imageViewByTag = (ImageView) listView
									.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {
								imageViewByTag.setImageBitmap(imageBitmap);
							}
						}
					});
			if (bitmap == null) {
				appItem.img.setImageResource(R.drawable.nopic);
			} else {
				// A cached bitmap may have been recycled by releaseImage. In that case it is
				// reloaded synchronously and put back in the cache under the same path key.
				if (bitmap.isRecycled()) {
					bitmap = AsyncImageLoader.loadImageFromUrlAction(imageUrl,
							80, 80, 1);
					if (bitmap != null) {
						AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
						appItem.img.setImageBitmap(bitmap);
					}
				} else {
					appItem.img.setImageBitmap(bitmap);
				}		
			}
		} else {
			// Clearing the tag stops a pending load for this row's previous path from matching the
			// row.
			appItem.img.setTag(null);
			appItem.img.setImageResource(R.drawable.nopic);
		}
		appItem.tv.setText(exercise.getName());		
		return view;
	}


	@Override
	public int getCount() {
		return exerciseList.size();
	}

	@Override
	public Object getItem(int index) {
		return exerciseList.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is just the position, so ids do not stay stable across list reloads.
		return index;
	}

	public void releaseDrawable(AdapterView view) {
		ListView list = (ListView) view;
		// For example, with rows 5 to 9 visible in a list of 20, the loops release indices 0 to 3
		// and 11 to 19 and keep 4 to 10. When fvp is 0 or 1, the first loop does nothing.
		int fvp = list.getFirstVisiblePosition();
		int lvp = list.getLastVisiblePosition();
		// keep one item on each side of the visible range
		for (int i = 0; i < fvp - 1; i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH
					+ exerciseList.get(i).getImgUrl());
		}
		for (int j = lvp + 2; j < exerciseList.size(); j++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH
					+ exerciseList.get(j).getImgUrl());
		}
	}


	/**
	 * Holder for a row's child views, stored as the row view's tag.
	 */
	class AppItem {
		ImageView img;
		TextView tv;
	}
}
