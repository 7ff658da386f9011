/*
 * Shared helpers held by one eager instance: decoding raw image resources, rebuilding the bundled
 * database file from a raw resource, making an EditText read-only, checking connectivity, and
 * widening a button's touch area with a TouchDelegate. The two database routines both wipe the
 * database directory and file before writing, so any data already stored there is lost on each
 * call. The touch-area helpers post their work to a parent view so the hit rectangle is read after
 * layout.
 */
package com.cyribex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;

import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.sys.LanrariaApp;
import com.umeng.common.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class MyStatic {

	/**
	 * Created when the class loads; getMyStatic always returns this same instance.
	 */
	private static MyStatic myStatic = new MyStatic();
	
	
	public static MyStatic getMyStatic(){
		return myStatic;
		
	}
	
	
	
	public Bitmap readBitMap(Context context, int resId) {
		// RGB_565 uses two bytes per pixel instead of four, and the purgeable and input-shareable
		// flags let the system drop and re-decode the pixel memory.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
	
	
	/**
	 * Deletes depth first: for a directory each child is removed before the directory itself,
	 * because File.delete only removes empty directories. A missing plain file returns early.
	 */
	private void deleteFile(File file) {
		System.out.println("delete file-----"+file+"-------"+TimeUtils.getCurrentTimeLong());
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteFile(files[i]);
			}
		}
		else{
			if(!file.exists())
			{
				return;
			}
		}
		file.delete();
	}
	/**
	 * 拷贝数据库方法
	 */
	public void copy1(Context context){
		System.out.println("-----2---------copy database!!!!!!!!!!!!!!!!!"+TimeUtils.getCurrentTimeLong());	
		     // Walks every field of R.raw by reflection, resolves each name back to an id, and
		     // acts only on the resource named mfit.
		     Field[] rawFields =  R.raw.class.getFields();
				for (Field r : rawFields) {
					try {
						int id = context.getResources().getIdentifier(r.getName(), "raw", context.getPackageName());
					     System.out.println("r.getName()==="+r.getName()); 
					     if(r.getName().equals("mfit")){
							    File file1 = new File(LanrariaApp.DATABASE_PATH);
								// Clears the whole database directory and its contents, then
								// recreates it, so the copy always starts from an empty folder.
								deleteFile(file1);// 先删除文件夹以及其下面的文件
								if (!file1.exists()) {
									file1.mkdir();// 创建该文件夹
								}	
								
							    String s = LanrariaApp.getDatabaseFilename() ;
							    deleteFile(new File(s));
							    if(!new File(s).exists()){
									BufferedOutputStream bufEcrivain = new BufferedOutputStream(new FileOutputStream(new File(s)));
									BufferedInputStream VideoReader = new BufferedInputStream(context.getResources().openRawResource(id));									
									// Streams the resource in 20 KB chunks until read returns no
									// more bytes.
									byte[] buff = new byte[20 * 1024];
									int len;
									while ((len = VideoReader.read(buff)) > 0) {
										bufEcrivain.write(buff, 0, len);
									}
									bufEcrivain.flush();
									bufEcrivain.close();
									VideoReader.close();  
							     }
					     }
					
						} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
	}
	/**
	 * 将数据库拷贝到 DATABASE_PATH 目录下
	 */
	public void copy(Context context){
		// Copies in two steps: the raw resource is first written to a temp file inside the
		// database directory, then that temp file is appended into the final database file. Any
		// exception is printed and swallowed, so a failed copy leaves the caller without an error.
		try{
          Log.e("copy数据库================", "copy");
         File file = new File(LanrariaApp.DATABASE_PATH);
         deleteFile(file);
         deleteFile(new File(LanrariaApp.getDatabaseFilename()));
         if (!file.exists()) {
			file.mkdir();// 创建该文件夹
		}
         if(!new File(LanrariaApp.getDatabaseFilename()).exists()){
         // The last argument only sets the read buffer size inside copydb; reads of fewer bytes
         // are still handled by the loop.
         copydb(context,R.raw.mfit,LanrariaApp.DATABASE_PATH
        		 	+ "temp",944128);
         // A one-element list, so CreateFromRawDbFiles writes just the temp file into the database
         // output.
         File[] dbfiles = new File[1];
         dbfiles[0] = new File(LanrariaApp.DATABASE_PATH
        		 	+ "temp");        
     	 FileOutputStream fos = new FileOutputStream(LanrariaApp.getDatabaseFilename());       	
     	 CreateFromRawDbFiles(dbfiles, fos);
         }    	 
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	    * 调用openRawResource 
	    * 来读取raw目录下的相关文件
	    * 并拷贝到databaseFilename中
	    */
	private void  copydb(Context context,int dbint,
				String databaseFilename, int FileSize){		
			 InputStream is;
			try {
				int count = 0;
			    is=context.getResources().openRawResource(dbint);
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[FileSize];
				// Each read may fill less than the buffer, so only count bytes are written per
				// pass.
				while ((count = is.read(buffer)) > 0) {
				       fos.write(buffer, 0, count);
				       	}
				    fos.close(); is.close();
				} catch (Exception e) {
					// Wraps any failure as unchecked so copy's catch block receives it.
					throw new RuntimeException(e);
				}     
	}
	/* 
	 * 将文件列表依次写入输出流
	 */
	private void CreateFromRawDbFiles(File[] filelist, FileOutputStream Fos) {
		try {
			// Appends each file whole, in array order, to the same stream.
			for (File file : filelist) {
				System.out.println("filelist========"+filelist.length);
				System.out.println("file========"+file);
				InputStream inputFile = new FileInputStream(file);
				int TotalLength = 0;
				try {
					// available is taken as the file's full length and the buffer sized to it; len
					// is then the bytes the single read actually returned.
					TotalLength = inputFile.available();
				} catch (IOException ex) {
				}
				byte[] buffer = new byte[TotalLength];
				int len = 0;
				try {
					len = inputFile.read(buffer);
				} catch (IOException ex) {
				}
				Fos.write(buffer, 0, len);
				inputFile.close();
			}
			// The output stream is closed here once every file is written.
			Fos.close();
		} catch (IOException ex) {

		}
        
	}

	
	public void readOnly(EditText view){
    	// Hiding the cursor and removing both kinds of focus keep the field from being edited
    	// while its text stays visible.
    	view.setCursorVisible(false);
    	view.setFocusable(false);
    	view.setFocusableInTouchMode(false);
	}
	
	
	
	
	/**
	 * 检测网络是否连接
	 */
	public static boolean connectedNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true as soon as any reported network is connected; an empty array gives false.
		NetworkInfo[] infos = cm.getAllNetworkInfo();
		for (NetworkInfo info : infos) {
			if (info.isConnected()) {
				return true;
			}
		}
		return false;

	}
	
	
	/******btn AreaL  **************************/
	int size;
	View v;
    /**
     * The Runnable uses the size and view of its own call. The fields still hold the values of
     * the latest call.
     */
    public void btnAreal(int size1,View button) {
		size = size1;
		v = button;
		final int size = size1;
		final View v = button;
		// Posting on the grandparent defers the work until after layout, when getHitRect returns
		// the button's real bounds.
		View mParent = (View) v.getParent().getParent();
		
		mParent.post(new Runnable() {

			public void run() {
				Rect bounds = new Rect();
				v.setEnabled(true);
				v.getHitRect(bounds);
				// Grows the hit rectangle by size on every side; a 40x40 button with size 20 gets
				// an 80x80 touch area.
				bounds.right += size;
				bounds.bottom += size;
				bounds.left -= size;
				bounds.top -= size;
				TouchDelegate touchDelegate = new TouchDelegate(bounds, v);
				// The delegate goes on the button's direct parent, which dispatches touches inside
				// the enlarged bounds to the button.
				if (View.class.isInstance(v.getParent()))
					((View) v.getParent()).setTouchDelegate(touchDelegate);
			}
		});
	}
    
    /**
     * Same enlargement as btnAreal, but posted on the direct parent and without storing the
     * arguments in the fields.
     */
    public void rightBtnAreal(int size,View v) {		
		View mParent = (View) v.getParent();		
		mParent.post(new Runnable(){
			public void run() {
				Rect bounds = new Rect();
				v.setEnabled(true);
				v.getHitRect(bounds);
				bounds.right += size;
				bounds.bottom += size;
				bounds.left -= size;
				bounds.top -= size;
				TouchDelegate touchDelegate = new TouchDelegate(bounds, v);
				if (View.class.isInstance(v.getParent()))
					((View) v.getParent()).setTouchDelegate(touchDelegate);
			}
		});
	}
	
	
	
}
