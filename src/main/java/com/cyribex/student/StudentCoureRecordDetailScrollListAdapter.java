/*
 * Adapter for the list of an exercise log's detail entries, where each list item is one group of
 * entries and shows the exercise name, how many entries the group has, a load/unit summary and a
 * 50×50 image. For each row, getView asks Log_WorkoutDetailDao for one detail record keyed by the
 * group's first entry, fills the text from it and loads the image through the shared
 * AsyncImageLoader cache. releaseDrawable trims that cache to the rows near the visible window.
 * createDialog confirms deleting a group, updates the store through Log_WorkNoteDetailDao, then
 * removes the group and refreshes the list.
 */
package com.cyribex.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.cyribex.dao.Log_WorkNoteDetailDao;
import com.cyribex.dao.Log_WorkoutDetailDao;
import com.cyribex.pojo.Log_WorkoutDetail;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.RoundedRectLineListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class StudentCoureRecordDetailScrollListAdapter extends BaseAdapter{
	/**
	 * Each inner list is one row; its first entry supplies the logID, set and image path used for
	 * lookups, deletion and image release.
	 */
	ArrayList<ArrayList<Log_WorkoutDetail>> workoutDetailList;
    private Context activity;
    /**
     * Needed by the image callback, which finds the row's ImageView by tag in this list after
     * loading finishes.
     */
    private ListView listView;
    
    class AppItem {
        public ImageView img;
        public TextView name;
        public TextView group;
        public TextView unite;
    }
    
    public StudentCoureRecordDetailScrollListAdapter( Context activity, ArrayList<ArrayList<Log_WorkoutDetail>> workoutDetailList, ListView listView) {

    	this.workoutDetailList = workoutDetailList;
        this.activity = activity;
        this.listView = listView;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		AppItem appItem;
		 if (convertView == null) {
			 appItem  = new AppItem();
			 LayoutInflater layout = LayoutInflater.from(activity);
			 convertView   = layout.inflate(R.layout.student_course_record_detail_scroll_listitem, null);
			
			 appItem.img = (ImageView) convertView
             .findViewById(R.id.muscle_icon);
			 appItem.name = (TextView) convertView
             .findViewById(R.id.exname);
			 appItem.group = (TextView) convertView
             .findViewById(R.id.group);
			 appItem.unite = (TextView) convertView
             .findViewById(R.id.unite);
			 convertView.setTag(appItem);
		 } else{
			 appItem = (AppItem) convertView.getTag();
		 }
		 
		 // The background is set on every call because a recycled row keeps its old color; even
		 // positions are pink, odd positions white.
		 if(position % 2 == 0)
	        {
			 convertView.setBackgroundColor(Color.argb(255, 255, 174, 185));
	        }
			else
			 {
				convertView.setBackgroundColor(Color.WHITE);
			 }
		 
		ArrayList<Log_WorkoutDetail> Log_WorkNoteDetailList = (ArrayList<Log_WorkoutDetail>)getItem(position);
		
		if(Log_WorkNoteDetailList != null && Log_WorkNoteDetailList.size() > 0) {
			
			Log_WorkoutDetailDao log_WorkoutDetailDao=new Log_WorkoutDetailDao();
			Log_WorkoutDetail detail_temp = Log_WorkNoteDetailList.get(0);
			// The text comes from the record the DAO returns for the first entry's logID and set,
			// while the group count and image path come from the list itself.
			Log_WorkoutDetail detail = log_WorkoutDetailDao.GetLog_Log_WorkoutDetailMAX(detail_temp.getLogID(), detail_temp.getSet());
			
			appItem.name.setText(detail.getExerciseName());
			// The count is the number of entries in the group, e.g. three entries show "3组".
			appItem.group.setText(Log_WorkNoteDetailList.size() + "组");
			//重量单位
			if(detail.getIsRM() != null && detail.getIsRM().equals("1"))
			{
				appItem.unite.setText(detail.getWeight()+"千克，"+detail.getReps()+"次");
			} else if(detail.getWeight() != null && !detail.getWeight().equals(""))
			{
				appItem.unite.setText(detail.getWeight()+"千克");
			} else if(detail.getReps() != null && !detail.getReps().equals("")) {
				appItem.unite.setText(detail.getReps()+"次");
			} else if(detail.getDistance() != null && !detail.getDistance().equals("")) {
				appItem.unite.setText(detail.getDistance()+"米");
			} else if(detail.getDuration() != null && !detail.getDuration().equals("")) {
				appItem.unite.setText(detail.getDuration()+"分钟");
			} else {
				appItem.unite.setText("");
			}
			
			String imgpath = detail_temp.getImgUrl();
			if(imgpath != null && !imgpath.equals(""))
			{
				String imageUrl = FindImage.SDPATH + imgpath;
				// The URL tag lets the callback find this ImageView later; if the row has since
				// been recycled for another URL, findViewWithTag misses it and the late bitmap is
				// not shown in the wrong row.
				appItem.img.setTag(imageUrl);
				// A bitmap comes back immediately when the loader already has one; otherwise the
				// result is null and the callback delivers the image later.
				Bitmap bitmap = AsyncImageLoader.getMyAsyncImageLoader().loadDrawable(imageUrl, null, 50, 50, 1, new AsyncImageLoader.ImageCallback() {
				    public void imageLoaded(Bitmap bitmap, ImageView imageView, String imageUrl) {
						ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
						if ( null != imageViewByTag ) {
							imageViewByTag.setImageBitmap(bitmap);
						}
				    }
				});
				//缓存中的图片可能已被回收，没有得到要显示的图片时就先把默认的图片加载进去
				if (null == bitmap) {
					appItem.img.setImageResource(R.drawable.nopic);
				} else if (bitmap.isRecycled()) {
					// A cached bitmap that has been recycled cannot be drawn, so it is decoded
					// again at the same 50×50 size and put back into the shared cache.
					bitmap = AsyncImageLoader.loadImageFromUrlAction(imageUrl,50,50,1);  
					if (bitmap!=null) {
						AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap)); 
						appItem.img.setImageBitmap(bitmap);
					}
				}else {
					appItem.img.setImageBitmap(bitmap);
				}
			} else {
				// Clearing the tag means a pending callback for this view's previous URL no longer
				// matches it.
				appItem.img.setTag(null);
				appItem.img.setImageResource(R.drawable.nopic);
			}
		}
		return convertView;
	}

	public int getCount() {
		return workoutDetailList.size();
	}

	public Object getItem(int position) {
		return workoutDetailList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 释放当前页view与临近view以外的缓存图片
	 * 
	 * @param view
	 *        当前的view
	 */
	public void releaseDrawable(AdapterView view) {
		// The view passed in must be a RoundedRectLineListView, or the cast throws.
		RoundedRectLineListView gallery = (RoundedRectLineListView) view;
		int index = gallery.getFirstVisiblePosition() - 1;
		
		int lastIndex = gallery.getLastVisiblePosition() + 1;
		// The cache is kept for the visible rows plus one row on each side. For example, with
		// visible rows 5 to 8, rows 0–3 and rows 10 onward are released and rows 4–9 are kept.
		// Every released group must be non-empty, because get(0) is called on it.
		for (int i = 0; i < index; i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH + workoutDetailList.get(i).get(0).getImgUrl());
		}
		for (int i = lastIndex + 1; i < workoutDetailList.size(); i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH + workoutDetailList.get(i).get(0).getImgUrl());
		}
	}
	/**
	 * Only id 0 sets a title, message and buttons; for any other id the builder is shown with
	 * nothing set.
	 */
	public void createDialog(Context con, String msg, final View currenView, int id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(con);

		switch (id) {
			case 0:
				builder.setTitle("提示");
				builder.setMessage(msg);
				builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface mdialog, int whichButton) {
						
						// The tag of currenView must hold the row position as an Integer.
						int pos=(Integer)currenView.getTag();
						Log_WorkoutDetail log_WorkNoteDetail=workoutDetailList.get(pos).get(0);						
						Log_WorkNoteDetailDao log_WorkNoteDetailDao=new Log_WorkNoteDetailDao();
						// The store is updated first, by the logID and set of the group's first
						// entry, and only then is the group removed from the in-memory list and
						// the list redrawn.
						log_WorkNoteDetailDao.updateLog_WorkNoteDetailByset(log_WorkNoteDetail.getLogID(), log_WorkNoteDetail.getSet());					
						
						workoutDetailList.remove(pos);
						notifyDataSetChanged();

					}
				});
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}

				});

			break;

		}
		builder.create().show();
	}
}
