/*
 * Shows one row per exercise group, where each group is an inner list of detail records and its
 * first record supplies the name, amount and image. The body-part text comes from a second list
 * read at the same index, so both lists must stay the same length and order. A delete button,
 * visible only when flag is 1, opens a confirmation dialog that deletes the group through the DAO,
 * removes it from both lists and refreshes the view. Images load through AsyncImageLoader keyed by
 * file path, and releaseDrawable frees cached images for rows outside the visible range.
 */
package com.cyribex.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.dao.Log_WorkNoteDetailDao;
import com.cyribex.pojo.Log_WorkNoteDetail;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.RoundedRectLineListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 运动纪录 按组查看listitem view adapter
 */
public class CoureRecordAddListAdapter extends BaseAdapter {
    private Context activity;
    private ListView listView;
    /**
     * Outer list of groups: the adapter keeps the same list object the caller passes in, so
     * deletions here are seen by the caller and the caller's reloads are seen here.
     */
    ArrayList<ArrayList<Log_WorkNoteDetail>> workNoteDetailList;
    /**
     * A value of 1 shows each row's delete button; any other value hides it. It is read only in
     * getView and never changes after construction.
     */
    int flag;
    /**
     * Body-part names indexed by group position; getView calls get(position), so this list must be
     * at least as long as workNoteDetailList.
     */
    ArrayList<String> muscleList;


    public CoureRecordAddListAdapter(Context activity,
                                     ArrayList<ArrayList<Log_WorkNoteDetail>> workNoteDetailList, ArrayList<String> mmuscleList, ListView listView, int flag) {
        this.workNoteDetailList = workNoteDetailList;
        this.activity = activity;
        this.listView = listView;
        this.flag=flag;
        muscleList=mmuscleList;
    }

