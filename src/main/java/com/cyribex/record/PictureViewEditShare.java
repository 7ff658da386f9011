/*
 * Lets the user edit an image's description and optionally post it, with the picture if the file
 * exists, to Sina Weibo. onCreate takes the User_images and Images extras, replaces their database
 * rows, and fills the text box. onResume shows either the share toggle or the account-setup link,
 * depending on whether the Weibo singleton holds a token. Pressing the finish button saves the
 * text and opens a progress dialog. A worker thread then calls share, then share2weibo, then
 * upload or update, which hand an asynchronous POST to AsyncWeiboRunner with this activity as the
 * listener. The shared dialog field is closed by whichever handler, catch block or listener
 * callback ends the attempt.
 */
package com.cyribex.record;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cyribex.R;
import com.cyribex.controls.SysUtil;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.User_images;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.MyStatic;
import com.weibo.net.share.AccessToken;
import com.weibo.net.share.AsyncWeiboRunner;
import com.weibo.net.share.AsyncWeiboRunner.RequestListener;
import com.weibo.net.share.DialogError;
import com.weibo.net.share.Weibo;
import com.weibo.net.share.WeiboDialogListener;
import com.weibo.net.share.WeiboException;
import com.weibo.net.share.WeiboParameters;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

public class PictureViewEditShare extends Activity implements
		OnClickListener, RequestListener {

	/**
	 * Parcelable copy from the launching intent; the grant flow passes it on again when it
	 * restarts this activity.
	 */
	Images images;
	ImagesDao imagesDao;
	User_images user_images;
	/**
	 * Assigned only inside the onCreate transaction and reused by onClick to update the
	 * description.
	 */
	User_imagesDao user_imagesDao;
	EditText shareTxt;
	TextView shareSet;
	/**
	 * Built once, when the activity is created, from whatever LanrariaApp.username holds at that
	 * moment.
	 */
	String path = FindImage.SDPATH+"/"+LanrariaApp.username+"/";
	/**
	 * Set on the UI thread in onClick and read by the worker thread it starts.
	 */
	String temp;
	/**
	 * A new dialog is made on each finish press; several paths may dismiss the same instance.
	 */
	ProgressDialog dialog = null;
	/**
	 * Description loaded at creation; the shown code only writes it.
	 */
	String shareTxtIschange;
	
	ToggleButton togButtonShare;
	LinearLayout shareLinear;
	private String username = "";
	private String password = "";
	private byte[] mContent;
	private TextView mToken;
	private static final String FROM = "xweibo";
	/** Weibo 的OAuth2.0的认证信息 */
	public static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
	public static final String CONSUMER_SECRET = "YOUR_WEIBO_APP_SECRET";
	public static final String EXTRA_ACCESS_TOKEN = "com.weibo.android.accesstoken";
	public static final String EXTRA_TOKEN_SECRET = "com.weibo.android.token.secret";
	public static final String EXTRA_WEIBO_CONTENT = "com.weibo.android.content";
	public static final String EXTRA_PIC_URI = "com.weibo.android.pic.uri";
	public static final int WEIBO_MAX_LENGTH = 100;
	private static final String URL_ACTIVITY_CALLBACK = "weiboandroidsdk://TimeLineActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 防止屏幕进入休眠
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setBackgroundDrawable(null);

		LanrariaApp.addOneActivity(this);

		Intent intent = getIntent();

		user_images = (User_images) intent.getParcelableExtra("user_images");
		images = (Images) intent.getParcelableExtra("images");

		// Each row is deleted by its index3 value and then saved, so reopening the screen replaces
		// the stored copy instead of adding a second row.
		imagesDao = new ImagesDao();
		LanrariaApp.db.beginTransaction();
		try {
			imagesDao.deleteByUUID(images.getIndex3());
			imagesDao.saveTransaction(images);

			user_imagesDao = new User_imagesDao();
			user_imagesDao.deleteByUUID(user_images.getIndex3());
			user_imagesDao.saveTransaction(user_images);

			LanrariaApp.db.setTransactionSuccessful();
		} finally {
			// Runs even if a DAO call throws; without setTransactionSuccessful having run, the
			// delete and save are rolled back together.
			LanrariaApp.db.endTransaction();
		}
		
		setContentView(R.layout.pictureview_edit);
		((TextView) findViewById(R.id.tvTitle)).setText("");
		
		shareTxt = (EditText) findViewById(R.id.shareTxt);
		shareTxtIschange = user_images.getDescription();
		shareTxt.setText(shareTxtIschange);
		shareTxt.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Warns only: the text is not cut back, so every further change past 100 characters,
			// such as typing the 101st and then the 102nd, shows the toast again.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String mText = shareTxt.getText().toString();
				if (mText.length() > 100) {
					Toast.makeText(PictureViewEditShare.this,
							"超出了100个字", 1000).show();
					return;
				}
			}
		});

		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(this);
		Button addBtn = (Button) findViewById(R.id.add);
		addBtn.setText("完成");
		addBtn.setOnClickListener(this);

		shareLinear = (LinearLayout) findViewById(R.id.shareLinear);
		shareSet = (TextView) findViewById(R.id.shareSet);
		shareSet.setOnClickListener(this);
		
		 togButtonShare = (ToggleButton) findViewById(R.id.toggleBtnShare);
		 
		 // Sharing is opted in by default, but only takes effect when onResume makes the toggle
		 // visible.
		 togButtonShare.setChecked(true);
	}

	/**
	 * Re-runs the token check and the visibility switch without the activity going through a
	 * lifecycle change.
	 */
	public void restartOnResume() {
		this.onResume();
	}

	protected void onResume() {
		super.onResume();

		Weibo weibo = Weibo.getInstance();
		// INVISIBLE hides the view but keeps its space. The toggle is offered
		// only when a token exists; otherwise the setup link is shown.
		if (weibo.getAccessToken() != null) {
			shareSet.setVisibility(View.INVISIBLE);
			togButtonShare.setVisibility(View.VISIBLE);
		} else {
			togButtonShare.setVisibility(View.INVISIBLE);
			shareSet.setVisibility(View.VISIBLE);
		}
	}


	protected void onPause() {
		super.onPause();
	}

	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.add://完成
			temp = shareTxt.getText().toString();
			// An empty LanrariaApp.username means no one is logged in; in that case nothing is
			// saved and only the login toast appears.
			if (!LanrariaApp.username.equals("")) {
				if (temp.equals("")) {
					Toast.makeText(PictureViewEditShare.this, "请输入文字信息", 1000).show();
					return;
				}
				// The description is stored in memory and in the database before any network step,
				// so it is kept even if sharing later fails or is skipped.
				user_images.setDescription(temp);
				user_imagesDao.updateUserImagesDesByUUid(temp, user_images.getIndex3());
				
				dialog = new ProgressDialog(PictureViewEditShare.this);
				dialog.setMessage("分享中，请稍等...");
				dialog.show();

				boolean netFlag = SysUtil
						.testConnectivity(PictureViewEditShare.this);
				// With no connection the dialog closes and nothing is posted; the saved text
				// stays.
				if (!netFlag) {
					dialog.dismiss();
					return;
				}
				// The post runs off the UI thread; results come back through handler messages,
				// runOnUiThread or the listener callbacks.
				new Thread() {
					public void run() {
						try {
							// Posts only when the toggle is both visible and checked. The token is
							// checked again here; if it is null, message 10 asks the user to set
							// up an account. Message 4 only closes the dialog, because the text
							// was already saved above.
							if (togButtonShare.getVisibility() == View.VISIBLE && togButtonShare.isChecked()) { // 允许分享到微博
								 Weibo weibo = Weibo.getInstance();
								 
								 if (weibo.getAccessToken() != null) {
									 share(temp);
								 }else{
									 handler.sendEmptyMessage(10);
								 }
								 
							}else{// 否则正常操作
								handler.sendEmptyMessage(4); 
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(-3); 
						}
					}
				}.start();
			} else {
				Toast.makeText(PictureViewEditShare.this, "如果要保存照片，请登录",
						1000).show();
			}
			break;
		case R.id.shareSet:
			// Configures the Weibo singleton and opens its authorization dialog; the outcome
			// arrives in AuthDialogListener.
			String key = CONSUMER_KEY;
			String secret = CONSUMER_SECRET;
			
			Weibo weibo = Weibo.getInstance();
			weibo.setupConsumerConfig(key, secret);
			weibo.setRedirectUrl("http://www.sina.com");
			weibo.authorize(PictureViewEditShare.this, new AuthDialogListener());
		
			break;
		default:
			break;
		}
	}

	/**
	 * 微博分享方法，图片不存在时只分享文字
	 * 
	 * @param temp
	 *            微博内容
	 */
	public void share(String temp){
		
		String tokeni;

		String picPath = FindImage.SDPATH + images.getImageURL();
		File picFile = new File(picPath);
			if (!picFile.exists()) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(PictureViewEditShare.this, " 图片不存在",
								Toast.LENGTH_SHORT).show();
					}
				});
				dialog.dismiss();
				picPath = null;
			}
			try {
				// The returned string is always empty, because upload and update return before the
				// request finishes; the real outcome reaches onComplete, onIOException or onError.
				tokeni = share2weibo(temp, picPath);
				if (tokeni != null && !"".equals(tokeni)) {
				}
			} catch (WeiboException e) {
				Toast.makeText(PictureViewEditShare.this, " 新浪微博分享失败", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
	}
	
	/**
	 * @param content
	 *            微博内容
	 * @param picPath
	 *            图片绝对路径，为空时不带图片
	 * @throws WeiboException
	 */
	private String share2weibo(String content, String picPath) throws WeiboException {

		Weibo weibo = Weibo.getInstance();
		String picid = "";
		try {
			// onClick only calls share after confirming the token object is non-null.
			if (TextUtils.isEmpty(weibo.getAccessToken().getToken())) {
				dialog.dismiss();
				Toast.makeText(this,
						getString(R.string.please_login), Toast.LENGTH_LONG);
			} else {
				if(!TextUtils.isEmpty(picPath)){
					picid = upload(weibo, Weibo.getAppKey(), picPath,
							content, "", "");// 带图片的分享
				} else {
					picid = update(weibo, Weibo.getAppKey(), content, "",
							"");
				}
				
			}
		} catch (MalformedURLException e) {

			dialog.dismiss();
			Toast.makeText(this,
					"网络异常，分享不成功", Toast.LENGTH_LONG);
		} catch (IOException e) {

			dialog.dismiss();
			Toast.makeText(this,
					"网络异常，分享不成功", Toast.LENGTH_LONG);
		} catch (WeiboException e) {
			dialog.dismiss();
			Toast.makeText(this,
					"网络异常，分享不成功", Toast.LENGTH_LONG);
		}

		return picid;
	}

	/**
	 * 带图片的微博发布
	 * 
	 * @param weibo
	 * @return
	 */
	private String upload(Weibo weibo, String source, String file,
			String status, String lon, String lat) throws WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", source);
		bundle.add("pic", file);
		bundle.add("status", status);
		if (!TextUtils.isEmpty(lon)) {
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			bundle.add("lat", lat);
		}
		String rlt = "";
		String url = Weibo.SERVER + "statuses/upload.json";
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "POST", this);
		return rlt;
	}

	/**
	 * 不带图片的微博发布
	 * 
	 * @param weibo
	 * @param source
	 * @param status
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws WeiboException
	 */
	private String update(Weibo weibo, String source, String status,
			String lon, String lat) throws MalformedURLException, IOException,
			WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", source);
		bundle.add("status", status);
		if (!TextUtils.isEmpty(lon)) {
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			bundle.add("lat", lat);
		}
		String rlt = "";
		String url = Weibo.SERVER + "statuses/update.json";
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "POST", this);
		return rlt;
	}
	
	/**
	 * On success the toast is posted to the UI thread, then the dialog closes and the activity
	 * finishes, returning to the previous screen.
	 */
	public void onComplete(String response) {
		this.runOnUiThread(new Runnable(){
			public void run() {
				User_imagesDao user_imagesDao = new User_imagesDao();
				Toast.makeText(PictureViewEditShare.this, R.string.send_sucess, Toast.LENGTH_LONG).show();
			}
			});
		dialog.dismiss();
		finish();
	}
    
	public void onIOException(IOException e) {
		User_imagesDao user_imagesDao = new User_imagesDao();
		this.runOnUiThread(new Runnable(){
			public void run() {
				Toast.makeText(PictureViewEditShare.this, R.string.send_failed, Toast.LENGTH_LONG).show();
			}
			});
		dialog.dismiss();
	}

	/**
	 * Only error messages containing "miss required" or "repeat content" get a toast; any other
	 * Weibo error just closes the dialog.
	 */
	public void onError(final WeiboException e) {
		this.runOnUiThread(new Runnable(){
			public void run() {
				if(e.getMessage().contains("miss required")){
					Toast.makeText(PictureViewEditShare.this, String.format(getString(R.string.send_failed)+":%s", "请输入文字"), Toast.LENGTH_LONG).show();
				}else if(e.getMessage().contains("repeat content")){
					Toast.makeText(PictureViewEditShare.this, String.format(getString(R.string.send_failed)+":%s", "分享重复"), Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
			}
			});
	}

	/**
	 * Receives the result of the authorization dialog started from the share-setup link.
	 */
	class AuthDialogListener implements WeiboDialogListener {

		@Override
		public void onComplete(Bundle values) {
			
			// The token and expiry from the returned bundle are stored in the Weibo singleton,
			// paired with CONSUMER_SECRET.
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			AccessToken accessToken = new AccessToken(token, CONSUMER_SECRET);
			accessToken.setExpiresIn(expires_in);
			Weibo.getInstance().setAccessToken(accessToken);
			Weibo.getInstance();

			// Starts a new instance with the same extras. Its onCreate rewrites both rows and its
			// onResume now sees the token and shows the toggle. This instance is not finished.
			Intent intent = new Intent();
			intent.setClass(PictureViewEditShare.this,
					PictureViewEditShare.class);
			intent.putExtra("user_images", user_images);
			intent.putExtra("images", images);
			startActivity(intent);

		}

		@Override
		public void onError(DialogError e) {
			Toast.makeText(getApplicationContext(),
					"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "Auth cancel",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(),
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * This class posts only codes 10, 4 and -3 (from onClick). Codes -3, 0 and 10 also close the
	 * progress dialog.
	 */
	private Handler handler = new Handler() {

		// Created while the activity is constructed on the main thread, so these toasts and view
		// changes run on the UI thread.
		public void handleMessage(Message msg) {
			if (msg.what == -3) {
				Toast.makeText(PictureViewEditShare.this, "图片上传失败", 1000)
						.show();
				dialog.dismiss();
			}  else if (msg.what == 3) {
				Toast.makeText(PictureViewEditShare.this, "成功分享给教练", 1000)
						.show();
			} else if (msg.what == -1) {
				Toast.makeText(PictureViewEditShare.this, "服务器上已有该图片",
						1000).show();
			} else if (msg.what == -2) {
				Toast.makeText(PictureViewEditShare.this, "图片已经分享给教练,不能重复分享",
						1000).show();
			} else if ( msg.what == -4) {
				Toast.makeText(PictureViewEditShare.this, "暂无图片", 1000).show();
			} else if (msg.what == 0) {
				Toast.makeText(PictureViewEditShare.this, "服务器连接失败", 1000)
						.show();
				dialog.dismiss();
			} else if (msg.what == 4) {
				dialog.dismiss();
			}else if (msg.what == 10) {
				// Besides closing the dialog, this reveals the setup link so the user can
				// authorize.
				Toast.makeText(PictureViewEditShare.this, "请设置微博账号", 10000).show();
				shareSet.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		}
	};
}
