/*
 * Runs a three-wheel slot game that draws picture symbols, limits spins to a daily free allowance,
 * and records every spin's outcome. A click on the spin button subtracts today's trade count from
 * the account's free-spin count and, if any remain, hides the button and scrolls all three wheels.
 * When the first wheel stops, updateStatus scores the positions with test(), saves a trade for the
 * result, passes it to UserInfoLocal2Web, refreshes the labels and restores the button. Two lazily
 * created MediaPlayers play the spin and win sounds and are released in onDestroy.
 */
package com.cyribex.solt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.controls.UI;
import com.cyribex.dao.Log_TradeDao;
import com.cyribex.dao.User_AccountDao;
import com.cyribex.pojo.Log_Trade;
import com.cyribex.pojo.User_Account;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.webservices.UserInfoLocal2Web;
import com.cyribex.wheel.widget.OnWheelChangedListener;
import com.cyribex.wheel.widget.OnWheelScrollListener;
import com.cyribex.wheel.widget.WheelView;
import com.cyribex.wheel.widget.adapters.AbstractWheelAdapter;

import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Slot machine activity
 */
public class SlotMachineActivity extends Activity {
	Button backActivity;
	Button mix;
	TextView times;
	TextView kudou;
	/**
	 * Both players start null and are created on first use; mPlayer1 plays the spin sound and
	 * mPlayer2 the win sound.
	 */
	MediaPlayer mPlayer1;
	MediaPlayer mPlayer2;

	/* Scrolling flag */
	private boolean wheelScrolled = false;

