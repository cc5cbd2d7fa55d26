/*
 * Lists the locally stored job numbers and, when the adapter's callback fires for a row, posts an
 * add-member request for the team given in the starting intent. The role sent depends on AddType:
 * 0 sends team_leader and any other value sends team_member. After a successful post it shows the
 * server's message, resyncs team data through TeamDateSyncUtil and, if that sync succeeds, redraws
 * the list.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.AddMerbersAdpter;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.greendao.JobNumberUtil;
import com.solbeto.kefubao.sync.TeamDateSyncUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a staff number to a team: AddType 0 adds it as the team's leader (小组管理), 1 as a member.
 * ManageActivity reloads its members when this screen closes.
 */
public class AddMemberActivity extends BaseActivity {
    private RecyclerView lvContent;
    private AddMerbersAdpter adpter;
    private List<JobNumber> jobNumbers = new ArrayList<>();
    private String TeamId;
    private int AddType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        // getExtras returns null for an intent without extras, so this line throws unless the
        // screen is opened with extras such as those gotoActivity puts. A missing AddType key
        // reads as 0, which selects the leader flow.
        TeamId = getIntent().getExtras().getString("TeamId");
        AddType = getIntent().getExtras().getInt("AddType");
        initView();
    }

    public static void gotoActivity(Activity mContext, String TeamId, int AddType) {
        Intent intent = new Intent(mContext, AddMemberActivity.class);
        intent.putExtra("TeamId", TeamId);
        intent.putExtra("AddType", AddType);
        mContext.startActivity(intent);
    }

    private void initView() {
        setTitle(AddType == 0 ? "添加小组管理" : "添加成员");
        lvContent = findViewById(R.id.lvContent);
        // Filled once from the job number table when the screen is created.
        jobNumbers.addAll(JobNumberUtil.getInstance().selectAll());
        // The adapter also gets the team id and AddType, so it can render rows for this team and
        // role.
        adpter = new AddMerbersAdpter(this, jobNumbers, TeamId, AddType);
        lvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        lvContent.setAdapter(adpter);
        adpter.setOnClickManageo(new AddMerbersAdpter.onClickManage() {
            @Override
            public void myManageonClick(JobNumber mJobNumbers) {
                addMember(mJobNumbers);
            }
        });
    }

    private void addMember(JobNumber jobNumber) {
        String team_role = AddType == 0 ? "team_leader" : "team_member";
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_AddMember(TeamId, jobNumber.getStaff_id(), team_role), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                String msg = jsonObject.getString("msg");
                // The toast is shown before the resync starts, so the message appears even if the
                // sync then fails.
                ToastUtil.show(msg);
                // The local team members are synced again so the row shows "已添加".
                TeamDateSyncUtil.getSingleton().GetAllTeamData(new TeamDateSyncUtil.CallBack() {
                    @Override
                    public void Success() {
                        // Only redraws: jobNumbers itself is not reloaded from the table after the
                        // sync.
                        adpter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String message) {
                        // A failed sync shows its message and leaves the list as it was, even
                        // though the member was already added on the server.
                        ToastUtil.show(message);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                ToastUtil.show(error);
            }
        });
    }
}
