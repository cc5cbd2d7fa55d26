/*
 * Shows the job number records held in the local store as a list, filters them by number or name,
 * and sends enable, role and crew changes to the server. The stored authority string sets the
 * scope: "god" and "admin" get every record, and any other value gets only the record whose staff
 * id matches the stored staff_id. initView fills the shared words list and binds the adapter;
 * searchWord, getMembers and the UPDATE broadcast receiver later clear and refill that same list
 * and notify the adapter. A row click opens a bottom menu, each entry opens a confirm dialog, and
 * a successful request, like the enable toggle, resyncs team data, reloads the list and clears the
 * search box. onCreate registers the receiver and onDestroy unregisters it, so the two must stay
 * paired.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.JobNumManagerAdpter;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.bean.TeamMemberData;
import com.solbeto.kefubao.greendao.JobNumberUtil;
import com.solbeto.kefubao.model.Members;
import com.solbeto.kefubao.sync.TeamDateSyncUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ConstomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every refresh path shares three pieces of state: words is the list the adapter draws, KeyWord is
 * the last filter applied, and positions is the last row touched.
 */
public class JobNumManageActivity extends BaseActivity {
    /**
     * Action string that sendUpdateBroadcast sends and that receiver listens for; any broadcast
     * with this action makes an open instance resync and reload its list.
     */
    public static String UPDATE = "JobNumManageActivity_UPDATE";
    private TextView addJob, chose;
    private String TeamId;
    private ListPopupWindow listPopupWindow;
    private int http, addType;
    private String key;
    private EditText etKeyWord;
    private RecyclerView lvContent;
    private TextView tvHint, addJobNum;

