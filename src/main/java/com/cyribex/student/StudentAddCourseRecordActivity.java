/*
 * Lets a coach record a finished class for one member, built from a work note passed in the Intent
 * together with a member code. The finish button checks that the date and both times are filled,
 * then a background thread copies the work note's detail rows into a new workout log in one
 * database transaction, adding body test items and member detail rows derived from it. After the
 * commit it may add a trade record and, when the sync box is checked, upload pending trades,
 * workouts and workout details. The thread reports back through a Handler with what 1 or -1, which
 * shows a toast, optionally builds a PDF and opens PrintActivity, and dismisses the progress
 * dialog. The Intent must carry the "Log_WorkNote" extra, because onCreate reads its member name
 * straight away.
 */
package com.cyribex.student;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mobclick.android.MobclickAgent;
import com.cyribex.MainActivity;
import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Coach_MemberInfoDao;
import com.cyribex.dao.Log_MemberBodyTestItemDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.dao.Log_TradeDao;
import com.cyribex.dao.Log_WorkNoteDao;
import com.cyribex.dao.Log_WorkNoteDetailDao;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.dao.Log_WorkoutDetailDao;
import com.cyribex.pojo.Log_MemberBodyTestItem;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.pojo.Log_Trade;
import com.cyribex.pojo.Log_WorkNote;
import com.cyribex.pojo.Log_WorkNoteDetail;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.pojo.Log_WorkoutDetail;
import com.cyribex.pojo.Log_WorkoutDetailTemp;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.MyStatic;
import com.cyribex.webservices.UserInfoLocal2Web;
import com.cyribex.webservices.UserInfoWeb2Local;
import com.pelnemex.DtePopwindowBottom;
import com.pelnemex.TimePopwindowBottomEndTime;
import com.pelnemex.TimePopwindowBottomStartTime;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;

