/*
 * Loads the three product grids from Industry_ProductDao once, in onCreate, and shows either the
 * bean grid or the VIP and level grids. Grid clicks are routed by grid: in the bean grid only the
 * last cell does anything beyond a toast, while in the other two grids a click starts a purchase.
 * buy checks the bean balance, and once the purchase is confirmed it saves the trade, applies it
 * to the account, uploads pending trades and refreshes the bean label. The label is also reloaded
 * on every onResume, so a change made on another screen shows when this one comes back.
 */
package com.cyribex.coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.controls.UI;
import com.cyribex.dao.Industry_ProductDao;
import com.cyribex.dao.Log_TradeDao;
import com.cyribex.dao.User_AccountDao;
import com.cyribex.pojo.Industry_Product;
import com.cyribex.pojo.Log_Trade;
import com.cyribex.solt.SlotMachineActivity;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.webservices.UserInfoLocal2Web;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The shop of Industry_Product, opened with the int extra "category": 1 shows the bean packs
 * (category 1, paid in money, which is not taken here) with the slot machine as the last cell; 3
 * shows VIP months (category 2) and levels (category 3), bought with the account's beans. A
 * purchase writes a Log_Trade and applies it to the account through update_local_Account, as the
 * slot machine does; a price above the beans held is refused.
 */
