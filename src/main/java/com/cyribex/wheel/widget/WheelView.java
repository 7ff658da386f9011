package com.cyribex.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cyribex.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel whose items are views from a WheelViewAdapter. It shows visibleItems rows with
 * the current item in the middle band, fading out at the top and bottom. It can be dragged and
 * flung (unless disabled) or turned in code with scroll; when it stops it settles on the nearest
 * item. Changing listeners hear of every change of the current item; scrolling listeners hear
 * when a turn starts and when the wheel has settled. A cyclic wheel wraps around its ends.
 */
public class WheelView extends View {
	/** Settling time, in milliseconds */
	private static final int SCROLLING_DURATION = 400;
	/** Below this many pixels a scroll counts as finished */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	/** Pause between animation steps, about one frame */
	private static final int FRAME_DELAY = 16;
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** Row height in dp when the items have no height of their own */
	private static final int DEF_ITEM_HEIGHT = 50;

	private static final int CENTER_COLOR = 0x3000A0FF;
	private static final int CENTER_LINE_COLOR = 0x8000A0FF;
	private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean isCyclic = false;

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

	private boolean isScrollingPerformed;
	/** How far, in pixels, the items are moved down from their resting places */
	private int scrollingOffset;
	private GestureDetector gestureDetector;
	private Scroller scroller;
	private int lastScrollY;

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
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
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

	/** How many rows the wheel shows; its wrap_content height follows. */
	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index the current item and tells the changing listeners if it differs. An index out of
	 * range wraps round on a cyclic wheel and is ignored otherwise, as it is with no items.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else {
				return;
			}
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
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

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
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
	private int getItemHeight() {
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

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if ((!handled && action == MotionEvent.ACTION_UP) || action == MotionEvent.ACTION_CANCEL) {
			justify();
		}
		return true;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		public boolean onDown(MotionEvent e) {
			// A touch stops a running fling or settle where it is.
			if (isScrollingPerformed) {
				scroller.forceFinished(true);
				clearMessages();
			}
			return true;
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			doScroll((int) -distanceY);
			return true;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			int itemHeight = getItemHeight();
			lastScrollY = currentItem * itemHeight + scrollingOffset;
			int maxY = isCyclic ? 0x7FFFFFFF : viewAdapter.getItemsCount() * itemHeight;
			int minY = isCyclic ? -maxY : 0;
			scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
			setNextMessage(MESSAGE_SCROLL);
			return true;
		}
	};

	/**
	 * Moves the items down by delta pixels (up when negative). Every whole row passed changes the
	 * current item; a wheel that is not cyclic stops at its first and last items.
	 */
	private void doScroll(int delta) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		int itemsCount = viewAdapter.getItemsCount();
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		if (isCyclic) {
			pos = ((pos % itemsCount) + itemsCount) % itemsCount;
		} else if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= itemsCount) {
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
		}
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset - count * itemHeight;
		invalidate();
	}

	/** Settles on the row nearest the middle, then reports the end of scrolling. */
	private void justify() {
		if (viewAdapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		int count = viewAdapter.getItemsCount();
		boolean canMove = isCyclic || (offset > 0 ? currentItem > 0 : currentItem < count - 1);
		if (canMove && Math.abs(offset) > itemHeight / 2) {
			offset += offset < 0 ? itemHeight : -itemHeight;
		}
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			if (offset != 0) {
				doScroll(-offset);
			}
			finishScrolling();
		}
	}

	private void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessageDelayed(message, FRAME_DELAY);
	}

	private void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/** Steps the turn or settle animation about once a frame. */
	private Handler animationHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			// the last pixel is not worth another frame
			if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				animationHandler.sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
			} else if (msg.what == MESSAGE_SCROLL) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};
}
