package com.cyribex.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.controls.UI;
import com.cyribex.sys.HelpViewPagerActivity;
import com.cyribex.sys.LanrariaApp;
import com.weibo.net.share.Weibo;

/**
 * The settings tab: a grid of the account and app screens through SettingAdapter. Rows 2 (data
 * sync) and 5 (apps) carry the badges of the push flags DATASYN and APPAPN; opening either row
 * clears its flag.
 */
public class SettingActivity extends Activity {
	int[] imgs = { R.drawable.setting_icon1, R.drawable.setting_authen, R.drawable.setting_icon3,
			R.drawable.setting_weibo_icon, R.drawable.setting_icon4, R.drawable.setting_squar,
			R.drawable.setting_about, R.drawable.setting_qq };
	String[] titles = { "登录账户", "账户安全", "数据同步", "新浪微博", "下载管理", "应用广场", "使用帮助", "腾讯微博" };
	/** The screen each row opens; rows 2, 3 and 7 act in place. */
	static final Class<?>[] SCREENS = { Setting_c3.class, SafetyCertificationActivity.class, null, null,
			DownloadManagerActivity.class, SettingSquare.class, HelpViewPagerActivity.class, null };
	GridView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		((TextView) findViewById(R.id.tvTitle)).setText("设置");
		findViewById(R.id.back).setVisibility(View.INVISIBLE);
		grid = (GridView) findViewById(R.id.listView);
		grid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(position);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		showGrid();
	}

	/** The adapter reads the flags, the user and the bindings as it shows each row. */
	void showGrid() {
		grid.setAdapter(new SettingAdapter(this, imgs, titles));
	}

	void open(int position) {
		SharedPreferences user = getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE);
		if (position == 0 && !user.getString(LanrariaApp.Username, "").equals("")) {
			// 注销账户: the stored user is forgotten and the login opens empty
			user.edit().clear().commit();
			LanrariaApp.username = LanrariaApp.password = "";
		}
		switch (position) {
		case 2:
			clearFlag(LanrariaApp.DATASYN);
			final ProgressDialog dialog = ProgressDialog.show(this, "", "正在同步数据...");
			new Thread() {
				public void run() {
					UI.firstSync();
					runOnUiThread(new Runnable() {
						public void run() {
							dialog.dismiss();
							Toast.makeText(SettingActivity.this, "同步完成", Toast.LENGTH_SHORT).show();
							showGrid();
						}
					});
				}
			}.start();
			break;
		case 3:
			// Unbinding clears the token; binding needs Sina's own sign-in.
			Weibo.getInstance().setAccessToken(null);
			showGrid();
			break;
		case 7:
			getSharedPreferences("oAuthStr", Context.MODE_PRIVATE).edit().putString("oAuthStr", "").commit();
			showGrid();
			break;
		case 5:
			clearFlag(LanrariaApp.APPAPN);
			// and opens the square, as the other rows open their screens
		default:
			startActivity(new Intent(this, SCREENS[position]));
		}
	}

	private void clearFlag(String flag) {
		getSharedPreferences(flag, Context.MODE_PRIVATE).edit().putString(flag, "").commit();
	}
}
