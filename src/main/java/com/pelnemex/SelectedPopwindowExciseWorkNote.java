/*
 * Shows a 380-pixel popup at the bottom of parenView where the user picks an exercise from two
 * linked wheels, exercise type and then exercise. On Finish it inserts new workout-note detail
 * rows for that exercise into the host activity's current note. The flag field chooses the
 * content: 0 builds the exercise picker, and any other value builds a wheel of albums whose choice
 * is written to the activity's log_Album. popShow rebuilds the single LinearLayout's content each
 * time flag changes. The album mode's Finish sets flag back to 0, so the type list is reloaded
 * using the chosen album. The chosen exercise lives in industry_FitnessExercise, which the wheel
 * listeners set and the Finish handler reads.
 */
package com.pelnemex;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Industry_FitnessExerciseTypeDao;
import com.cyribex.dao.Industry_MuscleDao;
import com.cyribex.dao.Log_AlbumDao;
import com.cyribex.dao.Log_WorkNoteDetailDao;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.pojo.Log_Album;
import com.cyribex.pojo.Log_WorkNoteDetail;
import com.cyribex.student.CourseRecordAddActivity;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 
 * 新建 曾经做过
 * 
 * 
 */
public class SelectedPopwindowExciseWorkNote{

	Industry_FitnessExerciseDao fitnessExerciseDao;
	EditText username;
	EditText password;
	PopupWindow popupWindow;
	LinearLayout linear;
	View parenView;
	/**
	 * The wheel listeners set this to true while their body runs and clear it afterwards, so a
	 * nested onChanged call during that time does nothing.
	 */
	private boolean timeChanged = false; // 时间是否改变
	private boolean timeScrolled = false; // 是否正在滚动
	private int[] location = new int[2];
	/**
	 * Chooses what popShow builds: 0 builds the exercise picker and any other value builds the
	 * album picker.
	 */
	int flag = 0;
	String unite;

	private int width;
	private int height;

	/**
	 * This popup reads and changes the host activity's workNote, workNoteDetailList,
	 * workNoteDetailSetList, MuscleList, listAdapter and log_Album directly.
	 */
	CourseRecordAddActivity context;
	ArrayList<Industry_FitnessExerciseType> exerciseclassList;

	ArrayList<Log_Album> Log_AlbumList;
	Industry_FitnessExercise industry_FitnessExercise;
	/**
	 * children[t] holds the trimmed names of type t's exercises, cut to 8 characters, and stays
	 * null for a type with no exercises. strings holds the album wheel's labels.
	 */
	String strings[], children[][];

	/**
	 * Saves the anchor view's screen position and height for popupWindwShowing. It then creates
	 * the window, shows it at the bottom of parenView and fills it through popShow. The field is
	 * null on every new instance, so each construction opens one window.
	 */
	public SelectedPopwindowExciseWorkNote(CourseRecordAddActivity mcontext, View parenView,
			TextView pop_incite_et) {
		this.context = mcontext;
		pop_incite_et.getLocationOnScreen(location);
		width = pop_incite_et.getWidth();
		height = pop_incite_et.getHeight();
		this.parenView = parenView;
		if (popupWindow == null) {
			linear = new LinearLayout(context);
			linear.setGravity(Gravity.BOTTOM);
			popupWindow = new PopupWindow(linear, LayoutParams.FILL_PARENT, 380, true);
			popupWindow.setOutsideTouchable(true);
			// A background drawable is set together with setOutsideTouchable so that a touch
			// outside the window dismisses it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(parenView, Gravity.BOTTOM, 0, 0);
			// The window already wraps linear, so the views that popShow adds after showing appear
			// inside it.
			popShow();
		}
	}

