/*
 * Builds each server endpoint URL once, when the class loads, by appending a path to host, which
 * is taken from Urls.HOST. A second set of help and article links hangs off a separate website
 * base. The fields are public and non-final, so any reassignment is seen by every later reader.
 * getUri turns an endpoint URL back into its path, which EncryptUtil.getAuthorization both signs
 * and compares against to choose credentials.
 */
package com.solbeto.kefubao.utils;

import com.solbeto.kefubao.Urls;

public class ApiUtil {
    private static final String host = Urls.HOST;//接口主机（取设置 kefubao.api）
    /**
     * These fields read host during class initialization, which runs in textual order, so host has
     * to stay declared above them.
     */
    public static String echo = host + "echo";
    public static String uuid = host + "uuid";
    public static String sms = host + "sms";
    public static String reg = host + "reg";
    public static String login = host + "login";
    public static String relogin = host + "relogin";
    public static String publicScriptTitle = host + "publicscript/title";
    /**
     * Fields ending in a slash are prefixes: whatever callers append becomes a further path
     * segment.
     */
    public static String publicscriptTitlesTuuid = host + "publicscript/titles/";
    public static String publicscriptTitles = host + "publicscript/titles";
    public static String publicscriptChat = host + "publicscript/chat";
    public static String publicscriptChatsCuuid = host + "publicscript/chats/";
    public static String publicscriptChats = host + "publicscript/chats";
    public static String privatescriptChats = host + "privatescript/chats";
    public static String privatescriptChatsCuuid = host + "privatescript/chats/";
    public static String privatescriptTitle = host + "privatescript/title";
    public static String privatescriptChat = host + "privatescript/chat";
    public static String privatescriptTitlesTuuid = host + "privatescript/titles/";
    public static String privatescriptTitles = host + "privatescript/titles";
    public static String script = host + "script";
    public static String changePwdCheck = host + "account/password/verification";
    public static String changePwd = host + "account/password";
    public static String changePhoneCheck = host + "account/phonenumber/verification";
    public static String changePhone = host + "account/phonenumber";
    public static String resetPwdCheck = host + "password/verification";
    public static String resetPwd = host + "password";
    public static String morelifeCheck = host + "morelife/verification";
    public static String morelife = host + "morelife";
    public static String alipay = host + "alipay";
    public static String update = host + "updates";
    public static String members = host + "members";
    public static String morestaffVerification = host + "morestaff/verification";
    public static String weChatPay = host + "wechatpay";
    public static String morestaff = host + "morestaff";
    public static String account = host + "account";
    public static String regVerification = host + "reg/verification";
    //官网
    public static String officialWebsite = "http://www.service.example";
    public static String lookDetailed = officialWebsite + "/article/v/93c76a1ab0ae11e7b45d00163e029768";
    public static String pcDocument = officialWebsite + "/article/v/27fbe5dec2d611e6b9c100163e029768";
    public static String androidDocument = officialWebsite + "/article/v/bbbe43fcc3cf11e7b45d00163e029768";
    public static String moreDocument = officialWebsite + "/service/tutorial";
    public static String questionDocument = officialWebsite + "/service/question";
    public static String unableToDisplay = officialWebsite + "/article/v/782ab2f2c3d311e7b45d00163e029768";
    public static String howToUse = officialWebsite + "/article/v/d863d68ac3d311e7b45d00163e029768";
    public static String shareWord = officialWebsite + "/article/v/23d5adeec3d611e7b45d00163e029768";
    public static String contactUs = officialWebsite + "/service/contact";

    /**
     * Removes every occurrence of host and prepends a slash, e.g. getUri(morelife) gives
     * "/morelife". getAuthorization matches its uri against these results, so requests must pass
     * paths in this form.
     */
    public static String getUri(String url) {
        String uri = "/" + url.replace(host, "");
        return uri;
    }
}
