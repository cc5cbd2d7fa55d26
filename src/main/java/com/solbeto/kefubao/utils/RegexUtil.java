/*
 * Validates user input. Most methods match the whole string against a fixed pattern with
 * Pattern.matches, which compiles the regex on every call and throws on null input. Two methods
 * check only length and show a toast explaining any failure. The last two decide roles from values
 * stored through SPUtil, with a team lookup through TeamMemberDataUtil.
 */
package com.solbeto.kefubao.utils;

import android.text.TextUtils;

import com.solbeto.kefubao.greendao.TeamMemberDataUtil;

import java.util.regex.Pattern;

public final class RegexUtil {
    /**
     * 用户名验证
     */
    public static boolean isUserName(String userName) {
        // Pattern.matches must match the entire string, so the ^ and $ anchors add nothing; "ab"
        // (2 characters) and "a_b1" (underscore) both fail.
        String regex = "^[0-9a-zA-Z]{3,20}$"; // 3 ~ 20 位字母或数字
        return Pattern.matches(regex, userName);
    }

    /**
     * 手机号码验证
     */
    public static boolean isPhoneNum(String phoneNum) {
        // Only the leading 1 and the total of eleven digits are checked; no further number ranges
        // are checked.
        String regex = "^1[0-9]{10}$"; // 以1开头的11位数字

        return Pattern.matches(regex, phoneNum);
    }

    /**
     * 登录密码 (明文)
     */
    public static boolean isPwdClear(String pwdClear) {
        // The range covers printable ASCII without the space character, so "abc 123" fails, and so
        // does any non-ASCII character.
        String regex = "^[\\x21-\\x7e]{6,20}$"; // 6 ~ 20 位密码
        return Pattern.matches(regex, pwdClear);
    }

    /**
     * 登录密码 (密钥)
     */
    public static boolean isPwdCipher(String pwdCipher) {
        // Exactly 56 characters from the base64 alphabet, with padding '=' allowed anywhere in the
        // string.
        String regex = "^[0-9a-zA-Z+/=]{56}$"; // 56 位密码
        return Pattern.matches(regex, pwdCipher);
    }

    public static boolean isSmsCode(String smsCode) {
        String regex = "^[0-9]{4}$"; // 4 位短信验证码
        return Pattern.matches(regex, smsCode);
    }

    public static boolean isJobNum(String jobNum) {
        String regex = "^[0-9]{1,10}$"; // 1 ~ 10 位数字
        return Pattern.matches(regex, jobNum);
    }

    public static boolean isUuid(String uuid) {
        // Only lowercase hex with no dashes is accepted, so the usual 36-character dashed form or
        // an uppercase form returns false.
        String regex = "^[0-9a-f]{32}$"; // 32 位 uuid
        return Pattern.matches(regex, uuid);
    }

    public static boolean isChanllenge(String chanllenge) {
        String regex = "^[0-9a-zA-Z]{64}$"; // 64 位登录验证码
        return Pattern.matches(regex, chanllenge);
    }

    public static boolean isAccessToken(String accessToken) {
        // Same pattern as isChanllenge: exactly 64 letters or digits.
        String regex = "^[0-9a-zA-Z]{64}$"; // 64 位 access token
        return Pattern.matches(regex, accessToken);
    }

    public static boolean isRefleshToken(String refleshToken) {
        String regex = "^[0-9a-zA-Z]{32}$"; // 32 位 refresh token
        return Pattern.matches(regex, refleshToken);
    }

    /**
     * Null and "" both give the "empty" toast. Length counts UTF-16 units, so a 31-character name
     * shows the "over 30" toast, while a name of exactly 30 passes.
     */
    public static boolean isClassify(String classifyName) {
        if(TextUtils.isEmpty(classifyName)){
            ToastUtil.show("分类名称为空");
            return false;
        }else if(classifyName.length() > 30){
            ToastUtil.show("分类名称超过30字符");
            return false;
        }else{
            return true;
        }
    }

    public static boolean isWords(String words) {
        // There is no null or empty check: an empty string passes, and null throws when length()
        // is called.
        if(words.length() > 500){
            ToastUtil.show("话术内容超过500字符");
            return false;
        }else{
            return true;
        }
    }


    /**
     * wordType 0 checks leadership of the stored team_id, and 1 checks the stored emoji_team_id.
     * Any other value returns false without a lookup.
     */
    public static boolean getIsTeamLeader(int wordType) {
        boolean isTeamLeader = false;
        switch (wordType) {
            case 0:
                if (TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id),
                        SPUtil.getString(KeyUtil.team_id))) {
                    isTeamLeader = true;
                }
                break;
            case 1:
                if (TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id),
                        SPUtil.getString(KeyUtil.emoji_team_id))) {
                    isTeamLeader = true;
                }
                break;
        }
        return isTeamLeader;
    }

    public static boolean getIsGodOrAdmin() {
        boolean isGodOrAdmin = false;
        // Only the stored values "god" and "admin" return true; "staff" and any other value leave
        // the result false.
        if(SPUtil.getString(KeyUtil.authority).equals("god")){
            //上帝权限
            isGodOrAdmin = true;
        }else if(SPUtil.getString(KeyUtil.authority).equals("admin")) {
            //管理员权限
            isGodOrAdmin = true;
        }else if(SPUtil.getString(KeyUtil.authority).equals("staff")) {
            //普通员工权限
        }

        return isGodOrAdmin;
    }
}
