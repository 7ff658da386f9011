/*
 * Fills a ShopActivity grid with product cells that show three images and a price. The images are
 * a rate badge keyed by a rate-derived path, a level image from the middle picture path decoded at
 * 84×47, and a name image from the small picture path at 84×22, both paths prefixed with
 * FindImage.SDPATH. Every image goes through the shared AsyncImageLoader, and cached bitmaps found
 * recycled are decoded again on the spot and put back in its cache. releaseDrawable frees the
 * level and name images of cells outside a window one cell past the visible range, and uses
 * isRateShown to keep badge images that a cell in that window still needs.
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
import android.widget.TextView;

import com.mellalor.pager.AsyncImageLoader;
import com.mellalor.pager.AsyncImageLoader.ImageCallback;
import com.cyribex.R;
import com.cyribex.pojo.Industry_Product;
import com.cyribex.utils.FindImage;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 图片数据适配器
 */
public class LevelGridAdapter extends BaseAdapter {
	private ShopActivity context;
	private ArrayList<Industry_Product> mList;
	GridView gridView;

	public LevelGridAdapter(ShopActivity context,
			ArrayList<Industry_Product> list, GridView gridView) {
		this.context = context;
		this.mList = list;
		this.gridView = gridView;
	}

	public int getCount() {
		return mList.size();
	}

	/**
	 * Holder kept as the cell's tag so recycled cells skip the view lookups.
	 */
	class AppItem {
		ImageView level;
		ImageView name;
		TextView price;
		ImageView percent;
		TextView value;
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		AppItem appItem = null;
		Industry_Product tempInfo = (Industry_Product) this.getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_level_listitem, null);

