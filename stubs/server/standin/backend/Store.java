/*
 * Stand-in for the app's backend (not in this repository): all state, in memory. Accounts (user
 * name, phone, version, 宝币), their staff numbers (工号: 1001 is the creator, role god; others
 * admin or staff; switch on/off; expiry), sessions, teams and crews (team_leader/team_member), SMS
 * codes, and the collections of classes, groups, phrases, emoji classes and images. Handlers run
 * one at a time under this object's lock (BackendServer), so plain collections are enough.
 * Times are Unix seconds from now(); stamp() hands out update times that never repeat or go back,
 * so an incremental sync ("everything with update_at above the newest I hold") misses nothing.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Store {

    public static final String INTERNET_OWNER = "00000000000000000000000000000000";
    public static final String GOD_NUMBER = "1001";
    public static final String GOD = "god", ADMIN = "admin", STAFF = "staff";
    public static final String TEAM_LEADER = "team_leader", TEAM_MEMBER = "team_member";
    /** A new account's version and the length of its trial. */
    public static final String TRIAL = "trial";
    public static final long TRIAL_SECONDS = 7L * 24 * 3600;
    /** SMS codes: the app accepts exactly 4 digits (utils/RegexUtil.isSmsCode). */
    public static final int CODE_DIGITS = 4;
    public static final long CODE_SECONDS = 10 * 60;

    public static class Account {
        public final String userId;
        public String username;
        public String phone;
        public String version = TRIAL;
        /** 宝币 in hundredths (the app shows coin / 100). */
        public long coins;
        public long createAt;
        int nextNumber = 1001;

        Account(String userId) {
            this.userId = userId;
        }
    }

    public static class Staff {
        public final String staffId;
        public final String userId;
        public final String number;
        public String role;
        public String name = "";
        public String contact = "";
        public boolean on = true;
        /** MD5 of the password, lower-case hex. */
        public String passwordMd5;
        public long createAt;
        public long expireAt;

        Staff(String staffId, String userId, String number) {
            this.staffId = staffId;
            this.userId = userId;
            this.number = number;
        }

        public boolean manager() {
            return GOD.equals(role) || ADMIN.equals(role);
        }

        /** Whether this number acts on the other's settings: god on admin and staff, admin on staff. */
        public boolean outranks(Staff other) {
            return GOD.equals(role) ? !GOD.equals(other.role) : ADMIN.equals(role) && STAFF.equals(other.role);
        }
    }

    public static class Session {
        public final String id;
        public final String staffId;
        public final String scope;

        Session(String id, String staffId, String scope) {
            this.id = id;
            this.staffId = staffId;
            this.scope = scope;
        }
    }

    public static class Team {
        public final String teamId;
        public final String userId;
        public String name;
        public long createAt;

        Team(String teamId, String userId) {
            this.teamId = teamId;
            this.userId = userId;
        }

        public JSONObject toJson() {
            JSONObject o = new JSONObject(true);
            o.put("team_id", teamId);
            o.put("team_name", name);
            o.put("create_at", String.valueOf(createAt));
            return o;
        }
    }

    public static class Crew {
        public final String crewId;
        public final String teamId;
        public final String staffId;
        public String role;

        Crew(String crewId, String teamId, String staffId) {
            this.crewId = crewId;
            this.teamId = teamId;
            this.staffId = staffId;
        }

        public JSONObject toJson() {
            JSONObject o = new JSONObject(true);
            o.put("crew_id", crewId);
            o.put("team_id", teamId);
            o.put("staff_id", staffId);
            o.put("team_role", role);
            return o;
        }
    }

    private static final class Code {
        final String code;
        final long expireAt;

        Code(String code, long expireAt) {
            this.code = code;
            this.expireAt = expireAt;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Staff> staffs = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final Map<String, Team> teams = new LinkedHashMap<>();
    public final Map<String, Crew> crews = new LinkedHashMap<>();
    private final Map<Item.Kind, Map<String, Item>> items = new EnumMap<>(Item.Kind.class);
    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long lastStamp;

    public Store() {
        for (Item.Kind kind : Item.Kind.values()) items.put(kind, new LinkedHashMap<String, Item>());
    }

    // ---- clock, ids, log

    public long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** An update time later than every one handed out before. */
    public long stamp() {
        lastStamp = Math.max(now(), lastStamp + 1);
        return lastStamp;
    }

    public String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    public List<String> logLines() {
        return new ArrayList<>(log);
    }

    // ---- accounts, staff, sessions

    public Account accountByName(String username) {
        for (Account a : accounts.values()) if (a.username.equals(username)) return a;
        return null;
    }

    /** A new account with its creator number 1001 (role god). */
    public Account createAccount(String username, String phone, String passwordMd5) {
        Account a = new Account(newId());
        a.username = username;
        a.phone = phone;
        a.createAt = now();
        accounts.put(a.userId, a);
        Staff god = addStaff(a, GOD, passwordMd5);
        god.expireAt = a.createAt + TRIAL_SECONDS;
        return a;
    }

    /** A new staff number of the account (next free number from 1001 up). */
    public Staff addStaff(Account a, String role, String passwordMd5) {
        Staff s = new Staff(newId(), a.userId, String.valueOf(a.nextNumber++));
        s.role = role;
        s.passwordMd5 = passwordMd5;
        s.createAt = now();
        s.expireAt = s.createAt + TRIAL_SECONDS;
        staffs.put(s.staffId, s);
        return s;
    }

    /** Pays from the account's 宝币, or a Problem when they do not reach. */
    public void debit(Account a, long amount) throws Problem {
        if (a.coins < amount) throw new Problem("CoinNotEnough", "宝币余额不足");
        a.coins -= amount;
    }

    public Staff staffByNumber(Account a, String number) {
        for (Staff s : staffs.values()) if (s.userId.equals(a.userId) && s.number.equals(number)) return s;
        return null;
    }

    /** A staff number of the caller's account, or a Problem. */
    public Staff staff(Staff caller, String staffId) throws Problem {
        Staff s = staffs.get(staffId);
        if (s == null || !s.userId.equals(caller.userId)) throw new Problem("AccountNotExist", "该工号不存在");
        return s;
    }

    public Staff god(Account a) {
        return staffByNumber(a, GOD_NUMBER);
    }

    public List<Staff> staffsOf(Account a) {
        List<Staff> list = new ArrayList<>();
        for (Staff s : staffs.values()) if (s.userId.equals(a.userId)) list.add(s);
        return list;
    }

    public JSONObject staffJson(Staff s) {
        JSONObject o = new JSONObject(true);
        o.put("staff_id", s.staffId);
        o.put("number", s.number);
        o.put("role", s.role);
        o.put("name", s.name);
        o.put("contact", s.contact);
        o.put("switch", s.on ? "on" : "off");
        o.put("coin", String.valueOf(accounts.get(s.userId).coins));
        o.put("expire_at", String.valueOf(s.expireAt));
        return o;
    }

    public Session newSession(Staff s, String scope) {
        Session session = new Session(newId(), s.staffId, scope);
        sessions.put(session.id, session);
        return session;
    }

    /** Ends the staff's sessions (all of them, or of one scope), keeping one if given. */
    public void endSessions(String staffId, String scope, String keepSessionId) {
        for (Session s : new ArrayList<>(sessions.values())) {
            if (s.staffId.equals(staffId) && (scope == null || s.scope.equals(scope)) && !s.id.equals(keepSessionId)) {
                sessions.remove(s.id);
            }
        }
    }

    /** Ends every session (tests of the session-expired path). */
    public synchronized void expireAllSessions() {
        sessions.clear();
    }

    // ---- SMS codes (purpose: signup, reset, rebind)

    /** Generates a code for the phone, writes it to the log and returns it. */
    public String issueCode(String purpose, String phoneKey, String phoneShown) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_DIGITS; i++) code.append(random.nextInt(10));
        codes.put(purpose + ":" + phoneKey, new Code(code.toString(), now() + CODE_SECONDS));
        log("[sms] purpose=" + purpose + " phone=" + phoneShown + " code=" + code);
        return code.toString();
    }

    /** Whether the code is the live one for the phone; a used code is gone. */
    public boolean checkCode(String purpose, String phoneKey, String code, boolean use) {
        Code c = codes.get(purpose + ":" + phoneKey);
        boolean ok = c != null && c.expireAt >= now() && c.code.equals(code);
        if (ok && use) codes.remove(purpose + ":" + phoneKey);
        return ok;
    }

    // ---- teams and crews

    public List<Team> teamsOf(Account a) {
        List<Team> list = new ArrayList<>();
        for (Team t : teams.values()) if (t.userId.equals(a.userId)) list.add(t);
        return list;
    }

    /** A team of the caller's account, or a Problem. */
    public Team team(Staff caller, String teamId) throws Problem {
        Team t = teams.get(teamId);
        if (t == null || !t.userId.equals(caller.userId)) throw new Problem("TeamNotExist", "该小组不存在");
        return t;
    }

    /** A new team of the account. */
    public Team addTeam(Account a, String name) {
        Team t = new Team(newId(), a.userId);
        t.name = name;
        t.createAt = now();
        teams.put(t.teamId, t);
        return t;
    }

    /** Puts the staff number into the team with the role (team_leader or team_member). */
    public Crew addCrew(Team t, Staff s, String role) {
        Crew crew = new Crew(newId(), t.teamId, s.staffId);
        crew.role = role;
        crews.put(crew.crewId, crew);
        return crew;
    }

    public Crew crew(String staffId, String teamId) {
        for (Crew c : crews.values()) if (c.staffId.equals(staffId) && c.teamId.equals(teamId)) return c;
        return null;
    }

    public boolean isTeamLeader(Staff s, String teamId) {
        Crew c = crew(s.staffId, teamId);
        return c != null && TEAM_LEADER.equals(c.role);
    }

    // ---- collections: who may read and write (the app's role gates)

    public void checkRead(Staff s, String collection, String ownerId) throws Problem {
        if (ownerId == null) throw Problem.param("缺少参数 owner_id");
        if ("internet".equals(collection)) {
            if (!INTERNET_OWNER.equals(ownerId)) throw Problem.param("网络表情的 owner_id 应为 " + INTERNET_OWNER);
        } else if ("public".equals(collection)) {
            if (!s.userId.equals(ownerId)) throw Problem.denied("无权访问其他账户的公共内容");
        } else if ("team".equals(collection)) {
            team(s, ownerId);
            if (!s.manager() && crew(s.staffId, ownerId) == null) throw Problem.denied("您不是该小组的成员");
        } else if ("private".equals(collection)) {
            if (!s.staffId.equals(ownerId)) throw Problem.denied("无权访问其他工号的私人内容");
        } else {
            throw Problem.param("未知的 collection: " + collection);
        }
    }

    public void checkWrite(Staff s, String collection, String ownerId) throws Problem {
        checkRead(s, collection, ownerId);
        if ("internet".equals(collection)) throw Problem.denied("网络表情只能复制");
        if ("public".equals(collection) && !s.manager()) throw Problem.denied("仅超级管理员工号可操作");
        if ("team".equals(collection) && !s.manager() && !isTeamLeader(s, ownerId)) {
            throw Problem.denied("仅该小组的管理员及超级管理员可操作");
        }
    }

    // ---- collection entries

    /** A new live entry, stamped and stored. */
    public Item addItem(Item.Kind kind, String collection, String ownerId) {
        Item item = new Item(kind, newId());
        item.collection = collection;
        item.ownerId = ownerId;
        item.createAt = now();
        item.updateAt = stamp();
        items.get(kind).put(item.id, item);
        return item;
    }

    public Item item(Item.Kind kind, String id) {
        return items.get(kind).get(id);
    }

    /** A live entry of the collection and owner, or the kind's Problem. */
    public Item entry(Item.Kind kind, String id, String collection, String ownerId) throws Problem {
        Item item = item(kind, id);
        if (item == null || !item.liveIn(collection, ownerId)) throw kind.missing();
        return item;
    }

    /** As entry, once the staff's write rights (or read rights) on the collection and owner are checked. */
    public Item entry(Staff s, boolean write, Item.Kind kind, String id, String collection, String ownerId) throws Problem {
        if (write) checkWrite(s, collection, ownerId);
        else checkRead(s, collection, ownerId);
        return entry(kind, id, collection, ownerId);
    }

    /** Live entries of a kind of the collection and owner, in creation order, under a class and group (null: any). */
    public List<Item> live(Item.Kind kind, String collection, String ownerId, String classId, String groupId) {
        List<Item> list = new ArrayList<>();
        for (Item i : items.get(kind).values()) {
            if (i.liveIn(collection, ownerId) && (classId == null || classId.equals(i.classId))
                    && (groupId == null || groupId.equals(i.groupId))) {
                list.add(i);
            }
        }
        return list;
    }

    /** The sort after the last of those live entries (1 when there are none). */
    public int nextSort(Item.Kind kind, String collection, String ownerId, String classId, String groupId) {
        int max = 0;
        for (Item i : live(kind, collection, ownerId, classId, groupId)) max = Math.max(max, i.sort);
        return max + 1;
    }

    /** A new entry like the given one (name/content, keyword, colour, type) in the collection, owner, class and group. */
    public Item copy(Item from, String collection, String ownerId, String classId, String groupId, int sort) {
        Item copy = addItem(from.kind, collection, ownerId);
        copy.classId = classId;
        copy.groupId = groupId;
        copy.content = from.content;
        copy.keyword = from.keyword;
        copy.keywordBgColor = from.keywordBgColor;
        copy.chatType = from.chatType;
        copy.sort = sort;
        return copy;
    }

    /** All entries of a kind, deleted ones included, in creation order. */
    public List<Item> items(Item.Kind kind) {
        return new ArrayList<>(items.get(kind).values());
    }

    /** Marks a change, so the next incremental sync sends the entry. */
    public void touch(Item item) {
        item.updateAt = stamp();
    }

    /** Deletes an entry; it stays as a tombstone so an incremental sync removes it. */
    public void delete(Item item) {
        if (!item.live()) return;
        item.updateAt = stamp();
        item.deleteAt = item.updateAt;
    }

    /** Entries (live and deleted) of one collection and owner changed after the given time. */
    public List<Item> changedSince(Item.Kind kind, String collection, String ownerId, long since) {
        List<Item> list = new ArrayList<>();
        for (Item i : items.get(kind).values()) {
            if (i.collection.equals(collection) && i.ownerId.equals(ownerId) && i.updateAt > since) list.add(i);
        }
        Collections.sort(list, (a, b) -> Long.compare(a.updateAt, b.updateAt));
        return list;
    }

    // ---- cloud files (CloudFiles, CloudEndpoints)

    public final CloudFiles cloud = new CloudFiles();
}
