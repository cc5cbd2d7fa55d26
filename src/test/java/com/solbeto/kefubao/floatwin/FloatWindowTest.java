/*
 * Exercises the floating ball and its phrase panel end to end by driving MainActivity and
 * FloatlocationActivity with clicks and synthetic touches. Results are read back from EasyFloat
 * windows, SPUtil preferences, the clipboard and the intents the app starts. Every panel test
 * seeds classes, groups, phrases or emoji in the backend before logging in through loginAndSync,
 * so the home page's sync fills the local database the panel reads; seeding after log-in would
 * leave the panel empty. The helpers openPanel, labels and clickRow read the singleton panel and
 * sheet dialogs. openLocation and closed act as the host, starting and finishing the location
 * screen around MainActivity.
 */
package com.solbeto.kefubao.floatwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.donkingliang.labels.LabelsView;
import com.lzf.easyfloat.EasyFloat;
import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.FloatlocationActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.view.FloatViewDialogNew;
import com.solbeto.kefubao.view.FloatViewSearchDialogNew;
import com.solbeto.kefubao.view.FloatViewShareDialogNew;
import com.solbeto.kefubao.view.FloatViewShareImageDialogNew;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.Item;
import standin.backend.Store;

/**
 * The floating window (jobs FL1–FL7): the ball MainActivity keeps over other apps, and the panel
 * (view.FloatViewDialogNew) with its search and share sheets. The host grants the overlay
 * permission unless a test takes it away. Phrases and emoji are seeded into the backend; the log-in
 * sync (or the home page's) brings them into the database the panel reads.
 */
@Config(qualifiers = "w400dp-h900dp")
public class FloatWindowTest extends AppTest {

    /**
     * Created before each test; every log-in below uses its staff "1001", and the seeding helpers
     * take its userId or staff id.
     */
    private Account account;
    /**
     * Set by each test's log-in. checked and closed read it, so they must only run after
     * loginToMain.
     */
    private MainActivity main;

    @Before
    public void overlayGranted() {
        // Granted before any log-in so MainActivity can put the ball up straight away. Only FL1
        // revokes it, and only in the middle of that test.
        ShadowSettings.setCanDrawOverlays(true);
        account = account();
    }

    // ---- FL1

    @Test
    public void settingSwitchAndPromptTurnTheBallOnAndOff() {
        main = loginToMain(account, "1001");
        // EasyFloat keys windows by tag: "float" is the free ball, while FL2 adds "dragFloat" for
        // the edge-docked ball and FL3 adds "Floatlocation" for the position preview.
        assertTrue("the ball is shown after log-in", EasyFloat.isShow("float"));
        click(main, R.id.tvSetting);
        assertTrue(checked(R.id.switchFloat));

        click(main, R.id.switchFloat);
        assertFalse(EasyFloat.isShow("float"));
        assertFalse(SPUtil.getBoolean("closefloatviewshow"));
        click(main, R.id.switchFloat);
        assertTrue(EasyFloat.isShow("float"));

        // Without the permission the switch asks MainActivity to prompt; declining turns the switch back off.
        click(main, R.id.switchFloat);
        // The tap just above turned the switch off while still permitted, so the next tap is a
        // request to turn it on that meets the missing permission.
        ShadowSettings.setCanDrawOverlays(false);
        click(main, R.id.switchFloat);
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("强烈建议您开启客服宝悬浮窗功能"));
        clickText(shownDialog().getWindow().getDecorView(), "不开启");
        assertFalse(checked(R.id.switchFloat));
        assertFalse(EasyFloat.isShow("float"));