			appItem = new AppItem();
			appItem.price = (TextView) convertView.findViewById(R.id.price);
			appItem.percent = (ImageView) convertView
					.findViewById(R.id.percent);
			appItem.name = (ImageView) convertView.findViewById(R.id.name);
			appItem.level = (ImageView) convertView.findViewById(R.id.level);
			convertView.setTag(appItem);

		} else {
			appItem = (AppItem) convertView.getTag();
		}

		
		String rate = tempInfo.getRate();
		String imgUrl = "com/persent/s_" + rate + "percent.png";
		appItem.percent.setTag(imgUrl);

		Bitmap cachedImagePersent = AsyncImageLoader.getMyAsyncImageLoader()
				.loadDrawable(context, imgUrl, null, new ImageCallback() {

					@Override
					public void imageLoaded(Bitmap imageBitmap, ImageView img,
							String imageUrl) {

						// All children are searched because cells with the same rate share this
						// tag.
						for (int i = 0; i < gridView.getChildCount(); i++) {
							View imageViewByTag = gridView.getChildAt(i)
									.findViewWithTag(imageUrl);
							if (imageViewByTag instanceof ImageView) {
								((ImageView) imageViewByTag).setImageBitmap(imageBitmap);
							}
						}
					}
				});

		// Null shows the s_10percent drawable until the callback fires; a recycled bitmap is
		// re-read, cached again and shown.
		if (cachedImagePersent == null) {
			appItem.percent.setImageResource(R.drawable.s_10percent);
		} else if (cachedImagePersent.isRecycled()) {

			Bitmap bitmap = AsyncImageLoader.readProjectPic(context, imgUrl);
			if (bitmap != null) {
				AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(imgUrl,
						new SoftReference<Bitmap>(bitmap));
				appItem.percent.setImageBitmap(bitmap);
			}
		} else {
			appItem.percent.setImageBitmap(cachedImagePersent);
		}

		// The price is shown as given, with no currency sign added.
		appItem.price.setText(tempInfo.getMktPrice());

		String imgpath = tempInfo.getMiddle_pic();
		// 加载图片资源
		if (imgpath != null && !imgpath.equals("")) {
			// imgUrl is reused: from here on it holds the file path, which is also the cache key
			// and the view tag.
			imgUrl = FindImage.SDPATH + imgpath;
			appItem.level.setTag(imgUrl);
			Bitmap cachedImage = AsyncImageLoader.getMyAsyncImageLoader()
					.loadDrawable(imgUrl, null, 84, 47, new ImageCallback() {

						@Override
						public void imageLoaded(Bitmap imageBitmap,
								ImageView img, String imageUrl) {

							ImageView imageViewByTag = (ImageView) gridView
									.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {
								imageViewByTag.setImageBitmap(imageBitmap);
							}
						}
					});
			if (cachedImage == null) {
				appItem.level.setImageResource(R.drawable.level_mark);
			} else if (cachedImage.isRecycled()) {
				// The reload happens synchronously on the thread running getView, at the same
				// 84×47 size; if it returns null the level view keeps its earlier image.
				Bitmap bitmap = AsyncImageLoader.loadImageFromUrl(imgUrl, 84,
						47);
				if (bitmap != null) {
					AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(
							imgUrl, new SoftReference<Bitmap>(bitmap));
					appItem.level.setImageBitmap(bitmap);
				}
			} else {
				appItem.level.setImageBitmap(cachedImage);
			}
		} else {
			// Clearing the tag keeps a late callback for a recycled cell's old path from drawing
			// on this one.
			appItem.level.setTag(null);
			appItem.level.setImageResource(R.drawable.level_mark);
		}

		String Smallpath = tempInfo.getSmall_pic();

		if (Smallpath != null && !Smallpath.equals("")) {
			imgUrl = FindImage.SDPATH + Smallpath;
			appItem.name.setTag(imgUrl);
			Bitmap cachedImage = AsyncImageLoader.getMyAsyncImageLoader()
					.loadDrawable(imgUrl, null, 84, 22, new ImageCallback() {

						@Override
						public void imageLoaded(Bitmap imageBitmap,
								ImageView img, String imageUrl) {

							ImageView imageViewByTag = (ImageView) gridView
									.findViewWithTag(imageUrl);
							// The callback may hand over a bitmap that was recycled meanwhile, so
							// it is decoded again at 84×22 and cached again before being shown.
							if (imageViewByTag != null && imageBitmap != null) {
								if (imageBitmap.isRecycled()) {
									Bitmap bitmap = AsyncImageLoader
											.loadImageFromUrl(imageUrl, 84, 22);
									if (bitmap != null) {
										AsyncImageLoader
												.getMyAsyncImageLoader().imageCache
												.put(imageUrl,
														new SoftReference<Bitmap>(
																bitmap));
										imageViewByTag.setImageBitmap(bitmap);
									}
								} else { 
									imageViewByTag.setImageBitmap(imageBitmap);
								}
							}
						}
					});
			// On a null result nothing is set now; the name view is filled only when the callback
			// arrives.
			if (cachedImage != null) {
				if (cachedImage.isRecycled()) {
					Bitmap bitmap = AsyncImageLoader.loadImageFromUrl(imgUrl,
							84, 22);
					if (bitmap != null) {
						AsyncImageLoader.getMyAsyncImageLoader().imageCache
								.put(imgUrl, new SoftReference<Bitmap>(bitmap));
						appItem.name.setImageBitmap(bitmap);
					}
				} else {
					appItem.name.setImageBitmap(cachedImage);
				}
			}
		}

		return convertView;
	}

	public void releaseDrawable(AdapterView gallery) {
		GridView myGalleryChange = (GridView) gallery;
		// With positions 3 to 8 visible, firstVisible is 2 and lastVisible 9, so cells 0–1 and 10
		// onward release their level and name images while cells 2–9 keep them.
		int firstVisible = myGalleryChange.getFirstVisiblePosition() - 1;
		int lastVisible = myGalleryChange.getLastVisiblePosition() + 1;

		for (int i = 0; i < firstVisible; i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(
					FindImage.SDPATH + mList.get(i).getMiddle_pic());
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(
					FindImage.SDPATH + mList.get(i).getSmall_pic());
			String imgUrl = "com/persent/s_" + mList.get(i).getRate()
					+ "percent.png";
			// A badge is shared by rate, so it is released only when no cell in the window uses
			// it.
			if (!isRateShown(imgUrl, firstVisible, lastVisible))
				AsyncImageLoader.getMyAsyncImageLoader().releaseImage(imgUrl);
		}

		for (int i = lastVisible + 1; i < mList.size(); i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(
					FindImage.SDPATH + mList.get(i).getMiddle_pic());
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(
					FindImage.SDPATH + mList.get(i).getSmall_pic());
			String imgUrl = "com/persent/s_" + mList.get(i).getRate()
					+ "percent.png";
			if (!isRateShown(imgUrl, firstVisible, lastVisible))
				AsyncImageLoader.getMyAsyncImageLoader().releaseImage(imgUrl);
		}

	}

	/**
	 * Scans the window from max(from, 0) to the smaller of to and the last index, rebuilding each
	 * cell's badge key and returning true on the first match; an empty window returns false.
	 */
	private boolean isRateShown(String key, int from, int to) {
		for (int j = Math.max(from, 0); j <= to && j < mList.size(); j++) {
			if (key.equals("com/persent/s_" + mList.get(j).getRate()
					+ "percent.png")) {
				return true;
			}
		}
		return false;
	}

}