	private void popShow() {
		if (flag == 0) {
			fitnessExerciseDao = new Industry_FitnessExerciseDao();
			LayoutInflater mLayoutInflater = LayoutInflater.from(context);
			View holder = mLayoutInflater.inflate(R.layout.selected_pop_two_btn, null);

			linear.removeAllViews();
			linear.addView(holder);
			Button finish = (Button) holder.findViewById(R.id.finish);

			finish.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					Log_WorkNoteDetail noteDetail = new Log_WorkNoteDetail();
					// Nothing is saved when the activity has no current note or no exercise has
					// been picked, but the popup still closes.
					if (context.workNote != null && industry_FitnessExercise != null) {

						Log_WorkNoteDetailDao noteDetailDao = new Log_WorkNoteDetailDao();
						LanrariaApp.db.beginTransaction();
						try {
							ArrayList<Log_WorkNoteDetail> noteDetails = new ArrayList<Log_WorkNoteDetail>();
							// Finds the first set number missing from the run 1, 2, 3… at the
							// start of workNoteDetailSetList. Entries "1","2","4" give 3, and
							// entries "2","3" give 1. A non-numeric entry throws
							// NumberFormatException, and the finally block then ends the
							// transaction without marking it successful.
							int set = 1;
							for (int i = 0; i < context.workNoteDetailSetList.size(); i++) {
								if (set == Integer.valueOf(context.workNoteDetailSetList.get(i)).intValue()) {
									set++;
								} else {
									break;
								}
							}
							// An exercise whose class ID is "1" gets a single row with group "1".
							// Any other class gets three rows with groups 1 to 3, all sharing the
							// same set number.
							if (industry_FitnessExercise.getClassID().equals("1")) {
								noteDetail = new Log_WorkNoteDetail();
								noteDetail.setNoteID(context.workNote.getIndex3());
								noteDetail.setPlanID("");
								noteDetail.setSet(set + "");
								noteDetail.setGroup("1");
								noteDetail.setSource("");
								noteDetail.setExerciseID(industry_FitnessExercise.getIndex1());

								// Only the first flag equal to "1" sets the defaults, in this
								// order: RM, weight, reps, distance, duration. If no flag matches,
								// the row gets no measure and no unit.
								if (industry_FitnessExercise.getIsRM() != null
										&& industry_FitnessExercise.getIsRM().equals("1")) {
									noteDetail.setWeight("1");
									noteDetail.setReps("1");
									noteDetail.setUnit("RM");
									noteDetail.setIsRM("1"); // 还有1RM
								} else if (industry_FitnessExercise.getWeight() != null
										&& industry_FitnessExercise.getWeight().equals("1")) {
									noteDetail.setWeight("1");
									noteDetail.setUnit("千克");
								} else if (industry_FitnessExercise.getReps() != null
										&& industry_FitnessExercise.getReps().equals("1")) {
									noteDetail.setReps("1");
									noteDetail.setUnit("次");
								} else if (industry_FitnessExercise.getDistance() != null
										&& industry_FitnessExercise.getDistance().equals("1")) {
									noteDetail.setDistance("1");
									noteDetail.setUnit("米");
								} else if (industry_FitnessExercise.getDuration() != null
										&& industry_FitnessExercise.getDuration().equals("1")) {
									noteDetail.setDuration("1");
									noteDetail.setUnit("分钟");
								}
								noteDetail.setCreator(LanrariaApp.username);
								noteDetail.setCreatedTime(TimeUtils.getCurrentTimeLong());
								noteDetail.setModifier(LanrariaApp.username);
								noteDetail.setModifiedTime(TimeUtils.getCurrentTimeLong());
								noteDetail.setDeleted("0");
								noteDetail.setExerciseName(industry_FitnessExercise.getName());
								// Each row gets its own random UUID as index3.
								noteDetail.setIndex3(UUID.randomUUID() + "");
								noteDetail.setIndex5(LanrariaApp.username);
								// INSERT
								noteDetailDao.saveTransaction(noteDetail);

								// The image URL is set after saveTransaction, on the object that
								// goes into the activity's displayed list.
								noteDetail.setImgUrl(industry_FitnessExercise.getImgUrl());
								noteDetails.add(noteDetail);
							} else {
								// Same fields as the single-row branch; only the group differs,
								// counting 1, 2, 3.
								for (int i = 0; i < 3; i++) {
									noteDetail = new Log_WorkNoteDetail();
									noteDetail.setNoteID(context.workNote.getIndex3());
									noteDetail.setPlanID("");
									noteDetail.setSet(set + "");
									noteDetail.setGroup((i + 1) + "");
									noteDetail.setSource("");
									noteDetail.setExerciseID(industry_FitnessExercise.getIndex1());

									if (industry_FitnessExercise.getIsRM() != null
											&& industry_FitnessExercise.getIsRM().equals("1")) {
										noteDetail.setWeight("1");
										noteDetail.setReps("1");
										noteDetail.setUnit("RM");
										noteDetail.setIsRM("1"); // 还有1RM
									} else if (industry_FitnessExercise.getWeight() != null
											&& industry_FitnessExercise.getWeight().equals("1")) {
										noteDetail.setWeight("1");
										noteDetail.setUnit("千克");
									} else if (industry_FitnessExercise.getReps() != null
											&& industry_FitnessExercise.getReps().equals("1")) {
										noteDetail.setReps("1");
										noteDetail.setUnit("次");
									} else if (industry_FitnessExercise.getDistance() != null
											&& industry_FitnessExercise.getDistance().equals("1")) {
										noteDetail.setDistance("1");
										noteDetail.setUnit("米");
									} else if (industry_FitnessExercise.getDuration() != null
											&& industry_FitnessExercise.getDuration().equals("1")) {
										noteDetail.setDuration("1");
										noteDetail.setUnit("分钟");
									}
									noteDetail.setCreator(LanrariaApp.username);
									noteDetail.setCreatedTime(TimeUtils.getCurrentTimeLong());
									noteDetail.setModifier(LanrariaApp.username);
									noteDetail.setModifiedTime(TimeUtils.getCurrentTimeLong());
									noteDetail.setDeleted("0");
									noteDetail.setExerciseName(industry_FitnessExercise.getName());
									noteDetail.setIndex3(UUID.randomUUID() + "");
									noteDetail.setIndex5(LanrariaApp.username);
									// INSERT
									noteDetailDao.saveTransaction(noteDetail);

									noteDetail.setImgUrl(industry_FitnessExercise.getImgUrl());
									noteDetails.add(noteDetail);
								}
							}

							// Each added exercise adds one muscle name, one row list and one set
							// number to the activity, keeping the three lists' indices aligned.
							Industry_MuscleDao muscleDao = new Industry_MuscleDao();
							String muscleName = muscleDao.getMuscleName(industry_FitnessExercise.getIndex1());
							context.MuscleList.add(muscleName);
							context.workNoteDetailList.add(noteDetails);
							context.workNoteDetailSetList.add(set + "");
							LanrariaApp.db.setTransactionSuccessful();
						} finally {
							LanrariaApp.db.endTransaction();
						}
						// The adapter is refreshed only after the transaction has ended.
						context.listAdapter.notifyDataSetChanged();
					}

					closePop();
				}
			});

			Button source = (Button) holder.findViewById(R.id.source);
			Log_AlbumDao albumDao = new Log_AlbumDao();
			// Loaded each time the picker is built. The album mode reads this same list, and the
			// button that leads there is shown only when the list has entries.
			Log_AlbumList = albumDao.getAllLog_Album();

			if (Log_AlbumList.size() > 0) {
				source.setVisibility(View.VISIBLE);
				source.setOnClickListener(new OnClickListener() { // 创建一个按钮的点击事件

					public void onClick(View v) {

						// Switches to album mode by rebuilding the popup content.
						flag = 1;
						popShow();
					}
				});
			} else {
				source.setVisibility(View.INVISIBLE);
			}

			final WheelView country = (WheelView) holder.findViewById(R.id.country);
			country.setVisibleItems(7);

			Industry_FitnessExerciseTypeDao typeDao = new Industry_FitnessExerciseTypeDao();
			// With no chosen album every type is loaded; with one, types are fetched by that
			// album's coach code.
			if (context.log_Album == null) {
				exerciseclassList = typeDao.getAllExerciseclass();
			} else {
				exerciseclassList = typeDao.getExerciseclassByCreator(context.log_Album.getSCoachCode());
			}

			int exerciseclassSize = exerciseclassList.size();
			final String names[] = new String[exerciseclassSize];
			children = new String[exerciseclassSize][];

			// Fills the left wheel with type names and, for each type, the right wheel's exercise
			// names. Every name is trimmed and cut to its first 8 characters, so a 12-character
			// name keeps only 8.
			for (int jt = 0; jt < exerciseclassSize; ++jt) {
				Industry_FitnessExerciseType exerciseclass = exerciseclassList.get(jt);
				String ctemp = exerciseclass.getName().trim();
				if (ctemp.length() > 8) {
					ctemp = ctemp.substring(0, 8);
				}
				names[jt] = ctemp;

				String[][] unites = new String[exerciseclassSize][];
				ArrayList<Industry_FitnessExercise> exerciseListTemp = fitnessExerciseDao.getExerciseImgByType(
						exerciseclass.getIndex1());
				if (exerciseListTemp.size() > 0) {
					int itemSize = exerciseListTemp.size();
					children[jt] = new String[itemSize];
					unites[jt] = new String[itemSize];
					for (int it = 0; it < itemSize; ++it) {
						String temp = exerciseListTemp.get(it).getName().trim();
						if (temp.length() > 8) {
							temp = temp.substring(0, 8);
						}
						children[jt][it] = temp;
					}
				}
			}
			country.setAdapter(new ArrayWheelAdapter<String>(names, 1000));

			final WheelView city = (WheelView) holder.findViewById(R.id.city);
			city.setVisibleItems(7);

			// When the exercise wheel moves, this re-queries the current type's exercises and
			// picks the one at the exercise wheel's index.
			city.addChangingListener(new OnWheelChangedListener() {
				// 城市wheel变听事件，参数：wheel，旧值，新值

				public void onChanged(WheelView wheel, int oldValue, int newValue) {

					if (!timeChanged) {
						timeChanged = true;
						if (!children[country.getCurrentItem()].equals("")
								&& exerciseclassList.size() > 0) {
							industry_FitnessExercise = fitnessExerciseDao
									.getExerciseImgListByType(
											exerciseclassList.get(country.getCurrentItem())
													.getIndex1())
									.get(city.getCurrentItem());
						}
						timeChanged = false;
					}
				}
			});

			// Moving to a type with exercises reloads the exercise wheel with that type's names,
			// resets it to the first item and picks that type's first exercise. Moving to a type
			// without exercises empties the wheel and clears the pick, so Finish then saves
			// nothing.
			country.addChangingListener(new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {

					if ((children[newValue] != null) && (children[newValue].length > 0)) {
						city.setAdapter(new ArrayWheelAdapter<String>(children[newValue], 1000));

						city.setCurrentItem(0);

						if (!children[newValue][0].equals("")
								&& exerciseclassList.size() > 0) {
							industry_FitnessExercise = fitnessExerciseDao
									.getExerciseImgListByType(exerciseclassList.get(country.getCurrentItem())
											.getIndex1()).get(city.getCurrentItem());
						}
					} else {
						city.setAdapter(new ArrayWheelAdapter<String>(new String[0], 1000));
						industry_FitnessExercise = null;
					}
				}
			});
			
			// This preselects the first type's entry so Finish works without any scrolling. It is
			// skipped when there are no types or the first type has no exercises.
			country.setCurrentItem(0);
			if (exerciseclassList.size() > 0 && children[0] != null) {
				industry_FitnessExercise = fitnessExerciseDao
						.getExerciseImgListByType(exerciseclassList.get(country.getCurrentItem()).getIndex1())
						.get(city.getCurrentItem());
			}
		} else {
			// Album mode: this Finish button only switches back to the exercise picker.
			LayoutInflater mLayoutInflater = LayoutInflater.from(context);
			View holder = mLayoutInflater.inflate(R.layout.pull_down_pop_close, null);

			linear.removeAllViews();
			linear.addView(holder);
			Button finish = (Button) holder.findViewById(R.id.finish);

			finish.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					flag = 0;
					popShow();
				}
			});

			final WheelView country = (WheelView) holder.findViewById(R.id.country);

			// Each label is the coach code followed by the album name in parentheses; code C01
			// with name Legs gives "C01(Legs)".
			strings = new String[Log_AlbumList.size()];
			for (int i = 0; i < Log_AlbumList.size(); i++) {
				Log_Album log_Album = Log_AlbumList.get(i);
				strings[i] = log_Album.getSCoachCode() + "(" + log_Album.getAlbumName() + ")";
			}

			int maxsize = 1000;
			country.setAdapter(new ArrayWheelAdapter<String>(strings, maxsize));
			int current = 0;
			country.setCurrentItem(current);
			country.setVisibleItems(7);
			// The first album is chosen as soon as this mode opens, so returning via Finish uses
			// an album even if the wheel never moved. The list is never empty here, because the
			// button leading to this mode is visible only when albums exist.
			context.log_Album = Log_AlbumList.get(country.getCurrentItem());
			country.addChangingListener(new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					if (!timeChanged) {
						timeChanged = true;
						context.log_Album = Log_AlbumList.get(country.getCurrentItem());
						timeChanged = false;
					}
				}
			});
		}
	}

	/**
	 * Shows the window again just below the anchor view, using the screen position and height
	 * saved in the constructor.
	 */
	public void popupWindwShowing() {
		popupWindow.showAtLocation(parenView, Gravity.NO_GRAVITY, location[0], location[1] + height);
	}

	public void closePop() {
		this.popupWindow.dismiss();
	}

	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheel.setLabel(newValue != 1 ? label : label);
			}
		});
	}

}
