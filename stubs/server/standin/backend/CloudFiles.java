/*
 * Stand-in for the app's backend (not in this repository): the state of the private cloud
 * storage (云文件) of each account — its assets (capacity, download traffic, their expiry and the
 * bought combo), its files (live, in the recycle bin, erased), the cloud permissions of each staff
 * number and the cloud orders. CloudEndpoints serves it; Store.cloud holds it. Sizes are bytes,
 * times Unix seconds, prices in fen (1/100 yuan, like Store.Account.coins).
 * A new account has a free allowance (FREE_*) until its trial ends; a bought combo gives the
 * combo's capacity and traffic for a year. Used capacity counts every file not erased (the
 * recycle bin too); used traffic counts each granted download check in the month.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CloudFiles {

    public static final long MB = 1024L * 1024, GB = 1024 * MB;
    public static final long FREE_CAPACITY = 100 * MB, FREE_TRAFFIC = 500 * MB, FREE_MAX_FILE = 20 * MB;
    public static final long PAID_MAX_FILE = 2 * GB;
    public static final long COMBO_SECONDS = 365L * 24 * 3600;
    public static final long TRASH_SECONDS = 30L * 24 * 3600;
    public static final String BUCKET = "kefubao-file";

    /** A capacity or traffic combo that can be bought. */
    public static final class Combo {
        public final String comboId;
        public final long bytes;
        public final String description;
        public final int price;

        Combo(String comboId, long bytes, String description, int price) {
            this.comboId = comboId;
            this.bytes = bytes;
            this.description = description;
            this.price = price;
        }
    }

    public static final List<Combo> CAPACITY_COMBOS = new ArrayList<>();
    public static final List<Combo> TRAFFIC_COMBOS = new ArrayList<>();

    static {
        CAPACITY_COMBOS.add(new Combo("capacity_1g", GB, "1G", 3000));
        CAPACITY_COMBOS.add(new Combo("capacity_10g", 10 * GB, "10G", 9900));
        CAPACITY_COMBOS.add(new Combo("capacity_100g", 100 * GB, "100G", 29900));
        TRAFFIC_COMBOS.add(new Combo("traffic_10g", 10 * GB, "10G", 1000));
        TRAFFIC_COMBOS.add(new Combo("traffic_100g", 100 * GB, "100G", 5000));
        TRAFFIC_COMBOS.add(new Combo("traffic_1t", 1024 * GB, "1T", 19900));
    }

    /** What an account has bought; none bought: the free allowance until expireAt. */
    public static final class Assets {
        public long capacityBytes = FREE_CAPACITY;
        public long trafficBytes = FREE_TRAFFIC;
        /** Traffic used in trafficMonth ("yyyy-MM"); the traffic is a monthly allowance. */
        public long consumedTrafficBytes;
        public String trafficMonth = "";
        public long maxFileSize = FREE_MAX_FILE;
        public long expireAt;
        /** The bought combo (null: the free allowance), what it cost and when it began. */
        public String capacityComboId, trafficComboId;
        public int comboPrice;
        public long comboStart;
        public int version = 1;
    }

    public static final class File {
        public final String fileId;
        public final String userId;
        public String name;
        public long size;
        public String ossObject;
        public long uploadAt;
        public String uploaderNumber;
        public long deleteAt;
        public String deleterNumber = "";
        public boolean erased;

        File(String fileId, String userId) {
            this.fileId = fileId;
            this.userId = userId;
        }

        public boolean live() {
            return !erased && deleteAt == 0;
        }

        public boolean inTrash() {
            return !erased && deleteAt != 0;
        }
    }

    /** One staff number's cloud permissions (all on for a new number). */
    public static final class Permission {
        public boolean download = true, upload = true, recoverDelete = true;
    }

    public static final class Trade {
        public final String tradeId;
        public final String userId;
        public String capacityComboId, trafficComboId;
        public int price, remainingWorth, amount;
        public String payment;
        public String payState = TradeEndpoints.UNPAID;
        public String tradeState = TradeEndpoints.UNDONE;
        public long createAt;

        Trade(String tradeId, String userId) {
            this.tradeId = tradeId;
            this.userId = userId;
        }
    }

    public final Map<String, Assets> assets = new LinkedHashMap<>();
    public final Map<String, File> files = new LinkedHashMap<>();
    public final Map<String, Permission> permissions = new LinkedHashMap<>();
    public final Map<String, Trade> trades = new LinkedHashMap<>();
    /** The storage where the files' objects are (set by OssStorage). */
    OssStorage oss;

    /** The account's assets, made on first use with the free allowance until the trial ends. */
    public Assets assets(Store.Account a) {
        Assets s = assets.get(a.userId);
        if (s == null) {
            s = new Assets();
            s.expireAt = a.createAt + Store.TRIAL_SECONDS;
            assets.put(a.userId, s);
        }
        return s;
    }

    public Permission permission(String staffId) {
        Permission p = permissions.get(staffId);
        if (p == null) {
            p = new Permission();
            permissions.put(staffId, p);
        }
        return p;
    }

    /** The account's files, in upload order. */
    public List<File> filesOf(String userId) {
        List<File> list = new ArrayList<>();
        for (File f : files.values()) if (f.userId.equals(userId)) list.add(f);
        return list;
    }

    /** Bytes held by the account: every file not erased, the recycle bin included. */
    public long consumedCapacity(String userId) {
        long sum = 0;
        for (File f : filesOf(userId)) if (!f.erased) sum += f.size;
        return sum;
    }

    /** A file uploaded by a staff number from another phone (tests seed it inside synchronized(store)). */
    public File addFile(Store.Account a, Store.Staff uploader, String name, byte[] data, long uploadAt) {
        File f = new File(java.util.UUID.randomUUID().toString().replace("-", ""), a.userId);
        f.name = name;
        f.size = data.length;
        f.ossObject = "app/files/" + a.userId + "/" + uploader.number + "/" + f.fileId.substring(0, 6) + "/" + uploadAt * 1000 + "/" + name;
        f.uploadAt = uploadAt;
        f.uploaderNumber = uploader.number;
        oss.putObject(BUCKET, f.ossObject, data, "application/octet-stream");
        files.put(f.fileId, f);
        return f;
    }

    public static Combo combo(List<Combo> combos, String comboId) {
        for (Combo c : combos) if (c.comboId.equals(comboId)) return c;
        return null;
    }
}
