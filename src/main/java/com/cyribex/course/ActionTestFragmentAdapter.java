/*
 * Pager adapter that creates one ActionTestFragment per image, handing each the whole list, its
 * position, the pager and a target size. The page count is fixed at the list size when the adapter
 * is built, or 0 for a null list, and after that it changes only through setCount.
 */
package com.cyribex.course;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cyribex.pojo.Images;
import com.cyribex.pojo.Industry_FitnessExercise;

import java.util.ArrayList;

class ActionTestFragmentAdapter extends FragmentPagerAdapter {
	protected static final int[] color = new int[] { android.graphics.Color.BLACK, android.graphics.Color.WHITE,
			android.graphics.Color.BLUE, android.graphics.Color.GRAY, };
	private int mCount;
	ArrayList<Images> imgPath;
	Context contxt;
	int width, height;
	Industry_FitnessExercise exercise;
	int fromType;
	ViewPager mPager;

	public ActionTestFragmentAdapter(FragmentManager fm, ViewPager Pager, ArrayList<Images> mimgPath, Context contxt,
			int width, int height) {
		super(fm);
		this.mPager = Pager;
		this.imgPath = mimgPath;
		this.contxt = contxt;
		this.width = width;
		this.height = height;
		if (imgPath != null) {
			this.mCount = imgPath.size();
		}
	}

	@Override
	public Fragment getItem(int position) {
		Images images = imgPath.get(position);
		return ActionTestFragment.newInstance(contxt, mPager, imgPath, width, height, position);
	}

	@Override
	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		// Counts outside 1 to 10 are ignored, so 0 or 12 leave the count unchanged and trigger no
		// refresh.
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every existing page as gone after
		// notifyDataSetChanged, so all pages are rebuilt.
		return POSITION_NONE;
	}
}
