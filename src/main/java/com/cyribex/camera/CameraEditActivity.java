/*
 * Shows the photo named by MainActivity.fileName as a full-screen background under overlaid text
 * blocks for place, date, name and body measures. The user can recolor the overlay, edit its text,
 * save it or share it. onCreate reads the user_images and images records, MemberCode and code from
 * the launching intent, loads the photo and fills in the name. onResume then shows or hides the
 * two text blocks by flag1 and flag2 and refills them from the static fields, which carry the
 * texts to and from CameraEditEditActivity. Save and share both capture the screen to a new JPEG
 * and update both records; save writes them to the database in one transaction, and share hands
 * them to PictureViewEdit.
 */
package com.cyribex.camera;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.Achar.ScreenShot;
import com.cyribex.MainActivity;
import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.User_images;
import com.cyribex.record.PictureViewEdit;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;

import java.util.UUID;

public class CameraEditActivity extends FragmentActivity implements View.OnClickListener
{

	/**
	 * Static so the texts outlive this instance: the edit button copies the views into these
	 * fields, and onResume copies them back.
	 */
	public static String local;
	public static String date;
	public static String times;
	public static String bmi;
	public static String weight;
	public static String weeks;

	/**
	 * When 0, onResume shows and refills the matching block (flag1 for Linear1 with place and
	 * date, flag2 for Linear2 with the measures); any other value hides that block.
	 */
	public static int flag1 = 0;
	public static int flag2 = 0;
	/**
	 * Photo shared statically; ownBitmap remembers which bitmap this instance loaded, so onDestroy
	 * recycles only its own.
	 */
	public static Bitmap myBitmap;
	private Bitmap ownBitmap;
	/**
	 * Decoded from the screenshot files that save and share write, so their height and width can
	 * be stored; both are recycled in onDestroy.
	 */
	Bitmap mybitmap;
	Bitmap mybitmap1;
	String MemberCode;
	/**
	 * Dismissed in onPause when set, and by most handler messages.
	 */
	ProgressDialog dialog = null;
	private byte[] mContent;
	String imageUrl;
	Button shareBtn;
	Button editBtn;
	Button saveBtn;
	Button ColorBtn;
	TextView localTv;
	TextView dateTv;
	TextView nameTv;
	TextView timesTv;
	TextView weightTV;
	TextView bmiTV;
	TextView weeksTv;
	LinearLayout indicatorLinear;
	LinearLayout Linear1;
	LinearLayout Linear2;
	LinearLayout Linear4;

	TableLayout tableLayout;

	Button camera_color1;
	Button camera_color2;
	Button camera_color3;
	Button camera_color4;
	Button camera_color5;

