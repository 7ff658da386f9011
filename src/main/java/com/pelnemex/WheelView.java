package com.pelnemex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker wheel over the text items of a WheelAdapter. It shows visibleItems rows, the
 * current item in the middle row in dark bold text with the label beside it, and the others in
 * grey fading out at the top and bottom. Dragging moves the items, a fling keeps them going, and
 * when the wheel stops it settles on the nearest item. Changing listeners hear of every change of
 * the current item, from a drag or from setCurrentItem; scrolling listeners hear when a drag
 * starts and when the wheel has settled. A cyclic wheel wraps around its ends.
 */
public class WheelView extends View {
	/** Settling time, in milliseconds */
	private static final int SCROLLING_DURATION = 400;
	/** Below this many pixels a scroll counts as finished */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	/** Pause between animation steps, about one frame */
	private static final int FRAME_DELAY = 16;
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** Text size in sp; smaller rows shrink it */
	private static final int TEXT_SIZE = 20;

	private static final int ITEMS_TEXT_COLOR = 0xFF777777;
	private static final int VALUE_TEXT_COLOR = 0xFF000000;
	private static final int CENTER_COLOR = 0x2000A0FF;
	private static final int CENTER_LINE_COLOR = 0x8000A0FF;
	private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	private WheelAdapter adapter = null;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private String label;
	private boolean isCyclic = false;

	private TextPaint itemsPaint;
	private TextPaint valuePaint;
	private TextPaint labelPaint;
	private Paint centerPaint;
	private Paint centerLinePaint;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	private float textSize;
	private int defaultItemHeight;
	private int gap;

	private boolean isScrollingPerformed;
	/** How far, in pixels, the items are moved down from their resting places */
	private int scrollingOffset;
	private GestureDetector gestureDetector;
	private Scroller scroller;
	private int lastScrollY;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	private void initData(Context context) {
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE,
				context.getResources().getDisplayMetrics());
		defaultItemHeight = (int) (textSize * 2);
		gap = (int) (textSize / 2);

		itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemsPaint.setColor(ITEMS_TEXT_COLOR);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setColor(VALUE_TEXT_COLOR);
		valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		labelPaint = new TextPaint(valuePaint);
		labelPaint.setTextAlign(Paint.Align.LEFT);
		setTextSizes(textSize);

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

	private void setTextSizes(float size) {
		itemsPaint.setTextSize(size);
		valuePaint.setTextSize(size);
		labelPaint.setTextSize(size);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Sets the items. A current item past the end of the new items moves, without notice, to the
	 * last one.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	/** The text drawn right of the current item, e.g. "年". */
	public void setLabel(String newLabel) {
		if (label == null || !label.equals(newLabel)) {
			label = newLabel;
			requestLayout();
			invalidate();
		}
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
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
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

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		// A copy, since a listener may add listeners while being told
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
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

	/** Row height: the rows share the view's height; before layout, twice the text size. */
	private int getItemHeight() {
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (h > 0) {
			return Math.max(1, h / visibleItems);
		}
		return defaultItemHeight;
	}

	/** The item's text, cut to the adapter's maximum length. */
	private String getItemText(int index) {
		String text = adapter.getItem(index);
		int max = adapter.getMaximumLength();
		if (text != null && max > 0 && text.length() > max) {
			text = text.substring(0, max);
		}
		return text;
	}

	private int getLabelWidth() {
		if (label == null || label.length() == 0) {
			return 0;
		}
		return (int) Math.ceil(labelPaint.measureText(label)) + gap;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			setTextSizes(textSize);
			float maxText = 0;
			int count = adapter == null ? 0 : adapter.getItemsCount();
			for (int i = 0; i < count; i++) {
				String text = getItemText(i);
				if (text != null) {
					maxText = Math.max(maxText, valuePaint.measureText(text));
				}
			}
			width = (int) Math.ceil(maxText) + getLabelWidth() + 2 * gap
					+ getPaddingLeft() + getPaddingRight();
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = defaultItemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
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

		// the band of the current item
		canvas.drawRect(left, centerY - itemHeight / 2, right, centerY + itemHeight / 2, centerPaint);
		canvas.drawRect(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2 + 1, centerLinePaint);
		canvas.drawRect(left, centerY + itemHeight / 2 - 1, right, centerY + itemHeight / 2, centerLinePaint);

		if (adapter != null && adapter.getItemsCount() > 0) {
			setTextSizes(Math.min(textSize, itemHeight * 0.6f));
			Paint.FontMetrics fm = itemsPaint.getFontMetrics();
			float textOffset = -(fm.ascent + fm.descent) / 2;
			int labelWidth = getLabelWidth();
			float textRight = right - labelWidth;
			float textCenterX = (left + textRight) / 2;
			int count = adapter.getItemsCount();
			int half = visibleItems / 2 + 1;

			canvas.save();
			canvas.clipRect(left, top, right, bottom);
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (isCyclic) {
					index = ((index % count) + count) % count;
				} else if (index < 0 || index >= count) {
					continue;
				}
				String text = getItemText(index);
				if (text == null) {
					continue;
				}
				float y = centerY + i * itemHeight + scrollingOffset;
				boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
				canvas.drawText(text, textCenterX, y + textOffset, selected ? valuePaint : itemsPaint);
			}
			canvas.restore();

			if (labelWidth > 0) {
				canvas.drawText(label, textRight + gap / 2f, centerY + textOffset, labelPaint);
			}
		}

		// fading at the top and the bottom
		int shadowHeight = Math.min(itemHeight * 3 / 2, (bottom - top) / 2);
		topShadow.setBounds(0, top, getWidth(), top + shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, bottom - shadowHeight, getWidth(), bottom);
		bottomShadow.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || !isEnabled()) {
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
			int maxY = isCyclic ? 0x7FFFFFFF : adapter.getItemsCount() * itemHeight;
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
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		int itemsCount = adapter.getItemsCount();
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
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		int count = adapter.getItemsCount();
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

	/** Steps the fling or settle animation about once a frame. */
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
