/*
 * Loads bitmaps off the UI thread and keeps them in one cache, shared through a single static
 * instance. Each loadDrawable variant checks imageCache first and returns a live bitmap at once.
 * On a miss it returns null and starts a thread that fetches the bitmap through one of the static
 * loaders. That thread posts the result to a Handler, which stores it and calls the ImageCallback.
 * The network loaders save a local file first and then decode it with readSdPic, so all
 * downscaling happens there.
 */
package com.mellalor.pager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.cyribex.webservices.WebServicesStatic;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.WeakHashMap;

public class AsyncImageLoader {
	private static AsyncImageLoader myAsyncImageLoader = new AsyncImageLoader(); 
	private AsyncImageLoader(){
		
	}
    public static AsyncImageLoader getMyAsyncImageLoader(){ 
    	return myAsyncImageLoader;
      } 
	/**
	 * Weak keys and soft values mean an entry can vanish under memory pressure, so a lookup hit is
	 * never guaranteed. Entries are written on the calling thread, by the handler that delivers a
	 * load.
	 */
	public WeakHashMap<String, SoftReference<Bitmap>> imageCache = new WeakHashMap<String, SoftReference<Bitmap>>();
	/**
	 * Returns the cached bitmap, or null when the caller must wait for imageCallback. Every miss
	 * starts its own thread, so two calls for one URL before the first finishes load it twice. If
	 * the loader yields null, no message is sent and the callback never fires.
	 */
	public Bitmap loadDrawable(final String imageUrl,final ImageView img, final int newwidth, final int newheight, final ImageCallback imageCallback) {
		 SoftReference<Bitmap> softReference=imageCache.get(imageUrl);
		 if(softReference!=null){
		     Bitmap bitmap=softReference.get(); 
	         if (bitmap!= null) { 
	           return bitmap; 
	         }
		 }
		// new Handler() binds to the current thread's Looper, so these methods must be called from
		// a thread that has one. The cache write and the callback then run on that thread.
		final Handler handler = new Handler(){
			public void handleMessage(Message message) {
				imageCache.put(imageUrl, new SoftReference<Bitmap>((Bitmap)message.obj));
				imageCallback.imageLoaded((Bitmap)message.obj, img, imageUrl);
			}
		};
		
	      new Thread(){
	      	public void run(){
	        	
	        	Bitmap bmp = loadImageFromUrl(imageUrl,newwidth,newheight);
	        	
	        	if(null!=bmp){
	        		Message message  = handler.obtainMessage(0, bmp);
				    handler.sendMessage(message);
	        		}
	           }
	      }.start();
	          return null;
	   }

	
	/**
	 * Same flow as above, but through loadImageFromUrlAction. There, flag picks the size asked of
	 * the server, while newwidth and newheight only drive local decoding.
	 */
	public Bitmap loadDrawable(final String imageUrl,final ImageView img,final int newwidth,final int newheight,final int flag,final ImageCallback imageCallback) {
		 SoftReference<Bitmap> softReference=imageCache.get(imageUrl);
		 if(softReference!=null){
		     Bitmap bitmap=softReference.get(); 
	         if (bitmap!= null) { 
	        	 return bitmap; 
	         }
		 }
		final Handler handler = new Handler(){
			public void handleMessage(Message message) {
				imageCache.put(imageUrl, new SoftReference<Bitmap>((Bitmap)message.obj));
				imageCallback.imageLoaded((Bitmap)message.obj, img, imageUrl);
			}
		};
		
	      new Thread(){
	      	public void run(){
	        	
	        	Bitmap bmp = loadImageFromUrlAction(imageUrl,newwidth,newheight,flag);
	        	
	        	if(null!=bmp){
	        		Message message  = handler.obtainMessage(0, bmp);
				    handler.sendMessage(message);
	        		}
	           }
	      }.start();
	          return null;
	   }
		
	
	/**
	 * Same flow, but imageUrl is a class-loader resource read by readProjectPic.
	 */
	public Bitmap loadDrawable(final Context con,final String imageUrl,final ImageView img,final ImageCallback imageCallback) {
		 SoftReference<Bitmap> softReference=imageCache.get(imageUrl);
		 if(softReference!=null){
		     Bitmap bitmap=softReference.get(); 
	         if (bitmap!= null) { 
	           return bitmap; 
	         }
		 }
		final Handler handler = new Handler(){
			public void handleMessage(Message message) {
				imageCache.put(imageUrl, new SoftReference<Bitmap>((Bitmap)message.obj));
				imageCallback.imageLoaded((Bitmap)message.obj, img, imageUrl);
			}
		};
		
	      new Thread(){
	      	public void run(){
	        	
	        	Bitmap bmp = readProjectPic(con,imageUrl);
	        	
	        	if(null!=bmp){
	        		Message message  = handler.obtainMessage(0, bmp);
				    handler.sendMessage(message);
	        		}
	           }
	      }.start();
	          return null;
	   }
	
