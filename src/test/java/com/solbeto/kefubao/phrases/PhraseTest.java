package com.solbeto.kefubao.phrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CreateWordsActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.fragment.HomeFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.backend.Crypto;
import standin.backend.Item;
import standin.backend.Routes;
import standin.backend.Store;

/**
 * Phrase (话术) tests: seeding of classes, groups and phrases in the backend store, and the phrase
 * list's rows and menus. A tall screen, so that whole lists are laid out.
 */
@Config(qualifiers = "w411dp-h2400dp")
public abstract class PhraseTest extends AppTest {

    public static Store.Staff staff(Account a, int index) {
        synchronized (backend.store()) {
            return backend.store().staffByNumber(a.stored, a.numbers.get(index));
        }
    }

    public static Item cls(String collection, String ownerId, String name) {
        synchronized (backend.store()) {
            Item c = backend.store().addItem(Item.Kind.SCRIPT_CLASS, collection, ownerId);
            c.content = name;
            return c;
        }
    }

    public static Item group(Item cls, String name) {
        synchronized (backend.store()) {
            Item g = backend.store().addItem(Item.Kind.SCRIPT_GROUP, cls.collection, cls.ownerId);
            g.classId = cls.id;
            g.content = name;
            return g;
        }
    }

    /** A phrase in the class (and group, or none), with one text part and image parts, as the app writes it. */
    public static Item chat(Item cls, Item group, String keyword, String text, String... images) {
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

    /** A phrase's content as the app writes it: {"version":"101","content":[parts]}. */
    public static String content(String text, String... images) {
        StringBuilder json = new StringBuilder("{\"version\":\"101\",\"content\":[{\"type\":0,\"text\":\"" + text + "\"}");
        for (String image : images) json.append(",{\"type\":1,\"filepath\":\"").append(image).append("\"}");
        return json.append("]}").toString();
    }

    /** A small PNG image. */
    public static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Lets delayed posts and animations of the next seconds run. */
    public static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static void waitShown(final Activity a, final String text) {
        idleUntil(text + " shown", () -> shown(a).contains(text));
    }

    /** The list row (item view) of the phrase with the title. */
    public static View row(Activity a, String title) {
        View t = find(a.getWindow().getDecorView(), title);
        assertNotNull("no row " + title, t);
        while (t.getId() != R.id.llRootView) t = (View) t.getParent();
        return t;
    }

    /** Opens the row's menu and picks the entry. */
    public static void rowMenu(Activity a, String title, String entry) {
        row(a, title).findViewById(R.id.tvMenu).performClick();
        idle();
        tap(shownDialog().getWindow().getDecorView(), entry);
    }

    /** Taps the shown view with the text, or its nearest ancestor that takes taps (list rows, headers). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view showing " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Opens the 小组 sub-tab and picks the team from its team list (a second tap on the tab opens it). */
    public static void chooseTeam(MainActivity main, int position) {
        click(main, R.id.group_words_layout);
        click(main, R.id.group_words_layout);
        ListPopupWindow teams = ReflectionHelpers.getField(fragment(main.getSupportFragmentManager(), HomeFragment.class), "listPopupWindow");
        teams.performItemClick(position);
        idle();
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = fragment(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** The 新增一条话术 entry of the list's footer, up to the new phrase screen. */
    public static CreateWordsActivity openCreate(MainActivity main) {
        waitShown(main, "+新增一条话术");
        tap(main.getWindow().getDecorView(), "+新增一条话术");
        tap(shownDialog().getWindow().getDecorView(), "新增一条话术");
        return follow(CreateWordsActivity.class);
    }

    /** Taps the screen's 插入图片 and picks a new PNG file in the system picker. */
    public static void insertImage(Activity a, String fileName) throws IOException {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(a.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png());
        }
        click(a, R.id.ivAddImg);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Pulls the shown list down (SmartRefresh) and lets the refresh animation run. */
    public static void pullToRefresh(Activity a) {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shownRefreshLayout(a.getWindow().getDecorView()).autoRefresh();
        idleFor(1000);
    }

    private static SmartRefreshLayout shownRefreshLayout(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof SmartRefreshLayout) return (SmartRefreshLayout) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SmartRefreshLayout hit = shownRefreshLayout(((ViewGroup) v).getChildAt(i));
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** A signed API request as the staff number sends it from another device (its own session). */
    public static JSONObject as(Store.Staff who, String method, String pathAndQuery, JSONObject body) throws IOException {
        String session;
        synchronized (backend.store()) {
            session = backend.store().newSession(who, Routes.LOGIN).id;
        }
        String url = backend.baseUrl() + pathAndQuery;
        String json = body == null ? "" : body.toJSONString();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000), nonce = "n" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("SessionId", session);
        c.setRequestProperty("Timestamp", timestamp);
        c.setRequestProperty("Nonce", nonce);
        c.setRequestProperty("Signature", Crypto.md5Hex(url + session + timestamp + nonce + json));
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Opens the screen's drop-down list (a ListPopupWindow) by its view and picks the row. */
    public static void pick(Activity a, int anchor, int position) {
        click(a, anchor);
        ListPopupWindow popup = ReflectionHelpers.getField(a, "listPopupWindow");
        popup.performItemClick(position);
        idle();
    }
}
