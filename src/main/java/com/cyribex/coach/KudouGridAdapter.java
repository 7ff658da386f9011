/*
 * Fills a ShopActivity grid with product cells showing a rate badge, a ￥ market price and a value,
 * except the last cell, which gets a fixed background with its buy and icon images hidden. Badge
 * images are keyed by a path built from the rate, so cells with the same rate share one cached
 * bitmap and one tag. The load callback therefore searches every visible child for that tag.
 * releaseDrawable frees badge images for cells outside a window one past the visible range unless
 * a cell inside still uses the same rate.
 */
package com.cyribex.coach;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellalor.pager.AsyncImageLoader;
import com.mellalor.pager.AsyncImageLoader.ImageCallback;
import com.cyribex.R;
import com.cyribex.pojo.Industry_Product;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 图片数据适配器
 */
public class KudouGridAdapter extends BaseAdapter {
	private ShopActivity context;
	private ArrayList<Industry_Product> mList;
	GridView gridView;

	public KudouGridAdapter(ShopActivity context,
			ArrayList<Industry_Product> list, GridView gridView) {
		this.context = context;
		this.mList = list;
		this.gridView = gridView;
	}

	public int getCount() {
		return mList.size();
	}

	class AppItem {
		ImageView img;
		ImageView kudouIcon;
		TextView price;
		RelativeLayout relative;
		ImageView percent;
		TextView value;
		/**
		 * The cell's original background, saved on first inflation so a recycled view that was the
		 * last cell can get it back.
		 */
		android.graphics.drawable.Drawable background;
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		AppItem appItem = null;
		Industry_Product tempInfo = (Industry_Product) this
				.getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_kudou_listitem, null);

			appItem = new AppItem();
			appItem.value = (TextView) convertView.findViewById(R.id.value);
			appItem.price = (TextView) convertView.findViewById(R.id.price);
			appItem.percent = (ImageView) convertView
					.findViewById(R.id.percent);
			appItem.relative = (RelativeLayout) convertView
					.findViewById(R.id.relative);
			appItem.img = (ImageView) convertView.findViewById(R.id.buy_img);
			appItem.kudouIcon = (ImageView) convertView.findViewById(R.id.img);
			appItem.background = appItem.relative.getBackground();
			convertView.setTag(appItem);

		} else {
			appItem = (AppItem) convertView.getTag();
		}

		if (position == mList.size() - 1) {
			appItem.relative.setBackgroundResource(R.drawable.ykudou);
			appItem.img.setVisibility(View.INVISIBLE);
			appItem.kudouIcon.setVisibility(View.INVISIBLE);
		} else {
			appItem.relative.setBackgroundDrawable(appItem.background);
			appItem.img.setVisibility(View.VISIBLE);
			appItem.kudouIcon.setVisibility(View.VISIBLE);

			String rate = tempInfo.getRate();
			// A rate of 20, for example, gives the key com/persent/s_20percent.png.
			String imgUrl = "com/persent/s_" + rate + "percent.png";
			appItem.percent.setTag(imgUrl);

			Bitmap cachedImagePersent = AsyncImageLoader.getMyAsyncImageLoader()
					.loadDrawable(context, imgUrl, null, new ImageCallback() {

						@Override
						public void imageLoaded(Bitmap imageBitmap,
								ImageView img, String imageUrl) {

							// Every child is searched because several cells can carry the same
							// tag, and a single findViewWithTag on the grid would update only the
							// first.
							for (int i = 0; i < gridView.getChildCount(); i++) {
								View imageViewByTag = gridView.getChildAt(i)
										.findViewWithTag(imageUrl);
								if (imageViewByTag instanceof ImageView) {
									((ImageView) imageViewByTag).setImageBitmap(imageBitmap);
								}
							}
						}
					});

			// Null shows the s_10percent drawable until the callback arrives. A recycled cached
			// bitmap is re-read at once, cached again as a SoftReference and shown, and if that
			// read fails the view keeps what it had.
			if (cachedImagePersent == null) {
				appItem.percent.setImageResource(R.drawable.s_10percent);
			} else if (cachedImagePersent.isRecycled()) {

				Bitmap bitmap = AsyncImageLoader.readProjectPic(context,
						imgUrl);
				if (bitmap != null) {
					AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(
							imgUrl, new SoftReference<Bitmap>(bitmap));
					appItem.percent.setImageBitmap(bitmap);
				}
			} else {
				appItem.percent.setImageBitmap(cachedImagePersent);
			}
			appItem.price.setText("￥" + tempInfo.getMktPrice());
			appItem.value.setText(tempInfo.getValue());
		}
		return convertView;
	}

	public void releaseDrawable(AdapterView gallery) {
		// The cast requires the passed view to be a GridView.
		GridView myGalleryChange = (GridView) gallery;
		int firstVisible = myGalleryChange.getFirstVisiblePosition() - 1;
		int lastVisible = myGalleryChange.getLastVisiblePosition() + 1;

		HashSet<String> keep = new HashSet<String>();
		// Math.max and the size check clamp the window when the first cell is visible
		// (firstVisible is -1) or the last one is (lastVisible equals the size).
		for (int i = Math.max(firstVisible, 0); i <= lastVisible && i < mList.size(); i++) {
			keep.add(mList.get(i).getRate());
		}

		for (int i = 0; i < firstVisible; i++) {
			if (keep.contains(mList.get(i).getRate())) {
				continue;
			}
			String imgUrl = "com/persent/s_" + mList.get(i).getRate()
					+ "percent.png";
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(imgUrl);
		}

		for (int i = lastVisible + 1; i < mList.size(); i++) {
			if (keep.contains(mList.get(i).getRate())) {
				continue;
			}
			String imgUrl = "com/persent/s_" + mList.get(i).getRate()
					+ "percent.png";
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(imgUrl);
		}

	}

}
