/*
 * Lets the user pick several locally stored job numbers to renew and hands them on to
 * AgainPayComboActivity. It reads job, price and payment JSON plus a session id from the launching
 * intent, and shows every stored PayJobNumber in a three-column grid. Typing in the keyword box
 * re-queries the local database on every change and refills `words` in place. This works because
 * `words` is the same list object the adapter displays. The add button collects the checked
 * entries, serialises them and forwards them together with the price, pay and session id strings
 * it received unchanged.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.ChoseJobAdpter;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.bean.PayJobNumber;
import com.solbeto.kefubao.bean.Price;
import com.solbeto.kefubao.greendao.PayJobNumberUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MorePayJobNumActivity extends BaseActivity {


    private EditText etKeyWord;
    private RecyclerView lvContent;
    /**
     * Holds the rows shown in the grid. After initView it is the adapter's own list, so searches
     * must clear and refill it, not reassign it.
     */
    List<PayJobNumber> words = new ArrayList<>();
    TextView Next;

    private TextView addJob;
    /**
     * Last keyword searched. It starts empty, so typing an empty string first is ignored by
     * searchWord.
     */
    private String KeyWord = "";
    private TextView addJobNum;

    private String TeamId; //小组ID
    private ListPopupWindow listPopupWindow;
    private String key;
    private int Type;
    ChoseJobAdpter adapter;
    private int addType;

    private String json;
    private int http;

    private Dialog dialog;
    private TextView tvHint;
    private List<JobNumber> jobNumbers = new ArrayList<>();
    private List<Price> pricesList = new ArrayList<>();
    private List<String> payList = new ArrayList<>();
    private String price;
    private String pay;
    private String session_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_payjobnum);
        getBundle();
        initView();

    }

    /**
     * Requires the extras written by gotoActivity, since the bundle is read without a null check.
     * `pay` must be a JSON array of strings, because the parsed result is cast to List<String>.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        json = bundle.getString("Json");
         price = bundle.getString("price");
         pay = bundle.getString("pay");
        session_id = bundle.getString("session_id");

        jobNumbers = JSONObject.parseArray(json,JobNumber.class);
        pricesList = JSONObject.parseArray(price,Price.class);
        payList = (List<String>) JSONObject.parse(pay);
        // Clears every price's check flag so that no price starts out selected, whatever state was
        // serialised into the JSON.
        for (int i = 0;i<pricesList.size();i++){
            LogUtil.i("AgainPayComboActivity====="+pricesList.get(i));
            pricesList.get(i).setCheck(false);

        }


    }

    /**
     * Builds the intent whose four string extras getBundle reads back under the same keys ("Json",
     * "price", "pay", "session_id").
     */
    public static void gotoActivity(Activity activity,String Json,String price,String pay,String session_id ){
        Intent intent = new Intent(activity,MorePayJobNumActivity.class);
        intent.putExtra("Json",Json);
        intent.putExtra("price",price);
        intent.putExtra("pay",pay);
        intent.putExtra("session_id",session_id);

        activity.startActivity(intent);
    }

    private void initView() {
        setTitle("更多工号");
        etKeyWord = findViewById(R.id.etKeyWord);
        lvContent = findViewById(R.id.lvContent);
        tvHint = findViewById(R.id.tvHint);
        addJobNum = findViewById(R.id.add);
        etKeyWord.addTextChangedListener(textWatcher);
        // Enter only hides the keyboard. Returning false lets the EditText still handle the key
        // itself.
        etKeyWord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideInput();
                }
                return false;
            }
        });
        words = new ArrayList<>();

        // Any touch on the grid dismisses the keyboard. Returning false leaves scrolling and item
        // clicks working.
        lvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInput();
                return false;
            }
        });

        addJobNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only entries whose check flag is set are sent on. With none checked, a toast is
                // shown and nothing is launched.
                List<PayJobNumber> choseList = new ArrayList<>();
               for (PayJobNumber payJobNumber:words){
                   if (payJobNumber.getIscheck()){
                       choseList.add(payJobNumber);
                   }
               }
               if (choseList.size() == 0){
                   ToastUtil.show("请选择需要续费的工号");
                   return;
               }

               String json = JSONObject.toJSONString(choseList);
               AgainPayComboActivity.gotoActivity(MorePayJobNumActivity.this,json,price,pay,session_id);
            }

        });
        // The same list instance goes to both `words` and the adapter, which is what lets
        // searchWord update the grid with just notifyDataSetChanged.
        List<PayJobNumber> list = PayJobNumberUtil.getInstance().selectAll();
        words = list;
        adapter = new ChoseJobAdpter(this, list);
        // Three columns, with a 10dp gap converted to pixels for the current screen density.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        int spacingInPixels = Util.dp2px(this,10);
        lvContent.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        lvContent.setLayoutManager(gridLayoutManager);
        lvContent.setAdapter(adapter);
    }

    private int positions = -1;

    /**
     * Action string shared by sendUpdateBroadcast and the receiver below. It is public and static
     * so other screens can fire it.
     */
    public static String UPDATE = "JobNumManageActivity_UPDATE";
    /**
     * 发送广播
     */
    public static void sendUpdateBroadcast(Activity activity,int position) {
        Intent intent = new Intent(UPDATE);
        intent.putExtra("Num",position);
        activity.sendBroadcast(intent);
    }
    /**
     * Replaces the contents of `words` with the database matches for `keyword`, then refreshes the
     * adapter. For example, typing "1" and then "12" runs two queries. Typing "12" again, or any
     * repeat of KeyWord, returns immediately.
     */
    private void searchWord(final String keyword) {   ////////搜索
        LogUtil.i("keyword======" + keyword + "\nKeyWord=====" + KeyWord);
        if (keyword.equals(KeyWord)) {
            return;
        }
        if (words.size() > 0) {
            words.clear();

        }
        KeyWord = keyword;
        List<PayJobNumber> jobnumber = PayJobNumberUtil.getInstance().selectNumber(keyword);
        LogUtil.i("jobnumber========"+jobnumber.size());

        for (PayJobNumber payJobNumber : jobnumber) {
            words.add(payJobNumber);
        }
        // An empty keyword discards whatever selectNumber returned and reloads the full table, so
        // clearing the box shows every job number again.
        if (TextUtils.isEmpty(keyword)) {
            if (words.size() > 0) {
                words.clear();
            }
            List<PayJobNumber> jobNumbers = PayJobNumberUtil.getInstance().selectAll();
            words.addAll(jobNumbers);
        }
        // The "no result" hint appears only for a non-empty keyword with no matches. An empty list
        // after clearing the box keeps it hidden.
        if (words.size() == 0 && !TextUtils.isEmpty(keyword)) {
            tvHint.setVisibility(View.VISIBLE);
            if (words.size() != 0) {
                words.clear();
            }
        } else {
            tvHint.setVisibility(View.GONE);
        }
        if(adapter==null){
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
            lvContent.setLayoutManager(gridLayoutManager);
            lvContent.setAdapter(adapter);
        }
        LogUtil.i("22222222222222");
        adapter.notifyDataSetChanged();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.i("TextWatcher========beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.i("TextWatcher========onTextChanged");
            // Searching happens on each character change, and every change issues one database
            // query through searchWord.
            searchWord(s.toString());
        }

        @Override
        public void afterTextChanged(final Editable s) {
            LogUtil.i("TextWatcher========afterTextChanged");

            new Handler().post(new Runnable() {
                public void run() {
                }
            });
        }
    };

    /**
     * Message 1 clears the keyword box (when the box has a hint) and then shows the "msg" text
     * from the message data. Message 2 only shows that text. Returning false marks the message as
     * not consumed.
     */
    Handler add = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 1:
                    if(etKeyWord.getHint().toString().length()>0){
                        etKeyWord.setText("");
                    }
                    ToastUtil.show(MorePayJobNumActivity.this, data.getString("msg"));
                    break;
                case 2:
                    ToastUtil.show(MorePayJobNumActivity.this, data.getString("msg"));
                    break;
            }
            return false;
        }
    });


    private void hideInput() {
        // Uses the inherited `activity` reference. It skips the call when the activity is
        // finishing or no view has focus, because a window token is needed to hide the keyboard.
        if (activity != null && !activity.isFinishing() && activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Reports whether `cuuid` equals the number or the name of any row in `words`. It only checks
     * when Type is 0, and returns false for every other Type.
     */
    private boolean isExist(String cuuid) {
        if (Type == 0) {
            for (PayJobNumber jn : words) {
                if (cuuid.equals(jn.getNumber())) {
                    return true;
                }

            }
            for (PayJobNumber jn : words) {
                if (cuuid.equals(jn.getName())) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * On UPDATE, it clears the keyword box (when the box has a hint) and stores the broadcast's
     * "Num" in `positions`. A missing extra gives 0.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i("收到广播=============");
            if (action.equals(UPDATE)) {
                if(etKeyWord.getHint().toString().length()>0){
                    etKeyWord.setText("");
                }
                int Num = intent.getIntExtra("Num",0);
                LogUtil.i("receiver========="+Num);

                positions = Num;
            }
        }

    };
    /**
     * The receiver gets UPDATE broadcasts only after this has run on the inherited `activity`.
     */
    public  void registerReceiver() { //注册广播
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE);
        activity.registerReceiver(receiver, intentFilter);
    }


    protected void onResume() {
        super.onResume();
    }
}
