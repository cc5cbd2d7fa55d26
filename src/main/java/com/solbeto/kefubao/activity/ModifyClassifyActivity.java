/*
 * Lets the user rename one script category, public or private as chosen by wordType. On creation
 * it reads wordType and tuuid from the launching intent, then GETs the category from the endpoint
 * for that type and puts its current name in the edit field. Submit PUTs the edited name to the
 * same endpoint. On success it writes the name into the matching local greendao record, fires the
 * matching home fragment's category broadcast and closes. getBundle must run before getData,
 * because the request URL is built from both extras.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.greendao.PrivateTitles;
import com.solbeto.kefubao.greendao.PrivateTitlesUtil;
import com.solbeto.kefubao.greendao.PublicTitles;
import com.solbeto.kefubao.greendao.PublicTitlesUtil;
import com.solbeto.kefubao.model.ClassifyDetail;
import com.solbeto.kefubao.utils.ApiUtil;
import com.solbeto.kefubao.utils.HintUtil;
import com.solbeto.kefubao.utils.HttpUtil;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.RequestParams;
import com.solbeto.kefubao.utils.TimeUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

public class ModifyClassifyActivity extends BaseActivity implements View.OnClickListener {
    private EditText etName;
    private TextView tvCancel;
    private TextView tvSubmit;
    private TextView tvNote;

    private int wordType;           //0:公共分类 1:私人分类
    private String tuuid;           //分类uuid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_classify_activity);
        getBundle();
        initView();
        getData();
    }

    /**
     * Reads the extras under the same keys gotoActivity writes, with defaults 0 and an empty uuid
     * when a key is absent.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        wordType = bundle.getInt("wordType", 0);
        tuuid = bundle.getString("tuuid", "");
    }

    /**
     * wordType 0 or 1 picks the public or private endpoint and local table. Any other value
     * matches neither branch, so no category URL is built and no local record is touched.
     */
    public static void gotoActivity(Activity activity, int wordType, String tuuid) {
        Intent intent = new Intent(activity, ModifyClassifyActivity.class);
        intent.putExtra("wordType", wordType);
        intent.putExtra("tuuid", tuuid);
        activity.startActivity(intent);
    }

    private void initView() {
        setTitle("修改分类");
        etName = (EditText) findViewById(R.id.etName);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvNote = (TextView) findViewById(R.id.tvNote);
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        Util.setHtmlExplain(tvNote, "说明：", "只有管理员权限的工号才能新建/修改/删除公共话术及分类。" +
                "而每个工号都可以修改/新建/删除独属于自己的私人话术及分类。公共话术可多工号共享，而私人话术只有本工号能看到和使用。");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSubmit:
                modifyClassify();
                break;
            default:
                break;
        }
    }

    //获取数据
    private void getData() {
        String api = "";
        // The URL is the type's base path with the uuid appended. For example, wordType 1 and
        // tuuid "abc" gives privatescriptTitlesTuuid + "abc".
        if (wordType == 0) {
            api = ApiUtil.publicscriptTitlesTuuid + tuuid;
        } else if (wordType == 1) {
            api = ApiUtil.privatescriptTitlesTuuid + tuuid;
        }
        HttpUtil.getInstance().get(activity, api, null, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String result) {
                // Only the content of the parsed ClassifyDetail is used, as the editable current
                // name.
                ClassifyDetail classifyDetail = (ClassifyDetail) JsonUtil.getBean(result, ClassifyDetail.class);
                etName.setText(classifyDetail.getContent());
            }

            @Override
            public void onFailed(com.solbeto.kefubao.model.Error error) {
                HintUtil.show(activity, error);
            }
        });
    }

    //修改分类
    private void modifyClassify() {
        // Declared final so the success callback can write exactly the submitted text into the
        // local record.
        final String content = etName.getText().toString();
        // Empty input is rejected before any request. Whitespace-only text is not empty to
        // TextUtils.isEmpty, so it is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入分类名称");
            return;
        }
        String api = "";
        if (wordType == 0) {
            api = ApiUtil.publicscriptTitlesTuuid + tuuid;
        } else if (wordType == 1) {
            api = ApiUtil.privatescriptTitlesTuuid + tuuid;
        }
        RequestParams params = new RequestParams();
        params.put("content", content);
        // Each update sends state 1 and a fresh timestamp along with the new name.
        params.put("state", 1);
        params.put("timestamp", TimeUtil.getTimestamp());
        HttpUtil.getInstance().put(activity, api, params, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show("修改分类成功");
                // The local copy changes only after the server accepts the rename. The broadcast
                // then lets the category list reload from it.
                if (wordType == 0) {
                    PublicTitles publicTitle = PublicTitlesUtil.getInstance().selectByTuuid(tuuid);
                    publicTitle.setContent(content);
                    PublicTitlesUtil.getInstance().update(publicTitle);
                    HomePublicFragment.sendClassifyBroadcast(activity);
                } else if (wordType == 1) {
                    PrivateTitles privateTitle = PrivateTitlesUtil.getInstance().selectByTuuid(tuuid);
                    privateTitle.setContent(content);
                    PrivateTitlesUtil.getInstance().update(privateTitle);
                    HomePrivateFragment.sendClassifyBroadcast(activity);
                }
                // Closing happens only on success. On failure the screen stays open with the typed
                // name, so the user can retry.
                finish();
            }

            @Override
            public void onFailed(com.solbeto.kefubao.model.Error error) {
                HintUtil.show(activity, error);
            }
        });
    }
}
