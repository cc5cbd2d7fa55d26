package com.solbeto.kefubao.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.ChangePhoneResetActivity;
import com.solbeto.kefubao.activity.ChangePhoneValidateActivity;
import com.solbeto.kefubao.activity.ChangePwdResetActivity;
import com.solbeto.kefubao.activity.JobNumManageActivity;
import com.solbeto.kefubao.activity.LoginActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.activity.ResetPwdResetActivity;
import com.solbeto.kefubao.activity.ResetPwdValidateActivity;
import com.solbeto.kefubao.activity.SessionExpiredDialogActivity;
import com.solbeto.kefubao.fragment.AccountFragment;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.TimeUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.backend.AccountEndpoints;
import standin.backend.Crypto;
import standin.backend.Store;

/** Account jobs, from the log-in screen and the Account tab. */
public class AccountJobsTest extends AppTest {

    /**
     * Two tests raise latestVersion and one sets forceUpdate; without this reset, later tests
     * would meet an update dialog at start.
     */
    @After
    public void sameVersionAgain() {
        AccountEndpoints.latestVersion = "1.0.0";
        AccountEndpoints.forceUpdate = false;
    }


    /**
     * Gathers every text under the dialog's decor view, so assertions can match dialog wording
     * with contains.
     */
    private static String dialogText(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    /**
     * Returns the stored MD5 hash of that number's password, read under the store's lock.
     */
    private static String passwordOf(Account a, String number) {
        synchronized (backend.store()) {
            return staff(a, number).passwordMd5;
        }
    }

    /**
     * 1001 is the only number here that is reset; a.numbers.get(1) is the account's other staff
     * number.
     */
    @Test
    public void resetThe1001PasswordBySmsThenLogIn() {
        Account a = account(Store.STAFF);
        consented();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tvRetrievalPwd);
        ResetPwdValidateActivity validate = follow(ResetPwdValidateActivity.class);
        type(validate, R.id.etUser, a.user);
        type(validate, R.id.etPhone, a.phone);
        click(validate, R.id.tvGetSms);
        waitToast("验证码已发送");
        String code = smsCode("reset", a.phone);
        // Types a code that can never match: 4321 if the real code is 1234, otherwise 1234. This
        // exercises the wrong-code toast before the right code is entered.
        type(validate, R.id.etSms, code.equals("1234") ? "4321" : "1234");
        click(validate, R.id.tvSubmit);
        waitToast("验证码不正确");
        type(validate, R.id.etSms, code);
        click(validate, R.id.tvSubmit);
        ResetPwdResetActivity reset = follow(ResetPwdResetActivity.class);
        type(reset, R.id.etPwd, "New#pass1");
        type(reset, R.id.etAgainPwd, "New#pass2");
        click(reset, R.id.tvSubmit);
        // The mismatch is caught on the screen itself, so its toast is checked at once, without
        // waiting.
        assertEquals("两次输入密码不一致", latestToast());
        type(reset, R.id.etAgainPwd, "New#pass1");
        click(reset, R.id.tvSubmit);
        idleUntil("the confirmation", () -> shownDialog() != null && dialogText(shownDialog()).contains("工号1001的密码已变更"));
        clickText(shownDialog().getWindow().getDecorView(), "确定");
        // A finished reset must turn off auto-login, so the next launch lands on the log-in
        // screen.
        assertFalse(SPUtil.getBoolean(KeyUtil.loginAuto));
        // The reset must leave the other staff number's hash at the original password.
        assertEquals(Crypto.md5Hex(a.password), passwordOf(a, a.numbers.get(1)));

        LoginActivity again = follow(LoginActivity.class);
        submitLogin(again, a.user, "1001", "New#pass1");
        follow(MainActivity.class);
        // Logging in as 1001 with the new password stores the authority "god".
        assertEquals("god", SPUtil.getString(KeyUtil.authority));
    }