	// 加载SD卡图片
	public Bitmap loadDrawableFromSD (final String imageUrl,final ImageView img,final int newwidth,final int newheight,final ImageCallback imageCallback) {
		 SoftReference<Bitmap> softReference=imageCache.get(imageUrl);
		 if(softReference!=null){
		     Bitmap bitmap=softReference.get(); 
	         if (bitmap!= null) { 
	        	
	           return bitmap; 
	         }
		 }
		final Handler handler = new Handler(){
			public void handleMessage(Message message) {
				imageCache.put(imageUrl, new SoftReference<Bitmap>((Bitmap)message.obj));
				imageCallback.imageLoaded((Bitmap)message.obj, img, imageUrl);
			}
		};
		
		new Thread(){
	      	public void run(){
	      		
	        	Bitmap bmp = readSdPic(imageUrl,newwidth,newheight);
	        	if(null!=bmp){
	        		Message message  = handler.obtainMessage(0, bmp);
				    handler.sendMessage(message);
	        		}
	           }
	      }.start();
		
		return null;
	}
	
	public interface ImageCallback {
		public void imageLoaded(Bitmap bitmap,ImageView img, String imageUrl);
	}
	 
	//从网络装载图片  
    public static Bitmap loadImageFromUrlAction(String url,int newwidth,int newheight,int flag) 
    {
    	    // Every "mmm/" is removed before the path serves as both the local file and the source
    	    // of the server file name.
    	    if(url.contains("mmm/")){
    	    	url=url.replace("mmm/", "");
    	    }
    	    
    	    File tempfile = new File(url);
    	    
    	    if(!tempfile.exists()){
    	    	// The url must start with FindImage.SDPATH, or substring throws; the rest is sent
    	    	// as FileName.
    	    	String tempurl=url.substring(FindImage.SDPATH.length(), url.length());
    	    	
                InputStream i=null;
                String surl="";
                int maxHeight=LanrariaApp.phoneHeight-100;
                int maxWidth=LanrariaApp.phoneWith-50;
                // Flag 1 bounds the request by the screen less 100 pixels high and 50 wide. Any
                // other flag bounds it by 200 high and the screen width less 80, e.g. 720 gives
                // maxwidth=640.
                if(flag==1){
                	surl=WebServicesStatic.ImageDownHome+"maxheight="+maxHeight+"&maxwidth="+maxWidth+"&FileName="+tempurl;
                }else{
                	int maxWidth2=LanrariaApp.phoneWith-80;
                	surl=WebServicesStatic.ImageDownHome+"maxheight="+200+"&maxwidth="+maxWidth2+"&FileName="+tempurl;
                }
                // A failed download is only printed; readSdPic still runs, giving null if no file
                // was written.
                try {
	         	       URL m = new URL(surl);
		         	    i=(InputStream)m.getContent();
		         	    FindImage.saveFileIO(i,url);
                 } catch (Exception e) {
                	e.printStackTrace(); 
                 }
    	    }
    	    Bitmap temp=readSdPic(url,newwidth,newheight);
    		  
          return temp; 
    }
   