        // Accepting opens the overlay settings; coming back with the permission shows the ball.
        click(main, R.id.switchFloat);
        clickText(shownDialog().getWindow().getDecorView(), "去开启");
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        // Lets the work posted by the result handler run before the ball and the preference are
        // checked.
        idle();
        assertTrue(EasyFloat.isShow("float"));
        assertTrue(SPUtil.getBoolean("closefloatviewshow"));
    }

    // ---- FL2

    @Test
    public void edgeDockedBallOpensThePanelOnALeftSwipe() {
        main = loginToMain(account, "1001");
        click(main, R.id.tvSetting);
        // HemFloat switches to edge-docked mode, which replaces the "float" window with the
        // "dragFloat" one.
        click(main, R.id.HemFloat);
        assertFalse(EasyFloat.isShow("float"));
        assertTrue(EasyFloat.isShow("dragFloat"));

        View docked = EasyFloat.getFloatView("dragFloat");
        // swipe(0, 0) is a plain tap and (0, 80) is vertical. Only (-80, 5), a mostly horizontal
        // move to the left, opens the panel, so the ball reacts to direction and not just to a
        // touch.
        swipe(docked, 0, 0);
        assertFalse("a tap on the docked ball opens nothing", FloatViewDialogNew.getInstance().isShow());
        swipe(docked, 0, 80);
        assertFalse("a vertical swipe opens nothing", FloatViewDialogNew.getInstance().isShow());
        swipe(docked, -80, 5);
        assertTrue(FloatViewDialogNew.getInstance().isShow());
        // Closes the singleton panel so the next isShow check starts from a closed state.
        FloatViewDialogNew.getInstance().dis();

        // 靠左: one docked ball at the left edge, opening the panel alike; 悬浮球位置 opens over it.
        click(main, R.id.HemFloatLeft);
        assertFalse(EasyFloat.isShow("float"));
        assertEquals(0, position("dragFloat")[0]);
        swipe(EasyFloat.getFloatView("dragFloat"), -80, 5);
        assertTrue(FloatViewDialogNew.getInstance().isShow());
        FloatViewDialogNew.getInstance().dis();
        click(main, R.id.tvFloatLocation);
        ActivityController<FloatlocationActivity> location = openLocation();
        // Backs out of the location screen without submitting; closed() then finishes it and
        // resumes MainActivity as the host would.
        location.get().onBackPressed();
        closed(location);
        click(main, R.id.HemFloatLeft);
        assertTrue("the 贴边 ball is back on the right", position("dragFloat")[0] > 0);
        assertFalse(EasyFloat.isShow("float"));

        // Turning HemFloat off again restores the free ball and removes the docked one.
        click(main, R.id.HemFloat);
        assertTrue(EasyFloat.isShow("float"));
        assertFalse(EasyFloat.isShow("dragFloat"));
    }

    // ---- FL3

    @Test
    public void positionChosenInFloatlocationMovesTheBall() {
        main = loginToMain(account, "1001");
        // Taken from the window's LayoutParams before anything changes; both halves of the test
        // compare against it.
        int[] before = position("float");
        click(main, R.id.tvSetting);

        // Leaving the screen without confirming keeps the ball where it was.
        click(main, R.id.tvFloatLocation);
        ActivityController<FloatlocationActivity> location = openLocation();
        assertFalse("the ball hides while its position is set", EasyFloat.isShow("float"));
        // The preview window opens at the ball's current y, so the user starts from where the ball
        // is.
        assertEquals(before[1], position("Floatlocation")[1]);
        location.get().onBackPressed();
        closed(location);
        assertTrue(EasyFloat.isShow("float"));
        // Backing out writes no position, so FloatLoaction_Y still reads 0.
        assertEquals(0, SPUtil.getInt(KeyUtil.FloatLoaction_Y));

        click(main, R.id.tvFloatLocation);
        location = openLocation();
        View preview = EasyFloat.getFloatView("Floatlocation");
        // The gesture goes down at (10,10), then moves through (10,60) to (-40,210), where it
        // lifts. That is a net 200 down and 50 left in event coordinates, so the stored y is only
        // asserted to be greater than the old one.
        touch(preview, MotionEvent.ACTION_DOWN, 10, 10);
        touch(preview, MotionEvent.ACTION_MOVE, 10, 60);
        touch(preview, MotionEvent.ACTION_MOVE, -40, 210);
        touch(preview, MotionEvent.ACTION_UP, -40, 210);
        idle();
        click(location.get(), R.id.submit);
        assertTrue(location.get().isFinishing());
        int storedY = SPUtil.getInt(KeyUtil.FloatLoaction_Y);
        assertTrue(storedY + " vs " + before[1], storedY > before[1]);
        closed(location);
        // Advances the clock by a second so any delayed repositioning of the ball after
        // MainActivity resumes has run before its params are compared with the stored X and Y.
        later(1000);
        assertEquals(SPUtil.getInt(KeyUtil.FloatLoaction_X), position("float")[0]);
        assertEquals(storedY, position("float")[1]);
    }

    // ---- FL4

    @Test
    public void panelCopiesAPhraseFromAnyTabClassAndTeam() throws Exception {
        String user = account.stored.userId;
        Item sales = seedClass("public", user, "售前", 1);
        Item after = seedClass("public", user, "售后", 2);
        Item greet = seedGroup(sales, "问候", 1);
        seedChat(sales, greet, "", "您好，请问有什么可以帮您");
        seedChat(sales, null, "", "稍等片刻");
        seedChat(after, null, "", "退货请寄回仓库");
        seedClass("private", staff(account, "1001").staffId, "我的", 3);
        // The first team, 一组, gets no classes. As the current team it leaves the team tab empty
        // until 二组 is picked.
        team(account, "一组", null);
        Store.Team two = team(account, "二组", null);
        seedClass("team", two.teamId, "二组话术", 4);
        // Three public phrases are seeded: two under 售前 and one under 售后.
        loginAndSync(3);

        View panel = openPanel();
        assertEquals(Arrays.asList("售前", "售后"), labels());
        String list = texts(panel);
        // (?s) lets .* cross line breaks. Grouped phrases appear under their group title 问候, then
        // ungrouped ones under 未分类, in that order.
        assertTrue(list, list.matches("(?s).*问候\n.*您好，请问有什么可以帮您\n.*未分类\n.*稍等片刻\n.*"));
        clickText(panel, "售后");
        assertFalse(texts(panel).contains("稍等片刻"));
        clickRow(panel, "退货请寄回仓库");
        assertEquals("退货请寄回仓库", clipboard());
        // Gives the panel's delayed close time to run after the copy.
        later(300);
        assertFalse("the panel closes for the paste", FloatViewDialogNew.getInstance().isShow());

        panel = openPanel();
        // getSelectLabels returns indices, and index 1 is 售后, the class tapped before the panel
        // closed.
        assertEquals("the class is remembered", Arrays.asList(1), labelsView().getSelectLabels());
        clickText(panel, "私人");
        assertEquals(Arrays.asList("我的"), labels());

        // The team tab shows the current team (the first, without classes); a second tap picks another team.
        clickRow(panel, "小组");
        // 一组 has no classes, so the no_words view is the only thing shown.
        assertTrue(panel.findViewById(R.id.no_words).isShown());
        clickRow(panel, "小组");
        // Item 1 of the popup is 二组. Picking it writes its id under KeyUtil.team_id, and the
        // labels follow that team.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        idle();
        assertEquals(two.teamId, SPUtil.getString(KeyUtil.team_id));
        assertEquals(Arrays.asList("二组话术"), labels());
    }

    // ---- FL5

    @Test
    public void panelSharesPhraseImagesAndEmoji() throws Exception {
        Item cls = seedClass("public", account.stored.userId, "图文", 1);
        seedChat(cls, null, "", "新品到货", "goods.png");
        seedChat(cls, null, "", "欢迎光临");
        Item face = seedEmojiClass("private", staff(account, "1001").staffId, "表情包", 1);
        seedEmoji(face, "smile.png", "微笑", 1);
        seedEmoji(face, "cry.png", "哭", 2);
        // goods.png exists only in the bucket, so sending it needs a download. smile.png is
        // written locally by localImage and needs none.
        backend.oss().putObject(BaseApplication.bucketName, "goods.png", PNG, "image/png");
        localImage("smile.png");
        // Two public phrases are seeded, so the sync is awaited until the local table holds 2.
        loginAndSync(2);

        // Phrase with an image (only in OSS): unfold, send the picture; WeChat missing is told, installed gets the picture.
        View panel = openPanel();
        // The three taps run while this thread holds the object store's monitor; the idleUntil
        // after the block then waits for the result.
        synchronized (backend.oss()) { // the image reaches the phone only after 微信好友 is tapped
            clickText(panel, "展开");
            clickText(panel, "发送图片");
            clickText(FloatViewShareDialogNew.getDialog().getWindow().getDecorView(), "微信好友");
        }
        idleUntil("the missing-app message", () -> ShadowToast.showedToast("请先安装微信"));
        assertFalse(FloatViewDialogNew.getInstance().isShow());
        install("com.tencent.mm");
        panel = openPanel();
        clickText(panel, "展开");
        clickText(panel, "发送图片");
        clickText(FloatViewShareDialogNew.getDialog().getWindow().getDecorView(), "微信好友");
        // Skips any other started intents until the ACTION_SEND_MULTIPLE one.
        Intent shared = sharedIntent();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", shared.getComponent().getClassName());
        assertEquals("goods.png", streams(shared).get(0).getLastPathSegment());
        // The phrase text is copied alongside the image share.
        assertEquals("新品到货", clipboard());

        // Emoji: the 表情 tab (shown once the setting is on), private emoji, tap one to share it.
        click(main, R.id.tvSetting);
        // switchEmoji enables the 表情 tab; without it there is no such row to click.
        click(main, R.id.switchEmoji);
        panel = openPanel();
        clickRow(panel, "表情");
        clickText(panel, "私人");
        // The private emoji classes are listed after a leading 全部 label.
        assertEquals(Arrays.asList("全部", "表情包"), labels());
        androidx.recyclerview.widget.RecyclerView grid = panel.findViewById(R.id.lvContent);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        idle();
        View sheet = FloatViewShareImageDialogNew.getDialog().getWindow().getDecorView();
        assertTrue(texts(sheet).contains("当前表情：微笑"));
        install("com.tencent.mobileqq");
        clickText(sheet, "QQ好友");
        Intent emoji = sharedIntent();
        assertEquals("com.tencent.mobileqq", emoji.getComponent().getPackageName());
        // The emoji is shared from the local smile.png, with no download involved.
        assertEquals("smile.png", streams(emoji).get(0).getLastPathSegment());
        assertFalse(FloatViewDialogNew.getInstance().isShow());
    }

    // ---- FL6

    @Test
    public void panelSearchFindsPhrasesAndEmojiByKeywords() throws Exception {
        Item cls = seedClass("public", account.stored.userId, "常用", 1);
        seedChat(cls, null, "", "退货请寄回仓库");
        seedChat(cls, null, "", "退货运费由我们承担");
        seedChat(cls, null, "问候", "欢迎光临");
        Item face = seedEmojiClass("private", staff(account, "1001").staffId, "表情包", 1);
        seedEmoji(face, "smile.png", "微笑", 1);
        seedEmoji(face, "laugh.png", "大笑", 2);
        // Three public phrases are seeded in 常用.
        loginAndSync(3);

        openPanel().findViewById(R.id.ivSearch).performClick();
        idle();
        View search = FloatViewSearchDialogNew.getDialog().getWindow().getDecorView();
        // Setting etKeyWord and idling is all it takes, because the search runs on the text
        // change.
        type(search, "退货");
        assertTrue(texts(search).contains("退货请寄回仓库"));
        assertTrue(texts(search).contains("退货运费由我们承担"));
        // Space-separated keywords must all match: "退货 运费" drops 退货请寄回仓库, which lacks 运费.
        type(search, "退货 运费");
        assertFalse(texts(search).contains("退货请寄回仓库"));
        // 问候 is only the title of 欢迎光临, never its content.
        type(search, "问候");
        assertTrue("titles are searched too", texts(search).contains("欢迎光临"));
        type(search, "没有这句");
        // tvHint is shown when no phrase matches.
        assertTrue(search.findViewById(R.id.tvHint).isShown());

        search.findViewById(R.id.chose).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        idle();
        type(search, "笑");
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) search.findViewById(R.id.lvimage)).getAdapter().getItemCount());
        type(search, "大笑");
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) search.findViewById(R.id.lvimage)).getAdapter().getItemCount());

        search.findViewById(R.id.chose).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        idle();
        type(search, "运费");
        clickRow(search, "退货运费由我们承担");
        assertEquals("退货运费由我们承担", clipboard());
        // Copying from the search closes both the search sheet and the panel underneath it.
        assertFalse(FloatViewSearchDialogNew.getInstance().isShow());
        assertFalse(FloatViewDialogNew.getInstance().isShow());
    }

    // ---- FL7

    @Test
    public void panelRefreshBringsTheServersChanges() throws Exception {
        String user = account.stored.userId;
        Item cls = seedClass("public", user, "售前", 1);
        Item old = seedChat(cls, null, "", "旧的说法");
        seedChat(cls, null, "", "您好");
        loginAndSync(2);

        View panel = openPanel();
        assertTrue(texts(panel).contains("旧的说法"));
        // These server-side changes happen after the panel loaded, so the local copy still has
        // 旧的说法 until ivReresh pulls them.
        synchronized (backend.store()) {
            backend.store().delete(old);
        }
        seedChat(seedClass("public", user, "售后", 2), null, "", "七天无理由退换");
        panel.findViewById(R.id.ivReresh).performClick();
        // The refresh is asynchronous. Two labels (售前 plus the new 售后) show that it has finished.
        idleUntil("the refreshed labels", () -> labels().size() == 2);
        assertFalse(texts(panel).contains("旧的说法"));
        clickText(panel, "售后");
        assertTrue(texts(panel).contains("七天无理由退换"));

        // The team tab of an account without teams: refreshing says so.
        clickRow(panel, "小组");
        // No team is seeded in this test, so refreshing the team tab can only end in the toast.
        panel.findViewById(R.id.ivReresh).performClick();
        waitToast("您暂时还没有可用团队");
    }

    // ---- helpers

    /** Logs in, then waits for the home page's sync of the public phrases. */
    private void loginAndSync(int publicPhrases) {
        main = loginToMain(account, "1001");
        // Counts through selectPublicorderAsc. The argument must equal the number of public
        // phrases seeded, or the wait never succeeds.
        idleUntil("the public phrases", () -> ContentWordsUtil.getInstance().selectPublicorderAsc().size() == publicPhrases);
    }

    /**
     * Reads the switch from main, so it needs a log-in first.
     */
    private boolean checked(int id) {
        return ((android.widget.CompoundButton) main.findViewById(id)).isChecked();
    }

    /** Taps the ball; returns the panel. */
    private View openPanel() {
        // folat_icon is the tap target inside the "float" window. The returned decor view is what
        // later finds and clicks work on.
        EasyFloat.getFloatView("float").findViewById(R.id.folat_icon).performClick();
        idle();
        assertTrue(FloatViewDialogNew.getInstance().isShow());
        return FloatViewDialogNew.getDialog().getWindow().getDecorView();
    }

    private LabelsView labelsView() {
        return FloatViewDialogNew.getDialog().getWindow().getDecorView().findViewById(R.id.labelsView);
    }

    private List<String> labels() {
        List<String> names = new ArrayList<>();
        // Each label object is a LabelBean whose content is the shown text, so the list comes back
        // in display order.
        for (Object label : labelsView().getLabels()) names.add(((com.solbeto.kefubao.bean.LabelBean) label).getContent());
        return names;
    }

    /** Taps the list row that shows the text. */
    private static void clickRow(View root, String text) {
        // The found view is usually a TextView inside the row. The loop climbs to its first
        // clickable ancestor so the row's own listener fires.
        View v = find(root, text);
        assertNotNull("no row showing " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /**
     * Drives the search sheet's keyword box; the idle lets the search run before the caller reads
     * results.
     */
    private static void type(View root, String text) {
        ((android.widget.TextView) root.findViewById(R.id.etKeyWord)).setText(text);
        idle();
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The event is recycled back to the pool
        // after dispatch.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Goes down at (20,20) and up at the offset with no move events between, so (0,0) is a plain
     * tap.
     */
    private static void swipe(View v, float dx, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, 20, 20);
        touch(v, MotionEvent.ACTION_UP, 20 + dx, 20 + dy);
        idle();
    }

    /**
     * Reads x and y from the EasyFloat window's WindowManager.LayoutParams, the values the window
     * is placed with.
     */
    private static int[] position(String tag) {
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) EasyFloat.getFloatView(tag).getLayoutParams();
        return new int[]{p.x, p.y};
    }

    /** The location screen as the host starts it from the setting. */
    private static ActivityController<FloatlocationActivity> openLocation() {
        // Pops the intent MainActivity started, so FloatlocationActivity is built with the extras
        // the app passed.
        Intent i = nextStarted();
        assertEquals(FloatlocationActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<FloatlocationActivity> c = Robolectric.buildActivity(FloatlocationActivity.class, i).setup();
        idle();
        return c;
    }

    /** The host closes the finished location screen and brings MainActivity back to the front. */
    private void closed(ActivityController<FloatlocationActivity> finished) {
        assertTrue(finished.get().isFinishing());
        // Follows Android's order when the top activity finishes: pause it, resume the one
        // beneath, then stop and destroy.
        finished.pause();
        backTo(main);
        finished.stop().destroy();
        idle();
    }

    private static void localImage(String name) throws Exception {
        // KeyUtil.appFile is where the app reads local images from; mkdirs creates the folder when
        // it does not exist yet.
        File file = new File(KeyUtil.appFile, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
    }

    private static Intent sharedIntent() {
        Intent i;
        // nextStarted returns null once the started intents run out. If none of them is a
        // multi-send, the helper fails.
        while ((i = nextStarted()) != null) {
            if (Intent.ACTION_SEND_MULTIPLE.equals(i.getAction())) return i;
        }
        throw new AssertionError("nothing was shared");
    }

    private static List<Uri> streams(Intent i) {
        // For ACTION_SEND_MULTIPLE, EXTRA_STREAM holds the list of Uris being shared.
        return i.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }
}
