package com.cyribex.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyribex.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel whose items are views from a WheelViewAdapter. It shows visibleItems rows with
 * the current item in the middle band, fading out at the top and bottom. It turns as WheelScroller
 * does, and can also be turned in code with scroll. Changing listeners hear of every change of the
 * current item; scrolling listeners hear when a turn starts and when the wheel has settled.
 */
public class WheelView extends WheelScroller {
	/** Row height in dp when the items have no height of their own */
	private static final int DEF_ITEM_HEIGHT = 50;

	private static final int CENTER_COLOR = 0x3000A0FF;
	private static final int CENTER_LINE_COLOR = 0x8000A0FF;
	private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

	private WheelViewAdapter viewAdapter;
	/** Holds the item views being drawn; it is never attached to the window */
	private LinearLayout itemsLayout;
	private List<View> recycledItems = new LinkedList<View>();
	/** Views shown at empty positions; they are not handed back to getItem */
	private List<View> emptyItems = new ArrayList<View>();
	private int defaultItemHeight = 0;
	private int defaultItemWidth = 0;

	private Paint centerPaint;
	private Paint centerLinePaint;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	private DataSetObserver dataObserver = new DataSetObserver() {
		public void onChanged() {
			itemsChanged();
		}

		public void onInvalidated() {
			itemsChanged();
		}
	};

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	private void initData(Context context) {
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		centerPaint = new Paint();
		centerPaint.setColor(CENTER_COLOR);
		centerLinePaint = new Paint();
		centerLinePaint.setColor(CENTER_LINE_COLOR);
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
	}

	/**
	 * Sets the adapter. A current item past the end of its items moves, without notice, to the
	 * last one.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		scrollingOffset = 0;
		itemsChanged();
	}

	private void itemsChanged() {
		itemsLayout.removeAllViews();
		recycledItems.clear();
		emptyItems.clear();
		defaultItemHeight = 0;
		defaultItemWidth = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * Turns the wheel by itemsToScroll items over time milliseconds, whether or not it is enabled
	 * for touch; a negative count turns it the other way. The scrolling listeners hear the start
	 * now and the finish once it has settled.
	 */
	public void scroll(int itemsToScroll, int time) {
		scroller.forceFinished(true);
		clearMessages();
		lastScrollY = 0;
		startScrolling();
		scroller.startScroll(0, 0, 0, itemsToScroll * getItemHeight() + scrollingOffset, time);
		setNextMessage(MESSAGE_SCROLL);
	}

	/** Height of the first item's view as measured by itself, or 50dp. */
	private int getDefaultItemHeight() {
		if (defaultItemHeight > 0) {
			return defaultItemHeight;
		}
		int h = 0;
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			View view = viewAdapter.getItem(0, null, itemsLayout);
			if (view != null) {
				int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				view.measure(unspecified, unspecified);
				h = view.getMeasuredHeight();
				defaultItemWidth = view.getMeasuredWidth();
			}
		}
		if (h <= 0) {
			h = (int) (DEF_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
		}
		defaultItemHeight = h;
		return h;
	}

	/** Row height: the rows share the view's height; before layout, the items' own height. */
	protected int getItemHeight() {
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (h > 0) {
			return Math.max(1, h / visibleItems);
		}
		return getDefaultItemHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int itemHeight = getDefaultItemHeight();

		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = Math.max(defaultItemWidth, itemHeight) + getPaddingLeft() + getPaddingRight();
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * The view for a position. Empty positions, outside the items of a wheel that is not cyclic,
	 * get the adapter's empty item or a blank view.
	 */
	private View getItemView(int index, int count) {
		if (isCyclic) {
			index = ((index % count) + count) % count;
		}
		View view;
		if (index >= 0 && index < count) {
			View convertView = recycledItems.isEmpty() ? null : recycledItems.remove(0);
			view = viewAdapter.getItem(index, convertView, itemsLayout);
			if (view != null) {
				return view;
			}
		} else {
			view = viewAdapter.getEmptyItem(null, itemsLayout);
		}
		if (view == null) {
			view = new View(getContext());
		}
		emptyItems.add(view);
		return view;
	}

	/** Lays out the rows from half a wheel above the current item to half a wheel below it. */
	private void buildItems(int width, int itemHeight, int half) {
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			View child = itemsLayout.getChildAt(i);
			if (!emptyItems.contains(child)) {
				recycledItems.add(child);
			}
		}
		itemsLayout.removeAllViews();
		emptyItems.clear();
		int count = viewAdapter.getItemsCount();
		for (int i = -half; i <= half; i++) {
			View view = getItemView(currentItem + i, count);
			itemsLayout.addView(view, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
		}
		int totalHeight = itemHeight * (2 * half + 1);
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));
		itemsLayout.layout(0, 0, width, totalHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		int top = getPaddingTop();
		int bottom = getHeight() - getPaddingBottom();
		int centerY = (top + bottom) / 2;

		if (viewAdapter != null && viewAdapter.getItemsCount() > 0 && right > left) {
			int half = visibleItems / 2 + 1;
			buildItems(right - left, itemHeight, half);
			canvas.save();
			canvas.clipRect(left, top, right, bottom);
			canvas.translate(left, centerY - itemHeight / 2 - half * itemHeight + scrollingOffset);
			itemsLayout.draw(canvas);
			canvas.restore();
		}

		// the band of the current item
		canvas.drawRect(left, centerY - itemHeight / 2, right, centerY + itemHeight / 2, centerPaint);
		canvas.drawRect(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2 + 1, centerLinePaint);
		canvas.drawRect(left, centerY + itemHeight / 2 - 1, right, centerY + itemHeight / 2, centerLinePaint);

		// fading at the top and the bottom
		int shadowHeight = Math.min(itemHeight, (bottom - top) / 2);
		topShadow.setBounds(0, top, getWidth(), top + shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, bottom - shadowHeight, getWidth(), bottom);
		bottomShadow.draw(canvas);
	}

	protected boolean hasAdapter() {
		return viewAdapter != null;
	}

	protected int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	protected void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
			listener.onScrollingStarted(this);
		}
	}

	protected void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
			listener.onScrollingFinished(this);
		}
	}
}
