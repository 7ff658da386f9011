/*
 * Gathers static helpers for pictures and files on external storage: decoding bitmaps under a
 * pixel budget or at a fixed downsampling, scaling and rotating them, turning them into PNG bytes,
 * and writing them or raw streams to disk. The size-limited decoders measure the image in a
 * bounds-only pass, pass the result through computeSampleSize, then decode for real. The save
 * methods build their folder from getPath, which reads LanrariaApp.username on each call, and use
 * bitmapToBytes to estimate size before writing. createPDF builds an A4 training record from a
 * Log_Workout and its detail rows loaded through the DAOs, writes it under the user's printFile
 * folder, and deletes the file if building fails.
 */
package com.cyribex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.os.Environment;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Log_WorkoutDetailDao;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.pojo.Log_WorkoutDetail;
import com.cyribex.sys.LanrariaApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindImage {

	private static final int OUTPUT_BYTE_ARRAY_INITIAL_SIZE = 4096;

	/**
	 * Resolved once when the class loads and ends with a separator, so every other path field and
	 * getPath can append names directly.
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator;

	/**
	 * Root of the shared image folders; the three paths below add subfolders with trailing slashes
	 * so file names can be concatenated onto them.
	 */
	public static String lanrariaImgs = SDPATH + "lanraria_images";
	public static String foodPath = lanrariaImgs + "/"+"foodImg/";
	public static String actionPlayPath = lanrariaImgs + "/"+"ex_images/";
	public static String showPicturePath = lanrariaImgs + "/"+"show_picture/";
	public static String tempFile="/sdcard/img/";

	public static String getPath() {
		// Each user's files live under a directory named after LanrariaApp.username, which is read at
		// call time.
		String path = SDPATH + LanrariaApp.username + "/";
		return path;
	}

	/**
	 * 获取opt的bitmap
	 * 
	 * @param imageName
	 * @return
	 */
	public static Bitmap getCategoryBitmap(String imageName) {
		Bitmap bm = null;
		Options options = new Options();
		options.inJustDecodeBounds = true;
		options = new Options();
		options.inJustDecodeBounds = true;
		// First pass: with inJustDecodeBounds set, decodeFile fills only outWidth and outHeight
		// and allocates no pixels, so the size is measured cheaply.
		BitmapFactory.decodeFile(SDPATH + "lanraria_images/category/" + imageName,
				options);
		// A minimum side of -1 turns that limit off, leaving only the 384000-pixel budget; see
		// computeInitialSampleSize for a worked example.
		options.inSampleSize = computeSampleSize(options, -1, 384000);
		options.inJustDecodeBounds = false;
		try {
			// Second pass decodes the pixels at the chosen sample size; a missing or undecodable
			// file also yields null.
			bm = BitmapFactory.decodeFile(SDPATH
					+ "lanraria_images/category/" + imageName, options);
		} catch (OutOfMemoryError e) {
			// 内存不足时返回 null
		}
		return bm;

	}

	/**
	 * 获取opt的bitmap
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getBitmap(String url) {
		Bitmap bm = null;
		Options options = new Options();
		options.inJustDecodeBounds = true;
		options = new Options();
		options.inJustDecodeBounds = true;
		// Same two-pass decode as getCategoryBitmap, but on any path the caller gives.
		BitmapFactory.decodeFile(url, options);
     
		options.inSampleSize = computeSampleSize(options, -1, 384000);
		options.inJustDecodeBounds = false;
		try {
			bm = BitmapFactory.decodeFile(url, options);
		} catch (OutOfMemoryError e) {
			// 内存不足时返回 null
		}
		return bm;

	}

	/**
	 * 获取动作动画的bitmap
	 * 
	 * @param url图片路径
	 * @return
	 */
	public static Bitmap getActionBitmap(String url) {
		Bitmap bm = null;
		Options options = new Options();
		options.inJustDecodeBounds = true;
		options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, options);
		// A fixed sample size of 2 halves width and height, so a quarter of the pixels are kept,
		// whatever the measured bounds.
		options.inSampleSize = 2;
		options.inJustDecodeBounds = false;
		try {
			bm = BitmapFactory.decodeFile(url, options);
		} catch (OutOfMemoryError e) {
			// 内存不足时返回 null
		}
		return bm;

	}

	/*
	 * 更具动作路径获得图片
	 */
	public static Bitmap loadImageFromUrl(String url) {
		Bitmap bm = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		// One-pass decode at half width and height; unlike getActionBitmap, an OutOfMemoryError is
		// not caught here and reaches the caller.
		bm = BitmapFactory.decodeFile(url, options);
		return bm;
	}

	/**
	 * 等比例缩放
	 * 
	 * @param bitmap
	 * @param newWidth
	 * @return
	 */
	public static Bitmap ResizeBitmap(Bitmap bitmap, int newWidth)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Height follows the width ratio to keep the aspect: an 800×600 bitmap with newWidth 400
		// gives temp 0.75, newHeight 300 and both scales 0.5.
		float temp = ((float) height) / ((float) width);
		int newHeight = (int) ((newWidth) * temp);
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		// createBitmap can hand back the same instance, and only a new bitmap lets the source be
		// recycled; either way the caller must use the returned bitmap and not the one passed in.
		if (bitmap != resizedBitmap) {
			bitmap.recycle();
			System.gc();
			bitmap = resizedBitmap;
		}

		return bitmap;
	}
	
	/**
	 * 等比例缩放
	 * @param bitmap
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h)
    {
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;
        // Each ratio says how much that side must shrink, and the larger one decides, so the
        // result fits inside w×h. For 800×600 into 400×400, scaleW 2 beats scaleH 1.5, giving
        // 400×300.
        float scaleW=((float)width)/((float)newWidth);
        float scaleH=((float)height)/((float)newHeight);
        Bitmap resizedBitmap=null;
        if(scaleW>=scaleH)
        {
            resizedBitmap = Bitmap.createScaledBitmap(BitmapOrg, newWidth, (int)(height/scaleW),true);
        }
        else
        {
            // Height is the limiting side here: width is divided by the same factor and height is
            // set to h exactly.
            resizedBitmap = Bitmap.createScaledBitmap(BitmapOrg, (int)(width/scaleH), newHeight, true);
        }
        

        // The input bitmap is not recycled, so the caller still owns both bitmaps.
        return resizedBitmap;
    }

	public static int computeSampleSize(Options options, int minSideLength,
			int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// Small sizes round up to a power of two, so 3 becomes 4 and 6 becomes 8; larger ones
		// round up to a multiple of 8, so 10 becomes (10+7)/8*8 = 16.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	private static int computeInitialSampleSize(Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// lowerBound is the smallest factor that brings w*h under the pixel budget. A 4000×3000
		// image with 384000 gives sqrt(31.25) ≈ 5.59, ceiled to 6, which computeSampleSize then
		// rounds to 8.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		// upperBound is the largest factor that keeps both sides at least minSideLength; with -1
		// it is capped at 128.
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		// When the two limits conflict, the pixel budget wins.
		if (upperBound < lowerBound) {
			return lowerBound;
		}

		// With both limits off there is no downsampling. With only the pixel limit the lower bound
		// is used; otherwise the side limit's factor is used.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	public static Bitmap readRourceBitMap(Context context, int id) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 takes two bytes per pixel instead of four, and sample size 2 quarters the pixel
		// count, so the decode needs about an eighth of the memory of a full ARGB_8888 decode.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inSampleSize = 2;
		opt.inJustDecodeBounds = false;

		InputStream is = context.getResources().openRawResource(id);

		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			// The raw resource stream is closed whether decoding succeeds or throws; a failure
			// while closing is ignored.
			try {
				is.close();
			} catch (IOException e) {
			}
		}

	}

	/**
	 * 用于旋转拍摄的照片
	 * 
	 * @param b
	 *            Bitmap
	 * @param degrees
	 *            int
	 * @return Bitmap
	 */
	public static Bitmap rotate(Bitmap b, int degrees) {
		// A zero angle or a null bitmap is returned as given.
		if (degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) b.getWidth(), (float) b.getHeight());
			try {
				Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
						b.getHeight(), m, true);
				// On success the source is recycled and the rotated copy is returned, so the
				// caller must switch to the returned bitmap; on OutOfMemoryError the untouched
				// original comes back.
				if (b != b2) {
					b.recycle();
					b = b2;
				}
			} catch (OutOfMemoryError ex) {
				// 内存不足时返回原图
			}
		}
		return b;
	}

	public static int saveFile(Bitmap bm, String fileName) throws IOException {
		File file = new File(getPath());
		if (!file.exists()) {
			file.mkdirs();
		}

		File temp = new File(getPath() + fileName);
		if (temp.isFile()) {
			temp.delete();
		}

		FileOutputStream fos = null;
		int flag = 0;
		try {
			// 压缩文件，防止溢出
			flag = bitmapToBytes(bm).length / 1024;
			// Shrinks each side by 10% per pass, so the area drops to 81%, until the PNG encoding
			// is at most 100 KB; every pass re-encodes the bitmap to measure it.
			while (flag > 100) {
				Matrix matrix = new Matrix();
				matrix.postScale(0.9f, 0.9f);
				Bitmap resizeBmp = Bitmap.createBitmap(bm, 0, 0,
						bm.getWidth(), bm.getHeight(), matrix, true);
				bm = resizeBmp;
				flag = bitmapToBytes(bm).length / 1024;
			}
			fos = new FileOutputStream(getPath() + fileName);
			/* 写入硬盘 */
			bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
			// The return value is replaced here by the byte count that available() reports on a
			// fresh stream of the written file, not the KB estimate from the loop.
			FileInputStream fis = new FileInputStream(getPath() + fileName);
			try {
				flag = fis.available();
			} finally {
				fis.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;

	}

	public static int saveFile1(Bitmap bm, String fileName) throws IOException {
		File file = new File(getPath());
		if (!file.exists()) {
			file.mkdirs();
		}

		File temp = new File(getPath() + fileName);
		if (temp.isFile()) {
			temp.delete();
		}

		FileOutputStream fos = null;
		int flag = 0;
		try {
			// 压缩文件，防止溢出
			byte[] bytes = bitmapToBytes(bm);
			// This KB estimate is returned only if opening the output file fails; otherwise it is
			// replaced by the written file's byte count.
			flag = bytes.length / 1024;
			fos = new FileOutputStream(getPath() + fileName);
			// PNG is lossless and ignores quality 80. Unlike saveFile, the bitmap is not shrunk
			// first, so large images are written at full size.
			bm.compress(Bitmap.CompressFormat.PNG, 80, fos);
			FileInputStream fis = new FileInputStream(getPath() + fileName);
			try {
				flag = fis.available();
			} finally {
				fis.close();
			}

		} catch (FileNotFoundException e) {
			return flag;
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
				// The bitmap is recycled here on every outcome of the try, so the caller must not
				// use it after this call.
				bm.recycle();
				bm = null;
			} catch (IOException e) {
			}
			// bm is still non-null here only when flush or close threw before the recycle above,
			// so the bitmap is still freed in that case.
			if (bm != null) {
				  if (!bm.isRecycled()) {
					   bm.recycle(); 
					   System.gc();   
					  } 
			}
			
		}
		return flag;
	}

	/**
	 * 输出流方式
	 * 
	 * @param ins
	 * @param fileName
	 */
	public static void saveFileIO(InputStream ins, String fileName) {
		OutputStream os = null;

		try {

			// The parent folder is the text before the last '/'. A name with no '/' makes
			// substring throw, which the catch below only prints.
			int space = fileName.lastIndexOf("/");
			String path = fileName.substring(0, space);
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}

			File temp = new File(fileName);
			if (temp.isFile()) {
				temp.delete();
			}
			os = new FileOutputStream(fileName);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			ins.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed again here so they are released on failure too; the input
			// stream is closed by this method once passed in.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 根据完整路径保存文件
	 */
	public static int saveFileByAllPath(Bitmap bm, String fileName) {

		// Unlike saveFile, fileName is a full path whose directory part is created. A name with no
		// '/' throws here, outside the try.
		int space = fileName.lastIndexOf("/");
		String path = fileName.substring(0, space);
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		FileOutputStream fos = null;
		int flag = 0;
		try {
			// 压缩文件，防止溢出
			File temp = new File(fileName);
			if (temp.isFile()) {
				temp.delete();
			}
			byte[] bytes = bitmapToBytes(bm);
			flag = bytes.length / 1024;
			fos = new FileOutputStream(fileName);
			bm.compress(Bitmap.CompressFormat.PNG, 80, fos);
			FileInputStream fis = new FileInputStream(fileName);
			try {
				flag = fis.available();
			} finally {
				fis.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
				// The bitmap is consumed once the try block has run, whether or not writing
				// succeeded.
				if (bm != null) {
					bm.recycle();
				}
			} catch (IOException e) {
			}
		}
		// Returns the written file's byte count, the KB estimate if reading the file back fails,
		// or 0 for a null bitmap, since bytes.length then throws inside the try.
		return flag;
	}

	/**
	 * 将bitmap->byte[]
	 * 
	 * @return byte[]
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		byte[] bytes = null;
		if (bitmap == null) {
			return bytes;
		} else {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PNG ignores quality 100; the length of this array is what the save methods use as
			// their size estimate.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			bytes = out.toByteArray();
		}
		return bytes;
	}

	/**
	 * 读取输入流的函数
	 * 
	 * @param inStream
	 * @return
	 * @throws Exception
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		byte[] buffer = new byte[8192];
		int len = 0;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		// Reads until the end of the stream, so on a stream that stays open this blocks until it
		// ends.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		// The caller's stream is closed here and cannot be reused.
		inStream.close();
		return data;
	}

	/**
	 * 从字符流中读图片
	 * 
	 * @param bytes
	 * @param opts
	 * @return
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		// Null bytes give null; null options decode at full size with default settings.
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}

	/**
	 * 生成PDF文件
	 * 
	 * @param name
	 * @param log_Workout
	 * @param address
	 * @param note
	 * @param con
	 * @return
	 */
	public static boolean createPDF(String name, Log_Workout log_Workout,
			String address, String note,Context con) {

		// 1.新建document对象
		Document document = new Document();

		// 2.建立一个书写器（Writer）与document对象关联，通过书写器（Writer）可以将文档写入到磁盘
		// 创建 PdfWriter 对象 第一个参数是对文档对象的引用，第二个参数是文件的实际名称，在该名称中还会给出其输出路径。
		document.setPageSize(PageSize.A4);
		FileOutputStream io = null;
		File file = null;
		boolean ok = false;
		try {

			File temp = new File(getPath() + "printFile/");
			if (!temp.exists()) {
				temp.mkdirs();
			}

			String filename = TimeUtils.getPictureTimeLong()+"-"+name+".pdf";

			file = new File(getPath() + "printFile/" + filename);
			if (file.isFile()) {
				file.delete();
			}
			// The writer must be attached before open(); everything added afterwards streams into
			// io.
			io = new FileOutputStream(file);
						PdfWriter.getInstance(document, io);
			// 3.打开文档
			document.open();

			// 添加一个表格
			String FONT = "/system/fonts/DroidSansFallback.ttf"; 
			// IDENTITY_H with this system font renders the Chinese labels. NOT_EMBEDDED leaves the
			// font out of the file, so the reader has to supply the glyphs. Where the device has no
			// such file, itext-asian's STSong-Light renders them.
			boolean systemFont = new File(FONT).exists();
			BaseFont bfComic = BaseFont
					.createFont(
							systemFont ? FONT : "STSong-Light"
							,
							systemFont ? BaseFont.IDENTITY_H : "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
			new Font(bfComic, 12);

			Font FontChinesebig = new Font(bfComic, 30);

			BaseFont.createFont(BaseFont.HELVETICA,
					BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
			Font headFont = new Font(bfComic, 10, Font.NORMAL);

			// 上部分
			PdfPTable tableTop = new PdfPTable(new float[] { 30, 100, 30, 100 });// 创建4列
			// Relative widths 30:100:30:100 over a locked 440 pt give label columns of about 50.8
			// pt and value columns of about 169.2 pt.
			tableTop.setTotalWidth(440);
			tableTop.setLockedWidth(true);// 让设置的宽度强制生效，这样就不会在一页页面显不下的时候，自动改变尺寸了
			tableTop.getDefaultCell().setBorder(0);// 默认设置为无边框

			PdfPCell topCell = new PdfPCell(new Paragraph(new String("私教课程记录"),
					FontChinesebig));
			topCell.setColspan(4);// 合并4列
			topCell.setHorizontalAlignment(Element.ALIGN_CENTER);// 相对表格水平居中
			topCell.setPaddingTop(60f);
			topCell.setPaddingBottom(20f);

			PdfPCell topCell1 = new PdfPCell(new Paragraph("学员：",
					headFont));
			topCell1.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell topCell2 = new PdfPCell(new Paragraph(name,
					headFont));
			topCell2.setHorizontalAlignment(Element.ALIGN_LEFT);

			CoachDao coachDao=new CoachDao();
			// Falls back to the login name when the coach has no real name stored.
			String  realName=coachDao.getCoachById(LanrariaApp.username).getRealName();
			if(realName==null||realName.equals(""))
			{
				realName=LanrariaApp.username;
			}
	
			PdfPCell topCell3 = new PdfPCell(new Paragraph("教练：",
					headFont));
			topCell3.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell topCell4 = new PdfPCell(new Paragraph(realName,
					headFont));
			topCell4.setHorizontalAlignment(Element.ALIGN_LEFT);

			PdfPCell topCell5 = new PdfPCell(new Paragraph("日期：",
					headFont));
			topCell5.setHorizontalAlignment(Element.ALIGN_RIGHT);

			String[] start = log_Workout.getStartTime().split(" ");
			String[] end = log_Workout.getEndTime().split(" ");

			PdfPCell topCell6 = new PdfPCell(new Paragraph(log_Workout.getIndex1(),
					headFont));
			topCell6.setHorizontalAlignment(Element.ALIGN_LEFT);

			PdfPCell topCell7 = new PdfPCell(new Paragraph("地点：",
					headFont));
			topCell7.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell topCell8 = new PdfPCell(new Paragraph(address,
					headFont));
			topCell8.setHorizontalAlignment(Element.ALIGN_LEFT);

			PdfPCell topCell9 = new PdfPCell(new Paragraph("课时：",
					headFont));
			topCell9.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell topCell10 = new PdfPCell(new Paragraph(log_Workout.getIndex2(),
					headFont));
			topCell10.setHorizontalAlignment(Element.ALIGN_LEFT);

			PdfPCell topCell11 = new PdfPCell(new Paragraph("起止：",
					headFont));
			topCell11.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell topCell12;
			// Times are expected as two space-separated parts; when both have a second part only
			// that is shown, so "d 08:00" and "d 09:30" print 08:00~09:30, otherwise the raw
			// strings are joined.
			if (start.length < 2 || end.length < 2) {

				topCell12 = new PdfPCell(new Paragraph(
						log_Workout.getStartTime() + "~"
								+ log_Workout.getEndTime(), headFont));
				topCell12.setHorizontalAlignment(Element.ALIGN_LEFT);
			} else {

				topCell12 = new PdfPCell(new Paragraph(start[1] + "~" + end[1],
						headFont));
				topCell12.setHorizontalAlignment(Element.ALIGN_LEFT);
			}


			PdfPCell topCell13 = new PdfPCell(new Paragraph("备注：",
					headFont));
			topCell13.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell topCell14 = new PdfPCell(new Paragraph(note, headFont));
			topCell14.setColspan(3);// 合并3列

			PdfPCell topCell15 = new PdfPCell(new Paragraph("记录详情",
					headFont));
			topCell15.setPaddingBottom(5f);
			topCell15.setPaddingTop(30f);
			topCell15.setColspan(4);

			// Explicitly built cells do not take the default cell's settings, so each one is made
			// borderless by hand to match the table default set above.
			topCell.setBorder(0);
			topCell1.setBorder(0);
			topCell2.setBorder(0);
			topCell3.setBorder(0);
			topCell4.setBorder(0);
			topCell5.setBorder(0);
			topCell6.setBorder(0);
			topCell7.setBorder(0);
			topCell8.setBorder(0);
			topCell9.setBorder(0);
			topCell10.setBorder(0);
			topCell11.setBorder(0);
			topCell12.setBorder(0);
			topCell13.setBorder(0);
			topCell14.setBorder(0);
			topCell15.setBorder(0);

			topCell1.setPaddingTop(10f);
			topCell2.setPaddingTop(10f);
			topCell3.setPaddingTop(10f);
			topCell4.setPaddingTop(10f);
			topCell5.setPaddingTop(10f);
			topCell6.setPaddingTop(10f);
			topCell7.setPaddingTop(10f);
			topCell8.setPaddingTop(10f);
			topCell9.setPaddingTop(10f);
			topCell10.setPaddingTop(10f);
			topCell11.setPaddingTop(10f);
			topCell12.setPaddingTop(10f);
			topCell13.setPaddingTop(10f);
			topCell14.setPaddingTop(10f);

			
			// Cells fill the four columns row by row in add order: the title takes a full row,
			// then label/value pairs go two per row, the note spans three columns after its label,
			// and the section heading spans all four.
			tableTop.addCell(topCell);
			tableTop.addCell(topCell1);
			tableTop.addCell(topCell2);
			tableTop.addCell(topCell3);
			tableTop.addCell(topCell4);
			tableTop.addCell(topCell5);
			tableTop.addCell(topCell6);
			tableTop.addCell(topCell7);
			tableTop.addCell(topCell8);
			tableTop.addCell(topCell9);
			tableTop.addCell(topCell10);
			tableTop.addCell(topCell11);
			tableTop.addCell(topCell12);
			tableTop.addCell(topCell13);
			tableTop.addCell(topCell14);
			tableTop.addCell(topCell15);

			document.add(tableTop);

			// 下部分
			PdfPTable table = new PdfPTable(new float[] { 100, 210, 80, 210 });// 创建4列
			table.setSpacingBefore(10f);
			table.setTotalWidth(440);
			table.setLockedWidth(true);// 让设置的宽度强制生效，这样就不会在一页页面显不下的时候，自动改变尺寸了
			// 设定表头
			PdfPCell headCell1 = new PdfPCell(new Paragraph("序号", headFont));
			headCell1.setHorizontalAlignment(Element.ALIGN_CENTER);

			PdfPCell headCell2 = new PdfPCell(new Paragraph("名称", headFont));
			headCell2.setHorizontalAlignment(Element.ALIGN_CENTER);

			PdfPCell headCell3 = new PdfPCell(new Paragraph("组数", headFont));
			headCell3.setHorizontalAlignment(Element.ALIGN_CENTER);

			PdfPCell headCell4 = new PdfPCell(new Paragraph("详情", headFont));
			headCell4.setHorizontalAlignment(Element.ALIGN_CENTER);

			table.addCell(headCell1);
			table.addCell(headCell2);
			table.addCell(headCell3);
			table.addCell(headCell4);

			Log_WorkoutDetailDao log_WorkoutDetailDao = new Log_WorkoutDetailDao();
			ArrayList<Log_WorkoutDetail> log_WorkoutDetailSetList = log_WorkoutDetailDao
					.getItemById(log_Workout.getIndex3());

			int size = log_WorkoutDetailSetList.size();
			// Exactly 10 numbered rows are always drawn: missing entries become blank rows, and
			// entries past the tenth are not printed.
			for (int i = 0; i < 10; i++) {
				PdfPCell leftCell1;
				PdfPCell leftCell2;
				PdfPCell leftCell3;
				PdfPCell leftCell4;

				if (size > i) {

					Log_WorkoutDetail log_WorkoutDetailSet = log_WorkoutDetailSetList
							.get(i);

					// Each row's groups are the detail records that share its set value; their
					// count fills the 组数 column.
					ArrayList<Log_WorkoutDetail> log_WorkoutDetailGroupList = log_WorkoutDetailDao
							.getGroupBySet(log_Workout.getIndex3(),
									log_WorkoutDetailSet.getSet());

					leftCell1 = new PdfPCell(new Paragraph(i + 1 + "", headFont));
					leftCell1.setHorizontalAlignment(Element.ALIGN_CENTER);

					leftCell2 = new PdfPCell(new Paragraph(log_WorkoutDetailSet
							.getExerciseName(), headFont));
					leftCell2.setHorizontalAlignment(Element.ALIGN_CENTER);

					leftCell3 = new PdfPCell(new Paragraph(
							log_WorkoutDetailGroupList.size() + "组", headFont));
					leftCell3.setHorizontalAlignment(Element.ALIGN_CENTER);

					StringBuffer sb = new StringBuffer();
					int length = log_WorkoutDetailGroupList.size();
					for (int j = 0; j < length; j++) {
						Log_WorkoutDetail log_WorkoutDetailGroup = log_WorkoutDetailGroupList
								.get(j);

						log_WorkoutDetailGroup.getUnit();
						String test = "";
						// RM groups print weight and reps together, or 0RM if either is missing.
						// Other groups print only the first filled field among weight, reps,
						// duration and distance with its unit, or an empty string if none is
						// filled.
						if (log_WorkoutDetailGroup.getIsRM() != null
								&& log_WorkoutDetailGroup.getIsRM().equals("1")) {

							String weight = log_WorkoutDetailGroup.getWeight();
							String reps = log_WorkoutDetailGroup.getReps();

							if (weight == null || weight.equals("") || reps == null
									|| reps.equals("")) {
								weight = "0RM";
							} else {
								new DecimalFormat("#.0");
								weight="("+weight+"kg "+reps+"次"+")";
							}
							test = weight;
						} else {
							if (log_WorkoutDetailGroup.getWeight() != null
									&& !log_WorkoutDetailGroup.getWeight()
											.equals("")) {
								String weight = log_WorkoutDetailGroup.getWeight();

								if (weight == null || weight.equals("")) {
									weight = "0千克";
								} else {
									weight =weight+ "千克";
								}
								test = weight;
							} else if (log_WorkoutDetailGroup.getReps() != null
									&& !log_WorkoutDetailGroup.getReps()
											.equals("")) {
								String reps = log_WorkoutDetailGroup.getReps();

								if (reps == null || reps.equals("")) {
									reps = "0次";
								} else {
									reps=reps+"次";
								}
								test = reps;
							} else if (log_WorkoutDetailGroup.getDuration() != null
									&& !log_WorkoutDetailGroup.getDuration()
											.equals("")) {
								String dutation = log_WorkoutDetailGroup
										.getDuration();
								if (dutation.equals("") || dutation == null) {
									dutation = "0分钟";
								} else {
									dutation = dutation+"分钟";
								}
								test = dutation;

							} else if (log_WorkoutDetailGroup.getDistance() != null
									&& !log_WorkoutDetailGroup.getDistance()
											.equals("")) {
								String distance = log_WorkoutDetailGroup
										.getDistance();

								if (distance == null || distance.equals("")) {
									distance = "0米";
								} else {
									distance = distance+"米";
								}
								test = distance;
							}
						}

						// Entries are comma-joined with no comma after the last, so 20千克 and 25千克
						// give 20千克,25千克.
						if (j == length - 1) {
							sb.append(test);
						} else {
							sb.append(test + ",");
						}
					}

					leftCell4 = new PdfPCell(new Paragraph(sb.toString(), headFont));
					leftCell4.setHorizontalAlignment(Element.ALIGN_CENTER);
				} else {
					leftCell1 = new PdfPCell(new Paragraph(i + 1 + "", headFont));
					leftCell1.setHorizontalAlignment(Element.ALIGN_CENTER);

					leftCell2 = new PdfPCell(new Paragraph("", headFont));
					leftCell2.setHorizontalAlignment(Element.ALIGN_CENTER);

					leftCell3 = new PdfPCell(new Paragraph("", headFont));

					leftCell4 = new PdfPCell(new Paragraph("", headFont));
				}
				leftCell1.setPadding(5);
				leftCell2.setPadding(5);
				leftCell3.setPadding(5);
				leftCell4.setPadding(5);

				table.addCell(leftCell1);
				table.addCell(leftCell2);
				table.addCell(leftCell3);
				table.addCell(leftCell4);

			}

			document.add(table);

			// 训练反馈以及签名----------------------------------

			PdfPTable tableBottom = new PdfPTable(new float[] { 300, 235 });// 创建2列
			tableBottom.setSpacingBefore(30f);
			tableBottom.setTotalWidth(440);
			tableBottom.setLockedWidth(true);// 让设置的宽度强制生效，这样就不会在一页页面显不下的时候，自动改变尺寸了
			tableBottom.getDefaultCell().setBorder(0);

			PdfPCell headCell20 = new PdfPCell(new Paragraph("训练反馈", headFont));
			headCell20.setHorizontalAlignment(Element.ALIGN_CENTER);

			PdfPCell headCell21 = new PdfPCell(new Paragraph("学员签名", headFont));
			headCell21.setHorizontalAlignment(Element.ALIGN_CENTER);

			PdfPCell headCell22 = new PdfPCell(new Paragraph("", headFont));
			headCell22.setFixedHeight(100);

			PdfPCell headCell23 = new PdfPCell(new Paragraph("", headFont));
			headCell23.setFixedHeight(100);

			tableBottom.addCell(headCell20);
			tableBottom.addCell(headCell21);
			tableBottom.addCell(headCell22);
			tableBottom.addCell(headCell23);
			
			document.add(tableBottom);
			ok = true;

		} catch (DocumentException de) {
			System.err.println(de.getMessage());

			return false;
		} catch (IOException ioe) {
			System.err.println(ioe.getMessage());

			return false;
		}
		finally {
			// ok stays false for any exception, including unchecked ones from the DAOs, so the
			// document and stream are closed and the incomplete file removed before false or the
			// exception leaves.
			if (!ok) {
				if (document.isOpen()) {
					try {
						document.close();
					} catch (RuntimeException e) {
					}
				}
				if (io != null) {
					try {
						io.close();
					} catch (IOException e) {
					}
				}
				if (file != null) {
					file.delete();
				}
			}
		}
		// Closing only on success finishes the PDF and, through the attached writer, its output
		// stream.
		document.close();

		return true;
	}
}