    @Test
    public void changeAnothersThenOwnStaffPassword() {
        // numbers.get(1) is the admin and numbers.get(2) and get(3) are staff; the admin changes
        // one staff password and then its own.
        Account a = account(Store.ADMIN, Store.STAFF, Store.STAFF);
        String admin = a.numbers.get(1), staff = a.numbers.get(2);
        MainActivity main = accountTab(a, admin);
        click(main, R.id.tvManageJobNum);
        JobNumManageActivity manage = follow(JobNumManageActivity.class);
        rowOf(manage, staff).findViewById(R.id.updatePassword).performClick();
        ChangePwdResetActivity other = follow(ChangePwdResetActivity.class);
        type(other, R.id.etPwd, "Staff#pass3");
        click(other, R.id.tvSubmit);
        // Submitting with only the first field filled fails on the screen with this toast.
        assertEquals("请检查输入", latestToast());
        type(other, R.id.etAgainPwd, "Staff#pass3");
        click(other, R.id.tvSubmit);
        idleUntil("the other's password set", () -> other.isFinishing());
        assertEquals("密码修改成功", latestToast());
        assertEquals(Crypto.md5Hex("Staff#pass3"), passwordOf(a, staff));
        // Only the chosen row's number changes; the other staff number keeps the original hash.
        assertEquals(Crypto.md5Hex(a.password), passwordOf(a, a.numbers.get(3)));

        click(main, R.id.tvChangePwd);
        ChangePwdResetActivity own = follow(ChangePwdResetActivity.class);
        type(own, R.id.etPwd, "Admin#pass2");
        type(own, R.id.etAgainPwd, "Admin#pass2");
        click(own, R.id.tvSubmit);
        idleUntil("the re-login prompt", () -> shownDialog() != null && dialogText(shownDialog()).contains("修改密码成功，请重新登录。"));
        clickText(shownDialog().getWindow().getDecorView(), "确定");
        // Changing one's own password ends the session: the main screen finishes once the prompt
        // is confirmed, and the new password must work.
        assertTrue(main.isFinishing());
        LoginActivity login = follow(LoginActivity.class);
        submitLogin(login, a.user, admin, "Admin#pass2");
        follow(MainActivity.class);
    }

    @Test
    public void the1001ChangesItsPasswordBySms() {
        MainActivity main = accountTab(account(Store.STAFF), "1001");
        click(main, R.id.tvChangePwd);
        // For 1001, the change-password entry opens the SMS validation screen, shown with the
        // title 修改密码.
        assertTrue(shown(follow(ResetPwdValidateActivity.class)).startsWith("修改密码\n"));
    }

