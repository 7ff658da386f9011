/*
 * Shows one image of a list as a ViewPager page, decoded by the shared AsyncImageLoader at the
 * width and height given to newInstance, from a path under FindImage.SDPATH. newInstance stores
 * the list, position and size in fields and copies the path and size into the arguments.
 * onCreateView uses the fields and falls back to the arguments when the list field is null, as on
 * a fragment the system recreated. Unlike the gallery in ActionLibrary_c3, the path here has no
 * "mmm/" folder.
 */
package com.cyribex.course;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.pojo.Images;
import com.cyribex.utils.FindImage;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public final class ActionTestFragment extends Fragment implements View.OnClickListener {

	private static final String KEY_CONTENT = "TestFragment:Content";

	private static final String KEY_COLOR = "TestFragment:Color";

	/**
	 * Keys under which newInstance stores the image path, width and height, read back in
	 * onCreateView.
	 */
	private static final String KEY_URL = "TestFragment:url";

	private static final String KEY_WIDTH = "TestFragment:width";

	private static final String KEY_HEIGHT = "TestFragment:height";

	ImageView img;
	int flag = 0;
	RelativeLayout bottombar;
	ArrayList<String> imgPathLisTemp = new ArrayList<String>();
	Context con;
	ViewPager mPager;
	int height, width, pos;
	ArrayList<Images> ImagesList;
	Button pic_edit, pic_delete;
	View view;

	/**
	 * The list and position are kept in fields; the image path and size also go into the
	 * arguments, so a page the system recreates without them still shows its image.
	 */
	public static ActionTestFragment newInstance(Context con, ViewPager Pager, ArrayList<Images> mimage, int width,
			int height, int pos) {
		ActionTestFragment fragment = new ActionTestFragment();
		Bundle args = new Bundle();
		args.putString(KEY_URL, mimage.get(pos).getImageURL());
		args.putInt(KEY_WIDTH, width);
		args.putInt(KEY_HEIGHT, height);
		fragment.setArguments(args);
		fragment.mPager = Pager;
		fragment.con = con;
		fragment.ImagesList = mimage;
		fragment.width = width;
		fragment.height = height;
		fragment.pos = pos;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			savedInstanceState.containsKey(KEY_CONTENT);
		}
		ImageView img;
		// A recreated fragment starts with zero sizes, so they are restored from the arguments;
		// pos is then 0 but goes unused, because the path comes from KEY_URL.
		if (ImagesList == null && getArguments() != null) {
			width = getArguments().getInt(KEY_WIDTH);
			height = getArguments().getInt(KEY_HEIGHT);
		}
		final String imgUrl = FindImage.SDPATH + (ImagesList != null ? ImagesList.get(pos).getImageURL()
				: getArguments().getString(KEY_URL));
		view = getActivity().getLayoutInflater().inflate(R.layout.help_item, null);
		img = (ImageView) view.findViewById(R.id.img);
		if (imgUrl != null && !imgUrl.equals("")) {
			// The path serves as both the view tag and the cache key; the callback draws on
			// whichever view the loader passes back.
			img.setTag(imgUrl);
			/* 获得大图的Cache */
			Bitmap cachedImage = AsyncImageLoader.getMyAsyncImageLoader().loadDrawable(imgUrl, img, width, height, 1,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imageDrawable, ImageView imageView, String imageUrl) {
							if (imageView != null) {
								imageView.setImageBitmap(imageDrawable);
							}
						}
					});
			// With no cached bitmap a placeholder shows until the callback sets the decoded one; a
			// recycled bitmap is decoded again synchronously at this page's size and re-cached as
			// a soft reference under the same path.
			if (cachedImage == null) {
				img.setImageResource(R.drawable.nopic);
			}
			else if (cachedImage.isRecycled()) {
				Bitmap bmp = AsyncImageLoader.loadImageFromUrlAction(imgUrl, width, height, 1);
				if (bmp != null) {
					AsyncImageLoader.getMyAsyncImageLoader().imageCache.put(imgUrl, new SoftReference<Bitmap>(bmp));
					img.setImageBitmap(bmp);
				}
			}
			else {
				img.setImageBitmap(cachedImage);
			}
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
