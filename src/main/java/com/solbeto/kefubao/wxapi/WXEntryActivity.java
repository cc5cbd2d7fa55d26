/*
 * Reuses the Umeng WeChat callback activity without adding any behaviour.
 */
package com.solbeto.kefubao.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
