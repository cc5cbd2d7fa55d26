/*
 * Shows a fixed contact layout titled 联系我们; nothing is loaded, and gotoActivity opens it with no
 * extras.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solbeto.kefubao.R;

/**
 * Static "联系我们" page with the service phone number.
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setTitle("联系我们");
    }

    public static void gotoActivity(Activity activity) {
        Intent intent = new Intent(activity, ContactUsActivity.class);
        activity.startActivity(intent);
    }
}
