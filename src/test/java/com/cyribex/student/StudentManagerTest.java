/*
 * Drives StudentManagerActivity under Robolectric against a fresh local database and a freshly
 * reset server seeded with two coaches and two members. setUp builds the activity and waits for
 * its progress dialog to close, so the first list load has finished before any test starts. The
 * invite, row and confirm helpers type an account and press invite, inflate one adapter row, and
 * press a row button and then the positive button of the dialog it opens. After each action that
 * talks to the server, the helpers wait on the same dialog. The tests then check the list, the
 * local Coach_member rows and the server's tables.
 */
package com.cyribex.student;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.UiWait;
import com.cyribex.dao.Coach_memberDao;
import com.cyribex.sys.LanrariaApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.WebServiceServer;

/** The coach's managed list of students, inviting, cancelling and releasing them. */
@RunWith(RobolectricTestRunner.class)
public class StudentManagerTest {
	private WebServiceServer server;
	private ActivityController<StudentManagerActivity> controller;
	private StudentManagerActivity screen;
	private ListView list;

	@Before
	public void setUp() {
		TestDb.fresh();
		server = TestServer.fresh();
		// Only coach1's password goes into LanrariaApp.password; coach2 is registered so that
		// inviting a coach account can be refused.
		LanrariaApp.password = server.addCoach("coach1", "secret1").get("CoachPwd");
		server.addCoach("coach2", "secret2");
		// Only m1 and m2 get Member rows, so inviting "nobody" fails as an unknown member.
		for (String code : new String[] { "m1", "m2" }) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("MemberCode", code);
			server.put("Member", m);
		}
		// setup() runs the activity through create, start and resume, which starts the first load
		// and shows the dialog waited on below.
		controller = Robolectric.buildActivity(StudentManagerActivity.class).setup();
		screen = controller.get();
		list = (ListView) screen.findViewById(R.id.list);
		UiWait.until(() -> !screen.dialog.isShowing());
	}

	private String invite(String account) {
		((EditText) screen.findViewById(R.id.Tvname)).setText(account);
		screen.findViewById(R.id.invitBtn).performClick();
		// An empty account is refused by the form with a toast before any request, so there is no
		// dialog to wait for; the toast is already the latest one when it is read.
		if (!account.equals("")) UiWait.until(() -> !screen.dialog.isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	private View row(int position) {
		// Passing no convertView inflates a new row each time, so the row reflects the adapter's
		// current data.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Always acts on row 0; each test keeps at most one listed row when it calls this.
	 */
	private void confirm(int button) {
		row(0).findViewById(button).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		UiWait.until(() -> !screen.dialog.isShowing());
	}

	@Test
	public void anInvitedMemberIsListedAsPending() {
		// The list starts empty because setUp seeds no Coach_member rows.
		assertEquals(0, list.getAdapter().getCount());
		invite("m1");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("m1", ((TextView) row(0).findViewById(R.id.coachName)).getText().toString());
		assertEquals("邀请中", ((TextView) row(0).findViewById(R.id.state)).getText().toString());
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.canclebtn).getVisibility());
		assertEquals(1, new Coach_memberDao().getCoachMemberStateBycoachCode("coach1").size());
		// A new invitation is stored on the server with InviteStatus "1" and pushes a notice to
		// the invited member.
		assertEquals("1", server.rows("Coach_member").get(0).get("InviteStatus"));
		assertEquals("m1", server.rows("Push").get(0).get("MemberCode"));
	}

	@Test
	public void invitationsTheServiceOrTheFormRefuse() {
		// Each refusal returns its own toast. The order matters: m1 must be invited before the
		// duplicate check, and the server is stopped only at the end to produce the network error.
		assertEquals("请输入学员账号", invite(""));
		assertEquals("不能给自己发邀请", invite("coach1"));
		assertEquals("该邮箱是教练，不能进行邀请！", invite("coach2"));
		assertEquals("学员不存在，不能进行邀请", invite("nobody"));
		invite("m1");
		assertEquals("已经邀请过了，不能重复邀请！", invite("m1"));
		server.stop();
		assertEquals("网络异常，请稍后再试", invite("m2"));
		// Only m1's invitation is listed; none of the refused invitations added a row.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void cancellingAndReleasingDropTheRow() {
		invite("m1");
		confirm(R.id.canclebtn);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
		// Cancelling keeps the server row but sets its status to "3", while the row leaves both
		// the list and the local table.
		assertEquals("3", server.rows("Coach_member").get(0).get("InviteStatus"));
		assertTrue(new Coach_memberDao().getCoachMemberStateBycoachCode("coach1").isEmpty());

		invite("m2");
		Map<String, String> accepted = new HashMap<String, String>();
		// The cancelled m1 row stays at index 0 on the server, so m2's invitation is at index 1;
		// its status is set to "7" as if m2 had accepted.
		accepted.put("ID", server.rows("Coach_member").get(1).get("ID"));
		accepted.put("InviteStatus", "7");
		server.put("Coach_member", accepted);
		// Pausing and resuming makes the screen reload, which picks up the accepted status; the
		// wait lets that load finish.
		controller.pause().resume();
		UiWait.until(() -> !screen.dialog.isShowing());
		assertEquals("已接受", ((TextView) row(0).findViewById(R.id.state)).getText().toString());
		confirm(R.id.rejectbtn);
		assertEquals("解除关系成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
		// Releasing an accepted member sets the server status to "5".
		assertEquals("5", server.rows("Coach_member").get(1).get("InviteStatus"));
	}
}
