/*
 * Shows the signed-in account's summary: user name, job number, expiry date, coin balance, team
 * size and app version. Taps on its rows open other screens, the sign-out dialog, the version
 * check or the account-deletion notice. Once the activity exists, initView binds views and
 * listeners, setText fills them from the local JobNumber table and preferences, and getAccountInfo
 * fetches the staff list from the server, rewrites that table and fills the same views again. That
 * refresh also runs on resume while visible, when unhidden, and on each ACTION broadcast through
 * the receiver registered in onActivityCreated and unregistered in onDestroyView.
 */
package com.solbeto.kefubao.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.activity.AboutActivity;
import com.solbeto.kefubao.activity.AgainPayChoseJobActivity;
import com.solbeto.kefubao.activity.ChangePhoneValidateActivity;
import com.solbeto.kefubao.activity.ChangePwdResetActivity;
import com.solbeto.kefubao.activity.CloudFileManageActivity;
import com.solbeto.kefubao.activity.ContactUsActivity;
import com.solbeto.kefubao.activity.FuWuActivity;
import com.solbeto.kefubao.activity.GroupManagementActivity;
import com.solbeto.kefubao.activity.IncreaseJobNumActivity;
import com.solbeto.kefubao.activity.JobNumManageActivity;
import com.solbeto.kefubao.activity.LoginActivity;
import com.solbeto.kefubao.activity.ResetPwdValidateActivity;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.greendao.JobNumberUtil;
import com.solbeto.kefubao.utils.ActivityManagerUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.AppUtil;
import com.solbeto.kefubao.utils.DataCleanManager;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.TimeUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Shows the coin balance as the stored value divided by 100, with up to two decimals and a
     * unit suffix.
     */
    private TextView tvBaoCoin;
    private TextView tvTotal;
    private LinearLayout tvAgainPay;
    private LinearLayout tvAddJobNum;
    private LinearLayout tvManageJobNum;
    private LinearLayout tvChangePwd;
    private LinearLayout tvChangePhone;
    private TextView tvUser;
    private TextView tvDate;
    private TextView tvJurisdiction;
    private TextView tvJurisdictionRole;
    private RelativeLayout rlNewVersion;
    private TextView tvSignOut;
    private TextView tvVersion;
    private ProgressDialog dialog;
    private Activity activity;
    /**
     * Intent action that asks a live instance to reload account data; it is static so other
     * screens can fire it through sendBroadcast without holding the fragment.
     */
    public static String ACTION = "ACTION_AccountFragment";
    private LinearLayout tvManageTeam;
    private LinearLayout lianxi;
    private TextView guanyu;
    private TextView tiaokuan;
    private TextView tvAbout;
    private TextView tvWithdraw;
    private LinearLayout llFolderManage;
    private TextView tvVersion_Title;
    private TextView tvShareApp;
    private TextView tvCode;
    /**
     * Handler bound to the looper of the thread that creates the fragment; renew posts its dialog
     * and toast through it so that UI work runs there rather than on the thread that delivers the
     * HTTP callback.
     */
    Handler Update = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the root is kept in view because initView and onDestroyView
        // read it later.
        view = inflater.inflate(R.layout.fragemnt_account, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // initView has to run first, because setText and the request callback write into the views
        // it looks up. setText shows the saved data at once, and the request result overwrites it
        // when it arrives.
        initView();
        getAccountInfo();
        setText();
        registerReceiver();
    }

    /**
     * Any component with a Context can call this to make a registered AccountFragment reload; if
     * no instance has its receiver registered, nothing reacts.
     */
    public static void sendBroadcast(Context context) {
        Intent intent = new Intent(ACTION);
        context.sendBroadcast(intent);
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        // The receiver is registered on the host activity, which is why onDestroyView unregisters
        // it from getActivity() again.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only ACTION, so any delivered intent that matches triggers a full
            // server refresh.
            if (intent.getAction().equals(ACTION)) {
                getAccountInfo();
            }
        }
    };
    private View view;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver from onActivityCreated.
        getActivity().unregisterReceiver(receiver);
        if (null == view) {
            return;
        }
        // The two early returns cover a root that was never created or is already detached;
        // otherwise the kept root is removed from its container.
        if (null == view.getParent()) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
    }

    private void getAccountInfo() {
        HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetTeamJobNum(), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject mainObj = JSONObject.parseObject(result);
                JSONArray staffs = (JSONArray) JSON.parse(mainObj.getString("staffs"));
                // A response without a staffs array leaves both the local table and the views as
                // they were.
                if (staffs == null) {
                    return;
                }
                // The table is cleared before inserting, so after the loop it holds just the rows
                // from this response.
                JobNumberUtil.getInstance().deleteAll();
                for (int i = 0; i < staffs.size(); i++) {
                    JSONObject explrObj = staffs.getJSONObject(i);
                    JobNumber jobNumber = new JobNumber();
                    jobNumber.setStaff_id(explrObj.getString("staff_id"));
                    jobNumber.setNumber(explrObj.getString("number"));
                    jobNumber.setRole(explrObj.getString("role"));
                    jobNumber.setName(explrObj.getString("name"));
                    jobNumber.setContact(explrObj.getString("contact"));
                    jobNumber.setSwitchs(explrObj.getString("switch"));
                    jobNumber.setCoin(explrObj.getString("coin"));
                    jobNumber.setExpire_at(explrObj.getString("expire_at"));
                    JobNumberUtil.getInstance().insert(jobNumber);
                }
                List<JobNumber> list = JobNumberUtil.getInstance().selectAll();
                // Looks up the signed-in staff by the staff_id saved in preferences; if that id is
                // not in the new list, the views keep their previous text.
                JobNumber number = JobNumberUtil.getInstance().selectByStaffid(SPUtil.getString(KeyUtil.staff_id));
                if (null == number) {
                    return;
                }
                String name = SPUtil.getString(KeyUtil.userName);
                String role = SPUtil.getString(KeyUtil.jobNum);
                int count = SPUtil.getInt(KeyUtil.count);
                int size = list.size();
                LogUtil.i("版本号====" + AppUtil.getVersionName());
                String version = "版本:" + AppUtil.getVersionName();
                // Coin arrives in hundredths: "12345" becomes 123.45 and is shown as "123.45" plus
                // the suffix, while "1200" becomes 12.0 and is shown as "12", because the ##
                // pattern drops trailing zeros.
                double b = Double.parseDouble(number.getCoin());
                DecimalFormat df = new DecimalFormat("##.##");
                String bao_coin = df.format(b / 100);
                // Team size shown is the row count of the rewritten table, which equals the number
                // of staffs in the response.
                String total = size + "";
                String yuE = bao_coin + "个";
                tvDate.setText(TimeUtil.stampToDate(number.getExpire_at()));
                tvVersion.setText(version);
                if (null != name) {
                    tvUser.setText(name);
                }
                // The staff's number is shown only when a jobNum preference exists; the preference
                // value itself is never displayed.
                if (null != role) {
                    tvJurisdictionRole.setText(number.getNumber());
                }
                tvTotal.setText(total);
                tvBaoCoin.setText(yuE);
            }

            @Override
            public void onFailed(String error) {
                ToastUtil.show(error);
            }
        });
    }

    private void initView() {
        // Every lookup reads the root kept in view, so this must run after onCreateView has set
        // it.
        tvAgainPay = (LinearLayout) view.findViewById(R.id.tvAgainPay);
        tvAddJobNum = (LinearLayout) view.findViewById(R.id.tvAddJobNum);
        tvManageJobNum = (LinearLayout) view.findViewById(R.id.tvManageJobNum);
        tvChangePwd = (LinearLayout) view.findViewById(R.id.tvChangePwd);
        tvChangePhone = (LinearLayout) view.findViewById(R.id.tvChangePhone);
        tvUser = (TextView) view.findViewById(R.id.tvUser);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvTotal = (TextView) view.findViewById(R.id.tvTotal);
        tvJurisdiction = (TextView) view.findViewById(R.id.tvJurisdiction);
        rlNewVersion = (RelativeLayout) view.findViewById(R.id.rlNewVersion);
        tvSignOut = (TextView) view.findViewById(R.id.tvSignOut);
        tvVersion = (TextView) view.findViewById(R.id.tvVersion);
        tvBaoCoin = (TextView) view.findViewById(R.id.tvBaoCoin);
        tvManageTeam = (LinearLayout) view.findViewById(R.id.tvManageTeam);
        lianxi = (LinearLayout) view.findViewById(R.id.lianxi);
        tvJurisdictionRole = (TextView) view.findViewById(R.id.tvJurisdictionRole);
        guanyu = (TextView) view.findViewById(R.id.guanyu);
        tiaokuan = (TextView) view.findViewById(R.id.tiaokuan);
        tvWithdraw = (TextView) view.findViewById(R.id.tvWithdraw);
        tvVersion_Title = (TextView) view.findViewById(R.id.tvVersion_Title);

        llFolderManage = view.findViewById(R.id.llFolderManage);
        // All clickable rows share this fragment as their listener, and onClick dispatches by view
        // id.
        llFolderManage.setOnClickListener(this);
        tvWithdraw.setOnClickListener(this);
        //关于
        guanyu.setOnClickListener(this);
        //条款
        tiaokuan.setOnClickListener(this);
        tvAgainPay.setOnClickListener(this);
        tvAddJobNum.setOnClickListener(this);
        tvManageJobNum.setOnClickListener(this);
        tvChangePwd.setOnClickListener(this);
        tvChangePhone.setOnClickListener(this);
        rlNewVersion.setOnClickListener(this);
        tvSignOut.setOnClickListener(this);
        tvManageTeam.setOnClickListener(this);
        lianxi.setOnClickListener(this);
        dialog = new ProgressDialog(activity);
    }

    @Override
    public void onClick(View v) {
        // Each case opens a screen or a dialog; a view id with no case does nothing.
        switch (v.getId()) {
            case R.id.tvAgainPay:
                // Passes the stored session_id on to the re-payment screen.
                AgainPayChoseJobActivity.gotoActivity(activity, SPUtil.getString(KeyUtil.session_id));
                break;
            case R.id.tvAddJobNum:
                IncreaseJobNumActivity.gotoActivity(activity);
                break;
            case R.id.tvManageJobNum:
                JobNumManageActivity.gotoActivity(activity);
                break;
            case R.id.tvChangePwd:
                // Accounts whose authority is "god" go to the validate-and-reset flow with a title
                // argument; all others go straight to the change screen keyed by their staff_id.
                String authority = SPUtil.getString(KeyUtil.authority);
                if (authority.equals("god")) {
                    ResetPwdValidateActivity.gotoActivity(activity, "修改密码");
                } else {
                    ChangePwdResetActivity.gotoActivity(activity, SPUtil.getString(KeyUtil.staff_id));
                }
                break;
            case R.id.tvChangePhone:
                ChangePhoneValidateActivity.gotoActivity(activity);
                break;
            case R.id.rlNewVersion:
                renew();
                break;
            case R.id.tvSignOut:
                signOut();
                break;
            case R.id.tvManageTeam:
                GroupManagementActivity.gotoActivity(activity);
                break;
            case R.id.lianxi:
                ContactUsActivity.gotoActivity(activity);
                break;
            //关于
            case R.id.guanyu:
                AboutActivity.gotoActivity(activity);
                break;
            //服务条款
            case R.id.tiaokuan:
                FuWuActivity.gotoActivity(activity);
                break;
            case R.id.tvWithdraw:
                Withdraw();
                break;
            case R.id.llFolderManage:
                CloudFileManageActivity.gotoActivity(activity);
                break;
        }
    }

    /**
     * Only shows an informational dialog; its confirm button just closes it, and nothing is sent
     * or cleared.
     */
    private void Withdraw() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("注销客服宝账号：");
        builder.setMessage("请致电客服协助您注销：0000-00000000，我们将在向您核实后30分钟内为您注销账号并彻底清空数据");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        builder.show();
    }

    private void signOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("切换账号");
        builder.setMessage("确认切换账号后，将跳转至登录页进行登录，请谨慎操作！");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Order on confirm: clear cached data, set the loginAuto flag to false, start
                // LoginActivity, and then finish every activity tracked by ActivityManagerUtil.
                DataCleanManager.clearAllCache(BaseApplication.getInstance());
                SPUtil.putBoolean(KeyUtil.loginAuto, false);
                LoginActivity.gotoActivity(activity);
                ActivityManagerUtil.getInstance().finishAllActivity();
            }
        });
        builder.show();
    }

    /**
     * Fills the views from the local table and preferences only, with no request, so the screen
     * shows the last saved data before getAccountInfo returns.
     */
    private void setText() {
        List<JobNumber> list = JobNumberUtil.getInstance().selectAll();
        JobNumber number = JobNumberUtil.getInstance().selectByStaffid(SPUtil.getString(KeyUtil.staff_id));
        if (null == number) {
            return;
        }
        String name = SPUtil.getString(KeyUtil.userName);
        String role = SPUtil.getString(KeyUtil.jobNum);
        int count = SPUtil.getInt(KeyUtil.count);
        int size = list.size();
        LogUtil.i("版本号====" + AppUtil.getVersionName());
        String version = "版本:" + AppUtil.getVersionName();
        String total = size + "";
        // The local coin value is in hundredths too, as the server sends it.
        String yuE = new DecimalFormat("##.##").format(Double.parseDouble(number.getCoin()) / 100) + "个";
        // A stored edition flag of "trial" picks the trial label, and any other non-empty value
        // picks the full-version label; a missing or empty flag leaves the title as the layout
        // sets it.
        String X_Versions = SPUtil.getString("version");// 版本
        if (!TextUtils.isEmpty(X_Versions)) {
            if (!X_Versions.equals("")) {
                X_Versions = X_Versions.equals("trial") ? "试用版" : "正式版";
                tvVersion_Title.setText(X_Versions);
            }
        }
        // Uses the same formatting as getAccountInfo; both must stay in step, since whichever runs
        // last decides what the user sees.
        tvDate.setText(TimeUtil.stampToDate(number.getExpire_at()));
        tvVersion.setText(version);
        if (null != name) {
            tvUser.setText(name);
        }
        if (null != role) {
            tvJurisdictionRole.setText(number.getNumber());
        }
        tvTotal.setText(total);
        tvBaoCoin.setText(yuE);
    }

    /**
     * Maps the three known authority values to display labels; any other value returns null.
     */
    private String getAuthority(String authority) {
        if (authority.equals("god")) {
            return "创建者";
        } else if (authority.equals("admin")) {
            return "管理员";
        } else if (authority.equals("staff")) {
            return "员工";
        }
        return null;
    }

    private void renew() {
        String platform = "android";
        long currentTimeMillis = System.currentTimeMillis(); // 13位时间戳，单位毫秒
        Request.Builder builder = new Request.Builder().get();
        HttpUrl httpUrl = HttpUrl.parse(Urls.client_version);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        // The query carries the platform and the installed version name so the server can answer
        // for this build.
        urlBuilder.addQueryParameter("platform", platform)
                .addQueryParameter("version", AppUtil.getVersionName());
        Request request = builder.url(urlBuilder.build()).build();
        HttpRequest.getSingleton().okhttpGet(builder, new Callback() {
            // A network failure is ignored here, so the user gets no message for it.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                JSONObject object = JSONObject.parseObject(result);
                LogUtil.i("版本信息====" + result);
                String code = object.getString("code");
                // Only a code of OperationSuccess goes on to the comparison; any other code ends
                // the check with no feedback.
                if (code.equals("OperationSuccess")) {
                    String on = object.getString("force");// 是否强制下载
                    String version = object.getString("version");
                    String descriptions = object.getString("descriptions");
                    String download_url = object.getString("download_url");
                    int c = Util.compareVersion(version, AppUtil.getVersionName());
                    LogUtil.i("版本信息==对比==" + c);
                    Message msg = new Message();
                    // Only a result of 1 from compareVersion offers the update; every other result
                    // reports that the app is current.
                    if (c == 1) {
                        msg.what = 1;
                        // The dialog and the toast touch the UI, so both go through the Update
                        // handler instead of running inside this callback.
                        Update.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("更新版本==222222===" + download_url);
                                showNoticeDialog(download_url, on);
                            }
                        });
                    } else {
                        Update.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("当前已是最新版本！");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 更新客户端软件版本提示框
     */
    private void showNoticeDialog(final String download_url, String on) {
        // 定义AlertDialog.Builder对象
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                activity);
        builder.setTitle("版本更新");
        builder.setMessage("有最新的软件包，请下载！");
        builder.setPositiveButton("下载",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openBrowserUpdate(download_url);
                    }
                });
        // When force is "on" the dialog has only the download button; any other value also adds a
        // button that just dismisses it.
        if (!on.equals("on")) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
        }
        android.app.AlertDialog dialogNoticeRun = builder.create();
        dialogNoticeRun.show();
    }


    /**
     * 打开浏览器外部下载更新
     *
     * @param url------------服务器上最新版本的地址
     */
    private void openBrowserUpdate(String url) {
        // Hands the URL to whichever app handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException when no app can open it.
        Intent intent = new Intent();
        // 指定Action为Intent.ACTION_VIEW，使用隐式Intent
        intent.setAction(Intent.ACTION_VIEW);
        // 设置uri
        intent.setData(Uri.parse(url));
        // 启动Activity
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ishidden starts false, so the first resume refreshes; while the fragment is hidden with
        // show/hide, resume skips the request.
        if (!ishidden) {
            getAccountInfo();
        }
    }

    private boolean ishidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records visibility for onResume and refreshes each time the fragment is shown again.
        ishidden = hidden;
        if (!hidden) {
            getAccountInfo();
        }
    }
}
