/*
 * Runs a self-service renewal screen where the user picks how many customer-service job numbers to
 * keep, sees the amount due after optional coin credit, and pays. The JSON passed in becomes a
 * MorelifeCheck that supplies the current count, unit price and coin balance. Every edit to the
 * count field reruns the price calculation, which clamps the count to between 1 and the current
 * count. Submitting stores the business type, count and full price in SPUtil. It then renews
 * directly when the amount due is zero, or asks the server for a WeChat or Alipay order. An Alipay
 * payment runs on a worker thread and posts its result back through a Handler; the order is then
 * checked with the server by its id before the renewal call is made.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.fragment.AccountFragment;
import com.solbeto.kefubao.model.AliPayEntity;
import com.solbeto.kefubao.utils.AliPayResult;
import com.solbeto.kefubao.model.MorelifeCheck;
import com.solbeto.kefubao.model.PayVer;
import com.solbeto.kefubao.model.WeChatPayEntity;
import com.solbeto.kefubao.utils.ApiUtil;
import com.solbeto.kefubao.utils.HintUtil;
import com.solbeto.kefubao.utils.HttpUtil;
import com.solbeto.kefubao.utils.IncreaseJobNumUtil;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.MathUtil;
import com.solbeto.kefubao.utils.RenewalsUtil;
import com.solbeto.kefubao.utils.RequestParams;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Acts as its own click and checked-change listener; onClick and onCheckedChanged pick the action
 * by switching on the view id.
 */
