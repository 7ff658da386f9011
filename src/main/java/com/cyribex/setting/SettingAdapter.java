/*
 * Supplies the rows of the settings grid from parallel icon and title arrays, with the length of
 * titles setting the row count. getView reuses an AppItem holder stored in each row's tag, then
 * chooses labels by position from stored state. Row 0 uses the login name in preferences, row 3
 * uses a Weibo access token, and row 7 uses a Base64-encoded serialised OAuthV2 object from
 * preferences. Rows 2 and 5 get a "new" badge when their preference flag is "1". When row 3 or 7
 * finds a binding and no Log_Trade with its event ID is returned, it saves one and applies it to
 * the local account, so drawing a row can write to the database.
 */
package com.cyribex.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.weibo.oauthv2.OAuthV2;
import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Log_TradeDao;
import com.cyribex.pojo.Log_Trade;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BadgeView;
import com.cyribex.webservices.UserInfoLocal2Web;
import com.weibo.net.share.Weibo;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;

public class SettingAdapter extends BaseAdapter {
	Context context;
	/**
	 * Read at the same position as titles for every row, so it must be at least as long as titles
	 * or getView throws.
	 */
	int[] imgs;
	String[] titles;
	/**
	 * Holds the token object last deserialised for row 7.
	 */
	private OAuthV2 oAuth;

	public SettingAdapter(Context context,int[] imgs, String[] titles) {
		super();
		this.context = context;
		this.imgs = imgs;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItem appItem;

		// A recycled view already carries its holder in the tag, so the child lookups run only
		// when a row is first inflated.
		if (convertView == null) {
			appItem = new AppItem();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.setting_griditem, null);
			appItem.navLeftIcon = (ImageView) convertView.findViewById(R.id.navLeftIcon);
			appItem.navName = (TextView) convertView.findViewById(R.id.navName);
			convertView.setTag(appItem);

		} else {
			appItem = (AppItem) convertView.getTag();
		}
	    // Rows 2 and 5 read a flag from a preferences file whose name equals the key. Only the
	    // exact value "1" adds the badge; a missing key reads as "" and adds none.
	    if (position == 2 && convertView != null) {
			// 获取SharedPreferences对象
			Context ctx = context;
			SharedPreferences sharedPreferences = ctx.getSharedPreferences(LanrariaApp.DATASYN, Context.MODE_PRIVATE);
			String DATASYN = sharedPreferences.getString(com.cyribex.sys.LanrariaApp.DATASYN,"");
			if (DATASYN.equals("1")) {
				View tempVIew = convertView.findViewById(R.id.item_bg);
				BadgeView badge = new BadgeView(context, tempVIew);
				badge.setText("new");
				badge.setBadgeMargin(-1);
				badge.setBadgePosition(2);
				badge.show();
			}
		}else if(position == 5 && convertView != null){
			// 获取SharedPreferences对象
			Context ctx = context;
			SharedPreferences sharedPreferences = ctx.getSharedPreferences(LanrariaApp.APPAPN, Context.MODE_PRIVATE);			
			String APPAPN = sharedPreferences.getString(LanrariaApp.APPAPN,"");
			if (APPAPN.equals("1")) {
				View tempVIew = convertView.findViewById(R.id.item_bg);
				BadgeView badge = new BadgeView(context, tempVIew);
				badge.setText("new");
				badge.setBadgeMargin(-1);
				badge.setBadgePosition(2);
				badge.show();
			}
		}
		
		// Any stored non-empty user name switches row 0 to the logout label; an empty or missing
		// name keeps the title.
		if(position == 0){
			SharedPreferences preferences = context.getSharedPreferences(LanrariaApp.User,Context.MODE_PRIVATE);
			String name= preferences.getString(LanrariaApp.Username, "");
			if (name.equals("")) {
				appItem.navName.setText(titles[position]);
			}else {
				appItem.navName.setText("注销账户");
			}
		}else if(position == 3){
			
			//新浪微博关联状态显示
 		    Weibo weibo = Weibo.getInstance();
			// A non-null token counts as linked. A record with event "6" is added only when the
			// lookup returns none, so later redraws of the row don't save another one.
			if (weibo.getAccessToken() != null) {
				appItem.navName.setText("注销新浪");
				Log_TradeDao log_TradeDAO = new Log_TradeDao();
				ArrayList<Log_Trade> trade_list = log_TradeDAO.getIndustry_ProductByEventId("6");
				if(trade_list == null || trade_list.size() <= 0){
					Log_Trade  log_Trade = new Log_Trade();
					log_Trade.setUserCode(LanrariaApp.username);
					log_Trade.setTradeType("2");
					log_Trade.setEventID("6");//绑定新浪
					log_Trade.setCreator(LanrariaApp.username);
					log_Trade.setCreatedTime(TimeUtils.getCurrentTimeLong());
					log_Trade.setIndex3(""+UUID.randomUUID());	
					log_TradeDAO.saveTransaction(log_Trade);
					try {
						UserInfoLocal2Web local2web = new UserInfoLocal2Web();
						local2web.update_local_Account(log_Trade);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}						
			}else{
				appItem.navName.setText(titles[position]);
			}
		}else if(position == 7){
			// Row 7 rebuilds the OAuthV2 object by Base64-decoding the stored string and reading
			// it back with Java serialisation. Any failure there, including a null access token,
			// falls to the catch and shows the plain title.
			SharedPreferences datas = context.getSharedPreferences("oAuthStr",
					Context.MODE_PRIVATE);
			String wordBase64 = datas.getString("oAuthStr", "");
			if(!wordBase64.equals("")){
				byte[] base64Bytes = Base64.decodeBase64(wordBase64.getBytes());
				ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
				try {
					ObjectInputStream iis = new ObjectInputStream(bais);
					oAuth = (OAuthV2) iis.readObject();
					if (oAuth != null && !oAuth.getAccessToken().equals("")) {
						appItem.navName.setText("注销腾讯");
						Log_TradeDao log_TradeDAO = new Log_TradeDao();
						ArrayList<Log_Trade> trade_list = log_TradeDAO.getIndustry_ProductByEventId("12");
						if(trade_list == null || trade_list.size() <= 0){
							Log_Trade  log_Trade = new Log_Trade();
							log_Trade.setUserCode(LanrariaApp.username);
							log_Trade.setTradeType("2");
							log_Trade.setEventID("12");//绑定腾讯
							log_Trade.setCreator(LanrariaApp.username);
							log_Trade.setCreatedTime(TimeUtils.getCurrentTimeLong());
							log_Trade.setIndex3(""+UUID.randomUUID());	
							log_TradeDAO.saveTransaction(log_Trade);
							
							try {
								UserInfoLocal2Web local2web = new UserInfoLocal2Web();
								local2web.update_local_Account(log_Trade);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}						
					}else{
						appItem.navName.setText(titles[position]);
					}
				} catch (Exception e) {
					e.printStackTrace();
					appItem.navName.setText(titles[position]);
				}				
			}else{
				appItem.navName.setText(titles[position]);
			}
		}else{
			appItem.navName.setText(titles[position]);
		}
		// Every row, whatever its label, takes its icon from the same position in imgs.
		appItem.navLeftIcon.setBackgroundResource(imgs[position]);
		return convertView;
	}

	class AppItem {
		ImageView navLeftIcon;
		TextView navName;
	}

}
