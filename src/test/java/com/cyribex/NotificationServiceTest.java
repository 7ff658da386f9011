/*
 * Tests NotificationService against a local XMPP server on port 15222. online() starts the service
 * under a given device id, logs a fresh coach account in over Smack, and waits until the device
 * answers IQs itself. push() then sends it notification IQs through send(). The tests read the
 * notifications the service posted, the screen a tap opens, and the shared-preference flags it
 * set. Each test must call online() first, since send() uses the device id and the coach
 * connection set there; tearDown closes that connection.
 */
package com.cyribex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cyribex.student.StudentManagerActivity;
import com.cyribex.sys.LanrariaApp;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The push service logs in to the prosody of src/test/prosody (started by its start.sh) with
 * the device id, and a coach's client pushes notification IQs to it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
	/**
	 * Device id of the first test; the other tests pass ids of their own, so each service logs in
	 * under a separate name.
	 */
	private static final String DEVICE = "860000000000024";
	/**
	 * Id of the running service's device; send() addresses IQs to it at resource AndroidpnClient.
	 */
	private String device;
	/**
	 * Connection of a new coach account, opened by online() and closed in tearDown.
	 */
	private XMPPConnection coach;

	/** Sends an IQ with the given child to the device and returns the answer. */
	private IQ send(IQ.Type type, String child) {
		IQ iq = new IQ() {
			public String getChildElementXML() {
				return child;
			}
		};
		iq.setType(type);
		iq.setTo(device + "@127.0.0.1/AndroidpnClient");
		// The collector is made before sending so the reply cannot arrive unseen; it matches on
		// packet id and waits at most five seconds.
		PacketCollector answers = coach.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
		coach.sendPacket(iq);
		IQ answer = (IQ) answers.nextResult(5000);
		answers.cancel();
		assertNotNull("no answer from the push server", answer);
		return answer;
	}

	private IQ push(String title) {
		// Every push uses id 7 and apiKey k; only the title changes, and the tests find it as the
		// notification's text.
		return send(IQ.Type.SET, "<notification xmlns=\"androidpn:iq:notification\"><id>7</id><apiKey>k</apiKey><title>"
				+ title + "</title><message>m</message><uri></uri></notification>");
	}

	@After
	public void tearDown() {
		if (coach != null) coach.disconnect();
	}

	@Test
	public void pushedNotificationsShowAndADataSyncTitleSetsItsFlag() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		online(DEVICE);

		// the device answers a notification once it has shown it
		push("教练来信");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification ids count up from 1 with each push, so the first push is 1 and the second
		// is 2.
		Notification plain = shadowOf(nm).getNotification(1);
		assertEquals("健身酷提示", plain.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("教练来信", plain.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(OpenSoftActivity.class.getName(),
				shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());
		// A plain title leaves the data-sync preference unset.
		assertNull(app.getSharedPreferences(LanrariaApp.DATASYN, Context.MODE_PRIVATE).getString(LanrariaApp.DATASYN, null));

		// This title opens MainActivity instead, sets the data-sync flag to 1 and leaves the
		// APPAPN preference unset.
		push("数据已更新~");
		Notification sync = shadowOf(nm).getNotification(2);
		assertEquals("数据已更新~", sync.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MainActivity.class.getName(),
				shadowOf(sync.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("1", app.getSharedPreferences(LanrariaApp.DATASYN, Context.MODE_PRIVATE).getString(LanrariaApp.DATASYN, null));
		assertNull(app.getSharedPreferences(LanrariaApp.APPAPN, Context.MODE_PRIVATE).getString(LanrariaApp.APPAPN, null));
	}

	/** Starts the service as the given device and waits until it is online. */
	private ServiceController<NotificationService> online(String id) throws Exception {
		return online(id, "15222");
	}

	/** The same, with the server first looked for at the given port and, once that failed, at prosody's. */
	private ServiceController<NotificationService> online(String id, String firstPort) throws Exception {
		device = id;
		Context app = RuntimeEnvironment.getApplication();
		// The device id comes from the telephony service, so it is set before the service is
		// created.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(device);
		// These properties are where the service looks for the server, so they are set before
		// create().
		System.setProperty("cyribex.xmpp.host", "127.0.0.1");
		System.setProperty("cyribex.xmpp.port", firstPort);
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 10000;
		// With a wrong first port, wait up to ten seconds for the failed start to schedule its
		// retry on the main looper; only then is the port switched, so it is the retry that finds
		// the server.
		while (!firstPort.equals("15222") && main.getNextScheduledTaskTime().isZero()) { // a failed start schedules its retry
			assertTrue("the failed start was not tried again", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
		System.setProperty("cyribex.xmpp.port", "15222");
		// The coach always connects on the working port, whatever the service was first given.
		coach = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 15222));
		coach.connect();
		// nanoTime keeps the account name unique, so createAccount does not clash with an account
		// left from an earlier run.
		String name = "coach" + System.nanoTime();
		coach.getAccountManager().createAccount(name, "pw");
		coach.login(name, "pw", "test");
		// Until the device is online the server answers for it; then the device itself answers (it
		// knows no version query).
		end = System.currentTimeMillis() + 20000;
		// Each poll advances the main looper a second so that a scheduled reconnect can run, and
		// fails after twenty seconds.
		while ("service-unavailable".equals(send(IQ.Type.GET, "<query xmlns=\"jabber:iq:version\"/>").getError().getCondition())) {
			assertTrue("the service did not log in as " + device, System.currentTimeMillis() < end);
			main.idleFor(Duration.ofSeconds(1));
			Thread.sleep(200);
		}
		return service;
	}

	@Test
	public void eachOfTwoInvitationNotificationsOpensTheStudentsWhenTapped() throws Exception {
		online("860000000000025");
		push("张三接受了邀请!");
		push("李四接受了邀请!");
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Both invitation notifications are tapped in turn, and each tap must start
		// StudentManagerActivity by itself.
		for (int id = 1; id <= 2; id++) {
			PendingIntent tap = shadowOf(nm).getNotification(id).contentIntent;
			tap.send();
			assertEquals(StudentManagerActivity.class.getName(),
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aServiceThatFindsNoServerAtStartComesOnlineLater() throws Exception {
		// online() itself asserts that the retry was scheduled and that the device later answers.
		online("860000000000027", "1"); // nothing listens on port 1
	}

	@Test
	public void aDestroyedServiceGoesOffline() throws Exception {
		// Once destroyed, the device must stop answering, so the loop waits up to twenty seconds
		// for the server to report service-unavailable again.
		online("860000000000026").destroy();
		long end = System.currentTimeMillis() + 20000;
		while (!"service-unavailable".equals(send(IQ.Type.GET, "<query xmlns=\"jabber:iq:version\"/>").getError().getCondition())) {
			assertTrue("the destroyed service is still online as " + device, System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}
}
