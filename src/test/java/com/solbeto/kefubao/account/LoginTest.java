package com.solbeto.kefubao.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.LoginActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;

import org.junit.Test;

import standin.backend.Item;
import standin.backend.Store;

/** A2: log-in with user name, staff number and password. */
public class LoginTest extends AppTest {

    @Test
    public void loginSyncsAndReachesMainWithFourTabs() {
        Account a = account(Store.STAFF);
        Store store = backend.store();
        synchronized (store) {
            Store.Staff staff = store.staffByNumber(a.stored, a.numbers.get(1));
            store.addItem(Item.Kind.SCRIPT_CLASS, "private", staff.staffId).content = "我的分类";
            Store.Team team = store.addTeam(a.stored, "一组");
            store.addCrew(team, staff, Store.TEAM_MEMBER);
            store.addItem(Item.Kind.SCRIPT_CLASS, "team", team.teamId).content = "小组分类";
        }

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

    private static void tab(final MainActivity main, int id, final String shows) {
        click(main, id);
        idleUntil("the tab showing " + shows, () -> texts(main.getWindow().getDecorView()).contains(shows));
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        Account a = account();
        consented();
        LoginActivity login = launch(LoginActivity.class);
        submitLogin(login, a.user, "1001", "Wrong#123");
        idleUntil("the reply", () -> "输入的密码不正确，请重新输入".equals(latestToast()));
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldIsCaughtBeforeSending() {
        Account a = account();
        consented();
        LoginActivity login = launch(LoginActivity.class);
        int requests = backend.logLines().size();
        submitLogin(login, a.user, "1001", "");
        assertEquals("密码不能为空", latestToast());
        submitLogin(login, a.user, "", a.password);
        assertEquals("工号不符合规则", latestToast());
        assertEquals(requests, backend.logLines().size());
    }
}
