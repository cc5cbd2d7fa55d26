/*
 * Takes staff-number purchases and renewals through the app against the backend's store. Buying
 * starts from the Account tab in IncreaseJobNumActivity. Renewing an expired number starts on the
 * log-in screen and passes through the check, number-choice and combo screens. All these screens
 * share the pay dialog: only 宝币 ends in a paid order, while Alipay and WeChat orders stay unpaid
 * and are checked through the backend's log lines. Store reads and writes sit inside blocks
 * synchronized on the store.
 */
package com.solbeto.kefubao.teampay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.AgainPayChoseJobActivity;
import com.solbeto.kefubao.activity.AgainPayComboActivity;
import com.solbeto.kefubao.activity.AgainPayValidateActivity;
import com.solbeto.kefubao.activity.IncreaseJobNumActivity;
import com.solbeto.kefubao.activity.LoginActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.activity.MorePayJobNumActivity;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.TimeUtil;
import com.solbeto.kefubao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.Store;

/** Buying and renewing staff numbers; Alipay and WeChat leave orders unpaid, 宝币 pays. */
public class PaymentsTest extends AppTest {

    /**
     * Reads the text of the TextView with that id under the view; a different view type under the
     * id throws ClassCastException.
     */
    static String shown(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the pay dialog of the screen and pays with the option (R.id.zfb_layout, wx_layout, bao_layout). */
    static void pay(android.app.Activity screen, int option) {
        // tvSubmit on the screen opens the dialog, the option is picked before the dialog's own
        // tvSubmit, and the final idle lets the click's work run before the caller looks for a
        // toast.
        click(screen, R.id.tvSubmit);
        Dialog d = shownDialog();
        d.findViewById(option).performClick();
        d.findViewById(R.id.tvSubmit).performClick();
        idle();
    }

    @Test
    public void buyStaffNumbers() {
        Account a = account();
        MainActivity main = accountTab(a, "1001");
        View tab = main.getWindow().getDecorView();
        // tvTotal counts the account's numbers, so a value of 1 means the account holding only
        // 1001 has loaded.
        idleUntil("the account", () -> "1".equals(shown(tab, R.id.tvTotal)));
        click(main, R.id.tvAddJobNum);
        IncreaseJobNumActivity buy = follow(IncreaseJobNumActivity.class);
        // A trial account gets the trial_staff prices: 20 per number and month.
        idleUntil("the combos", () -> "应付：￥20.0".equals(shown(buy.getWindow().getDecorView(), R.id.tvPayMoney2)));
        click(buy, R.id.tvAddNum);
        click(buy, R.id.tvAddNum);
        // Two clicks add to the one number already chosen: 3 × 20 = 60.
        assertEquals("应付：￥60.0", shown(buy.getWindow().getDecorView(), R.id.tvPayMoney2));

        // The new account's 宝币 cannot cover 60, and the Alipay order is placed but reported
        // unpaid.
        pay(buy, R.id.bao_layout);
        waitToast("宝币余额不足");
        pay(buy, R.id.zfb_layout);
        waitToast("订单未支付");

        synchronized (backend.store()) {
            // A stored 5000 shows as 50个, so 宝币 appear at a hundredth of the stored value, and a
            // 60 yuan order would cost 6000.
            a.stored.coins = 5000;
        }
        buy.finish();
        backTo(main);
        idleUntil("the new balance", () -> "50个".equals(shown(tab, R.id.tvBaoCoin)));
        click(main, R.id.tvAddJobNum);
        IncreaseJobNumActivity again = follow(IncreaseJobNumActivity.class);
        idleUntil("the combos", () -> "应付：￥20.0".equals(shown(again.getWindow().getDecorView(), R.id.tvPayMoney2)));
        click(again, R.id.tvAddNum);
        click(again, R.id.tvAddNum);
        // 60 is more than the 50 宝币 held: the backend refuses what the app let through.
        pay(again, R.id.bao_layout);
        waitToast("宝币余额不足");
        // One number fewer gives 2 × 20 = 40, which 50 宝币 covers, so 4000 is taken from the stored
        // 5000, the balance shows 10个 and the total becomes 3.
        click(again, R.id.tvSubNum);
        pay(again, R.id.bao_layout);
        waitToast("增加工号成功！");
        idleUntil("the account", () -> "3".equals(shown(tab, R.id.tvTotal)) && "10个".equals(shown(tab, R.id.tvBaoCoin)));
        synchronized (backend.store()) {
            List<Store.Staff> staffs = backend.store().staffsOf(a.stored);
            // The new numbers continue the sequence, so the third staff entry is 1003 with the
            // plain staff role.
            assertEquals("1003", staffs.get(2).number);
            assertEquals(Store.STAFF, staffs.get(2).role);
        }
    }

    /** 1001 of the account has expired: its log-in is refused, and 续费 opens the check with user name and 工号 filled in. */
    static AgainPayValidateActivity renewalOf(Account a) {
        synchronized (backend.store()) {
            // Setting the god staff's expiry one hour before the store's clock makes the log-in
            // with 1001 fail as expired.
            backend.store().god(a.stored).expireAt = backend.store().now() - 3600;
        }
        consented();
        LoginActivity login = launch(LoginActivity.class);
        submitLogin(login, a.user, "1001", a.password);
        waitToast("该账号已过期，请办理续费");
        click(login, R.id.tvMoney);
        AgainPayValidateActivity verify = follow(AgainPayValidateActivity.class);
        type(verify, R.id.etUser, a.user);
        type(verify, R.id.etJobNum, "1001");
        return verify;
    }

    @Test
    public void renewFromTheLogInScreen() {
        // Eight staff numbers plus 1001 give nine numbers, one more than the choice list shows
        // before its 更多工号 row.
        Account a = account(Store.STAFF, Store.STAFF, Store.STAFF, Store.STAFF, Store.STAFF, Store.STAFF, Store.STAFF, Store.STAFF);
        long expiry1009;
        synchronized (backend.store()) {
            // The stored 10000 covers the 6000 renewal, and expiry1009 is kept so the test can
            // check that 1009's expiry moved forward.
            a.stored.coins = 10000;
            expiry1009 = backend.store().staffByNumber(a.stored, "1009").expireAt;
        }
        AgainPayValidateActivity verify = renewalOf(a);
        type(verify, R.id.etPwd, "Wrong#123");
        click(verify, R.id.tvSubmit);
        waitToast("输入的密码不正确，请重新输入");
        type(verify, R.id.etPwd, a.password);
        click(verify, R.id.tvSubmit);
        AgainPayChoseJobActivity chose = follow(AgainPayChoseJobActivity.class);
        // Eight numbers, then "更多工号" for the rest.
        RecyclerView chosen = chose.findViewById(R.id.lvContent);
        // Nine items: eight number rows and the 更多工号 row.
        idleUntil("the numbers", () -> chosen.getAdapter().getItemCount() == 9);
        chosen.scrollToPosition(8);
        idle();
        // (?s) lets .* cross newlines, and the text must end with 1008's expiry line followed by
        // 更多工号, so 1009 can only be reached through the 更多工号 screen.
        assertTrue(texts(chosen).matches("(?s).*1008\n[^\n]*到期\n更多工号\n"));
        clickText(chosen, "更多工号");
        MorePayJobNumActivity more = follow(MorePayJobNumActivity.class);
        View list = more.findViewById(R.id.lvContent);
        // A keyword with no match empties the list and shows 没有找到相关工号, and clearing the keyword
        // brings all numbers back.
        type(more, R.id.etKeyWord, "9999");
        idleUntil("no number", () -> !texts(list).contains("1001\n"));
        assertTrue(shown(more).contains("没有找到相关工号"));
        type(more, R.id.etKeyWord, "1009");
        idleUntil("one number", () -> texts(list).contains("1009\n"));
        assertFalse(shown(more).contains("没有找到相关工号"));
        type(more, R.id.etKeyWord, "");
        idleUntil("all numbers", () -> texts(list).contains("1001\n"));
        // Choosing 1001 and 1009 gives two renewals at 30 yuan each, 60 in all, which matches the
        // 3000 stored per staff_1m renewal in the WeChat test's log.
        for (String number : new String[]{"1001", "1009"}) {
            TeamsTest.row(more, R.id.lvContent, number).findViewById(R.id.layout).performClick();
            idle();
        }
        click(more, R.id.add);
        AgainPayComboActivity combo = follow(AgainPayComboActivity.class);
        assertEquals("应付：￥60.0", shown(combo.getWindow().getDecorView(), R.id.tvNote2));
        pay(combo, R.id.bao_layout);
        waitToast("续费成功");

        // The lower bound is 27 days: 1001's new expiry must lie more than this past now, and
        // 1009's more than this past its old value.
        long month = 27L * 24 * 3600;
        synchronized (backend.store()) {
            // 10000 minus 6000 for the two renewals.
            assertEquals(4000, a.stored.coins);
            assertTrue(backend.store().god(a.stored).expireAt > backend.store().now() + month);
            assertTrue(backend.store().staffByNumber(a.stored, "1009").expireAt > expiry1009 + month);
        }
        MainActivity main = accountTab(a, "1001");
        // The Account tab shows the god staff's expiry formatted by TimeUtil.stampToDate, and the
        // expected text is built the same way.
        String expiry = TimeUtil.stampToDate(String.valueOf(backend.store().god(a.stored).expireAt));
        idleUntil("the new expiry", () -> expiry.equals(shown(main.getWindow().getDecorView(), R.id.tvDate)));
    }

    /** What WeChat sends back to the app's WXPayEntryActivity after a payment (a test's own call). */
    static WXPayEntryActivity weChatAnswers(int errCode) {
        // The PayResp is written into a bundle, and MMessageActV2.send delivers it to
        // WXPayEntryActivity in this package; follow returns that activity.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.solbeto.kefubao";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return follow(WXPayEntryActivity.class);
    }

    @Test
    public void weChatCallbackConfirmsWithTheBackend() {
        // A renewal begun on the log-in screen: WeChat's answer is confirmed with the renewal session.
        Account r = account();
        AgainPayValidateActivity verify = renewalOf(r);
        type(verify, R.id.etPwd, r.password);
        click(verify, R.id.tvSubmit);
        AgainPayChoseJobActivity chose = follow(AgainPayChoseJobActivity.class);
        idleUntil("the number", () -> texts(chose.findViewById(R.id.lvContent)).contains("1001\n"));
        TeamsTest.row(chose, R.id.lvContent, "1001").findViewById(R.id.layout).performClick();
        click(chose, R.id.tvSubmit);
        AgainPayComboActivity renew = follow(AgainPayComboActivity.class);
        pay(renew, R.id.wx_layout);
        idleUntil("the renewal order", renew::isFinishing);
        // The app keeps the order's id under KeyUtil.trade_id, and the log line shows a renewal
        // (life) of one number on staff_1m for 3000.
        String renewal = SPUtil.getString(KeyUtil.trade_id);
        assertTrue(backend.logLines().contains("[trade] " + renewal + " life x1 staff_1m 3000 wxpay"));
        // ERR_OK alone pays nothing: the app asks the backend to execute the trade, and the
        // backend answers TradeNotPaid.
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        waitToast("订单未支付");
        assertTrue(backend.logLines().contains("[api] POST /trade/execute -> TradeNotPaid 订单未支付"));

        Account a = account();
        MainActivity main = accountTab(a, "1001");
        click(main, R.id.tvAddJobNum);
        IncreaseJobNumActivity buy = follow(IncreaseJobNumActivity.class);
        idleUntil("the combos", () -> "应付：￥20.0".equals(shown(buy.getWindow().getDecorView(), R.id.tvPayMoney2)));
        click(buy, R.id.tvAddNum);
        pay(buy, R.id.wx_layout);
        // WeChat is not installed: the request goes nowhere and the screen closes.
        idleUntil("the order", buy::isFinishing);
        String trade = SPUtil.getString(KeyUtil.trade_id);
        // This order is a purchase of two numbers on trial_1m for 4000, which is 2 × 20 yuan at
        // the hundredth scale.
        assertTrue(backend.logLines().contains("[trade] " + trade + " staff x2 trial_1m 4000 wxpay"));

        WXPayEntryActivity cancelled = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        // A cancel shows 取消支付 on the entry screen without an execute call, since the count below
        // stays at two: one call for the renewal and one for this order's ERR_OK.
        assertEquals("取消支付", shown(cancelled.getWindow().getDecorView(), R.id.tvStatus));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        // The backend has no payment for the order, so it neither executes nor confirms it.
        waitToast("订单未支付");
        // The stored trade id is empty after the refused execute.
        assertEquals("", SPUtil.getString(KeyUtil.trade_id));
        assertEquals(2, java.util.Collections.frequency(backend.logLines(), "[api] POST /trade/execute -> TradeNotPaid 订单未支付"));
        synchronized (backend.store()) {
            // Only 1001 exists, so the unpaid order added no number.
            assertEquals(1, backend.store().staffsOf(a.stored).size());
        }
    }
}
