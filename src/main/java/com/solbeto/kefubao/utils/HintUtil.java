/*
 * Maps the code in a server Error to a toast message and, for a few codes, extra steps. A
 * signature mismatch clears stored preferences, keeping the guide flag and saved login fields,
 * then closes activities and opens the login screen. A missing title or chat tells both home
 * fragments to reload their classifications and finishes the current activity. A null error, a
 * null code or any unlisted code gets the generic network-failure toast. Callers usually pass the
 * Error received in HttpUtil.CallBack.onFailed.
 */
package com.solbeto.kefubao.utils;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.kefubao.activity.LoginActivity;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.model.Error;

/**
 * 提示信息
 */
public class HintUtil {

    /**
     * The activity is used only by the signature, title and chat cases, so it must be non-null
     * whenever those codes can arrive.
     */
    public static void show(Activity activity, Error error) {
        if (error == null || error.getCode() == null) {
            ToastUtil.show("网络请求失败");
            return;
        }
        switch (error.getCode()) {
            case "SignatureNotMatched":
                ToastUtil.show("登录授权出现异常，请重新登录");
                //退出登录
                boolean readGuide = SPUtil.getBoolean(KeyUtil.readGuide);
                String userName = SPUtil.getString(KeyUtil.userName);
                String jobNum = SPUtil.getString(KeyUtil.jobNum);
                String pwdEncrypt = SPUtil.getString(KeyUtil.pwdEncrypt);
                SPUtil.removeAllData();
                SPUtil.putBoolean(KeyUtil.readGuide, readGuide);
                SPUtil.putString(KeyUtil.userName, userName);
                SPUtil.putString(KeyUtil.jobNum, jobNum);
                SPUtil.putString(KeyUtil.pwdEncrypt, pwdEncrypt);
                // Activities are finished through ActivityManagerUtil first, and the passed
                // activity then serves as the context for opening the login screen.
                ActivityManagerUtil.getInstance().finishAllActivity();
                LoginActivity.gotoActivity(activity);
                break;
            case "UsernameNotExist":
                ToastUtil.show("用户名不存在");
                break;
            case "UsenameNotExist":
                ToastUtil.show("该用户名不存在");
                break;
            case "PasswordNotMatched":
                ToastUtil.show("输入的密码不正确，请重新输入");
                break;
            case "PhonenumberNotMatched":
                ToastUtil.show("输入的手机号码不正确，请重新输入");
                break;
            case "DeadAccount":
                ToastUtil.show("该账号已过期，请办理续费");
                break;
            case "AlmostDeadAccount":
                ToastUtil.show("账号快到期，请先办理续费");
                break;
            case "AccountNotExist":
                ToastUtil.show("该工号没有开通");
                break;
            case "DisabledAccount":
                ToastUtil.show("该工号被禁用，请联系账号管理员或客服宝客服");
                break;
            case "UserNameAlreadyExist":
                ToastUtil.show("该用户名已被注册");
                break;
            case "MissingAuthorizationHeader":
                ToastUtil.show("请求出现异常，请稍后重试");
                break;
            case "InvalidArgument":
                ToastUtil.show("请求出现异常，请稍后重试");
                break;
            case "InteralError":
                ToastUtil.show("服务出现异常，请稍后重试");
                break;
            case "CodeNotMatched":
                ToastUtil.show("验证码不正确");
                break;
            case "PhonenumberOverLimited":
                ToastUtil.show("该号码已超过绑定次数，请重新输入");
                break;
            case "PayTokenExpired":
                ToastUtil.show("操作超时，请重新验证");
                break;
            case "TitleNotExist":
                ToastUtil.show("该分类已删除");
                // Both home fragments are told to reload because either one may list the deleted
                // classification; the current activity is then finished.
                activity.sendBroadcast(new Intent(HomePublicFragment.ACTION_REFRESH_CLASSIFY));
                activity.sendBroadcast(new Intent(HomePrivateFragment.ACTION_REFRESH_CLASSIFY));
                activity.finish();
                break;
            case "ChatNotExist":
                ToastUtil.show("该话术已删除");
                // Same handling as TitleNotExist: both home fragments reload and the current
                // activity closes.
                activity.sendBroadcast(new Intent(HomePublicFragment.ACTION_REFRESH_CLASSIFY));
                activity.sendBroadcast(new Intent(HomePrivateFragment.ACTION_REFRESH_CLASSIFY));
                activity.finish();
                break;
            case "CoinsNotEnough":
                ToastUtil.show("宝币不足，请充值");
                break;
            case "OperationFailed":
                ToastUtil.show("续费操作失败，请稍后重试");
                break;
            // Codes not listed, including an empty string, get the same message as a null error.
            default:
                ToastUtil.show("网络请求失败");
                break;
        }
    }
}