    //从网络装载图片  
    public static Bitmap loadImageFromUrl(String url,int newwidth,int newheight) 
    {
    	 InputStream i;
    	    File tempfile = new File(url);
    	    if(!tempfile.exists()){
    	    	String tempurl=url.substring(FindImage.SDPATH.length(), url.length());
 
                String surl=WebServicesStatic.ImageDownHome+"maxheight="+newheight+"&maxwidth="+newwidth+"&FileName="+tempurl;
                try {
	         	       URL m = new URL(surl);
		         	    i=(InputStream)m.getContent();
		         	    FindImage.saveFileIO(i,url);
                 } catch (Exception e) {
                	e.printStackTrace(); 
                 }
    	    }
    	    Bitmap temp=readSdPic(url,newwidth,newheight);
          return temp; 
    }
    
    //读SD卡图片  
    public static Bitmap readSdPic(String url,int newwidth,int newheight)
    {
    	// The first pass, with inJustDecodeBounds, only fills outWidth and outHeight, so the
    	// sample size is chosen before pixels are allocated.
    	BitmapFactory.Options opts = new BitmapFactory.Options();
    	opts.inJustDecodeBounds = true;
     	BitmapFactory.decodeFile(url, opts);
        int scale=1;
        opts.inJustDecodeBounds = false; 
        
        int width=opts.outWidth;
        int height = opts.outHeight;
        float scaleWidth = (float) width / newwidth;
        float scaleHeight = (float) height / newheight;
		if (scaleWidth >= scaleHeight) {
			if (newwidth != 0) {
				// Scale is kept in tenths, and the rounding below makes it the ceiling of the
				// ratio on the limiting side. E.g. width 1050, target 200: 1050/20=52, which
				// becomes 62, then 6; width 1000 gives exactly 5. A zero target leaves 1, which
				// ends as 1.
				scale = width / (newwidth / 10);
			}
		} else if (newheight != 0) {
			scale = height / (newheight / 10);
		}
		// 采样率按十分之一取整后向上进位
		if(scale%10!=0){
			scale  = scale+10;
		}
		scale = scale/10;
		// An image under a tenth of the target gives 0 here, e.g. 10/20=0, so it falls back to
		// full size.
		if(scale<=0){
			scale = 1;
		}
		opts.inSampleSize = scale;
		
		return BitmapFactory.decodeFile(url, opts);
    }
    
    //设置项目图片
    public static Bitmap readProjectPic(Context con,String url)
    {
    	// url is a classpath resource name looked up through the Context class's loader; a missing
    	// resource returns null.
    	InputStream file= con.getClass().getClassLoader().getResourceAsStream(url);
    	Bitmap bmp = null;
    	
        if(file!=null){
        	new BitmapFactory.Options();
        	BitmapFactory.Options opts = new BitmapFactory.Options();
        	opts.inJustDecodeBounds = true;
         	opts.inSampleSize = 1;
         	opts.inJustDecodeBounds = false; 
         	// An OutOfMemoryError is swallowed and null returned; finally closes the stream on
         	// every path.
         	try{
         		bmp = BitmapFactory.decodeStream(file, new Rect(), opts);
         	}catch(OutOfMemoryError error){
         	}finally{
         		try{
         			file.close();
         		}catch(IOException e){
         		}
         	}
        }
        
		return bmp;
    }
    /**
     * Recycles the cached bitmap and drops the entry, so the next load for path fetches it anew.
     * Views still holding that bitmap need a new one.
     */
    public void releaseImage(String path)
    {
    	SoftReference<Bitmap> softReference=imageCache.get(path);
    	if(softReference!=null){
    		
   		    Bitmap bitmap=softReference.get(); 
   		    if(bitmap!=null){
   		    	 bitmap.recycle();
   		    	 System.gc();
   		    	}
   		    imageCache.remove(path); 
    	}
    }
}
