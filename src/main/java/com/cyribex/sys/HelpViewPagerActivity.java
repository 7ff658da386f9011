/*
 * Builds the help pager. One indicator dot per picture goes into viewGroup. The pager inflates a
 * help_item page when it needs one and removes the page when it is destroyed, and every page
 * change refocuses the dots. Only the last page responds to a tap: it opens Setting_c3 and
 * finishes this screen.
 */
package com.cyribex.sys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyribex.R;
import com.cyribex.setting.Setting_c3;

/**
 * 帮助页：首次运行及登录页返回时显示，翻页浏览，点击最后一页进入登录页
 */
public class HelpViewPagerActivity extends Activity {
	static final int[] pics = { R.drawable.help1, R.drawable.help2, R.drawable.help3, R.drawable.help4, R.drawable.help5 };
	/**
	 * Holds one dot per picture, in the same order, so a page's index is also its dot's index.
	 */
	ImageView[] points = new ImageView[pics.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_viewpager);
		LanrariaApp.addOneActivity(this);
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		for (int i = 0; i < pics.length; i++) {
			points[i] = new ImageView(this);
			// Page 0 shows first, so its dot starts focused.
			points[i].setImageResource(i == 0 ? R.drawable.page_indicator_focused : R.drawable.page_indicator);
			viewGroup.addView(points[i]);
		}
		ViewPager guidePages = (ViewPager) findViewById(R.id.guidePages);
		guidePages.setAdapter(new PagerAdapter() {
			public int getCount() {
				return pics.length;
			}

			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so a view matches only
				// its own object.
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, final int position) {
				View v = LayoutInflater.from(HelpViewPagerActivity.this).inflate(R.layout.help_item, null);
				((ImageView) v.findViewById(R.id.img)).setImageResource(pics[position]);
				// With five pictures, for example, only position 4 gets the click listener.
				if (position == pics.length - 1) {
					v.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							startActivity(new Intent(HelpViewPagerActivity.this, Setting_c3.class));
							finish();
						}
					});
				}
				container.addView(v);
				return v;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		guidePages.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				for (int i = 0; i < points.length; i++) {
					// Selecting page 2, for example, focuses points[2] and resets the other four
					// dots.
					points[i].setImageResource(i == position ? R.drawable.page_indicator_focused : R.drawable.page_indicator);
				}
			}
		});
	}
}
