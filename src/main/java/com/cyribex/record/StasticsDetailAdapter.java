/*
 * Supplies one row per member for a ListView of work statistics. Each row is an EventView built
 * from that member's list of WorkStatistics entries. The photo is found through the first entry's
 * member code and loaded by AsyncImageLoader. The ListView is kept so the row can be found when a
 * load finishes later.
 */
package com.cyribex.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.utils.FindImage;

import java.util.ArrayList;

public class StasticsDetailAdapter extends BaseAdapter implements View.OnClickListener {
	
	private ArrayList<ArrayList<WorkStatistics>> mList;
	private Context context; 
	ListView listview;

	public StasticsDetailAdapter(Context context, ArrayList<ArrayList<WorkStatistics>> detailList2,ListView listview)
	{
		this.context=context;
		mList=detailList2;
		this.listview=listview;
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Each inner list needs at least one entry, since its first entry supplies the member code
		// for the photo.
		ArrayList<WorkStatistics> list = mList.get(position);
		// A new EventView is made on every call; convertView is not reused.
		EventView v = new EventView(context,mList.get(position));
		User_imagesDao user_imagesDao = new User_imagesDao();
		String UUid = user_imagesDao.getMemberPhotoUUid(list.get(0).getMemberCode());
		ImagesDao imagesDao = new ImagesDao();
		String imgpath = imagesDao.getImgeUrlById(UUid);
		if(imgpath!=null&&!imgpath.equals(""))
		{
			String	imageUrl	= FindImage.SDPATH +imgpath;
			// The URL tag lets the callback below find this row's image view in the ListView when
			// the bitmap arrives.
			v.img.setTag(imageUrl);
			Bitmap bitmap = AsyncImageLoader.getMyAsyncImageLoader().loadDrawable(imageUrl, null, 100, 120, new AsyncImageLoader.ImageCallback(){
				public void imageLoaded(Bitmap imageDrawable,ImageView imageView,String imageUrl)
				{
					ImageView imageView1 =(ImageView)listview.findViewWithTag(imageUrl);
					if(imageView1 != null)
					{
						imageView1.setImageBitmap(imageDrawable);
					}
				}
			});
			// A null result shows the placeholder until the callback sets the bitmap; an empty
			// path leaves the image as EventView set it.
			if (bitmap == null) 
			{      
				v.img.setImageResource(R.drawable.nopic);
			}   
			else 
			{    
				v.img.setImageBitmap(bitmap);
			}    
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		
	}


}
