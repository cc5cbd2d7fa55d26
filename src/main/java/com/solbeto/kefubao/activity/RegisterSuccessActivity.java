/*
 * Shows the screen after registration: the username from the launching Intent, a note with three
 * orange ranges, and a reminder whose first five characters link to the contact page. onCreate
 * reads the extras before building the views and text, because setText needs username. The
 * tutorial link opens the help page in WebActivity, and the submit button opens login and closes
 * this screen.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;

/**
 * 注册成功
 */
public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvUserName,tvWorkNum,tvNote,tvSubmit,remind,tVTutorial;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_success_activity);
        getBundle();
        initView();
        setText();
    }

    /**
     * Reads the "username" extra that gotoActivity puts. If the activity is started without
     * extras, getExtras() returns null, so this screen should only be started through
     * gotoActivity.
     */
    private void getBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        username = bundle.getString("username",null);
    }

    public static void gotoActivity(Activity activity, String username){
        Intent intent = new Intent(activity,RegisterSuccessActivity.class);
        intent.putExtra("username",username);
        activity.startActivity(intent);
    }

    private void initView() {
        setTitle("注册");
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvWorkNum = (TextView) findViewById(R.id.tvWorkNum);
        tvNote = (TextView) findViewById(R.id.tvNote);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        remind = findViewById(R.id.remind);
        tVTutorial = findViewById(R.id.tutorial);
        tVTutorial.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        String str = getResources().getString(R.string.remind_two);
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);

        // A string's indexOf itself is always 0, so the clickable range runs from character 0 up
        // to, but not including, 5 of remind_two. The string must be at least five characters
        // long.
        int start =  str.indexOf(str); // 可点击部分的开始位置
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the linked range opens the contact page; the span also draws that range
                // black and underlined.
                ContactUsActivity.gotoActivity(RegisterSuccessActivity.this);
                Log.i("TAG","点击加入。。。");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#000000"));
                ds.setUnderlineText(true);
            }
        };
        ssb.setSpan(clickableSpan, start,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remind.setText(ssb);
        remind.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setText() {
        tvUserName.setText(username);

        String str = getResources().getString(R.string.register_success);

        SpannableString ss = new SpannableString(str);

        // Colours the fixed ranges 9–13, 14–18 and 19–23 (ends excluded) of register_success. The
        // string needs at least 23 characters, and rewording it shifts which characters get
        // coloured.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),9,13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),14,18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),19,23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNote.setText(ss);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tutorial:
                WebActivity.gotoActivity(activity,null, Urls.help);
                break;
            case R.id.tvSubmit:
                LoginActivity.gotoActivity(this);
                // Finishing after starting login takes this screen off the back stack, so Back
                // does not return to it.
                finish();
                break;
        }
    }
}
