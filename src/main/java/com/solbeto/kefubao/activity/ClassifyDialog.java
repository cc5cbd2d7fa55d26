/*
 * A bottom-anchored menu dialog offers create, modify, top and delete actions for the currently
 * selected category of either the public (wordType 0) or private (wordType 1) list. The selected
 * category id is read from the static classifyId field of HomePublicFragment or
 * HomePrivateFragment, so that fragment must set it before the dialog is shown. Delete first asks
 * for confirmation, then calls the server, and only on success removes the local rows and sends a
 * broadcast naming the deleted id. Each action dismisses the menu right after starting its work.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.greendao.PrivateTitlesUtil;
import com.solbeto.kefubao.greendao.PublicTitlesUtil;
import com.solbeto.kefubao.utils.ApiUtil;
import com.solbeto.kefubao.utils.HintUtil;
import com.solbeto.kefubao.utils.HttpUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.ToastUtil;

public class ClassifyDialog extends AlertDialog implements View.OnClickListener {
    private TextView tvCancel, tvCreate,tvChange,tvTop,tvDelete;
    private Activity activity;
    /**
     * Decides which fragment's classifyId, which API path and which local table the actions use;
     * initView and getTuuid treat any non-zero value as private, while deleteClassify branches on
     * exactly 0 or 1.
     */
    private int wordType;//0-公共；1-私人
    public ClassifyDialog(Activity activity, int theme,int wordType) {
        super(activity, theme);
        this.activity = activity;
        this.wordType = wordType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_classify);
        initParams();
        // initView must run after setContentView, because its findViewById calls need the inflated
        // layout.
        initView();
    }

    /**
     * The window spans the full width, wraps its height and sits at the bottom with the
     * dialogStyle animation; tapping outside or pressing back closes it.
     */
    private void initParams() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.dialogStyle;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initView() {
        tvCreate = (TextView) findViewById(R.id.tvCreate);
        tvChange = (TextView) findViewById(R.id.tvChange);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvCreate.setOnClickListener(this);
        tvChange.setOnClickListener(this);
        tvTop.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        if (wordType == 0){
            LogUtil.i("公共话术："+HomePublicFragment.classifyId);
        }else {
            LogUtil.i("私人话术："+HomePrivateFragment.classifyId);
        }

        //未选中分类 则颜色显示为灰色
        if (wordType == 0&&HomePublicFragment.classifyId == null){
            tvChange.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray));
            tvTop.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray));
            tvDelete.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray));
            // setClickable(false) has to come after setOnClickListener above, since setting a
            // listener makes a view clickable again; this keeps change, top and delete from firing
            // while no category is selected, while create and cancel stay enabled.
            tvChange.setClickable(false);
            tvTop.setClickable(false);
            tvDelete.setClickable(false);
        }
        // Same greying for the private list; with a single wordType at most one of the two blocks
        // runs.
        if (wordType == 1&&HomePrivateFragment.classifyId == null){
            tvChange.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray));
            tvTop.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray));
            tvDelete.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray));
            tvChange.setClickable(false);
            tvTop.setClickable(false);
            tvDelete.setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvCreate:
                // Creating needs only the list type, as a new category has no id yet.
                CreateClassifyActivity.gotoActivity(activity,wordType);
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvChange:
                // getTuuid supplies the id of the category selected in the matching fragment.
                ModifyClassifyActivity.gotoActivity(activity,wordType,getTuuid());
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvTop:
                // This action only calls ToastUtil.showDev and changes no data.
                ToastUtil.showDev();
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvDelete:// 删除
                // The menu is dismissed straight away while the separate confirmation dialog stays
                // on screen, since that one is built on the activity.
                deleteClassifyDialog();
                if (isShowing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Returns the selected id from the fragment matching wordType, which is null if nothing is
     * selected.
     */
    private String getTuuid(){
        String tuuid = "";
        if (wordType == 0){
            tuuid = HomePublicFragment.classifyId;
        }else {
            tuuid = HomePrivateFragment.classifyId;
        }
        return tuuid;
    }

    /**
     * 删除分类
     */
    private void deleteClassifyDialog() {
        // Built on the activity rather than on this dialog, so it survives this menu's dismiss
        // that follows in onClick.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setTitle("提示");
        dialog.setMessage("确定要删除该分类吗？\n删除后该分类下所有话术将清空");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteClassify();
            }
        });
        dialog.show();
    }


    /**
     * The request URL is the list's base path from ApiUtil with the selected category id appended.
     */
    private void deleteClassify() {
        String api = "";
        if (wordType == 0){//公共话术
            api = ApiUtil.publicscriptTitlesTuuid + HomePublicFragment.classifyId;
        }else if (wordType == 1){//私人话术
            api = ApiUtil.privatescriptTitlesTuuid + HomePrivateFragment.classifyId;
        }
        HttpUtil.getInstance().delete(activity, api, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show("删除分类成功");
                if (wordType == 0){//公共话术
                    // Local rows are removed and the broadcast is sent only after the server
                    // confirms; on failure HintUtil shows the error and local data is left
                    // unchanged.
                    PublicTitlesUtil.getInstance().deleteByTuuid(HomePublicFragment.classifyId);
                    HomePublicFragment.sendDeleteClassifyBroadcast(activity,HomePublicFragment.classifyId);
                }else if (wordType == 1){//私人话术
                    PrivateTitlesUtil.getInstance().deleteByTuuid(HomePrivateFragment.classifyId);
                    HomePrivateFragment.sendDeleteClassifyBroadcast(activity,HomePrivateFragment.classifyId);
                }
            }
            @Override
            public void onFailed(com.solbeto.kefubao.model.Error error) {
                HintUtil.show(activity, error);
            }
        });
    }
}