public class ShopActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * All three grids share this activity as their click and selection listener. onItemClick and
	 * onItemSelected tell the grids apart by comparing the parent with these references.
	 */
	GridView kudouGrid;
	GridView vipGrid;
	GridView levelGrid;
	KudouGridAdapter kudouAdapter;
	VipGridAdapter vipAdapter;
	LevelGridAdapter levelAdapter;
	/**
	 * kudouList holds the category 1 products plus one empty Industry_Product at the end, so its
	 * size is the product count plus one.
	 */
	ArrayList<Industry_Product> kudouList;
	ArrayList<Industry_Product> vipList;
	ArrayList<Industry_Product> levelList;
	Button kudouTab;
	Button levelTab;
	/**
	 * Shows the account's bean count followed by 酷豆; changeKudou rewrites it.
	 */
	TextView kudou;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop);
		LanrariaApp.addOneActivity(this);
		// The window background is dropped, so only the layout's own background is drawn.
		getWindow().setBackgroundDrawable(null);
		((TextView) findViewById(R.id.tvTitle)).setText("商店");
		findViewById(R.id.back).setOnClickListener(this);
		kudouTab = (Button) findViewById(R.id.shop_kudou);
		kudouTab.setOnClickListener(this);
		levelTab = (Button) findViewById(R.id.shop_level);
		levelTab.setOnClickListener(this);
		kudou = (TextView) findViewById(R.id.tvkudou);

		Industry_ProductDao productDao = new Industry_ProductDao();
		kudouList = productDao.getIndustry_ProductByCategory("1");
		// KudouGridAdapter draws its last cell as the slot machine's, not as a product.
		kudouList.add(new Industry_Product());
		vipList = productDao.getIndustry_ProductByCategory("2");
		levelList = productDao.getIndustry_ProductByCategory("3");

		kudouGrid = (GridView) findViewById(R.id.grid);
		kudouAdapter = new KudouGridAdapter(this, kudouList, kudouGrid);
		kudouGrid.setAdapter(kudouAdapter);
		vipGrid = (GridView) findViewById(R.id.GridView);
		vipAdapter = new VipGridAdapter(this, vipList, vipGrid);
		vipGrid.setAdapter(vipAdapter);
		levelGrid = (GridView) findViewById(R.id.ProductListView);
		levelAdapter = new LevelGridAdapter(this, levelList, levelGrid);
		levelGrid.setAdapter(levelAdapter);
		for (GridView grid : new GridView[] { kudouGrid, vipGrid, levelGrid }) {
			grid.setOnItemClickListener(this);
			grid.setOnItemSelectedListener(this);
		}

		// Without the extra the bean packs show. Any value other than 1 shows the VIP and level
		// grids, because showCategory tests only for 1.
		showCategory(getIntent().getIntExtra("category", 1));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on each resume, so beans won on the slot machine screen appear when the user
		// returns here.
		changeKudou();
	}

	/**
	 * Reads the account of LanrariaApp.username afresh on each call. A null bean value is printed
	 * as "null" before 酷豆 by string concatenation.
	 */
	public void changeKudou() {
		kudou.setText(new User_AccountDao().getUserAccount(LanrariaApp.username)
				.getUserBeans() + "酷豆");
	}

	/** 1 shows the bean packs, any other value the VIP months and levels. */
	void showCategory(int category) {
		// Exactly one of Linear1 and Linear2 is visible. The _hl drawable marks the selected tab:
		// for 1, kudouTab gets shop_kudou_hl and levelTab gets plain shop_level.
		boolean beans = category == 1;
		findViewById(R.id.Linear1).setVisibility(beans ? View.VISIBLE : View.GONE);
		findViewById(R.id.Linear2).setVisibility(beans ? View.GONE : View.VISIBLE);
		kudouTab.setBackgroundResource(beans ? R.drawable.shop_kudou_hl : R.drawable.shop_kudou);
		levelTab.setBackgroundResource(beans ? R.drawable.shop_level : R.drawable.shop_level_hl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.shop_kudou:
			showCategory(1);
			break;
		case R.id.shop_level:
			// The level tab passes 3, but any number other than 1 would show the same grids.
			showCategory(3);
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// VIP and level cells buy directly. In the bean grid, the last position is the appended
		// empty product and opens the slot machine. Every other bean cell is a money pack and only
		// shows a toast. For example, with 4 packs the list has 5 entries, position 4 opens the
		// slot machine, and positions 0 to 3 show the toast.
		if (parent != kudouGrid) {
			buy((Industry_Product) parent.getItemAtPosition(position));
		} else if (position == kudouList.size() - 1) {
			startActivity(new Intent(this, SlotMachineActivity.class));
		} else {
			Toast.makeText(this, "暂不支持在线支付", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The balance is compared once, before the dialog opens. The confirm handler then records and
	 * applies the trade without reading the balance again.
	 */
	void buy(final Industry_Product product) {
		String beans = new User_AccountDao().getUserAccount(LanrariaApp.username).getUserBeans();
		// Both values are parsed as ints, so a balance or price that is empty or not a whole
		// number throws NumberFormatException here. With 100 beans and a price of 120, the 酷豆不足
		// toast shows and nothing is saved; with a price of 80 the dialog opens.
		if (beans == null || Integer.parseInt(beans) < Integer.parseInt(product.getPrice())) {
			Toast.makeText(this, "酷豆不足", Toast.LENGTH_SHORT).show();
			return;
		}
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("确定用" + product.getPrice() + "酷豆购买？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The trade copies the product's price, market price, rate, unit and value
						// at the moment of purchase. Index3 gets a fresh random UUID, so two
						// purchases of the same product still carry different keys.
						Log_Trade log_Trade = new Log_Trade();
						log_Trade.setUserCode(LanrariaApp.username);
						log_Trade.setTradeType("1");
						log_Trade.setProductID(product.getID());
						log_Trade.setProductCategory(product.getCategory());
						log_Trade.setProductPrice(product.getPrice());
						log_Trade.setProductMktPrice(product.getMktPrice());
						log_Trade.setProductRate(product.getRate());
						log_Trade.setProductUnit(product.getUnit());
						log_Trade.setProductValue(product.getValue());
						log_Trade.setCreator(LanrariaApp.username);
						log_Trade.setCreatedTime(TimeUtils.getCurrentTimeLong());
						log_Trade.setIndex3(UUID.randomUUID() + "");
						// The trade is saved before it is applied to the account. Parse failures
						// in update_local_Account are only printed, so the saved trade remains
						// even if the account was not changed.
						new Log_TradeDao().saveTransaction(log_Trade);
						try {
							new UserInfoLocal2Web().update_local_Account(log_Trade);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Sends every trade that has no server ID yet, this one included.
						// changeKudou then shows the balance as update_local_Account left it.
						UI.uploadTrades();
						changeKudou();
						Toast.makeText(ShopActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
					}
				}).setNegativeButton("取消", null).show();
	}

	// 释放可视区域外的图片
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Each adapter releases only its own grid's images. Any parent that is neither the bean
		// grid nor the VIP grid is treated as the level grid.
		if (parent == kudouGrid) {
			kudouAdapter.releaseDrawable(parent);
		} else if (parent == vipGrid) {
			vipAdapter.releaseDrawable(parent);
		} else {
			levelAdapter.releaseDrawable(parent);
		}
	}

	/**
	 * A cleared selection releases nothing.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
