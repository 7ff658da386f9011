/*
 * Shows the user's own album and two album lists: the rows from getRecLog_Album and the albums
 * shared to the user. It also lets the user search for albums and collect them. onResume loads the
 * lists on a worker thread inside a database transaction. Pull-to-refresh first syncs albums,
 * shares, other coaches' shares and images from the web service into local storage, then rereads
 * the lists. The worker threads in this class hand their results to the handler as numbered
 * messages; the handler fills the shared lists, notifies the adapters and dismisses the current
 * progress dialog. Because the lists sit inside a scroll view, each ListView's height is set to
 * the sum of its row heights.
 */
package com.cyribex.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.controls.UI;
import com.cyribex.course.ActionLibraryActivity_c1;
import com.cyribex.dao.AssistRecordDao;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.Log_AlbumDao;
import com.cyribex.dao.Log_ShareDao;
import com.cyribex.pojo.Log_Album;
import com.cyribex.pojo.Log_Share;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RefreshScrollView;
import com.cyribex.utils.RefreshScrollView.OnRefreshListener;
import com.cyribex.webservices.UserInfoLocal2Web;
import com.cyribex.webservices.UserInfoWeb2Local;
import com.cyribex.webservices.WebService4UserInfo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 我的动作:专辑分享
 */
public class MyActionActivity extends Activity implements OnClickListener {

