package net.sourceforge.simcpux;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Replacement for the WeChat sample's image helpers that the share code calls.
 */
public class Util {

	/** The bitmap as PNG bytes; the bitmap is recycled when needRecycle is set. */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}

	/**
	 * Decodes the image at path scaled to height x width: cropped to that shape from its middle
	 * when crop is set, else fitted inside it. Null when the file is no image.
	 */
	public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		double scaleY = options.outHeight / (double) height;
		double scaleX = options.outWidth / (double) width;
		double scale = crop ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(1, (int) scale);
		Bitmap decoded = BitmapFactory.decodeFile(path, options);
		if (decoded == null) {
			return null;
		}
		int newWidth = Math.max(1, (int) (options.outWidth / scale));
		int newHeight = Math.max(1, (int) (options.outHeight / scale));
		Bitmap scaled = Bitmap.createScaledBitmap(decoded, newWidth, newHeight, true);
		if (!crop) {
			return scaled;
		}
		int x = Math.max(0, (scaled.getWidth() - width) / 2);
		int y = Math.max(0, (scaled.getHeight() - height) / 2);
		return Bitmap.createBitmap(scaled, x, y, Math.min(width, scaled.getWidth()),
				Math.min(height, scaled.getHeight()));
	}
}