	Button pic_edit;
	Button pic_delete;
	/**
	 * Records taken from the intent; save and share overwrite their size, path and measure fields
	 * before storing or forwarding them.
	 */
	User_images user_images;
	Images images;
	/**
	 * Assigned anew on every click; createDialog's confirm handler reads it, so a click has to
	 * happen before that dialog is confirmed.
	 */
	User_imagesDao user_imagesDao;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the screen on while the photo is being edited.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		Intent intent = getIntent();
		// The user_images extra must be present, because bmi and weight are read from it at once.
		user_images = intent.getParcelableExtra("user_images");
		bmi = user_images.getBMI();
		weight = user_images.getWeight();
		// weeks and times are reset on each creation, while local and date keep whatever the
		// previous instance left.
		weeks = "";
		times = "";
		images = intent.getParcelableExtra("images");
		MemberCode = intent.getStringExtra("MemberCode");
		// code must not be null; an empty value falls back to a name looked up below.
		String code = intent.getStringExtra("code");
		setContentView(R.layout.camera_edit);
		RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.mainLayout);
		localTv = (TextView) findViewById(R.id.local);
		dateTv = (TextView) findViewById(R.id.date);
		nameTv = (TextView) findViewById(R.id.name);
		timesTv = (TextView) findViewById(R.id.times);
		bmiTV = (TextView) findViewById(R.id.weeks);
		weeksTv = (TextView) findViewById(R.id.bmi);
		weightTV = (TextView) findViewById(R.id.weight);
		tableLayout = (TableLayout) findViewById(R.id.tableLayout);
		Linear4 = (LinearLayout) findViewById(R.id.Linear4);
		Linear4.setVisibility(View.INVISIBLE);
		Linear1 = (LinearLayout) findViewById(R.id.Linear1);
		Linear2 = (LinearLayout) findViewById(R.id.Linear2);
		editBtn = (Button) findViewById(R.id.camera_icon1);
		saveBtn = (Button) findViewById(R.id.camera_icon2);
		shareBtn = (Button) findViewById(R.id.camera_icon3);
		ColorBtn = (Button) findViewById(R.id.camera_icon4);
		editBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		ColorBtn.setOnClickListener(this);
		camera_color1 = (Button) findViewById(R.id.camera_color1);
		camera_color2 = (Button) findViewById(R.id.camera_color2);
		camera_color3 = (Button) findViewById(R.id.camera_color3);
		camera_color4 = (Button) findViewById(R.id.camera_color4);
		camera_color5 = (Button) findViewById(R.id.camera_color5);
		camera_color1.setOnClickListener(this);
		camera_color2.setOnClickListener(this);
		camera_color3.setOnClickListener(this);
		camera_color4.setOnClickListener(this);
		camera_color5.setOnClickListener(this);
		String imageUrl = FindImage.getPath() + MainActivity.fileName;
		// The bounds passed are the screen width and the height below the status bar; for example,
		// 1080 by 1920 with a 72-pixel bar gives 1080 by 1848.
		myBitmap = AsyncImageLoader.loadImageFromUrl(imageUrl,
				LanrariaApp.phoneWith, LanrariaApp.phoneHeight
						- LanrariaApp.statebarHeight);
		ownBitmap = myBitmap;
		byte[] mybyte = FindImage.bitmapToBytes(myBitmap);
		int len = mybyte.length / 1024;
		Drawable drawable = new BitmapDrawable(myBitmap);
		mainlayout.setBackgroundDrawable(drawable);
		// With no code given, the coach's real name is shown if it is non-empty, otherwise the
		// logged-in username.
		if (code.equals(""))
		{
			CoachDao coachDao = new CoachDao();
			Coach coach = coachDao.getCoachById(LanrariaApp.username);
			if (coach.getRealName() != null && !coach.getRealName().equals(""))
			{
				code = coach.getRealName();
			} else
			{
				code = LanrariaApp.username;
			}
		}
		nameTv.setText(code);
		// The starting colors equal the camera_color1 swatch, so the first swatch is the default.
		tableLayout.setBackgroundColor(Color.argb(255, 10, 155, 210));
		localTv.setBackgroundColor(Color.argb(255, 10, 155, 210));
		dateTv.setTextColor(Color.argb(255, 10, 155, 210));
		nameTv.setTextColor(Color.argb(255, 10, 155, 210));

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		camera_color1.setVisibility(View.VISIBLE);
		camera_color2.setVisibility(View.VISIBLE);
		camera_color3.setVisibility(View.VISIBLE);
		camera_color4.setVisibility(View.VISIBLE);
		camera_color5.setVisibility(View.VISIBLE);
		editBtn.setVisibility(View.VISIBLE);
		shareBtn.setVisibility(View.VISIBLE);
		ColorBtn.setVisibility(View.VISIBLE);
		saveBtn.setVisibility(View.VISIBLE);
		// Runs on every return from CameraEditEditActivity, which makes it the place where edited
		// texts reach the views.
		if (flag1 == 0)
		{
			Linear1.setVisibility(View.VISIBLE);
			localTv.setText(local);
			dateTv.setText(date);
		} else
		{
			Linear1.setVisibility(View.INVISIBLE);
		}
		if (flag2 == 0)
		{
			Linear2.setVisibility(View.VISIBLE);
			timesTv.setText(times);
			bmiTV.setText(bmi);
			weightTV.setText(weight);
			weeksTv.setText(weeks);
		} else
		{
			Linear2.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Dismissing here keeps a showing dialog from outliving the paused window.
		if (dialog != null)
		{
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v)
	{
		user_imagesDao = new User_imagesDao();
		switch (v.getId())
		{
		case R.id.camera_icon1:
			// 编辑图片
			local = localTv.getText().toString();
			date = dateTv.getText().toString();
			times = timesTv.getText().toString();
			bmi = bmiTV.getText().toString();
			weight = weightTV.getText().toString();
			weeks = weeksTv.getText().toString();
			Intent intent = new Intent(CameraEditActivity.this,
					CameraEditEditActivity.class);
			startActivity(intent);
			break;
		case R.id.camera_icon2:
			// 保存图片
			camera_color1.setVisibility(View.INVISIBLE);
			camera_color2.setVisibility(View.INVISIBLE);
			camera_color3.setVisibility(View.INVISIBLE);
			camera_color4.setVisibility(View.INVISIBLE);
			camera_color5.setVisibility(View.INVISIBLE);
			editBtn.setVisibility(View.INVISIBLE);
			shareBtn.setVisibility(View.INVISIBLE);
			ColorBtn.setVisibility(View.INVISIBLE);
			saveBtn.setVisibility(View.INVISIBLE);
			String path1 = FindImage.SDPATH + LanrariaApp.username + "/";
			// A time prefix plus a random UUID keeps two captures in the same instant from sharing
			// a file name.
			String fileName1 = TimeUtils.getPictureTimeLong() + "-"
					+ UUID.randomUUID() + ".jpg";
			String size = ScreenShot.shoot(CameraEditActivity.this,
					CameraEditActivity.this, path1, fileName1);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Reads back the file just written; its height goes to setLenght and its width to
			// setWidth, both as strings.
			mybitmap = BitmapFactory.decodeFile(path1 + fileName1, options);
			images.setImageURL(LanrariaApp.username + "/" + fileName1);
			images.setSize(size);
			images.setLenght(mybitmap.getHeight() + "");
			images.setWidth(mybitmap.getWidth() + "");
			images.setIndex1(TimeUtils.getCurrentTimeLong());
			user_images.setModifiedTime(TimeUtils.getCurrentTimeLong());
			// 重量bmi
			user_images.setWeight(weightTV.getText().toString());
			user_images.setBMI(bmiTV.getText().toString());
			// Party IDs are set only for an images record without an ID: MemberCode when it is
			// non-empty, else the username.
			if ((images.getID() == null) || (images.getID().equals("")))
			{
				if (MemberCode.equals(""))
				{
					user_images.setPartyIds(LanrariaApp.username);
				} else
				{
					user_images.setPartyIds(MemberCode);
				}
			}
			ImagesDao images1 = new ImagesDao();
			// Both delete-then-save pairs run in one transaction; if anything throws before
			// setTransactionSuccessful, endTransaction in the finally block rolls all four steps
			// back.
			LanrariaApp.db.beginTransaction();
			try
			{
				// Deleting by index3 first makes the save replace any stored row with the same
				// index3 instead of adding a second one.
				images1.deleteByUUID(images.getIndex3());
				images1.saveTransaction(images);
				User_imagesDao user_imagesDao = new User_imagesDao();
				user_imagesDao.deleteByUUID(user_images.getIndex3());
				user_imagesDao.saveTransaction(user_images);
				LanrariaApp.db.setTransactionSuccessful();
			} finally
			{
				LanrariaApp.db.endTransaction();
			}

			// Sets which tab MainActivity selects before it is started.
			MainActivity.mCurId = R.id.btn1;
			Intent intent5 = new Intent(CameraEditActivity.this,
					MainActivity.class);
			startActivity(intent5);
			Toast.makeText(CameraEditActivity.this, "保存成功", 1000).show();
			break;
		case R.id.camera_icon3:
			// 分享图片
			camera_color1.setVisibility(View.INVISIBLE);
			camera_color2.setVisibility(View.INVISIBLE);
			camera_color3.setVisibility(View.INVISIBLE);
			camera_color4.setVisibility(View.INVISIBLE);
			camera_color5.setVisibility(View.INVISIBLE);
			editBtn.setVisibility(View.INVISIBLE);
			shareBtn.setVisibility(View.INVISIBLE);
			ColorBtn.setVisibility(View.INVISIBLE);
			saveBtn.setVisibility(View.INVISIBLE);
			// Builds the same capture and record updates as save, but nothing is written to the
			// database here.
			String path = FindImage.SDPATH + LanrariaApp.username + "/";
			String fileName = TimeUtils.getPictureTimeLong() + "-"
					+ UUID.randomUUID() + ".jpg";
			String size1 = ScreenShot.shoot(CameraEditActivity.this,
					CameraEditActivity.this, path, fileName);
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			mybitmap1 = BitmapFactory.decodeFile(path + fileName, options2);
			images.setImageURL(LanrariaApp.username + "/" + fileName);
			images.setSize(size1);
			images.setLenght(mybitmap1.getHeight() + "");
			images.setWidth(mybitmap1.getWidth() + "");
			images.setIndex1(TimeUtils.getCurrentTimeLong());
			user_images.setModifiedTime(TimeUtils.getCurrentTimeLong());
			// 重量bmi
			user_images.setWeight(weightTV.getText().toString());
			user_images.setBMI(bmiTV.getText().toString());
			// Only forwards the records when an image path is set; otherwise a toast is shown.
			if (images == null || images.getImageURL().equals(""))
			{
				Toast.makeText(CameraEditActivity.this, "暂无图片", 1000).show();
			} else
			{
				// Both branches start PictureViewEdit with the same three extras.
				if (user_images.getPersonalId().equalsIgnoreCase(
						LanrariaApp.username))
				{
					Intent intent1 = new Intent(CameraEditActivity.this,
							PictureViewEdit.class);
					intent1.putExtra("user_images", user_images);
					intent1.putExtra("images", images);
					intent1.putExtra("MemberCode", MemberCode);
					startActivity(intent1);
				} else
				{
					Intent intent2 = new Intent(CameraEditActivity.this,
							PictureViewEdit.class);
					intent2.putExtra("user_images", user_images);
					intent2.putExtra("images", images);
					intent2.putExtra("MemberCode", MemberCode);
					startActivity(intent2);
				}
			}
			break;

		case R.id.camera_icon4:
			// 选择字体颜色
			if (Linear4.getVisibility() == View.INVISIBLE)
			{
				Linear4.setVisibility(View.VISIBLE);
			} else
			{
				Linear4.setVisibility(View.INVISIBLE);
			}
			break;

		// Each swatch applies one opaque color to the same four places: the table and place
		// backgrounds, and the date and name text.
		case R.id.camera_color1:
			tableLayout.setBackgroundColor(Color.argb(255, 10, 155, 210));
			localTv.setBackgroundColor(Color.argb(255, 10, 155, 210));
			dateTv.setTextColor(Color.argb(255, 10, 155, 210));
			nameTv.setTextColor(Color.argb(255, 10, 155, 210));
			break;
		case R.id.camera_color2:
			tableLayout.setBackgroundColor(Color.argb(255, 84, 126, 186));
			localTv.setBackgroundColor(Color.argb(255, 84, 126, 186));
			dateTv.setTextColor(Color.argb(255, 84, 126, 186));
			nameTv.setTextColor(Color.argb(255, 84, 126, 186));
			break;
		case R.id.camera_color3:
			tableLayout.setBackgroundColor(Color.argb(255, 16, 134, 3));
			localTv.setBackgroundColor(Color.argb(255, 16, 134, 3));
			dateTv.setTextColor(Color.argb(255, 16, 134, 3));
			nameTv.setTextColor(Color.argb(255, 16, 134, 3));
			break;
		case R.id.camera_color4:
			tableLayout.setBackgroundColor(Color.argb(255, 201, 37, 150));
			localTv.setBackgroundColor(Color.argb(255, 201, 37, 150));
			dateTv.setTextColor(Color.argb(255, 201, 37, 150));
			nameTv.setTextColor(Color.argb(255, 201, 37, 150));
			break;
		case R.id.camera_color5:
			tableLayout.setBackgroundColor(Color.argb(255, 230, 105, 23));
			localTv.setBackgroundColor(Color.argb(255, 230, 105, 23));
			dateTv.setTextColor(Color.argb(255, 230, 105, 23));
			nameTv.setTextColor(Color.argb(255, 230, 105, 23));
			break;

		default:
			break;
		}
	}

	/**
	 * Builds and shows an alert; only id 0 adds buttons, and any other id shows an alert with just
	 * a title-less message.
	 */
	@SuppressWarnings("deprecation")
	public void createDialog(Context con, String mString, int id)
	{// 创建对话框

		AlertDialog.Builder build = new AlertDialog.Builder(con);

		switch (id)
		{// 创建确定取消对话框
		case 0:
			build.setTitle("提示");
			build.setMessage(mString);
			build.setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface mdialog, int whichButton)
				{
					// The photo flag is set only when isPhoto does not return "1"; otherwise a
					// toast says the image is already the avatar.
					if (!user_imagesDao.isPhoto(user_images.getIndex3())
							.equals("1"))
					{
						user_imagesDao.setPhotoByUUid(user_images.getIndex3(),
								LanrariaApp.username);
					} else
					{
						Toast.makeText(CameraEditActivity.this, "该图片已经是头像",
								1000).show();
					}
				}

			});
			build.setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.dismiss();
				}
			});
			break;
		default:
			break;
		}
		AlertDialog dialog = build.create();
		dialog.show();

	}

	/**
	 * Turns status codes from msg.what into toasts: 3 is success, negative values and 0 are
	 * failures, and 4 only dismisses; most codes also dismiss the progress dialog, but -1 does
	 * not.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == -3)
			{
				Toast.makeText(CameraEditActivity.this, "头像上传失败", 1000)
						.show();
				dialog.dismiss();
			} else if (msg.what == 3)
			{
				Toast.makeText(CameraEditActivity.this, "头像上传成功", 1000)
						.show();
				dialog.dismiss();
			} else if (msg.what == -1)
			{
				Toast.makeText(CameraEditActivity.this, "服务器已有该图片", 1000)
						.show();
			} else if (msg.what == -2)
			{
				dialog.dismiss();
				Toast.makeText(CameraEditActivity.this, "该图片已经是头像", 1000)
						.show();
			} else if (msg.what == -4)
			{
				dialog.dismiss();
				Toast.makeText(CameraEditActivity.this, "暂无图片", 1000).show();
			} else if (msg.what == 0)
			{
				Toast.makeText(CameraEditActivity.this, "网络繁忙，请稍候再试！",
						1000).show();
				dialog.dismiss();
			} else if (msg.what == 4)
			{
				dialog.dismiss();
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// myBitmap is static. It is recycled and then cleared only while it still holds the bitmap
		// this instance loaded, so a newer instance's photo is left alone.
		// The two screenshot bitmaps exist only if save or share ran.
		if (myBitmap == ownBitmap)
		{
			myBitmap.recycle();
			myBitmap = null;
		}
		ownBitmap = null;
		if (mybitmap != null)
		{
			mybitmap.recycle();
			mybitmap = null;
			System.gc();
		}

		if (mybitmap1 != null)
		{
			mybitmap1.recycle();
			mybitmap1 = null;
			System.gc();
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Every Back event is consumed; only the first key-down, with a repeat count of 0, starts
		// MainActivity, so holding the key or releasing it does not start it again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0)
			{
				Intent intent3 = new Intent(CameraEditActivity.this,
						MainActivity.class);
				startActivity(intent3);
			}
			return true;
		} else
		{
			return super.dispatchKeyEvent(event);
		}
	}
}
