/*
 * Shows a just-taken photo full-screen and offers a menu to pick whose gallery it belongs to, open
 * it in an editor, save it to the local database, or go back to the main screen. onCreate loads
 * the file named by MainActivity.fileName into myBitmap, scaled to the screen. onResume checks
 * that the logged-in coach exists and then builds the action menu through initDialog. The gallery
 * entry opens a member list built by initPicDialog, whose choice is written into items[0] and
 * memberCode before the action menu is rebuilt. Edit and save both build an Images record and a
 * User_images record linked by a random UUID.
 */
package com.cyribex.camera;

import android.app.Activity;
import android.content.Context;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.MainActivity;
import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Coach_MemberInfoDao;
import com.cyribex.dao.Coach_memberDao;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Coach_MemberInfo;
import com.cyribex.pojo.Coach_member;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.User_images;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.MyImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

public class CameraActivity extends Activity{

	/**
	 * dialog holds the member list and dlg holds the action menu; onPause dismisses both so
	 * neither stays shown over a paused activity.
	 */
	AlertDialog dialog;
	AlertDialog dlg;
	GridView gridView; 
	/**
	 * items[0] is overwritten with the chosen gallery label by initPicDialog, so it doubles as the
	 * current selection; the edit branch compares it with the default label to tell the coach's
	 * own gallery from a member's.
	 */
	CharSequence[] items={"我的图集","编辑","保存","取消"};
	/**
	 * An empty memberCode means the coach's own gallery; initPicDialog sets it to a member code
	 * otherwise.
	 */
	String memberCode="";
	MyImageView img;
	private byte[] mContent;
	public Bitmap myBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LanrariaApp.addOneActivity(this);
		this.getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {   
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
        }
		ViewGroup.LayoutParams p=new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);		
		img=new MyImageView(this);
		img.setLayoutParams(p);
		setContentView(img);
		String imageUrl=FindImage.getPath()+MainActivity.fileName;				
		// The target height subtracts the status bar so the bitmap fits the visible area below it.
		myBitmap=AsyncImageLoader.loadImageFromUrl(imageUrl,LanrariaApp.phoneWith,LanrariaApp.phoneHeight-LanrariaApp.statebarHeight);//返回一个规格化的Bitmap
		byte[] b=FindImage.bitmapToBytes(myBitmap);
		int size=b.length/1024;
		img.setImageBitmap(myBitmap);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// An empty stored user name, or one with no matching coach row, finishes this activity and
		// calls LanrariaApp.removeAllActivityPP; initDialog still runs afterwards.
		SharedPreferences sharedUser = getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE);
		String name = sharedUser.getString(LanrariaApp.Username, "");
		if(name.equals(""))
		{
			finish();
			LanrariaApp.removeAllActivityPP();
		}
		else {
			CoachDao coachDao=new CoachDao();
			Coach coach = coachDao.getCoachById(name);
			if (coach==null) {
				finish();
				LanrariaApp.removeAllActivityPP();
			}
		}
		// The menu is rebuilt on every resume, so it shows again after returning from the editor
		// or the member list.
		initDialog();		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		if(dialog!=null)
		{dialog.dismiss();}
		if(dlg!=null)
			dlg.dismiss();
		super.onPause();
	}
	protected void initDialog() {

		// The builder gets getParent(), so the dialog is attached to the window of the activity
		// that embeds this one.
		dlg = new AlertDialog.Builder(getParent()).setTitle("")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						if(item==0){
							Coach_memberDao coach_memberDao=new Coach_memberDao();
							//根据登陆教练的ID查询所有用户
							ArrayList<Coach_member> coach_memberList=coach_memberDao.getCoachMemberBycoachCode(LanrariaApp.username);
							// Row 0 is the coach's own gallery and row i is member i-1; with two
							// members the array has 3 slots and colums[2] comes from
							// coach_memberList.get(1).
							String[] colums=new String[coach_memberList.size()+1];
							colums[0]="我的图集";
							for (int i = 1; i <=coach_memberList.size(); i++) {
								Coach_MemberInfoDao coach_MemberInfoDao=new Coach_MemberInfoDao();
								//根据用户的编号能够查出用户的信息
								Coach_MemberInfo coach_MemberInfo=coach_MemberInfoDao.getMemberInfoById(LanrariaApp.username, coach_memberList.get(i-1).getMemberCode());
								// Each label is the member's real name when the info row exists
								// and the name is non-empty, otherwise the member code.
								if(coach_MemberInfo!=null)
								{
									if(!coach_MemberInfo.getRealName().equals(""))
									colums[i]=coach_MemberInfo.getRealName();
									else {
										colums[i]=coach_memberList.get(i-1).getMemberCode();
									}
								}else {
									colums[i]=coach_memberList.get(i-1).getMemberCode();									
								}	
							}
							// This dialog is the onClick parameter, which hides the field, so it
							// dismisses the action menu itself.
							dialog.dismiss();
							initPicDialog(colums,coach_memberList);
							// Returning here skips the recycling below, so the photo is still
							// available when the menu reopens after a member is picked.
							return;
						}else if(item==1){
							MobclickAgent.onEvent(CameraActivity.this, "lanraria_photoEdit_click");
							if(myBitmap!=null){
								Images images=new Images();
								images.setID(null);
								// The stored URL is relative, username/fileName, and the size is
								// whole kilobytes by integer division, e.g. 250000 bytes gives
								// "244k".
								images.setImageURL(LanrariaApp.username+"/"+MainActivity.fileName);
								images.setSize(MainActivity.fileSize/1024+"k");
								images.setFormat(".jpg");
								images.setDescription("");
								// setLenght receives the bitmap height, paired with the width on
								// the next line.
								images.setLenght(myBitmap.getHeight()+"");
								images.setWidth(myBitmap.getWidth()+"");
								images.setTitle("");
								images.setIndex1(TimeUtils.getCurrentTimeLong());
								// Index3 carries a random UUID that user_images.setImageId copies,
								// which is how the two records are linked.
								images.setIndex3(UUID.randomUUID()+"");
								
								User_images user_images=new User_images();
								user_images.setID(null);
								user_images.setIndex3(UUID.randomUUID()+"");
								user_images.setImageId(images.getIndex3());
								user_images.setPersonalId(LanrariaApp.username);
								user_images.setPartyIds(memberCode);
								user_images.setPartyNames(memberCode);
								user_images.setCreator(LanrariaApp.username);
								user_images.setCreatedTime(TimeUtils.getCurrentTimeLong());
								user_images.setModifer(LanrariaApp.username);
								user_images.setModifiedTime(TimeUtils.getCurrentTimeLong());
								user_images.setIndex1("2");
								user_images.setIndex2("0");
								user_images.setWaist("");
								user_images.setWeight("");
								user_images.setBMI("");
								user_images.setDescription("");
								user_images.setIndex4("0");								
								// While items[0] still holds the default label no member was
								// chosen: party fields are cleared and the coach's real name is
								// sent as "code"; otherwise the member's label from items[0] is
								// sent.
								if(items[0].equals("我的图集"))
								{
									CoachDao coachDao=new CoachDao();
									String code=coachDao.getRealName(LanrariaApp.username);
									Intent intent =new Intent(CameraActivity.this, CameraEditActivity.class);
									user_images.setPartyIds("");
									user_images.setPartyNames("");
									
									intent.putExtra("user_images", user_images);
									intent.putExtra("images", images);
									intent.putExtra("MemberCode", memberCode);
									intent.putExtra("code", code);
									startActivity(intent);
								}else {																	
									user_images.setPartyIds(memberCode);
									user_images.setPartyNames(memberCode);
									Intent intent =new Intent(CameraActivity.this, CameraEditActivity.class);
									intent.putExtra("user_images", user_images);
									intent.putExtra("images", images);
									intent.putExtra("MemberCode", memberCode);
									intent.putExtra("code", items[0]);
									startActivity(intent);										
								}
							}
						}else if(item==2){
							// Save builds the same pair of records as edit but writes them
							// directly instead of handing them to CameraEditActivity.
							if(myBitmap!=null){
								Images images=new Images();
								images.setImageURL(LanrariaApp.username+"/"+MainActivity.fileName);
								images.setSize(MainActivity.fileSize/1024+"k");
								images.setFormat(".jpg");
								images.setDescription("");
								images.setLenght(myBitmap.getHeight()+"");
								images.setWidth(myBitmap.getWidth()+"");
								images.setTitle("");
								images.setIndex1(TimeUtils.getCurrentTimeLong());
								images.setIndex3(UUID.randomUUID()+"");
								
								User_images user_images=new User_images();
								user_images.setIndex3(UUID.randomUUID()+"");
								user_images.setImageId(images.getIndex3());
								user_images.setPersonalId(LanrariaApp.username);
								user_images.setPartyIds(memberCode);
								user_images.setPartyNames(memberCode);
								user_images.setCreator(LanrariaApp.username);
								user_images.setCreatedTime(TimeUtils.getCurrentTimeLong());
								user_images.setModifer(LanrariaApp.username);
								user_images.setModifiedTime(TimeUtils.getCurrentTimeLong());
								user_images.setIndex1("2");
								user_images.setIndex2("0");
								user_images.setWaist("");
								user_images.setWeight("");
								user_images.setBMI("");
								user_images.setDescription("");
								user_images.setIndex4("0");
								// When the image has no ID yet, the party ID falls back to the
								// coach's username for the own gallery and to the member code
								// otherwise.
								if(images.getID()==null||images.getID().equals(""))
								{
									if(memberCode.equals(""))
									{																		
										user_images.setPartyIds(LanrariaApp.username);
									}else {
										
										user_images.setPartyIds(memberCode);
									}
								}
								ImagesDao imagesDao = new ImagesDao();
								// Each delete-then-save pair runs inside one transaction; if any
								// call throws, setTransactionSuccessful is skipped and
								// endTransaction in the finally block rolls all four writes back.
								LanrariaApp.db.beginTransaction();
								try {
									// Deleting by the fresh UUID first means a second save with
									// the same UUID would replace the row rather than add a
									// duplicate.
									imagesDao.deleteByUUID(images.getIndex3());
									imagesDao.saveTransaction(images);
									User_imagesDao user_imagesDao = new User_imagesDao();
									user_imagesDao.deleteByUUID(user_images.getIndex3());
									user_imagesDao.saveTransaction(user_images);
									LanrariaApp.db.setTransactionSuccessful();			
								} finally {
									LanrariaApp.db.endTransaction();
								}	
								MainActivity.mCurId=R.id.btn1;
								Intent intent =new Intent(CameraActivity.this, MainActivity.class);
								startActivity(intent); 
								Toast.makeText(CameraActivity.this, "保存成功", 1000).show();
							}
						}else if(item==3){
							MainActivity.mCurId=R.id.btn1;
							Intent intent =new Intent(CameraActivity.this, MainActivity.class);
							startActivity(intent); 
							
						}	
						// Every other choice recycles and nulls the bitmap; picking a gallery
						// keeps it for the edit or save that follows.
						if(myBitmap!=null){
							img.setImageBitmap(null);
							myBitmap.recycle();
						}
						myBitmap=null;
						System.gc();
					}


				}).create();
		dlg.show();

	}
	/**
	 * Reads the stream to its end in 1 KB chunks into a growing buffer and returns all bytes; the
	 * input stream is closed after the last read, so callers must not reuse it.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception{   
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();   
        byte[] buffer = new byte[1024];   
        int len = 0;   
        while( (len=inStream.read(buffer)) !=  -1){   
            outStream.write(buffer, 0, len);   
        }   
        byte[] data = outStream.toByteArray();   
        outStream.close();   
        inStream.close();   
        return data;   
    }   
	
	/**
	 * Returns null when bytes is null; opts is optional and, when given, is passed to
	 * decodeByteArray for options such as sampling.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {  
        if (bytes != null) 
            if (opts != null) {  
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,opts);  
            }  
            else {  
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);  
            }  
        return null;  
    } 
	
	/**
	 * Creates the image folder if needed, removes any file of the same name, writes the bitmap as
	 * PNG and returns the file length read back through a second stream; a FileNotFoundException
	 * is printed and yields 0.
	 */
	public int saveFile(Bitmap bm, String fileName) throws IOException {
	      int size = 0;
	      //首先保存图片
	      File folder = new File(FindImage.getPath());
	      if (!folder.exists()) //如果文件夹不存在则创建 
	    	  folder.mkdirs();  
	      File file = new File(FindImage.getPath() + fileName); 
	      if (file.isFile()) {
	    	  file.delete();	    	  
	      }
	      FileOutputStream out = null;
	      try {  
	    	  out = new FileOutputStream(FindImage.getPath() + fileName);
	          // PNG is lossless, so the quality value 100 does not change the output.
	          bm.compress(Bitmap.CompressFormat.PNG, 100, out);  
	          FileInputStream f = new FileInputStream(FindImage.getPath() + fileName);
	          try {
	              size = f.available();
	          } finally {
	              f.close();
	          }
	      } catch (FileNotFoundException e) {  
	          e.printStackTrace();  
	      } finally {  
	          try {  
	              if (out != null) {
	                  out.flush();  
	                  out.close();
	              }
	          } catch (IOException e) {  
	              e.printStackTrace();  
	          }  
	      }
	      return size;
	 }
	/**
	 * 在SD卡上创建文件夹
	 * 
	 */
	public File creatSDDir(String dirName) {
		// mkdir creates only the last path level, and the File is returned whether or not the
		// directory was created.
		File file = new File(dirName);
		file.mkdir(); // 创建文件夹
		return file;
	}
	/**
	 * Picking a row stores its label in items[0] and sets memberCode, then reopens the action menu
	 * so the next edit or save targets that gallery.
	 */
	protected void initPicDialog(final String[] colums,final ArrayList<Coach_member> Coach_MemberList) {
		
		dialog=new AlertDialog.Builder(getParent()).setTitle("")
				.setItems(colums ,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						dialog.dismiss();
						items[0]=colums[item];
						if(item==0)
						{
							memberCode="";
						}else {
							// Rows are offset by one from the member list because row 0 is the
							// coach's own gallery.
							memberCode=Coach_MemberList.get(item-1).getMemberCode();
						}
						initDialog();
					}


				}).create();
		dialog.show();		
	}
}
