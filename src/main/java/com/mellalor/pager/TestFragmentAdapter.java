/*
 * Builds TestFragment pages from two lists read at the same index: image entries and their
 * user-image records. The count starts at the record list's size and setCount accepts only 1 to
 * 10. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged treats every page as
 * changed.
 */
package com.mellalor.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cyribex.pojo.Images;
import com.cyribex.pojo.User_images;

import java.util.ArrayList;

class TestFragmentAdapter extends FragmentPagerAdapter {
	protected static final int[] color = { android.graphics.Color.BLACK, android.graphics.Color.WHITE, android.graphics.Color.BLUE, android.graphics.Color.GRAY };
	ViewPager mPager;
	ArrayList<User_images> userImagesList;
	ArrayList<Images> imgPathList;
	ViewpagerActivity contxt;
	String MemberCode;
	public TestFragmentAdapter(FragmentManager fm,ViewPager Pager,ArrayList<User_images> userImagesListTemp ,ArrayList<Images> imgPathList,ViewpagerActivity contxt,String MemberCode) {
		super(fm);
		this.mPager = Pager;
		this.userImagesList=userImagesListTemp;
		this.imgPathList=imgPathList;
		this.contxt=contxt;
		this.MemberCode=MemberCode;
		if(userImagesListTemp!=null){
			mCount = userImagesListTemp.size();
		}
	}

	private int mCount = 0;

	@Override
	public Fragment getItem(int position) {
		// Both lists must be at least as long as the count. A null image entry yields a page with
		// an empty url and no record.
		Images image=imgPathList.get(position);
		if(image==null){
			return TestFragment.newInstance("",mPager,null,contxt,image,MemberCode);
		}
		else
		{
			if(position==0)
			{
				User_images user_images = userImagesList.get(0);
			}else{
				User_images user_images = userImagesList.get(position-1);
			}
			return TestFragment.newInstance(image.getImageURL(),mPager,userImagesList.get(position),contxt,image,MemberCode);
		}
	}

	@Override
	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		// Counts outside 1 to 10 are ignored, so the count and the pages stay unchanged.
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
}
