/*
 * Lets the user reorder saved reply words by dragging them in a list, then uploads the new order
 * to the server. The launching intent carries a group id and a class id. onCreate reads them,
 * loads the matching words from the local store and binds them to a drag-enabled RecyclerView.
 * Tapping the submit image sends one PUT per word with its position, and a shared counter closes
 * the screen once the successful responses match the list size.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.ChatDragItem;
import com.solbeto.kefubao.adapter.ChatSortAdpter;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ChatSortActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ChatSortAdpter adpter;
    private ImageView submit;
    private String gropid;
    private List<ContentWords> contentwords;
    private List<TeamInfo> teaminfolist;
    private String class_id;

    private TextView tvNote;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_sort);
        getBundle();
        init();


    }

    /**
     * Reads both ids from the intent extras, so the activity expects a bundle such as the one the
     * three-argument gotoActivity builds.
     */
    private void getBundle() {
        gropid = getIntent().getExtras().getString("group_id");
        class_id = getIntent().getExtras().getString("class_id");
        LogUtil.i("ChatSortActivity======gropid======" + gropid);
    }

    private void init() {
        recyclerView = (RecyclerView) findViewById(R.id.re);
        submit = (ImageView) findViewById(R.id.submit);

        tvNote = (TextView) findViewById(R.id.tvNote);
        Util.setHtmlExplain(tvNote, "提示：","请按住话术上下拖动");

        setTitle("话术快速排序");

        // An empty group id selects words by class id with an empty group, for example group ""
        // and class "5". Any other group id loads by group alone and ignores the class id.
        if (gropid.equals("")) {
            contentwords = ContentWordsUtil.getInstance().selectBygroupIdAndClassId("", class_id);
        } else {
            contentwords = ContentWordsUtil.getInstance().selectBygroupIds(gropid);
        }

        for (ContentWords contentWords : contentwords) {
            sort.add(contentWords.getSort());
            LogUtil.i("排序值=======之前==" + contentWords.toString());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // The adapter is given the same list that loadSort later walks when sending positions.
        adpter = new ChatSortAdpter(this, contentwords);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adpter);

        // ItemTouchHelper routes drag gestures to the ChatDragItem callback, which receives the
        // adapter.
        ItemTouchHelper.Callback callback = new ChatDragItem(adpter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        submit.setOnClickListener(this);

    }

    private List<Integer> sort = new ArrayList<>();

    public static void gotoActivity(Activity activity) {
        Intent in = new Intent(activity, ChatSortActivity.class);
        activity.startActivity(in);
    }

    /**
     * Packs both ids under the keys that getBundle reads back.
     */
    public static void gotoActivity(Activity activity, String Group_id,String class_id) {
        Intent in = new Intent(activity, ChatSortActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("group_id", Group_id);
        bundle.putString("class_id", class_id);
        in.putExtras(bundle);
        activity.startActivity(in);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                loadSort();
                break;
        }
    }

    // Uploads each word's new position (1-based) and closes once every request has succeeded
    public void loadSort() {
        // Resets the success counter so that a second tap counts from zero.
        load = 0;
        String id = "";
        for (int i = 0; i < contentwords.size(); i++) {
            LogUtil.i("SeondSortActivity=======" + adpter.getDataList().get(i).toString());
            // The owner id depends on the stored fragment value: 0 uses the user id, 1 the team id
            // and 2 the staff id. Any other value keeps the id from the previous iteration, which
            // is empty on the first.
            int fragment = SPUtil.getInt("fragment");
            switch (fragment) {
                case 0:
                    id = SPUtil.getString(KeyUtil.user_id);
                    break;
                case 1:
                    id = SPUtil.getString(KeyUtil.team_id);
                    break;
                case 2:
                    id = SPUtil.getString(KeyUtil.staff_id);
                    break;
            }

            // The position sent is i + 1, so with three words the first goes as "1" and the last
            // as "3". Each request also carries the stored session id.
            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_ChatSort(id, contentwords.get(i).getChat_id(), (i + 1) + "", contentwords.get(i).getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
                        @Override
                        public void onSuccess(String s) {

                            JSONObject object = JSONObject.parseObject(s);
                            String code = object.getString("code");
                            String msg = object.getString("msg");
                            // Every successful response counts, whatever code it returns. With
                            // three words, the third success brings load to 3, closes the screen
                            // and shows the server message.
                            load++;
                            if (load == adpter.getDataList().size()) {
                                load = 0;
                                finish();
                                ToastUtil.show(msg);
                                LogUtil.i("SeondSortActivity load========上传完成");
                            }
                        }

                        @Override
                        public void onFailed(String s) {
                            // A failed request only shows its message and is not counted, so the
                            // counter cannot reach the list size and the screen stays open.
                            ToastUtil.show(s);
                        }
                    }
            );
        }
    }

    /**
     * Shared by all callbacks of one submit and updated in onSuccess.
     */
    private int load;


}
