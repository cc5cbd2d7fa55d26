/*
 * Drives MainActivity through the Setting, Help and Account tabs and checks where each switch or
 * link leads. On the Words tab, the switches turn on word numbering, regrouping by group and the
 * emoji page. Other entries open the system settings for permissions and the overlay, help pages
 * passed to WebActivity as a url extra, and the contact, about and terms screens. Each test logs
 * in as number 1001 first. The display test seeds one class with two groups and three chats before
 * logging in, so each flip has content to reshape.
 */
package com.solbeto.kefubao.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.AboutActivity;
import com.solbeto.kefubao.activity.ContactUsActivity;
import com.solbeto.kefubao.activity.FuWuActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.activity.WebActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import standin.backend.Item;
import standin.backend.Store;

/** Settings and help jobs, from the Setting, Help and Account tabs. */
@Config(qualifiers = "w411dp-h2400dp")
public class SettingsJobsTest extends AppTest {

    @Test
    public void displayPreferences() {
        Account a = account(Store.STAFF);
        Item cls = seedClass("public", a.stored.userId, "售前", 0);
        Item hello = seedGroup(cls, "问候", 0);
        Item bye = seedGroup(cls, "告别", 0);
        seedChat(cls, hello, "您好", "您好");
        seedChat(cls, hello, "欢迎光临", "欢迎光临");
        seedChat(cls, bye, "再见", "再见");
        MainActivity main = loginToMain(a, "1001");
        // Waiting for 再见, the last chat seeded, makes sure all three chats have arrived before the
        // layout is read.
        waitShown(main, "再见");
        assertTrue(shown(main).contains("问候\n您好\n复制"));

        setting(main, R.id.shWordNumberShow);
        // Numbering runs 01 to 03 across both groups instead of starting again in 告别, and each
        // number comes before its chat's text.
        assertTrue(shown(main), shown(main).contains("问候\n01\n您好\n复制\n您好\n02\n欢迎光临\n复制\n欢迎光临\n告别\n03\n再见"));

        setting(main, R.id.switchReclassify);
        // Regrouping lists the class 售前 with its groups as headers and an 未分类 entry, and no chat
        // text is shown until a header is opened.
        assertTrue(shown(main), shown(main).contains("售前\n+\n问候\n告别\n未分类"));
        // Opening 问候 shows only its own chats, so 再见, which sits in 告别, stays out of view.
        groupHeader(main.getWindow().getDecorView(), "问候").performClick();
        idle();
        assertTrue(shown(main).contains("问候\n01\n您好"));
        assertFalse(shown(main).contains("再见"));

        // The backend answers the rebuilt pages' syncs only after the next flip has replaced them.
        synchronized (backend.store()) {
            // Both flips happen while the store is held, so neither rebuilt page has received its
            // sync reply yet.
            setting(main, R.id.switchEmoji);
            assertTrue(shown(main).contains("话术\n表情\n公共"));
            setting(main, R.id.switchEmoji);
            assertTrue(shown(main).contains("话术\n公共"));
        }
        // Once the lock is released, settle lets the held syncs finish before the third flip turns
        // the emoji page back on.
        settle();
        setting(main, R.id.switchEmoji);
        waitShown(main, "话术\n表情\n公共");
        // One 话术 page with one set of pages after the flips.
        assertEquals(shown(main), 1, shown(main).split("售前\n", -1).length - 1);
    }

    /**
     * Walks the view tree depth-first and returns the first second_layout view whose group_name
     * text equals the name, or null if none matches. The loop tests instanceof before it casts, so
     * a leaf view ends its branch with no cast.
     */
    private static View groupHeader(View v, String name) {
        if (v.getId() == R.id.second_layout && name.equals(((TextView) v.findViewById(R.id.group_name)).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = groupHeader(((ViewGroup) v).getChildAt(i), name);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Flips the switch on the Setting tab, then goes back to the Words tab. */
    private static void setting(MainActivity main, int id) {
        click(main, R.id.tvSetting);
        click(main, id);
        click(main, R.id.tvHome);
    }

    @Test
    public void permissionAndAppSettingsLinks() {
        MainActivity main = loginToMain(account(), "1001");
        click(main, R.id.tvSetting);
        // The permission entry and all three help entries open the same app-details screen, scoped
        // to this package.
        for (int id : new int[]{R.id.tvPermission, R.id.rlHelp1, R.id.rlHelp2, R.id.rlHelp3}) {
            click(main, id);
            Intent settings = nextStarted();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:com.solbeto.kefubao", settings.getDataString());
        }
        // The floating-window entry asks for the overlay permission instead, still scoped to the
        // package.
        click(main, R.id.tvFloatLocation);
        Intent overlay = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:com.solbeto.kefubao", overlay.getDataString());
    }

    @Test
    public void helpPagesOpenInWebActivity() {
        MainActivity main = loginToMain(account(), "1001");
        click(main, R.id.tvHelp);
        String web = "https://www.support-portal.example/";
        // Each label maps to a path under the web base. The two Windows labels share one path, as
        // do the two Mac, the two Android help labels and the two iOS labels, so two labels
        // opening one url is expected.
        String[][] pages = {{"Windows版使用帮助", "userHelpWin/"}, {"Windows版悬浮窗说明", "userHelpWin/"},
                {"Mac版使用帮助", "userHelpMac/"}, {"Mac版悬浮窗说明", "userHelpMac/"},
                {"Android版使用帮助", "userHelpAndroid/"}, {"Android版悬浮窗说明", "userHelpAndroid/"},
                {"Android操作指南", "template/AndroidOperation/"}, {"iOS版使用帮助", "userHelpIos/"},
                {"iOS版使用说明", "userHelpIos/"}, {"其他说明", "userHelp/"}};
        for (String[] page : pages) {
            clickText(main.getWindow().getDecorView(), page[0]);
            // The label is the assert message, so a failure names the page whose url was wrong.
            assertEquals(page[0], web + page[1], follow(WebActivity.class).getIntent().getStringExtra("url"));
        }
        click(main, R.id.tvSetting);
        clickText(main.getWindow().getDecorView(), "联系我们");
        // The contact page reached from the Setting tab is checked through the url its WebView
        // last loaded, not through an intent extra.
        WebActivity contact = follow(WebActivity.class);
        assertEquals("http://support.example/m/contact.html",
                shadowOf((WebView) contact.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void contactAboutTermsAndPrivacy() {
        MainActivity main = loginToMain(account(), "1001");
        click(main, R.id.tvAccount);
        click(main, R.id.lianxi);
        // Contact and About are checked by their shown text, and the terms screen then opens each
        // agreement as a WebActivity url.
        assertTrue(shown(follow(ContactUsActivity.class)).contains("联系我们\n如需帮助，请致电客服：0000-00000000"));
        click(main, R.id.guanyu);
        assertTrue(shown(follow(AboutActivity.class)).contains("关于\n客服宝\n版本:1.0.0"));
        click(main, R.id.tiaokuan);
        FuWuActivity terms = follow(FuWuActivity.class);
        clickText(terms.getWindow().getDecorView(), "《用户协议》");
        assertEquals("https://www.service.example/android_yonghuxieyi.html", follow(WebActivity.class).getIntent().getStringExtra("url"));
        clickText(terms.getWindow().getDecorView(), "《隐私政策》");
        assertEquals("https://www.service.example/android_yinsizhengce.html", follow(WebActivity.class).getIntent().getStringExtra("url"));
    }
}
