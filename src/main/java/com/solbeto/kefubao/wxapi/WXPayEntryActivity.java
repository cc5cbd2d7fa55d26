/*
 * Receives WeChat Pay results through IWXAPI in both onCreate and onNewIntent, and shows cancel or
 * failure states directly. On success it reads and clears the trade id and pay type stored in
 * SPUtil. Cloud trades are then executed and their status polled up to three times. Other trades
 * are executed, then fetched, after which success is shown and AccountFragment.ACTION is
 * broadcast. The loading dialog field is shared by all of these callbacks.
 */
package com.solbeto.kefubao.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.tu.loadingdialog.LoadingDailog;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.BaseActivity;
import com.solbeto.kefubao.fragment.AccountFragment;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private ImageView ivStatus;
    private TextView tvStatus;
    LoadingDailog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxpay_entry_activity);
        // Views are looked up before handleIntent so that onResp, which writes to them, finds them
        // set.
        initView();
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    private void initView() {
        setTitle("微信支付");
        ivStatus = findViewById(R.id.ivStatus);
        tvStatus = findViewById(R.id.tvStatus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result when this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are handled, and error codes other than OK, user cancel and ERR_COMM
        // leave the screen unchanged.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogUtil.i("微信支付回调结果,errCode:" + baseResp.errCode);
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    confirmPayResult();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ivStatus.setImageResource(R.drawable.pay_status_cancel);
                    tvStatus.setText("取消支付");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    ivStatus.setImageResource(R.drawable.pay_status_failed);
                    tvStatus.setText("支付失败");
                    break;
            }
        }
    }

    private void confirmPayResult() {
        LogUtil.i("trade_id===" + SPUtil.getString("trade_id"));
        dialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        dialog.show();
        String trade_id = SPUtil.getString(KeyUtil.trade_id);
        String pay_type = SPUtil.getString(KeyUtil.pay_type);

        // The stored ids are cleared right after being read, so a later callback does not act on
        // the same trade again.
        SPUtil.putString(KeyUtil.trade_id,"");
        SPUtil.putString(KeyUtil.pay_type,"");

        // The null check comes first; with no pay type stored, the normal trade path is taken.
        if (!ConversionBean.isNull(pay_type) && pay_type.equals("cloud")){
            CloudActivateExecute(trade_id);
        }else {
            // Success and failure of the execute call both lead to getTradeDetails, so trade
            // details are always fetched.
            HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_TradeExecute(trade_id, SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    jsonObject.getString("code");
                    jsonObject.getString("msg");
                    getTradeDetails(trade_id);
                }

                @Override
                public void onFailed(String error) {
                    getTradeDetails(trade_id);
                }
            });
        }
    }

    private void getTradeDetails(String trade_id) {
        // The response body is not parsed; reaching onSuccess is enough to show the success state
        // and notify receivers of AccountFragment.ACTION.
        HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetTrade(trade_id, SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String result) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                ivStatus.setImageResource(R.drawable.pay_status_success);
                tvStatus.setText("恭喜您，支付成功！");

                Intent intent=new Intent(AccountFragment.ACTION);
                sendBroadcast(intent);
            }

            @Override
            public void onFailed(String error) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.show(error);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    private void CloudActivateExecute(String trade_id){
        // The status polling starts at attempt 0 whether the execute request succeeds or fails.
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_PostCloudTradeExecute(trade_id), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String result) {

                GetCloudTradeStatus(0,trade_id);
            }

            @Override
            public void onFailed(String error) {
                GetCloudTradeStatus(0,trade_id);
            }
        });
    }
    // Queries the cloud trade state, retrying up to three times in total
    private void GetCloudTradeStatus(int index, String trade_id){
        // Within this method, recursion only passes index+1 when it is below 3, so requests go out
        // at index 0, 1 and 2 at most.
        if (index>=3){
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            finish();
        }else {
            HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_PostCloudTrade(trade_id), new HttpRequest.CallBack() {
                @Override
                public void onSuccess(String result) {

                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // The dialog closes on the first response, so any later polls run without it.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Any other code ends polling silently: no toast and no finish.
                    if (code.equals("OperationSuccess")){
                        if (jsonObject.containsKey("data")){
                            JSONObject json_data = jsonObject.getJSONObject("data");
                            String pay_state = json_data.getString("pay_state");
                            String trade_state = json_data.getString("trade_state");
                            // States are judged only on the third response; example: index 0 and 1
                            // recurse immediately with no delay, and index 2 reaches this check. A
                            // pair not listed here shows nothing and leaves the activity open.
                            if ((index+1)>=3){
                                if (trade_state.equals("done")&&pay_state.equals("paid")){
                                    ToastUtil.show("支付成功");
                                    finish();
                                }else if (trade_state.equals("done")&&pay_state.equals("unpaid")){
                                    ToastUtil.show("订单未支付");
                                    finish();
                                }else if (trade_state.equals("undone")&&pay_state.equals("unpaid")){
                                    ToastUtil.show("订单未支付");
                                    finish();
                                }else if (trade_state.equals("undone")&&pay_state.equals("paid")){
                                    ToastUtil.show("订单未完成");
                                    finish();
                                }else if (trade_state.equals("undone")&&pay_state.equals("close")){
                                    ToastUtil.show("订单已关闭");
                                    finish();
                                }
                            }else {
                                GetCloudTradeStatus(index+1,trade_id);
                            }
                        }else {
                            // On the last attempt without a data field the message is shown, but
                            // the activity stays open.
                            if ((index+1)>=3){
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                ToastUtil.show(msg);
                            }else {
                                GetCloudTradeStatus(index+1,trade_id);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(String error) {
                    // A failure on index 2 is the third, and final, attempt: it shows the error,
                    // while earlier failures poll again.
                    if ((index+1)>=3){
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.show(error);
                    }else {
                        GetCloudTradeStatus(index+1,trade_id);
                    }
                }
            });
        }

    }
}
