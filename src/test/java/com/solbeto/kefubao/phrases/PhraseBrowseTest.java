/*
 * Drives the private phrase list in MainActivity: it seeds classes, groups and phrases for staff
 * 1001, logs in and waits for the list. The first test checks ordering, group folding, copying by
 * button and by row tap, the selection colour, and the storage-permission toast on image preview.
 * The second test shares a phrase's two images, first with the target app missing and then
 * installed, and inspects the ACTION_SEND_MULTIPLE intent.
 */
package com.solbeto.kefubao.phrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.backend.Item;

/** Browse phrases by class and group and copy one; share a phrase's text and images. */
public class PhraseBrowseTest extends PhraseTest {

    @Test
    public void browseByClassAndGroupThenCopyAPhrase() {
        Account a = account();
        String me = staff(a, "1001").staffId;
        Item common = seedClass("private", me, "常用", 0);
        Item after = seedClass("private", me, "售后", 0);
        Item hello = seedGroup(common, "问候", 0);
        seedChat(common, hello, "开场", "您好，请问有什么可以帮您");
        seedChat(common, hello, "稍等", "请稍等，正在为您查询");
        seedChat(common, null, "结束", "感谢您的咨询");
        seedChat(after, null, "退货", "七天无理由退货");
        // w1_1.png exists only in the bucket and is attached to the 图示 phrase.
        backend.oss().putObject(BaseApplication.bucketName, "w1_1.png", PNG, "image/png");
        seedChat(after, null, "图示", "见下图", "w1_1.png");

        MainActivity main = loginToMain(a, "1001");
        click(main, R.id.private_words);
        // The list fills only after the private phrases sync, so the test waits for a known row.
        waitShown(main, "开场");
        // The first class: its group with two phrases, then the ungrouped one under 未分类.
        assertTrue(shown(main), shown(main).matches("(?s).*常用\n售后\n\\+\n问候\n开场\n.*稍等\n.*未分类\n结束\n.*"));
        assertFalse(shown(main).contains("退货"));
        // Tapping the group header folds it.
        ((View) find(main.getWindow().getDecorView(), "问候").getParent()).performClick();
        idle();
        // Folding 问候 hides its phrases, but the ungrouped 结束 stays visible.
        assertFalse(shown(main).contains("开场"));
        assertTrue(shown(main).contains("结束"));
        row(main, "结束").findViewById(R.id.tvCopy).performClick(); // the row's 复制 button
        idle();
        assertEquals("感谢您的咨询", clipboard());

        clickText(main.getWindow().getDecorView(), "售后");
        waitShown(main, "退货");
        assertFalse(shown(main).contains("结束"));
        row(main, "退货").performClick();
        idle();
        assertEquals("七天无理由退货", clipboard());
        assertEquals(main.getResources().getColor(R.color.chose_word_bg),
                ((ColorDrawable) row(main, "退货").getBackground()).getColor());

        // Previewing an image needs the storage permission first.
        row(main, "图示").findViewById(R.id.tvUnfold).performClick();
        idle();
        GridView photos = row(main, "图示").findViewById(R.id.gvPhoto);
        // Tapping the first photo without the storage permission gives a toast instead of a
        // preview.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        assertEquals("查看图片功能需要读写存储手机权限，请先打开手机存储权限", latestToast());
    }

    @Test
    public void shareTheImagesOfAPhraseToAChatApp() {
        Account a = account();
        Item c = seedClass("private", staff(a, "1001").staffId, "常用", 0);
        backend.oss().putObject(BaseApplication.bucketName, "w2_1.png", PNG, "image/png");
        backend.oss().putObject(BaseApplication.bucketName, "w2_2.png", PNG, "image/png");
        seedChat(c, null, "图文", "请看这两张图", "w2_1.png", "w2_2.png");

        MainActivity main = loginToMain(a, "1001");
        click(main, R.id.private_words);
        waitShown(main, "图文");
        row(main, "图文").findViewById(R.id.tvUnfold).performClick();
        idle();
        // Unfolding the row shows its send options.
        assertTrue(texts(row(main, "图文")).contains("发送：\n发送图片\n"));
        // WeChat is not installed: the app says so.
        share(main, R.id.tvWechatChat);
        idleUntil("the missing-app message", () -> ShadowToast.showedToast("请先安装微信"));
        // With the app missing, nothing is started.
        assertEquals(null, nextStarted());

        install("com.tencent.mm");
        share(main, R.id.tvWechatChat);
        Intent[] sent = new Intent[1];
        // The one-element array lets the lambda keep the intent it pops.
        idleUntil("the share", () -> (sent[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent[0].getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent[0].getComponent().getClassName());
        ArrayList<Uri> images = sent[0].getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        // Images are handed out as content URIs of the app's FileProvider, not as file paths.
        assertTrue(images.get(0).toString(), images.get(0).toString().startsWith("content://com.solbeto.kefubao.fileprovider/"));
        assertEquals("请看这两张图", clipboard());
    }

    /**
     * Opens the 图文 row's share dialog and taps the given target view in it.
     */
    private static void share(MainActivity main, int target) {
        row(main, "图文").findViewById(R.id.share).performClick();
        idle();
        shownDialog().findViewById(target).performClick();
        idle();
    }
}
