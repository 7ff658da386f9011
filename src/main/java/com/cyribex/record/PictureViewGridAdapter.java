/*
 * Fills a GridView with image thumbnails and a status label for each cell. imgPathList and
 * userImagesList are read in parallel by position, and the cell count comes from imgPathList.
 * Thumbnails come from AsyncImageLoader at 162 by 153, read from FindImage.SDPATH plus "mmm/" plus
 * the image URL. Each ImageView is tagged with that path so the loader callback can find the cell
 * in the grid. releaseDrawable frees cached bitmaps for cells outside the visible range.
 */
package com.cyribex.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.cyribex.pojo.Images;
import com.cyribex.pojo.User_images;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class PictureViewGridAdapter extends BaseAdapter {

	ArrayList<Images> imgPathList;
	ArrayList<User_images> userImagesList;
	private Context activity;
	/**
	 * Maps a person id to a nickname; when no non-empty nickname is found, the raw id is shown
	 * instead.
	 */
	HashMap<String, String> hashMap;// 保存personId-nickName数据

	private GridView gridview;

	public PictureViewGridAdapter(Context activity, ArrayList<User_images> userImagesList, ArrayList<Images> imgPathList,
			GridView gridView, HashMap<String, String> hashMap) {
		this.imgPathList = imgPathList;
		this.activity = activity;
		this.gridview = gridView;
		this.hashMap = hashMap;
		this.userImagesList = userImagesList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItem appItem;

		View view = convertView;
		// Holder pattern: the two child views are looked up once per inflated cell and reused
		// through the tag.
		if (view == null) {

			appItem = new AppItem();
			view = LayoutInflater.from(this.activity).inflate(R.layout.pictureview_griditem, null);
			appItem.img = (ImageView) view.findViewById(R.id.photo);
			appItem.state = (TextView) view.findViewById(R.id.state);
			view.setTag(appItem);
		} else {
			appItem = (AppItem) view.getTag();
		}

		Images images = imgPathList.get(position);

		if (images != null && images.getImageURL()!=null && !images.getImageURL().equals("")) {
				String imagePath = FindImage.SDPATH + "mmm/"+ images.getImageURL();
				// The tag must be set before loading. A recycled cell that has since been given
				// another path no longer matches, so a late callback cannot paint the wrong image.
				appItem.img.setTag(imagePath);
				Bitmap cachedImage = AsyncImageLoader.getMyAsyncImageLoader().loadDrawable(imagePath,null,162, 153, 1,new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imageDrawable, ImageView img, String imageUrl) {
						ImageView imageViewByTag = (ImageView) gridview.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							imageViewByTag.setImageBitmap(imageDrawable);
						}
					}
				});
				// A null result means loading continues in the background; the placeholder shows
				// until the callback replaces it.
				if (cachedImage == null) {
					appItem.img.setImageResource(R.drawable.nopic);
				}else
				{//防止因为内存不足，Bitmap被回收
					// A cached but recycled bitmap is reloaded synchronously and put back in the
					// cache as a SoftReference.
					if(cachedImage.isRecycled()){
						Bitmap bitmap = AsyncImageLoader.loadImageFromUrlAction(imagePath, 162, 153, 1);
						if(bitmap != null){
				            AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(imagePath, new SoftReference<Bitmap>(bitmap));
							appItem.img.setImageBitmap(bitmap);
						}
					}else
						appItem.img.setImageBitmap(cachedImage);
				}
			} else {
				// Clearing the tag keeps any pending callback for an earlier path from finding
				// this cell.
				appItem.img.setTag(null);
				appItem.img.setImageResource(R.drawable.nopic);
			}

		if (imgPathList != null && imgPathList.size() > 0) {
			// userImagesList must be at least as long as imgPathList, since the same position
			// indexes both.
			User_images tmp_user_images = userImagesList.get(position);
			
			// If username is "a", personalId is "a", partyIds is "b", the image ID is "7" and
			// hashMap holds b mapped to "nick", the first two branches fail and the third shows
			// "nick" in blue.
			if(tmp_user_images.getPersonalId().equals(LanrariaApp.username)&&
					(tmp_user_images.getPartyIds() == null || tmp_user_images.getPartyIds().equals(""))){
				appItem.state.setText("展示");
				appItem.state.setTextColor(Color.BLUE);
			}else if(tmp_user_images.getPersonalId().equals(LanrariaApp.username)&&
					tmp_user_images.getPartyIds().equals(LanrariaApp.username)){
				appItem.state.setText("本地");
				appItem.state.setTextColor(Color.BLACK);
			}else if(images.getID()!=null && !images.getID().equals("")){// 已有服务器ID

				appItem.state.setText("分享");
				appItem.state.setTextColor(Color.BLACK);
				if(tmp_user_images.getPersonalId().equals(LanrariaApp.username))// 自己发送：显示接收者
				{
					if(hashMap.get(tmp_user_images.getPartyIds())!=null && !hashMap.get(tmp_user_images.getPartyIds()).equals(""))
						appItem.state.setText(hashMap.get(tmp_user_images.getPartyIds()));
					else
						appItem.state.setText(tmp_user_images.getPartyIds());
					appItem.state.setTextColor(Color.BLUE);
				}else// 接收：显示发送者
				{
					if(hashMap.get(tmp_user_images.getPersonalId())!=null && !hashMap.get(tmp_user_images.getPersonalId()).equals(""))
					{
						appItem.state.setText(hashMap.get(tmp_user_images.getPersonalId()));
						appItem.state.setTextColor(Color.BLACK);
					}
					else
					{
						appItem.state.setText(tmp_user_images.getPersonalId());
						appItem.state.setTextColor(Color.BLACK);
					}
				}
			}else
			{
				appItem.state.setText("分享未上传");
				appItem.state.setTextColor(Color.BLACK);
			}
		}
		return view;
	}

	@Override
	public int getCount() {
		return imgPathList.size();
	}

	@Override
	public Object getItem(int position) {
		return imgPathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class AppItem {
		ImageView img;
		TextView state;
	}

	/**
	 * Keeps one extra cell on each side of the visible range. With the first visible cell at 10,
	 * the last at 17 and 30 items, it frees 0 to 8 and 19 to 29, keeping 9 to 18.
	 */
	public void releaseDrawable(AdapterView g) {

		int n;
		GridView gallery = (GridView) g;
		int i = gallery.getFirstVisiblePosition() - 1;
		int count = gallery.getLastVisiblePosition() + 1;

		for (n = 0; n < i; n++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH + "mmm/"+ imgPathList.get(n).getImageURL());
		}

		for (i = count + 1; i < imgPathList.size(); i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH + "mmm/"+ imgPathList.get(i).getImageURL());
		}

	}
}
