/*
 * Shows one exercise received as the "exercise" intent extra: its name, description, main and
 * auxiliary muscles, equipment and category, with muscle and equipment ids turned into names
 * through their DAOs. The exercise's level string becomes an id list for ImagesDao, and the
 * returned images fill a Gallery whose row of dot indicators is rebuilt on each selection. Tapping
 * an image opens MyactionViewpagerActivity_detail with the whole list and the tapped index.
 * onResume attaches the gallery adapter and sets the play button's label and target from shopID.
 * Images are loaded and released through the shared AsyncImageLoader, keyed by their full storage
 * path, and onDestroy releases all of them.
 */
package com.cyribex.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.Industry_EquipmentDao;
import com.cyribex.dao.Industry_MuscleDao;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.Industry_Equipment;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_Muscle;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.MyStatic;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 动作库(实景库)
 * 
 * @ClassName: ActionLibrary_c3
 */
public class ActionLibrary_c3 extends Activity {
	Industry_FitnessExercise exercise;
	Gallery gallery;
	/**
	 * Unfocused and focused indicator dots, loaded once in onCreate and shared by every dot view.
	 */
	Drawable point, pointfocus;
	/**
	 * Image records for this exercise; their count sizes the gallery, the indicator row and the
	 * release loops, so the list must be set before onResume attaches the adapter.
	 */
	ArrayList<Images> imagesList;
	ActionTestFragmentAdapter mAdapter;
	int pageSelected;
	Button allscreen;
	LinearLayout del;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_library_c3);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		Intent intent = getIntent();
		// The rest of onCreate dereferences this exercise without a null check, so the starting
		// intent has to carry one.
		exercise = (Industry_FitnessExercise) intent.getParcelableExtra("exercise");
		/* 控件初始化 */
		TextView textTitle = (TextView) findViewById(R.id.tvTitle);
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		textTitle.setText(exercise.getName());
		TextView actionDetail_tv = (TextView) findViewById(R.id.actionDetail_tv);
		actionDetail_tv.setText(exercise.getDescription());
		/* 动作名称,主要肌肉,辅助肌肉,辅助器材 */
		TextView muscleMain = (TextView) findViewById(R.id.muscleMain);// 主要肌肉
		TextView muscleFrom = (TextView) findViewById(R.id.muscleFrom);// 辅助肌肉
		TextView equipment = (TextView) findViewById(R.id.equipment);// 辅助器材
		TextView type = (TextView) findViewById(R.id.type);// 动作分类
		// Going by the lookups below, index2 is used as the main muscle id, index3 as a comma list
		// of auxiliary muscle ids and index4 as the equipment id.
		String muscleMainId = exercise.getIndex2();
		String muscleFromId = exercise.getIndex3();
		String equipmentId = exercise.getIndex4();
		Industry_MuscleDao mDao = new Industry_MuscleDao();
		Industry_Muscle muscleMainName = mDao.getIndustry_MuscleById(muscleMainId);
		StringBuffer muscleFroms = new StringBuffer();
		if (muscleFromId != null && !muscleFromId.equals("")) {
			String[] muscleFromsId = muscleFromId.split(",");
			if (muscleFromsId.length > 0) {
				// Ids with no matching muscle are skipped, and each name that is found is followed
				// by a comma, so names A and B build "A,B,".
				for (int i = 0; i < muscleFromsId.length; i++) {
					Industry_Muscle muscleFromName = mDao.getIndustry_MuscleById(muscleFromsId[i]);
					if (muscleFromName != null && !muscleFromName.equals("")) {
						muscleFroms = muscleFroms.append(muscleFromName.getName()).append(",");
					}
				}
			}
		}
		// 辅助器材
		Industry_EquipmentDao eDao = new Industry_EquipmentDao();
		Industry_Equipment equipmentName = eDao.getEquipmentById(equipmentId);
		muscleMain.setText(muscleMainName.getName());
		if (muscleFroms != null && !muscleFroms.toString().equals("")) {
			// Drops the trailing comma, so "A,B," shows as "A,B"; when no names were found the
			// field is cleared instead.
			muscleFrom.setText(muscleFroms.toString().substring(0, muscleFroms.toString().length() - 1));
		}
		else {
			muscleFrom.setText("");
		}
		if (equipmentName.getName() != null) {
			// A name containing "-1" is shown as its text after the first colon, so "-1:Mat" shows
			// "Mat".
			if (equipmentName.getName().contains("-1")) {
				String[] eq = equipmentName.getName().split(":");
				equipment.setText(eq[1]);
			}
			else {
				equipment.setText(equipmentName.getName());
			}
		}
		else {
			equipment.setText("");
		}
		type.setText(exercise.getIndex5());
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		allscreen = (Button) findViewById(R.id.allscreen);
		allscreen.setTag(exercise);
		// level is split on commas and rebuilt as a quoted, parenthesised list for the image
		// query: "a,b" becomes "('a','b')", and an empty level gives "('')".
		String[] cache = exercise.getLevel().split(",");
		if (cache != null && !cache.equals("")) {
			StringBuffer sb = new StringBuffer();
			sb.append("(");
			for (int i = 0; i < cache.length; i++) {
				String father = cache[i];
				sb.append("'" + father + "'");
				if (i != cache.length - 1) {
					sb.append(",");
				}
				else {
					sb.append(")");
				}
			}
			ImagesDao imagesdao = new ImagesDao();
			/* 从本地数据库获取图片名称地址 */
			imagesList = imagesdao.getExerciseImage(sb.toString());
			// The gallery, the dots and the listeners are set up only inside this block, and
			// onResume and onDestroy rely on the gallery and imagesList it sets.
			gallery = (Gallery) findViewById(R.id.mygallery);
			point = getResources().getDrawable(R.drawable.page_indicator_black);
			pointfocus = getResources().getDrawable(R.drawable.page_indicator_focused_black);
			del = (LinearLayout) findViewById(R.id.dellinear);
			// Adds one plain dot per image so the row is filled before the gallery reports its
			// first selection.
			initDel();
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				int i;
				ImageView im = null;

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// Frees cached bitmaps that lie outside the area around the visible items
					// before the dots are rebuilt.
					galleryadapter adapter = (galleryadapter) arg0.getAdapter();
					adapter.releaseDrawable(gallery);
					del.removeAllViews();
					// Recreates every dot as a 10x10 view with 10-unit side margins, giving only
					// the dot at the selected position the focused drawable.
					for (i = 0; i < imagesList.size(); i++) {
						im = new ImageView(ActionLibrary_c3.this);
						if (i == arg2) {
							im.setImageDrawable(pointfocus);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
							lp.setMargins(10, 0, 10, 0);
							im.setLayoutParams(lp);
							del.removeView(im);
							del.addView(im);
						}
						else {
							im.setImageDrawable(point);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
							lp.setMargins(10, 0, 10, 0);
							im.setLayoutParams(lp);
							del.removeView(im);
							del.addView(im);
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// Passes the full image list and the tapped index so the detail screen can
					// open at that image.
					Intent intent = new Intent(ActionLibrary_c3.this, MyactionViewpagerActivity_detail.class);
					intent.putExtra("imgPathList", imagesList);
					intent.putExtra("arg2", arg2);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter is attached on every resume, so the gallery rebuilds all of its item views
		// from imagesList.
		gallery.setAdapter(new galleryadapter(this));
		// shopID is either a full http(s) URL, which opens the web player, or a path under
		// FindImage.lanrariaImgs. If that local file is missing, flog "1" tells AllScreenPlay to use
		// its remote address. If the file exists, AllScreenPlay plays it locally.
		String address = exercise.getShopID();
		if (address.startsWith("http://") || address.startsWith("https://")) {
			allscreen.setText("前往播放");
			allscreen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ActionLibrary_c3.this, WebVideoPlay.class);
					intent.putExtra("url", exercise.getShopID());
					startActivity(intent);
				}
			});
		}
		else {
			// The local file is checked again on every resume, so a file that appears while
			// another screen is in front switches the button to local playback when the user
			// returns.
			String path = FindImage.lanrariaImgs + address;
			File videoFile = new File(path);
			if (!videoFile.exists()) {
				allscreen.setText("播放视频");
				allscreen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ActionLibrary_c3.this, AllScreenPlay.class);
						intent.putExtra("exercise", exercise);
						intent.putExtra("flog", "1");
						startActivity(intent);
					}
				});
			}
			else {
				allscreen.setText("视频播放");
				allscreen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ActionLibrary_c3.this, AllScreenPlay.class);
						intent.putExtra("exercise", exercise);
						startActivity(intent);
					}
				});
			}
		}
	}

	private void changePlay(Industry_FitnessExercise exercise) {
	}

	/**
	 * Fills the indicator row with one unfocused dot per image, using default layout params;
	 * onItemSelected later replaces them with sized dots.
	 */
	void initDel() {
		for (int i = 0; i < imagesList.size(); i++) {
			ImageView im = new ImageView(ActionLibrary_c3.this);
			im.setImageDrawable(point);
			del.removeView(im);
			del.addView(im);
		}
	}

	/**
	 * Wraps a bitmap in an ImageView with a fixed 405x246 pixel size.
	 */
	public View addImage(Bitmap d) {
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(new LinearLayout.LayoutParams(405, 246));
		iv.setImageBitmap(d);
		return iv;
	}

	/**
	 * Gallery adapter over imagesList; it inflates a new item view on each call and looks images
	 * up under FindImage.SDPATH plus "mmm/".
	 */
	class galleryadapter extends BaseAdapter {
		private Context mContext;

		public galleryadapter(Context con) {
			mContext = con;
		}

		@Override
		public int getCount() {
			return imagesList.size();
		}

		@Override
		public Object getItem(int position) {
			return imagesList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			View v = LayoutInflater.from(mContext).inflate(R.layout.help_item, null);
			imageView = (ImageView) v.findViewById(R.id.img);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The full path is also the cache key and the view tag, and matches the keys that
			// releaseDrawable and onDestroy build.
			String imgUrl = FindImage.SDPATH + "mmm/" + imagesList.get(position).getImageURL();
			if (imgUrl != null && !imgUrl.equals("")) {
				imageView.setTag(imgUrl);
				Bitmap cacheImage = AsyncImageLoader.getMyAsyncImageLoader().loadDrawable(imgUrl, imageView, 250, 250, 1,
						new AsyncImageLoader.ImageCallback() {
							@Override
							public void imageLoaded(Bitmap imageDrawable, ImageView imageView, String imageUrl) {
								// The view is found again by its tag, so if the gallery no longer
								// holds a view with that tag when the bitmap arrives, the lookup
								// returns null and nothing is set.
								ImageView imageViewByTag = (ImageView) gallery.findViewWithTag(imageUrl);
								if (imageViewByTag != null) {
									imageViewByTag.setImageBitmap(imageDrawable);
								}
							}
						});
				// A null result means nothing is cached yet, so a placeholder shows until the
				// callback delivers the bitmap; a recycled cached bitmap is decoded again
				// synchronously at 250x250 and put back into the cache under the same key.
				if (cacheImage == null) {
					imageView.setImageResource(R.drawable.nopic);
				}
				else if (cacheImage.isRecycled()) {
					Bitmap bmp = AsyncImageLoader.loadImageFromUrlAction(imgUrl, 250, 250, 1);
					if (bmp != null) {
						AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(imgUrl, new SoftReference<Bitmap>(bmp));
						imageView.setImageBitmap(bmp);
					}
				}
				else {
					imageView.setImageBitmap(cacheImage);
				}
			}
			return v;
		}

		public void releaseDrawable(AdapterView view) {
			Gallery gallery = (Gallery) view;
			// Keeps the visible range widened by one on each side and releases the rest: with
			// positions 3 to 5 visible, start is 2 and end is 6, so 0 and 1 and everything from 7
			// on are released.
			int start = gallery.getFirstVisiblePosition() - 1;
			int end = gallery.getLastVisiblePosition() + 1;
			for (int i = 0; i < start; i++) {
				AsyncImageLoader.getMyAsyncImageLoader().releaseImage(
						FindImage.SDPATH + "mmm/" + imagesList.get(i).getImageURL());
			}
			for (int i = end + 1; i < imagesList.size(); i++) {
				AsyncImageLoader.getMyAsyncImageLoader().releaseImage(
						FindImage.SDPATH + "mmm/" + imagesList.get(i).getImageURL());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases every image this screen may have cached, using the same path keys as getView.
		for (int i = 0; i < imagesList.size(); i++) {
			AsyncImageLoader.getMyAsyncImageLoader().releaseImage(
					FindImage.SDPATH + "mmm/" + imagesList.get(i).getImageURL());
		}
		exercise = null;
	}
}
