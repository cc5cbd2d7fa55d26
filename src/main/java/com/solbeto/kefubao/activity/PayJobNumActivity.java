/*
 * Shows the stored JobNumber records from JobNumberUtil in a three-column grid, filters them as
 * the user types in etKeyWord, and opens IncreaseJobNumActivity from the add button. onCreate
 * registers the UPDATE receiver before building the views, and onDestroy unregisters it. Each edit
 * of the search box goes through textWatcher into searchWord, which queries JobNumberUtil again
 * and rebuilds the adapter over the shared words list. Any screen can call sendUpdateBroadcast to
 * clear the search box here and store a number in positions.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.TextChoseJobAdpter;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.greendao.JobNumberUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.view.MyDivider;

import java.util.ArrayList;
import java.util.List;

public class PayJobNumActivity extends BaseActivity {

    /**
     * Action string shared by sendUpdateBroadcast, which sends it, and registerReceiver, which
     * filters for it.
     */
    public static String UPDATE = "JobNumManageActivity_UPDATE";

    private String TeamId;
    private RecyclerView lvContent;
    private EditText etKeyWord;
    private TextView tvHint;
    private ListPopupWindow listPopupWindow;
    private int Type;
    private int http;
    private String key;
    TextChoseJobAdpter adapter;
    List<JobNumber> words = new ArrayList<>();
    private Dialog dialog;
    private TextView chose;
    /**
     * Holds the last "Num" extra taken from an UPDATE broadcast, or -1 until one arrives.
     */
    private int positions = -1;
    /**
     * Keyword of the last search; starting empty means an empty first afterTextChanged returns
     * early and keeps the full list loaded in initView.
     */
    private String KeyWord = "";
    private int addType;
    private TextView addJob;
    private TextView addJobNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_jobnumber);
        registerReceiver();
        initView();
    }

    public static void gotoActivity(Activity activity){
        activity.startActivity(new Intent(activity,PayJobNumActivity.class));
    }

    /**
     * Consumes every Enter key event, down and up, at the activity level, so it never reaches the
     * focused view such as etKeyWord; other keys go through the normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            LogUtil.i("点击搜索了");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void initView(){


        setTitle("工号管理");

        etKeyWord = findViewById(R.id.etKeyWord);
        lvContent = findViewById(R.id.lvContent);
        tvHint = findViewById(R.id.tvHint);
        addJobNum = findViewById(R.id.add);

        etKeyWord.addTextChangedListener(textWatcher);
        etKeyWord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        words = new ArrayList<>();

        // Any touch on the grid hides the keyboard; returning false leaves the touch to the
        // RecyclerView for scrolling and item clicks.
        lvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInput();
                return false;
            }
        });

        addJobNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IncreaseJobNumActivity.gotoActivity(activity);

            }
        });

        // The first load shows every record, and words becomes the very list object the adapter is
        // given.
        List<JobNumber> resultList = JobNumberUtil.getInstance().selectAll();

        words = resultList;
        adapter = new TextChoseJobAdpter(this, resultList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        lvContent.setLayoutManager(layoutManager);
        lvContent.addItemDecoration(new MyDivider(this, 1));
        lvContent.setAdapter(adapter);

    }
    public void showSoftInput(final EditText et) {
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Sends UPDATE with num under "Num"; a running PayJobNumActivity picks it up in receiver.
     */
    public static void sendUpdateBroadcast(Activity activity, int num) {
        Intent intent = new Intent(UPDATE);
        intent.putExtra("Num", num);
        activity.sendBroadcast(intent);
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.i("TextWatcher========beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.i("TextWatcher========onTextChanged");
            key = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.i("TextWatcher========afterTextChanged");
            // Runs once per edit, including the setText("") done in receiver, so clearing the box
            // also starts a search.
            searchWord(s.toString());

        }
    };

    /**
     * 按关键字查找工号，关键字为空时显示全部
     */
    private void searchWord(String keyword) {
        LogUtil.i("keyword======" + keyword + "\nKeyWord=====" + KeyWord);
        // Same keyword as last time means no requery; for example, typing "12", deleting the 2 and
        // typing it again searches only when the text changes to "1" and back to "12".
        if (keyword.equals(KeyWord)) {
            return;
        }
        if (words.size() > 0) {
            words.clear();
        }
        KeyWord = keyword;
        // When keyword is empty these selectNumber results are thrown away below and selectAll
        // reloads every record instead.
        List<JobNumber> resultList = JobNumberUtil.getInstance().selectNumber(keyword);
        for (JobNumber word : resultList) {
            words.add(word);
        }
        if (TextUtils.isEmpty(keyword)) {
            if (words.size() > 0) {
                words.clear();
            }
            List<JobNumber> resultList1 = JobNumberUtil.getInstance().selectAll();
            words.addAll(resultList1);
        }
        // A fresh adapter and three-column layout manager are set on each search, both over words.
        adapter = new TextChoseJobAdpter(this, words);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        lvContent.setLayoutManager(layoutManager);
        lvContent.setAdapter(adapter);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){

            }
            return false;
        }
    });

    /**
     * 隐藏软件盘
     */
    private void hideInput() {
        // Does nothing while the activity is finishing or when no view has focus; HIDE_NOT_ALWAYS
        // still leaves a keyboard that was opened with SHOW_FORCED.
        if (activity != null && !activity.isFinishing()) {
            View v = activity.getCurrentFocus();
            if (v == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the single registration made in onCreate through registerReceiver.
        activity.unregisterReceiver(receiver);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i("收到广播=============");
            // The box is cleared only when its hint is non-empty; that setText("") passes through
            // textWatcher, so a non-empty previous keyword leads searchWord to reload the full
            // list. A missing "Num" extra gives 0.
            if (action.equals(UPDATE)) {
                if (etKeyWord.getHint().toString().length() > 0) {
                    etKeyWord.setText("");
                }

                int position = intent.getIntExtra("Num", 0);

                LogUtil.i("receiver=========" + position);
                positions = position;

            }
        }
    };

    /**
     * Filter matches only UPDATE; called from onCreate before initView.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE);
        activity.registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();





    }

}
