package com.solbeto.kefubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.solbeto.kefubao.activity.LoginActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.view.FloatViewDialogNew;
import com.solbeto.kefubao.view.FloatViewSearchDialogNew;
import com.solbeto.kefubao.view.FloatViewShareDialogNew;
import com.solbeto.kefubao.view.FloatViewShareImageDialogNew;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.lzf.easyfloat.EasyFloat;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.greendao.AbstractDao;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.BackendServer;
import standin.backend.Crypto;
import standin.backend.Item;
import standin.backend.Store;

/**
 * Test harness. The stand-in backend starts once per JVM (per Robolectric sandbox) on free ports,
 * and the settings point the app at it before Urls is first read. Each test gets a fresh
 * Application and database; accounts are made fresh per test (unique names), so the backend's
 * store is not reset. Screens are driven as a user does: type, click, idle until the reply is in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one server and store serve every test in this class loader.
     */
    public static final BackendServer backend;
    /** A 1x1 PNG. */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    /**
     * A counter for unique accounts. Its value also builds the phone: n = 7 gives 13900000007.
     */
    private static final AtomicInteger serial = new AtomicInteger();

    static {
        try {
            // Port 0 lets the system pick a free port.
            backend = new BackendServer().start(0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        // These must be set before Urls is loaded. The check below fails at once if Urls already
        // holds another base.
        System.setProperty("kefubao.api", backend.baseUrl());
        System.setProperty("kefubao.oss.endpoint", backend.ossEndpoint());
        System.setProperty("kefubao.bugly.server", backend.baseUrl() + "bugly");
        if (!Urls.url_userLogin.startsWith(backend.baseUrl())) {
            throw new IllegalStateException("Urls was read before AppTest set kefubao.api: " + Urls.url_userLogin);
        }
    }

    /** An account in the backend: user name, phone, password, and its staff numbers (1001 first). */
    public static class Account {
        public final String user, phone, password;
        public final List<String> numbers = new ArrayList<>();
        public Store.Account stored;

        /**
         * Accounts are made through account(), which also stores them in the backend.
         */
        Account(String user, String phone, String password) {
            this.user = user;
            this.phone = phone;
            this.password = password;
        }
    }

    @Before
    public void resetAppStatics() throws Exception {
        // greenDAO *Util classes keep the DAO of the previous test's database in static fields.
        for (String name : new String[]{"AliOssKeyPhotoUtil", "BackgroundUtil", "ClassificationUtil",
                "CloudUploadUtil", "ContentWordsUtil", "EmojiClassUtil", "EmojiImagesUtil", "JobNumberUtil",
                "NetworkRequestUtil", "PayJobNumberUtil", "PrivateChatsUtil", "PrivateTitlesUtil", "PublicChatsUtil",
                "PublicTitlesUtil", "SecondClassificationUtil", "TeamInfoUtil", "TeamMemberDataUtil"}) {
            // Every listed class must exist, or each test fails with ClassNotFoundException. Only
            // static fields whose type is an AbstractDao are cleared.
            for (Field field : Class.forName("com.solbeto.kefubao.greendao." + name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && AbstractDao.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // No floating ball or panel is left from the previous test's app.
        for (String tag : new String[]{"float", "dragFloat", "Floatlocation"}) EasyFloat.dismiss(tag);
        // Both fields must exist on each panel class, or ReflectionHelpers throws.
        for (Class<?> panel : new Class<?>[]{FloatViewDialogNew.class, FloatViewSearchDialogNew.class,
                FloatViewShareDialogNew.class, FloatViewShareImageDialogNew.class}) {
            ReflectionHelpers.setStaticField(panel, "instance", null);
            ReflectionHelpers.setStaticField(panel, "dialog", null);
        }
    }

    @Before
    public void resetAppPaths() throws Exception {
        // KeyUtil's file paths were computed once, from the first test's Application and storage.
        String files = BaseApplication.getInstance().getExternalFilesDir("").getAbsolutePath();
        KeyUtil.appFile = files + "/data";
        KeyUtil.gifFile = files + "/data/.gif";
        KeyUtil.cache = files + "/data/images";
        KeyUtil.RecordFile = files + "/data/recordfile";
        // Downloads go to public storage, not the app's files directory.
        KeyUtil.DocumentFile = new File(Environment.getExternalStorageDirectory(), "KeFuBao/download").getPath();
        // FileProvider keeps the roots it read from the first test's Application.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // A device has room on its storage (okdownload checks it, and the cloud download the data partition).
        ShadowStatFs.registerStats(files, 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
    }

    @Before
    public void createLibraryProviders() {
        // Android creates the manifest's content providers at start-up; Robolectric does not.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.solbeto.kefubao.com.liulishuo.okdownload");
    }

    /** Lets the replies still on their way (page syncs) arrive in this test, not in the next one. */
    @After
    public void settle() {
        // Starting at -1 makes the first pass count as new lines. The method returns after 300 ms
        // without new backend log lines, or after 5 s at most.
        int lines = -1;
        long quietSince = 0, end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (backend.logLines().size() != lines) {
                lines = backend.logLines().size();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // ---- backend

    /** A fresh account with its god 1001 and one more staff number per role given (admin/staff). */
    public static Account account(String... roles) {
        int n = serial.incrementAndGet();
        // The store keeps the password's MD5 hex; the plain one is kept to type into the log-in
        // screen.
        Account a = new Account("user" + n + "x" + (System.nanoTime() % 100000), String.format("139%08d", n), "Pass#" + n + "word");
        Store store = backend.store();
        // The account and its staff are created under the store's lock, so they appear together to
        // anything else that locks it.
        synchronized (store) {
            a.stored = store.createAccount(a.user, a.phone, Crypto.md5Hex(a.password));
            // The god number is always numbers.get(0); role numbers follow in the order given.
            a.numbers.add(Store.GOD_NUMBER);
            for (String role : roles) a.numbers.add(store.addStaff(a.stored, role, Crypto.md5Hex(a.password)).number);
        }
        return a;
    }

    /** The last SMS code the backend sent for the purpose and phone. */
    public static String smsCode(String purpose, String phone) {
        // The purpose is a regular expression and the phone is literal. The last match wins, so a
        // resent code returns the newest.
        Pattern p = Pattern.compile("\\[sms] purpose=" + purpose + " phone=" + Pattern.quote(phone) + " code=(\\d+)");
        String code = null;
        for (String line : backend.logLines()) {
            Matcher m = p.matcher(line);
            if (m.find()) code = m.group(1);
        }
        assertNotNull("no SMS code for " + phone, code);
        return code;
    }

    /** The number of lines the backend has logged so far, to wait for an answer after it. */
    public static int mark() {
        return backend.logLines().size();
    }

    /** Waits until the backend has answered the request (logged after the given line) and the app has taken the reply in. */
    public static void answered(int from, String request) {
        idleUntil("the answer to " + request, () -> {
            // Only lines after from count. The trailing space keeps a request name from matching a
            // longer one that starts with it.
            for (String line : backend.logLines().subList(from, backend.logLines().size())) {
                if (line.startsWith("[api] " + request + " ")) return true;
            }
            return false;
        });
        // Once the backend has answered, 300 ms more idling lets the reply come back through the
        // app's threads onto the main looper.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // ---- seeding the backend's store

    public static Store.Staff staff(Account a, String number) {
        synchronized (backend.store()) {
            return backend.store().staffByNumber(a.stored, number);
        }
    }

    /** A team of the account with its leader (or none) and members. */
    public static Store.Team team(Account a, String name, Store.Staff leader, Store.Staff... members) {
        Store store = backend.store();
        synchronized (store) {
            Store.Team t = store.addTeam(a.stored, name);
            if (leader != null) store.addCrew(t, leader, Store.TEAM_LEADER);
            for (Store.Staff m : members) store.addCrew(t, m, Store.TEAM_MEMBER);
            return t;
        }
    }

    /** A phrase class (一级分类) of the collection and owner. */
    public static Item seedClass(String collection, String owner, String name, int sort) {
        synchronized (backend.store()) {
            Item c = backend.store().addItem(Item.Kind.SCRIPT_CLASS, collection, owner);
            c.content = name;
            c.sort = sort;
            return c;
        }
    }

    /** A group (二级分类) of the phrase class. */
    public static Item seedGroup(Item cls, String name, int sort) {
        synchronized (backend.store()) {
            Item g = backend.store().addItem(Item.Kind.SCRIPT_GROUP, cls.collection, cls.ownerId);
            g.classId = cls.id;
            g.content = name;
            g.sort = sort;
            return g;
        }
    }

    /** A phrase in the class (and group, or none), with one text part and image parts, as the app writes it. */
    public static Item seedChat(Item cls, Item group, String keyword, String text, String... images) {
        synchronized (backend.store()) {
            Item c = backend.store().addItem(Item.Kind.SCRIPT_CHAT, cls.collection, cls.ownerId);
            c.classId = cls.id;
            c.groupId = group == null ? "" : group.id;
            c.keyword = keyword;
            c.chatType = "rich";
            c.content = content(text, images);
            return c;
        }
    }

    /** An emoji class of the collection and owner. */
    public static Item seedEmojiClass(String collection, String owner, String name, int sort) {
        synchronized (backend.store()) {
            Item c = backend.store().addItem(Item.Kind.EMOJI_CLASS, collection, owner);
            c.content = name;
            c.sort = sort;
            return c;
        }
    }

    /** An emoji of the class, its image stored in OSS under key. */
    public static Item seedEmoji(Item cls, String key, String keyword, int sort) {
        backend.oss().putObject(BaseApplication.bucketName, key, PNG, "image/png");
        synchronized (backend.store()) {
            Item e = backend.store().addItem(Item.Kind.EMOJI_IMAGE, cls.collection, cls.ownerId);
            e.classId = cls.id;
            e.content = key;
            e.keyword = keyword;
            e.sort = sort;
            return e;
        }
    }

    /** A phrase's content as the app writes it: {"version":"101","content":[parts]}. */
    public static String content(String text, String... images) {
        // Text and image paths go in verbatim, so they must not contain quotes or backslashes.
        // content("hi", "a.png") gives
        // {"version":"101","content":[{"type":0,"text":"hi"},{"type":1,"filepath":"a.png"}]}.
        StringBuilder json = new StringBuilder("{\"version\":\"101\",\"content\":[{\"type\":0,\"text\":\"" + text + "\"}");
        for (String image : images) json.append(",{\"type\":1,\"filepath\":\"").append(image).append("\"}");
        return json.append("]}").toString();
    }

    // ---- looper and screens

    public static void idle() {
        // This runs tasks due now without moving the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper (tasks posted with a delay run). */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (background threads deliver replies meanwhile). */
    public static void idleUntil(String what, Callable<Boolean> condition) {
        // The timeout is 15 s of real time. The short sleep gives background threads time to post.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a screen as the system would (create, start, resume, visible). */
    public static <T extends Activity> T launch(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** The next screen that was started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the screen of the given class has been started and brings it up. */
    public static <T extends Activity> T follow(final Class<T> screen) {
        final Intent[] found = new Intent[1];
        idleUntil(screen.getSimpleName() + " to start", () -> {
            // This drains the started-screen queue; screens of other classes are thrown away.
            for (Intent i; (i = nextStarted()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // The found intent is passed so the screen receives its extras.
        T activity = Robolectric.buildActivity(screen, found[0]).setup().get();
        idle();
        return activity;
    }

    /** Back on the screen after the one on top of it closed: it pauses and resumes, as under the host. */
    public static void backTo(Activity screen) {
        // The parameter types must match Activity's hidden performResume, or the reflective call
        // throws.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        idle();
    }

    /**
     * This only sets the text; it neither clicks nor idles.
     */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    /** Clicks the shown view whose text is the given one (e.g. a dialog button). */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view showing " + text, v);
        v.performClick();
        idle();
    }

    /** Taps the shown view with the text, or its nearest ancestor that takes taps (list rows, headers). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view showing " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    public static View find(View v, String text) {
        // Search is depth first and returns the first visible view whose whole text matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The texts of the shown views, in tree order, one per line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty field reports its hint, and a CheckBox is prefixed with its state.
            if (t.length() == 0) t = ((TextView) v).getHint();
            if (t != null && t.length() > 0) sb.append(v instanceof CheckBox ? (((CheckBox) v).isChecked() ? "[x] " : "[ ] ") : "").append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                // Of a ViewPager's pages only the one in view.
                if (v instanceof ViewPager && v.getWidth() > 0
                        && (child.getRight() <= v.getScrollX() || child.getLeft() >= v.getScrollX() + v.getWidth())) continue;
                collect(child, sb);
            }
        }
    }

    /** The texts the screen shows. */
    public static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static void waitShown(Activity a, String text) {
        idleUntil(text + " shown", () -> shown(a).contains(text));
    }

    /** Taps the row of the latest drop-down list (ListPopupWindow) that shows the text. */
    public static void pick(String text) {
        ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
        for (int i = 0; i < list.getListView().getCount(); i++) {
            // Each row is built anew with a throwaway parent and matched by the start of its
            // trimmed texts.
            if (texts(list.getListView().getAdapter().getView(i, null, new FrameLayout(RuntimeEnvironment.getApplication()))).trim().startsWith(text)) {
                list.performItemClick(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in the drop-down list");
    }

    /** The fragment of the type among the fragments (and their children) of the manager. */
    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        // Depth first: a manager's own fragments are checked before their children.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = fragment(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitToast(String text) {
        idleUntil("the message " + text, () -> text.equals(latestToast()));
    }

    public static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clip set, getPrimaryClip is null and this throws NullPointerException.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The dialog on top, or null when none is showing. */
    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked; an older one still showing under a dismissed newer
        // one gives null.
        return d != null && d.isShowing() ? d : null;
    }

    // ---- the program's start

    /** Consent given on an earlier launch: BaseApplication then starts the SDKs as on every launch. */
    public static void consented() {
        SPUtil.putBoolean("Privacy_Agreement", true);
        BaseApplication app = BaseApplication.getInstance();
        app.initAliOss();
        app.initFileAliOss();
        app.initHttp();
        app.initBugly();
    }

    /** The user has allowed the app to read and write the storage. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The app of the package is installed on the phone. */
    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Fills in and sends the log-in screen. */
    public static void submitLogin(LoginActivity login, String user, String number, String password) {
        type(login, R.id.etUser, user);
        type(login, R.id.etJobNum, number);
        type(login, R.id.etPwd, password);
        ((CheckBox) login.findViewById(R.id.chkxieyi)).setChecked(true);
        click(login, R.id.tvSubmit);
    }

    /** Logs in through the log-in screen as the staff number and returns MainActivity after the first sync. */
    public static MainActivity loginToMain(Account a, String number) {
        consented();
        LoginActivity login = launch(LoginActivity.class);
        submitLogin(login, a.user, number, a.password);
        MainActivity main = follow(MainActivity.class);
        // Reaching MainActivity is not enough: the first sync must also have reported success.
        assertEquals("同步数据成功", latestToast());
        return main;
    }

    /** Logs in as the number and opens the Account tab. */
    public static MainActivity accountTab(Account a, String number) {
        MainActivity main = loginToMain(a, number);
        click(main, R.id.tvAccount);
        waitShown(main, "工号数量：");
        return main;
    }

    /** Opens the ＋ menu of the Words tab and taps the item. */
    public static void plus(MainActivity main, String item) {
        click(main, R.id.ivCreate);
        // The ＋ menu is the latest PopupWindow; its item is matched by exact text.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }
}
