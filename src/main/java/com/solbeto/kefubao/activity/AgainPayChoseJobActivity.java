/*
 * Fetches the trade info for the session id it was started with, using a signed GET, and keeps
 * three JSON strings from the reply: staffs, combos and payments. The staffs are written to the
 * PayJobNumber table and read back, and the first eight are shown in a three-column grid. An extra
 * 更多工号 row is added when there are more than eight. The adapter's callback opens
 * MorePayJobNumActivity with the three strings, and submit sends the checked rows, with combos and
 * payments, to AgainPayComboActivity. Until the reply arrives the strings hold "[]", so either
 * screen opened early receives empty arrays.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.adapter.ChoseJobAdpter;
import com.solbeto.kefubao.bean.PayJobNumber;
import com.solbeto.kefubao.greendao.PayJobNumberUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.SpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Renewal step "choose job numbers": loads the account's job numbers, the renewal combos and the
 * payment types for the given session, keeps the job numbers in the PayJobNumber table for
 * MorePayJobNumActivity, and passes the chosen ones on to AgainPayComboActivity.
 */
public class AgainPayChoseJobActivity extends BaseActivity {
    //列表最多显示的工号数，其余在"更多工号"中选择
    private static final int SHOW_COUNT = 8;
    private RecyclerView lvContent;
    private TextView tvSubmit;
    private ChoseJobAdpter adapter;
    private List<PayJobNumber> jobNumbers = new ArrayList<>();
    private String session_id;
    /**
     * The empty-array defaults give the next screens a valid JSON array even before getTrade has
     * answered.
     */
    private String json = "[]", price = "[]", pay = "[]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_again_pay_chose_job);
        session_id = getIntent().getExtras().getString("session_id");
        initView();
        getTrade();
    }

    public static void gotoActivity(Activity activity, String session_id) {
        Intent intent = new Intent(activity, AgainPayChoseJobActivity.class);
        intent.putExtra("session_id", session_id);
        activity.startActivity(intent);
    }

    private void initView() {
        setTitle("自助续费");
        lvContent = findViewById(R.id.lvContent);
        tvSubmit = findViewById(R.id.tvSubmit);
        adapter = new ChoseJobAdpter(this, jobNumbers);
        // 10 dp of spacing converted to pixels for the device's density.
        lvContent.addItemDecoration(new SpaceItemDecoration(Util.dp2px(this, 10)));
        lvContent.setLayoutManager(new GridLayoutManager(this, 3));
        lvContent.setAdapter(adapter);
        adapter.setOnClickManageo(new ChoseJobAdpter.onClickManage() {
            @Override
            public void myManageonClick(PayJobNumber mJobNumbers) {
                // mJobNumbers is not used; the next screen gets the full staff JSON rather than
                // the clicked row.
                MorePayJobNumActivity.gotoActivity(AgainPayChoseJobActivity.this, json, price, pay, session_id);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PayJobNumber> choseList = new ArrayList<>();
                for (PayJobNumber payJobNumber : jobNumbers) {
                    if (payJobNumber.getIscheck()) {
                        choseList.add(payJobNumber);
                    }
                }
                // Nothing checked, which includes the case where the list has not loaded yet,
                // stops here with a prompt.
                if (choseList.size() == 0) {
                    ToastUtil.show("请选择需要续费的工号");
                    return;
                }
                // Only checked rows are serialised, while price and pay are passed through
                // unchanged.
                AgainPayComboActivity.gotoActivity(AgainPayChoseJobActivity.this, JSONObject.toJSONString(choseList), price, pay, session_id);
            }
        });
    }

    /**
     * Reads the job numbers (staffs), combos and payments of the account behind session_id.
     */
    private void getTrade() {
        // Seconds, not milliseconds: for example, 12345678 ms becomes "12345".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Api.getRandomString(64);
        // The signature input is the URL, session id, timestamp and nonce, in this order. The same
        // last three values are also sent as headers, so changing any value or the order changes
        // the signature.
        List<String> list = new ArrayList<>();
        list.add(Urls.order_trade_info);
        list.add(session_id);
        list.add(timeStamp);
        list.add(nonce);
        String signature = Util.getSignatrue(list);
        Request.Builder request = new Request.Builder().get();
        request.url(HttpUrl.parse(Urls.order_trade_info))
                .addHeader("SessionId", session_id)
                .addHeader("Timestamp", timeStamp)
                .addHeader("Nonce", nonce)
                .addHeader("Signature", signature);
        HttpRequest.getSingleton().okhttpGet(request, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's background thread: the body is read and parsed here, and
                // only the UI work is posted to the main thread.
                final JSONObject object = JSONObject.parseObject(response.body().string());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the code OperationSuccess counts as success; any other code shows
                        // the server's msg and leaves the list and the three strings as they were.
                        if ("OperationSuccess".equals(object.getString("code"))) {
                            showJobNumbers(object);
                        } else {
                            ToastUtil.show(object.getString("msg"));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("获取工号失败，请检查网络");
                    }
                });
            }
        });
    }

    private void showJobNumbers(JSONObject object) {
        // These three strings replace the "[]" defaults and are what the later screens receive.
        json = object.getString("staffs");
        price = object.getString("combos");
        pay = object.getString("payments");
        List<PayJobNumber> all = JSONObject.parseArray(json, PayJobNumber.class);
        // The table is what MorePayJobNumActivity lists and searches.
        PayJobNumberUtil.getPayJobNumberDao().deleteAll();
        PayJobNumberUtil.getPayJobNumberDao().insertInTx(all);
        // The rows are read back from the table rather than taken from the parsed list, so they
        // appear in the order selectAll returns.
        all = PayJobNumberUtil.getInstance().selectAll();
        jobNumbers.clear();
        // For example, 11 staffs show the first 8 plus 更多工号, 8 staffs show all 8 with no extra
        // row, and 0 staffs leave the grid empty.
        jobNumbers.addAll(all.subList(0, Math.min(all.size(), SHOW_COUNT)));
        if (all.size() > SHOW_COUNT) {
            // The extra row is a bare PayJobNumber with only its number set, and it is never
            // inserted into the table.
            PayJobNumber more = new PayJobNumber();
            more.setNumber("更多工号");
            jobNumbers.add(more);
        }
        adapter.notifyDataSetChanged();
    }
}
