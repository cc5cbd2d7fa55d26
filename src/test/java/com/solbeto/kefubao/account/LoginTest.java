/*
 * Drives the log-in screen end to end. A successful log-in of a staff number syncs its role, team
 * and classes into local storage and reaches the main screen, where each of four tabs shows its
 * page. A wrong password and an empty field both keep the user on the log-in screen. The
 * successful case seeds one private and one team class before logging in, so the synced class
 * count can be checked exactly. The empty-field case compares the backend's request log before and
 * after to show that nothing was sent.
 */
package com.solbeto.kefubao.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.LoginActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;

import org.junit.Test;

import standin.backend.Store;

/** Log-in with user name, staff number and password. */
public class LoginTest extends AppTest {

    @Test
    public void loginSyncsAndReachesMainWithFourTabs() {
        Account a = account(Store.STAFF);
        Store.Staff staff = staff(a, a.numbers.get(1));
        // One private class for this staff number and one team class for a team it belongs to; the
        // later count of 2 depends on both reaching the local class table.
        seedClass("private", staff.staffId, "我的分类", 0);
        seedClass("team", team(a, "一组", null, staff).teamId, "小组分类", 0);

        final MainActivity main = loginToMain(a, a.numbers.get(1));

        assertEquals(Store.STAFF, SPUtil.getString(KeyUtil.authority));
        assertEquals("一组", TeamInfoUtil.getInstance().selectAll().get(0).getTeam_name());
        assertEquals(2, ClassificationUtil.getInstance().selectAll().size());
        // Each tab shows its page; the account page shows what the backend holds for this 工号.
        tab(main, R.id.tvHelp, "Android版使用帮助");
        tab(main, R.id.tvSetting, "悬浮球位置");
        tab(main, R.id.tvAccount, a.user + "\n试用版\n工号：\n" + a.numbers.get(1));
        tab(main, R.id.tvHome, "公共\n小组\n私人");
    }

    /**
     * Clicks a tab and then waits until the main screen's text contains the expected page text.
     */
    private static void tab(final MainActivity main, int id, final String shows) {
        click(main, id);
        waitShown(main, shows);
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        Account a = account();
        consented();
        LoginActivity login = launch(LoginActivity.class);
        submitLogin(login, a.user, "1001", "Wrong#123");
        waitToast("输入的密码不正确，请重新输入");
        // No next activity was started, and the log-in screen is still open after the refusal.
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldIsCaughtBeforeSending() {
        Account a = account();
        consented();
        LoginActivity login = launch(LoginActivity.class);
        // Counts logged backend requests first, so an equal count at the end proves neither empty
        // field produced a request.
        int requests = backend.logLines().size();
        submitLogin(login, a.user, "1001", "");
        assertEquals("密码不能为空", latestToast());
        // An empty staff number is reported with the number-rule message, not with an emptiness
        // message.
        submitLogin(login, a.user, "", a.password);
        assertEquals("工号不符合规则", latestToast());
        assertEquals(requests, backend.logLines().size());
    }
}
