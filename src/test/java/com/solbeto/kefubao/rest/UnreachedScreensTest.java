/*
 * Starts each listed screen from a logged-in MainActivity and checks that its shown text holds
 * given strings, then checks a WeChat callback screen and two services. Every screen check runs
 * through screen(), which records a failure under the screen's name instead of throwing, so one
 * run reports them all in the last assertion. A public class 售前 is seeded and awaited in the local
 * table before any screen starts.
 */
package com.solbeto.kefubao.rest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.AgainPayPayActivity;
import com.solbeto.kefubao.activity.AliPayEntryActivity;
import com.solbeto.kefubao.activity.BulkOperationsActivity;
import com.solbeto.kefubao.activity.ChangePwdValidateActivity;
import com.solbeto.kefubao.activity.ClassifyDialog;
import com.solbeto.kefubao.activity.IndustryChoiceActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.activity.ModifyClassifyActivity;
import com.solbeto.kefubao.activity.OperationGuideActivity;
import com.solbeto.kefubao.activity.PayJobNumActivity;
import com.solbeto.kefubao.activity.WordsActivity;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.networklistener.MyService;
import com.solbeto.kefubao.service.FloatServices;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The first commit's screens and services that nothing in the program starts. Each one is started
 * in the host the way its own gotoActivity (or the system) would, from a logged-in MainActivity,
 * and must show its content. One case per screen; every failing case is reported.
 */
public class UnreachedScreensTest extends AppTest {

    /**
     * Keyed by simple class name in insertion order; a later failure for the same name replaces
     * the earlier one.
     */
    private final Map<String, String> failures = new LinkedHashMap<>();

    @Test
    public void eachScreenStartsAndShowsItsContent() {
        Account account = account();
        seedClass("public", account.stored.userId, "售前", 0);
        MainActivity main = loginToMain(account, "1001");
        // Waits until the one seeded public class is in the local table, since
        // BulkOperationsActivity is expected to show 售前.
        idleUntil("the public classes", () -> ClassificationUtil.getInstance().selectPublicorderAsc().size() == 1);
        // The session id stored at log-in is passed to the screens whose gotoActivity takes one.
        String session = SPUtil.getString(KeyUtil.session_id);

        screen(AliPayEntryActivity.class, () -> AliPayEntryActivity.gotoActivity(main, "trade-1", session), "支付结果");
        // The JSON's count of 3 is what the screen is expected to echo as 当前有3个工号.
        screen(AgainPayPayActivity.class, () -> AgainPayPayActivity.gotoActivity(main,
                "{\"count\":3,\"unitprice\":6800,\"coins\":500,\"pay_token\":\"p\",\"chanllenge\":\"c\"}"),
                "个工号(当前有3个工号)", "确认支付");
        screen(BulkOperationsActivity.class, () -> BulkOperationsActivity.gotoActivity(main, "public", 0),
                "删除", "移动", "复制", "售前");
        screen(ChangePwdValidateActivity.class, () -> ChangePwdValidateActivity.gotoActivity(main,
                SPUtil.getString(KeyUtil.staff_id)), "修改密码", "请输入旧密码");
        screen(IndustryChoiceActivity.class, () -> IndustryChoiceActivity.gotoActivity(main, session, account.user),
                "请选择您的行业", "教育培训", "联系方式");
        screen(OperationGuideActivity.class, () -> main.startActivity(new Intent(main, OperationGuideActivity.class)),
                "上一步", "下一步");
        screen(PayJobNumActivity.class, () -> PayJobNumActivity.gotoActivity(main), "工号管理", "1001");
        screen(WordsActivity.class, () -> WordsActivity.gotoActivity(main), "公共话术", "私人话术");
        screen(ModifyClassifyActivity.class, () -> {
            // ModifyClassifyActivity is reached through the dialog's 修改分类 entry rather than
            // started directly.
            new ClassifyDialog(main, R.style.my_dialog, 0).show();
            idle();
            clickText(shownDialog().getWindow().getDecorView(), "修改分类");
        }, "分类名称", "请输入新的分类名称");

        // Launched by WeChat: the share callback screen closes at once.
        if (!Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing()) {
            failures.put("WXEntryActivity", "stays open");
        }
        // Services: FloatServices listens for its share request once started.
        Robolectric.buildService(FloatServices.class).create().startCommand(0, 1);
        if (!shadowOf(BaseApplication.getInstance()).hasReceiverForIntent(new Intent(FloatServices.Share))) {
            failures.put("FloatServices", "no receiver for " + FloatServices.Share);
        }
        // Outside screen(), so an exception while creating or destroying MyService fails the test
        // at once.
        Robolectric.buildService(MyService.class).create().destroy();

        // The map's toString is the failure message, listing each screen with its reason.
        assertTrue(failures.toString(), failures.isEmpty());
    }

    private void screen(Class<? extends Activity> screen, Runnable start, String... shows) {
        // Catching Throwable records assertion errors from follow as well as crashes while
        // starting.
        try {
            start.run();
            Activity activity = follow(screen);
            String shown = shown(activity);
            for (String text : shows) {
                // Each missing text overwrites the entry, so the last one missing is reported
                // together with the full shown text.
                if (!shown.contains(text)) failures.put(screen.getSimpleName(), "does not show " + text + " in:\n" + shown);
            }
        } catch (Throwable e) {
            failures.put(screen.getSimpleName(), e.toString());
        }
    }
}
