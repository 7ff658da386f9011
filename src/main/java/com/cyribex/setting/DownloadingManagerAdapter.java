/*
 * Shows a list of exercise videos and downloads each one's MP4 when its button is tapped, with the
 * row showing progress. A row whose index4 is empty gets a download button. The button starts a
 * worker thread that runs down_file, and any other row is shown as complete. Two static
 * collections hold the shared state: downLBMap holds each running download's views and sizes,
 * keyed by URL, and dowmOKFileList holds finished URLs. The worker stores sizes in downLBMap and
 * posts messages to the handler, which updates the views and then moves finished URLs out of the
 * map.
 */
package com.cyribex.setting;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.bean.DownLB;
import com.cyribex.bean.DownLoadObj;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.utils.FindImage;
import com.cyribex.webservices.WebServicesStatic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class DownloadingManagerAdapter extends BaseAdapter {

	/**
	 * Message 2 appends URLs here. The list is static, so it outlives this adapter, and getView
	 * marks matching rows as 100%.
	 */
	public static ArrayList<String> dowmOKFileList = new ArrayList<String>();
	
	DownloadManagerActivity context;
	ArrayList<DownLoadObj> downLoadObjList;
	
	/**
	 * In-progress downloads keyed by URL. Its size enforces the download limit, and an entry is
	 * removed when message 2 (done) or -1 (failed) arrives.
	 */
	public static Map<String, DownLB> downLBMap = new HashMap<String, DownLB>(); 
	
	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public DownloadingManagerAdapter(DownloadManagerActivity context, ArrayList<DownLoadObj> downLoadObjList) {
		this.context = context;
		this.downLoadObjList = downLoadObjList;
	}

	@Override
	public int getCount() {
		return downLoadObjList.size();
	}

	@Override
	public Object getItem(int position) {
		return downLoadObjList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row on each call, ignoring convertView, then sets its state in three passes:
	 * index4 chooses button or complete, dowmOKFileList marks finished rows, and downLBMap
	 * restores running progress.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		LayoutInflater li = LayoutInflater.from(context);
		DownLoadObj downLoadObj = downLoadObjList.get(position);
		
		view = li.inflate(R.layout.download_video_list_item, null);
		
		AppItem appItem = new AppItem();
		appItem.videoName = (TextView)view.findViewById(R.id.videoName);
		appItem.down_pb = (ProgressBar)view.findViewById(R.id.down_pb);
		appItem.progress_tv = (TextView)view.findViewById(R.id.progress_tv);
		appItem.down = (Button)view.findViewById(R.id.down);
		
		view.setTag(appItem);
		
		appItem.videoName.setText(downLoadObj.getName());
		
		if(downLoadObj.getIndex4() == null || downLoadObj.getIndex4().equals("")){
			String ex_id = downLoadObj.getIndex1();
			// For example, index1 "12" gives hostAddress + "/resource/ex_video/12_v.mp4". The
			// loops below rebuild the same string to match rows, so all three must stay in step.
			String url = WebServicesStatic.hostAddress+"/resource/ex_video/"+ex_id+"_v.mp4";
			appItem.url = url;
			appItem.id = ex_id;
			// The listener reads the URL, id and views back from the clicked button's tag.
			appItem.down.setTag(appItem);
			appItem.down.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// at most three downloads run at the same time
					if(downLBMap.size()<=2){
						AppItem appItem = (AppItem)v.getTag();
						// The DownLB carries this row's bar, text and button so the handler can
						// reach them by URL alone.
						DownLB downLB = new DownLB();
						downLB.setUrl(appItem.url);
						downLB.setBar(appItem.down_pb);
						downLB.setTv(appItem.progress_tv);
						downLB.setId(appItem.id);
						downLB.setBtn(appItem.down);
						
						// A URL already in the map is refused, so one video never has two threads.
						DownLB downLBTemp = downLBMap.get(appItem.url);
						if(downLBTemp == null){
							// Put before the thread starts, so down_file finds the entry by URL
							// and the size check counts it at once.
							downLBMap.put(appItem.url, downLB);
							new Thread(){
								public void run() {
						        	try {
										// The path is joined directly to the file name, so it must
										// end with a slash. For example, the file lands at
										// lanrariaImgs + "/ex_video/12_v.mp4".
										down_file(appItem.url, FindImage.lanrariaImgs+"/ex_video/");
									} catch (ClientProtocolException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
										// Message -1 says so and drops the entry, so the video can be tapped again.
										Message msg = handler.obtainMessage(-1, appItem.url);
										msg.getData().putString("error", "视频下载失败");
										handler.sendMessage(msg);
									}
					        	};
							}.start();
						}else{
							Toast.makeText(context, "该视频正在下载！", 1000).show();
						}
					}else{
						Toast.makeText(context, "为了保证下载的速度，请不要同时超过三个下载！", 1000).show();;
					}
					
				}
			});
			
		}else{
			appItem.down_pb.setProgress(100);
			appItem.progress_tv.setText("100%");
		}
		
		// Any match with a finished URL forces this row to 100%.
		for(String urlTemp : dowmOKFileList){
			String url = WebServicesStatic.hostAddress+"/resource/ex_video/"+downLoadObj.getIndex1()+"_v.mp4";
			if(urlTemp.equals(url)){
				appItem.down_pb.setProgress(100);
				appItem.progress_tv.setText("100%");
			}
		}
		
		// Each running download is checked against this row's URL, and a match copies its saved
		// sizes onto the new row's bar and text.
		for(String url : downLBMap.keySet()){
			DownLB downLB = downLBMap.get(url);
			int downLoadFileSize = 0;
			if(downLB.getCurrentsize()==null || downLB.getCurrentsize().equals("")){
				downLoadFileSize = 0;
			}else{
				downLoadFileSize = Integer.parseInt(downLB.getCurrentsize());
			}
			int fileSize = 0;
			if(downLB.getCurrentsize()==null || downLB.getCurrentsize().equals("")){
				fileSize = 0;
			}else{
				fileSize = Integer.parseInt(downLB.getFilesize());
			}
			
			String url2 = WebServicesStatic.hostAddress+"/resource/ex_video/"+downLoadObj.getIndex1()+"_v.mp4";
			if(url2.equals(downLB.getUrl())){
				appItem.down_pb.setMax(fileSize);
				appItem.down_pb.setProgress(downLoadFileSize);
				// For example, 512 of 2048 bytes gives 25. A size not yet known (0, or -1 for a
				// reply without a length) shows 0.
				int result = fileSize > 0 ? (int) (((float) downLoadFileSize / fileSize)*100) : 0;
				appItem.progress_tv.setText(String.valueOf(result)+"%");
			}
		}
		
		return view;
	}
	
	/**
	 * Runs on a worker thread and reaches the UI only through handler messages keyed by URL: what
	 * 0 once the reply's size is read (and again at the end when the reply had none), 1 after each
	 * chunk, 2 when the stream ends. Sizes are kept in the DownLB as decimal strings.
	 */
	public void down_file(String url, String path) throws IOException {
		// The directory must exist before FileOutputStream opens path + filename.
		creatSDDir(path);
		String filename = url.substring(url.lastIndexOf("/") + 1);
		URL myURL = new URL(url);
		URLConnection conn = myURL.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		// onClick put this entry into the map before starting the thread.
		DownLB downLB = downLBMap.get(url);
		// getContentLength() returns -1 when the length is unknown (a chunked reply): the row then
		// shows 0% until the stream ends.
		downLB.setFilesize(conn.getContentLength()+"");
		if (is == null) {
			throw new RuntimeException("stream is null");
		}
		FileOutputStream fos = new FileOutputStream(path+filename);
		byte[] buf = new byte[1024];
		int numread;
		// Set to "0" before message 0, so the handler parses a number.
		downLB.setCurrentsize("0");
		downLBMap.put(url, downLB);
		Message msg = new Message();
		msg.what = 0;
		msg.obj = url;
		handler.sendMessage(msg);
		do {
			numread = is.read(buf);
			if (numread == -1) {
				break;
			}
			fos.write(buf, 0, numread);
			
			String downLoadFileSize = downLB.getCurrentsize();
			if(downLoadFileSize == null || downLoadFileSize.equals("")){
				downLoadFileSize = "0";
			}
			// The byte count is kept as a decimal string. For example, reads of 1024 and 512 leave
			// "1536".
			int currentsize = Integer.parseInt(downLoadFileSize);
			currentsize = Math.abs(currentsize)+Math.abs(numread);
			downLB.setCurrentsize(currentsize+"");
			downLBMap.put(url, downLB);
			Message msg2 = new Message();
			msg2.what = 1;
			msg2.obj = url;
			handler.sendMessage(msg2);
		} while (true);
		if (Integer.parseInt(downLB.getFilesize()) <= 0) {
			// The length was unknown: the bytes read are the file's size, which message 0 shows as 100%.
			downLB.setFilesize(downLB.getCurrentsize());
			handler.sendMessage(handler.obtainMessage(0, url));
		}
		// Sent after the last size update. Messages from one thread to one handler are handled in
		// send order, so completion follows the final progress.
		Message msg3 = new Message();
		msg3.what = 2;
		msg3.obj = url;
		handler.sendMessage(msg3);
		// Each stream is closed on its own, and close errors are ignored so one failure doesn't
		// skip the other.
		try {
			is.close();
		} catch (Exception ex) {
		}
		try {
			fos.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns the File whether it existed, was created, or mkdirs failed.
	 */
	public File creatSDDir(String dirName) {
		File file = new File(dirName);
		
		if(!file.exists()){
			file.mkdirs();
		}
		
		return file;
	}

	/**
	 * One row's views plus its URL and id, set as the tag of both the row and its button.
	 */
	class AppItem{
		String url,id;
		ProgressBar down_pb;
		Button down;
		TextView progress_tv,videoName;
	}
	
	/**
	 * Runs on the looper of the thread that built the adapter, so every view update for a download
	 * happens here, not on the worker.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				String url = (String) msg.obj;
				DownLB downLB = downLBMap.get(url);
				switch (msg.what) {
				// Sets the bar's maximum from the file size, then goes on into case 1 so the text
				// updates too.
				case 0:
					downLB.getBar().setMax(
							Integer.parseInt(downLB.getFilesize()));
					// falls through to show the current progress
				case 1:
					if(downLB.getCurrentsize()==null || downLB.getCurrentsize().equals("")){
						downLB.setCurrentsize("0");
					}
					downLBMap.put(url, downLB);
					downLB.getBar().setProgress(
							Integer.parseInt(downLB.getCurrentsize()));
					int downLoadFileSize = Integer.parseInt(downLB.getCurrentsize());
					if(downLB.getFilesize()==null || downLB.getFilesize().equals("")){
						downLB.setFilesize("0");
					}
					downLBMap.put(url, downLB);
					int fileSize = Integer.parseInt(downLB.getFilesize());
					// For example, 1536 of 3072 bytes gives 50, and a size of 0 or below shows 0.
					int result = fileSize > 0 ? (int) (((float) downLoadFileSize / fileSize)*100) : 0;
							downLB.getTv().setText(String.valueOf(result)+"%");
					break;
				// Records the video through the DAO by URL and id. Removing the entry frees a
				// download slot, and adding the URL to the finished list keeps the row at 100%
				// when it is redrawn.
				case 2:
					Toast.makeText(context, "文件下载完成", Toast.LENGTH_LONG).show();
					Industry_FitnessExerciseDao fitnessExerciseDao = new Industry_FitnessExerciseDao();
					fitnessExerciseDao.updateExerciseVideo(url, downLB.getId());
					//升级某个视频
					downLBMap.remove(url);
					
					dowmOKFileList.add(url);
					break;
				// Drops the entry so a retry is accepted, and shows the text the worker put under
				// "error".
				case -1:
					downLBMap.remove(url);
					String error = msg.getData().getString("error");
					Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
					break;
				}
			}
			super.handleMessage(msg);
		}
	};
	
	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}
}
