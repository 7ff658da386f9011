/*
 * Runs a background service that opens an XMPP connection on a worker thread, parses pushed
 * notification IQ packets, and posts a system notification for each one. The worker sets up a TLS
 * connection, registers a parser for the androidpn notification element, then registers and logs
 * in using the device ID as both username and password. An XMPPException during this sequence
 * disconnects and schedules the same run again 10 s later on the main looper, unless onDestroy has
 * set the destroyed flag by then. The tap target of each notification is chosen by how its title
 * ends, and its ID comes from a counter kept in shared preferences.
 */
package com.cyribex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cyribex.record.AssistRecordActivity;
import com.cyribex.student.StudentManagerActivity;
import com.cyribex.sys.LanrariaApp;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class NotificationService extends Service {
	/** 通知包监听器 */
	private PacketListener notificationPacketListener;
	/** 当前的XMPP连接 */
	private volatile Connection xmppConnection;
	/** Set in onDestroy, so a failed connect is not tried again after it. */
	private boolean destroyed;
	@Override
	public void onCreate() {
		super.onCreate();
		new Thread() {
			public void run() {
				ConnectionConfiguration connConfig = new ConnectionConfiguration(
						System.getProperty("cyribex.xmpp.host", "203.0.113.10"), Integer.getInteger("cyribex.xmpp.port", 5222));
				connConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
				// With SASL disabled, Smack's login uses its non-SASL authentication over the
				// required TLS channel.
				connConfig.setSASLAuthenticationEnabled(false);
				connConfig.setCompressionEnabled(false);
				Connection connection = new XMPPConnection(connConfig);
				// Published before connect, so onDestroy can disconnect a connection that is still
				// connecting or has failed.
				xmppConnection = connection;
				try {
					connection.connect();
					// 解析推送的notification消息并显示通知
					IQProvider notificationIQProvider = new IQProvider() {
						@Override
						public IQ parseIQ(XmlPullParser parser) throws Exception {
							Log.i("接收", "接收到消息......");
							String id = "";
							String apiKey = "";
							String title = "";
							String message = "";
							String uri = "";
							boolean done = false;
							while (!done) {
								int eventType = parser.next();
								if (eventType == XmlPullParser.START_TAG) {
									if ("id".equals(parser.getName())) {
										id = parser.nextText();
									}
									if ("apiKey".equals(parser.getName())) {
										apiKey = parser.nextText();
									}
									if ("title".equals(parser.getName())) {
										title = parser.nextText();
									}
									if ("message".equals(parser.getName())) {
										message = parser.nextText();
									}
									if ("uri".equals(parser.getName())) {
										uri = parser.nextText();
									}
									// nextText leaves the parser on the child's end tag, so
									// skipping the end-tag check here loses nothing, and the next
									// call steps past it.
									continue;
								}
								if (eventType == XmlPullParser.END_TAG && "notification".equals(parser.getName())) {
									done = true;
								}
							}
							System.out.println("id===" + id);
							System.out.println("apiKey===" + apiKey);
							System.out.println("title===" + title);
							System.out.println("message===" + message);
							System.out.println("uri====" + uri);
							NotificationService.this.addNotificaction(title, message);
							return null;
						}
					};
					ProviderManager pm = ProviderManager.getInstance();
					// ProviderManager is a process-wide singleton, so each retry registers the
					// same element and namespace pair again.
					pm.addIQProvider("notification", "androidpn:iq:notification", notificationIQProvider);
	
					// 注册Listener。
					Registration reg = new Registration();
					// Matches only IQ replies that carry this registration's packet ID; the
					// listener attached to them ignores every packet.
					PacketFilter packetFilter = new AndFilter(new PacketIDFilter(reg.getPacketID()),new PacketTypeFilter(IQ.class));
					PacketListener packetListener =new PacketListener() {
						
						@Override
						public void processPacket(Packet packet) {
						}
					};
					connection.addPacketListener(packetListener, packetFilter);
					reg.setType(IQ.Type.SET);
                    Map<String, String> attributes = new HashMap<String, String>();
                    attributes.put("username", NotificationService.this.getDeviceId_2());
                    attributes.put("password", NotificationService.this.getDeviceId_2());
                    reg.setAttributes(attributes);
                    // sendPacket does not wait for the server's reply, so the login below goes out
                    // at once and does not depend on the registration result.
                    connection.sendPacket(reg);
					// The resource name AndroidpnClient identifies this session; the device ID is
					// used again as both username and password.
					connection.login(NotificationService.this.getDeviceId_2(),NotificationService.this.getDeviceId_2() , "AndroidpnClient");
					// Added only after a successful login; every callback is empty, so closing or
					// reconnecting causes no action here.
					connection.addConnectionListener(new ConnectionListener() {
						public void connectionClosed() {
						}
						public void connectionClosedOnError(Exception e) {
						}
						public void reconnectingIn(int seconds) {
						}
						public void reconnectionFailed(Exception e) {
						}
						
						public void reconnectionSuccessful() {
						}
						});
				} catch (XMPPException e) {
					e.printStackTrace();
					connection.disconnect();
					// A failed connect or login is tried again on a new thread 10 s later, unless
					// the service has been destroyed by then.
					final Thread session = this;
					// The worker thread has no Looper, so the delayed retry is posted to the main
					// looper, which is also where destroyed is set.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							if (!destroyed) {
								// A Thread object cannot be started twice, so a new Thread wraps
								// the same Runnable and runs its whole connect sequence again with
								// a fresh Connection.
								new Thread(session).start();
							}
						}
					}, 10000);
				}
			}
		}.start();
	}
	/**
	 *添加手机通知
	 *@param title 通知标题
	 *@param message 通知内容
	 */
	private void addNotificaction(String title,String message)
	{
		NotificationManager notificationManager=(NotificationManager)NotificationService.this.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification=new Notification();
		notification.icon=R.drawable.logo_notice;
		notification.tickerText = "健身酷健身助手";
		notification.defaults=Notification.DEFAULT_SOUND;
		notification.audioStreamType= -1;
		PendingIntent contentIntent;
		// Suffixes are tested in this order, and "!!!" must come before "!" because a title ending
		// in "!!!" also ends in "!". For example, "Plan changed!!!" opens MainActivity and sets
		// the APPAPN flag, "New member!" opens StudentManagerActivity, "Record! " with a trailing
		// space opens AssistRecordActivity, "Sync~" opens MainActivity and sets DATASYN, and any
		// other title opens OpenSoftActivity.
		if(title.endsWith("!!!")){
			Intent notificationIntent = new Intent(this,MainActivity.class);

			// The static field is set when the push arrives, not when the notification is tapped.
			MainActivity.mCurId=R.id.btn4;
			contentIntent = PendingIntent.getActivity(this, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Editor meditor=NotificationService.this.getSharedPreferences(LanrariaApp.APPAPN, Context.MODE_PRIVATE).edit();
			meditor.putString(LanrariaApp.APPAPN, "1");
			meditor.commit();

		}else if(title.endsWith("!")){
			Intent notificationIntent = new Intent(this,StudentManagerActivity.class);
			contentIntent = PendingIntent.getActivity(this, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}else if(title.endsWith("! ")){
			Intent notificationIntent = new Intent(this,AssistRecordActivity.class);
			contentIntent = PendingIntent.getActivity(this, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}else if(title.endsWith("~")){//处理数据同步消息

			Intent notificationIntent = new Intent(this,MainActivity.class);
			MainActivity.mCurId=R.id.btn4;
			contentIntent = PendingIntent.getActivity(this, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Editor meditor=NotificationService.this.getSharedPreferences(LanrariaApp.DATASYN, Context.MODE_PRIVATE).edit();
			meditor.putString(LanrariaApp.DATASYN, "1");
			meditor.commit();
		}
		else{
			Intent notificationIntent = new Intent(this,OpenSoftActivity.class);
			contentIntent = PendingIntent.getActivity(this, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		notification.contentIntent = contentIntent;
		// The heading is fixed, and the pushed title becomes the body text.
		notification.extras.putString(Notification.EXTRA_TITLE, "健身酷提示");
		notification.extras.putString(Notification.EXTRA_TEXT, title);
		SharedPreferences shareds=getSharedPreferences(LanrariaApp.APNCOUNT, Context.MODE_PRIVATE);
		String counts=shareds.getString(LanrariaApp.APNCOUNT, "0");
		// The counter is stored as a string, so it is parsed, incremented and written back; for
		// example, a stored "4" becomes 5 and the notification is posted with ID 5. Each push
		// therefore gets a new ID and does not replace an earlier notification.
		int count_=Integer.parseInt(counts);
		count_++;
		Editor meditor=NotificationService.this.getSharedPreferences(LanrariaApp.APNCOUNT, Context.MODE_PRIVATE).edit();
		meditor.putString(LanrariaApp.APNCOUNT, count_+"");
		meditor.commit();
		
		notificationManager.notify(count_,notification);
	}
	public PacketListener getNotificationPacketListener(){
	
	      return notificationPacketListener;
	   }
	//得到设备ID
	public String getDeviceId_2(){
		// The returned ID serves as the XMPP username and password, so registration and login both
		// rely on it being the same on every call.
		TelephonyManager tl = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		return tl.getDeviceId();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set before disconnecting, so a retry runnable that is already posted sees the flag on
		// the main thread and starts no new thread.
		destroyed = true;
		Connection connection = xmppConnection;
		if (connection != null) {
			connection.disconnect();
		}
		// 销毁时重新启动Service
		Intent sevice=new Intent();
		sevice.setClass(this, NotificationService.class);
		startService(sevice);
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
}
