/*
 * Binds Industry_Product items to a GridView of VIP offers, showing each item's market price, its
 * value followed by 月, and a discount image chosen by its rate. Discount images come from
 * AsyncImageLoader's shared cache under a path built from the rate. On a cache miss s_10percent is
 * shown until the loader's callback finds the grid child tagged with that path. releaseDrawable
 * frees cached discount images for rows more than one position outside the visible range, unless a
 * kept row has the same rate.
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
import com.cyribex.R;
import com.cyribex.pojo.Industry_Product;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;

/*------------------------
 * VIP 商品列表的适配器
 -----------------------*/
public class VipGridAdapter extends BaseAdapter {

	/**
	 * Held by reference from the caller, so changes to the caller's list show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<Industry_Product> mList;
	private ShopActivity context;
	GridView gridView;
	

	public VipGridAdapter(ShopActivity shopActivity,
			ArrayList<Industry_Product> list,GridView gridView) {
		context = shopActivity;
		mList = list;
		this.gridView=gridView;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		AppItem appItem;
		final Industry_Product industry_Product = (Industry_Product) getItem(index);

		// A new row view is inflated and its child views are cached in an AppItem tag; a recycled
		// convertView reuses that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_vip_listitem, null);
			appItem = new AppItem();
			appItem.value = (TextView) convertView.findViewById(R.id.value);
			appItem.price = (TextView) convertView.findViewById(R.id.price);
			appItem.percent = (ImageView) convertView.findViewById(R.id.percent);
			convertView.setTag(appItem);
		} else {
			appItem = (AppItem) convertView.getTag();
		}

		// 加载折扣率
		String rate=industry_Product.getRate();
		// Rate "8", for example, gives "com/persent/s_8percent.png"; the same string serves as
		// view tag, cache key and release key.
		String url = "com/persent/s_" + rate
				+ "percent.png";
		// The tag is set before loading so the callback can find this ImageView, and a recycled
		// row gets the new tag, so a late callback for its old rate no longer matches it.
		appItem.percent.setTag(url);
		Bitmap percentBitmap = AsyncImageLoader.getMyAsyncImageLoader()
				.loadDrawable(context, url, null, new AsyncImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Bitmap imageBitmap, ImageView img,
							String imageUrl) {
						// The callback searches every visible child by tag because the original
						// row view may have been reused, and it updates every cell that shows the
						// same rate.
						for (int i = 0; i < gridView.getChildCount(); i++) {
							View imageViewByTag = gridView.getChildAt(i)
									.findViewWithTag(imageUrl);
							if (imageViewByTag instanceof ImageView) {
								((ImageView) imageViewByTag).setImageBitmap(imageBitmap);
							}
						}

					}
				});

		if (percentBitmap == null) {
			appItem.percent
			.setImageResource(R.drawable.s_10percent);
		} else {
			// 判断图片是否被回收
			if (percentBitmap.isRecycled()) {
				Bitmap temPpercentBitmap = AsyncImageLoader.readProjectPic(context,
						url);
				if (temPpercentBitmap != null) {
					AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(url,
							new SoftReference<Bitmap>(temPpercentBitmap));
					appItem.percent.setImageBitmap(temPpercentBitmap);
				}
				
			} else {
				appItem.percent.setImageBitmap(percentBitmap);
			}
		}

		appItem.price.setText(industry_Product.getMktPrice());
		appItem.value.setText(industry_Product.getValue()+"月");

		return convertView;
	}
	
	/**
	 * 释放当前位置可视区域外的图片内存
	 * 
	 * @param view
	 *            当前需要释放图片的GridView
	 */
	public void releaseDrawable(AdapterView view) {
		GridView gallery = (GridView) view;
		// One row of margin is kept on each side: with visible positions 5 to 9, the rates of rows
		// 4 to 10 go into keep, and rows 0 to 3 and 11 onward release their images unless their
		// rate is in keep.
		int firstPosition = gallery.getFirstVisiblePosition() - 1;
		int lastPosition = gallery.getLastVisiblePosition() + 1;
		HashSet<String> keep = new HashSet<String>();
		for (int i = Math.max(firstPosition, 0); i <= lastPosition && i < mList.size(); i++) {
			keep.add(mList.get(i).getRate());
		}
		for (int i = 0; i < firstPosition; i++) {
			if (keep.contains(mList.get(i).getRate())) {
				continue;
			}
			String mUrl = "com/persent/s_"
					+ mList.get(i).getRate() + "percent.png";
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(mUrl);
		}
		for (int i = lastPosition + 1; i < mList.size(); i++) {
			if (keep.contains(mList.get(i).getRate())) {
				continue;
			}
			String mUrl = "com/persent/s_"
					+ mList.get(i).getRate() + "percent.png";
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(mUrl);
		}
	}

	/**
	 * Row view holder; getView fills only value, price and percent.
	 */
	class AppItem {
		
		ImageView name;
		TextView price;
		TextView value;

		ImageView level;
		ImageView percent;

	}

}
