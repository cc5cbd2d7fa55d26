/*
 * Lets a user buy more staff seats (job numbers) and pay for them by WeChat, Alipay or coin
 * balance. On creation it fetches the price combos and allowed payment methods from the trade-info
 * endpoint, then shows the combos in a grid. The cost shown is seat count × per-seat price.
 * Submitting opens a payment chooser, creates a trade on the server, then pays or executes that
 * trade. Network callbacks hand their results to the Handlers `get`, `Pay` and `mHandler`, which
 * update the views. Those steps share the fields `prices`, `combo_id`, `PayType`, `trade_id` and
 * `dialog`, so `getTrade` must finish before submit and `getPayContent` must set `trade_id` before
 * the later pay steps use it.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.tu.loadingdialog.LoadingDailog;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.adapter.ComboAdpter;
import com.solbeto.kefubao.bean.Price;
import com.solbeto.kefubao.model.WeChatPayEntity;
import com.solbeto.kefubao.fragment.AccountFragment;
import com.solbeto.kefubao.greendao.JobNumberUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.utils.AliPayResult;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.PayDialog;
import com.solbeto.kefubao.view.SpaceFiveItemDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Clicks from the plus/minus, submit and user-agreement views are all routed through onClick by
 * view id.
 */
public class IncreaseJobNumActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvAddNum;
    private EditText etJobNum;
    private TextView tvSubNum;
    private TextView tvPayMoney;
    /**
     * 小组套餐组
     */
    private RecyclerView combo;
    /**
     * Per-seat price in yuan; stays 0 until a combo is loaded, and onClick uses that 0 to block
     * submitting.
     */
    private float prices;
    /**
     * Id of the selected combo, sent as combo_id when the trade is created.
     */
    private String combo_id;
    private String ouuid;
    private TextView tvNote;
    private TextView tvSubmit;
    private TextView tvCancel;
    private TextView jobNumCount;
    private ComboAdpter comboadpter;
    private RadioButton rbWeChatPay;
    private RadioButton rbAliPay;
    private TextView tvPayMoney2;
    private CheckBox chkBaoCoinPay;
    private TextView tvBaoCoinNum;
    private IWXAPI iwxapi;
    /**
     * Message code used to route the Alipay result from the pay thread to mHandler.
     */
    private final int ALIPAY_SDK_PAY_FLAG = 100; // 支付宝支付
    private TextView tvYongHu;
    /**
     * Filled from the "combos" array of the trade-info response; the first entry is marked
     * checked.
     */
    private List<Price> pricesList = new ArrayList<>();
    /**
     * Payment method keys from the server, e.g. "wxpay", "alipay", "bcoinpay", handed to the
     * payment dialog.
     */
    private List<String> payments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.increase_job_num_activity);
        getTrade();
        intView();
    }

    /**
     * Server payment key chosen by the user; the asynchronous trade callbacks read it to pick a
     * payment path, so it must be set before getPayContent runs.
     */
    String PayType;

    /**
     * Requests combos, staff and payment methods with a signed GET, then posts the outcome to the
     * `get` handler.
     */
    private void getTrade() {
        // Timestamp in whole seconds, sent as a header and included in the signature.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Api.getRandomString(64);
        String requestUrl = Urls.order_trade_info;
        // When the stored version is "trial", the URL gains keyword=trial_staff; the signature
        // below is computed over this final URL, query included.
        if(!TextUtils.isEmpty(SPUtil.getString("version"))&&!SPUtil.getString("version").equals("")){
            if(SPUtil.getString("version").equals("trial")){
                Uri.Builder builder = Uri.parse(Urls.order_trade_info).buildUpon();
                builder.appendQueryParameter("keyword", "trial_staff");
                requestUrl = builder.toString();
            }else{
                requestUrl = Urls.order_trade_info;
            }
        }
        // Signature input order is URL, session id, timestamp, nonce, and the same values go out
        // as headers, so the order must match what the server checks.
        List<String> list = new ArrayList<>();
        list.add(requestUrl);
        list.add(SPUtil.getString(KeyUtil.session_id));//会话ID
        list.add(timeStamp);
        list.add(nonce);
        String signature = Util.getSignatrue(list);
        Request.Builder request = new Request.Builder().get();

        request.url(
                HttpUrl.parse(requestUrl).newBuilder()
                        .build())
                .addHeader("SessionId", SPUtil.getString(KeyUtil.session_id))//会话ID
                .addHeader("Timestamp", timeStamp)
                .addHeader("Nonce", nonce)
                .addHeader("Signature", signature)
                .build();
        // The callback runs on an OkHttp worker thread, so it only collects data and leaves view
        // work to the `get` handler.
        HttpRequest.getSingleton().okhttpGet(request, new Callback() {


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject object = JSONObject.parseObject(response.body().string());
                String code = object.getString("code");
                String msg = object.getString("msg");
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("msg", msg);
                bundle.putString("code", code);
                // On success, a returned version is saved for the next request's trial check, and
                // combos and payment keys are appended to the lists.
                if (code.equals("OperationSuccess")) {
                    String version = object.getString("version");
                    if (!TextUtils.isEmpty(version)) {
                        SPUtil.putString("version", version);
                    }
                    message.what = 1;
                    JSONArray pricestr = (JSONArray) JSON.parse(object.getString("combos"));
                    for (int i = 0; i < pricestr.size(); i++) {
                        Price price = JSONObject.toJavaObject(pricestr.getJSONObject(i), Price.class);
                        // Only index 0 is marked checked, matching initList, which also takes
                        // combo 0 as the default.
                        price.setCheck((0 == i));
                        pricesList.add(price);
                    }
                    JSONArray staffs = (JSONArray) JSON.parse(object.getString("staffs"));
                    JSONArray paystr = (JSONArray) JSON.parse(object.getString("payments"));
                    for (int i = 0; i < paystr.size(); i++) {
                        payments.add((String) paystr.get(i));
                    }
                } else if (code.equals("SessionExpired")) {
                    Intent intent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);
                } else {
                    message.what = 2;
                }
                message.setData(bundle);
                // Hands the result to the main-thread handler; the Bundle carries the server msg
                // for the error toast.
                get.sendMessage(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Main-thread receiver for getTrade: 1 builds the combo grid, 2 shows the server's error
     * message.
     */
    Handler get = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Bundle b = message.getData();
            switch (message.what) {
                case 1:
                    initList();
                    break;
                case 2:
                    ToastUtil.show(b.getString("msg"));
                    break;
            }
            return false;
        }
    });


    /**
     * Builds the 4-column combo grid and prices the current count with combo 0, so it expects at
     * least one combo. Example: a price of "1990" gives 1990/100 = 19.9 per seat, and a count of 3
     * shows ￥59.7.
     */
    private void initList() {
        comboadpter = new ComboAdpter(this, pricesList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        int spacingInPixels = Util.dp2px(this, 10);
        combo.addItemDecoration(new SpaceFiveItemDecoration(spacingInPixels));
        combo.setLayoutManager(gridLayoutManager);
        combo.setAdapter(comboadpter);
        Price price = pricesList.get(0);
        combo_id = price.getId();
        prices = Float.parseFloat(price.getPrice()) / 100;
        // Parsing needs etJobNum to hold digits at this point.
        float money = prices * Integer.parseInt(etJobNum.getText().toString());
        String s = "￥" + money;
        tvPayMoney.setText(s);
        tvPayMoney2.setText("应付：￥" + money);
        // A tapped combo replaces combo_id and prices with the adapter's values and reprices the
        // current count.
        comboadpter.setOnClickManageo(new ComboAdpter.onClickManage() {
            @Override
            public void myManageonClick(Price price, float prices1) {
                combo_id = price.getId();
                prices = prices1;
                float money = prices1 * Integer.parseInt(etJobNum.getText().toString());
                String text = "￥" + money;
                tvPayMoney.setText(text);
                tvPayMoney2.setText("应付：￥" + money);

            }
        });
    }

    private TextView tvUnitprice;

    /**
     * Binds the views and click listeners, attaches the count watcher, and shows how many seats
     * exist in the local store.
     */
    private void intView() {
        setTitle("增加工号");
        tvAddNum = (TextView) findViewById(R.id.tvAddNum);
        etJobNum = (EditText) findViewById(R.id.etJobNum);
        tvSubNum = (TextView) findViewById(R.id.tvSubNum);
        tvPayMoney = (TextView) findViewById(R.id.tvPayMoney);
        tvNote = (TextView) findViewById(R.id.tvNote);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        jobNumCount = (TextView) findViewById(R.id.jobNumCount);
        tvPayMoney2 = (TextView) findViewById(R.id.tvPayMoney2);
        tvYongHu = (TextView) findViewById(R.id.tvYongHu);
        tvAddNum.setOnClickListener(this);
        tvSubNum.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvYongHu.setOnClickListener(this);
        combo = (RecyclerView) findViewById(R.id.combo);
        jobNumListener();

        // The existing-seat count comes from the local database, not from the trade-info response.
        List teamstaffs = JobNumberUtil.getInstance().selectAll();
        jobNumCount.setText("现有工号：" + teamstaffs.size());
    }



    /**
     * 工号输入框的文本变化监听
     */
    private void jobNumListener() {
        // Every edit of the count field triggers a new total.
        etJobNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // calculateMoney may call setText, which fires this watcher again; the nested pass
                // sees a valid value and does not call setText, so the recursion stops after one
                // level.
                calculateMoney();
            }
        });
    }

    /**
     * 计算支付的钱
     */
    private void calculateMoney() {
        // Keeps the count in 1..1000. Example: empty becomes "1", "0" becomes "1", and "1500"
        // becomes "1000".
        if (TextUtils.isEmpty(etJobNum.getText().toString())) {
            etJobNum.setText("1");
        }
        int jobNum = Integer.parseInt(etJobNum.getText().toString());
        if (jobNum <= 0) {
            etJobNum.setText("1");
        }
        if (jobNum > 1000) {
            etJobNum.setText("1000");
        }
        // Reads the field again rather than jobNum, so the clamped value is priced. Example:
        // typing 1500 at 19.9 per seat shows ￥19900.0.
        float money = Integer.parseInt(etJobNum.getText().toString()) * prices;
        String text = "￥" + money;
        tvPayMoney.setText(text);
        tvPayMoney2.setText("应付：￥" + money);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddNum://增加工号
                addOrSub(false);
                break;
            case R.id.tvSubNum://减少工号
                addOrSub(true);
                break;
            case R.id.tvSubmit://提交
                // prices is 0 when no combo data has arrived yet.
                if (prices==0) {
                    ToastUtil.show("请选择套餐");
                    return;
                }
                showPayDialog(prices, payments);
                break;
            case R.id.tvCancel://取消
                finish();
                break;
            case R.id.tvYongHu:
                WebActivity.gotoActivity(getApplication(), null, "https://www.service-desk.example/android_yonghuxieyi.html");
                break;
        }
    }

    /**
     * Maps the dialog's codes wx, zfb and bao to the server keys wxpay, alipay and bcoinpay,
     * stores the key in PayType, and starts the trade. An unknown code starts nothing, but the
     * dialog is still dismissed.
     */
    private void showPayDialog(float price, List<String> lists) {
        PayDialog mdialog = new PayDialog(this,price,lists);
        mdialog.setOnClickPay(new PayDialog.onClickPay() {
            @Override
            public void PayOnClick(String payType) {
                LogUtil.i("333333333"+payType);
                switch (payType){
                    case "wx":
                        PayType = "wxpay";
                        getPayContent("wxpay");
                        break;
                    case "zfb":
                        PayType = "alipay";
                        getPayContent("alipay");
                        break;
                    case "bao":
                        PayType = "bcoinpay";
                        getPayContent("bcoinpay");
                        break;
                }
                mdialog.dismiss();
            }
        });
        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
            }
        });
        mdialog.show();
    }

    /**
     * Alternative chooser built from the server's payment keys in their given order, with a cancel
     * entry always last. Unknown keys get no entry, and a tap is matched back to a key by its
     * label text.
     */
    private void showListDialog(final float price, List<String> lists) {
        LogUtil.i("AgainPayComboActivity showListDialog进来了");
        String[] mData = {};
        for (int i = 0; i < lists.size(); i++) {
            switch (lists.get(i)) {
                case "bcoinpay":
                    mData = insert(mData, "宝币支付");
                    break;
                case "alipay":
                    mData = insert(mData, "支付宝支付");
                    break;
                case "wxpay":
                    mData = insert(mData, "微信支付");
                    break;
            }
        }

        String[] finalIt = insert(mData, "取消支付");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("支付");
        builder.setItems(finalIt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (finalIt[which]) {
                    case "宝币支付":
                        PayType = "bcoinpay";
                        getPayContent("bcoinpay");
                        break;
                    case "支付宝支付":
                        PayType = "alipay";
                        getPayContent("alipay");
                        break;
                    case "微信支付":
                        PayType = "wxpay";
                        getPayContent("wxpay");
                        break;
                    case "取消支付":
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Returns a new array one element longer with the string appended, e.g. ["a"] plus "b" gives
     * ["a","b"]. A null array counts as empty, and an empty string makes it return null.
     */
    private static String[] insert(String[] arr, String string) {
        if (arr == null)
            arr = new String[]{};
        if (string.isEmpty())
            return null;
        String[] tmp = new String[arr.length + 1];
        for (int i = 0; i < arr.length; i++) {
            tmp[i] = arr[i];
        }
        tmp[arr.length] = string;
        return tmp;
    }

    /**
     * Id of the trade created by getPayContent; the pay, confirm and execute requests all send it.
     */
    String trade_id = "";

    /**
     * Creates a trade for count × per-seat price with the chosen payment key. On success, coin
     * payment continues through the Pay handler, and the other methods fetch pay content for the
     * trade.
     */
    public void getPayContent(String pay) {
        String[] send_bind = {};
        float money = Integer.parseInt(etJobNum.getText().toString()) * prices;
        JSONObject json = new JSONObject();
        json.put("product", "staff");
        json.put("count", etJobNum.getText().toString());
        json.put("combo_id", combo_id);
        // Amount in integer cents; the (int) cast truncates. Example: 2 seats × 10.0 = 20.0 gives
        // 2000.
        json.put("amount", (int) (money * 100));
        json.put("payment", pay);
        json.put("numbers", send_bind);
        String content = json.toString();
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Api.getRandomString(64);
        // For this POST the signature input is URL, session id, timestamp, nonce and then the JSON
        // body.
        List<String> list = new ArrayList<>();
        list.add(Urls.trade);
        list.add(SPUtil.getString(KeyUtil.session_id));//会话ID
        list.add(timeStamp);
        list.add(nonce);
        list.add(content);
        String signature = Util.getSignatrue(list);
        EasyHttp.post(Urls.trade).upJson(content).headers("SessionId", SPUtil.getString(KeyUtil.session_id))
                .headers("Nonce", nonce)
                .headers("Timestamp", timeStamp)
                .headers("Signature", signature)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtil.show(e.getMessage().toString());
                    }

                    @Override
                    public void onSuccess(String t) {
                        LogUtil.i("getPayContent======" + t);
                        JSONObject response = JSONObject.parseObject(t);
                        String code = response.getString("code");
                        LogUtil.i("getPayContent===code===" + code);
                        // trade_id is kept in the field for this screen and also saved in shared
                        // storage under "trade_id".
                        if (code.equals("OperationSuccess")) {
                            trade_id = response.getString("trade_id");
                            SPUtil.putString("trade_id", response.getString("trade_id"));
                            LogUtil.i("trade_id===" + response.getString("trade_id"));
                            // Coin payment needs no pay content, so it goes straight to the Pay
                            // handler (400 → CoinPay).
                            if (PayType.equals("bcoinpay")) {
                                Message msg = new Message();
                                msg.what = 400;
                                Pay.sendMessage(msg);
                            } else {
                                // Asks the server for pay content for the trade: an Alipay order
                                // string, or JSON parsed into a WeChatPayEntity.
                                HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_TradePay(trade_id,
                                        SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                                    @Override
                                    public void onSuccess(String t) {
                                        JSONObject response = JSONObject.parseObject(t);
                                        String code = response.getString("code");
                                        String msg = response.getString("msg");
                                        String pay_content = response.getString("pay_content");
                                        switch (PayType) {
                                            case "alipay":
                                                aliPay(pay_content);
                                                break;
                                            case "wxpay":
                                                WeChatPayEntity weChatPayEntity = JSON.parseObject(pay_content, WeChatPayEntity.class);
                                                weChatPay(weChatPayEntity);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        ToastUtil.show(message);
                                    }
                                });
                            }
                        } else if (code.equals("SessionExpired")) {
                            Intent intent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApplication.getInstance().startActivity(intent);
                        } else {
                            Message msg = new Message();
                            msg.what = 300;
                            msg.obj = response.get("msg");
                            Pay.sendMessage(msg);
                        }
                    }
                });

    }

    /**
     * Main-thread receiver for payment steps. getPayContent posts 300 (show the message) and 400
     * (coin pay). The other cases read pay_content or msg from the message Bundle, and 101, 200
     * and 201 also close the loading dialog.
     */
    Handler Pay = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle b = msg.getData();
            switch (msg.what) {
                case 1:
                    LogUtil.i("Pay=====" + b.getString("pay_content"));
                    switch (PayType) {
                        case "alipay":
                            aliPay(b.getString("pay_content"));
                            break;
                        case "wxpay":
                            WeChatPayEntity weChatPayEntity = JSON.parseObject(b.getString("pay_content"), WeChatPayEntity.class);
                            weChatPay(weChatPayEntity);
                            break;
                        case "bcoinpay":
                            break;
                    }
                    break;
                case 2:
                    ToastUtil.show(msg.obj);
                    break;
                case 300:
                    ToastUtil.show(msg.obj);
                    break;
                case 400:
                    CoinPay("bcoinpay");
                    break;
                case 101:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.show(b.getString("msg"));
                    break;
                case 200:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.show("增加工号成功！");
                    sendBroadcast(new Intent(AccountFragment.ACTION));
                    finish();
                    LogUtil.i("Pay=====" + b.getString("msg"));
                    break;
                case 201:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.show(b.getString("msg"));
                    LogUtil.i("Pay=====" + b.getString("msg"));
                    break;
            }
            return false;
        }
    });

    /**
     * Loading dialog shared by CoinPay and confirmPayResult; each of them replaces it, and
     * getTradeDetails and the Pay handler dismiss it.
     */
    LoadingDailog dialog;

    /**
     * Shows a loading dialog, then executes the trade only if the coin balance is not below
     * prices; otherwise it only shows a toast.
     */
    private void CoinPay(String bcoinpay) {
        dialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true).create();
        dialog.show();
        // The balance is read from the local store for the logged-in staff id and parsed from a
        // string to an int.
        int coin = Integer.parseInt(JobNumberUtil.getInstance().selectByStaffid(SPUtil.getString(KeyUtil.staff_id)).getCoin());

        List<String> retain = new ArrayList<>();
        retain.addAll(payments);
        retain.remove(retain.size() - 1);

        if (coin < prices) {
            ToastUtil.show("宝币余额不足");
        } else {
            getTradeDetails();
        }
    }

    /**
     * Asks the server to execute trade_id. On a successful HTTP reply it closes the dialog,
     * reports success, broadcasts AccountFragment.ACTION and finishes; on failure it closes the
     * dialog and shows the message.
     */
    private void getTradeDetails() {
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_TradeExecute(trade_id,
                SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String t) {
                JSONObject response = JSONObject.parseObject(t);
                String code = response.getString("code");
                String msg = response.getString("msg");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.show("增加工号成功！");
                sendBroadcast(new Intent(AccountFragment.ACTION));
                finish();
            }

            @Override
            public void onFailed(String message) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Builds a PayReq from the server's entity, with app id, partner, prepay id, package, nonce,
     * timestamp and sign, and sends it to WeChat. A null entity only shows a toast.
     */
    private void weChatPay(WeChatPayEntity weChatPayEntity) {
        if (weChatPayEntity == null) {
            ToastUtil.show("微信支付参数有误");
            return;
        }
        LogUtil.i("weChatPay=====entity====" + weChatPayEntity.toString());
        // The API is created and registered with the app id from the server's response, so it
        // matches the app id in the request.
        iwxapi = WXAPIFactory.createWXAPI(this, weChatPayEntity.getAppid(), true);
        iwxapi.registerApp(weChatPayEntity.getAppid());
        PayReq payReq = new PayReq();
        payReq.appId = weChatPayEntity.getAppid();//微信分配的公众账号
        payReq.partnerId = weChatPayEntity.getPartnerid();//微信分配的商户号
        payReq.prepayId = weChatPayEntity.getPrepayid();//预支付交易会话ID
        payReq.packageValue = weChatPayEntity.getPackageX();//扩展字段
        payReq.nonceStr = weChatPayEntity.getNoncestr();//随机字符串
        payReq.timeStamp = String.valueOf(weChatPayEntity.getTimestamp());//时间戳
        payReq.sign = weChatPayEntity.getSign();//签名
        LogUtil.i("weChatPay=====appId====" + payReq.appId + "\npartnerId====" + payReq.partnerId + "\nprepayId====" + payReq.prepayId + "\npackageValue====" + payReq.packageValue + "\nnonceStr====" + payReq.nonceStr + "\ntimeStamp====" + payReq.timeStamp + "\nsign====" + payReq.sign);
        iwxapi.sendReq(payReq);
        // The activity finishes right after sending, so this screen does not wait for WeChat's
        // result.
        finish();
    }

    /**
     * Receives the Alipay result on the main thread; both the 9000 and non-9000 branches call
     * confirmPayResult, so the server is asked in either case.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_SDK_PAY_FLAG:
                    AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = aliPayResult.getResult();// 同步返回需要验证的信息
                    LogUtil.i("支付宝 支付结果: " + resultInfo);
                    //判断resultStatus 为9000则代表支付成功
                    String resultStatus = aliPayResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        confirmPayResult();
                    } else {
                        confirmPayResult();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * payV2 blocks until the user leaves the Alipay screen, so it runs on a new thread, and its
     * result map is posted to mHandler under ALIPAY_SDK_PAY_FLAG.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(IncreaseJobNumActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = ALIPAY_SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shows a loading dialog and fetches trade_id. On success it goes on to execute the trade
     * through getTradeDetails; on failure it shows the message.
     */
    private void confirmPayResult() {
        LogUtil.i("trade_id===" + trade_id);
        dialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true).create();
        dialog.show();
        HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetTrade(trade_id, SPUtil.getString(KeyUtil.session_id)),
                new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String t) {
                        JSONObject response = JSONObject.parseObject(t);
                        String code = response.getString("code");
                        String msg = response.getString("msg");
                        getTradeDetails();
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastUtil.show(message);
                    }
                });
    }


    /**
     * 跳转到增加工号页面，仅创建者、管理员和小组管理员可进入
     */
    public static void gotoActivity(Activity context) {
        // Opens the screen only for the "god" or "admin" authority, or when the stored staff id is
        // a team leader; everyone else gets a toast.
        String jobNum = SPUtil.getString(KeyUtil.jobNum);
        boolean teamLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id));
        if (SPUtil.getString(KeyUtil.authority).equals("god") ||
                SPUtil.getString(KeyUtil.authority).equals("admin")||teamLeader) {
            Intent intent = new Intent(context, IncreaseJobNumActivity.class);
            context.startActivity(intent);
        } else {
            ToastUtil.show("仅创建者1001、超级管理员、各小组管理员可操作！");
        }
    }

    /**
     * 控制工号数量的点击事件
     *
     * @param isSub 是否减号，true为减号，false为加号
     */
    private void addOrSub(boolean isSub) {
        // Plus/minus steps the count within 1..1000, and an empty field becomes "1" either way.
        // Example: 1 minus gives 0, which is not above 1, so "1"; 1000 plus gives 1001, which is
        // set and then replaced by "1000". Each setText also reruns calculateMoney through the
        // watcher.
        String str_number = etJobNum.getText().toString();
        if (TextUtils.isEmpty(str_number) && isSub) {
            etJobNum.setText("1");
            return;
        } else if (TextUtils.isEmpty(str_number) && !isSub) {
            etJobNum.setText("1");
            return;
        }
        int jobNum = Integer.parseInt(str_number);
        if (isSub) {
            etJobNum.setText(jobNum - 1 > 1 ? String.valueOf(jobNum - 1) : "1");
        } else if (!isSub) {
            etJobNum.setText(jobNum + 1 > 1 ? String.valueOf(jobNum + 1) : "1");
            if (jobNum + 1 > 1000) {
                etJobNum.setText("1000");
            }
        }

    }
}
