// Stand-in for Umeng share's WXCallbackActivity: the screen WeChat opens to hand back a share or
// sign-in result. The share SDK is not rebuilt, so there is nothing to hand the result to and the
// screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
