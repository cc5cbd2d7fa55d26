/*
 * Lets the user drag emoji categories into a new order and then writes that order to the server.
 * init loads the categories from the local database for the section stored under
 * emoji_fragment_id, keeps their old sort values, and gives the list to EmojiClassSortAdpter with
 * an ItemTouchHelper built from EmojiClassDragItem. Pressing submit runs loadSort. It sends one
 * PUT per row, in the order adpter.getDataList() holds when pressed, and closes the page once
 * every request has answered successfully.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.EmojiClassDragItem;
import com.solbeto.kefubao.adapter.EmojiClassSortAdpter;
import com.solbeto.kefubao.bean.EmojiClassInfo;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.greendao.EmojiClassUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EmojiClassSortActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private EmojiClassSortAdpter adpter;
    /**
     * Category rows as loaded from the database; the same list object is handed to the adapter.
     */
    private List<EmojiClassInfo> emojiclassinfo;

    private List<TeamInfo> teaminfolist;
    /**
     * Sort values read before any drag; loadSort uses only its size as the number of rows to send,
     * never the values themselves.
     */
    private List<Integer> sort = new ArrayList<Integer>();
    private ImageView submit;
    /**
     * Number of successful replies in the current submit; shared by all callbacks of one loadSort
     * run.
     */
    private int load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_sort);
        init();
    }

    private void init() {
        setTitle("表情分类快速排序");
        recyclerView = (RecyclerView) findViewById(R.id.re);
        submit = (ImageView) findViewById(R.id.submit);
        // Section id 1 loads public categories, 2 the categories of the team whose id is stored
        // under emoji_team_id, and 3 private ones, each ordered ascending.
        switch (SPUtil.getInt(KeyUtil.emoji_fragment_id)){
            case 1:
                emojiclassinfo = EmojiClassUtil.getInstance().selectPublicorderAsc();
                break;
            case 2:
                emojiclassinfo = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.emoji_team_id));
                break;
            case 3:
                emojiclassinfo = EmojiClassUtil.getInstance().selectPrivateorderAsc();
                break;
        }

        for (EmojiClassInfo info : emojiclassinfo) {
            sort.add(info.getSort());
            LogUtil.i("排序值=======之前==" + info.toString());
        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adpter = new EmojiClassSortAdpter(this, emojiclassinfo);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adpter);
        //创建一个ItemTouchHelper对象
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new EmojiClassDragItem(adpter));
        //将ItemTouchHelper附加到RecyclerView
        itemTouchHelper.attachToRecyclerView(recyclerView);
        submit.setOnClickListener(this);
    }

    /**
     * Passes no extras; which list is shown depends only on values already saved in SPUtil.
     */
    public static void gotoActivity(Activity activity) {
        Intent intent = new Intent(activity, EmojiClassSortActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                loadSort();
                break;
        }
    }

    /**
     * Row i is sent with i + 1 as its new sort value, so the first row gets "1" and a row dragged
     * to third place gets "3". Requests are asynchronous and may finish in any order, so
     * completion is tracked by counting replies rather than by index.
     */
    public void loadSort() {

        load = 0;
        for (int i = 0; i < sort.size(); i++) {
            LogUtil.i("SeondSortActivity=======" + adpter.getDataList().get(i).toString());
            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_EmojiClassSort(
                    adpter.getDataList().get(i).getOwner_id(), adpter.getDataList().get(i).getClass_id(), String.valueOf(i + 1), adpter.getDataList().get(i).getCollection(), SPUtil.getString("session_id")
            ), new HttpRequest.CallBack() {

                @Override
                public void onSuccess(String json) {

                    JSONObject json_object = JSONObject.parseObject(json);
                    final String code = json_object.getString("code");
                    final String msg = json_object.getString("msg");

                    // Counts successful replies only. If one request fails, load never reaches the
                    // list size, so the page stays open; each submit restarts the count from
                    // zero.
                    load = load + 1;
                    // 所有分类都提交完成后关闭页面
                    if (load == adpter.getDataList().size()) {
                        load = 0;
                        SPUtil.getInt(KeyUtil.emoji_fragment_id);
                      finish();
                        // Shows the msg of whichever reply completed the count, which may be any
                        // of the rows.
                        ToastUtil.show(msg);
                    }
                }

                @Override
                public void onFailed(String exception) {
                    ToastUtil.show(exception);
                }
            });
        }
    }
}
