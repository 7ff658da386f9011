/*
 * Binds a phone number to the logged-in account in two steps: the verify button asks the server to
 * send a code to the typed number, and the next button checks the typed code and, on success,
 * uploads the coach record with the new phone. Each network call runs on a new thread and reports
 * back only through integer codes posted to handler. The handler shows toasts, dismisses the
 * progress dialog and starts the resend countdown on the UI thread. The phone and verifyCode
 * fields are set on each click and read later by those threads and by the handler, so a bind uses
 * the values present at the time of the clicks.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyribex.R;
import com.cyribex.controls.SysUtil;
import com.cyribex.controls.TimeUtils;
import com.cyribex.controls.UI;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Log_TradeDao;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Log_Trade;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RegExpValidator;
import com.cyribex.webservices.UserInfoLocal2Web;
import com.cyribex.webservices.UserInfoWeb2Local;
import com.cyribex.webservices.WebService4UserInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;

/**
 * 用于绑定手机，更改手机
 */
public class SafetyCertificationPhoneActivity extends Activity implements
		View.OnClickListener {
	Button verifyBtn;
	Button nextBtn;
	EditText etVerification;
	TextView tvVerifi;
	EditText etUserName;
	/**
	 * Re-read from the phone field on every click; the worker threads and the code-6 bind read
	 * this field, not a local copy.
	 */
	String phone;
	/**
	 * Set on the next-button click and read both by the validation thread and later by the bind
	 * thread, which sends it again.
	 */
	String verifyCode;
	WebService4UserInfo  webService4UserInfo;
	/**
	 * Replaced by each click that starts a request; the handler and onPause dismiss whichever
	 * dialog is current at that moment.
	 */
	ProgressDialog dialog = null;
	String username_ev = "";
	/**
	 * Kept in a field so onDestroy can cancel a running countdown.
	 */
	MyCount mc = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.pwd_retrieve);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		((TextView) findViewById(R.id.tvTitle)).setText("手机验证");
		Button back = (Button) this.findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tvName)).setText("手机：");
		etUserName = (EditText) findViewById(R.id.etUserName);
		etUserName.setHint("请输入手机号码");
		verifyBtn = (Button) findViewById(R.id.verifyBtn);
		verifyBtn.setOnClickListener(this);
		etVerification = (EditText) findViewById(R.id.etVerification);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching verifyBtn after the activity is
		// destroyed.
		if (mc != null)
			mc.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Both buttons read the phone field here, so the next button works with whatever number is
		// in the field now.
		phone = etUserName.getText().toString();
		webService4UserInfo = new WebService4UserInfo();
		switch (v.getId()) {
		case R.id.verifyBtn:
			// Empty and malformed numbers are rejected with a dialog before any progress dialog or
			// request is created.
			if (!phone.equals(""))
			{
				if(RegExpValidator.checkPhone(phone))
				{
					dialog = new ProgressDialog(this);
					dialog.setMessage("验证中！请稍等...");
					dialog.show();
					// With no connection the dialog is dismissed and the break leaves the switch
					// without starting the thread.
					boolean netFlag = SysUtil.testConnectivity(this);
					if (netFlag)
					{
						
					}else {
						dialog.dismiss();
						break;
					}
					new Thread() {
						public void run() {
							try {
								String rs = webService4UserInfo
										.SendCodeV1_2(LanrariaApp.username,
												phone);
								// Server replies map to handler codes; "-4" reuses code -2
								// ("already bound"), and any other reply posts -1 ("send
								// failed").
								if (rs.equals("1"))
									handler.sendEmptyMessage(1);
								else if (rs.equals("-1"))
									handler.sendEmptyMessage(-1);
								else if (rs.equals("-2"))
									handler.sendEmptyMessage(-2);
								else if(rs.equals("-3"))
									handler.sendEmptyMessage(-3);
								else if(rs.equals("-4"))
									handler.sendEmptyMessage(-2);
								else if(rs.equals("-5"))
									handler.sendEmptyMessage(-5);
								else
									handler.sendEmptyMessage(-1);
								
							} catch (Exception e) {
								// Any exception, including a null reply making rs.equals throw,
								// posts code 0, which the handler shows as a server connection
								// failure.
								handler.sendEmptyMessage(0);
							}
						}
					}.start();
				}else			
					UI.createDialog(this, "输入的手机号码有误", 1);
			}
			else
				UI.createDialog(this, "手机号码不能为空", 1);
			break;
		case R.id.nextBtn:
			verifyCode = etVerification.getText().toString();
			if (!verifyCode.equals("")) {
				dialog = new ProgressDialog(this);
				dialog.setMessage("正在验证信息，请稍等...");
				dialog.show();
				boolean netFlag = SysUtil.testConnectivity(this);
				if (netFlag)
				{
					
				}
				else {
					dialog.dismiss();
					break;
				}
				new Thread() {
					public void run() {
						try {
							String rs = webService4UserInfo
									.ValidateMobileCode(phone,
											verifyCode, "1");

						
							// A reply that passes the phone-number check counts as success (code
							// 6); "0" means a wrong code and "-1" an expired one; any other reply
							// posts code 0.
							if(RegExpValidator.checkPhone(rs))
								handler.sendEmptyMessage(6);
							else if (rs.equals("0"))
								handler.sendEmptyMessage(5);
							else if (rs.equals("-1")) {
								handler.sendEmptyMessage(4);
							} else
								handler.sendEmptyMessage(0);
						} catch (Exception e) {
							// Exceptions from the call or from the reply checks all post code 0.
							handler.sendEmptyMessage(0);
						}
					}
				}.start();
			} else {
				UI.createDialog(this, "验证码不能为空", 1);
			}
			break;
		}
	}

	/**
	 * Created on the main thread, so toasts, the dialog and the countdown run on the UI thread.
	 * The worker threads only post codes: 1 sent, 0 exception, -1/-2/-3/-5 send failures, 6/5/4
	 * validation results, 7 the bind's reply (null when the request failed).
	 */
	private Handler handler = new Handler() {
		// The failure codes -1, -2, -3 and -5 form one if-chain and the other codes a second; no
		// code appears in both, so each message takes exactly one branch.
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				Toast.makeText(SafetyCertificationPhoneActivity.this,
						"发送失败", 1000).show();
				dialog.dismiss();
			} else if (msg.what == -2) {
				Toast.makeText(SafetyCertificationPhoneActivity.this,
						"您已经绑定了该手机", 1000).show();
				dialog.dismiss();
			} else if (msg.what == -3) {
				Toast.makeText(SafetyCertificationPhoneActivity.this,
						"该手机已被占用", 1000).show();
				dialog.dismiss();
			}
			else if (msg.what == -5) {
				Toast.makeText(SafetyCertificationPhoneActivity.this,
						"您输入的手机号码有误", 1000).show();
				dialog.dismiss();
			}
			if (msg.what == 1) {
				Toast.makeText(SafetyCertificationPhoneActivity.this,
						"发送验证码成功，请注意查收", 1000).show();
				// 120 000 ms in total with 1 000 ms ticks: the button counts down from about 120
				// seconds and stays unclickable until onFinish.
				mc = new MyCount(1000 * 120, 1000);
				mc.start();
				dialog.dismiss();
			} 
			else if (msg.what == 0) {
				Toast.makeText(SafetyCertificationPhoneActivity.this,
						"服务器连接失败", 1000).show();
				dialog.dismiss();
			}
			else if (msg.what == 6) {
				
				// Runs on the UI thread. The local coach record for the logged-in user is loaded
				// and given the new phone and a fresh modified time. Its previous modified time is
				// kept as lastUpdatTime for the bind request.
				CoachDao coachDao = new CoachDao();
				Coach coach = coachDao.getCoachById(LanrariaApp.username);
				String lastUpdatTime = coach.getModifiedTime();
				coach.setID(null);
				coach.setPhone(phone);
				coach.setModifiedTime(TimeUtils.getCurrentTimeLong());
				ArrayList<Coach> coachList = new ArrayList<Coach>();
				coachList.add(coach);
				if (coachList.size() > 0) {
					Gson gson = new Gson();
					// The list is serialised here on the UI thread, so clearing coachList after
					// the thread starts does not change the JSON that the thread sends.
					String detail = gson.toJson(coachList);
					UserInfoLocal2Web local2Web  = new UserInfoLocal2Web();
					// The bind, and on success the trade record's upload and the account's reload, go
					// over the network, so a worker runs them and posts bindPhone's reply as code 7.
					new Thread() {
						public void run() {
							String result=null;
							try {
								result = local2Web.bindPhone(phone, verifyCode, LanrariaApp.username, LanrariaApp.password, detail, lastUpdatTime);
							} catch (Exception e) {
							}
							if ("1".equals(result)) {
								// On success a Log_Trade record with event "5" is saved locally, applied
								// to the account, then uploaded before the account is fetched again.
								//绑定手机时，需添加一条Log_Trade记录
								Log_Trade  log_Trade = new Log_Trade();
								log_Trade.setUserCode(LanrariaApp.username);
								log_Trade.setTradeType("2");
								log_Trade.setEventID("5");//绑定手机
								log_Trade.setCreator(LanrariaApp.username);
								log_Trade.setCreatedTime(TimeUtils.getCurrentTimeLong());
								log_Trade.setIndex3(""+UUID.randomUUID());	
								Log_TradeDao log_TradeDAO = new Log_TradeDao();
								//保存到本地
								log_TradeDAO.saveTransaction(log_Trade);

								try {		
									local2Web.update_local_Account(log_Trade);
							
								} catch (NumberFormatException e) {
									// Failures while applying the record to the account are only
									// printed; the upload below still runs.
									e.printStackTrace();
								} catch (ParseException e) {
									e.printStackTrace();
								}
						
								// Fetched after the local save and the account update; this list
								// is what the upload sends as JSON.
								ArrayList<Log_Trade> log_TradeList = log_TradeDAO.getIndustry_ProductByIDEmpty();
								//同步到网络
						
								try {
									// A JSONException or ParseException from the upload also skips
									// GetUser_Account, because both calls share one try.
									local2Web.UpdateLog_Trade(LanrariaApp.username, LanrariaApp.password, gson.toJson(log_TradeList), log_TradeDAO.getLastUpdateTime());
									UserInfoWeb2Local infoWeb2Local =new UserInfoWeb2Local();
									infoWeb2Local.GetUser_Account(LanrariaApp.username, LanrariaApp.password);

								} catch (JSONException e) {
									e.printStackTrace();
								} catch (ParseException e) {
									e.printStackTrace();
								}

						
								if(log_TradeList != null){
									log_TradeList.removeAll(log_TradeList);
								}
							}
							// Posted for every outcome, so the code-7 branch can dismiss the
							// validation dialog once the bind thread ends.
							handler.obtainMessage(7, result).sendToTarget();
						}
					}.start();
				}
				coachList.removeAll(coachList);
			}
			else if (msg.what == 7) {
				String result = (String) msg.obj;
				// result stays null when the request failed
				if (result == null)
					Toast.makeText(SafetyCertificationPhoneActivity.this,
							"网络异常，请稍后再试", 1000).show();
				else if ("-2".equals(result))
					Toast.makeText(SafetyCertificationPhoneActivity.this,
							"验证码错误", 1000).show();
				else if ("-1".equals(result))
					Toast.makeText(SafetyCertificationPhoneActivity.this,
							"修改失败", 1000).show();
				else if ("0".equals(result))
					Toast.makeText(SafetyCertificationPhoneActivity.this,
							"登陆失败,请重新登录", 1000).show();
				else if ("1".equals(result))
					Toast.makeText(SafetyCertificationPhoneActivity.this,
							"绑定手机号码成功", 1000).show();
				else if ("".equals(result))
					Toast.makeText(SafetyCertificationPhoneActivity.this,
							"绑定手机号码失败", 1000).show();
				// The activity finishes after a code-7 message only when bindPhone returned "1".
				// 跳转
				if ("1".equals(result))
					SafetyCertificationPhoneActivity.this.finish();
				// For the code-6 path this is the only dismissal, so the validation dialog stays
				// up through the whole bind.
				dialog.dismiss();
			}
			else if (msg.what == 5) {
				Toast.makeText(SafetyCertificationPhoneActivity.this,
						"验证码错误", 1000).show();
				dialog.dismiss();
			} else if (msg.what == 4) {
				Toast.makeText(SafetyCertificationPhoneActivity.this,
						"验证码过期", 1000).show();
				dialog.dismiss();
			}
		}
	};

	/**
	 * Drives the resend lock on verifyBtn. Each tick rewrites the label with the seconds left and
	 * keeps the button unclickable.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			verifyBtn.setText("点击获取验证码");
			// Re-enables the button only when the full countdown ends; after onDestroy's cancel
			// this is not called.
			verifyBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the value, so 119 500 ms left shows as 119.
			verifyBtn.setText(millisUntilFinished / 1000 + "秒后重新获取验证码");
			verifyBtn.setClickable(false);

		}
	}
}