    /**
     * View holder stored in the row's tag so recycled rows skip the findViewById lookups.
     */
    class AppItem {
        ImageView img;// 训练动作图片
        TextView name;// 训练动作名
        TextView group;//组数
        TextView unite;//重量/次数/距离/时长
        TextView site;//训练部位
        Button listDelete;//删除本组数据
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppItem appItem;
        if (convertView == null) {
            appItem = new AppItem();
            convertView = LayoutInflater.from(activity).inflate(R.layout.course_record_add_listitem, null);
            appItem.img = (ImageView) convertView.findViewById(R.id.muscle_icon);
            appItem.name = (TextView) convertView.findViewById(R.id.exname);
            appItem.group = (TextView) convertView.findViewById(R.id.group);
            appItem.unite = (TextView) convertView.findViewById(R.id.unite);
            appItem.site= (TextView) convertView.findViewById(R.id.site);
            appItem.listDelete= (Button) convertView.findViewById(R.id.listDelete);
            convertView.setTag(appItem);
        } else {
            appItem = (AppItem) convertView.getTag();
        }
        ArrayList<Log_WorkNoteDetail> Log_WorkNoteDetailList = (ArrayList<Log_WorkNoteDetail>) getItem(position);
        // Only the first record fills the text and image; the group count is the list size, so a
        // group of 3 records shows "3组".
        if (Log_WorkNoteDetailList != null && Log_WorkNoteDetailList.size() > 0) {
            Log_WorkNoteDetail detail = Log_WorkNoteDetailList.get(0);
            appItem.name.setText(detail.getExerciseName());
            appItem.group.setText(Log_WorkNoteDetailList.size() + "组");

            // Picks one unit in order: isRM "1" shows weight and reps together; otherwise the
            // first non-empty of weight, reps, distance, duration. Example: weight "" and reps
            // "12" gives "12次".
            if (detail.getIsRM() != null && detail.getIsRM().equals("1"))
                appItem.unite.setText(detail.getWeight() + "千克，" + detail.getReps() + "次");
            else if (detail.getWeight() != null && !detail.getWeight().equals("")) {
                appItem.unite.setText(detail.getWeight() + "千克");
            } else if (detail.getReps() != null && !detail.getReps().equals("")) {
                appItem.unite.setText(detail.getReps() + "次");
            } else if (detail.getDistance() != null && !detail.getDistance().equals("")) {
                appItem.unite.setText(detail.getDistance() + "米");
            } else if (detail.getDuration() != null && !detail.getDuration().equals("")) {
                appItem.unite.setText(detail.getDuration() + "分钟");
            } else {
                appItem.unite.setText("");
            }
            appItem.site.setText(muscleList.get(position));
            // The row index is written to the tag on every bind because recycled views move
            // between positions; the dialog reads the tag at click time.
            appItem.listDelete.setTag(position);
            // INVISIBLE rather than GONE keeps the button's space, so row layout is the same in
            // both modes.
            if(flag==1)
            appItem.listDelete.setVisibility(View.VISIBLE);
            else
                appItem.listDelete.setVisibility(View.INVISIBLE);
            appItem.listDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createDialog(activity, "是否确定删除？", v, 0);
                }
            });
            String imgpath = detail.getImgUrl();
            if (imgpath != null && !imgpath.equals("")) {
                String imageUrl = FindImage.SDPATH + imgpath;
                // The URL tag lets the load callback find the view through
                // listView.findViewWithTag; if the view has since been rebound to another URL, the
                // lookup does not return it and no wrong image is set.
                appItem.img.setTag(imageUrl);
                Bitmap cacheImage = AsyncImageLoader.getMyAsyncImageLoader().loadDrawable(imageUrl, null, 60, 60, 1,
                        new AsyncImageLoader.ImageCallback() {
                            @Override
                            public void imageLoaded(Bitmap imageDrawable, ImageView img, String imageUrl) {
                                ImageView mImageView = (ImageView) listView.findViewWithTag(imageUrl);
                                if (mImageView != null) {
                                    mImageView.setImageBitmap(imageDrawable);
                                }
                            }
                        });

                // A null result shows the placeholder; the callback can replace it later through
                // the tag lookup.
                if (cacheImage == null) {
                    appItem.img.setImageResource(R.drawable.nopic);
                } else {
                    // A recycled bitmap can no longer be drawn, so the image is reloaded at once
                    // and a fresh SoftReference is put back in the shared cache under the same
                    // URL.
                    if (cacheImage.isRecycled()) {
                        cacheImage = AsyncImageLoader.loadImageFromUrlAction(imageUrl, 60, 60, 1);
                        if (cacheImage != null) {
                            AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(imageUrl, new SoftReference<Bitmap>(cacheImage));
                            appItem.img.setImageBitmap(cacheImage);
                        }
                    } else {
                        appItem.img.setImageBitmap(cacheImage);
                    }
                }

            } else {
                // Clearing the tag keeps a late callback for this view's previous URL from finding
                // it.
                appItem.img.setTag(null);
                appItem.img.setImageResource(R.drawable.nopic);
            }
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return workNoteDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return workNoteDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The view must be a RoundedRectLineListView, or the cast throws. One row on each side of the
     * visible range is kept. Example: visible rows 5..9 give firstPos 4 and lastPos 10, so rows
     * 0..3 and 11 onward are released. Every group must have a first record.
     */
    public void releaseDrawable(AdapterView view) {
        RoundedRectLineListView gallery = (RoundedRectLineListView) view;
        // 当前界面可见的第一个item位置
        int firstPos = gallery.getFirstVisiblePosition() - 1;
        // 当前界面可见的最后一个item位置
        int lastPos = gallery.getLastVisiblePosition() + 1;
        // 释放前面的图片引用
        for (int i = 0; i < firstPos; i++) {
            AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH + workNoteDetailList.get(i).get(0).getImgUrl());
        }
        // 释放后面的图片引用
        for (int i = lastPos + 1; i < workNoteDetailList.size(); i++) {
            AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH + workNoteDetailList.get(i).get(0).getImgUrl());
        }
    }
    /**
     * 删除本组记录
     */
    public void createDialog(Context con, String msg, final View v, int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        // Only id 0 adds a title, message and buttons; other ids show a bare dialog.
        switch (id) {
            case 0:
                builder.setTitle("提示");
                builder.setMessage(msg);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface mdialog, int whichButton) {//点击确定按钮事件
                                // Position comes from the button tag set in getView, so it matches
                                // the row as last bound.
                                int pos = (Integer) v.getTag();
                                // The DAO call uses the note and set of the group's first record, and
                                // the group leaves memory only after that call.
                                Log_WorkNoteDetail log_WorkNoteDetail = workNoteDetailList.get(pos).get(0);
                                Log_WorkNoteDetailDao log_WorkNoteDetailDao = new Log_WorkNoteDetailDao();
                                log_WorkNoteDetailDao.updateLog_WorkNoteDetailByset(log_WorkNoteDetail.getNoteID(), log_WorkNoteDetail.getSet());
                                workNoteDetailList.remove(pos);
                                // 训练部位列表与组列表一一对应，需同步删除
                                if (pos < muscleList.size()) {
                                    muscleList.remove(pos);
                                }
                                // Rebinds all rows, which also rewrites every button tag to the
                                // new, shifted positions.
                                notifyDataSetChanged();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {//添加返回按钮
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {//响应事件
                                dialog.dismiss();
                            }
                        });
                break;
        }
        builder.create().show();
    }
}
