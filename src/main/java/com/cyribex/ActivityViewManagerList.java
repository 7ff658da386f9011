/*
 * A singleton that shows a child activity inside a RelativeLayout. It empties the layout, starts
 * the given activity class through the host ActivityGroup's LocalActivityManager under the given
 * id, and adds that activity's decor view so it fills the layout. Both public methods run exactly
 * the same steps.
 */
package com.cyribex;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ActivityViewManagerList {
	private static ActivityViewManagerList mInstance = new ActivityViewManagerList();

	private ActivityViewManagerList() {
	}

	public static ActivityViewManagerList getInstance() {
		return mInstance;
	}

	public void setupViews(Context context,Class<?> sactivityclasses,String sactivityids,RelativeLayout rl) {
		rl.removeAllViews();
		Intent intent = new Intent(context, sactivityclasses);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The context must be an ActivityGroup, or this cast throws ClassCastException. The id
		// string is the key under which LocalActivityManager tracks the embedded activity.
		View view = ((ActivityGroup) context).getLocalActivityManager().startActivity(sactivityids, intent).getDecorView();
		// LinearLayout params are set even though the parent is a RelativeLayout.
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		rl.addView(view);	
	}
	public void processViews(Context context,Class<?> sactivityclasses,String sactivityids,RelativeLayout rl) {
		rl.removeAllViews();
		Intent intent = new Intent(context, sactivityclasses);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		View view = ((ActivityGroup) context).getLocalActivityManager().startActivity(sactivityids, intent).getDecorView();
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		rl.addView(view);	
	}
}