public class StudentAddCourseRecordActivity extends Activity implements View.OnClickListener {
    /**
     * Work note from the Intent; its member name, Index1, Index2 and Index3 feed the title, the
     * time popup and the new workout log.
     */
    Log_WorkNote log_WorkNote;
    Log_WorkNoteDao log_WorkNoteDao;
    EditText etDate;
    EditText etStartTime;
    EditText etEndTime;
    EditText etAddress;
    EditText etnote;
    CheckBox printBtn;
    CheckBox SynBtn;
    StudentRecordCourseAdapter bodyListAdapter;
    Log_Workout log_Workout;
    String[] str = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",
            "15", "16", "17", "18", "19", "20"};
    /**
     * Member code from the "memberCode" extra; stored as the workout's PartB, each detail's
     * Index5, and the member code of the body test items, member detail rows and trade.
     */
    String membercode;
    /**
     * Random UUID stored as the new workout's Index3; detail rows point back to the workout
     * through it as their LogID.
     */
    String logId;
    /**
     * Created on each submit and dismissed by the handler or onPause; it stays null until the
     * first submit, which is why onPause checks it.
     */
    public ProgressDialog dialog = null;
    /**
     * Created with the no-argument constructor during construction on the main thread, so
     * handleMessage runs on the UI thread even though the worker thread posts to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(StudentAddCourseRecordActivity.this, "添加上课记录成功", 1000).show();
                // The PDF uses the log_Workout the worker assigned before posting 1, plus the
                // current address and note text.
                if (printBtn.isChecked()) {
                    FindImage.createPDF(log_Workout.getMemberName(), log_Workout, etAddress.getText().toString(), etnote.getText()
                            .toString(), StudentAddCourseRecordActivity.this);
                    Intent intent = new Intent(StudentAddCourseRecordActivity.this, PrintActivity.class);
                    startActivity(intent);
                }
                // Dismissed only after the PDF and print screen are started, so the progress
                // dialog covers that work too.
                dialog.dismiss();

            } else if (msg.what == -1) {
                // Failure path: sent when the transaction throws, and the rollback has already
                // happened by then.
                dialog.dismiss();
                Toast.makeText(StudentAddCourseRecordActivity.this, "添加上课记录失败", 1000).show();
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_add_courserecord);
        getWindow().setBackgroundDrawable(null);
        LanrariaApp.addOneActivity(this);
        membercode = getIntent().getStringExtra("memberCode");
        // A missing extra leaves this null, and the getMemberName call two lines below then
        // throws.
        log_WorkNote = (Log_WorkNote) getIntent().getSerializableExtra("Log_WorkNote");
        log_WorkNoteDao = new Log_WorkNoteDao();
        TextView textTitle = (TextView) findViewById(R.id.tvTitle);
        Coach_MemberInfoDao dao = new Coach_MemberInfoDao();
        textTitle.setText(log_WorkNote.getMemberName());
        Button back = (Button) findViewById(R.id.back);
        MyStatic.getMyStatic().btnAreal(60, back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                StudentAddCourseRecordActivity.this.finish();
            }
        });

        Button home = (Button) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes this screen first, then sets the static MainActivity.mCurId before
                // starting MainActivity.
                finish();
                Intent intent = new Intent(StudentAddCourseRecordActivity.this, MainActivity.class);
                MainActivity.mCurId = R.id.btn2;
                startActivity(intent);


            }
        });
        Button RightBtn = (Button) findViewById(R.id.add);
        // The top right button is relabelled and sends its clicks to this class's onClick, where
        // its id selects the save case.
        RightBtn.setText("完成");
        RightBtn.setOnClickListener(this);
        etDate = (EditText) findViewById(R.id.etDate);
        etDate.setOnClickListener(this);

        etEndTime = (EditText) findViewById(R.id.etEndTime);
        etEndTime.setOnClickListener(this);

        etStartTime = (EditText) findViewById(R.id.etStartTime);
        etStartTime.setOnClickListener(this);

        etAddress = (EditText) findViewById(R.id.etAddress);
        etnote = (EditText) findViewById(R.id.etnote);
        printBtn = (CheckBox) findViewById(R.id.printBtn);
        SynBtn = (CheckBox) findViewById(R.id.SynBtn);
        // Both sync and print start checked, so a save uploads pending data and prints unless the
        // user clears them.
        SynBtn.setChecked(true);
        printBtn.setChecked(true);
        // The date and time fields are read-only, so their text comes only from the popups opened
        // in onClick.
        BitmapUtil.setEditTextReadOnly(etDate, R.drawable.input_et_bg);
        BitmapUtil.setEditTextReadOnly(etEndTime, R.drawable.input_et_bg);
        BitmapUtil.setEditTextReadOnly(etStartTime, R.drawable.input_et_bg);
    }


    /**
     * Public entry point that calls onResume, which here only calls the superclass.
     */
    public void startResume() {
        onResume();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Dismissing here keeps the progress dialog from staying up while the activity is paused.
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        DtePopwindowBottom dtePopwindow;
        TimePopwindowBottomEndTime endTimePopwindow;
        TimePopwindowBottomStartTime startTimePopwindow;

        switch (v.getId()) {
            case R.id.add:
                BitmapUtil.hideSoftInputFromWindow(this, v);
                MobclickAgent.onEvent(this, "lanraria_addWork_click");

                // The date and both times are required; address and note may be empty, and the PDF
                // then gets empty strings.
                if (etDate.getText().toString().equals("") || etStartTime.getText().toString().equals("") || etEndTime.getText().toString().equals("")) {
                    Toast.makeText(StudentAddCourseRecordActivity.this, "日期或时间不能为空", 1000).show();
                    return;
                }
                dialog = new ProgressDialog(StudentAddCourseRecordActivity.this);
                dialog.setMessage("请稍后...");
                dialog.show();
                // The database and network work runs off the UI thread; the handler receives the
                // result when it ends.
                new Thread() {
                    public void run() {
                        // Workout, details, body test items and member detail rows commit
                        // together. An exception skips setTransactionSuccessful, so endTransaction
                        // in finally rolls everything back; the catch then posts -1 and returns
                        // before the trade and sync steps.
                        LanrariaApp.db.beginTransaction();
                        try {

                            log_Workout = new Log_Workout();
                            log_Workout.setID(null);
                            log_Workout.setPartA(LanrariaApp.username);
                            log_Workout.setPartB(membercode);
                            String date = etDate.getText().toString();
                            // Start and end are the date text, one space, then the time text. With
                            // date D, start S and end E they become "D S" and "D E", while Index1
                            // keeps the bare date.
                            log_Workout.setStartTime(etDate.getText().toString() + " " + etStartTime.getText().toString());
                            log_Workout.setEndTime(etDate.getText().toString() + " " + etEndTime.getText().toString());
                            log_Workout.setReserved("1");
                            log_Workout.setCreator(LanrariaApp.username);
                            log_Workout.setCreatedTime(TimeUtils.getCurrentTimeLong());
                            log_Workout.setModifier(LanrariaApp.username);
                            log_Workout.setModifiedTime(TimeUtils.getCurrentTimeLong());
                            log_Workout.setIndex1(date);
                            log_Workout.setIndex2(log_WorkNote.getIndex2());
                            // One UUID per save, so two submits of the same note create two
                            // separate workout logs.
                            logId = UUID.randomUUID() + "";
                            log_Workout.setIndex3(logId);
                            log_Workout.setIndex5(log_WorkNote.getIndex1());
                            log_Workout.setMemberName(log_WorkNote.getMemberName());
                            Log_WorkoutDao log_WorkoutDao = new Log_WorkoutDao();
                            log_WorkoutDao.deleteByUUId(log_Workout.getIndex3());
                            log_WorkoutDao.saveTransaction(log_Workout);

                            Log_WorkNoteDetailDao log_WorkNoteDetailDao = new Log_WorkNoteDetailDao();
                            // Detail rows of the work note are looked up by the note's Index3, and
                            // each becomes one workout detail with the same plan, set, reps,
                            // weight, time and distance values.
                            ArrayList<Log_WorkNoteDetail> log_WorkoutDetailList = log_WorkNoteDetailDao.getSetGroupById(log_WorkNote.getIndex3());
                            Log_WorkoutDetailDao log_WorkoutDetailDao = new Log_WorkoutDetailDao();
                            for (int i = 0; i < log_WorkoutDetailList.size(); i++) {
                                Log_WorkNoteDetail data = log_WorkoutDetailList.get(i);
                                Log_WorkoutDetail log_WorkoutDetail = new Log_WorkoutDetail();
                                log_WorkoutDetail.setID(null);
                                log_WorkoutDetail.setLogID(log_Workout.getIndex3());
                                log_WorkoutDetail.setPlanID(data.getPlanID());
                                log_WorkoutDetail.setGroup(data.getGroup());
                                log_WorkoutDetail.setSet(data.getSet());
                                log_WorkoutDetail.setSource(data.getSource());
                                log_WorkoutDetail.setExerciseID(data.getExerciseID());
                                log_WorkoutDetail.setReps(data.getReps());
                                log_WorkoutDetail.setUnit(data.getUnit());
                                log_WorkoutDetail.setWeight(data.getWeight());
                                log_WorkoutDetail.setTime(data.getTime());
                                log_WorkoutDetail.setDuration(data.getDuration());
                                log_WorkoutDetail.setDistance(data.getDistance());
                                log_WorkoutDetail.setIsRM(data.getIsRM());
                                log_WorkoutDetail.setCreator(LanrariaApp.username);
                                log_WorkoutDetail.setCreatedTime(TimeUtils.getCurrentTimeLong());
                                log_WorkoutDetail.setModifier(LanrariaApp.username);
                                log_WorkoutDetail.setModifiedTime(TimeUtils.getCurrentTimeLong());
                                log_WorkoutDetail.setDeleted(data.getDeleted());
                                log_WorkoutDetail.setExerciseName(data.getExerciseName());
                                log_WorkoutDetail.setIndex1(data.getIndex1());
                                log_WorkoutDetail.setIndex2(data.getIndex2());
                                // Each copied detail gets its own new UUID as Index3, while LogID
                                // ties it to the workout's Index3.
                                log_WorkoutDetail.setIndex3(UUID.randomUUID() + "");
                                log_WorkoutDetail.setIndex4(data.getIndex4());
                                log_WorkoutDetail.setIndex5(membercode);
                                log_WorkoutDetailDao.deleteByUUId(log_WorkoutDetail.getIndex3());
                                log_WorkoutDetailDao.saveTransaction(log_WorkoutDetail);
                            }
                            log_WorkoutDetailList.removeAll(log_WorkoutDetailList);

                            Log_MemberBodyTestItemDao MemberBodyTestItemDao = new Log_MemberBodyTestItemDao();
                            // Exercise ids are read back from the details just saved under this
                            // log, so they reflect the rows written in this transaction.
                            ArrayList<String> exerciseIDList = log_WorkoutDetailDao.getExerciseIdList(log_Workout.getIndex3());
                            for (int i = 0; i < exerciseIDList.size(); i++) {
                                String exerciseID = exerciseIDList.get(i);
                                ArrayList<Log_MemberBodyTestItem> array = MemberBodyTestItemDao.getLog_MemberBodyTestItemAndCode(
                                        exerciseID, membercode);
                                // If the member already has a body test item for this exercise,
                                // none is added, so each exercise is added at most once per
                                // member.
                                if (array != null && array.size() != 0) {
                                    continue;
                                }
                                // New item for an exercise the member has no item for yet, stamped
                                // with the current user and time and marked not deleted.
                                Log_MemberBodyTestItem currentInfo = new Log_MemberBodyTestItem();
                                currentInfo.setID(null);
                                currentInfo.setMemberCode(membercode);
                                currentInfo.setBodyTestItemID(exerciseID);
                                currentInfo.setIndex1("1");
                                currentInfo.setIndex3(UUID.randomUUID() + "");
                                currentInfo.setCreator(LanrariaApp.username);
                                currentInfo.setCreatedTime(TimeUtils.getCurrentTimeLong());
                                currentInfo.setModifier(LanrariaApp.username);
                                currentInfo.setModifiedTime(TimeUtils.getCurrentTimeLong());
                                currentInfo.setDeleted("0");
                                MemberBodyTestItemDao.saveTransaction(currentInfo);
                            }
                            exerciseIDList.removeAll(exerciseIDList);

                            Log_MemberDetailDao members_BodyDao = new Log_MemberDetailDao();
                            // Rows come from the workout detail DAO for this log. Each is reused
                            // as a new member detail row (ID null, new UUID) with value type "1"
                            // and the chosen date as its test time.
                            ArrayList<Log_MemberDetail> maxValueList = log_WorkoutDetailDao.getmaxValueList(log_Workout.getIndex3());
                            for (int i = 0; i < maxValueList.size(); i++) {
                                Log_MemberDetail obj = maxValueList.get(i);
                                obj.setID(null);
                                obj.setMemberCode(membercode);
                                obj.setValueType("1");
                                obj.setTestTime(etDate.getText().toString());
                                obj.setIndex1("1");
                                obj.setIndex3(UUID.randomUUID() + "");
                                obj.setCreator(LanrariaApp.username);
                                obj.setCreatedTime(TimeUtils.getCurrentTimeLong());
                                obj.setModifier(LanrariaApp.username);
                                obj.setModifiedTime(TimeUtils.getCurrentTimeLong());
                                obj.setDeleted("0");
                                members_BodyDao.saveTransaction(obj);
                            }
                            maxValueList.removeAll(maxValueList);

                            // Reached only when every save above returned without throwing.
                            LanrariaApp.db.setTransactionSuccessful();
                        } catch (Exception e) {
                            handler.sendEmptyMessage(-1);
                            return;
                        } finally {
                            LanrariaApp.db.endTransaction();
                        }

                        // This and the sync steps run after the transaction has ended, so failures
                        // here no longer undo the saved workout.
                        Log_TradeDao log_TradeDAO = new Log_TradeDao();
                        UserInfoLocal2Web local2Web = new UserInfoLocal2Web();
                        Gson gson = new Gson();
                        ArrayList<Log_Trade> trade_list = log_TradeDAO.getIndustry_ProductByEventIdCreatedTimeIndex("9", TimeUtils.getCurrentTimeShort(),
                                membercode);
                        // A trade is added only while fewer than three rows match event "9", the
                        // current short time and this member. With two already present a third is
                        // added; with three, this block is skipped.
                        if (trade_list.size() < 3) {

                            Log_Trade log_Trade = new Log_Trade();
                            log_Trade.setUserCode(LanrariaApp.username);
                            log_Trade.setTradeType("2");
                            log_Trade.setEventID("9");
                            log_Trade.setCreator(LanrariaApp.username);
                            log_Trade.setCreatedTime(TimeUtils.getCurrentTimeLong());
                            log_Trade.setIndex3(UUID.randomUUID() + "");
                            log_Trade.setIndex1(membercode);
                            log_TradeDAO.saveTransaction(log_Trade);
                            // Number format and parse failures while updating the local account
                            // are only printed, and the save still counts as successful.
                            try {
                                local2Web.update_local_Account(log_Trade);
                            } catch (NumberFormatException e1) {
                                e1.printStackTrace();
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            // Within the trade block, trade upload and account refresh happen only
                            // when sync is checked, and only when a new trade was just added.
                            if (SynBtn.isChecked()) {
                                ArrayList<Log_Trade> log_TradeList = log_TradeDAO.getIndustry_ProductByIDEmpty();
                                try {
                                    // Pending trades are sent as JSON with the trade DAO's last
                                    // update time, and the account is then fetched from the
                                    // server.
                                    local2Web.UpdateLog_Trade(LanrariaApp.username, LanrariaApp.password,
                                            gson.toJson(log_TradeList), log_TradeDAO.getLastUpdateTime());
                                    UserInfoWeb2Local infoWeb2Local = new UserInfoWeb2Local();
                                    infoWeb2Local.GetUser_Account(LanrariaApp.username, LanrariaApp.password);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                        trade_list.removeAll(trade_list);
                        // Workout and detail upload runs whenever sync is checked, whether or not
                        // a trade was added above.
                        if (SynBtn.isChecked()) {
                            // Fallback timestamp, used when the DAO returns null or empty text.
                            String lastUpdatTime = "1970-01-01";
                            Log_WorkoutDao log_WorkoutDao = new Log_WorkoutDao();
                            // Workouts whose ID is null; the workout saved above was built with
                            // setID(null).
                            ArrayList<Log_Workout> log_WorkoutoList = log_WorkoutDao.getLog_WorkoutByIdIsNull();
                            if (log_WorkoutoList.size() > 0) {
                                String detail = gson.toJson(log_WorkoutoList);
                                try {
                                    lastUpdatTime = log_WorkoutDao.getLastUpdateTime();
                                    if (lastUpdatTime == null || lastUpdatTime.equals("")) {
                                        lastUpdatTime = "1970-01-01";
                                    }
                                } catch (Exception e) {
                                    // If reading the last update time throws, the database is
                                    // reopened and the upload goes ahead with the default
                                    // timestamp.
                                    LanrariaApp.openDatabase();
                                }
                                try {
                                    local2Web.AddWorkOut(LanrariaApp.username, LanrariaApp.password, detail, lastUpdatTime);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                log_WorkoutoList.removeAll(log_WorkoutoList);
                            }

                            // If this DAO's time lookup throws, lastUpdatTime keeps the value from
                            // the workout step, or the default if that step was skipped.
                            Log_WorkoutDetailDao log_WorkoutDetailDao = new Log_WorkoutDetailDao();
                            ArrayList<Log_WorkoutDetailTemp> Log_WorkoutDetailList = log_WorkoutDetailDao.getLog_WorkoutDetailByIdIsNull();
                            if (Log_WorkoutDetailList.size() > 0) {
                                String detail = gson.toJson(Log_WorkoutDetailList);
                                try {
                                    lastUpdatTime = log_WorkoutDetailDao.getLastUpdateTime();
                                    if (lastUpdatTime == null || lastUpdatTime.equals("")) {
                                        lastUpdatTime = "1970-01-01";
                                    }
                                } catch (Exception e) {
                                    LanrariaApp.openDatabase();
                                }

                                try {
                                    local2Web.AddWorkOutDetail(LanrariaApp.username, LanrariaApp.password, detail, lastUpdatTime);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                            // The list from the detail query is cleared whether or not anything
                            // was uploaded.
                            Log_WorkoutDetailList.removeAll(Log_WorkoutDetailList);
                        }
                        // Success is posted even when upload calls failed with the caught JSON or
                        // parse exceptions, since those are only printed.
                        handler.sendEmptyMessage(1);
                    }
                }.start();
                break;
            case R.id.etDate:
                // Date popup anchored to the clicked view that writes into etDate.
                dtePopwindow = new DtePopwindowBottom(StudentAddCourseRecordActivity.this, v, etDate);
                dtePopwindow.popupWindwShowing();
                break;
            case R.id.etStartTime:
                // The start time popup gets both time fields and the work note's Index2, so
                // choosing a start time can also involve the end field.
                startTimePopwindow = new TimePopwindowBottomStartTime(StudentAddCourseRecordActivity.this, v, etStartTime, etEndTime,
                        log_WorkNote.getIndex2());
                startTimePopwindow.popupWindwShowing();
                break;
            case R.id.etEndTime:
                // The end time popup gets the current end text as its starting value.
                endTimePopwindow = new TimePopwindowBottomEndTime(StudentAddCourseRecordActivity.this, v, etEndTime,
                        etEndTime.getText().toString());
                endTimePopwindow.popupWindwShowing();
                break;

        }
    }


}
