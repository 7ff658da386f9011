/*
 * Robolectric tests for ShopActivity, which opens on the product category given in the category
 * extra. setUp stores one account for coach1 with 100 beans and three products, p1 to p3, in
 * categories 1 to 3. Each test clicks grid cells, confirms dialogs, then reads the account back
 * through User_AccountDao and counts Log_Trade rows. The main looper is idled after each click so
 * that the dialogs and toasts the click posted exist before the asserts run.
 */
package com.cyribex.coach;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Industry_ProductDao;
import com.cyribex.dao.User_AccountDao;
import com.cyribex.pojo.Industry_Product;
import com.cyribex.pojo.User_Account;
import com.cyribex.solt.SlotMachineActivity;
import com.cyribex.sys.LanrariaApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Before
	public void setUp() {
		TestDb.fresh();
		User_Account account = new User_Account();
		account.setUserCode("coach1");
		account.setUserBeans("100");
		account.setUserLevel("0");
		account.setUserFreeSlotCount("1");
		// The VIP date lies in the past, so the expected new expiry counts three months from now,
		// not from this date.
		account.setUserVip("2020-01-01 00:00:00");
		new User_AccountDao().saveTransaction(account);
		// Arguments are id, category, price and value. p2's value 3 matches the three VIP months
		// expected below; p3's price of 500 is above any bean balance used here.
		product("p1", "1", "6", "60");
		product("p2", "2", "30", "3");
		product("p3", "3", "500", "");
	}

	/**
	 * Market price is set equal to the price and the rate is fixed at "10" for every product.
	 */
	private static void product(String id, String category, String price, String value) {
		Industry_Product p = new Industry_Product();
		p.setID(id);
		p.setCategory(category);
		p.setPrice(price);
		p.setMktPrice(price);
		p.setRate("10");
		p.setValue(value);
		new Industry_ProductDao().saveTransaction(p);
	}

	/**
	 * Counts all Log_Trade rows: one is expected per completed purchase and none for a refused
	 * one.
	 */
	private static int trades() {
		Cursor c = LanrariaApp.db.rawQuery("select count(*) from Log_Trade", null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	private static void click(GridView grid, int position) {
		// populateItems makes the grid create its child views, so getChildAt has a view to pass to
		// the click.
		shadowOf(grid).populateItems();
		grid.performItemClick(grid.getChildAt(position), position, position);
		// Idling runs what the click posted to the main thread, such as a dialog or a toast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** VIP months bought with beans write the trade and take the price; a dearer level is refused. */
	@Test
	public void buyingWithBeans() {
		// With category 3, both the GridView, whose first cell buys p2, and the ProductListView,
		// whose first row is the 500-bean p3, are on screen.
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class,
				new Intent().putExtra("category", 3)).setup().get();
		TextView kudou = shop.findViewById(R.id.tvkudou);
		assertEquals("100酷豆", kudou.getText().toString());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.Linear2).getVisibility());

		click(shop.findViewById(R.id.GridView), 0);
		// Confirming spends p2's 30 beans: 100 − 30 = 70, which both the stored account and the
		// label must then show.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		User_Account account = new User_AccountDao().getUserAccount("coach1");
		assertEquals("70", account.getUserBeans());
		assertEquals(TimeUtils.addMonth(TimeUtils.getCurrentTimeLong(), 3).substring(0, 10),
				account.getUserVip().substring(0, 10));
		assertEquals("70酷豆", kudou.getText().toString());
		Cursor c = LanrariaApp.db.rawQuery("select productID, tradeType, productPrice from Log_Trade", null);
		assertTrue(c.moveToFirst());
		// The columns are joined as productID/tradeType/productPrice, so the row must read p2,
		// type 1, price 30.
		assertEquals("p2/1/30", c.getString(0) + "/" + c.getString(1) + "/" + c.getString(2));
		c.close();

		// Clearing the last dialog lets the null check below prove that the refused purchase
		// opened none.
		ShadowAlertDialog.reset();
		click(shop.findViewById(R.id.ProductListView), 0);
		// p3 costs 500 against 70 beans, so only a toast appears, the balance stays 70 and the
		// trade count stays 1.
		assertEquals("酷豆不足", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("70", new User_AccountDao().getUserAccount("coach1").getUserBeans());
		assertEquals(1, trades());
	}

	/** Bean packs cost money, which the shop does not take; their last cell is the slot machine. */
	@Test
	public void beanPacksAreNotSoldAndTheLastCellOpensTheSlotMachine() {
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class,
				new Intent().putExtra("category", 1)).setup().get();
		GridView grid = shop.findViewById(R.id.grid);
		// Category 1 holds only p1, yet the adapter counts 2 cells; the extra last cell opens
		// SlotMachineActivity.
		assertEquals(2, grid.getAdapter().getCount());
		click(grid, 0);
		// Bean packs are paid with money, so the shop only shows this toast, writes no trade and
		// leaves the 100 beans untouched.
		assertEquals("暂不支持在线支付", ShadowToast.getTextOfLatestToast());
		assertEquals(0, trades());
		assertEquals("100", new User_AccountDao().getUserAccount("coach1").getUserBeans());
		click(grid, 1);
		assertEquals(SlotMachineActivity.class.getName(),
				shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
	}
}
