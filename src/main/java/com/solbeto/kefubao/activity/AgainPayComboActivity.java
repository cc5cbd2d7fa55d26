/*
 * Runs the self-service renewal screen for a set of job numbers. It reads the job numbers, price
 * combos and allowed payment methods from intent extras, shows the combos in a grid with the first
 * one selected, and computes the total as job count times the unit price. On submit it lets the
 * user pick a method, then posts a signed trade request. Coin pay executes the trade at once,
 * while Alipay and WeChat first fetch pay content and hand it to their SDKs. The fields PayType,
 * trade_id, combo_id and prices are set by earlier steps and read by later callbacks, so the order
 * of calls matters.
 */
package com.solbeto.kefubao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.tu.loadingdialog.LoadingDailog;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.adapter.ComboAdpter;
import com.solbeto.kefubao.bean.PayJobNumber;
import com.solbeto.kefubao.bean.Price;
import com.solbeto.kefubao.model.WeChatPayEntity;
import com.solbeto.kefubao.fragment.AccountFragment;
import com.solbeto.kefubao.greendao.JobNumberUtil;
import com.solbeto.kefubao.utils.ActivityManagerUtil;
import com.solbeto.kefubao.utils.AliPayResult;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ConstomDialog;
import com.solbeto.kefubao.view.PayDialog;
import com.solbeto.kefubao.view.SpaceFiveItemDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks for the query, submit and agreement views, so onClick switches on view
 * IDs.
 */
