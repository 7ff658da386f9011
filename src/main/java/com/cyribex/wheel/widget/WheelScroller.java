package com.cyribex.wheel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * The turning that both wheels share, this package's WheelView and com.pelnemex.WheelView: the
 * current item, dragging and flinging (unless disabled), settling on the nearest item, and the
 * cues for their listeners. A cyclic wheel wraps around its ends. Each wheel supplies its items'
 * count and height, draws them, and tells its own listeners.
 */
public abstract class WheelScroller extends View {
	/** Settling time, in milliseconds */
	private static final int SCROLLING_DURATION = 400;
	/** Below this many pixels a scroll counts as finished */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	/** Pause between animation steps, about one frame */
	private static final int FRAME_DELAY = 16;
	private static final int DEF_VISIBLE_ITEMS = 5;

	protected static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	protected int currentItem = 0;
	protected int visibleItems = DEF_VISIBLE_ITEMS;
	protected boolean isCyclic = false;

	private boolean isScrollingPerformed;
	/** How far, in pixels, the items are moved down from their resting places */
	protected int scrollingOffset;
	private GestureDetector gestureDetector;
	protected Scroller scroller;
	protected int lastScrollY;

	public WheelScroller(Context context) {
		super(context);
		initScrolling(context);
	}

	public WheelScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrolling(context);
	}

	private void initScrolling(Context context) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	/** Whether the wheel has an adapter; without one it ignores touches. */
	protected abstract boolean hasAdapter();

	/** The adapter's item count, 0 without an adapter. */
	protected abstract int getItemsCount();

	/** The height of one row, in pixels. */
	protected abstract int getItemHeight();

	protected abstract void notifyChangingListeners(int oldValue, int newValue);

	protected abstract void notifyScrollingStarted();

	protected abstract void notifyScrollingFinished();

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
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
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
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	protected void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			notifyScrollingStarted();
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			notifyScrollingFinished();
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || !hasAdapter()) {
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
			int maxY = isCyclic ? 0x7FFFFFFF : getItemsCount() * itemHeight;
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
		int itemsCount = getItemsCount();
		if (itemsCount == 0) {
			return;
		}
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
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
		if (!hasAdapter()) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		int count = getItemsCount();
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

	protected void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessageDelayed(message, FRAME_DELAY);
	}

	protected void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/** Steps the fling, turn or settle animation about once a frame. */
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
