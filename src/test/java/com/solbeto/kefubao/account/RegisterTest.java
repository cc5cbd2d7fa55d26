/*
 * Walks a new user through SMS registration: from the log-in screen's register link, across the
 * SMS, password and success screens, then back to a log-in that reaches the main screen. The user
 * name and phone number are built from System.nanoTime, so they vary from run to run. The SMS code
 * is read back from the backend rather than typed as a fixed value.
 */
package com.solbeto.kefubao.account;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.TextView;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.LoginActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.activity.RegisterPwdActivity;
import com.solbeto.kefubao.activity.RegisterSmsActivity;
import com.solbeto.kefubao.activity.RegisterSuccessActivity;

import org.junit.Test;

/** Registration by SMS; the new user then logs in as 1001. */
public class RegisterTest extends AppTest {

    @Test
    public void registerBySmsThenLogIn() {
        // The remainder below ten million is zero-padded to seven digits after the 1380 prefix; a
        // nanoTime ending in 4567890 gives 13804567890.
        String user = "new" + System.nanoTime() % 1000000, phone = String.format("1380%07d", System.nanoTime() % 10000000);
        consented();
        click(launch(LoginActivity.class), R.id.tvRegister);
        RegisterSmsActivity sms = follow(RegisterSmsActivity.class);
        type(sms, R.id.etUser, user);
        type(sms, R.id.etPhone, phone);
        ((CheckBox) sms.findViewById(R.id.chkxieyi)).setChecked(true);
        click(sms, R.id.tvGetSms);
        waitToast("验证码已发送");
        // Types the code recorded for this phone under the signup purpose.
        type(sms, R.id.etSms, smsCode("signup", phone));
        click(sms, R.id.tvSubmit);

        RegisterPwdActivity pwd = follow(RegisterPwdActivity.class);
        type(pwd, R.id.etPwd, "Shop#2024");
        type(pwd, R.id.etPwdAgain, "Shop#2024");
        ((CheckBox) pwd.findViewById(R.id.chkxieyi)).setChecked(true);
        click(pwd, R.id.tvSubmit);

        RegisterSuccessActivity done = follow(RegisterSuccessActivity.class);
        assertEquals("恭喜您 注册成功", latestToast());
        assertEquals(user, ((TextView) done.findViewById(R.id.tvUserName)).getText().toString());
        click(done, R.id.tvSubmit);
        LoginActivity login = follow(LoginActivity.class);
        // Logs in under number 1001 with the new name and the password just set.
        submitLogin(login, user, "1001", "Shop#2024");
        follow(MainActivity.class);
    }
}
