package com.solbeto.kefubao.phrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CreateWordsActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.fragment.HomeFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.Crypto;
import standin.backend.Routes;
import standin.backend.Store;

/**
 * Phrase (话术) tests: the phrase list's rows and menus, and requests sent from another device.
 * A tall screen, so that whole lists are laid out.
 */
@Config(qualifiers = "w411dp-h2400dp")
public abstract class PhraseTest extends AppTest {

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

    /** Opens the 小组 sub-tab and picks the team from its team list (a second tap on the tab opens it). */
    public static void chooseTeam(MainActivity main, int position) {
        click(main, R.id.group_words_layout);
        click(main, R.id.group_words_layout);
        ListPopupWindow teams = ReflectionHelpers.getField(fragment(main.getSupportFragmentManager(), HomeFragment.class), "listPopupWindow");
        teams.performItemClick(position);
        idle();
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
        grantStorage();
        File file = new File(a.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        click(a, R.id.ivAddImg);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Pulls the shown list down (SmartRefresh) and lets the refresh animation run. */
    public static void pullToRefresh(Activity a) {
        grantStorage();
        shownRefreshLayout(a.getWindow().getDecorView()).autoRefresh();
        later(1000);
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
