/*
 * Creates Android views and layouts in code. Each factory method builds a new widget with the
 * Context given to the constructor, applies the caller's layout parameters plus a few fixed
 * settings, and returns it without attaching it to any parent.
 */
package com.cyribex.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewUtils {
	/**
	 * Every factory method uses this as the Context for new views, so all widgets are tied to
	 * whatever Context built this helper.
	 */
	Context context;
	public ViewUtils(Context c)
	{
		this.context=c;
	}
	public LinearLayout createLinearLayout(int iOrientation,LinearLayout.LayoutParams layoutParams)
	{
		LinearLayout lay=new LinearLayout(context);
		lay.setLayoutParams(layoutParams);
		lay.setOrientation(iOrientation);
		return lay;
	}
	/**
	 * Same as the two-argument form, but id is a resource set as the layout's background.
	 */
	public LinearLayout createLinearLayout(int iOrientation,int id,LinearLayout.LayoutParams layoutParams)
	{
		LinearLayout lay=new LinearLayout(context);
		lay.setLayoutParams(layoutParams);
		lay.setOrientation(iOrientation);
		lay.setBackgroundResource(id);
		return lay;
	}
	/**
	 * Takes LinearLayout.LayoutParams, so the returned layout is sized for placement inside a
	 * LinearLayout parent.
	 */
	public RelativeLayout createRelativeLayout(LinearLayout.LayoutParams layoutParams)
	{
		RelativeLayout lay=new RelativeLayout(context);
		lay.setLayoutParams(layoutParams);
		return lay;
	}	
	public RelativeLayout createRelativeLayout(int id,LinearLayout.LayoutParams layoutParams)
	{
		RelativeLayout lay=new RelativeLayout(context);
		lay.setLayoutParams(layoutParams);
		lay.setBackgroundResource(id);
		return lay;
	}
	public Button createButton(String sText,LinearLayout.LayoutParams param)
	{
		Button btn=new Button(context);
		btn.setText(sText);
		btn.setLayoutParams(param);
		return btn;
	}
	/**
	 * icon becomes the background resource, and padding is 5 pixels on each side. textsize goes
	 * through setTextSize, which reads it in scaled pixels.
	 */
	public TextView createTextView(String sText,int icon,LinearLayout.LayoutParams paramtv,int color,int textsize,int gravity)
	{
		TextView tv=new TextView(context);
		tv.setText(sText);
		tv.setLayoutParams(paramtv);
		tv.setTextColor(color);
		tv.setPadding(5,5,5,5);
		tv.setTextSize(textsize);
		tv.setBackgroundResource(icon);
		tv.setGravity(gravity);
		return tv;
	}
	public TextView createTextView(String sText,RelativeLayout.LayoutParams lp2,int color,int textsize,int gravity)
	{
		TextView tv=new TextView(context);
		tv.setText(sText);
		tv.setLayoutParams(lp2);
		tv.setTextColor(color);
		tv.setPadding(5,5,5,5);
		tv.setTextSize(textsize);
		tv.setGravity(gravity);
		return tv;
	}
	/**
	 * Adds ALIGN_PARENT_RIGHT to the caller's own params object, so any other view later given the
	 * same object is right-aligned too.
	 */
	public Button createRefreshBtn(String sText,RelativeLayout.LayoutParams buttonRefreshtParam,int color,int textsize)
	{
		buttonRefreshtParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);     
		Button refreshBtn=new Button(context);
		refreshBtn.setText(sText);
		refreshBtn.setTextColor(color);
		refreshBtn.setPadding(5,5,5,5);
		refreshBtn.setTextSize(textsize);
		refreshBtn.setGravity(Gravity.CENTER);
		refreshBtn.setLayoutParams(buttonRefreshtParam);
		return refreshBtn;
	}
	public ImageView createImageView(int icon,RelativeLayout.LayoutParams paramtv)
	{
		ImageView img=new ImageView(context);
		img.setBackgroundResource(icon);
		img.setLayoutParams(paramtv);
		return img;
	}
	public ImageView createImageView(int icon,LinearLayout.LayoutParams paramtv)
	{
		ImageView img=new ImageView(context);
		img.setBackgroundResource(icon);
		img.setLayoutParams(paramtv);
		return img;
	}
	/**
	 * space sets only the vertical gap between rows. With STRETCH_COLUMN_WIDTH the columns widen
	 * to share the remaining width.
	 */
	public GridView createGridView(int space,int columns,LinearLayout.LayoutParams paramtv)
	{
		GridView grid=new GridView(context);
		grid.setLayoutParams(paramtv);
		grid.setVerticalSpacing(space);
		grid.setNumColumns(columns);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		return grid;
	}

}
