/*
 * Adapter that shows each Broadcast_Others entry of a list shared with its owner as a row with an
 * icon, a title and text. Icon paths are FindImage.SDPATH plus the entry's image name, and they
 * are looked up in the shared AsyncImageLoader cache. When loadDrawable returns null, the row
 * shows a placeholder, and the loader's callback later finds the row's ImageView by its URL tag
 * inside the ListView. releaseDrawable asks the loader to free images of rows away from the
 * visible range.
 */
package com.cyribex.setting;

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
import com.cyribex.pojo.Broadcast_Others;
import com.cyribex.utils.FindImage;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class SettingSquareListAdapter extends BaseAdapter {
	ArrayList<Broadcast_Others> broadcast_OthersList;

	private Context activity;
	private ListView listView;

	public SettingSquareListAdapter(Context activity,ArrayList<Broadcast_Others> broadcast_OthersList,ListView listView) {
		this.broadcast_OthersList = broadcast_OthersList;
		this.activity = activity;
		this.listView = listView;
	}

	/**
	 * View holder kept in each row's tag, so a recycled row does not need findViewById again.
	 */
	class AppItem {
		ImageView img;
		TextView title;
		TextView content;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AppItem appItem;
		View rowView = convertView;
		// A row is inflated only when there is no view to recycle; otherwise its holder comes back
		// from the tag.
		if (rowView == null ||  convertView==null) {
			appItem = new AppItem();
			rowView = LayoutInflater.from(activity).inflate(R.layout.setting_square_listitem, null);
			appItem.img = (ImageView) rowView.findViewById(R.id.img);
			appItem.title = (TextView) rowView.findViewById(R.id.title);
			appItem.content= (TextView) rowView.findViewById(R.id.content);
			rowView.setTag(appItem);
		} else {
			appItem = (AppItem) rowView.getTag();
		}
		final Broadcast_Others broadcast_Others = (Broadcast_Others) getItem(position);
		String imgpath = broadcast_Others.getRich_Img();
		if (imgpath != null && !imgpath.equals("")) {
			String imageUrl = FindImage.SDPATH+imgpath;
			// The URL tag ties the ImageView to this entry; once the row is recycled for another
			// entry, a late callback for the old URL finds no matching view.
			appItem.img.setTag(imageUrl);
			AsyncImageLoader asyncImageLoader = AsyncImageLoader.getMyAsyncImageLoader();
			// The ImageView argument is null, so the callback has to locate the view through the
			// tag lookup in listView.
			Bitmap cacheBitmap = asyncImageLoader.loadDrawable(imageUrl, null, 60, 60,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Bitmap imageBitmap, ImageView arg1, String imageUrl) {
							ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {
								imageViewByTag.setImageBitmap(imageBitmap);
							}
						}
					});
			// A recycled Bitmap cannot be drawn, so it gets its own branch instead of going to
			// setImageBitmap.
			if (cacheBitmap == null) {
				appItem.img.setImageResource(R.drawable.nopic);
			} else if (cacheBitmap.isRecycled()) {
				// cached bitmap was recycled, load it again synchronously
				Bitmap bitmap = AsyncImageLoader.loadImageFromUrl(imageUrl, 60, 60);
				if (bitmap != null) {
					asyncImageLoader.imageCache.put(imageUrl,new SoftReference<Bitmap>(bitmap));
					appItem.img.setImageBitmap(bitmap);
				}
			} else {
				appItem.img.setImageBitmap(cacheBitmap);
			}
		} else {
			// Clearing the tag keeps a pending callback for this row's previous URL from drawing
			// over the placeholder.
			appItem.img.setTag(null);
			appItem.img.setImageResource(R.drawable.nopic);
		}
		appItem.title.setText(broadcast_Others.getTitle());
		appItem.content.setText(broadcast_Others.getContent_Txt());
		return rowView;
	}

	public int getCount() {
		return broadcast_OthersList.size();
	}

	public Object getItem(int arg0) {
		return broadcast_OthersList.get(arg0);
	}

	public long getItemId(int arg0) {
		// Positions serve as ids, so an id names a different entry after the list is reloaded.
		return arg0;
	}

	public void releaseDrawable(AdapterView adapterView) {
		ListView lv = (ListView) adapterView;
		// The visible range is widened by one row on each side. For example, with visible rows 5
		// to 9, start is 4 and end is 10, so the images of rows 0 to 3 and rows 11 onward are
		// released.
		int start = lv.getFirstVisiblePosition() - 1;
		int end = lv.getLastVisiblePosition() + 1;
		for (int i = 0; i < start; i++) {
			final String imageUrl = FindImage.SDPATH+broadcast_OthersList.get(i).getRich_Img();
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(imageUrl);
		}
		for (int i = end + 1; i < broadcast_OthersList.size(); i++) {
			final String imageUrl = FindImage.SDPATH+broadcast_OthersList.get(i).getRich_Img();
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(imageUrl);
		}
	}

}
