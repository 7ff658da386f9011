/*
 * Robolectric test for the slot machine screen. It seeds an account with five beans and one free
 * spin, plus four prize events, and spins once. It then checks that the spin count drops to zero,
 * that one trade is logged, and that the beans rise by the price of the logged event. A second
 * spin with no free spins left shows a refusal toast and leaves the count at zero.
 */
package com.cyribex.solt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.dao.User_AccountDao;
import com.cyribex.dao.User_EventDao;
import com.cyribex.pojo.User_Account;
import com.cyribex.pojo.User_Event;
import com.cyribex.sys.LanrariaApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {

	/** A spin uses one of the day's free spins, is logged and pays its event's beans. */
	@Test
	public void spinIsCountedAndPaid() {
		TestDb.fresh();
		User_Account account = new User_Account();
		account.setUserCode("coach1");
		account.setUserBeans("5");
		account.setUserFreeSlotCount("1");
		new User_AccountDao().saveTransaction(account);
		// Pairs of event id and bean price. The test does not fix which event a spin lands on, so
		// the assertions read it back from the trade log.
		String[][] prizes = { { "11", "50" }, { "13", "20" }, { "14", "10" }, { "15", "1" } };
		for (String[] p : prizes) {
			User_Event e = new User_Event();
			e.setID(p[0]);
			e.setPrice(p[1]);
			new User_EventDao().saveTransaction(e);
		}

		// Registers media info for both sound resources, so Robolectric's media player shadow
		// accepts them as data sources.
		for (int sound : new int[] { R.raw.crunch, R.raw.win }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ RuntimeEnvironment.getApplication().getPackageName() + "/" + sound), new MediaInfo());
		}
		SlotMachineActivity slot = Robolectric.buildActivity(SlotMachineActivity.class).setup().get();
		TextView times = slot.findViewById(R.id.times);
		assertEquals("剩余次数：1", times.getText().toString());
		slot.findViewById(R.id.btn_mix).performClick();
		// Advances the main looper ten seconds of virtual time so that the spin's delayed steps
		// finish before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

		assertEquals("剩余次数：0", times.getText().toString());
		Cursor c = LanrariaApp.db.rawQuery("select eventid from Log_Trade", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		String paid = new User_EventDao().getUser_EventById(c.getString(0)).getPrice();
		c.close();
		String beans = new User_AccountDao().getUserAccount("coach1").getUserBeans();
		// Starting beans 5 plus the logged event's price; landing on event 11, priced at 50, would
		// leave 55.
		assertEquals(5 + Integer.parseInt(paid), Integer.parseInt(beans));
		// The bean label shows the stored total followed by the suffix.
		assertEquals(beans + "酷豆", ((TextView) slot.findViewById(R.id.kudou)).getText().toString());

		slot.findViewById(R.id.btn_mix).performClick();
		// The refusal toast is read straight after the click, before any idling.
		assertEquals("明天继续努力!", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("剩余次数：0", times.getText().toString());
	}
}
