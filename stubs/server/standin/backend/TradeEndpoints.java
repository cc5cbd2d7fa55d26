/*
 * Stand-in for the app's backend (not in this repository): orders for staff numbers (工号).
 * order/trade/info lists the combos (price per 工号 in fen; trial accounts asking with
 * keyword=trial_staff get the trial_staff list), the account's staff numbers and the payments;
 * POST trade creates an order ("staff": count new numbers; "life": renew the given numbers);
 * trade/pay hands out what Alipay's PayTask or WeChat's PayReq take; trade/execute carries out a
 * paid order (new numbers, or later expiry), a 宝币 order being paid there from the account's coin
 * balance; GET trade answers a paid order and refuses an unpaid one. Alipay and WeChat are billing:
 * nothing here marks their orders paid (their servers' notice would), so they stay unpaid.
 * trade/verify checks user name, 工号 and password (an expired 工号 may renew) and hands out a
 * session that reaches these routes only; the other routes take it or a login session.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class TradeEndpoints implements Endpoints {

    /** Scope of the sessions trade/verify hands out. */
    public static final String TRADE = "trade";
    public static final String PRODUCT_STAFF = "staff", PRODUCT_LIFE = "life";
    public static final String UNPAID = "unpaid", PAID = "paid", UNDONE = "undone", DONE = "done";
    public static final List<String> PAYMENTS = Arrays.asList("bcoinpay", "alipay", "wxpay");
    /** What the pay routes hand to Alipay and WeChat's PayReq (the app's own ids are placeholders too). */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID", WECHAT_PARTNER_ID = "YOUR_WECHAT_MCH_ID";
    private static final String ALIPAY_APP_ID = "YOUR_APP_ID";

    public static final class Combo {
        final String id;
        final int months;
        final long price;
        final boolean recommended;

        Combo(String id, int months, long price, boolean recommended) {
            this.id = id;
            this.months = months;
            this.price = price;
            this.recommended = recommended;
        }

        JSONObject toJson() {
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("months", String.valueOf(months));
            o.put("price", String.valueOf(price));
            o.put("recommended", recommended ? "on" : "off");
            return o;
        }
    }

    static final List<Combo> STAFF_COMBOS = Arrays.asList(
            new Combo("staff_1m", 1, 3000, false), new Combo("staff_3m", 3, 8500, false),
            new Combo("staff_12m", 12, 30000, true), new Combo("staff_24m", 24, 54000, false));
    static final List<Combo> TRIAL_COMBOS = Arrays.asList(
            new Combo("trial_1m", 1, 2000, false), new Combo("trial_12m", 12, 20000, true));

    public static final class Trade {
        final String tradeId;
        final String userId;
        final String product;
        final int count;
        final List<String> numbers;
        final Combo combo;
        final long amount;
        final String payment;
        String payState = UNPAID;
        String tradeState = UNDONE;
        final long createAt;

        Trade(String tradeId, String userId, String product, int count, List<String> numbers,
              Combo combo, long amount, String payment, long createAt) {
            this.tradeId = tradeId;
            this.userId = userId;
            this.product = product;
            this.count = count;
            this.numbers = numbers;
            this.combo = combo;
            this.amount = amount;
            this.payment = payment;
            this.createAt = createAt;
        }

        JSONObject toJson() {
            JSONObject o = new JSONObject(true);
            o.put("trade_id", tradeId);
            o.put("product", product);
            o.put("count", String.valueOf(count));
            o.put("numbers", numbers);
            o.put("combo_id", combo.id);
            o.put("amount", String.valueOf(amount));
            o.put("payment", payment);
            o.put("pay_state", payState);
            o.put("trade_state", tradeState);
            o.put("create_at", String.valueOf(createAt));
            return o;
        }
    }

    private Store store;
    private final Map<String, Trade> trades = new LinkedHashMap<>();

    @Override
    public void register(Routes r, Store store) {
        this.store = store;
        r.open("POST", "trade/verify", this::verify);
        r.signed("GET", "order/trade/info", this::info, Routes.LOGIN, TRADE);
        r.signed("POST", "trade", this::create, Routes.LOGIN, TRADE);
        r.signed("GET", "trade", this::get, Routes.LOGIN, TRADE);
        r.signed("POST", "trade/pay", this::pay, Routes.LOGIN, TRADE);
        r.signed("POST", "trade/execute", this::execute, Routes.LOGIN, TRADE);
    }

    // ---- verify: the renewal entry of the login screen

    private JSONObject verify(Call c) throws Problem {
        Store.Staff s = AccountEndpoints.checkLogin(store, c);
        store.endSessions(s.staffId, TRADE, null);
        return Reply.ok("验证成功").fluentPut("session_id", store.newSession(s, TRADE).id);
    }

    // ---- order info: combos, staff numbers, payments

    private JSONObject info(Call c) throws Problem {
        Store.Staff me = c.staff();
        Store.Account a = store.accounts.get(me.userId);
        boolean trial = Store.TRIAL.equals(a.version) && "trial_staff".equals(c.query("keyword"));
        JSONArray combos = new JSONArray();
        for (Combo combo : trial ? TRIAL_COMBOS : STAFF_COMBOS) combos.add(combo.toJson());
        JSONArray staffs = new JSONArray();
        for (Store.Staff s : store.staffsOf(a)) staffs.add(store.staffJson(s));
        return Reply.ok("获取成功")
                .fluentPut("version", a.version)
                .fluentPut("combos", combos)
                .fluentPut("staffs", staffs)
                .fluentPut("payments", new JSONArray(new ArrayList<Object>(PAYMENTS)));
    }

    // ---- create an order

    private JSONObject create(Call c) throws Problem {
        Store.Staff me = c.staff();
        Store.Account a = store.accounts.get(me.userId);
        String product = c.need("product");
        String payment = c.need("payment");
        if (!PAYMENTS.contains(payment)) throw Problem.param("不支持的支付方式: " + payment);
        Combo combo = combo(a, c.need("combo_id"));
        int count;
        List<String> numbers = new ArrayList<>();
        if (PRODUCT_STAFF.equals(product)) {
            if (!me.manager() && !leadsATeam(me)) throw Problem.denied("仅创建者1001、超级管理员、各小组管理员可操作！");
            try {
                count = Integer.parseInt(c.need("count"));
            } catch (NumberFormatException e) {
                throw Problem.param("工号数量应为数字");
            }
            if (count < 1 || count > 1000) throw Problem.param("工号数量应为1-1000个");
        } else if (PRODUCT_LIFE.equals(product)) {
            JSONArray sent = c.json().getJSONArray("numbers");
            for (Object n : sent == null ? new JSONArray() : sent) {
                if (store.staffByNumber(a, String.valueOf(n)) == null) throw new Problem("AccountNotExist", "工号" + n + "不存在");
            }
            numbers.addAll(new LinkedHashSet<String>(sent == null ? new ArrayList<String>() : sent.toJavaList(String.class)));
            if (numbers.isEmpty()) throw Problem.param("请选择需要续费的工号");
            count = numbers.size();
        } else {
            throw Problem.param("未知的商品: " + product);
        }
        long amount = combo.price * count;
        Long sentAmount = c.json().getLong("amount");
        // The app sends a float product times 100, which may fall one fen short.
        if (sentAmount == null || Math.abs(sentAmount - amount) > 1) throw Problem.param("订单金额与套餐价格不符，请刷新后重试");
        Trade t = new Trade(store.newId(), a.userId, product, count, numbers, combo, amount, payment, store.now());
        trades.put(t.tradeId, t);
        store.log("[trade] " + t.tradeId + " " + product + " x" + count + " " + combo.id + " " + amount + " " + payment);
        return Reply.ok("下单成功").fluentPut("trade_id", t.tradeId);
    }

    private JSONObject get(Call c) throws Problem {
        Trade t = trade(c.staff(), c.need("trade_id"));
        if (!PAID.equals(t.payState)) return Reply.of("TradeNotPaid", "订单未支付").fluentPut("data", t.toJson());
        return Reply.ok("获取成功").fluentPut("pay_state", t.payState).fluentPut("trade_state", t.tradeState)
                .fluentPut("data", t.toJson());
    }

    // ---- pay with Alipay or WeChat: what their SDKs take

    private JSONObject pay(Call c) throws Problem {
        Trade t = trade(c.staff(), c.need("trade_id"));
        if (PAID.equals(t.payState)) throw new Problem("TradePaid", "订单已支付");
        String content = payContent(store, t.payment, t.tradeId, t.amount, subject(t));
        if (content == null) throw Problem.param("宝币订单无需第三方支付");
        return Reply.ok("获取成功").fluentPut("pay_content", content);
    }

    /** What Alipay's PayTask (an order string) or WeChat's PayReq (JSON) is started with; null for 宝币. */
    static String payContent(Store store, String payment, String tradeId, long amount, String subject) {
        if ("alipay".equals(payment)) {
            JSONObject biz = new JSONObject(true).fluentPut("out_trade_no", tradeId)
                    .fluentPut("total_amount", String.format("%d.%02d", amount / 100, amount % 100))
                    .fluentPut("subject", subject).fluentPut("product_code", "QUICK_MSECURITY_PAY");
            // A real Alipay order string also carries format, timestamp, version, sign_type and an
            // RSA sign, with its values URL-encoded; this stub builds it without any of them.
            return "app_id=" + ALIPAY_APP_ID + "&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + biz.toJSONString();
        }
        if ("wxpay".equals(payment)) {
            // In WeChat's APP pay, prepayid is one that WeChat's unified-order API returned; here
            // it is made up from the trade id.
            JSONObject wx = new JSONObject(true).fluentPut("appid", WECHAT_APP_ID).fluentPut("partnerid", WECHAT_PARTNER_ID)
                    .fluentPut("prepayid", "wx" + tradeId).fluentPut("package", "Sign=WXPay")
                    .fluentPut("noncestr", store.newId()).fluentPut("timestamp", String.valueOf(store.now()))
                    .fluentPut("ouuid", tradeId);
            // WeChat signs the PayReq fields as sorted key=value pairs joined by &, with the
            // merchant key appended, then takes the uppercase MD5, and WeChat checks that sign.
            // This stub hashes the JSON text with no key.
            wx.put("sign", Crypto.md5Hex(wx.toJSONString()).toUpperCase());
            return wx.toJSONString();
        }
        return null;
    }

    // ---- execute a paid order (a 宝币 order is paid here)

    private JSONObject execute(Call c) throws Problem {
        Trade t = trade(c.staff(), c.need("trade_id"));
        if (DONE.equals(t.tradeState)) return Reply.ok("订单已完成");
        Store.Account a = store.accounts.get(t.userId);
        if (!PAID.equals(t.payState)) {
            if (!"bcoinpay".equals(t.payment)) throw new Problem("TradeNotPaid", "订单未支付");
            store.debit(a, t.amount);
            t.payState = PAID;
        }
        long now = store.now();
        if (PRODUCT_STAFF.equals(t.product)) {
            Store.Staff god = store.god(a);
            for (int i = 0; i < t.count; i++) {
                // A new 工号 starts with the creator's password; 1001 may change it.
                Store.Staff s = store.addStaff(a, Store.STAFF, god.passwordMd5);
                s.expireAt = plusMonths(now, t.combo.months);
            }
        } else {
            for (String number : t.numbers) {
                Store.Staff s = store.staffByNumber(a, number);
                if (s != null) s.expireAt = plusMonths(Math.max(s.expireAt, now), t.combo.months);
            }
        }
        t.tradeState = DONE;
        store.log("[trade] " + t.tradeId + " done");
        return Reply.ok(PRODUCT_STAFF.equals(t.product) ? "增加工号成功" : "续费成功");
    }

    // ---- helpers

    private Trade trade(Store.Staff me, String tradeId) throws Problem {
        Trade t = trades.get(tradeId);
        if (t == null || !t.userId.equals(me.userId)) throw new Problem("TradeNotExist", "订单不存在");
        return t;
    }

    /** A combo of the account's price lists: the trial_staff list only while the account is on trial. */
    private static Combo combo(Store.Account a, String id) throws Problem {
        List<Combo> all = new ArrayList<>(STAFF_COMBOS);
        if (Store.TRIAL.equals(a.version)) all.addAll(TRIAL_COMBOS);
        for (Combo combo : all) if (combo.id.equals(id)) return combo;
        throw Problem.param("套餐不存在");
    }

    private boolean leadsATeam(Store.Staff s) {
        for (Store.Crew crew : store.crews.values()) {
            if (crew.staffId.equals(s.staffId) && Store.TEAM_LEADER.equals(crew.role)) return true;
        }
        return false;
    }

    private static String subject(Trade t) {
        return PRODUCT_STAFF.equals(t.product) ? "增加工号" + t.count + "个" : "工号续费" + t.count + "个";
    }

    private static long plusMonths(long seconds, int months) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).plusMonths(months).toEpochSecond();
    }
}
