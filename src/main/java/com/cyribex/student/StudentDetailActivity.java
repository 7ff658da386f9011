/*
 * Shows and edits one member's profile for the logged-in coach, loaded from a local DAO by coach
 * username and the member code passed in the intent. onCreate fills the form. Sport level and
 * target weight are stored as indices into two fixed label arrays, and saving maps the chosen
 * labels back to indices, then replaces the stored row inside a database transaction. Other
 * buttons open related member screens, place a call, or open a chooser that sends a text by WeChat
 * or SMS; the text depends on the "state" extra. The WeChat API object is only created by the
 * message button, and the later callbacks onNewIntent and onActivityResult use it.
 */
package com.cyribex.student;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalor.pager.AsyncImageLoader;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.controls.UI;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Coach_MemberInfoDao;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Coach_MemberInfo;
import com.cyribex.record.PictureViewActivity;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.RegExpValidator;
import com.cyribex.webservices.WebService4UserInfo;
import com.pelnemex.DtePopwindowBottom;
import com.pelnemex.PullDownPopwindow;

import net.sourceforge.simcpux.CameraUtil;
import net.sourceforge.simcpux.Util;

/**
 * Runs inside an ActivityGroup and receives WeChat request and response callbacks through
 * IWXAPIEventHandler.
 */
