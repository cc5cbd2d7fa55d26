/*
 * Lets the user drag the text categories of one scope into a new vertical order, then uploads each
 * category's new position with one PUT request per item. init loads the categories chosen by the
 * "fragment" preference, records their old sort values and binds them to a drag-enabled adapter.
 * loadSort reads the order back from the adapter's data list. Replies from all requests feed one
 * shared counter, and the success reply that brings it to the list size closes the screen.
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
import com.solbeto.kefubao.adapter.DragItem;
import com.solbeto.kefubao.adapter.WordSortAdpter;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class WordSortActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private WordSortAdpter adpter;
    private List<ClassificationInfo> classificationInfoList;
    /**
     * Old sort values in load order, one per category; afterwards only its size is used, as the
     * request count in loadSort.
     */
    private List<Integer> sort = new ArrayList<>();
    private ImageView submit;
    private List<TeamInfo> teaminfolist;
    /**
     * Replies counted in the current round from both callbacks; it goes back to 0 once it equals
     * the adapter's list size.
     */
    private int load;
    private TextView tvNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_sort);
        init();
    }

    private void init() {
        setTitle("分类快速排序");

        recyclerView = findViewById(R.id.re);
        submit = findViewById(R.id.submit);
        tvNote = findViewById(R.id.tvNote);
        Util.setHtmlExplain(tvNote,"提示：","请按住分类上下拖动");

        // Values 0, 1 and 2 each pick a ClassificationUtil query, and 1 filters by the stored
        // team_id. Other values leave classificationInfoList unset while the loop below reads it
        // directly, so the caller must store one of these first.
        int fragment_id = SPUtil.getInt("fragment");
        switch (fragment_id) {
            case 0:
                classificationInfoList = ClassificationUtil.getInstance().selectPublicorderAsc();
                break;

            case 1:
                classificationInfoList = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));

                break;

            case 2://私有
                classificationInfoList = ClassificationUtil.getInstance().selectPrivateorderAsc();

                break;
        }
        for (ClassificationInfo info : classificationInfoList) {
            sort.add(info.getSort());
            LogUtil.i("排序值=======之前==" + info.toString());
        }

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adpter = new WordSortAdpter(this, classificationInfoList);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adpter);
        // loadSort reads positions from adpter.getDataList(), so the uploaded order is whatever
        // order the adapter's list holds at submit time.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DragItem(adpter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        submit.setOnClickListener(this);
    }

    /**
     * Passes no extras; init relies on the fragment preference alone.
     */
    public static void gotoActivity(Activity activity) {
        Intent intent = new Intent(activity, WordSortActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.submit:
                // Logs each category's sort field as it stands after dragging, before any request
                // is sent.
                for (ClassificationInfo info : classificationInfoList) {
                    LogUtil.i("排序值=======之后==" + info.getSort());
                }
                loadSort();
                break;

        }
    }

    /**
     * Index i is sent as position i+1, so three categories dragged into order Z, X, Y send Z 1, X
     * 2 and Y 3. The loop bound comes from sort, captured in init, while each item is read from
     * the adapter's list.
     */
    public void loadSort() {
        // 按拖动后的顺序上传每个分类的新位置（从1开始）
        for (int i = 0; i < sort.size(); i++) {
            LogUtil.i("WordSortActivity=======" + adpter.getDataList().get(i).toString());
            String staff_id = "";
            // Read again on every iteration to choose the owner id sent with the request: 0 sends
            // user_id, 1 sends team_id and 2 sends staff_id. Any other value sends an empty
            // string.
            int fragment_id = SPUtil.getInt("fragment");
            switch (fragment_id) {
                case 0:
                    staff_id = SPUtil.getString(KeyUtil.user_id);
                    break;
                case 1:
                    staff_id = SPUtil.getString(KeyUtil.team_id);
                    break;
                case 2:
                    staff_id = SPUtil.getString(KeyUtil.staff_id);
                    break;
            }
            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_ClassSort(staff_id, adpter.getDataList().get(i).getClass_id(), (i + 1) + "", adpter.getDataList().get(i).getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
                @Override
                public void onSuccess(String result) {
                    JSONObject json = JSONObject.parseObject(result);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    load++;
                    // Finishing needs the last reply to be a success; onFailed only resets the
                    // count when the last reply fails.
                    if (load == adpter.getDataList().size()) {
                        load = 0;
                        finish();
                        // The toast shows msg from the final reply only.
                        ToastUtil.show(msg);
                    }
                }

                @Override
                public void onFailed(String error) {
                    load++;
                    if (load == adpter.getDataList().size()) {
                        load = 0;
                    }
                    // Every failure shows its own error toast, while a success shows one message
                    // at the end of the round.
                    ToastUtil.show(error);
                }
            });
        }
    }
}
