/*
 * Shows the current teams from the local database in a vertical list and lets the user narrow them
 * by keyword. The `type` extra from gotoActivity is passed unchanged to every MoreTeamChoseAdpter
 * this screen builds. Each text change ends in searchWord. That method builds a fresh result list,
 * a new adapter and a new layout manager, then re-attaches the click callback that closes the
 * screen. So the click-to-finish behaviour holds for both the initial list and any filtered list.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.MoreTeamChoseAdpter;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreTeamActivity extends BaseActivity {

    private EditText etKeyWord;
    private RecyclerView lvContent;
    /**
     * Starts as the list handed to the first adapter. searchWord clears it before reassigning,
     * which empties that adapter's data too.
     */
    private List<TeamInfo> searchTeamList;
    private int Type;
    private TextView tvHint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreteam_activity);
        getBundle();
        initView();

    }

    /**
     * Requires the extras from gotoActivity. A missing "type" key reads as 0.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        Type = bundle.getInt("type");
    }

    public static void gotoActivity(Activity activity,int type){
        Intent intent = new Intent(activity,MoreTeamActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    private void initView() {
        setTitle("更多小组");
        etKeyWord = findViewById(R.id.etKeyWord);
        lvContent = findViewById(R.id.lvContent);
        tvHint = findViewById(R.id.tvHint);
        etKeyWord.addTextChangedListener(textWatcher);
        etKeyWord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideInput();
                }
                return false;
            }
        });

        lvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInput();
                return false;
            }
        });

        // The initial list comes from selectCurrentAll, the same query an empty keyword falls back
        // to.
        List<TeamInfo> list = TeamInfoUtil.getInstance().selectCurrentAll();
        searchTeamList = list;
        MoreTeamChoseAdpter adapter = new MoreTeamChoseAdpter(this, list,Type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        lvContent.setLayoutManager(layoutManager);
        lvContent.setAdapter(adapter);

        // Picking a team only closes this screen. Any use of the chosen team is left to the
        // adapter.
        adapter.setOnClickMyTextView(new MoreTeamChoseAdpter.onClickMyTextView() {
            @Override
            public void myTextViewClick(TeamInfo info) {
                finish();
            }
        });

    }

    /**
     * Rebuilds the list for `keyword` and swaps in a new adapter. The list is rebuilt on every
     * call, so results never carry over from an earlier keyword.
     */
    private void searchWord(String keyword) {   ////////搜索

        if (searchTeamList.size() > 0) {
            searchTeamList.clear();
        }
        // An empty box restores the full current list and hides the hint, so deleting the last
        // character returns to the starting state.
        if(keyword.length()==0){
            searchTeamList = TeamInfoUtil.getInstance().selectCurrentAll();
            tvHint.setVisibility(View.GONE);
        }else {
            List<TeamInfo> teams = TeamInfoUtil.getInstance().selectKeyword(keyword);
            // A new list is used for the filtered results, so isExist below compares each result
            // only against results already collected for this keyword.
            searchTeamList = new ArrayList<>();


            List<List<TeamInfo>> resultList = new ArrayList<>();
            resultList.add(teams);
            for (int i = 0;i < resultList.size();i++){
                LogUtil.i("第"+i+"个搜索结果长度："+resultList.get(i).size());
            }
            for (TeamInfo teamInfo : teams) {  //加入搜索结果
                // A result is skipped when its team name equals the team id of an entry already
                // added.
                if (!isExist(teamInfo.getTeam_name())) {
                    searchTeamList.add(teamInfo);
                }

            }
            if (TextUtils.isEmpty(keyword)) {
                if (searchTeamList.size() != 0) {
                    searchTeamList.clear();
                }

            }

            // The hint shows only when a non-empty keyword produced no rows.
            if (searchTeamList.size() == 0) {
                tvHint.setVisibility(View.VISIBLE);
                if (searchTeamList.size() != 0) {
                    searchTeamList.clear();
                }
            } else {
                tvHint.setVisibility(View.GONE);
            }
        }

        // A new adapter, layout manager and click callback are built on each search, replacing the
        // ones set up in initView.
        MoreTeamChoseAdpter adapter = new MoreTeamChoseAdpter(this, searchTeamList,Type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lvContent.setLayoutManager(layoutManager);
        lvContent.setAdapter(adapter);

        adapter.setOnClickMyTextView(new MoreTeamChoseAdpter.onClickMyTextView() {
            @Override
            public void myTextViewClick(TeamInfo info) {
                finish();
            }
        });

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Searching runs after the edit has been applied, so `s` is the box's final text.
            searchWord(s.toString());
        }
    };

    private void hideInput() {
        if (activity != null && !activity.isFinishing() && activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returns true when `uuid` equals the team id of any entry in searchTeamList. An empty list
     * always gives false.
     */
    private boolean isExist(String uuid) {

            for (TeamInfo jn : searchTeamList) {
                if (uuid.equals(jn.getTeam_id())) {
                    return true;
                }
            }
        return false;
    }
}
