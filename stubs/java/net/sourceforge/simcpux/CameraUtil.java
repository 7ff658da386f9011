package net.sourceforge.simcpux;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement for the WeChat sample's camera helper that the share code calls.
 */
public class CameraUtil {

	/**
	 * Saves the photo a camera or gallery result carries (its content address, or the "data"
	 * thumbnail) as a file in dir, and returns that file's path; null when the result holds none.
	 */
	public static String getResultPhotoPath(Context context, Intent data, String dir) {
		if (data == null) {
			return null;
		}
		File folder = new File(dir);
		folder.mkdirs();
		File file = new File(folder, System.currentTimeMillis() + ".jpg");
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				Uri uri = data.getData();
				if (uri != null) {
					InputStream in = context.getContentResolver().openInputStream(uri);
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					in.close();
				} else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
					((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
				} else {
					return null;
				}
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