	/** 主layout */
	FrameLayout mainLinear;
	/** layout */
	LinearLayout Linear1, Linear2;
	/** 获取资源 */
	ImagesDao imagesDao;
	/** 获取training_record的日志dao */
	AssistRecordDao assistRecordDao;
	/** Log_Album的dao */
	Log_AlbumDao log_AlbumDao;
	/** Log_Share的dao */
	Log_ShareDao log_ShareDao;
	/** 搜索动作专辑 */
	EditText searchEt;
	/** 搜索动作列表 */
	ListView searchList;
	/** 搜索适配器 */
	MyActionSearchListAdapter searchAdapter;
	/** 上下刷新 */
	RefreshScrollView scrollView;
	/** 后台线程 */
	AsyncTask<Void, Void, Void> astask;
	/** 自己的专辑图片 */
	ImageView coachPhoto;
	/** 自己的专辑名称 */
	TextView coachName;
	/** 自己的专辑 */
	Log_Album log_Album;
	/** 自己创建的列表 */
	ListView listup;
	/** 分享的列表 */
	ListView listdown;
	/** 自己创建的列表的适配器 */
	MyActionAlbumListAdapter saup;
	/** 分享的适配器 */
	MyActionAlbumListAdapter sadown;
	/** 自己设置的专辑密码 */
	EditText etmsg;
	/** 自己专辑名称图片的对象 */
	Bitmap bm;
	/**
	 * Inflated content holding both album lists; it is given the phone's height and added to the
	 * refresh scroll view at index 1.
	 */
	View view;
	/** 其他教练的专辑的集合 */
	ArrayList<Log_Album> RecLog_AlbumList = new ArrayList<Log_Album>();
	/**
	 * Albums shared to the user, backing sadown. onDestroy sets it to null, and the handler's null
	 * check then skips late list messages.
	 */
	ArrayList<Log_Album> ShareLog_AlbumList = new ArrayList<Log_Album>();
	/** 搜索结果的集合 */
	ArrayList<Log_Album> searchLog_AlbumList = new ArrayList<Log_Album>();
	String[] titles1 = { "fitku专辑" };
	String[] titles2 = { "张教练", "李教练" };
	/**
	 * One progress dialog reference shared by onResume, search and handleData. Each new dialog
	 * replaces the reference, and handleMessage dismisses whichever dialog is current.
	 */
	public ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_action);
		getWindow().setBackgroundDrawable(null);// 设置 window 背景图片为空
		// 加入到Activity集合
		LanrariaApp.addOneActivity(this);

		mainLinear = (FrameLayout) findViewById(R.id.mainLinear);

		// 设置标题文字
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("我的动作");
		// 设置标题返回
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);// 设置按钮的大小跟屏幕的百分比
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 专辑Dao
		log_AlbumDao = new Log_AlbumDao();
		log_ShareDao = new Log_ShareDao();
		imagesDao = new ImagesDao();
		// 标记
		Linear1 = (LinearLayout) findViewById(R.id.Linear1);
		Linear2 = (LinearLayout) findViewById(R.id.Linear2);
		// Linear1 holds the album lists and Linear2 the search panel; onClick flips which one is
		// visible.
		Linear1.setVisibility(View.VISIBLE);
		Linear2.setVisibility(View.INVISIBLE);

		LinearLayout serchLinear = (LinearLayout) findViewById(R.id.searchLinear);
		// Tapping the search bar switches to the search panel without searching.
		serchLinear.setOnClickListener(this);

		// 找到关键控件
		coachPhoto = (ImageView) findViewById(R.id.coachPhoto);
		coachName = (TextView) findViewById(R.id.coachName);

		Button personBtn = (Button) findViewById(R.id.personBtn);
		personBtn.setOnClickListener(this);

		Button shareBtn = (Button) findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(this);

		searchEt = (EditText) findViewById(R.id.searchEt);
		searchEt.setSingleLine(true);
		searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEt.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				// Only the keyboard's search action starts a search; returning false for other
				// actions leaves them to default handling.
				if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
					BitmapUtil.hideSoftInputFromWindow(
							MyActionActivity.this,
							arg0);
					
					// This dialog is dismissed by the handler once message 2 or -1 arrives.
					dialog = new ProgressDialog(MyActionActivity.this);
					dialog.setMessage("加载中...");
					dialog.show();
					new Thread() {
						@Override
						public void run() {
							try {
								new WebService4UserInfo();
								UserInfoWeb2Local uw = new UserInfoWeb2Local();
								// The SearchAlbum result is copied into a fresh list so the
								// handler receives a list this thread no longer touches.
								ArrayList<Log_Album> found = new ArrayList<Log_Album>(uw.SearchAlbum(
										LanrariaApp.username,
										searchEt.getText().toString(), "1"));

								handler.obtainMessage(2, found).sendToTarget();// 结果在主线程里换上
							} catch (Exception e) {
								// On failure, message -1 only resets the coach name and closes the
								// dialog, so the search list keeps its previous results.
								handler.sendEmptyMessage(-1);
							}
						}
					}.start();
					return true;
				}
				return false;
			}
		});

		Button searchbtn = (Button) findViewById(R.id.searchBtn);
		searchbtn.setOnClickListener(this);

		searchAdapter = new MyActionSearchListAdapter(this, searchLog_AlbumList);

		searchList = (ListView) findViewById(R.id.searchList);
		searchList.setAdapter(searchAdapter);
		searchList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Log_Album log_Album = (Log_Album) searchAdapter.getItem(arg2);
				// An album with a null entry or an empty password gets a plain confirm dialog; any
				// other album must pass the password dialog first.
				if (log_Album == null || log_Album.getAlbumPwd().equals("")) {
					createDialog(MyActionActivity.this, "您确定收藏该专辑？", 0,
							log_Album);
				} else {
					showInputdialog(log_Album);
				}
			}
		});

		scrollView = (RefreshScrollView) findViewById(R.id.srollList);
		view = getLayoutInflater().inflate(R.layout.myaction_refresh_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The inflated content is forced to the phone's height before it is placed in the scroll
		// view.
		params.height = LanrariaApp.phoneHeight;

		// 操作向上和向下的listview
		listup = (ListView) view.findViewById(R.id.upList);
		listdown = (ListView) view.findViewById(R.id.downList);

		saup = new MyActionAlbumListAdapter(MyActionActivity.this,
				RecLog_AlbumList, listup);
		listup.setAdapter(saup);

		sadown = new MyActionAlbumListAdapter(MyActionActivity.this,
				ShareLog_AlbumList, listdown);
		listdown.setAdapter(sadown);

		listup.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Log_Album log_Album = (Log_Album) saup.getItem(arg2);
				// 官方专辑进入动作库
				if (log_Album.getSCoachCode().equals("official@trainer.example")) {
					Intent intent = new Intent(MyActionActivity.this,
							ActionLibraryActivity_c1.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(MyActionActivity.this,
							MyActionPersonAlbum.class);
					String index3 = log_Album.getIndex3();
					intent.putExtra("index3", index3);
					intent.putExtra("visible", 0);
					startActivity(intent);
				}
			}
		});
		listup.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				MyActionAlbumListAdapter ada = (MyActionAlbumListAdapter) arg0
						.getAdapter();
				// Selecting a row calls releaseDrawable on that list's own adapter.
				ada.releaseDrawable(listup);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		listdown.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(MyActionActivity.this,
						MyActionPersonAlbum.class);
				// The item comes from the clicked view's adapter, which is sadown here.
				Log_Album mAlbum = (Log_Album) arg0.getAdapter().getItem(arg2);
				String index3 = mAlbum.getIndex3();
				intent.putExtra("index3", index3);
				intent.putExtra("visible", 0);
				startActivity(intent);
			}
		});
		listdown.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				MyActionAlbumListAdapter ada = (MyActionAlbumListAdapter) arg0
						.getAdapter();
				ada.releaseDrawable(listdown);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		view.setLayoutParams(params);
		scrollView.addChild(view, 1);
		scrollView.setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// doInBackground syncs and rereads on a worker thread. The reread lists are kept
				// in rec and share, and onPostExecute swaps them into the adapters' lists on the
				// UI thread.
				astask = new AsyncTask<Void, Void, Void>() {
					/** 后台读出的列表，在onPostExecute里换上 */
					ArrayList<Log_Album> rec, share;

					@Override
					protected Void doInBackground(Void... params) {
						try {
							// Albums are always fetched from the epoch date, so the whole album
							// set is requested on each refresh. Shares and images use their last
							// stored update time, falling back to 1970-01-01 when none is stored.
							String lastUpdatTime = "1970-01-01";
							// 获取专辑
							UserInfoWeb2Local w2l = new UserInfoWeb2Local();
							w2l.GetAlbum(LanrariaApp.username, lastUpdatTime);

							// 获取分享
							Log_ShareDao log_ShareDao = new Log_ShareDao();
							lastUpdatTime = log_ShareDao.getLastUpdateTime();
							if (lastUpdatTime == null
									|| lastUpdatTime.equals(""))
								lastUpdatTime = "1970-01-01";
							w2l.GetShare("", LanrariaApp.username, lastUpdatTime);

							// 获取其他教练发来的分享
							ArrayList<String> scoachCodeList = log_AlbumDao
									.getSCoachCodeList();
							w2l.GetOtherShare(scoachCodeList);

							// removeAll of the list itself empties it once GetOtherShare has used
							// it.
							if (scoachCodeList != null)
								scoachCodeList.removeAll(scoachCodeList);

							// 获取图片
							ImagesDao imagesDao = new ImagesDao();
							lastUpdatTime = imagesDao.getLastUpdateTime();
							if (lastUpdatTime == null
									|| lastUpdatTime.equals(""))
								lastUpdatTime = "1970-01-01";
							w2l.GetImgByType(LanrariaApp.username, lastUpdatTime,
									"4");

						} catch (Exception e) {
							// A sync failure is only printed; the local lists are still reread
							// below, so the refresh shows whatever is stored.
							e.printStackTrace();
						}
						rec = log_AlbumDao.getRecLog_Album("1");
						share = log_AlbumDao.getShareLog_Album(LanrariaApp.username, "1");
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mainLinear.setBackgroundResource(R.drawable.bg);
						RecLog_AlbumList.clear();
						ShareLog_AlbumList.clear();
						RecLog_AlbumList.addAll(rec);
						ShareLog_AlbumList.addAll(share);
						saup.notifyDataSetChanged();
						sadown.notifyDataSetChanged();
						// Heights are recalculated only for non-empty lists; an empty list keeps
						// its previous height.
						if (RecLog_AlbumList.size() > 0) {
							setListViewHeightBasedOnChildren(listup);
						}
						if (ShareLog_AlbumList.size() > 0) {
							setListViewHeightBasedOnChildren(listdown);
						}

						// Tells the scroll view that the refresh has finished.
						scrollView.onRefreshComplete();
					}
				};
				astask.execute((Void[]) null);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both lists are emptied before loading because message 1 appends to them. Without the
		// clear, each return to this screen would duplicate every row.
		RecLog_AlbumList.clear();
		saup.notifyDataSetChanged();
		ShareLog_AlbumList.clear();
		sadown.notifyDataSetChanged();
		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					ArrayList<Log_Album> rec, share;
					// The album lookup, both list reads and the image load share one transaction.
					// It is marked successful only if all of them complete, and endTransaction in
					// finally closes it either way.
					LanrariaApp.db.beginTransaction();// 开始事务
					try {
						log_Album = log_AlbumDao.getAlbumByScoachCode(
								LanrariaApp.username, "1");
						rec = log_AlbumDao.getRecLog_Album("1");
						share = log_AlbumDao.getShareLog_Album(LanrariaApp.username, "1");
						// bm is assigned only when the user has an album; otherwise it keeps its
						// earlier value.
						if (log_Album != null) {
							String imgpath = log_Album.getImageUrl();
							// The image path is the SD card root from FindImage plus the album's
							// stored image URL.
							bm = AsyncImageLoader.loadImageFromUrl(
									FindImage.SDPATH + imgpath, 80, 100);
						}
						LanrariaApp.db.setTransactionSuccessful();
					} finally {
						LanrariaApp.db.endTransaction();// 结束处理记录
					}
					// 列表在主线程里换上
					handler.obtainMessage(1, new Object[] { rec, share }).sendToTarget();

				} catch (Exception e) {
					e.printStackTrace();
					// Message -1 shows the username as the coach name and closes the dialog; the
					// lists stay empty.
					handler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Closes whichever progress dialog is current when the screen leaves the foreground.
		if (dialog != null) {
			dialog.dismiss();
		}

		if (astask != null) {
			// After cancel, AsyncTask skips onPostExecute, so the lists are not swapped and
			// onRefreshComplete is not called for that task.
			astask.cancel(false);// 取消后台任务，不中断正在执行的线程
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchLinear:
			Linear2.setVisibility(View.VISIBLE);
			Linear1.setVisibility(View.INVISIBLE);// 切换到跟搜索专辑
			break;
		/** 我的专辑 */
		case R.id.personBtn:
			// log_Album is set by onResume's worker thread; it stays null until that finishes, or
			// when the user has no album.
			if (log_Album == null) {
				UI.createDialog(this, "您还没有专辑，可以先进行编辑", 1);
			} else {
				Intent intent = new Intent(this, MyActionPersonAlbum.class);
				String index3 = log_Album.getIndex3();
				intent.putExtra("index3", index3);
				// visible 1 marks the album as the user's own; the list clicks pass 0.
				intent.putExtra("visible", 1);
				startActivity(intent);
			}
			break;
		/** 分享设置 */
		case R.id.shareBtn:
			Intent shareIntent = new Intent(this, MyActionShareSetting.class);
			// log_Album is passed as is, even when it is null.
			shareIntent.putExtra("Log_Album", log_Album);
			startActivity(shareIntent);
			break;
		case R.id.searchBtn:
			Linear1.setVisibility(View.VISIBLE);
			Linear2.setVisibility(View.INVISIBLE);

			ShareLog_AlbumList.clear();
			ShareLog_AlbumList.addAll((log_AlbumDao.getShareLog_Album(
					LanrariaApp.username, "1")));// 刷新保留一份
			if (RecLog_AlbumList.size() > 0 || ShareLog_AlbumList.size() > 0) {
				mainLinear.setBackgroundResource(R.drawable.bg);
				saup.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(listup);
				sadown.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(listdown);
			} else {
				mainLinear.setBackgroundResource(R.drawable.nullrefresh);
			}

			break;

		default:
			break;
		}

	}

	public void createDialog(final Context mcon, String msg, int id,
			final Log_Album mlog_Album) {
		Builder builder = new Builder(mcon);

		// Only id 0 adds a title, message and buttons; any other id shows an empty dialog.
		switch (id) {
		case 0:
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("收藏",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface mdialog, int id) {
							handleData(mlog_Album);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			break;
		default:
			break;
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void showInputdialog(final Log_Album mlog_Album) {
		// etmsg is overwritten on each call, so the positive button reads the text of the most
		// recent password dialog.
		View layout = getLayoutInflater().inflate(R.layout.dialog, null);
		// AlertDialog.Builder用于创建AlertDialog对象
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		etmsg = (EditText) layout.findViewById(R.id.etmsg);
		// 其中setXXXXButton()都是为对话框添加按钮用的
		builder.setTitle("请输入密码：");
		builder.setPositiveButton("收藏",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogm, int which) {
						try {
							// A failure to hide the keyboard is ignored so that the password check
							// still runs.
							BitmapUtil.hideSoftInputFromWindow(
									MyActionActivity.this,
									etmsg
									);

						} catch (Exception e) {

						}
						// The typed text is compared with the album's stored password as a plain
						// string; on a mismatch only a toast is shown and nothing is collected.
						if (etmsg.getText().toString()
								.equals(mlog_Album.getAlbumPwd())) {
							dialogm.dismiss();

							handleData(mlog_Album);
						} else {
							Toast.makeText(MyActionActivity.this, "请输入正确的专辑密码",
									1000).show();
						}
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	// 检查专辑是否已收藏，未收藏则提交分享记录并重新同步数据
	protected void handleData(final Log_Album mlog_Album) {
		// Runs the collect request and the following resync on a worker thread; the handler
		// reports the outcome and dismisses this dialog.
		dialog = new ProgressDialog(this);
		dialog.setMessage("请稍侯...");
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					UserInfoLocal2Web l2w = new UserInfoLocal2Web();
					Log_Album log_Album = log_AlbumDao
							.getLog_AlbumByUUId(mlog_Album.getIndex3());
					// An album already present locally, found by its index3, is reported as
					// collected (message 3) without contacting the server.
					if (log_Album == null) {
						// The share record links the album's coach as source and the current user
						// as target, creator and modifier, with a new random UUID as its index3.
						Log_Share mlog_Share = new Log_Share();
						mlog_Share.setSCoachCode(mlog_Album.getSCoachCode());// 自己编辑专辑的教练
						mlog_Share.setTCoachCode(LanrariaApp.username);// 接收分享的自己
						mlog_Share.setCreator(LanrariaApp.username);
						mlog_Share.setModifier(LanrariaApp.username);
						mlog_Share.setCreatedTime(TimeUtils.getCurrentTimeLong());
						mlog_Share.setModifiedTime(TimeUtils.getCurrentTimeLong());
						mlog_Share.setIndex3("" + UUID.randomUUID());
						mlog_Share.setIsShareExercise("1");
						ArrayList<Log_Share> Log_ShareInfoList = new ArrayList<Log_Share>();
						Log_ShareInfoList.add(mlog_Share);
						Gson gson = new Gson();
						// The one-element list is sent as JSON together with the last share update
						// time, falling back to the epoch date.
						String detail = gson.toJson(Log_ShareInfoList);
						String updateTime = log_ShareDao.getLastUpdateTime();
						if (updateTime == null || updateTime.equals(""))
							updateTime = "1970-01-01";
						String rs = l2w.UpdateShare(LanrariaApp.username,
								LanrariaApp.password, detail, updateTime);
						Log_ShareInfoList.removeAll(Log_ShareInfoList);
						
						// 获取专辑和分享
						String lastUpdatTime = "1970-01-01";
						UserInfoWeb2Local w2l = new UserInfoWeb2Local();
						w2l.GetAlbum(LanrariaApp.username, lastUpdatTime);

						Log_ShareDao log_ShareDao = new Log_ShareDao();
						lastUpdatTime = log_ShareDao.getLastUpdateTime();
						if (lastUpdatTime == null || lastUpdatTime.equals(""))
							lastUpdatTime = "1970-01-01";
						w2l.GetShare("", LanrariaApp.username, lastUpdatTime);

						// 获取其他教练发来的分享
						ArrayList<String> scoachCodeList = log_AlbumDao
								.getSCoachCodeList();
						w2l.GetOtherShare(scoachCodeList);

						// 获取图片
						ImagesDao infoDao = new ImagesDao();
						lastUpdatTime = infoDao.getLastUpdateTime();
						if (lastUpdatTime == null || lastUpdatTime.equals(""))
							lastUpdatTime = "1970-01-01";
						w2l.GetImg(LanrariaApp.username, lastUpdatTime);
					
						// The server's reply is checked only after the resync: 1 sends message 3
						// and anything else -3. Either message only shows a toast, so the new
						// album appears at the next reload.
						if (rs.equals("1")) {
							handler.sendEmptyMessage(3);
						} else {
							handler.sendEmptyMessage(-3);
						}
					} else {
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					// Any exception sends -2, which matches no branch in the handler and so only
					// dismisses the dialog.
					handler.sendEmptyMessage(-2);
				}

			}
		}.start();
	}

	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each row is built with no recycled view and measured with an unspecified size spec, so
		// it reports its natural height.
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px, enough to show
		// the whole list inside the scroll view.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * This handler is created with the activity on the UI thread, so handleMessage may update
	 * views.
	 */
	public Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1 && RecLog_AlbumList != null) {// 页面已销毁时不再显示
				// msg.obj is the two-element array from onResume, holding the first list and then
				// the shared list; the rows are appended, relying on onResume's clear.
				RecLog_AlbumList.addAll((ArrayList<Log_Album>) ((Object[]) msg.obj)[0]);
				ShareLog_AlbumList.addAll((ArrayList<Log_Album>) ((Object[]) msg.obj)[1]);
				// With no album of their own, the user's name stands in for the album name, and
				// the nopic image stands in for a missing photo.
				if (log_Album == null) {
					coachName.setText(LanrariaApp.username);
				} else {
					coachName.setText(log_Album.getAlbumName());
				}
				if (bm != null) {
					coachPhoto.setImageBitmap(bm);
				} else {
					coachPhoto.setImageResource(R.drawable.nopic);
				}
				// When both lists are empty, the nullrefresh background replaces the list
				// background.
				if (RecLog_AlbumList.size() == 0
						&& ShareLog_AlbumList.size() == 0) {
					mainLinear.setBackgroundResource(R.drawable.nullrefresh);
				} else {
					mainLinear.setBackgroundResource(R.drawable.bg);
					saup.notifyDataSetChanged();
					setListViewHeightBasedOnChildren(listup);
					sadown.notifyDataSetChanged();
					setListViewHeightBasedOnChildren(listdown);
				}
			} else if (msg.what == -1) {
				coachName.setText(LanrariaApp.username);
			} else if (msg.what == 2 && searchLog_AlbumList != null) {
				// The search results replace the previous ones rather than adding to them.
				searchLog_AlbumList.clear();
				searchLog_AlbumList.addAll((ArrayList<Log_Album>) msg.obj);
				searchAdapter.notifyDataSetChanged();
			} else if (msg.what == 3) {
				Toast.makeText(MyActionActivity.this, "收藏专辑成功", 1000).show();
			} else if (msg.what == -3) {
				Toast.makeText(MyActionActivity.this, "收藏专辑失败", 1000).show();
			} else if (msg.what == 4) {
				// Message 4 rereads both lists from the local database on the UI thread and ends
				// the refresh state.
				RecLog_AlbumList.clear();
				ShareLog_AlbumList.clear();
				RecLog_AlbumList.addAll(log_AlbumDao.getRecLog_Album("1"));
				ShareLog_AlbumList.addAll(log_AlbumDao.getShareLog_Album(LanrariaApp.username, "1"));
				if (RecLog_AlbumList.size() > 0) {
					saup.notifyDataSetChanged();
					setListViewHeightBasedOnChildren(listup);
				}
				
				if(ShareLog_AlbumList.size()>0){
					sadown.notifyDataSetChanged();
					setListViewHeightBasedOnChildren(listdown);
				}
				scrollView.onRefreshComplete();
			}
			// Every message ends by dismissing the current dialog, including codes that have no
			// branch of their own.
			dialog.dismiss();
		}
	};

	/** 销毁这个Activity的时候销毁相应的集合 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cached images are released under the same SD path key that was used to load them, before
		// the lists are dropped.
		for (int i = 0; i < RecLog_AlbumList.size(); i++) {
			AsyncImageLoader
					.getMyAsyncImageLoader()
					.releaseImage(
							FindImage.SDPATH
									+ RecLog_AlbumList.get(i).getImageUrl());
		}
		for (int i = 0; i < ShareLog_AlbumList.size(); i++) {
			AsyncImageLoader
					.getMyAsyncImageLoader()
					.releaseImage(
							FindImage.SDPATH
									+ ShareLog_AlbumList.get(i).getImageUrl());
		}

		// Once the lists are null, the handler's null checks skip message 1 or 2 if it arrives
		// after destruction.
		if (RecLog_AlbumList != null) {
			RecLog_AlbumList.removeAll(RecLog_AlbumList);
			RecLog_AlbumList = null;
		}

		if (ShareLog_AlbumList != null) {
			ShareLog_AlbumList.removeAll(ShareLog_AlbumList);
			ShareLog_AlbumList = null;
		}

		if (searchLog_AlbumList != null) {
			searchLog_AlbumList.removeAll(searchLog_AlbumList);
			searchLog_AlbumList = null;
		}
	}
}
