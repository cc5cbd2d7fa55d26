/*
 * Stand-in for the app's backend (not in this repository): the private cloud storage (云文件) of
 * an account, its recycle bin, the per-staff cloud permissions, the account's cloud assets and
 * the cloud orders (state in CloudFiles). The upload and download checks answer from real
 * figures: a file needs the upload permission, must not exceed the largest file size, and must
 * fit in the capacity left (capacity less every file not erased); a download needs the download
 * permission and the traffic left this month, and a granted check uses that traffic. A file is created only
 * once its object is in the file bucket with the size told. Only the creator (1001) sets
 * permissions; deleting, recovering and erasing need the recover/delete permission. The recycle
 * bin keeps files 30 days. Orders: price = capacity combo + traffic combo, less the remaining worth
 * of the combo bought before; nothing left to pay or 宝币 (debited from Store.Account.coins)
 * complete the order at once; Alipay and WeChat are billing, which answers unpaid here.
 * Lists go by cursor (a position; "" from the start, and "" again after the last page).
 * Paths: cloud/storage/{files,page_files,upload_check,download_check}, cloud/storage/file/{create,
 * delete,batch_delete}, cloud/trash/{files,page_files}, cloud/trash/file/{recover,batch_recover,
 * erase,batch_erase,clear}, cloud/configure/{assets,permissions,page_permissions},
 * cloud/configure/permission/{file_download,file_upload,file_recover_delete}/{enable,disable},
 * cloud/trade/{combos,create,pay,execute}, cloud/trade.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CloudEndpoints implements Endpoints {

    private Store store;

    private interface ToJson<T> {
        JSONObject json(T t);
    }

    private interface Move {
        void apply(Call c, CloudFiles.File f) throws Problem;
    }

    private interface Toggle {
        void set(CloudFiles.Permission p, boolean on);
    }

    @Override
    public void register(Routes r, Store store) {
        this.store = store;
        r.signed("GET", "cloud/storage/files", c -> list(c, files(c, false), "files", this::fileJson));
        r.signed("GET", "cloud/storage/page_files", c -> page(c, files(c, false), "files", this::fileJson));
        r.signed("POST", "cloud/storage/upload_check", this::uploadCheck);
        r.signed("POST", "cloud/storage/download_check", this::downloadCheck);
        r.signed("POST", "cloud/storage/file/create", this::create);
        r.signed("POST", "cloud/storage/file/delete", c -> move(c, one(c), true, "删除成功，文件已移至回收站", this::toTrash));
        r.signed("POST", "cloud/storage/file/batch_delete", c -> move(c, many(c), true, "删除成功，文件已移至回收站", this::toTrash));
        r.signed("GET", "cloud/trash/files", c -> list(c, files(c, true), "files", this::trashJson));
        r.signed("GET", "cloud/trash/page_files", c -> page(c, files(c, true), "files", this::trashJson));
        r.signed("POST", "cloud/trash/file/recover", c -> move(c, one(c), false, "恢复成功", this::recover));
        r.signed("POST", "cloud/trash/file/batch_recover", c -> move(c, many(c), false, "恢复成功", this::recover));
        r.signed("POST", "cloud/trash/file/erase", c -> move(c, one(c), false, "彻底删除成功", this::erase));
        r.signed("POST", "cloud/trash/file/batch_erase", c -> move(c, many(c), false, "彻底删除成功", this::erase));
        r.signed("POST", "cloud/trash/file/clear", c -> move(c, files(c, true), false, "回收站已清空", this::erase));
        r.signed("GET", "cloud/configure/assets", this::assets);
        r.signed("GET", "cloud/configure/permissions", c -> list(c, store.staffsOf(c.account()), "staffs", this::staffJson));
        r.signed("GET", "cloud/configure/page_permissions", c -> page(c, store.staffsOf(c.account()), "staffs", this::staffJson));
        permission(r, "file_download", "下载", (p, on) -> p.download = on);
        permission(r, "file_upload", "上传", (p, on) -> p.upload = on);
        permission(r, "file_recover_delete", "恢复和删除", (p, on) -> p.recoverDelete = on);
        r.signed("GET", "cloud/trade/combos", this::combos);
        r.signed("POST", "cloud/trade/create", this::tradeCreate);
        r.signed("POST", "cloud/trade/pay", this::tradePay);
        r.signed("POST", "cloud/trade/execute", this::tradeExecute);
        r.signed("GET", "cloud/trade", c -> Reply.ok("获取成功").fluentPut("data", tradeJson(trade(c))));
    }

    private CloudFiles cloud() {
        return store.cloud;
    }

    // ---- lists: by cursor (a position; "" after the last page) or by page

    private <T> JSONObject list(Call c, List<T> all, String key, ToJson<T> toJson) throws Problem {
        int from = Math.min(all.size(), number(c.param("cursor"), 0));
        int to = Math.min(all.size(), from + Math.max(1, number(c.param("limit"), 100)));
        JSONArray items = new JSONArray();
        for (int i = from; i < to; i++) items.add(toJson.json(all.get(i)));
        boolean more = to < all.size();
        JSONObject data = new JSONObject(true);
        data.put(key, items);
        data.put("more", more);
        data.put("next_cursor", more ? String.valueOf(to) : "");
        return Reply.ok("获取成功").fluentPut("data", data);
    }

    private <T> JSONObject page(Call c, List<T> all, String key, ToJson<T> toJson) throws Problem {
        int limit = Math.max(1, number(c.param("limit"), 20));
        int from = (Math.max(1, number(c.param("page"), 1)) - 1) * limit;
        JSONArray items = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + limit); i++) items.add(toJson.json(all.get(i)));
        JSONObject data = new JSONObject(true);
        data.put(key, items);
        data.put("total", all.size());
        return Reply.ok("获取成功").fluentPut("data", data);
    }

    /** The account's live files, or those in its recycle bin (after erasing those kept 30 days). */
    private List<CloudFiles.File> files(Call c, boolean trash) {
        List<CloudFiles.File> list = new ArrayList<>();
        for (CloudFiles.File f : cloud().filesOf(c.account().userId)) {
            if (f.inTrash() && f.deleteAt + CloudFiles.TRASH_SECONDS <= store.now()) eraseObject(f);
            if (trash ? f.inTrash() : f.live()) list.add(f);
        }
        return list;
    }

    private JSONObject fileJson(CloudFiles.File f) {
        JSONObject o = new JSONObject(true);
        o.put("file_id", f.fileId);
        o.put("name", f.name);
        o.put("size", f.size);
        o.put("oss_object", f.ossObject);
        o.put("upload_at", f.uploadAt);
        o.put("uploader_number", f.uploaderNumber);
        return o;
    }

    private JSONObject trashJson(CloudFiles.File f) {
        JSONObject o = new JSONObject(true);
        o.put("file_id", f.fileId);
        o.put("name", f.name);
        o.put("size", f.size);
        o.put("delete_at", f.deleteAt);
        o.put("deleter_number", f.deleterNumber);
        return o;
    }

    // ---- upload and download

    private long capacity(CloudFiles.Assets a) {
        return a.expireAt > store.now() ? a.capacityBytes : 0;
    }

    /** The monthly traffic allowance; a new month starts with nothing used. */
    private long traffic(CloudFiles.Assets a) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date(store.now() * 1000));
        if (!month.equals(a.trafficMonth)) {
            if (!a.trafficMonth.isEmpty()) a.consumedTrafficBytes = 0;
            a.trafficMonth = month;
        }
        return a.expireAt > store.now() ? a.trafficBytes : 0;
    }

    private JSONObject uploadCheck(Call c) throws Problem {
        long size = bytes(c, "file_size");
        CloudFiles.Assets a = cloud().assets(c.account());
        long remaining = Math.max(0, capacity(a) - cloud().consumedCapacity(c.account().userId));
        JSONObject data = new JSONObject(true);
        data.put("file_size", size);
        data.put("max_file_size", a.maxFileSize);
        data.put("remaining_capacity_bytes", remaining);
        data.put("is_over_capacity", size > remaining);
        data.put("is_over_file_size", size > a.maxFileSize);
        data.put("is_upload_permitted", cloud().permission(c.staff().staffId).upload);
        return Reply.ok("获取成功").fluentPut("data", data);
    }

    private JSONObject downloadCheck(Call c) throws Problem {
        CloudFiles.File f = file(c, c.need("file_id"));
        CloudFiles.Assets a = cloud().assets(c.account());
        long remaining = Math.max(0, traffic(a) - a.consumedTrafficBytes);
        boolean permitted = cloud().permission(c.staff().staffId).download;
        boolean over = f.size > remaining;
        if (permitted && !over && f.live()) {
            a.consumedTrafficBytes += f.size;
            remaining -= f.size;
        }
        JSONObject data = new JSONObject(true);
        data.put("file_size", f.size);
        data.put("remaining_download_traffic_bytes", remaining);
        data.put("is_over_download_traffic", over);
        data.put("is_deleted", f.inTrash());
        data.put("is_erased", f.erased);
        data.put("is_download_permitted", permitted);
        return Reply.ok("获取成功").fluentPut("data", data);
    }

    /** Records an uploaded object as a file of the account, checked again against the figures. */
    private JSONObject create(Call c) throws Problem {
        Store.Account account = c.account();
        String name = c.need("name");
        long size = bytes(c, "size");
        String object = c.need("oss_object");
        if (!object.startsWith("app/files/" + account.userId + "/")) throw Problem.denied("该文件不属于当前账号");
        OssStorage.Obj obj = cloud().oss.object(CloudFiles.BUCKET, object);
        if (obj == null) throw new Problem("FileNotUploaded", "文件尚未上传完成");
        if (obj.data.length != size) throw Problem.param("文件大小与已上传的文件不符");
        for (CloudFiles.File f : cloud().filesOf(account.userId)) {
            if (!f.erased && f.ossObject.equals(object)) throw new Problem("FileAlreadyExist", "该文件已存在");
        }
        if (!cloud().permission(c.staff().staffId).upload) throw Problem.denied("当前工号没有上传权限");
        CloudFiles.Assets a = cloud().assets(account);
        if (size > a.maxFileSize) throw new Problem("OverFileSize", "文件超出规定大小");
        if (cloud().consumedCapacity(account.userId) + size > capacity(a)) throw new Problem("OverCapacity", "云空间剩余容量不足");
        CloudFiles.File f = new CloudFiles.File(store.newId(), account.userId);
        f.name = name;
        f.size = size;
        f.ossObject = object;
        f.uploadAt = store.now();
        f.uploaderNumber = c.staff().number;
        cloud().files.put(f.fileId, f);
        return Reply.ok("创建成功").fluentPut("data", fileJson(f));
    }

    // ---- delete, recycle bin

    private CloudFiles.File file(Call c, String fileId) throws Problem {
        CloudFiles.File f = cloud().files.get(fileId);
        if (f == null || !f.userId.equals(c.account().userId)) throw new Problem("FileNotExist", "该文件不存在");
        return f;
    }

    private List<CloudFiles.File> one(Call c) throws Problem {
        List<CloudFiles.File> list = new ArrayList<>();
        list.add(file(c, c.need("file_id")));
        return list;
    }

    private List<CloudFiles.File> many(Call c) throws Problem {
        JSONArray array = c.json().getJSONArray("files");
        if (array == null || array.isEmpty()) throw Problem.param("缺少参数 files");
        List<CloudFiles.File> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject o = array.getJSONObject(i);
            list.add(file(c, o == null ? null : o.getString("file_id")));
        }
        return list;
    }

    /** Checks the recover/delete permission and every file (live, or in the bin) first, then moves them all. */
    private JSONObject move(Call c, List<CloudFiles.File> list, boolean live, String msg, Move move) throws Problem {
        if (!cloud().permission(c.staff().staffId).recoverDelete) throw Problem.denied("当前工号没有恢复和删除云文件的权限");
        for (CloudFiles.File f : list) {
            if (f.erased) throw new Problem("FileNotExist", "文件" + f.name + "已被彻底删除");
            if (live ? !f.live() : !f.inTrash()) {
                throw new Problem("FileNotExist", f.live() ? "文件" + f.name + "不在回收站中" : "文件" + f.name + "已在回收站中");
            }
        }
        for (CloudFiles.File f : list) move.apply(c, f);
        return Reply.ok(msg);
    }

    private void toTrash(Call c, CloudFiles.File f) {
        f.deleteAt = store.now();
        f.deleterNumber = c.staff().number;
    }

    private void recover(Call c, CloudFiles.File f) {
        f.deleteAt = 0;
        f.deleterNumber = "";
    }

    private void erase(Call c, CloudFiles.File f) {
        eraseObject(f);
    }

    private void eraseObject(CloudFiles.File f) {
        f.erased = true;
        cloud().oss.deleteObject(CloudFiles.BUCKET, f.ossObject);
    }

    // ---- assets and permissions

    private JSONObject assets(Call c) {
        Store.Account account = c.account();
        CloudFiles.Assets a = cloud().assets(account);
        JSONObject data = new JSONObject(true);
        data.put("user_id", account.userId);
        data.put("username", account.username);
        data.put("expire_at", date(a.expireAt));
        data.put("capacity_bytes", capacity(a));
        data.put("download_traffic_bytes", traffic(a));
        data.put("consumed_capacity_bytes", cloud().consumedCapacity(account.userId));
        data.put("consumed_download_traffic_bytes", a.consumedTrafficBytes);
        return Reply.ok("获取成功").fluentPut("data", data);
    }

    private JSONObject staffJson(Store.Staff s) {
        CloudFiles.Permission p = cloud().permission(s.staffId);
        JSONObject o = new JSONObject(true);
        o.put("staff_id", s.staffId);
        o.put("number", s.number);
        o.put("name", s.name);
        o.put("role", s.role);
        o.put("permission", new JSONObject(true).fluentPut("file_download", p.download ? "on" : "off")
                .fluentPut("file_upload", p.upload ? "on" : "off").fluentPut("file_recover_delete", p.recoverDelete ? "on" : "off"));
        return o;
    }

    /** Only the creator (1001) sets the cloud permissions of the other numbers. */
    private void permission(Routes r, String name, String what, Toggle toggle) {
        for (boolean on : new boolean[]{true, false}) {
            r.signed("POST", "cloud/configure/permission/" + name + "/" + (on ? "enable" : "disable"), c -> {
                if (!Store.GOD.equals(c.staff().role)) throw Problem.denied("仅账号创建者1001工号可以设置各工号的云文件权限");
                Store.Staff target = store.staff(c.staff(), c.need("staff_id"));
                if (Store.GOD.equals(target.role)) throw Problem.denied("创建者1001工号的云文件权限不可更改");
                toggle.set(cloud().permission(target.staffId), on);
                return Reply.ok((on ? "已允许" : "已禁止") + "工号" + target.number + what + "云文件");
            });
        }
    }

    // ---- orders

    /** What is left of the bought combo, in proportion to its time left (0 for the free allowance). */
    private int remainingWorth(CloudFiles.Assets a) {
        long now = store.now();
        if (a.capacityComboId == null || a.expireAt <= now) return 0;
        return (int) Math.round((double) a.comboPrice * (a.expireAt - now) / Math.max(1, a.expireAt - a.comboStart));
    }

    private JSONObject comboJson(CloudFiles.Combo combo) {
        return new JSONObject(true).fluentPut("combo_id", combo.comboId).fluentPut("bytes", combo.bytes)
                .fluentPut("bytes_description", combo.description).fluentPut("price", combo.price);
    }

    private JSONObject combos(Call c) {
        Store.Account account = c.account();
        CloudFiles.Assets a = cloud().assets(account);
        JSONArray capacity = new JSONArray(), traffic = new JSONArray();
        for (CloudFiles.Combo combo : CloudFiles.CAPACITY_COMBOS) capacity.add(comboJson(combo));
        for (CloudFiles.Combo combo : CloudFiles.TRAFFIC_COMBOS) traffic.add(comboJson(combo));
        JSONObject bought = null;
        if (a.capacityComboId != null && a.expireAt > store.now()) {
            bought = new JSONObject(true).fluentPut("capacity_combo_id", a.capacityComboId)
                    .fluentPut("download_traffic_combo_id", a.trafficComboId)
                    .fluentPut("remaining_worth", remainingWorth(a)).fluentPut("expire_at", date(a.expireAt));
        }
        JSONObject assets = new JSONObject(true).fluentPut("advanced_cloud_combo_version", a.version)
                .fluentPut("coin", account.coins).fluentPut("advanced_cloud_combo", bought);
        JSONArray payments = new JSONArray().fluentAdd("alipay").fluentAdd("wxpay").fluentAdd("bcoinpay");
        JSONObject data = new JSONObject(true).fluentPut("capacity_combos", capacity).fluentPut("download_traffic_combos", traffic)
                .fluentPut("payments", payments).fluentPut("assets", assets);
        return Reply.ok("获取成功").fluentPut("data", data);
    }

    /**
     * An order for a capacity and a traffic combo; the figures the app shows (price, remaining
     * worth, combo version) must still hold. With nothing left to pay, or paid with 宝币, it is
     * carried out at once.
     */
    private JSONObject tradeCreate(Call c) throws Problem {
        Store.Account account = c.account();
        CloudFiles.Assets a = cloud().assets(account);
        CloudFiles.Combo capacity = CloudFiles.combo(CloudFiles.CAPACITY_COMBOS, c.need("capacity_combo_id"));
        CloudFiles.Combo traffic = CloudFiles.combo(CloudFiles.TRAFFIC_COMBOS, c.need("download_traffic_combo_id"));
        if (capacity == null || traffic == null) throw Problem.param("该套餐不存在，请刷新后再试");
        String payment = c.need("payment");
        if (!TradeEndpoints.PAYMENTS.contains(payment)) throw Problem.param("不支持的支付方式: " + payment);
        int price = number(c.param("price"), -1);
        int worth = number(c.param("remaining_worth"), -1);
        if (number(c.param("advanced_cloud_combo_version"), -1) != a.version || worth != remainingWorth(a)) {
            throw new Problem("TradeOutdated", "套餐信息已变更，请刷新后再试");
        }
        if (price != capacity.price + traffic.price) throw Problem.param("订单金额错误，请刷新后再试");
        if (price < worth) throw Problem.param("应付金额不能小于0，请重新选择");
        if (capacity.bytes < cloud().consumedCapacity(account.userId)) throw Problem.param("选择的存储空间，不得小于当前已用空间");
        CloudFiles.Trade t = new CloudFiles.Trade(store.newId(), account.userId);
        t.capacityComboId = capacity.comboId;
        t.trafficComboId = traffic.comboId;
        t.price = price;
        t.remainingWorth = worth;
        t.amount = price - worth;
        t.payment = payment;
        t.createAt = store.now();
        String msg = "订单已创建";
        if (t.amount == 0 || payment.equals("bcoinpay")) {
            store.debit(account, t.amount);
            t.payState = TradeEndpoints.PAID;
            carryOut(t);
            msg = t.amount == 0 ? "购买成功" : "支付成功";
        }
        cloud().trades.put(t.tradeId, t);
        return Reply.ok(msg).fluentPut("data", tradeJson(t));
    }

    private void carryOut(CloudFiles.Trade t) {
        CloudFiles.Assets a = cloud().assets.get(t.userId);
        a.capacityBytes = CloudFiles.combo(CloudFiles.CAPACITY_COMBOS, t.capacityComboId).bytes;
        a.trafficBytes = CloudFiles.combo(CloudFiles.TRAFFIC_COMBOS, t.trafficComboId).bytes;
        a.consumedTrafficBytes = 0;
        a.maxFileSize = CloudFiles.PAID_MAX_FILE;
        a.capacityComboId = t.capacityComboId;
        a.trafficComboId = t.trafficComboId;
        a.comboPrice = t.price;
        a.comboStart = store.now();
        a.expireAt = a.comboStart + CloudFiles.COMBO_SECONDS;
        a.version++;
        t.tradeState = TradeEndpoints.DONE;
        store.log("[cloud] trade " + t.tradeId + " done: " + t.capacityComboId + " + " + t.trafficComboId + " paid " + t.amount + " by " + t.payment);
    }

    private CloudFiles.Trade trade(Call c) throws Problem {
        CloudFiles.Trade t = cloud().trades.get(c.need("trade_id"));
        if (t == null || !t.userId.equals(c.account().userId)) throw new Problem("TradeNotExist", "该订单不存在");
        return t;
    }

    private JSONObject tradeJson(CloudFiles.Trade t) {
        return new JSONObject(true).fluentPut("trade_id", t.tradeId).fluentPut("capacity_combo_id", t.capacityComboId)
                .fluentPut("download_traffic_combo_id", t.trafficComboId).fluentPut("price", t.price)
                .fluentPut("remaining_worth", t.remainingWorth).fluentPut("amount", t.amount).fluentPut("payment", t.payment)
                .fluentPut("pay_state", t.payState).fluentPut("trade_state", t.tradeState).fluentPut("create_at", t.createAt);
    }

    /** What the payment SDK is started with; the billing behind it answers unpaid here. */
    private JSONObject tradePay(Call c) throws Problem {
        CloudFiles.Trade t = trade(c);
        if (!TradeEndpoints.UNPAID.equals(t.payState)) throw new Problem("TradePaid", "该订单已支付");
        String payContent = TradeEndpoints.payContent(store, t.payment, t.tradeId, t.amount, "云文件套餐");
        if (payContent == null) throw Problem.param("该订单无需第三方支付");
        return Reply.ok("获取成功").fluentPut("data", new JSONObject(true).fluentPut("pay_content", payContent));
    }

    /** Carries out a paid order; an unpaid one stays undone. */
    private JSONObject tradeExecute(Call c) throws Problem {
        CloudFiles.Trade t = trade(c);
        if (TradeEndpoints.DONE.equals(t.tradeState)) return Reply.ok("订单已完成").fluentPut("data", tradeJson(t));
        if (!TradeEndpoints.PAID.equals(t.payState)) throw new Problem("TradeUnpaid", "订单未支付");
        carryOut(t);
        return Reply.ok("订单已完成").fluentPut("data", tradeJson(t));
    }

    // ---- helpers

    private static int number(String s, int otherwise) {
        if (s == null || s.trim().isEmpty()) return otherwise;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static long bytes(Call c, String name) throws Problem {
        try {
            long v = Long.parseLong(c.need(name));
            if (v < 0) throw Problem.param(name + " 不能为负数");
            return v;
        } catch (NumberFormatException e) {
            throw Problem.param(name + " 应为字节数");
        }
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
