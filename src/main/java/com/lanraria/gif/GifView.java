package com.lanraria.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * GIF动画控件: decodes a GIF resource in the background (GifDecoder) and plays its frames in a loop,
 * each for its own delay, drawn at the size set by setShowDimension (else the GIF's own size).
 */
public class GifView extends View implements GifAction {

	/** WAIT_FINISH shows nothing until every frame is decoded; COVER shows the first frame at once. */
	public enum GifImageType {
		WAIT_FINISH, COVER
	}

	private GifDecoder decoder;
	/** Counts setGifImage calls, so reports of a replaced decoder can be told apart. */
	private volatile int generation;
	private GifImageType imageType = GifImageType.WAIT_FINISH;
	/** 当前显示的帧 */
	private GifFrame current;
	private int showWidth = -1, showHeight = -1;
	private final Rect rect = new Rect();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			current = current.nextFrame != null ? current.nextFrame : decoder.first;
			invalidate();
			handler.postDelayed(this, Math.max(current.delay, 20));
		}
	};

	public GifView(Context context) {
		super(context);
	}

	/** 设置GIF图片资源 */
	public void setGifImage(int resId) {
		handler.removeCallbacks(nextFrame);
		current = null;
		final int id = ++generation;
		decoder = new GifDecoder(getResources().openRawResource(resId), new GifAction() {
			@Override
			public void parseOk(boolean parseStatus, int frameIndex) {
				show(id, parseStatus, frameIndex);
			}
		});
		decoder.start();
	}

	/** 设置显示的宽高 */
	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
		requestLayout();
	}

	public void setGifImageType(GifImageType type) {
		imageType = type;
	}

	/** Called on the decoding thread; the frames are shown on the main thread. */
	@Override
	public void parseOk(final boolean parseStatus, final int frameIndex) {
		show(generation, parseStatus, frameIndex);
	}

	private void show(final int from, final boolean parseStatus, final int frameIndex) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!parseStatus || from != generation) {
					return;
				}
				if (frameIndex == 0 && imageType == GifImageType.COVER || frameIndex == -1) {
					current = decoder.first;
					requestLayout();
					invalidate();
				}
				if (frameIndex == -1 && decoder.getFrameCount() > 1) {
					handler.postDelayed(nextFrame, Math.max(current.delay, 20));
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = showWidth > 0 ? showWidth : current != null ? current.image.getWidth() : 0;
		int h = showHeight > 0 ? showHeight : current != null ? current.image.getHeight() : 0;
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (current == null) {
			return;
		}
		rect.set(0, 0, showWidth > 0 ? showWidth : current.image.getWidth(),
				showHeight > 0 ? showHeight : current.image.getHeight());
		canvas.drawBitmap(current.image, null, rect, null);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(nextFrame);
	}
}
