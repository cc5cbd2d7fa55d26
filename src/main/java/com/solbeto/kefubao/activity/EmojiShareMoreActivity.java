/*
 * Batch-send screen that shows emoji images in a four-column grid, lets the user pick several, and
 * opens ImageShareDialog with the picks. The classid extra chooses the source: "全部" loads the
 * whole section given by emoji_fragment_id (0 internet, 1 public, 2 the stored team, 3 private),
 * while any other value loads that class only. The adapter reports the current selection through
 * its onAddKeyWord callback. That callback refills choseList and updates the submit button. Submit
 * then passes choseList to the dialog.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.EmojiShareAdpter;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.view.ImageShareDialog;

import java.util.ArrayList;
import java.util.List;

public class EmojiShareMoreActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerview;
    private EmojiShareAdpter adapter;
    private List<EmojiImagesInfo> photoList;
    /**
     * Class id taken from the launching intent; getBundle has to run before initView, which reads
     * it.
     */
    private String classid;

    private TextView cancel, submit;

    private List<EmojiImagesInfo> choslist;

    /** 点击转发-弹出框的list*/
    private List<EmojiImagesInfo> choseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_share_more);
        getBundle();
        initView();
    }

    private void getBundle() {
        // gotoActivity always puts this extra, so the extras bundle exists when started through
        // it.
        classid = getIntent().getExtras().getString("classid", null);
    }

    public static void gotoActivity(Activity activity, String classid) {
        Intent intent = new Intent(activity, EmojiShareMoreActivity.class);
        intent.putExtra("classid", classid);
        activity.startActivity(intent);
    }

    private void initView() {
        setTitle("批量发送");

        LogUtil.i("EmojiShareMoreActivity===========" + classid);
        if ( classid.equals("全部")) {
            switch (SPUtil.getInt(KeyUtil.emoji_fragment_id)) {
                case 0:
                    photoList = EmojiImagesUtil.getInstance().selectInternet();
                    break;
                case 1:
                    photoList = EmojiImagesUtil.getInstance().selectPublic();
                    break;
                case 2:
                    photoList = EmojiImagesUtil.getInstance().selectTeam(SPUtil.getString(KeyUtil.emoji_team_id));
                    break;
                case 3:
                    photoList = EmojiImagesUtil.getInstance().selectPrivate();
                    break;
            }
        }else {
            photoList = EmojiImagesUtil.getInstance().selectByClassId(classid);
        }

        // Clears standby_boolean_three on every loaded image before the adapter sees the list, so
        // each visit starts with the flag false for all rows.
        for (EmojiImagesInfo info:  photoList){
            info.setStandby_boolean_three(false);
            LogUtil.i("EmojiShareMoreActivity===========" + info.toString());
        }

        submit = (TextView) findViewById(R.id.submit);
        cancel = (TextView) findViewById(R.id.cancel);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        adapter = new EmojiShareAdpter(this, photoList);
        recyclerview.setAdapter(adapter);
        choslist = new ArrayList<>();

        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);

        choseList = new ArrayList<EmojiImagesInfo>();

        // mList is the adapter's whole current selection, not a single change, so choseList is
        // emptied and refilled with its elements instead of being updated one by one.
        adapter.setOnClickAddKeyWord(new EmojiShareAdpter.onAddKeyWord() {
            @Override
            public void myAddClick(final List<EmojiImagesInfo> mList) {
                LogUtil.i("mList.size()===========" + mList.size());
                // The view updates are posted with runOnUiThread so they run on the main thread
                // whatever thread calls the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (choseList.size() > 0) {
                            choseList.clear();
                        }
                        choseList.addAll(mList);
                        // Empty selection gets the disabled-looking background; any pick switches
                        // to the active one.
                        if(mList.size() == 0){
                            submit.setBackground( getResources().getDrawable(R.drawable.bt_no_image_radius_style));
                        }else {
                            submit.setBackground( getResources().getDrawable(R.drawable.bt_image_radius_style));
                        }
                        // With three images picked the label reads "发送3/9"; the 9 is only text
                        // here, and this activity enforces no limit.
                        submit.setText("发送" + mList.size() + "/9");
                    }
                });
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.submit:
                // Stops with a toast when nothing is picked, so the dialog never opens with an
                // empty list.
                if (choseList.size() == 0) {
                    ToastUtil.show("请选择需要分享的图片");
                    return;
                }
                showDialog(choseList);
                break;
        }
    }

    /**
     * @param imagelist 点击转发-弹出框
     */
    private void showDialog(List<EmojiImagesInfo> imagelist) {

        ImageShareDialog shareDialog = new ImageShareDialog(this, R.style.my_dialog, imagelist);
        shareDialog.show();
    }
}
