package com.cyribex.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.dao.Coach_MemberInfoDao;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Industry_FitnessExerciseTypeDao;
import com.cyribex.dao.Log_AlbumDao;
import com.cyribex.dao.Log_MemberBodyTestItemDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.dao.Log_TradeDao;
import com.cyribex.dao.Log_WorkNoteDao;
import com.cyribex.dao.Log_WorkNoteDetailDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.User_images;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.cyribex.webservices.UserInfoLocal2Web;
import com.cyribex.webservices.UserInfoWeb2Local;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Prompt dialogs chosen by kind. Every kind shows the message under the title "提示":
 * <ul>
 * <li>1: information, 确定 only closes it;</li>
 * <li>6: leave the app, 确定 finishes every open activity;</li>
 * <li>15: set the picture shown in the image viewer as the avatar;</li>
 * <li>16: delete the picture shown in the image viewer;</li>
 * <li>17: first login, 确定 opens the password change screen;</li>
 * <li>21: first login, whether to sync: 确定 downloads the coach's data, then both buttons open the
 * main screen.</li>
 * </ul>
 * Kinds 6, 17 and 21 expect an Activity; 15 and 16 the image viewer. Any other kind shows the
 * message with 确定 only. Screens are opened by name, so this class does not tie every screen that
 * shows a dialog to the screens it opens.
 */
public class UI {
	private static final int INFO = 1;
	private static final int EXIT = 6;
	private static final int SET_PHOTO = 15;
	private static final int DELETE_PICTURE = 16;
	private static final int CHANGE_PASSWORD = 17;
	private static final int FIRST_SYNC = 21;
	private static final String MAIN = "com.cyribex.MainActivity";