public class AgainPayPayActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private TextView tvAddNum;
    private EditText etJobNum;
    private TextView tvSubNum;
    private TextView tvPayMoney;
    private RadioButton rbWeChatPay;
    private RadioButton rbAliPay;
    private CheckBox chkBaoCoinPay;
    private TextView tvNote;
    private TextView tvCancel;
    private TextView tvSubmit;
    private TextView tvUnitprice;
    private TextView tvJobNum;
    private TextView tvBaoCoinNum;
    /**
     * Parsed once in getBundle from the launching intent and never reassigned in this class; every
     * price calculation and goPay read the count, unit price and coin balance from it.
     */
    private MorelifeCheck morelifeCheck;
    /**
     * Created only when a WeChat order arrives, using the app id returned with that order.
     */
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.again_pay_pay_activity);
        // getBundle must run before intView, because intView fills its labels from morelifeCheck
        // and its final setText fires the text watcher that prices the order.
        getBundle();
        intView();
    }

    /**
     * 进入当前Activity
     * @param activity
     */
    public static void gotoActivity(Activity activity,String json){
        // The JSON is carried under the key json, which getBundle reads back; it must parse into a
        // MorelifeCheck.
        Intent intent=new Intent(activity,AgainPayPayActivity.class);
        intent.putExtra("json",json);
        activity.startActivity(intent);
    }

    /**
     * 获取参数
     */
    private void getBundle() {
        // getExtras() returns null when the intent carries no extras, so starting this activity
        // other than through gotoActivity would throw here.
        String json = getIntent().getExtras().getString("json");
        morelifeCheck = (MorelifeCheck) JsonUtil.getBean(json, MorelifeCheck.class);
        // Saves the pay token and challenge in SPUtil under their KeyUtil keys; nothing else in
        // this class reads them back.
        SPUtil.putString(KeyUtil.payToken,morelifeCheck.getPay_token());
        SPUtil.putString(KeyUtil.chanllengePayToken,morelifeCheck.getChanllenge());
    }

    private void intView() {
        setTitle("自助续费");
        tvAddNum = (TextView) findViewById(R.id.tvAddNum);
        etJobNum = (EditText) findViewById(R.id.etJobNum);
        tvSubNum = (TextView) findViewById(R.id.tvSubNum);
        tvPayMoney = (TextView) findViewById(R.id.tvPayMoney);
        rbWeChatPay = (RadioButton) findViewById(R.id.rbWeChatPay);
        rbAliPay = (RadioButton) findViewById(R.id.rbAliPay);
        chkBaoCoinPay = (CheckBox) findViewById(R.id.chkBaoCoinPay);
        tvNote = (TextView) findViewById(R.id.tvNote);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvUnitprice = (TextView) findViewById(R.id.tvUnitprice);
        tvJobNum = (TextView) findViewById(R.id.tvJobNum);
        tvBaoCoinNum = (TextView) findViewById(R.id.tvBaoCoinNum);

        tvAddNum.setOnClickListener(this);
        tvSubNum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvUnitprice.setOnClickListener(this);
        tvJobNum.setOnClickListener(this);
        // The watcher is attached before the initial setText at the end of this method, so setting
        // the starting count also computes the first price.
        jobNumListener();
        rbWeChatPay.setOnCheckedChangeListener(this);
        rbAliPay.setOnCheckedChangeListener(this);
        chkBaoCoinPay.setOnCheckedChangeListener(this);

        // The heading and the body of the note get different colours; Html.fromHtml turns the font
        // tags into coloured spans.
        String htmlCode="<font color=\"#FF6600\">说明：</font><font color=\"#A6A6A6\">不保留的客服工号将被删除，无法登录。（例：假设您的账号下共有4个工号，若您续费时只保留2个工号，那1001和1002这两个工号可正常使用，1003和1004将被删除掉）</font>";
        tvNote.setText(Html.fromHtml(htmlCode));
        tvUnitprice.setText("优惠期"+ MathUtil.getStringFormDouble(MathUtil.getDouble(morelifeCheck.getUnitprice()))+"元/工号/年(原价98元)");
        tvJobNum.setText("个工号(当前有"+morelifeCheck.getCount()+"个工号)");
        tvBaoCoinNum.setText("宝币："+MathUtil.getStringFormDouble(MathUtil.getDouble(morelifeCheck.getCoins()))+"个");
        // Starts the field at the current job number count, which is also the upper limit that
        // calculateMoney enforces.
        etJobNum.setText(""+morelifeCheck.getCount());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvSubNum://减少客服工号
                addOrSub(true);
                break;
            case R.id.tvAddNum://增加客服工号
                addOrSub(false);
                break;
            case R.id.tvCancel://取消
                finish();
                break;
            case R.id.tvSubmit://提交
                goPay();
                break;
            default:
                break;
        }
    }

    /**
     * 客服工号的文本框加的监听事件
     */
    private void jobNumListener() {
        etJobNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateMoney();
            }
        });
    }

    /**
     * 加或减客服工号
     * @param isSub
     */
    private void addOrSub(boolean isSub) {
        // An empty field becomes 1 whichever button was pressed. Otherwise the number moves by one
        // and the text watcher clamps the result: subtracting from 1 gives 0, which calculateMoney
        // raises back to 1, and adding past the current count is pulled back to that count.
        String s = etJobNum.getText().toString();
        if (TextUtils.isEmpty(s) && isSub){
            etJobNum.setText("1");
        }else if (TextUtils.isEmpty(s) && !isSub){
            etJobNum.setText("1");
        }else {
            int num = Integer.parseInt(s);
            if (isSub){
                etJobNum.setText(""+(num-1));
            }else if (!isSub){
                etJobNum.setText(""+(num+1));
            }
        }
    }

    /**
     * 计算钱
     */
    private void calculateMoney() {
        if (morelifeCheck!=null){
            String s = etJobNum.getText().toString();
            // Each setText in this method fires afterTextChanged again, so calculateMoney runs
            // once more, nested, on the corrected text. That nested run finds a valid value and
            // changes nothing, which ends the recursion.
            if (TextUtils.isEmpty(s)){
                etJobNum.setText("1");
            }
            int jobNum = Integer.parseInt(etJobNum.getText().toString());
            // jobNum still holds the value parsed before this correction, so the upper-limit check
            // below tests the raw input. For a positive count, the two checks cannot both fire.
            if (jobNum<=0){//小于等于0的情况
                etJobNum.setText("1");
            }
            if (jobNum>morelifeCheck.getCount()){//大于无量账号中的工号量
                etJobNum.setText(String.valueOf(morelifeCheck.getCount()));
            }
            // Parses again after any correction so the price uses the clamped count.
            jobNum = Integer.parseInt(etJobNum.getText().toString());
            //获取用户所有输入的工号总价
            int jobNumTotalPrice = jobNum * morelifeCheck.getUnitprice();
            //获取当前宝币数量
            int baoCoinNum = morelifeCheck.getCoins();
            // Example with a unit price of 68, 100 coins and 2 job numbers: the total is 136. With
            // coins checked, 100 is not above 136, so the coin label shows 0 and 36 is due.
            // Unchecked, the label shows 100 and 136 is due. When coins exactly equal the total,
            // the else branch still gives 0 due and 0 coins left.
            if (chkBaoCoinPay.isChecked()){//使用宝币钩了
                if (baoCoinNum>jobNumTotalPrice){//宝币数量大于客服工号的总价
                    tvBaoCoinNum.setText("宝币："+MathUtil.getStringFormDouble(MathUtil.getDouble(baoCoinNum - jobNumTotalPrice)));
                    tvPayMoney.setText("0");
                }else{
                    tvBaoCoinNum.setText("宝币：0");
                    tvPayMoney.setText(MathUtil.getStringFormDouble(MathUtil.getDouble(jobNumTotalPrice - baoCoinNum)));
                }
            }else{
                tvBaoCoinNum.setText("宝币：" + MathUtil.getStringFormDouble(MathUtil.getDouble(baoCoinNum)));
                tvPayMoney.setText(MathUtil.getStringFormDouble(MathUtil.getDouble(jobNumTotalPrice)));
            }
        }
    }

    /**
     * 获取输入的客服号工号数
     * @return
     */
    private int getJobNum(){
        // Returns 0 for an empty field instead of throwing; non-numeric text still makes parseInt
        // throw NumberFormatException.
        String s = etJobNum.getText().toString();
        if (TextUtils.isEmpty(s)){
            return 0;
        }else {
            return Integer.parseInt(s);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()){
            // Repeats the pricing branch of calculateMoney, without clamping, for the count
            // currently in the field. An empty field shows 0 due and leaves the coin label
            // unchanged.
            case R.id.chkBaoCoinPay://宝币复选
                String s = etJobNum.getText().toString();
                if (TextUtils.isEmpty(s)){
                    tvPayMoney.setText("0");
                }else{
                    //获取用户所有输入的工号总价
                    int jobNumTotalPrice = Integer.parseInt(s) * morelifeCheck.getUnitprice();
                    //获取当前宝币数量
                    int baoCoinNum = morelifeCheck.getCoins();
                    if (chkBaoCoinPay.isChecked()){//使用宝币钩了
                        if (baoCoinNum>jobNumTotalPrice){//宝币数量大于客服工号的总价
                            tvBaoCoinNum.setText("宝币："+MathUtil.getStringFormDouble(MathUtil.getDouble(baoCoinNum - jobNumTotalPrice)));
                            tvPayMoney.setText("0");
                        }else{
                            tvBaoCoinNum.setText("宝币：0");
                            tvPayMoney.setText(MathUtil.getStringFormDouble(MathUtil.getDouble(jobNumTotalPrice - baoCoinNum)));
                        }
                    }else{
                        tvBaoCoinNum.setText("宝币：" + MathUtil.getStringFormDouble(MathUtil.getDouble(baoCoinNum)));
                        tvPayMoney.setText(MathUtil.getStringFormDouble(MathUtil.getDouble(jobNumTotalPrice)));
                    }

                }
                break;
            case R.id.rbWeChatPay:
                // Checking one payment button clears the other, so goPay sees at most one chosen.
                // The callback that clearing fires arrives with isChecked false and does nothing.
                if (isChecked) {
                    rbAliPay.setChecked(false);
                }
                break;
            case R.id.rbAliPay:
                if (isChecked) {
                    rbWeChatPay.setChecked(false);
                }
                break;
        }
    }

    /**
     * 支付
     */
    private void goPay() {
        String s = etJobNum.getText().toString();
        String payMoney = tvPayMoney.getText().toString();
        // parseInt throws on an empty field; the text watcher normally refills an emptied field
        // with 1 before submit.
        int payCount = Integer.parseInt(s);//付款的工号数
        // The amount due is read back from the label that calculateMoney or onCheckedChanged last
        // wrote, so any coin credit has already been subtracted.
        float payPrice = Float.parseFloat(payMoney);//付款总金额

        SPUtil.putString(KeyUtil.payService, "xufei");//付款业务续费
        SPUtil.putInt(KeyUtil.payCount, payCount);//工号数
        //总共需要支付多少钱（工号数*单个工号优惠期价格）
        int jobNum = Integer.parseInt(s);
        //获取用户所有输入的工号总价
        int jobNumTotalPrice = jobNum * morelifeCheck.getUnitprice();
        LogUtil.i("保存金额总价："+jobNumTotalPrice);
        // The stored price is the full total before coin credit. These values are saved even when
        // the zero check below then rejects the order.
        SPUtil.putString(KeyUtil.payPrice, String.valueOf(jobNumTotalPrice));

        if (s.equals("0")) {//工号数为0，不付款
            ToastUtil.show("保留工号数不能为零");
        }else if (payPrice==0.0f){//宝币直接付款
            directRequest();
        }else if (rbWeChatPay.isChecked()) {//微信支付
            weChatPayRequest(payPrice);
        } else if (rbAliPay.isChecked()) {//支付宝支付
            aliPayRequest(payPrice);
        }
    }

    /**
     * 微信支付
     *
     * @param money
     */
    private void weChatPayRequest(final float money) {
        RequestParams params = new RequestParams();
        // The amount is multiplied by 100 before sending; for example, 36 becomes 3600.0.
        params.put("money", money * 100);
        HttpUtil.getInstance().post(this, ApiUtil.weChatPay, params, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String result) {
                WeChatPayEntity weChatPayEntity = (WeChatPayEntity) JsonUtil.getBean(result, WeChatPayEntity.class);
                // Keeps the server order id in ouuid; weChatPay also saves the same id to SPUtil.
                ouuid = weChatPayEntity.getOuuid();
                weChatPay(weChatPayEntity);
            }

            @Override
            public void onFailed(com.solbeto.kefubao.model.Error error) {
                HintUtil.show(activity, error);
            }
        });
    }

    /**
     * 请求服务器调用微信接口，唤起付款页面
     *
     * @param weChatPayEntity
     */
    private void weChatPay(WeChatPayEntity weChatPayEntity) {
        if (weChatPayEntity == null) {
            ToastUtil.show("微信支付参数有误");
        } else {
            // The API object is created and registered with the app id that the server returned
            // for this order.
            iwxapi = WXAPIFactory.createWXAPI(this, weChatPayEntity.getAppid(), true); // 初始化微信api
            iwxapi.registerApp(weChatPayEntity.getAppid()); // 注册appid
            PayReq payReq = new PayReq();
            payReq.appId = weChatPayEntity.getAppid();
            payReq.partnerId = weChatPayEntity.getPartnerid();
            payReq.prepayId = weChatPayEntity.getPrepayid();
            payReq.packageValue = weChatPayEntity.getPackageX();
            payReq.nonceStr = weChatPayEntity.getNoncestr();
            payReq.timeStamp = String.valueOf(weChatPayEntity.getTimestamp());
            payReq.sign = weChatPayEntity.getSign().toLowerCase();
            iwxapi.sendReq(payReq);
            // Saves the order id to SPUtil and finishes the activity right after sending the
            // request, so this class handles no WeChat payment result.
            SPUtil.putString(KeyUtil.weChatPayOuuid, weChatPayEntity.getOuuid());
            finish();
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPayRequest(final float money) {
        RequestParams params = new RequestParams();
        // As with WeChat, the float amount is sent multiplied by 100.
        params.put("money", money * 100);
        HttpUtil.getInstance().post(this, ApiUtil.alipay, params, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String result) {
                AliPayEntity aliPayEntity = (AliPayEntity) JsonUtil.getBean(result, AliPayEntity.class);
                final String orderInfo = aliPayEntity.getOrder_info();
                // ouuid must be set before aliPay starts, because confirmPayResult builds its
                // query path from it once the Alipay flow returns.
                ouuid = aliPayEntity.getOuuid();
                aliPay(orderInfo);
            }

            @Override
            public void onFailed(com.solbeto.kefubao.model.Error error) {
                HintUtil.show(activity, error);
            }
        });
    }

    /**
     * Holds the server order id from the latest WeChat or Alipay order request; confirmPayResult
     * appends it to the Alipay endpoint to query that order's state.
     */
    private String ouuid;
    /**
     * Message code that routes the Alipay result from the worker thread to mHandler.
     */
    private static final int ALIPAY_SDK_PAY_FLAG = 100;

    /**
     * 唤起支付宝支付
     *
     * @param orderInfo
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on its own thread and hands
                // the result map to mHandler instead of touching views here.
                PayTask alipay = new PayTask(AgainPayPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = ALIPAY_SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created while the activity is constructed, so it binds to the main looper; handleMessage
     * therefore runs on the UI thread and can show toasts and finish the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_SDK_PAY_FLAG:
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResult();
                    LogUtil.i("支付宝 支付结果: " + resultStatus);
                    // 判断resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        confirmPayResult();
                    } else {
                        // Both branches call confirmPayResult. The client-side status is only
                        // logged, and the state the server reports for the order decides what
                        // happens next.
                        confirmPayResult();
                    }
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     * 扣费
     */
    private void request() {
        // Reads back the values goPay saved and renews only when the stored business type is
        // renewal; it runs once the server reports the Alipay order as paid. The stored price is
        // the full total, parsed back from its string form.
        String payService = SPUtil.getString(KeyUtil.payService);
        int payCount = SPUtil.getInt(KeyUtil.payCount);//付款工号数
        float payPrice = Float.parseFloat(SPUtil.getString(KeyUtil.payPrice));//付款总金额
        if (payService.equals("xufei")) {//支付类型是续费
            RenewalsUtil.getInstance().renewals(activity, payCount, payPrice, new RenewalsUtil.CallBack() {
                @Override
                public void onSuccess() {
                    ToastUtil.show("续费成功！");
                    // On success a broadcast with AccountFragment.ACTION announces the change; the
                    // activity finishes on either outcome.
                    sendBroadcast(new Intent(AccountFragment.ACTION));
                    finish();
                }

                @Override
                public void onFailed() {
                    ToastUtil.show("续费失败！");
                    finish();
                }
            });
        }
    }

    /**
     * 支付宝支付
     * 确认支付结果
     */
    private void confirmPayResult() {
        // Looks the order up by appending ouuid to the Alipay endpoint path.
        String api = ApiUtil.alipay + "/" + ouuid;
        HttpUtil.getInstance().get(this, api, null, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String result) {
                PayVer payVer = (PayVer) JsonUtil.getBean(result, PayVer.class);
                // Only the payed state leads to the renewal. prepay and closed show a message and
                // finish the screen, and any other state leaves the screen open with no message.
                switch (payVer.getState()) {
                    case "prepay":
                        ToastUtil.show("订单未支付");
                        finish();
                        break;
                    case "payed":
                        ToastUtil.show("支付成功");
                        request();
                        break;
                    case "closed":
                        ToastUtil.show("订单关闭");
                        finish();
                        break;
                }
            }

            @Override
            public void onFailed(com.solbeto.kefubao.model.Error error) {
                HintUtil.show(activity, error);
            }
        });
    }

    /**
     * 立即处理的请求
     */
    private void directRequest() {
        // Unlike request, this also handles the add-job-number business type. goPay always stores
        // the renewal type just before calling it, so from this screen the renewal branch is the
        // one that runs.
        String payService = SPUtil.getString(KeyUtil.payService);
        int payCount = SPUtil.getInt(KeyUtil.payCount);//付款工号数
        float payPrice = Float.parseFloat(SPUtil.getString(KeyUtil.payPrice));//付款总金额
        LogUtil.i("读取金额总价："+payPrice);
        if (payService.equals("xufei")) {//支付类型是续费
            RenewalsUtil.getInstance().renewals(activity, payCount, payPrice, new RenewalsUtil.CallBack() {
                @Override
                public void onSuccess() {
                    ToastUtil.show("续费成功！");
                    sendBroadcast(new Intent(AccountFragment.ACTION));
                    finish();
                }

                @Override
                public void onFailed() {
                    ToastUtil.show("续费失败！");
                    finish();
                }
            });
        } else if (payService.equals("zengjiagonghao")) {//支付类型是增加工号
            // Passes the same stored count and full price to the add-job-number call; both of its
            // outcomes finish the activity.
            IncreaseJobNumUtil.getInstance().request(activity, payCount, payPrice, new IncreaseJobNumUtil.CallBack() {
                @Override
                public void onSuccess() {
                    ToastUtil.show("增加工号成功！");
                    sendBroadcast(new Intent(AccountFragment.ACTION));
                    finish();
                }

                @Override
                public void onFailed() {
                    ToastUtil.show("增加工号失败！");
                    finish();
                }
            });
        }
    }
}
