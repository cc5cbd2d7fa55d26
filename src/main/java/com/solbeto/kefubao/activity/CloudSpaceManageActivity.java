/*
 * Shows the user's cloud storage account as four styled text lines, each with a leading icon: the
 * account name, the entitlement expiry, storage used against total, and download traffic used
 * against total. A LiveData in the view model holds one bean, and an observer rebuilds all four
 * lines whenever that bean changes. The data comes from a GET request made on every onResume and
 * whenever the refresh view is clicked. On success the response fields are copied into the current
 * bean, which is then posted back to the LiveData so the observer redraws.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CloudSpaceManageViewModelBean;
import com.solbeto.kefubao.bean.SpanBean;
import com.solbeto.kefubao.databinding.ActivityCloudSpaceManageLayoutBinding;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.FileSizeUtil;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.SpanUtils;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.viewmodel.CloudSpaceManageViewModel;

import java.util.ArrayList;
import java.util.List;

public class CloudSpaceManageActivity extends BaseActivity {
    private ActivityCloudSpaceManageLayoutBinding binding;
    private CloudSpaceManageViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and hands this activity to it as a binding variable, alongside the
        // view model set further down.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_space_manage_layout);
        binding.setCloudSpaceManageActivity(this);
        viewModel = new CloudSpaceManageViewModel();
        CloudSpaceManageViewModelBean cloudSpaceManageViewModelBean = new CloudSpaceManageViewModelBean();
        // An empty bean is stored before observing, so the LiveData always holds a value and the
        // fetch callback can reuse it. A newly added observer receives the current value once the
        // activity is started, so the first drawing uses the bean's default fields until a
        // response arrives.
        viewModel.getCloudSpaceManage().setValue(cloudSpaceManageViewModelBean);
        viewModel.getCloudSpaceManage().observe(this, new Observer<CloudSpaceManageViewModelBean>() {
            @Override
            public void onChanged(CloudSpaceManageViewModelBean cloudSpaceManageViewModelBean) {
                // Each line is a list of SpanBean segments turned into display text by
                // SpanUtils.getSpanStrings. The first segment is flagged as an image, with a
                // drawable and the placeholder content "图", and text segments follow it.
                List<SpanBean> spanBeans = new ArrayList<>();
                SpanBean spanBean1 = new SpanBean();
                spanBean1.setImageSpan(true);
                spanBean1.setContent("图");
                spanBean1.setRes(R.drawable.folder_zh);
                spanBeans.add(spanBean1);

                SpanBean spanBean2 = new SpanBean();
                spanBean2.setContent("  账号：" + cloudSpaceManageViewModelBean.getUsername());
                spanBeans.add(spanBean2);

                binding.tvName.setText(SpanUtils.getSpanStrings(activity, spanBeans));

                List<SpanBean> spanBeans1 = new ArrayList<>();

                SpanBean spanBean3 = new SpanBean();
                spanBean3.setImageSpan(true);
                spanBean3.setContent("图");
                spanBean3.setRes(R.drawable.folder_qy);
                spanBeans1.add(spanBean3);

                SpanBean spanBean4 = new SpanBean();
                spanBean4.setContent("  权益有效期：");
                spanBeans1.add(spanBean4);

                SpanBean spanBean5 = new SpanBean();
                // The expiry string is shown exactly as the server sent it, followed by "到期"
                // (expires), in an orange segment.
                spanBean5.setContent(cloudSpaceManageViewModelBean.getExpire_at() + "到期");
                spanBean5.setSpan(true);
                spanBean5.setColor("#FF6600");
                spanBeans1.add(spanBean5);

                binding.tvExpireAt.setText(SpanUtils.getSpanStrings(activity, spanBeans1));

                //云文件存储空间：已用总量

                List<SpanBean> spanBeans2 = new ArrayList<>();

                SpanBean spanBean6 = new SpanBean();
                spanBean6.setImageSpan(true);
                spanBean6.setContent("图");
                spanBean6.setRes(R.drawable.folder_kj);
                spanBeans2.add(spanBean6);

                SpanBean spanBean7 = new SpanBean();
                spanBean7.setContent("  云文件存储空间：已用");
                spanBeans2.add(spanBean7);

                SpanBean spanBean8 = new SpanBean();
                // Byte counts go through FileSizeUtil before display. The used amount is an orange
                // segment, and the total follows after "/总量" (total).
                spanBean8.setContent(FileSizeUtil.FormetFileSize(cloudSpaceManageViewModelBean.getConsumed_capacity_bytes()));
                spanBean8.setSpan(true);
                spanBean8.setColor("#FF6600");
                spanBeans2.add(spanBean8);

                SpanBean spanBean9 = new SpanBean();
                spanBean9.setContent("/总量" + FileSizeUtil.FormetFileSize(cloudSpaceManageViewModelBean.getCapacity_bytes()));
                spanBean9.setColor("#FF6600");
                spanBeans2.add(spanBean9);

                binding.tvSpace.setText(SpanUtils.getSpanStrings(activity, spanBeans2));


                //云文件下载流量：已用
                List<SpanBean> spanBeans3 = new ArrayList<>();

                SpanBean spanBean10 = new SpanBean();
                spanBean10.setImageSpan(true);
                spanBean10.setContent("图");
                spanBean10.setRes(R.drawable.folder_ll);
                spanBeans3.add(spanBean10);

                SpanBean spanBean11 = new SpanBean();
                spanBean11.setContent("  云文件下载流量：已用");
                spanBeans3.add(spanBean11);

                SpanBean spanBean12 = new SpanBean();
                spanBean12.setContent(FileSizeUtil.FormetFileSize(cloudSpaceManageViewModelBean.getConsumed_download_traffic_bytes()));
                spanBean12.setSpan(true);
                spanBean12.setColor("#FF6600");
                spanBeans3.add(spanBean12);

                SpanBean spanBean13 = new SpanBean();
                spanBean13.setContent("/总量" + FileSizeUtil.FormetFileSize(cloudSpaceManageViewModelBean.getDownload_traffic_bytes()));
                spanBean13.setColor("#FF6600");
                spanBeans3.add(spanBean13);

                // The download traffic line is written into the tvUpload view.
                binding.tvUpload.setText(SpanUtils.getSpanStrings(activity, spanBeans3));

            }
        });
        binding.setViewModel(viewModel);

        // The refresh label does not depend on server data, so it is built once here rather than
        // in the observer.
        List<SpanBean> spanBeans6 = new ArrayList<>();

        SpanBean spanBean19 = new SpanBean();
        spanBean19.setImageSpan(true);
        spanBean19.setContent("图");
        spanBean19.setRes(R.drawable.folder_refresh);
        spanBeans6.add(spanBean19);

        SpanBean spanBean20 = new SpanBean();
        spanBean20.setContent("  刷新");
        spanBeans6.add(spanBean20);

        binding.tvSync.setText(SpanUtils.getSpanStrings(activity, spanBeans6));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume keeps the figures current after the user returns from other
        // screens, such as the activation screen opened from onClick.
        getCloudSpaceManageData();
    }

    private void getCloudSpaceManageData() {
        HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetCloudConfigure(), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String response) {
                // A response counts only when code equals "OperationSuccess" and a "data" key is
                // present. Otherwise the server's msg is shown as a toast and the displayed values
                // stay as they were.
                JSONObject jsonObject = JSON.parseObject(response);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                if (code.equals("OperationSuccess")) {
                    if (jsonObject.containsKey("data")) {
                        // data is taken as a string and parsed again. This handles both a nested
                        // object and a JSON-encoded string.
                        JSONObject dataJSON = JSON.parseObject(jsonObject.getString("data"));

                        String user_id = dataJSON.getString("user_id");
                        String username = dataJSON.getString("username");
                        String expire_at = dataJSON.getString("expire_at");
                        // fastjson's getLongValue yields 0 for an absent field, so a missing
                        // counter is stored as zero.
                        long capacity_bytes = dataJSON.getLongValue("capacity_bytes");
                        long download_traffic_bytes = dataJSON.getLongValue("download_traffic_bytes");
                        long consumed_capacity_bytes = dataJSON.getLongValue("consumed_capacity_bytes");
                        long consumed_download_traffic_bytes = dataJSON.getLongValue("consumed_download_traffic_bytes");

                        CloudSpaceManageViewModelBean cloudSpaceManageViewModelBean;
                        // The existing bean is mutated in place; a new one is created and stored
                        // only if the LiveData is empty.
                        if (viewModel.getCloudSpaceManage().getValue() == null) {
                            cloudSpaceManageViewModelBean = new CloudSpaceManageViewModelBean();
                            viewModel.getCloudSpaceManage().setValue(cloudSpaceManageViewModelBean);
                        } else {
                            cloudSpaceManageViewModelBean = viewModel.getCloudSpaceManage().getValue();
                        }

                        cloudSpaceManageViewModelBean.setUser_id(user_id);
                        cloudSpaceManageViewModelBean.setUsername(username);
                        cloudSpaceManageViewModelBean.setExpire_at(expire_at);
                        cloudSpaceManageViewModelBean.setCapacity_bytes(capacity_bytes);
                        cloudSpaceManageViewModelBean.setDownload_traffic_bytes(download_traffic_bytes);
                        cloudSpaceManageViewModelBean.setConsumed_capacity_bytes(consumed_capacity_bytes);
                        cloudSpaceManageViewModelBean.setConsumed_download_traffic_bytes(consumed_download_traffic_bytes);

                        // postValue delivers the update on the main thread whichever thread runs
                        // this callback. It notifies the observer even though the same instance is
                        // posted again.
                        viewModel.getCloudSpaceManage().postValue(cloudSpaceManageViewModelBean);

                    } else {
                        ToastUtil.show(msg);
                    }

                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFailed(String exception) {
                // A network failure only shows the callback's message as a toast, and the last
                // displayed values remain.
                ToastUtil.show(exception);
            }
        });
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void gotoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CloudSpaceManageActivity.class));
    }


    /**
     * Dispatches by view id: tvExpansion opens the activation screen and tvSync repeats the fetch.
     * Any other id is ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            //激活
            case R.id.tvExpansion:
                CloudActivateActivity.gotoActivity(activity);
                break;
            case R.id.tvSync:
                getCloudSpaceManageData();
                break;
        }

    }
}
