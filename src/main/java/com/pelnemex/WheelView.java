/*
 * Draws a vertical picker over a WheelAdapter's texts, while the inherited fields currentItem,
 * scrollingOffset, visibleItems and isCyclic decide which rows appear and where. onMeasure sizes
 * the width to the widest item text plus the label and gaps, and the height to visibleItems rows
 * of the default height. onDraw then splits the real height evenly among the rows and draws, in
 * order, the center band, the shifted item texts, the label and the fading shadows, so the shadows
 * lie over the texts. The protected notify methods pass an event to each registered listener,
 * iterating over a copy of the list.
 */
package com.pelnemex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cyribex.wheel.widget.WheelScroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker wheel over the text items of a WheelAdapter. It shows visibleItems rows, the
 * current item in the middle row in dark bold text with the label beside it, and the others in
 * grey fading out at the top and bottom. It turns as WheelScroller does. Changing listeners hear of
 * every change of the current item, from a drag or from setCurrentItem; scrolling listeners hear
 * when a drag starts and when the wheel has settled.
 */
public class WheelView extends WheelScroller {
	private static final int TEXT_SIZE = 20;

	private static final int ITEMS_TEXT_COLOR = 0xFF777777;
	private static final int VALUE_TEXT_COLOR = 0xFF000000;
	private static final int CENTER_COLOR = 0x2000A0FF;
	private static final int CENTER_LINE_COLOR = 0x8000A0FF;
	private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

	private WheelAdapter adapter = null;
	private String label;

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
		// Row height before layout is twice the text size, e.g. 20sp at a scaled density of 2
		// gives 40 px text and 80 px rows.
		defaultItemHeight = (int) (textSize * 2);
		// Half the text size; used beside the label and at both sides of the measured width.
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
		// Only a current item at or past the new count moves, e.g. item 30 with a new 0..23
		// adapter becomes 23; a null or empty adapter gives 0.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		// Reset so that no leftover scroll offset shifts the new items off the center row.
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

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** Row height: the rows share the view's height; before layout, twice the text size. */
	protected int getItemHeight() {
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// E.g. 300 px with no padding and 7 visible rows gives 42 px rows; Math.max keeps a height
		// smaller than the row count at 1 rather than 0.
		if (h > 0) {
			return Math.max(1, h / visibleItems);
		}
		return defaultItemHeight;
	}

	/** The item's text, cut to the adapter's maximum length. */
	private String getItemText(int index) {
		String text = adapter.getItem(index);
		int max = adapter.getMaximumLength();
		// A maximum of zero or less means no cut; ArrayWheelAdapter with length 3 shows "January"
		// as "Jan".
		if (text != null && max > 0 && text.length() > max) {
			text = text.substring(0, max);
		}
		return text;
	}

	private int getLabelWidth() {
		if (label == null || label.length() == 0) {
			return 0;
		}
		// Rounded up so the label is never clipped, plus one gap; no label takes no room at all.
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
			// onDraw may have shrunk the paints to fit short rows, so the full size is restored
			// before measuring, or the width would come out too narrow.
			setTextSizes(textSize);
			float maxText = 0;
			int count = adapter == null ? 0 : adapter.getItemsCount();
			// Every item is measured with the bold value paint, since any item may become the bold
			// current one; the cost grows with the item count.
			for (int i = 0; i < count; i++) {
				String text = getItemText(i);
				if (text != null) {
					maxText = Math.max(maxText, valuePaint.measureText(text));
				}
			}
			// Widest text, label width, a gap on each side and the padding; AT_MOST then caps it
			// at the offered size.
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
			// Uses the default row height whatever the text later shrinks to, e.g. 80 px rows
			// times 7 gives 560 px plus padding.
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
			// Short rows shrink the text to 60% of the row height, e.g. 42 px rows give 25.2 px
			// text in place of 40.
			setTextSizes(Math.min(textSize, itemHeight * 0.6f));
			Paint.FontMetrics fm = itemsPaint.getFontMetrics();
			// Ascent is negative, so this shifts the baseline to centre the glyphs on y, e.g.
			// ascent -30 and descent 8 give an offset of 11.
			float textOffset = -(fm.ascent + fm.descent) / 2;
			int labelWidth = getLabelWidth();
			float textRight = right - labelWidth;
			float textCenterX = (left + textRight) / 2;
			int count = adapter.getItemsCount();
			// One extra row above and below, e.g. 7 visible rows draw i from -4 to 4, so a row
			// sliding in during a scroll is already there; the clip hides what overflows.
			int half = visibleItems / 2 + 1;

			canvas.save();
			canvas.clipRect(left, top, right, bottom);
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (isCyclic) {
					// The double modulo keeps negative indexes in range: 24 items, currentItem 0
					// and i -2 give ((-2 % 24) + 24) % 24 = 22.
					index = ((index % count) + count) % count;
				} else if (index < 0 || index >= count) {
					continue;
				}
				String text = getItemText(index);
				if (text == null) {
					continue;
				}
				float y = centerY + i * itemHeight + scrollingOffset;
				// Bold goes to whichever row lies within half a row of the center after the
				// offset, so it switches midway through a scroll, not only once settled.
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

	protected boolean hasAdapter() {
		return adapter != null;
	}

	protected int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		// A copy, since a listener may add listeners while being told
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
