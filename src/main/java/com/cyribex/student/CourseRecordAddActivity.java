/*
 * Lets a coach create or edit a workout note for a member and lists the note's exercise groups.
 * onCreate either builds a new Log_WorkNote with a random UUID in index3 or takes one from the
 * intent. Each onResume clears the lists and starts a background task that loads the note's detail
 * records by that UUID, splits them into groups by set and looks up each group's body part, then
 * appends the results on the main thread. The delete button toggles the static flag and rebuilds
 * the adapter so rows show or hide their delete buttons. Save and finish write the name and
 * minutes back into the note and store it, and finish then opens the next screen.
 */
package com.cyribex.student;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Coach_MemberInfoDao;
import com.cyribex.dao.Industry_MuscleDao;
import com.cyribex.dao.Log_WorkNoteDao;
import com.cyribex.dao.Log_WorkNoteDetailDao;
import com.cyribex.pojo.Log_Album;
import com.cyribex.pojo.Log_WorkNote;
import com.cyribex.pojo.Log_WorkNoteDetail;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.MyStatic;
import com.pelnemex.PullDownPopwindow;
import com.pelnemex.SelectedPopwindowExciseWorkNote;

import java.util.ArrayList;
import java.util.UUID;

public class CourseRecordAddActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so its value outlives this screen and is reused by later instances; onResume sets
     * the button label from it and new adapters take it as their delete mode.
     */
    public static int flag = 0;// 标示 是否删除
    public static int pos = 0;// 保留
    /**
     * index1 holds the course name, index2 the minutes without the unit, and index3 the UUID that
     * links the note to its detail records.
     */
    public Log_WorkNote workNote;// 上课日志
    public Log_Album log_Album;
    public CoureRecordAddListAdapter listAdapter;
    Button delete;//删除运动名称
    Button etTimes;//上课时间
    EditText etWorknoteName;//本次课名称
    String membercode;//会员编码
    String realName;
    Coach_MemberInfoDao coMemberInfoDao;// 根据会员编号查询会员名称
    Log_WorkNoteDao log_WorkNoteDao;// 运动记录表操作类
    Log_WorkNoteDetailDao log_WorkNoteDetailDao;
    ListView list;
    SelectedPopwindowExciseWorkNote selectedpop;// 添加上课的时候 选择动作名
    AsyncLoader_GuessInfo async; // 查询动作详细信息
    ProgressBar async_begin;
    /**
     * Set values returned by the DAO; their order sets the order of the groups in the list.
     */
    public ArrayList<String> workNoteDetailSetList;//每组 组数集合
    ProgressDialog dialog = null;
    /**
     * The adapter holds this same list, so both deletions in the adapter and reloads here go
     * through one object.
     */
    public ArrayList<ArrayList<Log_WorkNoteDetail>> workNoteDetailList = new ArrayList<>();//用户获取worknoterecord中每一组的信息，并且设置主界面listview适配器的数据源
    /**
     * Parallel to workNoteDetailList: entry i names the body part of group i.
     */
    public ArrayList<String> MuscleList = new ArrayList<>();//存放每一组对应的训练部位名称
    /**
     * Choices for the duration popup; the "分钟" suffix is stripped before a value is stored.
     */
    String[] course = {"15分钟", "30分钟", "45分钟", "60分钟", "75分钟", "90分钟", "105分钟", "120分钟", "135分钟", "150分钟", "165分钟", "180分钟"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_record_add);

        getWindow().setBackgroundDrawable(null);
        LanrariaApp.addOneActivity(this);
        Intent intent = getIntent();
        membercode = intent.getStringExtra("memberCode");
        coMemberInfoDao = new Coach_MemberInfoDao();
        // Member name for the note; when it is null or empty, the member code is stored instead.
        realName = coMemberInfoDao.getMeberName(membercode);
        workNote = (Log_WorkNote) intent.getSerializableExtra("Log_WorkNote");
        log_WorkNoteDao = new Log_WorkNoteDao();
        log_WorkNoteDetailDao = new Log_WorkNoteDetailDao();
        TextView tv= (TextView) findViewById(R.id.tv);
        tv.requestFocus();
        async_begin = (ProgressBar) findViewById(R.id.async_begin);


        ((TextView) findViewById(R.id.tvTitle)).setText("健身记录");
        Button back = (Button) findViewById(R.id.back);
        MyStatic.getMyStatic().btnAreal(60, back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        Button add = (Button) findViewById(R.id.add);//保存action
        add.setText("保存");
        add.setOnClickListener(this);

        Button addex = (Button) findViewById(R.id.addex);//添加动作
        addex.setOnClickListener(this);

        delete = (Button) findViewById(R.id.delete);//查看动作
        delete.setOnClickListener(this);

        Button finish = (Button) findViewById(R.id.finish);//完成action
        finish.setText("添加上课");
        finish.setOnClickListener(this);

        etWorknoteName = (EditText) findViewById(R.id.etWorknoteName);//本次记录名称
        etTimes = (Button) findViewById(R.id.etTimes);//本次记录运动时间 默认60分钟
        etTimes.setText("60分钟");
        list = (ListView) findViewById(R.id.list);
        listAdapter = new CoureRecordAddListAdapter(this, workNoteDetailList, MuscleList, list, flag);
        list.setAdapter(listAdapter);
        // On selection change, cached images outside the visible rows are released; the adapter
        // cast assumes this list's adapter.
        list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                ((CoureRecordAddListAdapter) (arg0.getAdapter()))
                        .releaseDrawable(list);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                Intent intent = new Intent(CourseRecordAddActivity.this, CourseRecordDetailAddActivity.class);
                // The tapped group's records are passed whole to the detail screen.
                intent.putExtra("workNoteList", (ArrayList) listAdapter.getItem(arg2));
                startActivity(intent);
            }
        });
        // A new note gets a fresh UUID in index3 that later detail lookups use. An existing note
        // restores its name and minutes, e.g. index2 "45" shows "45分钟".
        if (workNote == null) {
            workNote = new Log_WorkNote();
            workNote.setPartA(LanrariaApp.username);
            workNote.setPartB(membercode);
            workNote.setCreator(LanrariaApp.username);
            workNote.setCreatedTime(TimeUtils.getCurrentTimeLong());
            workNote.setModifier(LanrariaApp.username);
            workNote.setModifiedTime(TimeUtils.getCurrentTimeLong());
            workNote.setIndex3(UUID.randomUUID() + "");
            if (realName != null && !realName.equals("")) workNote.setMemberName(realName);
            else workNote.setMemberName(membercode);
        } else {
            etWorknoteName.setText(workNote.getIndex1());
            etTimes.setText(workNote.getIndex2() + "分钟");
        }
        etTimes.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Label shows the mode a tap switches to: flag 0 offers "删除", and flag 1 offers "查看" to
        // leave delete mode.
        if (flag == 0)
            delete.setText("删除");
        else
            delete.setText("查看");

        // Lists are emptied before the reload so results from a new task do not add to old rows,
        // e.g. after returning from the detail screen.
        workNoteDetailList.clear();
        MuscleList.clear();
        if (workNoteDetailSetList != null)
            workNoteDetailSetList.clear();
        listAdapter.notifyDataSetChanged();
        async_begin.setVisibility(View.VISIBLE);

        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so an older task cannot
        // append its groups after this one.
        if (async != null)
            async.cancel(false);
        async = new AsyncLoader_GuessInfo();
        async.execute((String) null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null)
            dialog.dismiss();
        if (async != null)
            async.cancel(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addex:
                BitmapUtil.hideSoftInputFromWindow(CourseRecordAddActivity.this, v);
                selectedpop = new SelectedPopwindowExciseWorkNote(
                        CourseRecordAddActivity.this, v, (TextView) v);
                selectedpop.popupWindwShowing();
                break;
            case R.id.delete://删除或查看本次记录
                BitmapUtil.hideSoftInputFromWindow(CourseRecordAddActivity.this, v);
                // A new adapter is built because the adapter reads the flag only in its
                // constructor.
                if (flag == 0) {
                    flag = 1;
                    ((Button) v).setText("查看");
                    listAdapter = new CoureRecordAddListAdapter(this, workNoteDetailList, MuscleList, list, flag);
                    list.setAdapter(listAdapter);
                } else {
                    flag = 0;
                    ((Button) v).setText("删除");
                    listAdapter = new CoureRecordAddListAdapter(this, workNoteDetailList, MuscleList, list, flag);
                    list.setAdapter(listAdapter);
                }
                break;
            case R.id.add://保存本次记录
                String WorkNoteName = etWorknoteName.getText().toString();
                // Removes the unit so only the number is stored, e.g. "60分钟" becomes "60".
                String NoteTime = etTimes.getText().toString().replaceAll("分钟", "");
                if (WorkNoteName.equals("")) {
                    Toast.makeText(CourseRecordAddActivity.this, "请输入课程名称", 1000).show();
                    break;
                } else {
                    workNote.setIndex1(WorkNoteName);
                    workNote.setIndex2(NoteTime);
                    // The ID is cleared, any stored note with this index3 is deleted, and the note
                    // is saved again, so the stored copy is replaced under the same UUID.
                    workNote.setID(null);
                    workNote.setModifiedTime(TimeUtils.getCurrentTimeLong());
                    if (realName != null && !realName.equals("")) workNote.setMemberName(realName);
                    else workNote.setMemberName(membercode);
                    log_WorkNoteDao.deleteByUUId(workNote.getIndex3());
                    log_WorkNoteDao.saveTransaction(workNote);
                    Toast.makeText(CourseRecordAddActivity.this, "保存成功", 1000).show();
                    BitmapUtil.hideSoftInputFromWindow(CourseRecordAddActivity.this, v);
                }
                break;

            case R.id.etTimes://点击出现时间下拉列表
                BitmapUtil.hideSoftInputFromWindow(CourseRecordAddActivity.this, v);
                PullDownPopwindow mTimePopwindow = new PullDownPopwindow(
                        CourseRecordAddActivity.this, v, etTimes, course);
                mTimePopwindow.popupWindwShowing();
                break;
            case R.id.finish:
                WorkNoteName = etWorknoteName.getText().toString();
                NoteTime = etTimes.getText().toString().replaceAll("分钟", "");
                if (WorkNoteName.equals("")) {
                    Toast.makeText(CourseRecordAddActivity.this, "请输入课程名称", 1000).show();
                    break;
                } else {
                    //保存上课主记录表
                    log_WorkNoteDao.updateLog_WorkNoteByUUid(workNote.getIndex3(), WorkNoteName, NoteTime);
                    workNote.setID(null);
                    workNote.setIndex1(WorkNoteName);
                    workNote.setIndex2(NoteTime);
                    workNote.setModifiedTime(TimeUtils.getCurrentTimeLong());
                    if (realName != null && !realName.equals("")) workNote.setMemberName(realName);
                    else workNote.setMemberName(membercode);
                    log_WorkNoteDao.deleteByUUId(workNote.getIndex3());
                    log_WorkNoteDao.saveTransaction(workNote);
                    // The next screen gets the updated note and the member code.
                    Intent intent = new Intent(CourseRecordAddActivity.this, StudentAddCourseRecordActivity.class);
                    intent.putExtra("Log_WorkNote",  workNote);
                    intent.putExtra("memberCode", membercode);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each group must hold at least one record, because the image path is taken from its first
        // record.
        for (int i = 0; i < workNoteDetailList.size(); i++) {
            AsyncImageLoader.getMyAsyncImageLoader().releaseImage(FindImage.SDPATH + workNoteDetailList.get(i).get(0).getImgUrl());
        }
        // Empties each inner list, then the outer lists, and sets the fields to null.
        for (int i = 0; i < workNoteDetailList.size(); i++) {
            if (workNoteDetailList.get(i) != null) {
                ArrayList<Log_WorkNoteDetail> list = workNoteDetailList.get(i);
                if (list != null) {
                    list.removeAll(list);
                }
            }
        }
        if (workNoteDetailList != null) {
            workNoteDetailList.removeAll(workNoteDetailList);
            workNoteDetailList = null;
        }
        if (workNoteDetailSetList != null) {
            workNoteDetailSetList.removeAll(workNoteDetailSetList);
            workNoteDetailSetList = null;
        }
        if (MuscleList != null){
            MuscleList.removeAll(MuscleList);
            MuscleList = null;
        }
    }

    /**
     * 查询用户运动纪录详情
     */
    class AsyncLoader_GuessInfo extends AsyncTask<String, Void, Void> {
        /**
         * Results are built in the task's own lists and merged in onPostExecute, so the adapter's
         * lists change only on the main thread.
         */
        ArrayList<ArrayList<Log_WorkNoteDetail>> loadedGroups = new ArrayList<>();
        ArrayList<String> loadedMuscles = new ArrayList<>();

        @Override
        protected Void doInBackground(String... params) {
            try {
                // All detail records for the note's UUID, then the set values that split them into
                // groups.
                ArrayList<Log_WorkNoteDetail> tempList = log_WorkNoteDetailDao.GetLog_WorkNoteDetail(workNote.getIndex3());
                workNoteDetailSetList = log_WorkNoteDetailDao.GetSetList(workNote.getIndex3());
                for (int i = 0; i < workNoteDetailSetList.size(); i++) {
                    String set = workNoteDetailSetList.get(i);
                    ArrayList<Log_WorkNoteDetail> addList = new ArrayList<>();
                    // Each set collects the records whose set equals it, e.g. records with sets A,
                    // A, B and set list [A, B] give groups [[r1, r2], [r3]].
                    for (int j = 0; j < tempList.size(); j++) {
                        Log_WorkNoteDetail Worknotedetail = tempList.get(j);
                        if (Worknotedetail.getSet().equals(set))
                            addList.add(Worknotedetail);
                    }
                    loadedGroups.add(addList);
                    Industry_MuscleDao industry_MuscleDao = new Industry_MuscleDao();
                    // A set with no matching record makes get(0) throw; the empty catch then stops
                    // the loop, and only groups finished before it are shown, each with a muscle
                    // name.
                    String muscleName = industry_MuscleDao.getMuscleName(addList.get(0).getExerciseID());
                    loadedMuscles.add(muscleName);
                }
                // Only the temporary list is emptied; the groups still refer to the same record
                // objects.
                if (tempList != null) {
                    tempList.removeAll(tempList);
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            async_begin.setVisibility(View.GONE);
            // Appends to the lists the adapter shares, which onResume emptied, so the loaded
            // groups become the whole list.
            workNoteDetailList.addAll(loadedGroups);
            MuscleList.addAll(loadedMuscles);
            listAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 1、2 刷新列表并关闭进度框，-1 关闭进度框并提示稍候再试
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                listAdapter.notifyDataSetChanged();
                dialog.dismiss();
            } else if (msg.what == 2) {
                listAdapter.notifyDataSetChanged();
                dialog.dismiss();
            } else if (msg.what == -1) {
                dialog.dismiss();
                Toast.makeText(CourseRecordAddActivity.this, "络繁忙，请稍候再试！", 1000).show();
            }
        }
    };
}
