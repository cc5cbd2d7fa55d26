/*
 * Lets the user edit a staff entry's keyword and content and send them to the server. The staff id
 * and a list position arrive as intent extras from a gotoActivity overload and are read in
 * onCreate before the views are bound. Pressing submit sends a PUT that Api builds from the id and
 * both field texts. On success the server's msg is shown, JobNumManageActivity is told which
 * position changed, and the screen closes. On failure the raw response is shown.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.ChatSortAdpter;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.view.ClearEditText;

import java.util.List;

public class JobUpdateActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ClearEditText content;
    private ClearEditText keyword;
    private ImageView submit;
    private ChatSortAdpter adpter;
    private List<TeamInfo> teaminfolist;
    private List<ContentWords> contentwords;
    private String staff_id;
    private int position;

    private int load = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_update);
        getBundle();
        init();
    }

    private void getBundle() {

        Bundle extras = getIntent().getExtras();
        staff_id = extras.getString("staff_id");

        // When the activity is started by an overload that does not add position, getInt returns
        // 0.
        position = extras.getInt("position");
    }


    private void init() {

        setTitle("修改资料");
        recyclerView = findViewById(R.id.re);
        submit = findViewById(R.id.submit);
        keyword = findViewById(R.id.keyword);
        content = findViewById(R.id.content);

        submit.setOnClickListener(this);
    }

    /**
     * The three overloads differ only in which extras they attach. getBundle looks for staff_id
     * and position under these same keys.
     */
    public static void gotoActivity(Activity activity){
        Intent intent = new Intent(activity, JobUpdateActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoActivity(Activity activity,String staff_id){
        Intent intent = new Intent(activity, JobUpdateActivity.class);
        intent.putExtra("staff_id",staff_id);
        activity.startActivity(intent);
    }

    public static void gotoActivity(Activity activity,String staff_id,int position){
        Intent intent = new Intent(activity, JobUpdateActivity.class);
        intent.putExtra("staff_id",staff_id);
        intent.putExtra("position",position);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
        }
    }

    private void submit() {
        // The field texts are read when submit is pressed, so the request carries whatever is
        // typed at that moment.
        HttpRequest.getSingleton().okhttpPut(
                Api.getSingleton().httpRequest_UpdatJob(staff_id,keyword.getText().toString(),content.getText().toString())
        ,new HttpRequest.CallBack(){
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                 String code = jsonObject.getString("code");

                ToastUtil.show(jsonObject.getString("msg"));
                // The broadcast carries the position received at launch so the list screen can
                // refresh that entry. finish then returns to that screen.
                JobNumManageActivity.sendUpdateBroadcast(activity,position);
                finish();

            }

            @Override
            public void onFailed(String json) {
                // On failure the activity stays open with the typed values still in place.
                ToastUtil.show(json);
            }
        });
    }
}
