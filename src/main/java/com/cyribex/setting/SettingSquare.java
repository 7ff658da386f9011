/*
 * Shows a list of app entries and opens the tapped entry's index1 URL in WebVideoPlay. onCreate
 * builds the layout in code and hands the adapter the same broadcast_OthersList object this
 * activity fills. Each onResume clears that list, shows a progress dialog and starts a thread that
 * fetches entries from the web service. If the fetch throws, the thread reads them from the local
 * DAO instead. The thread passes its result to the main-thread handler as message 1, which refills
 * the list and dismisses the dialog. onDestroy empties the shared image cache and nulls the list,
 * and after that the handler ignores late results.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.course.WebVideoPlay;
import com.cyribex.dao.Broadcast_OthersDao;
import com.cyribex.pojo.Broadcast_Others;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RoundedRectListView;
import com.cyribex.webservices.UserInfoWeb2Local;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class SettingSquare extends Activity implements View.OnClickListener {

	ArrayList<Broadcast_Others> broadcast_OthersList = new ArrayList<Broadcast_Others>();
	ProgressDialog dialog;

	RoundedRectListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window paints no background of its own; the root layout's bg drawable supplies it.
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);	
		LinearLayout mainLayout = new LinearLayout(this);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mainLayout.setBackgroundResource(R.drawable.bg);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		View titlebar = getLayoutInflater().inflate(R.layout.titlebar, null);
		mainLayout.addView(titlebar);
		TextView tvTitle = (TextView) titlebar.findViewById(R.id.tvTitle);
		Button back = (Button) titlebar.findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		tvTitle.setText("应用广场");
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		final LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		list = new RoundedRectListView(this);

		// A transparent cache color hint keeps the list from filling its rows with a solid color
		// over the bg drawable while scrolling.
		list.setCacheColorHint(0);

		listParams.setMargins(10, 10, 10, 10);
		mainLayout.addView(list, listParams);

		setContentView(mainLayout);
		
		// The adapter keeps this same list object, so later clear and addAll calls show up after
		// notifyDataSetChanged without a new adapter.
		settingSquareListAdapter = new SettingSquareListAdapter(this, broadcast_OthersList, list);
		list.setAdapter(settingSquareListAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the row position, and it indexes broadcast_OthersList directly because
				// getItem reads the same list.
				Broadcast_Others broadcast_Others = broadcast_OthersList.get(arg2);
				Intent intent = new Intent(SettingSquare.this,WebVideoPlay.class);
				intent.putExtra("url", broadcast_Others.getIndex1());
				startActivity(intent);
			}
		});

		// Each selection change, such as keyboard or trackball focus moving, releases cached
		// images of rows outside the visible range.
		list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				SettingSquareListAdapter appadapter = (SettingSquareListAdapter) parent.getAdapter();
				appadapter.releaseDrawable(list);
			}
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list stays empty under the progress dialog until the new result arrives, so stale
		// entries are not shown meanwhile.
		broadcast_OthersList.clear();
		settingSquareListAdapter.notifyDataSetChanged();
		dialog = new ProgressDialog(SettingSquare.this);
		dialog.setMessage("请稍后");
		dialog.show();

		// Only the handler changes broadcast_OthersList, so the adapter's data is always modified
		// on the main thread and the worker touches only its local list.
		new Thread() {
			@Override
			public void run() {
				ArrayList<Broadcast_Others> loaded = new ArrayList<Broadcast_Others>();
				try {
					UserInfoWeb2Local userInfoWeb2Local = new UserInfoWeb2Local();
					loaded.addAll(userInfoWeb2Local.GetApps4Android());
					handler.sendMessage(handler.obtainMessage(1, loaded));
				} catch (Exception e) {
					// fall back to the locally stored list
					Broadcast_OthersDao othersDao = new Broadcast_OthersDao();
					loaded.addAll(othersDao.getAllIndustry_Product());
					handler.sendMessage(handler.obtainMessage(1, loaded));
				}
			}
		}.start();

	}

	SettingSquareListAdapter settingSquareListAdapter;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so handleMessage runs there.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Once onDestroy has set the list to null, a result that arrives late from the
				// loader thread is dropped here.
				if (broadcast_OthersList == null) return;
				broadcast_OthersList.clear();
				broadcast_OthersList.addAll((ArrayList<Broadcast_Others>) msg.obj);
				settingSquareListAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		}
	};

	
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Other screens may still show the shared cache's bitmaps: its entries are dropped, none is
		// recycled.
		WeakHashMap<String,SoftReference<Bitmap>> imgCaches =AsyncImageLoader.getMyAsyncImageLoader().imageCache;
		imgCaches.clear();
		if(broadcast_OthersList!=null){
			broadcast_OthersList.removeAll(broadcast_OthersList);
			broadcast_OthersList=null;
		}
	}
}
