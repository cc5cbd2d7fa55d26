/*
 * Lets the user reorder the second-level classifications of the current home tab by dragging, then
 * sends the new order to the server. init uses the stored "fragment" preference (0, 1 or 2) to
 * pick which fragment's static classifyId to load. It records each item's old sort value and
 * attaches a drag helper to the adapter. Submit runs loadSort, which sends one PUT per item with
 * its new 1-based position. The load counter tallies the replies so the screen can close once all
 * have arrived.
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
import com.solbeto.kefubao.adapter.SeondDragItem;
import com.solbeto.kefubao.adapter.SeondSortAdpter;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.fragment.HomeGroupFragment;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SeondSortActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private SeondSortAdpter adpter;
    private ImageView submit;
    private List<SecondaryClassification> secondaryclassification;
    /**
     * Holds the sort values the items had when loaded. Later, only its size is read, as the number
     * of requests loadSort sends.
     */
    private List<Integer>sort=new ArrayList<>();
    private TextView tvNote;
    private List<TeamInfo> teaminfolist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_sort);
        init();
    }
    private  void init() {
        setTitle("二级分类快速排序");
        recyclerView = findViewById(R.id.re);
        submit = findViewById(R.id.submit);
        tvNote = findViewById(R.id.tvNote);
        Util.setHtmlExplain(tvNote, "提示：", "请按住二级分类上下拖动");


        // Preference values 0, 1 and 2 select the classifyId of the public, group and private home
        // fragments respectively.
        int fragment = SPUtil.getInt("fragment");
        switch (fragment) {
            case 0:
                secondaryclassification = SecondClassificationUtil.getInstance().SelectByClassId(HomePublicFragment.classifyId);
                break;
            case 1:
                secondaryclassification =  SecondClassificationUtil.getInstance().SelectByClassId(HomeGroupFragment.classifyId);
                break;

            case 2:
                secondaryclassification =  SecondClassificationUtil.getInstance().SelectByClassId(HomePrivateFragment.classifyId);
                break;
        }
        for (SecondaryClassification classification:secondaryclassification) {
            sort.add(classification.getSort());

            LogUtil.i("排序值======="+"之前=="+classification.toString());
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        adpter = new SeondSortAdpter(this, secondaryclassification);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adpter);
        // Drag gestures are handled by SeondDragItem, which is given the adapter. loadSort later
        // reads positions from adpter.getDataList().
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SeondDragItem(adpter));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        submit.setOnClickListener(this);

    }
    public static void gotoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SeondSortActivity.class));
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
     * Counts replies of either kind for the current submit and is reset to 0 when it reaches
     * sort.size(). For example, with 3 items the third reply, success or failure, is the one that
     * resets it.
     */
    private int load;
    public void loadSort(){
        // Becomes the first argument of the sort request: the user id, team id or staff id from
        // preferences, depending on the current tab.
        String method="";
        for (int i=0;i< sort.size();i++) {
            LogUtil.i("SeondSortActivity======="+adpter.getDataList().get(i).toString());
            int fragment = SPUtil.getInt("fragment");
            switch (fragment) {
                case 0:
                    method= SPUtil.getString(KeyUtil.user_id);
                    break;
                case 1:
                    method= SPUtil.getString(KeyUtil.team_id);
                    break;

                case 2:
                    method= SPUtil.getString(KeyUtil.staff_id);
                    break;
            }
            // The position sent is i+1, so the top row is sent as "1". All requests are started in
            // this loop, and their replies may arrive in any order.
            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_GroupSort(method,adpter.getDataList().get(i).getGroup_id(),i+1+"",adpter.getDataList().get(i).getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject= JSONObject.parseObject(result);
                    String code=jsonObject.getString("code");
                    // This msg is shown as a toast only when this success is the last reply and
                    // the screen closes.
                    String msg=jsonObject.getString("msg");
                    load++;
                    // Only closes the screen when the success callback is the last one to arrive;
                    // if a failure comes last, the failure callback resets the counter and the
                    // screen stays open.
                    if(load==sort.size()){
                        load=0;

                        finish();
                        ToastUtil.show(msg);
                        LogUtil.i("SeondSortActivity load========上传完成");
                    }




                }

                @Override
                public void onFailed(String errormessage) {
                    // Failures count toward the total too, so the counter still reaches
                    // sort.size(). Every failure shows its own toast.
                    load++;
                    if(load==sort.size()){
                        load=0;
                    }

                    ToastUtil.show(errormessage);
                }
            });

        }
    }
}