	/* Scrolling listener */
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}

		// Only the first wheel's stop triggers scoring, so a spin is scored once, not three times,
		// and the other wheels are read at whatever item they hold at that moment.
		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			//只判断第一个转动结束后更新状态
			if(wheel == getWheel(R.id.slot_1))
			updateStatus();
		}
	};

	/**
	 * 如果 滚轮 改变时什么都不干
	 */
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		// Registered on every wheel but empty, so position changes during a scroll have no effect;
		// scoring waits for the scroll to finish.
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.slot_machine_layout);
		LanrariaApp.addOneActivity(this);

		// Clearing the window background leaves drawing to the layout.
		getWindow().setBackgroundDrawable(null);

		// 初始化三个滚轮
		initWheel(R.id.slot_1);
		initWheel(R.id.slot_2);
		initWheel(R.id.slot_3);

		// Back to functionparent
		backActivity = (Button) findViewById(R.id.back);
		backActivity.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SlotMachineActivity.this.finish();
			}
		});

		// 摇奖
		mix = (Button) findViewById(R.id.btn_mix);
		// Remaining spins are recomputed from the DAOs on every click rather than taken from the
		// label, so the check follows the stored account and trade log.
		mix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// 判断剩余次数是否大于0
				
				Log_TradeDao  	log_TradeDao= new Log_TradeDao();
				int _time=log_TradeDao.getTimesByDate(TimeUtils.getCurrentTimeShort());
				
				User_AccountDao    accountDao =new  User_AccountDao();
				User_Account  user_Account=accountDao.getUserAccount(LanrariaApp.username);
				
				// Example: a stored free count of "3" and 1 trade dated today give 2, so the spin
				// goes ahead; with 3 trades today the result is 0 and the toast is shown instead.
				// Integer.parseInt throws NumberFormatException if the stored count is not a
				// decimal integer.
				int _times=Integer.parseInt(user_Account.getUserFreeSlotCount())-_time;
				if (_times>0) {
					// Hiding and disabling the button stops a second spin from starting until
					// updateStatus makes it visible again.
					mix.setVisibility(View.INVISIBLE);
					mix.setEnabled(false);
					mixWheel(R.id.slot_1);
					mixWheel(R.id.slot_2);
					mixWheel(R.id.slot_3);
				}else {
					Toast.makeText(SlotMachineActivity.this, "明天继续努力!", Toast.LENGTH_LONG).show();
				}
				
				
			}
		});

		times = (TextView) findViewById(R.id.times);
		// Both labels must be looked up before their update methods run, since those methods write
		// to the fields directly.
		changTiems();

		kudou = (TextView) findViewById(R.id.kudou);
		changeKudou();
	}

	/**
	 * Reloads the account for LanrariaApp.username and shows its bean balance with a suffix.
	 */
	public void changeKudou() {
		User_AccountDao  accountDao =new  User_AccountDao();
		User_Account   user_Account=accountDao.getUserAccount(LanrariaApp.username);
		kudou.setText(user_Account.getUserBeans()+"酷豆");
	}

	/**
	 * Repeats the click handler's calculation, free-spin count minus today's trades, so the label
	 * matches the check; the value can go below zero if more trades than free spins are logged
	 * today.
	 */
	public void changTiems() {
		Log_TradeDao  	log_TradeDao= new Log_TradeDao();
		int _time=log_TradeDao.getTimesByDate(TimeUtils.getCurrentTimeShort());
		
		User_AccountDao    accountDao =new  User_AccountDao();
		User_Account  user_Account=accountDao.getUserAccount(LanrariaApp.username);
		int _times=Integer.parseInt(user_Account.getUserFreeSlotCount())-_time;
		times.setText("剩余次数：" + _times);
	}

	/**
	 * 更新摇奖信息
	 */
	private void updateStatus() {
		// Re-enabling first means the button comes back even though scoring below may fail.
		mix.setVisibility(View.VISIBLE);
		mix.setEnabled(true);
		TextView text = (TextView) findViewById(R.id.pwd_status);

		// test() returns 0 to 3; each value has its own branch, and every branch saves a trade so
		// the day's count used above rises by one per spin.
		int prize = test();
		
		if (prize==1) {
			text.setText("恭喜您!");
			start2();
			System.out.println("fuck1");
			
			// Prizes 1, 2 and 3 differ only in the event id stored ("11", "13", "14"); each also
			// plays the win sound and shows the message.
			UserInfoLocal2Web   local2Web=new UserInfoLocal2Web();
			Log_Trade log_Trade=new  Log_Trade();
			log_Trade.setUserCode(LanrariaApp.username);
			log_Trade.setTradeType("2");
			log_Trade.setEventID("11");
			log_Trade.setCreator(LanrariaApp.username);
			log_Trade.setCreatedTime(TimeUtils.getCurrentTimeLong());
			// A random UUID string gives each saved trade a distinct value in index3.
			log_Trade.setIndex3(UUID.randomUUID()+"");
			Log_TradeDao   log_TradeDAO = new Log_TradeDao();
			log_TradeDAO.saveTransaction(log_Trade);
			// Parse failures while updating the account are printed and ignored, so the labels
			// below still refresh from whatever the DAOs hold.
			try {
				local2Web.update_local_Account(log_Trade);
			} catch (NumberFormatException e) {
			
				e.printStackTrace();
			} catch (ParseException e) {
				
				e.printStackTrace();
			}
			changTiems();
			changeKudou();
			
		}else if (prize==2) {
			text.setText("恭喜您!");
			start2();
			System.out.println("fuck2");
			UserInfoLocal2Web   local2Web=new UserInfoLocal2Web();
			Log_Trade log_Trade=new  Log_Trade();
			log_Trade.setUserCode(LanrariaApp.username);
			log_Trade.setTradeType("2");
			log_Trade.setEventID("13");
			log_Trade.setCreator(LanrariaApp.username);
			log_Trade.setCreatedTime(TimeUtils.getCurrentTimeLong());
			log_Trade.setIndex3(UUID.randomUUID()+"");
			Log_TradeDao   log_TradeDAO = new Log_TradeDao();
			log_TradeDAO.saveTransaction(log_Trade);
			try {
				local2Web.update_local_Account(log_Trade);
			} catch (NumberFormatException e) {
			
				e.printStackTrace();
			} catch (ParseException e) {
				
				e.printStackTrace();
			}
			changTiems();
			changeKudou();
			
		}else if (prize==3) {
			text.setText("恭喜您!");
			start2();
			System.out.println("fuck3");
			UserInfoLocal2Web   local2Web=new UserInfoLocal2Web();
			Log_Trade log_Trade=new  Log_Trade();
			log_Trade.setUserCode(LanrariaApp.username);
			log_Trade.setTradeType("2");
			log_Trade.setEventID("14");
			log_Trade.setCreator(LanrariaApp.username);
			log_Trade.setCreatedTime(TimeUtils.getCurrentTimeLong());
			log_Trade.setIndex3(UUID.randomUUID()+"");
			Log_TradeDao   log_TradeDAO = new Log_TradeDao();
			log_TradeDAO.saveTransaction(log_Trade);
			try {
				local2Web.update_local_Account(log_Trade);
			} catch (NumberFormatException e) {
			
				e.printStackTrace();
			} catch (ParseException e) {
				
				e.printStackTrace();
			}
			changTiems();
			changeKudou();
			
		}else if(prize==0){
			
			// A losing spin is saved with event id "15" and no message or sound, but still counts
			// against today's free spins.
			UserInfoLocal2Web   local2Web=new UserInfoLocal2Web();
			Log_Trade log_Trade=new  Log_Trade();
			log_Trade.setUserCode(LanrariaApp.username);
			log_Trade.setTradeType("2");
			log_Trade.setEventID("15");
			log_Trade.setCreator(LanrariaApp.username);
			log_Trade.setCreatedTime(TimeUtils.getCurrentTimeLong());
			log_Trade.setIndex3(UUID.randomUUID()+"");
			Log_TradeDao   log_TradeDAO = new Log_TradeDao();
			log_TradeDAO.saveTransaction(log_Trade);
			try {
				local2Web.update_local_Account(log_Trade);
			} catch (NumberFormatException e) {
			
				e.printStackTrace();
			} catch (ParseException e) {
				
				e.printStackTrace();
			}
			System.out.println("fuck0");
			changTiems();
			changeKudou();
		}
		// Runs after every branch, so each spin's saved trade is handed on for upload.
		UI.uploadTrades();
	}

	/**
	 * 初始化滚轮
	 * 
	 * @param id
	 *            the wheel widget Identifier
	 */
	private void initWheel(int id) {
		WheelView wheel = getWheel(id);
		wheel.setViewAdapter(new SlotMachineAdapter(this));
		// Math.random() is in [0, 1), so the starting item is 0 to 9.
		wheel.setCurrentItem((int) (Math.random() * 10));
		wheel.setVisibleItems(3);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		wheel.setCyclic(true);
		// Disabling the wheel while still allowing scroll() means it moves only through mixWheel,
		// not by the user's touch.
		wheel.setEnabled(false);
		
	}

	/**
	 * 返回滚轮
	 * 
	 * @param id
	 *            wheel widget Identifier
	 * @return wheel widget
	 */
	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	/**
	 * 根据三个滚轮停留的位置判断奖项：1 一等奖，2 二等奖，3 三等奖，0 未中奖
	 */
	private int test() {
		// Starts at 2 so both second-prize branches need no assignment. Examples: 0,0,0 gives 1;
		// 3,3,3 gives 2; 0,4,0 (two zeros) gives 2; 2,2,4 gives 3; 1,2,3 gives 0. Branch order
		// matters: three equal values are caught before the pair tests.
		int prize = 2;
		int value1 = getWheel(R.id.slot_1).getCurrentItem();
		int value2 = getWheel(R.id.slot_2).getCurrentItem();
		int value3 = getWheel(R.id.slot_3).getCurrentItem();
		
		
		if (value1==value2&&value2==value3&&value3==0) {
			System.out.println("第一个值==="+value1);
			System.out.println("第二个值==="+value2);
			System.out.println("第三个值==="+value3);
			System.out.println("一等奖===＝＝＝＝＝＝＝＝＝＝＝＝");
			prize=1;
			
			
		}else if (value1==value2&&value2==value3&&value3!=0) {
			System.out.println("第一个值==="+value1);
			System.out.println("第二个值==="+value2);
			System.out.println("第三个值==="+value3);
			System.out.println("二等奖===＝＝＝＝＝＝＝＝＝＝＝＝＝");
			
			
		}else if ((value1==value2&&value2==0)||(value1==value3&&value3==0)||(value2==value3&&value2==0)) {
			System.out.println("第一个值==="+value1);
			System.out.println("第二个值==="+value2);
			System.out.println("第三个值==="+value3);
			System.out.println("二等奖===＝＝＝＝＝＝＝＝＝＝＝＝＝");
			
		}else if ((value1==value2&&value2!=0)||(value1==value3&&value3!=0)||(value2==value3&&value2!=0)) {
			System.out.println("第一个值==="+value1);
			System.out.println("第二个值==="+value2);
			System.out.println("第三个值==="+value3);
			System.out.println("三等奖===＝＝＝＝＝＝＝＝＝＝＝＝＝");
			prize=3;
			
		}else {
			prize=0;
		}
		
		return prize;
	}

	/**
	 * 判断滚轮停留的位置
	 * 
	 * @param id
	 *            the wheel widget identifier
	 * @param value
	 *            the value of wheel range
	 * @return true, if wheel contains passed value at correct position
	 */
	private boolean testWheelValue(int id, int value) {
		return getWheel(id).getCurrentItem() == value;
	}

	/**
	 * Mixes wheel
	 * 
	 * @param id
	 *            the wheel widget Identifier
	 */
	private void mixWheel(int id) {
		WheelView wheel = getWheel(id);
		// Math.random() * 50 truncates to 0..49, so the first argument is between -350 and -301,
		// giving each wheel a slightly different stop; each wheel scrolls with 2000 as its second
		// argument.
		wheel.scroll(-350 + (int) (50 * Math.random()), 2000);
		start1();//滚轮声音

	}

	/*
	 * 滚轮->声音
	 */
	private void start1() {
		// 如果为空
		if (mPlayer1 == null) {
			// 创建
			mPlayer1 = MediaPlayer.create(this, R.raw.crunch);
		}
		// 开始
		mPlayer1.start();
	}

	/**
	 * Called only for a winning result; the player is reused on later wins.
	 */
	private void start2() {
		// 如果为空
		if (mPlayer2 == null) {
			// 创建
			mPlayer2 = MediaPlayer.create(this, R.raw.win);
		}
		// 开始
		mPlayer2.start();
	}

	private void pause() {
		if (mPlayer1 != null) {
			// 暂停播放
			mPlayer1.pause();
		}

	}

	/**
	 * Releases the player and nulls the field so a later start1 would create a new one instead of
	 * using a released one.
	 */
	private void stop() {
		if (mPlayer1 != null) {
			// 停止播放
			mPlayer1.stop();
			// 释放资源
			mPlayer1.release();
			mPlayer1 = null;

		}
	}

	@Override
	protected void onDestroy() {
		// Both players are released before the activity is torn down; mPlayer2 has no separate
		// stop step.
		stop();
		if (mPlayer2 != null) {
			mPlayer2.release();
			mPlayer2 = null;
		}
		super.onDestroy();
	}

	/**
	 * 老虎机适配器
	 */
	private class SlotMachineAdapter extends AbstractWheelAdapter {
		// Image size
		final int IMAGE_WIDTH = 80;
		/**
		 * Every symbol bitmap is scaled to this 80 by 80 size when the adapter is built.
		 */
		final int IMAGE_HEIGHT = 80;

		// Slot machine symbols
		private final int items[] = new int[] { R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5 };
		// Cached images
		private List<SoftReference<Bitmap>> images;

		// Layout params for image view
		final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		private Context context;

		/**
		 * Constructor
		 */
		public SlotMachineAdapter(Context context) {
			this.context = context;

			// Create images list
			images = new ArrayList<SoftReference<Bitmap>>(items.length);
			// Decodes all five symbols once, in the same order as items, so list positions match
			// item indices.
			for (int id : items) {
				images.add(new SoftReference<Bitmap>(loadImage(id)));
			}
		}

		/**
		 * Loads image from resources
		 */
		private Bitmap loadImage(int id) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
			// The scaled copy is what is kept; the full-size decode is recycled right after to
			// free its pixels.
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, IMAGE_WIDTH, IMAGE_HEIGHT, true);
			bitmap.recycle();
			System.gc();
			return scaled;
		}

		public int getItemsCount() {
			return items.length;
		}

		/**
		 * Index must be 0 to 4 to match items; a reused view is assumed to be an ImageView, which
		 * holds because this method only ever creates ImageViews.
		 */
		public View getItem(int index, View convertView, ViewGroup parent) {
			ImageView img;
			if (convertView != null) {
				img = (ImageView) convertView;
			} else {
				img = new ImageView(context);
			}
			img.setLayoutParams(params);
			img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			SoftReference<Bitmap> bitmapRef = images.get(index);
			// The drawable comes from items[index] through the activity's resources on every call,
			// not from the cached bitmaps.
			img.setImageDrawable(getResources().getDrawable(items[index]));
			return img;
		}

	}
}