    JobNumManagerAdpter adapter;
    /**
     * The list object handed to the adapter; refresh paths clear and refill it in place instead of
     * assigning a new list, so the adapter keeps pointing at current data.
     */
    List<JobNumber> words = new ArrayList<>();
    private Dialog dialog;
    /**
     * Row to refresh after the next getMembers(). The whole list is redrawn for any value. It is
     * set by row clicks and by the UPDATE broadcast, and
     * nothing in this class resets it to -1.
     */
    private int positions = -1;
    /**
     * Gates the duplicate check in isExist; nothing in this class assigns it, so it keeps its
     * default 0 and the check runs.
     */
    private int Type;
    /**
     * Last keyword searchWord acted on; it starts empty, so an empty text change before any typing
     * is ignored.
     */
    private String KeyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_jobnumber);
        // Registered before the views exist; a broadcast that arrives before initView finishes
        // would touch etKeyWord while it is still null.
        registerReceiver();
        initView();
    }

    /**
     * Static entry point so other screens can open this one without building the intent
     * themselves.
     */
    public static void gotoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, JobNumManageActivity.class));
    }

    private void initView() {
        setTitle("工号管理");
        etKeyWord = findViewById(R.id.etKeyWord);
        lvContent = findViewById(R.id.lvContent);
        tvHint = findViewById(R.id.tvHint);
        addJobNum = findViewById(R.id.add);
        // The watcher drives filtering: every edit, including the setText("") calls after a
        // successful request, ends in searchWord.
        etKeyWord.addTextChangedListener(textWatcher);
        // Enter only hides the keyboard; returning false leaves the key event to the EditText's
        // normal handling.
        etKeyWord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                switch (i) {
                    case KeyEvent.KEYCODE_ENTER:
                        hideInput();
                        break;
                }
                return false;
            }
        });
        words = new ArrayList<>();
        // Returning false hides the keyboard on any touch of the list without consuming the touch,
        // so scrolling and row clicks still work.
        lvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideInput();
                return false;
            }
        });

        addJobNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncreaseJobNumActivity.gotoActivity(activity);
            }
        });

        // Scope by authority: "god" and "admin" both load every record; any other value loads only
        // the single record found by the stored staff id, so the list holds exactly one entry.
        if (SPUtil.getString(KeyUtil.authority).equals("god")) {
            words = JobNumberUtil.getInstance().selectAll();
        } else if (SPUtil.getString(KeyUtil.authority).equals("admin")) {
            words = JobNumberUtil.getInstance().selectAll();
        } else {
            JobNumber jobNumber = JobNumberUtil.getInstance().selectByStaffid(SPUtil.getString(KeyUtil.staff_id));
            words.add(jobNumber);
        }

        // The adapter is created here, after words is filled, so the first draw already shows the
        // scoped records.
        adapter = new JobNumManagerAdpter(this, words);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        lvContent.setLayoutManager(mLinearLayoutManager);
        lvContent.setAdapter(adapter);
        // A row's manage action opens the role menu and stores the row index; the same two
        // handlers are set again in searchWord if the adapter is missing there.
        adapter.setOnClickManageo(new JobNumManagerAdpter.onClickManage() {
            @Override
            public void myManageonClick(JobNumber jobNumber, String role, TeamMemberData data, int position) {
                showMenuDialog(jobNumber, role, data);
                positions = position;
            }
        });

        // The delete action flips the enable switch rather than removing the record; see
        // DisableJobNumber.
        adapter.setOnClickDelete(new JobNumManagerAdpter.onClickDelete() {
            @Override
            public void myDeleteClick(JobNumber jobNumber, int position) {
                DisableJobNumber(jobNumber);
                positions = position;
            }
        });
    }

    /**
     * Lets another screen ask an open instance to refresh; the position travels as the "Num"
     * extra, which receiver reads back with 0 as its default.
     */
    public static void sendUpdateBroadcast(Activity activity, int position) {
        Intent intent = new Intent(UPDATE);
        intent.putExtra("Num", position);
        activity.sendBroadcast(intent);
    }

    /**
     * Called by the older JobNumManageAdapter after a member change; the row is redrawn after the
     * next sync.
     */
    public void updateData(int position, Members.MembersBean bean) {
        // Only the stored index changes here; getMembers reloads the full list whatever the value.
        positions = position;
        getMembers();
    }

    /**
     * Syncs all team data, then rebuilds words from the local store with the same authority scope
     * as initView.
     */
    private void getMembers() {
        LogUtil.i("getMembers=======");
        // The sync is asynchronous, so words is unchanged until Success runs; on failure the old
        // list stays and only the error text is shown.
        TeamDateSyncUtil.getSingleton().GetAllTeamData(new TeamDateSyncUtil.CallBack() {
            @Override
            public void Success() {
                // words is cleared in place instead of reassigned so the adapter keeps drawing the
                // same list object.
                if (words.size() > 0) {
                    words.clear();
                }
                List<JobNumber> jobnumbers = new ArrayList<>();
                if (SPUtil.getString(KeyUtil.authority).equals("god")) {
                    jobnumbers = JobNumberUtil.getInstance().selectAll();
                } else if (SPUtil.getString(KeyUtil.authority).equals("admin")) {
                    jobnumbers = JobNumberUtil.getInstance().selectAll();
                } else {
                    JobNumber jobnumber = JobNumberUtil.getInstance().selectByStaffid(SPUtil.getString(KeyUtil.staff_id));
                    jobnumbers.add(jobnumber);
                }

                // The reload ignores any active keyword; callers clear etKeyWord afterwards so the
                // search box matches the unfiltered list.
                words.addAll(jobnumbers);
                LogUtil.i("words=============" + words.size());
                // A zero delay defers the notify to a later pass of the current thread's message
                // loop, after this callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The whole list was rebuilt, so every row is redrawn, since rows may
                        // have changed order or count.
                        adapter.notifyDataSetChanged();
                    }
                }, 0);
            }

            @Override
            public void onFail(String error) {
                ToastUtil.show(error);
            }
        });
    }

    /**
     * Toggles the staff member's switch: "on" is sent as "off", and any other value, including
     * "off", is sent as "on".
     */
    private void DisableJobNumber(JobNumber jobNumber) {
        HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_Disable(jobNumber.getStaff_id(), jobNumber.getSwitchs().equals("on") ? "off" : "on"), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                // On success the list is resynced so the row shows the new switch state, then the
                // server's msg is shown as a toast.
                getMembers();
                // Clearing the text fires the watcher; if a keyword was active, searchWord("")
                // restores the full scoped list, otherwise it returns early because KeyWord is
                // already empty.
                if (etKeyWord.getHint().toString().length() > 0) {
                    etKeyWord.setText("");
                }
                ToastUtil.show(msg);
            }

            @Override
            public void onFailed(String data) {
                ToastUtil.show(data);
            }
        });
    }

    /**
     * Only afterTextChanged does work; the other two callbacks only log.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.i("TextWatcher========beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.i("TextWatcher========onTextChanged");

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.i("TextWatcher========afterTextChanged");
            // Runs on every edit, so each keystroke queries the store or filters the list again.
            searchWord(s.toString());
        }
    };

    /**
     * Rebuilds words as the records whose number or name contains the keyword, without duplicates,
     * or as the full scoped list when the keyword is empty.
     */
    private void searchWord(String keyword) {
        LogUtil.i("keyword======" + keyword + "\nKeyWord=====" + KeyWord);
        // Skipping a repeated keyword stops a setText with the same text from clearing and
        // reloading the list again.
        if (keyword.equals(KeyWord)) {
            return;
        }
        // Clearing before the merge matters: isExist checks words, so stale entries would block
        // matches from being added.
        if (words.size() > 0) {
            words.clear();
        }
        // Stored before querying so the next call can compare against it even if this one adds
        // nothing.
        KeyWord = keyword;
        List<JobNumber> jobnumbers = new ArrayList<>();
        List<JobNumber> jobnumbername = new ArrayList<>();
        // "god" and "admin" search the store directly by number and by name; other authorities
        // load their own records and filter them in memory with searchNumber and search.
        if (SPUtil.getString(KeyUtil.authority).equals("god")) {
            jobnumbers = JobNumberUtil.getInstance().selectNumber(keyword);
            jobnumbername = JobNumberUtil.getInstance().selectName(keyword);
        } else if (SPUtil.getString(KeyUtil.authority).equals("admin")) {
            jobnumbers = JobNumberUtil.getInstance().selectNumber(keyword);
            jobnumbername = JobNumberUtil.getInstance().selectName(keyword);
        } else {
            List<JobNumber> jobnumber = JobNumberUtil.getInstance().selectByStaffidList(SPUtil.getString(KeyUtil.staff_id));
            jobnumbers = searchNumber(keyword, jobnumber);
            jobnumbername = search(keyword, jobnumber);
        }
        LogUtil.i("jobnumber========" + jobnumbers.size() + "\nname=========" + jobnumbername.size());


        // Number matches go first, then name matches; isExist drops any staff id already in words.
        // Example: keyword "10" matching both the number and the name of staff id s1 adds s1 once,
        // from the number list.
        for (JobNumber jobnumber : jobnumbers) {
            if (!isExist(jobnumber.getStaff_id())) {
                words.add(jobnumber);
            }
        }
        for (JobNumber jobname : jobnumbername) {
            if (!isExist(jobname.getStaff_id())) {
                words.add(jobname);
            }
        }

        // An empty keyword discards the merged result and shows the full scoped list; non-god,
        // non-admin users get the list form of their own records here, while initView used the
        // single-record lookup.
        if (TextUtils.isEmpty(keyword)) {
            if (words.size() > 0) {
                words.clear();
            }
            List<JobNumber> jobnumbers1 = new ArrayList<>();
            if (SPUtil.getString(KeyUtil.authority).equals("god")) {
                jobnumbers1 = JobNumberUtil.getInstance().selectAll();
            } else if (SPUtil.getString(KeyUtil.authority).equals("admin")) {
                jobnumbers1 = JobNumberUtil.getInstance().selectAll();
            } else {
                jobnumbers1 = JobNumberUtil.getInstance().selectByStaffidList(SPUtil.getString(KeyUtil.staff_id));
            }
            words.addAll(jobnumbers1);
        }

        // The hint is shown only when nothing matched; with an empty keyword it shows only if the
        // scoped list itself is empty.
        if (words.size() == 0) {
            tvHint.setVisibility(View.VISIBLE);
            if (words.size() != 0) {
                words.clear();
            }
        } else {
            tvHint.setVisibility(View.GONE);
        }

        // Builds the adapter and wires both click handlers the same way as initView when none
        // exists yet, so a search can never run against a null adapter.
        if (adapter == null) {
            adapter = new JobNumManagerAdpter(this, words);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            lvContent.setLayoutManager(mLinearLayoutManager);
            lvContent.setAdapter(adapter);
            adapter.setOnClickManageo(new JobNumManagerAdpter.onClickManage() {
                @Override
                public void myManageonClick(JobNumber jobNumber, String role, TeamMemberData data, int position) {
                    showMenuDialog(jobNumber, role, data);
                    positions = position;
                }
            });
            adapter.setOnClickDelete(new JobNumManagerAdpter.onClickDelete() {
                @Override
                public void myDeleteClick(JobNumber jobNumber, int position) {
                    DisableJobNumber(jobNumber);
                    positions = position;
                }
            });
        }
        // The whole list is redrawn because the merge can change both the order and the number of
        // rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the records whose name contains str anywhere, in their original order; Pattern.quote
     * makes str literal, so characters such as "." or "+" match only themselves.
     */
    public List<JobNumber> search(String str, List<JobNumber> jobnumbers) {
        List<JobNumber> filterList = new ArrayList<>();
        LogUtil.i("name====" + str + "=======" + jobnumbers.toString());
        // 把所有符合条件的对象筛选出来，放入到filterList
        Pattern p = Pattern.compile(Pattern.quote(str));
        // find() looks for a match anywhere in the name, so "01" matches "1001", and an empty str
        // matches every record.
        for (int i = 0; i < jobnumbers.size(); i++) {
            Matcher m = p.matcher(jobnumbers.get(i).getName());
            if (m.find()) {
                filterList.add(jobnumbers.get(i));
            }
        }
        return filterList;
    }

    /**
     * Same substring filter as search, applied to the job number instead of the name.
     */
    public List<JobNumber> searchNumber(String str, List<JobNumber> jobnumbers) {
        List<JobNumber> filterList = new ArrayList<>();
        LogUtil.i("name====" + str + "=======" + jobnumbers.toString());
        // 把所有符合条件的对象筛选出来，放入到filterList
        Pattern p = Pattern.compile(Pattern.quote(str));
        // Example: str "00" keeps numbers "1001" and "2003" and drops "1234".
        for (int i = 0; i < jobnumbers.size(); i++) {
            Matcher m = p.matcher(jobnumbers.get(i).getNumber());
            if (m.find()) {
                filterList.add(jobnumbers.get(i));
            }
        }
        return filterList;
    }

    /**
     * Builds a full-width menu anchored to the bottom, then hides or disables entries by the
     * current user's authority, the record's role and the crew role passed in as role.
     */
    private void showMenuDialog(JobNumber jobNumber, String role, TeamMemberData data) {
        // Stored in the field so the entry handlers below can dismiss it before opening their
        // confirm dialog.
        dialog = new Dialog(this, R.style.manager_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_jobnum_manager, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // 设置显示动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.windowAnimations = R.style.dialogStyle;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        // Dims the activity background from 1 to 0.7 as the menu opens; the dismiss listener runs
        // the reverse, so any way of closing, including back or an outside touch, restores it.
        Util.setBackgroundAlpha(1f, 0.7f, 300, activity);
        dialog.show();

        TextView admin = (TextView) view.findViewById(R.id.admin);
        TextView close = (TextView) view.findViewById(R.id.close);
        TextView manager = (TextView) view.findViewById(R.id.manager);
        TextView member = (TextView) view.findViewById(R.id.member);
        TextView moveout = (TextView) view.findViewById(R.id.moveout);
        TextView cancel = (TextView) view.findViewById(R.id.tvCancel);


        // data is only logged here; the manager, member and moveout handlers read its crew id.
        if (null != data) {
            LogUtil.i("TeamMemberData=======" + data.toString());
        }
        // For "god": an "admin" record shows only the admin entry, disabled and colored as the
        // current state; for a "staff" record the crew role decides which entry is marked current
        // and hides close.
        if (SPUtil.getString(KeyUtil.authority).equals("god")) {

            if (jobNumber.getRole().equals("admin")) {
                manager.setVisibility(View.GONE);
                member.setVisibility(View.GONE);
                moveout.setVisibility(View.GONE);
                admin.setEnabled(false);
                admin.setTextColor(activity.getResources().getColor(R.color.mainColor));
            } else if (jobNumber.getRole().equals("staff")) {
                // role "/" marks a record with no crew: the member entry reads "无" and is
                // disabled, and the crew actions are hidden.
                if (role.equals("team_leader")) {
                    close.setVisibility(View.GONE);
                    manager.setTextColor(activity.getResources().getColor(R.color.mainColor));
                    manager.setEnabled(false);
                } else if (role.equals("team_member")) {
                    close.setVisibility(View.GONE);
                    member.setAlpha(0.5f);
                    member.setEnabled(false);
                } else if (role.equals("/")) {
                    member.setEnabled(false);
                    member.setTextColor(activity.getResources().getColor(R.color.mainColor));
                    close.setVisibility(View.GONE);
                    member.setText("无");
                    manager.setVisibility(View.GONE);
                    moveout.setVisibility(View.GONE);
                }
            }
        }

        // For "admin", only "staff" records are adjusted; the admin entry is always hidden in
        // these three cases, so an admin cannot promote another record to admin from here.
        if (SPUtil.getString(KeyUtil.authority).equals("admin")) {
            if (jobNumber.getRole().equals("staff")) {
                if (role.equals("team_leader")) {
                    close.setVisibility(View.GONE);
                    manager.setTextColor(activity.getResources().getColor(R.color.mainColor));
                    manager.setEnabled(false);
                    admin.setVisibility(View.GONE);
                } else if (role.equals("team_member")) {
                    close.setVisibility(View.GONE);
                    member.setTextColor(activity.getResources().getColor(R.color.mainColor));
                    member.setEnabled(false);
                    admin.setVisibility(View.GONE);
                } else if (role.equals("/")) {
                    member.setEnabled(false);
                    member.setTextColor(activity.getResources().getColor(R.color.mainColor));
                    close.setVisibility(View.GONE);
                    member.setText("无");
                    manager.setVisibility(View.GONE);
                    admin.setVisibility(View.GONE);
                }
            }
        }

        // For "staff", the record's own role is not checked, only the crew role; the admin entry
        // is hidden in every matched case.
        if (SPUtil.getString(KeyUtil.authority).equals("staff")) {
            if (role.equals("team_leader")) {
                close.setVisibility(View.GONE);
                manager.setTextColor(activity.getResources().getColor(R.color.mainColor));
                manager.setEnabled(false);
                admin.setVisibility(View.GONE);
            } else if (role.equals("team_member")) {
                close.setVisibility(View.GONE);
                member.setTextColor(activity.getResources().getColor(R.color.mainColor));
                member.setEnabled(false);
                admin.setVisibility(View.GONE);
                manager.setVisibility(View.GONE);
            } else if (role.equals("/")) {
                member.setTextColor(activity.getResources().getColor(R.color.mainColor));
                member.setEnabled(false);
                close.setVisibility(View.GONE);
                member.setText("无");
                manager.setVisibility(View.GONE);
                admin.setVisibility(View.GONE);
            }
        }

        // Each entry dismisses the menu first, then opens the confirm dialog with its type code
        // and target id; admin and close pass the staff id, the crew actions pass data's crew id.
        admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showDialog("【特别注意】超级管理员使是除1001工号(账号创建者)外权限最高的工号，可执行包括任意删改话术表情等几乎所有操作，且会解除之前所有的小组关系！", 0, jobNumber.getStaff_id());
            }
        });

        manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Type 1 promotes the crew membership to team leader, keyed by the crew id rather
                // than the staff id.
                showDialog("确定将该工号设置为该小组的小组管理吗？小组管理可对该小组下的小组话术/表情增删改，可为小组增删成员等诸多操作。", 1, data.getCrew_id());
            }
        });
        member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showDialog("确定将该工号权限设为员工吗？。", 3, data.getCrew_id());
            }
        });
        moveout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showDialog("确定将该工号移出该小组吗？移出后，该工号将无法查看和使用该小组话术下的小组话术及表情等内容。", 2, data.getCrew_id());
            }
        });

        // Type 4 drops the admin role back to "staff" for this staff id.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showDialog("确定将该工号的超级管理员权限关闭吗？关闭后该工号权限将改为员工权限。", 4, jobNumber.getStaff_id());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Restores the background from 0.7 to 1 however the menu closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Util.setBackgroundAlpha(0.7f, 1f, 300, activity);
            }
        });
    }

    /**
     * Asks the user to confirm str and, on confirm, sends the request picked by type: 0 sets the
     * job role to "admin", 1 sets the crew role to "team_leader", 2 removes the crew membership, 3
     * sets the crew role to "team_member", 4 sets the job role to "staff"; any other value sends
     * nothing.
     */
    public void showDialog(String str, int type, String id) {
        ConstomDialog mdialog = new ConstomDialog(this);
        mdialog.setTitleTv("提示");
        mdialog.setTv(str);
        mdialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only if the dialog was still showing, so a second tap after
                // dismissal does nothing.
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                    switch (type) {
                        case 0:
                            // id is a staff id for this case and for case 4, and a crew id for
                            // cases 1 to 3, matching what showMenuDialog passes.
                            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdatJobRole(id, "admin"), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String data) {
                                    // Every case handles success the same way: read msg, resync
                                    // and reload, clear the search box, then show msg; the
                                    // server's code field is read but does not affect the flow.
                                    JSONObject jsonObject = JSONObject.parseObject(data);
                                    jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    getMembers();
                                    if (etKeyWord.getHint().toString().length() > 0) {
                                        etKeyWord.setText("");
                                    }
                                    ToastUtil.show(msg);
                                }

                                @Override
                                public void onFailed(String data) {
                                    ToastUtil.show(data);
                                }
                            });
                            break;
                        case 1:
                            // Uses the crew-member update call, not the job-role one used by cases
                            // 0 and 4.
                            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdateMember(id, "team_leader"), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String data) {
                                    JSONObject jsonObject = JSONObject.parseObject(data);
                                    jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    getMembers();
                                    if (etKeyWord.getHint().toString().length() > 0) {
                                        etKeyWord.setText("");
                                    }
                                    ToastUtil.show(msg);
                                }

                                @Override
                                public void onFailed(String data) {
                                    ToastUtil.show(data);
                                }
                            });
                            break;
                        case 2:
                            // The only case that sends DELETE instead of PUT.
                            HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteMember(id), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String data) {
                                    JSONObject jsonObject = JSONObject.parseObject(data);
                                    jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    getMembers();
                                    if (etKeyWord.getHint().toString().length() > 0) {
                                        etKeyWord.setText("");
                                    }
                                    ToastUtil.show(msg);
                                }

                                @Override
                                public void onFailed(String data) {
                                    ToastUtil.show(data);
                                }
                            });
                            break;
                        case 3:
                            // Same call as case 1 with "team_member", turning a team leader back
                            // into an ordinary member.
                            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdateMember(id, "team_member"), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String data) {
                                    JSONObject jsonObject = JSONObject.parseObject(data);
                                    jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    getMembers();
                                    if (etKeyWord.getHint().toString().length() > 0) {
                                        etKeyWord.setText("");
                                    }
                                    ToastUtil.show(msg);
                                }

                                @Override
                                public void onFailed(String data) {
                                    ToastUtil.show(data);
                                }
                            });
                            break;
                        case 4:
                            // Reverses case 0 by setting the job role back to "staff".
                            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdatJobRole(id, "staff"), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String data) {
                                    JSONObject jsonObject = JSONObject.parseObject(data);
                                    jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    getMembers();
                                    if (etKeyWord.getHint().toString().length() > 0) {
                                        etKeyWord.setText("");
                                    }
                                    ToastUtil.show(msg);
                                }

                                @Override
                                public void onFailed(String data) {
                                    ToastUtil.show(data);
                                }
                            });

                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Cancel only closes the dialog; no request is sent.
        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });
        mdialog.show();
    }

    /**
     * Hides the soft keyboard for whichever view has focus; with no focused view there is no
     * window token, so nothing is done.
     */
    private void hideInput() {
        // Skipped while the activity is finishing, since its window may already be going away.
        if (null != activity && !activity.isFinishing()) {
            if (null != activity.getCurrentFocus()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity and keep references to its views.
        activity.unregisterReceiver(receiver);
    }

    /**
     * Reports whether a record with staff id cuuid is already in words; searchWord uses it to
     * merge the number and name matches without duplicates.
     */
    private boolean isExist(String cuuid) {
        // The scan runs only while Type is 0; with any other value every record would count as
        // new.
        if (Type == 0) {
            for (JobNumber user : words) {
                if (cuuid.equals(user.getStaff_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Listens only for UPDATE broadcasts, which receiver handles.
     */
    public void registerReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(UPDATE);
        activity.registerReceiver(receiver, mFilter);
    }

    // what 1: refresh the list and show the message; what 2: only show the message
    Handler add = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both cases read the toast text from the "msg" entry of the message's data bundle.
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    getMembers();
                    if (etKeyWord.getHint().toString().length() > 0) {
                        etKeyWord.setText("");
                    }
                    ToastUtil.show(JobNumManageActivity.this, bundle.getString("msg"));
                    break;
                case 2:
                    ToastUtil.show(JobNumManageActivity.this, bundle.getString("msg"));
                    break;
            }
            return false;
        }
    });

    /**
     * 封装的广播接收器
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i("收到广播=============");
            // Any other action is ignored even if it is delivered to this receiver.
            if (action.equals(UPDATE)) {
                // Clearing the search box first makes the watcher show the full list if a keyword
                // was active, before the resync refills it.
                if (etKeyWord.getHint().toString().length() > 0) {
                    etKeyWord.setText("");
                }
                // Falls back to 0 when the broadcast carries no "Num" extra.
                int position = intent.getIntExtra("Num", 0);
                LogUtil.i("receiver=========" + position);
                positions = position;
                getMembers();
            }
        }
    };
}
