/*
 * Feeds a Gallery with items that each show a 50×50 image fetched by URL through the shared
 * AsyncImageLoader and a name in white text. Each ImageView is tagged with its URL, and the load
 * callback looks the view up by that tag in the gallery, so an image lands only on a view still
 * tagged with that URL. releaseDrawable frees cached images for items well outside the visible
 * range and expects the gallery to be a MyGallery.
 */
package com.cyribex.coach;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellalor.pager.AsyncImageLoader;
import com.mellalor.pager.AsyncImageLoader.ImageCallback;
import com.cyribex.R;
import com.cyribex.pojo.Industry_Medal;
import com.cyribex.utils.MyGallery;

import java.util.ArrayList;

/**
 * 图片数据适配器
 */
public class GalleryAdapter extends BaseAdapter {
	private Context mContext;
	ArrayList<Industry_Medal> industry_MedalList;
	Gallery gallery;

	public GalleryAdapter(Context context, ArrayList<Industry_Medal> list,
			Gallery gallery) {
		mContext = context;
		this.gallery = gallery;
		industry_MedalList = list;
	}

	/**
	 * 图片个数
	 */
	public int getCount() {
		return industry_MedalList.size();
	}

	public Object getItem(int position) {
		return industry_MedalList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holder kept as the row's tag so a recycled row reuses its already found child views.
	 */
	class AppItem {
		ImageView img;
		TextView tv;
	}

	/**
	 * 从数据源获取要显示的图像
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItem appItem;
		if (convertView == null) {
			appItem = new AppItem();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.medal_listitem, null);

			appItem.img = (ImageView) convertView
					.findViewById(R.id.muscle_icon);
			appItem.tv = (TextView) convertView.findViewById(R.id.item_muscle);
			appItem.tv.setTextColor(Color.WHITE);
			convertView.setTag(appItem);
		} else {

			appItem = (AppItem) convertView.getTag();
		}
		String imageUrl = industry_MedalList.get(position).getImageUrl();

		// 加载图片资源
		if (imageUrl != null && !imageUrl.equals("")) {
			appItem.img.setTag(imageUrl);
			// A non-null result is a cached bitmap shown at once; null shows the nopic placeholder
			// until the callback sets the loaded image.
			Bitmap cachedImage = AsyncImageLoader.getMyAsyncImageLoader()
					.loadDrawable(imageUrl, null, 50, 50,
							new ImageCallback() {

								@Override
								public void imageLoaded(Bitmap imageDrawable,
										ImageView img, String imageUrl) {

									ImageView imageViewByTag = (ImageView) gallery
											.findViewWithTag(imageUrl);
									if (imageViewByTag != null) {
										imageViewByTag
												.setImageBitmap(imageDrawable);
									}
								}
							});
			if (cachedImage == null) {
				appItem.img.setImageResource(R.drawable.nopic);
			} else {
				appItem.img.setImageBitmap(cachedImage);
			}
		} else {
			// Clearing the tag keeps a late callback for this recycled view's old URL from
			// replacing the placeholder.
			appItem.img.setTag(null);
			appItem.img.setImageResource(R.drawable.nopic);
		}

		appItem.tv.setText(industry_MedalList.get(position).getName());

		return convertView;
	}

	public void releaseDrawable(AdapterView gallery) {
		MyGallery myGalleryChange = (MyGallery) gallery;
		// Keeps one item past each edge: with positions 5 to 9 visible, firstVisible is 4 and
		// lastVisible 10, so items 0–3 and 11 onward are released and 4–10 stay cached.
		int firstVisible = myGalleryChange.getFirstVisiblePosition() - 1;
		int lastVisible = myGalleryChange.getLastVisiblePosition() + 1;

		for (int i = 0; i < firstVisible; i++) {

			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(
					industry_MedalList.get(i).getImageUrl());
		}

		for (int i = lastVisible + 1; i < industry_MedalList.size(); i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(
					industry_MedalList.get(i).getImageUrl());
		}

	}

}