    /**
     * Looks only at rows the RecyclerView has attached as children; a number in no attached row
     * fails with a dump of the screen.
     */
    private static View rowOf(JobNumManageActivity manage, String number) {
        RecyclerView list = manage.findViewById(R.id.lvContent);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (number.equals(((TextView) row.findViewById(R.id.etJobNum)).getText().toString())) return row;
        }
        throw new AssertionError("no row for " + number + " in\n" + shown(manage));
    }

    @Test
    public void changeTheBoundPhoneAs1001() {
        Account a = account(Store.STAFF);
        // Keeps the phone's length and every digit after the first three, swapping that prefix for
        // 137. For example, 13812345678 becomes 13712345678.
        String newPhone = "137" + a.phone.substring(3);
        MainActivity main = accountTab(a, "1001");
        click(main, R.id.tvChangePhone);
        ChangePhoneValidateActivity validate = follow(ChangePhoneValidateActivity.class);
        typeByHint(validate, "请输入该账户用户名", a.user);
        typeByHint(validate, "请输入1001工号的登录密码", "Wrong#pass1");
        click(validate, R.id.tvSubmit);
        waitToast("输入的密码不正确，请重新输入");
        typeByHint(validate, "请输入1001工号的登录密码", a.password);
        click(validate, R.id.tvSubmit);
        ChangePhoneResetActivity reset = follow(ChangePhoneResetActivity.class);
        type(reset, R.id.etPhone, newPhone);
        click(reset, R.id.tvSubmit);
        // Submitting before asking for an SMS code is refused on the screen with this toast.
        assertEquals("请输入短信验证码", latestToast());
        click(reset, R.id.tvGetSms);
        waitToast("验证码已发送");
        type(reset, R.id.etSms, smsCode("rebind", newPhone));
        click(reset, R.id.tvSubmit);
        // A successful rebind finishes both screens, the validation screen as well as the reset
        // one.
        idleUntil("the phone changed", () -> reset.isFinishing() && validate.isFinishing());
        assertEquals("手机号更换成功", latestToast());
        synchronized (backend.store()) {
            assertEquals(newPhone, a.stored.phone);
        }
    }

    @Test
    public void otherStaffNumbersAreRefused() {
        // The account has a single admin number, logged in as numbers.get(1); phone changes are
        // kept for 1001, so only a toast appears and no activity starts.
        Account a = account(Store.ADMIN);
        MainActivity main = accountTab(a, a.numbers.get(1));
        click(main, R.id.tvChangePhone);
        assertEquals("仅账户创建者1001工号可操作！", latestToast());
        assertNull(nextStarted());
    }

    private static void typeByHint(Activity a, String hint, String text) {
        View v = findByHint(a.getWindow().getDecorView(), hint);
        // The cast below cannot fail, since findByHint returns only EditText views.
        if (v == null) throw new AssertionError("no field hinting " + hint);
        ((EditText) v).setText(text);
    }

    /**
     * Depth-first search from v that returns the first EditText whose hint equals the text, or
     * null if there is none.
     */
    private static View findByHint(View v, String hint) {
        if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findByHint(((ViewGroup) v).getChildAt(i), hint);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void accountInfoRefreshedAfterAPayment() {
        Account a = account(Store.STAFF, Store.STAFF);
        String expiry;
        synchronized (backend.store()) {
            // Coins are kept in hundredths: 12345 is shown as 123.45个.
            a.stored.coins = 12345;
            expiry = TimeUtil.stampToDate(String.valueOf(backend.store().god(a.stored).expireAt));
        }
        MainActivity main = loginToMain(a, "1001");
        // 工号数量 is 3: number 1001 plus the two staff numbers made above.
        String info = a.user + "\n试用版\n工号：\n1001\n到期时间：\n" + expiry + "\n工号数量：\n3\n宝币余额：\n123.45个";
        synchronized (backend.store()) {
            // What the page shows from the database, before the backend answers.
            click(main, R.id.tvAccount);
            assertTrue(shown(main), shown(main).contains(info));
        }
        // Lets the backend's replies arrive; the page must show the same values after the refresh.
        settle();
        assertTrue(shown(main), shown(main).contains(info));
        synchronized (backend.store()) {
            a.stored.coins = 20000;
        }
        // The broadcast makes the Account tab reload; 20000 hundredths shows as 200个, with the
        // fraction dropped.
        AccountFragment.sendBroadcast(main);
        waitShown(main, "宝币余额：\n200个");
    }

    @Test
    public void switchAccountBackToLogIn() {
        Account a = account(Store.STAFF);
        MainActivity main = accountTab(a, "1001");
        click(main, R.id.tvSignOut);
        // Cancelling must keep the screen open and leave auto-login on.
        clickText(shownDialog().getWindow().getDecorView(), "取消");
        assertFalse(main.isFinishing());
        assertTrue(SPUtil.getBoolean(KeyUtil.loginAuto));
        click(main, R.id.tvSignOut);
        assertTrue(dialogText(shownDialog()).contains("确认切换账号后，将跳转至登录页进行登录"));
        clickText(shownDialog().getWindow().getDecorView(), "确定");
        assertTrue(main.isFinishing());
        assertFalse(SPUtil.getBoolean(KeyUtil.loginAuto));
        LoginActivity login = follow(LoginActivity.class);
        // Nothing starts after the log-in screen, so the app did not log in again by itself.
        assertNull("no auto-login", nextStarted());
        submitLogin(login, a.user, a.numbers.get(1), a.password);
        MainActivity other = follow(MainActivity.class);
        click(other, R.id.tvAccount);
        // The Account tab must now show the number used for the second log-in.
        idleUntil("the other number's page", () -> shown(other).contains("工号：\n" + a.numbers.get(1)));
    }

    @Test
    public void accountDeletionIsExplained() {
        Account a = account(Store.STAFF);
        MainActivity main = accountTab(a, a.numbers.get(1));
        click(main, R.id.tvWithdraw);
        Dialog d = shownDialog();
        assertTrue(dialogText(d).contains("请致电客服协助您注销：0000-00000000"));
        clickText(d.getWindow().getDecorView(), "确定");
        // The deletion dialog only explains; confirming closes it and keeps the user on the main
        // screen.
        assertFalse(d.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void expiredSessionLeadsBackToLogIn() {
        Account a = account(Store.STAFF);
        MainActivity main = accountTab(a, a.numbers.get(1));
        // Invalidating every session makes the refresh triggered by the broadcast below come back
        // as expired.
        backend.store().expireAllSessions();
        AccountFragment.sendBroadcast(main);
        SessionExpiredDialogActivity expired = follow(SessionExpiredDialogActivity.class);
        assertTrue(shown(expired).contains("您的账号在其它设备登录或登录超时"));
        click(expired, R.id.btn_exit);
        settle(); // the other replies of the old session arrive before the new log-in
        assertTrue(main.isFinishing());
        assertFalse(SPUtil.getBoolean(KeyUtil.loginAuto));
        LoginActivity login = follow(LoginActivity.class);
        submitLogin(login, a.user, a.numbers.get(1), a.password);
        MainActivity again = follow(MainActivity.class);
        // Requests sent outside EasyHttp (the update check) go out again after the new log-in.
        click(again, R.id.tvAccount);
        click(again, R.id.rlNewVersion);
        // Passes once any toast has shown this text, not only the latest one.
        idleUntil("the update check answered", () -> ShadowToast.showedToast("当前已是最新版本！"));
    }

    @Test
    public void updateCheckOffersANewerVersion() {
        Account a = account(Store.STAFF);
        MainActivity main = accountTab(a, "1001");
        click(main, R.id.rlNewVersion);
        waitToast("当前已是最新版本！");
        // With the same version the check reports no update; raising latestVersion makes the next
        // check offer the download.
        AccountEndpoints.latestVersion = "1.0.1";
        click(main, R.id.rlNewVersion);
        idleUntil("the update dialog", () -> shownDialog() != null && dialogText(shownDialog()).contains("有最新的软件包，请下载！"));
        // A non-forced update offers 以后再说 for putting it off.
        assertTrue(dialogText(shownDialog()).contains("以后再说"));
        clickText(shownDialog().getWindow().getDecorView(), "下载");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // 下载 starts a VIEW intent on the backend's download URL.
        assertEquals(AccountEndpoints.downloadUrl, browser.getDataString());
    }

    @Test
    public void forcedUpdateAtStartCannotBePutOff() {
        AccountEndpoints.latestVersion = "1.0.10";
        AccountEndpoints.forceUpdate = true;
        Account a = account();
        MainActivity main = loginToMain(a, "1001");
        // The forced update is offered right after log-in, without touching the update entry.
        idleUntil("the update dialog", () -> shownDialog() != null && dialogText(shownDialog()).contains("有最新的软件包，请下载！"));
        // A forced update drops the 以后再说 choice, and the main screen stays open behind the dialog.
        assertFalse(dialogText(shownDialog()).contains("以后再说"));
        assertFalse(main.isFinishing());
    }
}
