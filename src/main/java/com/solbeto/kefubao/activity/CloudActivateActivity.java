/*
 * Lets the user pick a storage-capacity combo and a download-traffic combo, shows the price after
 * the remaining worth of the current plan is deducted, and pays for the pair. onCreate installs a
 * placeholder CloudActivateBean in the view model, then loads equity data and, after it, the
 * combos, payment methods and assets, which fill both grid adapters and set default selections.
 * Item clicks and loads change that one shared bean and re-post it so the observer redraws the
 * prices. Submitting validates the choice, creates a trade whose id is kept in trade_id, then pays
 * through bcoinpay, Alipay or WeChat; the Alipay path asks the server to execute the trade and
 * polls its status up to three times before closing.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.CloudCapacityCombosAdapter;
import com.solbeto.kefubao.adapter.CloudDownloadTrafficCombosAdapter;
import com.solbeto.kefubao.bean.AdvancedCloudComboBean;
import com.solbeto.kefubao.bean.CapacityComboBean;
import com.solbeto.kefubao.bean.CloudActivateBean;
import com.solbeto.kefubao.bean.DownloadTrafficComboBean;
import com.solbeto.kefubao.bean.EquityBean;
import com.solbeto.kefubao.model.WeChatPayEntity;
import com.solbeto.kefubao.databinding.ActivityCloudActivateLayoutBinding;
import com.solbeto.kefubao.utils.AliPayResult;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DataBindHelper;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.CloudItemDecoration;
import com.solbeto.kefubao.view.PayDialog;
import com.solbeto.kefubao.viewmodel.CloudActivateViewModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudActivateActivity extends BaseActivity {

    /**
     * Value of Message.what that aliPay sends and mHandler checks, so only Alipay results go into
     * the result-handling branch.
     */
    private final int ALIPAY_SDK_PAY_FLAG = 100;

    private ActivityCloudActivateLayoutBinding binding;
    private CloudActivateViewModel viewModel;
    private CloudCapacityCombosAdapter cloudCapacityCombosAdapter;
    private CloudDownloadTrafficCombosAdapter cloudDownloadTrafficCombosAdapter;
    /**
     * Created in weChatPay with the appid returned by the server, so it stays null until a WeChat
     * payment starts.
     */
    private IWXAPI iwxapi;
    /**
     * Shared trade state: getPayContent writes it from the create-trade response, and
     * confirmPayResult and GetCloudTradeStatus read it later from callbacks, so those calls must
     * come after a trade was created.
     */
    String trade_id;
    private String PayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_activate_layout);
        binding.setCloudActivateActivity(this);
        viewModel = new CloudActivateViewModel();

        // The placeholder bean has empty lists and an empty AdvancedCloudComboBean, so the
        // observer's getAdvanced_cloud_combo().getRemaining_worth() calls have an object to read
        // before the network data arrives.
        List<CapacityComboBean> capacityComboBeans = new ArrayList<>();
        List<DownloadTrafficComboBean> downloadTrafficComboBeans = new ArrayList<>();
        CloudActivateBean cloudActivateBean = new CloudActivateBean();
        cloudActivateBean.setAdvanced_cloud_combo(new AdvancedCloudComboBean());
        cloudActivateBean.setCapacity_combos(capacityComboBeans);
        cloudActivateBean.setDownload_traffic_combos(downloadTrafficComboBeans);

        // The adapter gets the placeholder's empty list and its selection, which is still unset
        // here; getCloudActivateCombos refills the adapter's list and sets the selection once the
        // server answers.
        cloudCapacityCombosAdapter = new CloudCapacityCombosAdapter(activity, cloudActivateBean.getCapacity_combos(), cloudActivateBean.getSelecCapacityComboBean());
        binding.rvCapacityCombos.setLayoutManager(new GridLayoutManager(activity, 3));
        binding.rvCapacityCombos.addItemDecoration(new CloudItemDecoration(Util.dip2px(activity, 5f)));
        binding.rvCapacityCombos.setAdapter(cloudCapacityCombosAdapter);

        cloudDownloadTrafficCombosAdapter = new CloudDownloadTrafficCombosAdapter(activity, cloudActivateBean.getDownload_traffic_combos(), cloudActivateBean.getSelectDownloadTrafficComboBean());
        binding.rvDownloadTrafficCombos.setLayoutManager(new GridLayoutManager(activity, 3));
        binding.rvDownloadTrafficCombos.addItemDecoration(new CloudItemDecoration(Util.dip2px(activity, 5f)));
        binding.rvDownloadTrafficCombos.setAdapter(cloudDownloadTrafficCombosAdapter);

        // The value is set before observe, so LiveData hands this placeholder to the observer as
        // soon as the activity becomes active, and the price views are filled even before any
        // request returns.
        viewModel.getCloudActivateBean().setValue(cloudActivateBean);
        binding.setViewModel(viewModel);
        viewModel.getCloudActivateBean().observe(this, new Observer<CloudActivateBean>() {
            @Override
            public void onChanged(CloudActivateBean bean) {
                binding.tvYuanYouPrice.setVisibility(bean.getAdvanced_cloud_combo() == null ? View.VISIBLE : View.GONE);
                // Every price text below is recomputed from the whole current bean, so any change
                // to the selections or assets followed by a re-post updates all of them at once.
                binding.tvExpireAt.setText(DataBindHelper.getCloudExport(viewModel.getCloudActivateBean().getValue()));
                binding.tvZheKou.setText(DataBindHelper.getZheKouPrice(viewModel.getCloudActivateBean().getValue().getAdvanced_cloud_combo().getRemaining_worth()));
                // A remaining worth of zero means there is nothing to deduct, so the discount row,
                // its divider and the struck-through original price are hidden; for example a
                // worth of 500 shows all three, with the original price from getYingFuPrice.
                if (viewModel.getCloudActivateBean().getValue().getAdvanced_cloud_combo().getRemaining_worth() == 0) {
                    binding.llZheKou.setVisibility(View.GONE);
                    binding.line2.setVisibility(View.GONE);
                    binding.tvYuanYouPrice.setVisibility(View.GONE);
                } else {
                    binding.llZheKou.setVisibility(View.VISIBLE);
                    binding.line2.setVisibility(View.VISIBLE);
                    binding.tvYuanYouPrice.setVisibility(View.VISIBLE);
                    binding.tvYuanYouPrice.setText(DataBindHelper.getYingFuPrice(viewModel.getCloudActivateBean().getValue()));
                }
                binding.tvYingFuPrice.setText(DataBindHelper.getShiFuPrice(viewModel.getCloudActivateBean().getValue()));
            }
        });
        // The flag is ORed into the existing paint flags, which turns on strike-through for the
        // original price and keeps the flags already set on the view.
        binding.tvYuanYouPrice.setPaintFlags(binding.tvYuanYouPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        cloudCapacityCombosAdapter.setOnItemClickListener(new CloudCapacityCombosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CapacityComboBean bean) {
                // The selection is written into the same bean object, and re-posting it is what
                // makes LiveData call the observer again; postValue delivers it to the main thread
                // asynchronously.
                viewModel.getCloudActivateBean().getValue().setSelecCapacityComboBean(bean);
                viewModel.getCloudActivateBean().postValue(viewModel.getCloudActivateBean().getValue());
            }
        });
        cloudDownloadTrafficCombosAdapter.setOnItemClickListener(new CloudDownloadTrafficCombosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, DownloadTrafficComboBean bean) {
                viewModel.getCloudActivateBean().getValue().setSelectDownloadTrafficComboBean(bean);
                viewModel.getCloudActivateBean().postValue(viewModel.getCloudActivateBean().getValue());
            }
        });

        // Starts the load chain; the combo request is only sent from inside this request's success
        // callback.
        getCloudMyselfEquityData();
    }

    /**
     * Fetches the user's equity data; on a success code with a data key it stores a parsed
     * EquityBean, if one is produced, and then requests the combos. Any other response only shows
     * the server msg or error text, and the combos are then never loaded.
     */
    private void getCloudMyselfEquityData() {
        HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetCloudConfigure(), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                if (code.equals("OperationSuccess")) {
                    if (jsonObject.containsKey("data")) {
                        String dataStr = jsonObject.getString("data");
                        EquityBean equityBean = (EquityBean) JsonUtil.getBean(dataStr, EquityBean.class);
                        if (equityBean != null) {
                            viewModel.getCloudActivateBean().getValue().setEquityBean(equityBean);
                        }
                        // Runs even when the EquityBean fails to parse; onClick then skips the
                        // used-space check because getEquityBean() stays null.
                        getCloudActivateCombos();
                    } else {
                        ToastUtil.show(msg);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFailed(String data) {
                ToastUtil.show(data);
            }
        });
    }

    /**
     * Parses the data object into the capacity combos, download-traffic combos, payment method
     * names and assets, and writes each into the shared bean. It then picks default selections,
     * copies the lists into both adapters and re-posts the bean so the prices are redrawn.
     */
    private void getCloudActivateCombos() {
        HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetCloudConfigureCombos(), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                if (code.equals("OperationSuccess")) {
                    if (jsonObject.containsKey("data")) {
                        String dataStr = jsonObject.getString("data");
                        JSONObject jsonObject1 = JSONObject.parseObject(dataStr);

                        JSONArray capacityCombos = jsonObject1.getJSONArray("capacity_combos");
                        List<CapacityComboBean> capacityComboBeans = new ArrayList<>();
                        // Elements that JsonUtil cannot turn into a bean are skipped, so the list
                        // can be shorter than the array and indexes may not match the server
                        // order.
                        for (int i = 0; i < capacityCombos.size(); i++) {
                            String event = capacityCombos.getString(i);
                            CapacityComboBean capacityComboBean = (CapacityComboBean) JsonUtil.getBean(event, CapacityComboBean.class);
                            if (capacityComboBean != null) {
                                capacityComboBeans.add(capacityComboBean);
                            }
                        }
                        viewModel.getCloudActivateBean().getValue().setCapacity_combos(capacityComboBeans);

                        JSONArray downloadTrafficCombos = jsonObject1.getJSONArray("download_traffic_combos");
                        List<DownloadTrafficComboBean> downloadTrafficComboBeans = new ArrayList<>();
                        for (int i = 0; i < downloadTrafficCombos.size(); i++) {
                            String event = downloadTrafficCombos.getString(i);
                            DownloadTrafficComboBean bean = (DownloadTrafficComboBean) JsonUtil.getBean(event, DownloadTrafficComboBean.class);
                            if (bean != null) {
                                downloadTrafficComboBeans.add(bean);
                            }
                        }
                        viewModel.getCloudActivateBean().getValue().setDownload_traffic_combos(downloadTrafficComboBeans);

                        JSONArray payments = jsonObject1.getJSONArray("payments");
                        List<String> payType = new ArrayList<>();
                        // Each payment entry is kept as a plain string; these strings are handed
                        // to PayDialog later as the methods on offer.
                        for (int i = 0; i < payments.size(); i++) {
                            String event = payments.getString(i);
                            payType.add(event);
                        }
                        viewModel.getCloudActivateBean().getValue().setPayments(payType);

                        // fastjson's getIntValue yields 0 for an absent key, so a missing version
                        // or coin count is stored as 0 rather than failing.
                        JSONObject assets = jsonObject1.getJSONObject("assets");
                        int advanced_cloud_combo_version = assets.getIntValue("advanced_cloud_combo_version");
                        int coin = assets.getIntValue("coin");
                        viewModel.getCloudActivateBean().getValue().setAdvanced_cloud_combo_version(advanced_cloud_combo_version);
                        viewModel.getCloudActivateBean().getValue().setCoin(coin);

                        String s1 = assets.getString("advanced_cloud_combo");
                        AdvancedCloudComboBean bean = (AdvancedCloudComboBean) JsonUtil.getBean(s1, AdvancedCloudComboBean.class);
                        // The parsed bean is stored only when it is not null, so a missing or
                        // unparsable value keeps the empty placeholder from onCreate.
                        if (bean != null) {
                            viewModel.getCloudActivateBean().getValue().setAdvanced_cloud_combo(bean);
                        }

                        // A default is picked only when nothing, or an entry without a combo_id,
                        // is selected, so an earlier choice survives a reload. With no current
                        // plan or no capacity_combo_id, the first combo is chosen at i = 0;
                        // otherwise the combo whose id matches is chosen. For example ids [a, b,
                        // c] with plan id b selects b, plan id z leaves nothing selected, and an
                        // empty list selects nothing.
                        if (viewModel.getCloudActivateBean().getValue().getSelecCapacityComboBean() == null ||
                                ConversionBean.isNull(viewModel.getCloudActivateBean().getValue().getSelecCapacityComboBean().getCombo_id())) {
                            for (int i = 0; i < capacityComboBeans.size(); i++) {
                                if (bean == null || ConversionBean.isNull(bean.getCapacity_combo_id())) {
                                    viewModel.getCloudActivateBean().getValue().setSelecCapacityComboBean(capacityComboBeans.get(0));
                                    break;
                                }
                                if (capacityComboBeans.get(i).getCombo_id().equals(bean.getCapacity_combo_id())) {
                                    viewModel.getCloudActivateBean().getValue().setSelecCapacityComboBean(capacityComboBeans.get(i));
                                }
                            }
                        }
                        // Same rule as above for the download-traffic combo, matched against the
                        // plan's download_traffic_combo_id.
                        if (viewModel.getCloudActivateBean().getValue().getSelectDownloadTrafficComboBean() == null ||
                                ConversionBean.isNull(viewModel.getCloudActivateBean().getValue().getSelectDownloadTrafficComboBean().getCombo_id())) {
                            for (int i = 0; i < downloadTrafficComboBeans.size(); i++) {
                                if (bean == null || ConversionBean.isNull(bean.getDownload_traffic_combo_id())) {
                                    viewModel.getCloudActivateBean().getValue().setSelectDownloadTrafficComboBean(downloadTrafficComboBeans.get(0));
                                    break;
                                }
                                if (downloadTrafficComboBeans.get(i).getCombo_id().equals(bean.getDownload_traffic_combo_id())) {
                                    viewModel.getCloudActivateBean().getValue().setSelectDownloadTrafficComboBean(downloadTrafficComboBeans.get(i));
                                }
                            }
                        }

                        // The adapters' lists are cleared and refilled from the bean, so they show
                        // exactly the newly parsed combos in the order of the parsed lists.
                        if (cloudCapacityCombosAdapter.getCapacityComboBeans().size() > 0) {
                            cloudCapacityCombosAdapter.getCapacityComboBeans().clear();
                        }
                        cloudCapacityCombosAdapter.getCapacityComboBeans().addAll(viewModel.getCloudActivateBean().getValue().getCapacity_combos());
                        cloudCapacityCombosAdapter.setSelectCapacityComboBean(viewModel.getCloudActivateBean().getValue().getSelecCapacityComboBean());

                        if (cloudDownloadTrafficCombosAdapter.getDownloadTrafficComboBeans().size() > 0) {
                            cloudDownloadTrafficCombosAdapter.getDownloadTrafficComboBeans().clear();
                        }
                        cloudDownloadTrafficCombosAdapter.getDownloadTrafficComboBeans().addAll(viewModel.getCloudActivateBean().getValue().getDownload_traffic_combos());
                        cloudDownloadTrafficCombosAdapter.setSelectDownloadTrafficComboBean(viewModel.getCloudActivateBean().getValue().getSelectDownloadTrafficComboBean());
                        // Re-posting the bean triggers the observer so that the expiry, discount
                        // and payable texts reflect the loaded assets and the default selections.
                        viewModel.getCloudActivateBean().postValue(viewModel.getCloudActivateBean().getValue());

                        // Logs the whole bean serialized as JSON after each successful load.
                        LogUtil.i("扩容套餐bean-------------" + JSONObject.toJSONString(viewModel.getCloudActivateBean().getValue()));
                    } else {
                        ToastUtil.show(msg);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFailed(String data) {
                ToastUtil.show(data);
            }
        });
    }

    /**
     * Starts this screen from the given activity without any extras; all data is loaded by the
     * screen itself.
     */
    public static void gotoActivity(Activity activity) {
        Intent intent = new Intent(activity, CloudActivateActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Bound through data binding; only the tvSubmit id acts. The checks run in order: bean
     * present, both combos chosen, payment list present, and capacity not below used space, for
     * example a 10 GB combo is rejected while 12 GB are consumed.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tvSubmit) {
            if (viewModel.getCloudActivateBean().getValue() == null) {
                ToastUtil.show("数据解析错误,请刷新后尝试");
                return;
            }
            if (viewModel.getCloudActivateBean().getValue().getSelecCapacityComboBean() == null) {
                ToastUtil.show("请选择存储空间套餐");
                return;
            }
            if (viewModel.getCloudActivateBean().getValue().getSelectDownloadTrafficComboBean() == null) {
                ToastUtil.show("请选择下载流量套餐");
                return;
            }
            if (viewModel.getCloudActivateBean().getValue().getPayments() == null) {
                ToastUtil.show("支付方式获取错误,请刷新后再尝试");
                return;
            }
            if (viewModel.getCloudActivateBean().getValue().getEquityBean() != null && viewModel.getCloudActivateBean().getValue().getSelecCapacityComboBean().getBytes() < viewModel.getCloudActivateBean().getValue().getEquityBean().getConsumed_capacity_bytes()) {
                ToastUtil.show("选择的存储空间，不得小于当前已用空间。");
                return;
            }
            // The amount due is the sum of both combo prices minus the plan's remaining worth, for
            // example 3000 + 2000 − 1000 = 4000; a negative result is refused.
            int selectCapacityPrice = viewModel.getCloudActivateBean().getValue().getSelecCapacityComboBean() != null ? viewModel.getCloudActivateBean().getValue().getSelecCapacityComboBean().getPrice() : 0;
            int selectDownloadTrafficPrice = viewModel.getCloudActivateBean().getValue().getSelectDownloadTrafficComboBean() != null ? viewModel.getCloudActivateBean().getValue().getSelectDownloadTrafficComboBean().getPrice() : 0;
            int zonjia = selectCapacityPrice + selectDownloadTrafficPrice;
            int zhijia = zonjia - viewModel.getCloudActivateBean().getValue().getAdvanced_cloud_combo().getRemaining_worth();
            if (zhijia < 0) {
                ToastUtil.show("应付金额不能小于0，请重新选择。");
                return;
            }
            // When the remaining worth covers the whole total, no dialog is shown and the trade is
            // created at once under alipay; getPayContent then sees price equal to remaining_worth
            // and closes the screen without a payment step.
            if (zhijia == 0) {
                PayType = "alipay";
                getPayContent(zonjia, "alipay");
                return;
            }
            // The dialog and, through it, the trade request get the total before the deduction,
            // while the remaining worth is sent to the server as a separate field.
            showPayDialog(zonjia, viewModel.getCloudActivateBean().getValue().getPayments());
        }
    }

    /**
     * Maps the dialog's keys zfb, wx and bao to the gateway names sent to the server; any other
     * key starts no trade, and the dialog is dismissed either way.
     */
    private void showPayDialog(int price, List<String> payments) {
        PayDialog dialog = new PayDialog(this, price, payments);
        dialog.setOnClickPay(new PayDialog.onClickPay() {
            @Override
            public void PayOnClick(String payType) {
                switch (payType) {
                    case "zfb":
                        PayType = "alipay";
                        getPayContent(price, "alipay");
                        break;
                    case "wx":
                        PayType = "wxpay";
                        getPayContent(price, "wxpay");
                        break;
                    case "bao":
                        PayType = "bcoinpay";
                        getPayContent(price, "bcoinpay");
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //创建支付交易 价格为总价，还有各类套餐id
    private void getPayContent(int price, String payment) {
        // Callers reach this only through onClick or the dialog, after onClick has already checked
        // both selections, so the download-traffic selection is read below without its own null
        // check.
        if (viewModel.getCloudActivateBean().getValue() == null) {
            ToastUtil.show("数据错误，请刷新后在尝试");
            return;
        }
        if (viewModel.getCloudActivateBean().getValue().getSelecCapacityComboBean() == null) {
            ToastUtil.show("数据错误，请刷新后在尝试");
            return;
        }
        String capacity_combo_id = viewModel.getCloudActivateBean().getValue().getSelecCapacityComboBean().getCombo_id();
        String download_traffic_combo_id = viewModel.getCloudActivateBean().getValue().getSelectDownloadTrafficComboBean().getCombo_id();
        // The plan's remaining worth and version are sent together with the ids and price so that
        // the server can reproduce the deduction shown on screen.
        int remaining_worth = viewModel.getCloudActivateBean().getValue().getAdvanced_cloud_combo().getRemaining_worth();
        int advanced_cloud_combo_version = viewModel.getCloudActivateBean().getValue().getAdvanced_cloud_combo_version();
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_PostCloudTradeCreate(capacity_combo_id, download_traffic_combo_id, payment, price, remaining_worth, advanced_cloud_combo_version), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                if (code.equals("OperationSuccess")) {
                    // Equal values mean the whole total is covered by the remaining worth (the
                    // zero-due path from onClick), so there is nothing to pay and the screen
                    // closes after the server message.
                    if (price == remaining_worth) {
                        ToastUtil.show(msg);
                        finish();
                        return;
                    }
                    if (jsonObject.containsKey("data")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        // Kept in the field because the Alipay confirmation and the status polling
                        // run later from other callbacks and read it from there.
                        trade_id = object.getString("trade_id");
                        if (ConversionBean.isNull(trade_id)) {
                            ToastUtil.show("数据错误，请刷新后在尝试");
                            return;
                        }
                        CloudTradPay(trade_id, payment);
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            }

            @Override
            public void onFailed(String data) {
                ToastUtil.show(data);
            }
        });
    }

    //执行支付交易 获取交易id，根据支付方式执行对应的支付操作
    private void CloudTradPay(String trade_id, String payType) {
        // The bcoinpay trade needs no further client step: it shows success and closes the screen
        // 500 ms later without calling the pay endpoint or polling. Every other type asks the
        // server for pay_content.
        if (payType.equals("bcoinpay")) {
            ToastUtil.show("支付成功。");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
            return;
        }
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_PostCloudTradePay(trade_id), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                if (code.equals("OperationSuccess")) {
                    if (jsonObject.containsKey("data")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        String pay_content = object.getString("pay_content");
                        if (ConversionBean.isNull(pay_content)) {
                            ToastUtil.show("数据错误，请刷新后在尝试");
                            return;
                        }
                        // pay_content is handed to the Alipay SDK as it is; for any other type it
                        // is parsed as WeChat pay parameters.
                        if (payType.equals("alipay")) {
                            aliPay(pay_content);
                        } else {
                            // Saved to preferences because weChatPay finishes this activity right
                            // after sending the request, so the trade_id field does not outlive
                            // it.
                            SPUtil.putString(KeyUtil.trade_id, trade_id);
                            SPUtil.putString(KeyUtil.pay_type, "cloud");
                            WeChatPayEntity weChatPayEntity = JSON.parseObject(pay_content, WeChatPayEntity.class);
                            weChatPay(weChatPayEntity);
                        }
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            }

            @Override
            public void onFailed(String data) {
                ToastUtil.show(data);
            }
        });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its
     * result map back through mHandler.
     */
    private void aliPay(final String alipayinfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CloudActivateActivity.this);
                Map<String, String> result = alipay.payV2(alipayinfo, true);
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
     * Created while the activity is constructed, so it is tied to that thread's looper, which is
     * where the Alipay result from the worker thread is handled.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == ALIPAY_SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                LogUtil.i("支付宝 支付结果: " + payResult.getResult());
                String resultStatus = payResult.getResultStatus();
                // Both branches call confirmPayResult, so the result shown to the user comes from
                // the server status poll whatever status the SDK returns.
                if (TextUtils.equals(resultStatus, "9000")) {
                    confirmPayResult();
                } else {
                    confirmPayResult();
                }
            }
            return false;
        }
    });

    /**
     * Asks the server to execute the trade, then starts polling at attempt 0 whether that request
     * succeeds or fails.
     */
    private void confirmPayResult() {
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_PostCloudTradeExecute(trade_id), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String data) {
                GetCloudTradeStatus(0);
            }

            @Override
            public void onFailed(String data) {
                GetCloudTradeStatus(0);
            }
        });
    }

    /**
     * Polls the trade status at most three times, as attempts 0, 1 and 2, each sent right after
     * the previous response with no delay. Only the third response's states are shown to the user,
     * and an index of 3 or more just closes the screen.
     */
    private void GetCloudTradeStatus(int index) {
        if (index >= 3) {
            finish();
            return;
        }
        HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_PostCloudTrade(trade_id), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                // A code other than the success code ends the polling here without a message and
                // without closing the screen.
                if (code.equals("OperationSuccess")) {
                    if (jsonObject.containsKey("data")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        String pay_state = object.getString("pay_state");
                        String trade_state = object.getString("trade_state");

                        // Final attempt: index 2 gives 2 + 1 = 3. Each listed pair of trade_state
                        // and pay_state shows its message and closes; any other pair, such as done
                        // with close, returns without either.
                        if (index + 1 >= 3) {
                            if (trade_state.equals("done") && pay_state.equals("paid")) {
                                ToastUtil.show("支付成功");
                                finish();
                            } else if (trade_state.equals("done") && pay_state.equals("unpaid")) {
                                ToastUtil.show("订单未支付");
                                finish();
                            } else if (trade_state.equals("undone") && pay_state.equals("unpaid")) {
                                ToastUtil.show("订单未支付");
                                finish();
                            } else if (trade_state.equals("undone") && pay_state.equals("paid")) {
                                ToastUtil.show("订单未完成");
                                finish();
                            } else if (trade_state.equals("undone") && pay_state.equals("close")) {
                                ToastUtil.show("订单已关闭");
                                finish();
                            }
                            return;
                        }
                        GetCloudTradeStatus(index + 1);
                    } else {
                        // A response without data is retried like a failure; on the last attempt
                        // only the server msg is shown and the screen stays open.
                        if (index + 1 >= 3) {
                            ToastUtil.show(msg);
                            return;
                        }
                        GetCloudTradeStatus(index + 1);
                    }
                }
            }

            @Override
            public void onFailed(String data) {
                // Network failures also count as attempts, so three failures end with the last
                // error text shown and the screen left open.
                if (index + 1 >= 3) {
                    ToastUtil.show(data);
                    return;
                }
                GetCloudTradeStatus(index + 1);
            }
        });
    }

    /**
     * Builds a PayReq from the server's parameters and sends it to WeChat, then closes this screen
     * at once instead of waiting for a result; a null entity, such as one that failed to parse,
     * stops here with a message.
     */
    private void weChatPay(WeChatPayEntity weChatPayEntity) {
        if (weChatPayEntity == null) {
            ToastUtil.show("微信支付参数有误");
            return;
        }
        LogUtil.i("weChatPay=====entity====" + weChatPayEntity.toString());
        // The third argument enables signature checking, and the app is registered under the same
        // server-provided appid before the request is sent.
        iwxapi = WXAPIFactory.createWXAPI(this, weChatPayEntity.getAppid(), true);
        iwxapi.registerApp(weChatPayEntity.getAppid());
        PayReq request = new PayReq();
        request.appId = weChatPayEntity.getAppid();// 微信appid
        request.partnerId = weChatPayEntity.getPartnerid();// 微信支付分配的商户号
        request.prepayId = weChatPayEntity.getPrepayid();// 微信返回的支付交易会话ID
        // The package value comes from getPackageX and is passed through unchanged, like the other
        // signed fields.
        request.packageValue = weChatPayEntity.getPackageX();
        request.nonceStr = weChatPayEntity.getNoncestr();// 随机字符串
        request.timeStamp = String.valueOf(weChatPayEntity.getTimestamp());// 时间戳
        request.sign = weChatPayEntity.getSign();// 签名
        iwxapi.sendReq(request);//发送调起微信的请求
        finish();
    }
}
