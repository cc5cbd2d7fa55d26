/*
 * Shows the result of an Alipay trade, identified by a trade id and a session id passed in the
 * starting intent. gotoActivity packs both ids as extras, and onCreate reads them back, starts a
 * trade query and then binds the status image and text. The Pay handler and tradePay both update
 * those two views, so they must run only after initView has set them. tradePay posts an execute
 * request and sends it again until the reply code is OperationSuccess or the request fails.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

public class AliPayEntryActivity extends BaseActivity {
    private ImageView ivStatus;
    private TextView tvStatus;
    private String trade_id;
    private String session_id;
    private static final String APP_ID = "YOUR_APP_ID";
    /**
     * Maps a message code to a screen state: 200 is success, -1 is failure and -2 is cancelled,
     * while 0 starts tradePay and leaves the views unchanged. Other codes are ignored. Returning
     * false lets the Handler's own handleMessage run afterwards.
     */
    Handler Pay = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 200:
                    //支付成功
                    ivStatus.setImageResource(R.drawable.pay_status_success);
                    tvStatus.setText("恭喜您，支付成功！");
                    break;
                case 0:
                    tradePay();
                    break;
                case -1:
                    //支付失败
                    ivStatus.setImageResource(R.drawable.pay_status_failed);
                    tvStatus.setText("支付失败");
                    break;
                case -2:
                    //取消支付
                    ivStatus.setImageResource(R.drawable.pay_status_cancel);
                    tvStatus.setText("取消支付");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxpay_entry_activity);
        // The extras must be read before the query below, because the query sends trade_id and
        // session_id.
        getBundle();
        confirmPayResult();
        initView();
    }

    private void initView() {
        setTitle("支付结果");
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // Expects a start through gotoActivity. With no extras at all, getExtras returns null and
        // this throws, while a missing key only leaves that id null.
        trade_id = bundle.getString("trade_id");
        session_id = bundle.getString("session_id");
    }

    public static void gotoActivity(Activity activity, String trade_id, String session_id) {
        Intent intent = new Intent(activity, AliPayEntryActivity.class);
        intent.putExtra("trade_id", trade_id);
        intent.putExtra("session_id", session_id);
        activity.startActivity(intent);
    }

    private void confirmPayResult() {
        // Sends a GET for the trade with the stored ids, and both callbacks leave the screen as it
        // is.
        GetRequest url = Api.getSingleton().httpRequest_GetTrade(trade_id, session_id);
        HttpRequest.getSingleton().okhttpGet(url, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String info) {
            }

            @Override
            public void onFailed(String info) {

            }
        });
    }

    private void tradePay() {
        PostRequest url = Api.getSingleton().httpRequest_TradeExecute(trade_id, session_id);
        HttpRequest.getSingleton().okhttpPost(url, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String info) {
                JSONObject jsonObject = JSONObject.parseObject(info);
                String code = jsonObject.getString("code");
                jsonObject.getString("msg");
                // Any other code sends the same POST again, so the loop ends only on
                // OperationSuccess or on onFailed.
                if (code.equals("OperationSuccess")) {
                    ivStatus.setImageResource(R.drawable.pay_status_success);
                    tvStatus.setText("恭喜您，支付成功！");
                } else {
                    tradePay();
                }
            }
            @Override
            public void onFailed(String info) {
                // Ends the repeat loop and shows the failed image with a query-failed message.
                ivStatus.setImageResource(R.drawable.pay_status_failed);
                tvStatus.setText("查询失败");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. Every key returns false, and the superclass key handling is
        // never called from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
