// Stand-in for CirclePageIndicatorAction, the action pager's indicator that the app's copy of the
// ViewPagerIndicator library held beside CirclePageIndicator (not in the served library): the served
// CirclePageIndicator that, when a page is selected, also shows that page's number and description
// on MyactionViewpagerActivity_detail.
package com.viewpagerindicator;

import android.content.Context;

import com.cyribex.course.MyactionViewpagerActivity_detail;

public class CirclePageIndicatorAction extends CirclePageIndicator {

	public CirclePageIndicatorAction(Context context) {
		super(context);
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		MyactionViewpagerActivity_detail activity = (MyactionViewpagerActivity_detail) getContext();
		activity.currentPage = position;
		activity.pagesNv.setText((position + 1) + "/" + MyactionViewpagerActivity_detail.imgPathList.size());
		activity.describe.setText(MyactionViewpagerActivity_detail.imgPathList.get(position).getDescription());
	}
}