public class StudentDetailActivity extends ActivityGroup implements OnClickListener,IWXAPIEventHandler{
	 /**
	  * Stays null until the msgBtn case runs; onNewIntent and the result branch for request 257
	  * call it directly, so they depend on that button having been pressed first.
	  */
	 private IWXAPI api;
	 ImageView memberPhoto;
	 CheckBox checkBtn;
	 EditText tvBirthday,tvWeight,tvHeight,tvSprotLevel,tvTagWeight,tvNote,studentName,studentTel;
	 String MemberCode,state;
	 Coach_MemberInfoDao coach_MemberInfoDao;
	 Coach_MemberInfo coach_MemberInfo;
	 /**
	  * Position matters here: the stored TagWeight is an index into this array, so "0" shows the
	  * first label. Reordering or inserting entries changes what already saved values mean.
	  */
	 String [] pop_weights={"一周减1000g","一周减750g","一周减500g","一周减250g","维持体重","一周增250g","一周增500g"};
	 /**
	  * Same index scheme for SportLev; for example, a stored "2" displays the third label, and
	  * saving that label writes "2" back.
	  */
	 String [] pop_levels={"长期伏案","部分工作时间移动脚步","轻体力劳动","重体力劳动"};
	 /**
	  * initDialog branches on the clicked row: 0 sends through WeChat, 1 through SMS, and any
	  * other row only dismisses the chooser.
	  */
	 CharSequence[] items = { "发送微信", "发送短信", "取消" };
	 ProgressDialog dialog = null;
	 Bitmap bm ;
	 /**
	  * Turns result codes into toasts on the main thread, dismissing the progress dialog first in
	  * each branch. Negative codes report failure and positive ones success; code 4 also calls
	  * onResume, which here only runs the superclass method.
	  */
	 Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -2) {
				dialog.dismiss();
				Toast.makeText(StudentDetailActivity.this, "加载信息失败", 1000).show();
			} else if (msg.what == 3) {
				dialog.dismiss();
				Toast.makeText(StudentDetailActivity.this, "取消成功", 1000).show();
			} else if (msg.what == -3) {
				dialog.dismiss();
				Toast.makeText(StudentDetailActivity.this, "取消失败", 1000).show();
			} else if (msg.what == 4) {
				dialog.dismiss();
				Toast.makeText(StudentDetailActivity.this, "申请成功", 1000).show();
				onResume();
			} else if (msg.what == -4) {
				dialog.dismiss();
				Toast.makeText(StudentDetailActivity.this, "申请失败", 1000).show();
			}
		}
	 };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉窗口背景
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		setContentView(R.layout.student_detail);
		Intent intent=getIntent();
		// The member code keys the database row, becomes the title text, and is passed to child
		// screens; state selects the message text in initDialog.
		MemberCode=intent.getStringExtra("MemberCode");
		state=intent.getStringExtra("state");
		coach_MemberInfoDao=new Coach_MemberInfoDao();
		// Null when this coach has no saved record for the member; the form then stays empty and
		// the checkbox defaults to checked.
		coach_MemberInfo=coach_MemberInfoDao.getMemberInfoById(LanrariaApp.username, MemberCode);
		
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StudentDetailActivity.this.finish();	
				BitmapUtil.hideSoftInputFromWindow(StudentDetailActivity.this, v);
			}
		});
		Button add=(Button)findViewById(R.id.add);
		add.setText("保存");
		add.setOnClickListener(this);
	    studentName=(EditText)findViewById(R.id.Tvname);
	    tvBirthday=(EditText)findViewById(R.id.TvBirthday);
		tvBirthday.setOnClickListener(this);
		// Birthday, level and target fields are read-only, so they change only through the popups
		// opened in onClick.
		BitmapUtil.setEditTextReadOnly(tvBirthday, R.drawable.input_et_bg);
		studentTel=(EditText)findViewById(R.id.TvPhone);
		tvHeight=(EditText)findViewById(R.id.TvHeight);
	    tvWeight=(EditText)findViewById(R.id.TvWeight);
	    tvSprotLevel=(EditText)findViewById(R.id.TvSprotLevel);
		tvSprotLevel.setOnClickListener(this);
		
		tvTagWeight=(EditText)findViewById(R.id.TvTagWeight);
		tvTagWeight.setOnClickListener(this);
		
		Button telBtn=(Button)findViewById(R.id.telBtn);
		Button msgBtn=(Button)findViewById(R.id.msgBtn);
		telBtn.setOnClickListener(this);
		msgBtn.setOnClickListener(this);
		
		Button btn1 = (Button) findViewById(R.id.btn1);
		btn1.setOnClickListener(this);
		Button btn2 = (Button) findViewById(R.id.btn2);
		btn2.setOnClickListener(this);
		Button btn3 = (Button) findViewById(R.id.btn3);
		btn3.setOnClickListener(this);
		BitmapUtil.setEditTextReadOnly(tvSprotLevel, R.drawable.input_et_bg);
		BitmapUtil.setEditTextReadOnly(tvTagWeight, R.drawable.input_et_bg);
		tvNote=(EditText)findViewById(R.id.TvNote);
		memberPhoto=(ImageView)findViewById(R.id.coachPhoto);
		checkBtn=(CheckBox)findViewById(R.id.checkBtn);
		TextView tvtitle=(TextView)findViewById(R.id.tvTitle);
		tvtitle.setText(MemberCode);
	    if(null!=coach_MemberInfo){
	    	tvNote.setText(coach_MemberInfo.getMemberRemark());
	    	studentName.setText(coach_MemberInfo.getRealName());
	    	tvBirthday.setText(coach_MemberInfo.getBirthday());
	    	studentTel.setText(coach_MemberInfo.getMobile());
	    	tvHeight.setText(coach_MemberInfo.getHeight());
	    	tvWeight.setText(coach_MemberInfo.getWeight());
	    	// A null or empty stored value falls back to index 0, the first label.
	    	int level_index=0;
	    	if(coach_MemberInfo.getSportLev()!=null&&!coach_MemberInfo.getSportLev().equals(""))
	    	 level_index=Integer.parseInt(coach_MemberInfo.getSportLev());
	    	tvSprotLevel.setText(pop_levels[level_index]);
	    	int weight_target_index=0;
	    	if(coach_MemberInfo.getTagWeight()!=null&&!coach_MemberInfo.getTagWeight().equals(""))
	    	weight_target_index=Integer.parseInt(coach_MemberInfo.getTagWeight());
	    	tvTagWeight.setText(pop_weights[weight_target_index]);
	    	// Index5 holds "1" for checked and anything else for unchecked, matching the "1"/"0"
	    	// written on save.
	    	if(coach_MemberInfo.getIndex5().equals("1"))
	    		checkBtn.setChecked(true);
	    	else checkBtn.setChecked(false);
	    		
	    }else checkBtn.setChecked(true);
	    // The photo is found in two steps: the member code gives an image UUID, and the UUID gives
	    // a path relative to FindImage.SDPATH, loaded at 185 by 222. A null bitmap shows the
	    // placeholder image.
	    User_imagesDao user_imagesDao = new User_imagesDao();
	    String UUid = user_imagesDao.getCoachPhotoUUid(MemberCode);
	    ImagesDao imagesDao = new ImagesDao();
	    String imgpath = imagesDao.getImgeUrlById(UUid);
   	    bm = AsyncImageLoader.loadImageFromUrl(FindImage.SDPATH+imgpath, 185, 222);
	    if (bm!=null) {
			memberPhoto.setImageBitmap(bm);
		} else {
			memberPhoto.setImageResource(R.drawable.nopic);
		}
	    memberPhoto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(StudentDetailActivity.this,PictureViewActivity.class);
				intent.putExtra("MemberCode", MemberCode);
				startActivity(intent);				
			}
		});
	}
	/**
	 * Public hook for re-running onResume from outside; onResume itself only calls super.
	 */
	public void restartOnResume(){		
		onResume();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the progress dialog when one exists, so it does not outlive the paused screen.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	@Override
	public void onClick(View v) {
	     // Only the telBtn case uses this shared variable; the other cases build their own
	     // intents.
	     Intent intent = null;
		switch (v.getId()) {
		 // All three buttons open child screens keyed by the extra "memberCode" with a lowercase
		 // m, unlike the "MemberCode" extra this screen reads.
		 case R.id.btn1:
			 Intent intentb = new Intent(this, BodySizeActivity.class);
			 intentb.putExtra("memberCode", MemberCode);
			 startActivity(intentb);
			 break;
		 case R.id.btn2:
			 Intent intenta = new Intent(this, StudentRecordCourseActivity.class);
			 intenta.putExtra("memberCode", MemberCode);
			 startActivity(intenta);
			 break;
		 case R.id.btn3:
			 Intent intentc = new Intent(this, StudentCourseRecordActivity.class);
			 intentc.putExtra("memberCode", MemberCode);
			 // RealName falls back to the member code when the name is null; with no loaded
			 // record, no RealName extra is added.
			 if(coach_MemberInfo != null){
				 if(coach_MemberInfo.getRealName() != null){
					 intentc.putExtra("RealName", coach_MemberInfo.getRealName());
				 }else{
					 intentc.putExtra("RealName", MemberCode);
				 }				 
			 }
			 startActivity(intentc);
			 break;
		case R.id.add:
			// Failures while hiding the keyboard are swallowed so they cannot block saving.
			try{
				BitmapUtil.hideSoftInputFromWindow(this, v);
			}catch(Exception e){
				
			}				
				// Each failing check shows a dialog and breaks out of the switch before anything
				// reaches the database. Empty weight or height skips its check.
				if (coach_MemberInfo == null)
					coach_MemberInfo = new Coach_MemberInfo();
				String weight = tvWeight.getText().toString();
				if (!weight.equals("")) {
					if (RegExpValidator.isFloat(weight))
						coach_MemberInfo.setWeight(weight);
					else {
						UI.createDialog(StudentDetailActivity.this, "您输入体重有字符", 1);
						break;
					}

				}
				String height = tvHeight.getText().toString();
				if (!height.equals("")) {
					if (RegExpValidator.isFloat(height))
						coach_MemberInfo.setHeight(height);
					else {
						UI.createDialog(StudentDetailActivity.this, "您输入身高有字符", 1);
						break;
					}

				}
				String tel = studentTel.getText().toString();
				
				// An empty phone is accepted; a non-empty one must pass checkPhone.
				if (!tel.equals("") && !RegExpValidator.checkPhone(tel)) {
					UI.createDialog(StudentDetailActivity.this, "请输入正确的手机号码", 1);
					break;
				}
				coach_MemberInfo.setMobile(tel);
				// The ID is cleared and the owner fields reset, so the saved record is keyed only
				// by the current coach and member code.
				coach_MemberInfo.setID(null);
				coach_MemberInfo.setCoachCode(LanrariaApp.username);
				coach_MemberInfo.setMemberCode(MemberCode);
				// Height and weight are set again from the raw text, so the earlier setters act
				// only as validation paths; empty text is stored as empty.
				coach_MemberInfo.setHeight(tvHeight.getText().toString());
				coach_MemberInfo.setWeight(tvWeight.getText().toString());
				coach_MemberInfo.setRealName(studentName.getText().toString());
				coach_MemberInfo.setBirthday(tvBirthday.getText().toString());
				String ex_level=tvSprotLevel.getText().toString();
				String weight_target_level=tvTagWeight.getText().toString();
				// Labels map back to indices by linear search. A label not found in the array,
				// such as empty text, saves as 0.
				int index_ex=0;
				for(int i=0;i<pop_levels.length;i++){
					if(ex_level.equals(pop_levels[i])){
						index_ex=i;
						break;
					}	
				}
				coach_MemberInfo.setSportLev(index_ex+"");
				int index_weight=0;
				for(int i=0;i<pop_weights.length;i++){
					if(weight_target_level.equals(pop_weights[i])){
						index_weight=i;
						break;
					}	
				}
				coach_MemberInfo.setTagWeight(index_weight+"");
				coach_MemberInfo.setSportLev(index_ex+"");
				coach_MemberInfo.setMemberRemark(tvNote.getText().toString());
				coach_MemberInfo.setModifiedTime(TimeUtils.getCurrentTimeLong());
				if(checkBtn.isChecked())
					coach_MemberInfo.setIndex5("1");
				else coach_MemberInfo.setIndex5("0");
				// 事务处理
				LanrariaApp.db.beginTransaction();
				// The delete and the insert commit together or not at all, so a failure in either
				// leaves the previous row intact. The exception still propagates, and the success
				// toast is skipped.
				try {
					coach_MemberInfoDao.deleteByCoachCode(LanrariaApp.username, MemberCode);
					coach_MemberInfoDao.saveTransaction(coach_MemberInfo);
					LanrariaApp.db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
				} finally {
					LanrariaApp.db.endTransaction();
				}
				Toast.makeText(this, "保存成功", 1000).show(); 
			break;
		case R.id.TvBirthday:
			DtePopwindowBottom dtePopwindow = new DtePopwindowBottom(StudentDetailActivity.this, v, tvBirthday);
			dtePopwindow.popupWindwShowing();
			break;
		case R.id.telBtn:
		    // ACTION_CALL places the call directly with the current phone text instead of opening
		    // the dialer, which requires the call permission.
		    intent = new Intent(  
	                "android.intent.action.CALL", Uri.parse("tel:"+studentTel.getText().toString()));  
	        startActivity(intent);
	        break;
		case R.id.msgBtn:
			// Creates and registers the API each time this button is pressed, then passes the
			// current intent to handleIntent so a pending WeChat request reaches onReq or onResp
			// before the chooser opens.
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
			api.registerApp("WX_APP_ID_PLACEHOLDER");
			api.handleIntent(getIntent(), this);
			initDialog();
	        break;
		case R.id.TvSprotLevel:
			// The popup receives both the field and the label array; on save, the label shown in
			// the field is converted back to its index.
			PullDownPopwindow downPopwindow = new PullDownPopwindow(StudentDetailActivity.this, v, tvSprotLevel,pop_levels);
			downPopwindow.popupWindwShowing();
			break;
			
		case R.id.TvTagWeight:
			PullDownPopwindow pullDownList = new PullDownPopwindow(StudentDetailActivity.this, v, tvTagWeight,pop_weights);
			pullDownList.popupWindwShowing();				
			break;

		default:
			break;
		}

	}
	/**
	 * Builds the send-channel chooser. The chosen row index is captured as final, so the
	 * background thread and the later main-thread Runnable both see it.
	 */
	protected void initDialog() {
	    AlertDialog dlg = new AlertDialog.Builder(this).setTitle("")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int item) {
						// The service is asked off the main thread; the text is shared back on it.
						new Thread() {
						public void run() {
						String reply="";
						// State "2" gives a fixed update notice. State "7" asks the web service
						// for an invitation text; on a null or empty reply it builds one locally
						// from the coach's real name, the member code, and the code with
						// "lanraria" removed. Any other state leaves the text empty.
						if(state.equals("2")){
							reply = "健身酷信息有更新啦！！！";
						}else if(state.equals("7")){
							WebService4UserInfo service4UserInfo = new WebService4UserInfo();
							reply =service4UserInfo.SendInvitedMsg(LanrariaApp.username, LanrariaApp.password, MemberCode, "iphone");
							if(reply==null||reply.equals("")){
								CoachDao coachDao = new CoachDao();
								reply = "教练"+coachDao.getRealName(LanrariaApp.username)+"为您开通健身酷帐户:"+ MemberCode+"密码:"+MemberCode.replaceAll("lanraria", "")+"请访问 http://wap.example 下载健身酷应用"; 
							}
						}
						// Copied into a final local so the posted Runnable can capture it.
						final String text = reply;
						handler.post(new Runnable() {
						public void run() {
						// Sends a WeChat text and finishes this screen at once; the outcome
						// arrives later through onResp.
						if (item == 0) {
							WXTextObject textObj = new WXTextObject();							
							textObj.text = text;
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = textObj;
							msg.description = text;
					        SendMessageToWX.Req req = new SendMessageToWX.Req();
					        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
					        req.message = msg;
					        api.sendReq(req);
							StudentDetailActivity.this.finish();
						} else if (item == 1) {
							String tel = studentTel.getText().toString();
							// Here, dialog is the chooser's DialogInterface parameter, which
							// shadows the ProgressDialog field. An empty or invalid phone shows a
							// toast and closes the chooser instead of opening the SMS app.
							if(tel.equals("")||!RegExpValidator.checkPhone(tel)){
								Toast.makeText(StudentDetailActivity.this, "请输入正确的手机号码", 1000).show();
								dialog.dismiss();
							}else{
								Uri smsToUri = Uri.parse("smsto:"+studentTel.getText().toString());
								Intent mIntent = new Intent( android.content.Intent.ACTION_SENDTO, smsToUri );
								mIntent.putExtra("sms_body",text);
								StudentDetailActivity.this.startActivity( mIntent );
							}
							

						} else {
							dialog.dismiss();
						}
						}
						});
						}
						}.start();
					}

				}).create();
		dlg.show();
	}
	/**
	 * Appends the current millisecond time to the type, so "text" becomes "text" followed by the
	 * millis digits; a null type yields the digits alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode){
					
		// Only request code 257 is handled. It wraps the returned photo path in an app-extend
		// message with a 150 by 150 thumbnail, sends it through api, and then finishes the screen.
		case 257:
			// 得到图片的全路径
			WXAppExtendObject appdata = new WXAppExtendObject();
			// 获取到图片的路径
			String path = CameraUtil.getResultPhotoPath(this, data,"/mnt/sdcard/tencent/");
			appdata.filePath = path;
			appdata.extInfo = "this is ext info";

			WXMediaMessage msg = new WXMediaMessage();
			msg.setThumbImage(Util.extractThumbNail(path, 150, 150, true)); 
			msg.title = "this is title";
			msg.description = "this is description";
			msg.mediaObject = appdata;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("appdata");
			req.message = msg;
			api.sendReq(req);
			
			finish();
			break;			
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replacing the stored intent keeps getIntent current, so a later msgBtn press hands the
		// newest intent to handleIntent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3: // get message from WeChat
			Toast.makeText(this, "ppppppp", Toast.LENGTH_LONG).show();
			break;
		case 4: // show message from WeChat
			Toast.makeText(this, "xxxxxxxx", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Maps errCode to 1 for OK, 2 for user cancel, 3 for auth denied and 4 for anything else;
		// only that number is shown in the toast.
		int result = 0;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = 1;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = 2;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = 3;
			break;
		default:
			result = 4;
			break;
		}
		Toast.makeText(this, String.valueOf(result), Toast.LENGTH_LONG).show();
	}
}