	/**
	 * 弹出提示框
	 */
	public static void createDialog(final Context con, String msg, int kind) {
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		builder.setTitle("提示");
		builder.setMessage(msg);
		switch (kind) {
		case EXIT:
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (con instanceof Activity) {
						((Activity) con).finish();
					}
					LanrariaApp.removeAllActivityPP();
				}
			});
			addCancel(builder);
			break;
		case SET_PHOTO:
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					User_images userImages = currentPicture(con);
					// Only the user's own picture that has reached the server can be the avatar;
					// the caller already warns about the others.
					if (userImages == null || userImages.getID() == null
							|| !LanrariaApp.username.equalsIgnoreCase(userImages.getPersonalId())) {
						return;
					}
					User_imagesDao user_imagesDao = new User_imagesDao();
					if ("1".equals(user_imagesDao.isPhoto(userImages.getIndex3()))) {
						Toast.makeText(con, "该图片已经是头像", Toast.LENGTH_SHORT).show();
					} else {
						user_imagesDao.setPhotoByUUid(userImages.getIndex3(), LanrariaApp.username);
						Toast.makeText(con, "设置头像成功", Toast.LENGTH_SHORT).show();
					}
				}
			});
			addCancel(builder);
			break;
		case DELETE_PICTURE:
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					User_images userImages = currentPicture(con);
					if (userImages == null) {
						return;
					}
					// Marked deleted rather than removed, so the next upload tells the server.
					new User_imagesDao().deleteByUUID1(userImages.getIndex3());
					Toast.makeText(con, "删除成功", Toast.LENGTH_SHORT).show();
					// The picture list reloads from the database when the viewer closes.
					((Activity) con).finish();
				}
			});
			addCancel(builder);
			break;
		case CHANGE_PASSWORD:
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					open(con, "com.cyribex.setting.Setting_c4");
				}
			});
			break;
		case FIRST_SYNC:
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					new Thread() {
						public void run() {
							firstSync();
							((Activity) con).runOnUiThread(new Runnable() {
								public void run() {
									open(con, MAIN);
								}
							});
						}
					}.start();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					open(con, MAIN);
				}
			});
			break;
		case INFO:
		default:
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			break;
		}
		builder.create().show();
	}

	private static void addCancel(AlertDialog.Builder builder) {
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}

	private static void open(Context con, String activity) {
		con.startActivity(new Intent().setClassName(con, activity));
		((Activity) con).finish();
	}

	/**
	 * Uploads what was made or changed here, then downloads the signed-in coach's data: after the
	 * first login, and from the settings tab.
	 */
	public static void firstSync() {
		String coach = LanrariaApp.username;
		String since = "1970-01-01";
		UserInfoWeb2Local w2l = new UserInfoWeb2Local();
		try {
			upload(coach, LanrariaApp.password, since);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			w2l.GetMemberList(coach, since);
			w2l.initCoachMember_info(coach, "", since);
			w2l.GetWorkOut(coach, "", since);
			w2l.initCourseRecordDetail_info(coach, "", since);
			w2l.GetBodyTestItem(coach, since, "");
			w2l.GetMemberDetail(coach, since, "");
			w2l.GetExerciseType(coach, since);
			w2l.GetExercise(coach, since);
			w2l.GetUserImg(coach, since);
			w2l.GetAlbum(coach, since);
			w2l.GetMedal(coach, since);
			w2l.GetAssistRecord(coach, since);
			w2l.getCoachWithCoachCode();
			w2l.initIndustry_BodyTestItemList_info(since);
			w2l.getMuscle_info(since);
			w2l.getExciseEquipment_info(since);
			w2l.GetProduct("5", since);
			w2l.GetUser_Event(since);
			w2l.GetIndustry_Level(since);
			w2l.initPlan_info(coach, "", since);
			w2l.initStep_info(coach, "", since);
			w2l.initIndustry_FitnessGroupExercise_info(coach, "", since);
			w2l.initWeeklyRecipe_info(coach, "", since);
			w2l.initIndustry_DailyRecipeList_info(coach, "", since);
			w2l.initIndustry_Industry_meal_info(coach, "", since);
			w2l.getFood_info(since);
			w2l.initLog_Individual_info(coach, since);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the rows that have no server ID yet, as the DAOs return them, and the coach's own
	 * pictures not yet on the service; each answer brings the rows back with their IDs.
	 */
	private static void upload(String coach, String pwd, String since) throws Exception {
		Gson gson = new Gson();
		UserInfoLocal2Web l2w = new UserInfoLocal2Web();
		l2w.CoachMemberInfo(coach, pwd, gson.toJson(new Coach_MemberInfoDao().getCoach_MemberInfoByIdIsNull()), since);
		l2w.saveOrUpdateLog_MemberBodyTestItem_info(coach, pwd,
				gson.toJson(new Log_MemberBodyTestItemDao().getLog_MemberBodyTestItemByIdIsNull(coach)), since);
		l2w.saveOrUpdateLog_MemberDetail_info(coach, pwd,
				gson.toJson(new Log_MemberDetailDao().getLog_MemberDetailByIDIsNull(coach)), since);
		l2w.UpdateExerciseType(coach, pwd,
				gson.toJson(new Industry_FitnessExerciseTypeDao().getIndustry_FitnessExerciseTypeByIdIsNull()), since);
		l2w.AddExercise(coach, pwd, gson.toJson(new Industry_FitnessExerciseDao().getAllExerciseByIdIsNull()), since);
		l2w.UpdateAlbum(coach, pwd, gson.toJson(new Log_AlbumDao().getLog_AlbumByIdIsNull()), since);
		l2w.AddWorkNote(coach, pwd, gson.toJson(new Log_WorkNoteDao().getLog_WorkNoteByIdIsNull()), since);
		l2w.AddWorkNoteDetail(coach, pwd, gson.toJson(new Log_WorkNoteDetailDao().getLog_WorkNoteDetailByIdIsNull()), since);
		uploadTrades();
		l2w.update_userImage_info(coach, pwd, gson.toJson(new User_imagesDao().getAllUserImageByIdIsNull(coach)), since);
		ImagesDao imagesDao = new ImagesDao();
		for (User_images u : new User_imagesDao().getCoachPic1(coach)) {
			Images img = imagesDao.getImgeById(u.getImageId());
			if (img == null || img.getID() != null || !new File(FindImage.SDPATH + img.getImageURL()).isFile()) {
				continue;
			}
			byte[] bytes = FindImage.readStream(new FileInputStream(FindImage.SDPATH + img.getImageURL()));
			l2w.update_FileUpLoadImg_info(Base64.encodeToString(bytes, Base64.DEFAULT), u.getPersonalId(), img.getSize(),
					img.getFormat(), u.getDescription(), img.getLenght(), img.getWidth(), img.getTitle(), u.getPartyNames(),
					u.getPartyIds(), u.getWaist(), u.getWeight(), u.getBMI(), u.getIndex1(), img.getIndex1(),
					img.getIndex3(), u.getIndex3(), img.getImageURL(), u.getIndex4(), since, since, coach);
		}
	}

	/** Sends the trades the service has not got yet (no server ID): where a trade is saved, and in the sync. */
	public static void uploadTrades() {
		Log_TradeDao trades = new Log_TradeDao();
		try {
			new UserInfoLocal2Web().UpdateLog_Trade(LanrariaApp.username, LanrariaApp.password,
					new Gson().toJson(trades.getIndustry_ProductByIDEmpty()), trades.getLastUpdateTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The picture on the viewer's current page: the page's entry in the list the viewer was opened
	 * with, or null when con is not the viewer or the page has none.
	 */
	private static User_images currentPicture(Context con) {
		ArrayList<User_images> list = ((Activity) con).getIntent().getParcelableArrayListExtra("UserImagesList");
		ViewPager pager = (ViewPager) ((Activity) con).findViewById(R.id.pager);
		if (list == null || pager == null || pager.getCurrentItem() >= list.size()) {
			return null;
		}
		return list.get(pager.getCurrentItem());
	}
}