public class AgainPayComboActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvNote,tvNote2;//总计，应付
    private RecyclerView combo;//套餐
    private TextView sync;
    private TextView tvYongHu;
    /**
     * Holds "alipay", "wxpay" or "bcoinpay". It is set just before getPayContent runs, and the
     * asynchronous response callbacks read it to decide which SDK or flow to use.
     */
    String PayType;
    /**
     * Created on each WeChat payment from the app ID in the server payload.
     */
    private IWXAPI iwxapi;
    private TextView tvSubmit,ChosejobNum;
    private ComboAdpter comboadpter;
    /**
     * session_id comes from the intent and is sent both as a request header and inside the signed
     * list. combo_id follows the currently selected Price.
     */
    private String session_id,combo_id;//套餐ID
    /**
     * The initial empty lists are replaced by the parsed lists in getBundle.
     */
    private List<PayJobNumber>jobNumbers=new ArrayList<>();
    private List<Price>pricesList=new ArrayList<>();
    private List<String>payList=new ArrayList<>();
    /**
     * The total in yuan as a float. getPayContent converts it back to cents.
     */
    private float prices;//选中套餐的总金额
    private int getPriceItme;
    /**
     * The what code that marks Alipay results posted from the payment thread to mHandler.
     */
    private final int ALIPAY_SDK_PAY_FLAG = 100;
    /**
     * The loading dialog created in confirmPayResult. The TradeExecute callbacks and the Pay
     * handler check it for null and showing before dismissing it.
     */
    LoadingDailog dialog;
    /**
     * Stays empty until a trade is created. The sync button uses the empty value to refuse a
     * status query.
     */
    String trade_id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal_layout);
        // getBundle must run before intView, because intView reads jobNumbers and
        // pricesList.get(0).
        getBundle();
        intView();
    }

    /**
     * Expects extras with the keys "Json", "price" and "pay" holding JSON text: an array of job
     * numbers, an array of price combos and an array of payment names. getExtras() must not be
     * null here.
     */
    private void getBundle() {
        String Json=getIntent().getExtras().getString("Json");
        String price=getIntent().getExtras().getString("price");
        String pay=getIntent().getExtras().getString("pay");
        session_id=getIntent().getExtras().getString("session_id");

        jobNumbers= JSONObject.parseArray(Json,PayJobNumber.class);
        pricesList = JSONObject.parseArray(price, Price.class);
       // The pay array is parsed into a generic JSON value and cast to List<String>, so its
       // elements are used as payment name strings.
       payList=(List<String>)JSONObject.parse(pay);
        // Marks only index 0 as checked, so the adapter's highlighted combo matches the combo_id
        // that intView takes from index 0.
        for (int i=0;i<pricesList.size();i++){
            LogUtil.i("AgainPayComboActivity====="+pricesList.get(i));
            if (i==0){
                pricesList.get(i).setCheck(true);
            }else {
                pricesList.get(i).setCheck(false);
            }

        }

        for (int i=0;i<jobNumbers.size();i++){
            LogUtil.i("AgainPayComboActivity111111111====="+jobNumbers.get(i).toString());
        }

    }

    /**
     * The extra keys written here must match the keys getBundle reads. All four values are passed
     * as strings, three of them as JSON text.
     */
    public static void gotoActivity(Activity mActivity, String Json, String price, String pay,String session_id) {
        Intent intent = new Intent(mActivity, AgainPayComboActivity.class);
        intent.putExtra("Json", Json);
        intent.putExtra("price", price);
        intent.putExtra("pay", pay);
        intent.putExtra("session_id", session_id);
        mActivity.startActivity(intent);
    }

    private void intView() {
        setTitle("自助续费");
        tvNote = findViewById(R.id.tvNote);
        combo = findViewById(R.id.combo);
        sync = findViewById(R.id.sync);
        tvNote2=findViewById(R.id.tvNote2);
        tvYongHu = findViewById(R.id.tvYongHu);
        sync.setOnClickListener(this);
        tvSubmit=findViewById(R.id.tvSubmit);
        ChosejobNum=findViewById(R.id.ChosejobNum);
        // Builds the count label. For 3 job numbers the text is "已选择工号总数:3个", ':' sits at index 7,
        // and the span runs from 8 to 9, covering just the digit and leaving out the trailing "个".
        String output="已选择工号总数:"+jobNumbers.size()+"个";
        SpannableStringBuilder style = new SpannableStringBuilder(output);
        int start = output.indexOf(":");
        // A ClickableSpan with an empty onClick is used only to color the count red without an
        // underline. LinkMovementMethod is set below so clickable spans take effect.
        style.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF0000"));
                ds.setUnderlineText(false); //去除下划线

            }
            public void onClick(View v) {
            }
        }, start+1, output.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is in dip because the second argument is true.
        style.setSpan(new AbsoluteSizeSpan(17,true), start+1,output.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ChosejobNum.setText(style);
        ChosejobNum.setMovementMethod(LinkMovementMethod.getInstance());
        tvSubmit.setOnClickListener(this);
        tvYongHu.setOnClickListener(this);
        for (Price price : pricesList) {
            int month =Integer.parseInt(price.getMonths());//月
            int prices = Integer.parseInt(price.getPrice())/100;//价格

            if (month>12){
                int years=month/12;
            }

        }

        comboadpter =new ComboAdpter(this,pricesList);
        // Lays the combos out in four columns with 10dp spacing between items.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        int spaces2 = Util.dp2px(this, 10);
        combo.addItemDecoration(new SpaceFiveItemDecoration(spaces2));
        combo.setLayoutManager(manager);
        combo.setAdapter(comboadpter);
        // Defaults to the first combo, matching the checked flag set in getBundle. An empty price
        // list would fail here.
        Price price=pricesList.get(0);
        combo_id=price.getId();
        // The price string is in cents, so "9900" becomes 99.0 yuan.
        float Coinprice = Float.parseFloat(price.getPrice())/100;

        // With 3 job numbers at 99.0 the total is 297.0, shown as "总计支付金额：￥297.0" using the
        // float's default formatting.
        prices=jobNumbers.size()*Coinprice;
        String Prices = "总计支付金额：￥" + jobNumbers.size() * Coinprice;
        SpannableStringBuilder style2 = new SpannableStringBuilder();
        style2.append(Prices);
        // The colored, 18dip span runs from the "￥" sign to the end of the label, so only the
        // amount is styled.
        int start2 = Prices.indexOf("￥");
        LogUtil.i("start======="+start2);
        style2.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.pay_bg));
                ds.setUnderlineText(false); //去除下划线

            }
            public void onClick(View v) {
            }
        }, start2, Prices.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style2.setSpan(new AbsoluteSizeSpan(18,true), start2, Prices.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNote.setText(style2);
        tvNote.setMovementMethod(LinkMovementMethod.getInstance());
        tvNote2.setText("应付：￥" + jobNumbers.size() * Coinprice);
        
        // When a different combo is picked, the adapter passes the Price and a unit price.
        // combo_id and prices are recomputed so that submit and the trade body use the new choice,
        // and both labels are redrawn, the first with the shorter "总计：" prefix.
        comboadpter.setOnClickManageo(new ComboAdpter.onClickManage() {

            @Override
            public void myManageonClick(Price price,float Coinprice) {
                combo_id=price.getId();
                prices=jobNumbers.size()*Coinprice;
                String Prices = "总计：￥" + jobNumbers.size() * Coinprice;
                SpannableStringBuilder style = new SpannableStringBuilder();
                style.append(Prices);
                int start = Prices.indexOf("￥");
                LogUtil.i("start======="+start);
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.pay_bg));
                        ds.setUnderlineText(false); //去除下划线

                    }
                    public void onClick(View v) {
                    }
                }, start, Prices.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(18,true), start, Prices.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvNote.setText(style);
                tvNote.setMovementMethod(LinkMovementMethod.getInstance());
                tvNote2.setText("应付：￥" + jobNumbers.size() * Coinprice);
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sync://查询支付结果
                // trade_id is only filled after a successful trade request, so a status query
                // before paying is refused with a toast.
                if (trade_id.equals("")){
                    ToastUtil.show("请在支付完成后再点击查询");
                }else {
                    confirmPayResult();
                }
                break;
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSubmit:
                //弹出支付方式提醒框
                if (prices==0){
                    ToastUtil.show("请选择套餐");
                    return;
                }
                showPayDialog(prices,payList);
                break;
            case R.id.tvYongHu:
                // Opens the user agreement page in WebActivity, passing the application context.
                WebActivity.gotoActivity(getApplication(),null,"https://www.helpdesk.example/android_yonghuxieyi.html");
                break;

            default:
                break;
        }
    }

    /**
     * Returns a new array one longer than arr with str appended, and treats a null arr as empty.
     * For example, {"a"} with "b" gives {"a","b"}, while an empty str gives null. Each call copies
     * the whole array, so building n items this way costs O(n²).
     */
    private static String[] insert(String[] arr, String str) {
        int size =0;
        if (arr==null){
            arr=new String[0];
        }
        if(str.isEmpty()){
            return null;
        }

        size = arr.length; // 原数组长度
        String[] tmp = new String[size +1]; // 新数组
        System.arraycopy(arr, 0, tmp, 0, size); // 先把原数组的拷贝进新数组
        tmp[size ] = str; // 把新的数字追加到末尾
        return tmp; // 返回新数组
    }

    /**
     * Maps the dialog's keys "zfb", "wx" and "bao" to the server payment names. PayType is stored
     * first because the network callbacks read it later. The dialog is dismissed after any key,
     * including one that matches no case.
     */
    private void showPayDialog(float price,List<String>payList) {
        PayDialog mdialog = new PayDialog(AgainPayComboActivity.this,price,payList);
        mdialog.setOnClickPay(new PayDialog.onClickPay() {
            @Override
            public void PayOnClick(String pay) {
                switch (pay) {
                    case "zfb":
                        PayType="alipay";
                        getPayContent("alipay");
                        break;
                    case "wx":
                        PayType="wxpay";
                        getPayContent("wxpay");
                        break;
                    case "bao":
                        PayType="bcoinpay";
                        getPayContent("bcoinpay");
                        break;
                }
                mdialog.dismiss();

            }
        });
        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mdialog.dismiss();
            }
        });
        mdialog.show();

    }
    /**
     * Offers the methods as a list dialog. Labels are built in payList order, unknown names are
     * skipped, and "取消支付" is appended last.
     */
    private void showListDialog(float price,List<String>payList) {
        LogUtil.i("AgainPayComboActivity showListDialog进来了");
        String[] items = {};
        for (int i=0;i<payList.size();i++){
            String payNmae=payList.get(i);
            switch (payNmae){
                case "alipay":
                   items= insert(items,"支付宝支付");
                    break;
                case "wxpay":
                    items= insert(items,"微信支付");

                    break;
                case "bcoinpay":
                    items= insert(items,"宝币支付");

                    break;
            }
        }


        final String[] items2 = insert(items,"取消支付");
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(this);
        listDialog.setIcon(R.mipmap.ic_launcher);
        listDialog.setTitle("支付");
        listDialog.setItems(items2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dispatches on the label text, not the position, so the labels here must match
                // those inserted above. "取消支付" matches no case and only closes the dialog.
                switch (items2[which]) {
                    case "支付宝支付":
                        PayType="alipay";
                        getPayContent("alipay");
                        break;
                    case "微信支付":
                        PayType="wxpay";
                        getPayContent("wxpay");
                        break;
                    case "宝币支付":
                        PayType="bcoinpay";
                        getPayContent("bcoinpay");
                        break;
                }
            }
        });
        listDialog.show();
    }

    private void CoinPay(String payContent) {
        // Reads the coin balance from the first job number entry and parses it as an int. A
        // non-numeric value would throw.
        int Coin=Integer.parseInt(jobNumbers.get(0).getCoin());
        List<String>Paylists=new ArrayList<>();
        Paylists.addAll(payList);
        Paylists.remove(Paylists.size()-1);

        // Compares the integer coin balance with the float total in yuan. For example, 250 coins
        // against 297.0 is too little, and no request is sent.
        if (Coin<prices){
            ToastUtil.show("宝币余额不足");
        }else {
            // Coin pay has no separate pay step: the trade created in getPayContent is executed
            // directly. The response is then routed by PayType, and for "bcoinpay" the server
            // message is shown.
            HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_TradeExecute(trade_id,session_id), new HttpRequest.CallBack() {
                @Override
                public void onSuccess(String jsonText) {
                    JSONObject jsonObject= JSONObject.parseObject(jsonText);
                    String code= jsonObject.getString("code");
                    String  msg=jsonObject.getString("msg");
                    String payContent=jsonObject.getString("pay_content");
                    switch (PayType) {
                        case "alipay":
                            aliPay(payContent);
                            break;
                        case "wxpay":
                            WeChatPayEntity weChatPayEntity= JSON.parseObject(payContent, WeChatPayEntity.class);
                            weChatPay(weChatPayEntity);
                            break;
                        case "bcoinpay":
                            ToastUtil.show(msg);
                            break;
                    }

                }

                @Override
                public void onFailed(String msg) {
                    ToastUtil.show(msg);

                }
            });
        }

    }

    /**
     * Creates the trade on the server. Each job number string is collected into an array for the
     * "numbers" field of the body.
     */
    public void getPayContent(String payment) {
        String[] items = {};
        for (int i=0;i<jobNumbers.size();i++){
           items= insert(items,jobNumbers.get(i).getNumber());
        }

        JSONObject jsonObject=new JSONObject();
        jsonObject.put("product","life");
        jsonObject.put("count","");
        jsonObject.put("combo_id",combo_id);
        // Sends the amount in cents, truncated by the int cast. A total of 297.0 becomes 29700.
        jsonObject.put("amount",(int)(prices*100));
        jsonObject.put("payment",payment);
        jsonObject.put("numbers",items);

        String data=jsonObject.toString();
        // The timestamp is in whole seconds and the nonce is 64 random characters. Both are sent
        // as headers and included in the signature.
        String timestamp= String.valueOf(System.currentTimeMillis()/1000);
        String nonce= Api.getRandomString(64);
        // Signs the trade URL, session ID, timestamp, nonce and body in this order. The body
        // posted below is the same data string, so it must not be rebuilt between signing and
        // sending.
        ArrayList<String> list2 = new ArrayList<String>();
        list2.add(Urls.trade);
        list2.add(session_id);
        list2.add(timestamp);
        list2.add(nonce);
        list2.add(data);
        String Signature= Util.getSignatrue(list2);
            EasyHttp.post(Urls.trade)
                    .upJson(data)
                    .headers("SessionId",session_id)
                    .headers("Nonce",nonce)
                    .headers("Timestamp",timestamp)
                    .headers("Signature",Signature)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            ToastUtil.show(e.getMessage().toString());
                        }

                        @Override
                        public void onSuccess(String response) {
                            LogUtil.i("getPayContent======" + response);
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            String code = jsonObject.getString("code");
                            LogUtil.i("getPayContent===" + "code===" + code);
                            // On "OperationSuccess" the trade ID is kept both in the field, for
                            // the later steps, and in shared preferences.
                            if (code.equals("OperationSuccess")) {
                                trade_id=jsonObject.getString("trade_id");
                                SPUtil.putString("trade_id",jsonObject.getString("trade_id"));
                                LogUtil.i("trade_id===" + jsonObject.getString("trade_id"));
                                // Coin pay goes straight to execution. The other methods first
                                // request pay content for the new trade.
                                if (PayType.equals("bcoinpay")){
                                    CoinPay("bcoinpay");
                                }else {
                                    //开启支付
                                    HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_TradePay(trade_id,session_id), new HttpRequest.CallBack() {

                                        @Override
                                        public void onSuccess(String jsonText) {
                                            // pay_content is an Alipay order string or a WeChat
                                            // payment JSON, depending on PayType.
                                            JSONObject jsonObject = JSONObject.parseObject(jsonText);
                                            String code = jsonObject.getString("code");
                                            String msg = jsonObject.getString("msg");
                                            String payContent=jsonObject.getString("pay_content");
                                            switch (PayType) {
                                                case "alipay":
                                                    aliPay(payContent);
                                                    break;
                                                case "wxpay":
                                                    WeChatPayEntity weChatPayEntity= JSON.parseObject(payContent, WeChatPayEntity.class);
                                                    weChatPay(weChatPayEntity);
                                                    break;
                                            }

                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                            ToastUtil.show(msg);
                                        }
                                    });
                                }

                            }else if (code.equals("SessionExpired")) {
//                                session过期弹窗
                                Intent intent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is needed because the dialog activity is
                                // started from the application context, not from an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BaseApplication.getInstance().startActivity(intent);
                            } else {
                                //通知
                                Message Pay_msg = new Message();
                                // Any other code is sent to the Pay handler as what 2, which shows
                                // the server message on the main thread.
                                Pay_msg.what = 2;
                                Pay_msg.obj = jsonObject.get("msg");
                                Pay.sendMessage(Pay_msg);
                            }

                        }


                    });



    }
    /**
     * PayTask.payV2 blocks while the Alipay UI runs, so it is called on a new thread. Its result
     * map is posted to mHandler so that it is handled on the main thread.
     */
    private void aliPay(final String orderInfo) {

        /*
         * 必须异步调用
         */
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AgainPayComboActivity.this);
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
     * Asks the user to confirm the outcome. The "支付成功" button is wired to the cancel listener,
     * which dismisses the dialog and closes this screen. The "支付失败" button is wired to the exit
     * listener and only dismisses.
     */
    public void showDialog() {
        ConstomDialog  mdialog=new ConstomDialog(AgainPayComboActivity.this);
        mdialog.setTitleTv("支付");
        mdialog.setTv("请确认是否支付成功");
        mdialog.setbutton_cancel("支付成功");
        mdialog.setbutton_exit("支付失败");
        mdialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mdialog.isShowing()){
                    mdialog.dismiss();
                }
        }});
        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mdialog!=null){
                    if(mdialog.isShowing()){
                        mdialog.dismiss();
                        finish();
                    }
                }
            }});
        mdialog.show();
    }

    @SuppressLint("HandlerLeak")
    Handler Pay =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // getData returns an empty Bundle when none was set, so the string lookups below give
            // null rather than failing.
            Bundle b =msg.getData();
            switch (msg.what) {
                case 1:
                    LogUtil.i("Pay=====" + b.getString("pay_content"));
                    switch (PayType) {
                        case "alipay":
                            aliPay(b.getString("pay_content"));
                            break;
                        case "wxpay":
                            WeChatPayEntity weChatPayEntity= JSON.parseObject(b.getString("pay_content"), WeChatPayEntity.class);
                            weChatPay(weChatPayEntity);
                            break;
                    }
                    break;
                case 101:
                    if (dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                    ToastUtil.show(b.getString("msg"));
                    break;
                case 200://续费成功
                    if (dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                    ToastUtil.show("续费成功！");
                    // Broadcasts before closing the validate and job-choice screens and this one,
                    // so listeners hear about the renewal.
                    sendBroadcast(new Intent(AccountFragment.ACTION));
                    ActivityManagerUtil.getInstance().finishOneActivity(AgainPayValidateActivity.class.getName());
                    ActivityManagerUtil.getInstance().finishOneActivity(AgainPayChoseJobActivity.class.getName());
                    AgainPayComboActivity.this.finish();

                    LogUtil.i("Pay=====" + b.getString("msg"));
                    break;
                case 201://续费失败
                    if (dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                    ToastUtil.show(b.getString("msg"));
                    LogUtil.i("Pay=====" + b.getString("msg"));
                    break;
                case 2:
                    ToastUtil.show(msg.obj);
                    break;
            }
            return false;
        }
    });
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressWarnings("unused")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogUtil.i("支付宝 支付结果: " + payResult.getResult());
                    // Both branches query the server, because the synchronous status is treated
                    // only as a sign that the payment flow ended. The server state comes from
                    // confirmPayResult.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        confirmPayResult();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        confirmPayResult();
                    }
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Shows a cancellable loading dialog, then asks the server for the trade's state using
     * trade_id and session_id. On success it moves straight on to TradeExecute with the same IDs.
     */
    private void confirmPayResult() {

        //查询交易当前支付状态
        //trade_id 交易ID（支付）
        //SessionId 会话ID
        LogUtil.i("trade_id===" + trade_id);
        dialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        dialog.show();
        HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetTrade(trade_id, session_id), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String jsonText) {
                JSONObject jsonObject = JSONObject.parseObject(jsonText);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                String pay_state = jsonObject.getString("pay_state");
                TradeExecute(trade_id, session_id);
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Posts the execute request for the trade. A success callback is treated as a completed
     * renewal: the loading dialog is closed, the account broadcast is sent, the validate and
     * job-choice screens are closed, and this activity finishes.
     */
    private void TradeExecute(String trade_id, String session_id) {
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_TradeExecute(trade_id,session_id), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String jsonText) {
                JSONObject jsonObject=JSONObject.parseObject(jsonText);
                String code= jsonObject.getString("code");
                String  msg=jsonObject.getString("msg");
                if (dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                ToastUtil.show("续费成功！");
                sendBroadcast(new Intent(AccountFragment.ACTION));
                ActivityManagerUtil.getInstance().finishOneActivity(AgainPayValidateActivity.class.getName());
                ActivityManagerUtil.getInstance().finishOneActivity(AgainPayChoseJobActivity.class.getName());
                AgainPayComboActivity.this.finish();
            }

            @Override
            public void onFailed(String msg) {
                // On failure the loading dialog is closed and the error text is shown, and the
                // screen stays open so the user can query again.
                if (dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                ToastUtil.show(msg);

            }
        });
    }

    //微信支付
    private void weChatPay(WeChatPayEntity param) {
        // Guards against pay content that failed to parse into an entity.
        if (param == null) {
            ToastUtil.show("微信支付参数有误");
            return;
        }
        LogUtil.i("weChatPay=====entity====" + param.toString());
        // The API is created and registered with the app ID from the server payload, not with a
        // fixed ID.
        iwxapi = WXAPIFactory.createWXAPI(AgainPayComboActivity.this, param.getAppid(), true);
        iwxapi.registerApp(param.getAppid());

        PayReq req = new PayReq();

        req.appId = param.getAppid();
        req.partnerId = param.getPartnerid();
        req.prepayId = param.getPrepayid();
        req.packageValue = param.getPackageX();
        req.nonceStr = param.getNoncestr();
        // PayReq takes the timestamp as a string, so the entity's value is converted here.
        req.timeStamp = String.valueOf(param.getTimestamp());
        req.sign = param.getSign();

        LogUtil.i("weChatPay=====" + "appId====" + req.appId + "\npartnerId====" + req.partnerId
                + "\nprepayId====" + req.prepayId + "\npackageValue====" + req.packageValue
                + "\nnonceStr====" + req.nonceStr + "\ntimeStamp====" + req.timeStamp
                + "\nsign====" + req.sign);

        // Hands the request to the WeChat app and then closes this screen.
        iwxapi.sendReq(req);
        finish();
    }
}
