/*
 * Exercises the purchase screen for cloud capacity and traffic, and WeChat's pay callback for a
 * cloud order. The helpers go from the file manager to the space screen and on to activation,
 * which is ready once three traffic combos are listed. pay submits, picks a method and confirms.
 * The tests compare coins and the account's stored cloud assets with the amounts shown, covering a
 * coin purchase, a switch paid for by the bought combos' remaining worth, and Alipay and WeChat
 * orders that stay unpaid.
 */
package com.solbeto.kefubao.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CloudActivateActivity;
import com.solbeto.kefubao.activity.CloudFileManageActivity;
import com.solbeto.kefubao.activity.CloudSpaceManageActivity;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import standin.backend.CloudFiles;

/** Buying cloud capacity and traffic; WeChat's callback for a cloud order. */
public class CloudPayTest extends CloudTest {

    /** Account tab → 云文件管理 → 云文件空间/流量管理. */
    private static CloudSpaceManageActivity openSpace(Account a) {
        CloudFileManageActivity cloud = openCloud(a, "1001");
        popup(cloud, "云文件空间/流量管理");
        return follow(CloudSpaceManageActivity.class);
    }

    private static CloudActivateActivity openActivate(Account a) {
        return expand(openSpace(a));
    }

    /** 扩容, with the prices shown. */
    private static CloudActivateActivity expand(CloudSpaceManageActivity space) {
        click(space, R.id.tvExpansion);
        CloudActivateActivity activate = follow(CloudActivateActivity.class);
        idleUntil("the combos", () -> rows(activate, R.id.rvDownloadTrafficCombos) == 3);
        return activate;
    }

    /**
     * Submits, picks the payment method in the sheet that opens, then confirms.
     */
    private static void pay(CloudActivateActivity activate, String how) {
        click(activate, R.id.tvSubmit);
        choose(how);
        choose("确认支付");
    }

    @Test
    public void coinPaysForTheChosenCombos() {
        Account a = account();
        synchronized (backend.store()) {
            a.stored.coins = 5000;
        }
        CloudActivateActivity activate = openActivate(a);
        // The preselected combos cost ¥40. Capacity row 1 raises that to ¥109, which is more than
        // 5000 coins cover, so the balance stays at 5000.
        waitShown(activate, "应付金额\n¥40");
        clickRow(activate, R.id.rvCapacityCombos, 1, 0);
        waitShown(activate, "应付金额\n¥109");
        pay(activate, "宝币支付");
        waitToast("宝币余额不足");
        assertEquals(5000, a.stored.coins);

        clickRow(activate, R.id.rvCapacityCombos, 0, 0);
        waitShown(activate, "应付金额\n¥40");
        pay(activate, "宝币支付");
        waitToast("支付成功。");
        // The screen only closes after the success toast, so the test lets 600 ms pass first.
        later(600);
        assertTrue(activate.isFinishing());
        CloudFiles.Assets assets = assets(a);
        // 5000 coins less ¥40 leaves 1000, so ¥1 costs 100 coins.
        assertEquals(1000, a.stored.coins);
        // The paid combos give 1GB of capacity and 10GB of traffic.
        assertEquals(CloudFiles.GB, assets.capacityBytes);
        assertEquals(10 * CloudFiles.GB, assets.trafficBytes);
        assertEquals("capacity_1g", assets.capacityComboId);
    }

    @Test
    public void theBoughtCombosWorthPaysForAnEqualOne() { // nothing left to pay, and less than nothing
        Account a = account();
        synchronized (backend.store()) {
            CloudFiles.Assets assets = assets(a);
            long now = backend.store().now();
            // Half of a year-long 10G + 100G combo (¥80) is left: ¥40.
            assets.capacityComboId = "capacity_10g";
            assets.trafficComboId = "traffic_100g";
            // A comboPrice of 8000 stands for ¥80, and half the combo's time is left, so the worth
            // left is ¥40.
            assets.comboPrice = 8000;
            assets.comboStart = now - CloudFiles.COMBO_SECONDS / 2;
            assets.expireAt = now + CloudFiles.COMBO_SECONDS / 2;
        }
        CloudActivateActivity activate = openActivate(a);
        waitShown(activate, "原套餐剩余价值抵扣\n¥40");
        // The preselected combos are the bought ones: ¥149 less ¥40.
        waitShown(activate, "应付金额\n¥109");

        // Row 0 of each list costs ¥40, which the ¥40 credit cancels to ¥0. Submit then buys at
        // once without a pay sheet, and the coins stay at 0.
        clickRow(activate, R.id.rvCapacityCombos, 0, 0);
        clickRow(activate, R.id.rvDownloadTrafficCombos, 0, 0);
        waitShown(activate, "应付金额\n¥0");
        click(activate, R.id.tvSubmit);
        waitToast("购买成功");
        assertTrue(activate.isFinishing());
        assertEquals("capacity_1g", assets(a).capacityComboId);
        assertEquals(0, a.stored.coins);
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() { // billing; WeChat's callback for a cloud order
        Account a = account();
        CloudSpaceManageActivity space = openSpace(a);
        CloudActivateActivity activate = expand(space);
        pay(activate, "支付宝支付");
        // The Alipay order comes back unpaid, and the activation screen closes.
        waitToast("订单未支付");
        assertTrue(activate.isFinishing());

        activate = expand(space);
        pay(activate, "微信支付");
        // The wait ends when pay_type reads cloud, and the saved trade_id names the order.
        idleUntil("WeChat asked to pay", () -> "cloud".equals(SPUtil.getString(KeyUtil.pay_type)));
        String tradeId = SPUtil.getString(KeyUtil.trade_id);
        assertTrue(activate.isFinishing());

        // WeChat (not on this phone) would come back with its answer; nothing was paid.
        WXPayEntryActivity callback = launch(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        int from = mark();
        // ERR_OK alone does not complete the order. The callback asks the backend to execute the
        // trade, is told it is unpaid, and clears the saved trade_id.
        callback.onResp(resp);
        idleUntil("the order looked up", callback::isFinishing);
        assertEquals("订单未支付", latestToast());
        assertTrue(backend.logLines().subList(from, backend.logLines().size()).contains("[api] POST /cloud/trade/execute -> TradeUnpaid 订单未支付"));
        assertEquals("", SPUtil.getString(KeyUtil.trade_id));
        synchronized (backend.store()) {
            // The trade stays unpaid and undone, and the account gets no capacity combo.
            CloudFiles.Trade trade = backend.store().cloud.trades.get(tradeId);
            assertEquals("unpaid", trade.payState);
            assertEquals("undone", trade.tradeState);
            assertEquals(null, assets(a).capacityComboId);
        }
    }
}
