/*
 * Writes the preferences that SettingAdapter reads: a data-sync flag and a Base64 string of a
 * serialized OAuthV2 token. It then draws the adapter's rows and checks their labels, the new-data
 * badge and the reward written to Log_Trade.
 */
package com.cyribex.setting;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BadgeView;
import com.tencent.weibo.oauthv2.OAuthV2;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingAdapterTest {

	/** The grid badges new data, and a stored Tencent login shows as bound and is rewarded once. */
	@Test
	public void badgesAndTheStoredTencentLogin() throws Exception {
		TestDb.fresh();
		Context context = RuntimeEnvironment.getApplication();
		// DATASYN set to "1" is what puts the "new" badge on the data-sync row below.
		context.getSharedPreferences(LanrariaApp.DATASYN, Context.MODE_PRIVATE).edit().putString(LanrariaApp.DATASYN, "1").commit();
		OAuthV2 oAuth = new OAuthV2();
		oAuth.setAccessToken("token");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The token is stored as the OAuthV2 object in Java serialization, Base64-encoded, under
		// "oAuthStr" in preferences of the same name.
		new ObjectOutputStream(bytes).writeObject(oAuth);
		context.getSharedPreferences("oAuthStr", Context.MODE_PRIVATE).edit()
				.putString("oAuthStr", new String(Base64.encodeBase64(bytes.toByteArray()))).commit();

		String[] titles = { "登录", "a", "数据同步", "新浪微博", "b", "应用推荐", "c", "腾讯微博" };
		// The titles "a", "b" and "c" fill positions not checked here, and the zeroed int array
		// supplies the eight icons.
		SettingAdapter adapter = new SettingAdapter(context, new int[8], titles);
		ViewGroup row2 = (ViewGroup) adapter.getView(2, null, null);
		// The badge is the second child of the parent of the row's item_bg view.
		View badge = ((ViewGroup) row2.findViewById(R.id.item_bg).getParent()).getChildAt(1);
		assertEquals("new", ((BadgeView) badge).getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("应用推荐", ((TextView) adapter.getView(5, null, null).findViewById(R.id.navName)).getText());

		// Row 7 is drawn twice and shows the bound label each time, while the count below shows
		// the Log_Trade reward with event id 12 is written only once.
		for (int i = 0; i < 2; i++) {
			View row7 = adapter.getView(7, null, null);
			assertEquals("注销腾讯", ((TextView) row7.findViewById(R.id.navName)).getText().toString());
		}
		Cursor c = LanrariaApp.db.rawQuery("select count(*) from Log_Trade where eventid='12'", null);
		c.moveToFirst();
		assertEquals(1, c.getInt(0));
		c.close();
	}
}
