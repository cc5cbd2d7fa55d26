/*
 * Two tests of sending emoji to the app with package com.tencent.mm. The shared helper drains the
 * started intents until one targets that package, then returns the last path segments of its
 * EXTRA_STREAM Uris joined by spaces. The first test taps one emoji and shares it through a
 * dialog. The second waits until the grid has cached full copies, picks two emoji on the batch
 * screen and shares them in list order. In the first test storage is granted only after the page
 * opens, and the image is downloaded on the first tap even though the send itself fails.
 */
package com.solbeto.kefubao.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.EmojiShareMoreActivity;
import com.solbeto.kefubao.utils.KeyUtil;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;

import standin.backend.Item;

/** Sending emoji to a chat app, downloaded from OSS or from the local cache. */
public class EmojiSendTest extends EmojiTest {

    /** Waits for the share to the chat app; the names of the image files it was handed. */
    static String shared(String pkg) {
        // A one-element array lets the lambda record the match, since it cannot assign a local
        // variable.
        final Intent[] sent = new Intent[1];
        idleUntil("the share to " + pkg, () -> {
            // Each pass drains every started intent and keeps the last one aimed at the package;
            // the others are dropped.
            for (Intent i; (i = nextStarted()) != null; ) {
                if (i.getComponent() != null && pkg.equals(i.getComponent().getPackageName())) sent[0] = i;
            }
            return sent[0] != null;
        });
        StringBuilder names = new StringBuilder();
        ArrayList<Uri> uris = sent[0].getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Two Uris ending in a.png and b.png give "a.png b.png".
        for (Uri u : uris) names.append(names.length() == 0 ? "" : " ").append(u.getLastPathSegment());
        return names.toString();
    }

    @Test
    public void sendOneEmojiDownloadingItFirst() {
        Account a = account();
        Item cls = seedEmojiClass("private", owner(a, "private", "1001"), "常用", 1);
        Item smile = seedEmoji(cls, a.user + "_smile.png", "笑", 1);
        seedEmoji(cls, a.user + "_wave.png", "", 2);
        openEmoji(a, "1001", "私人"); // without storage permission the grid keeps no copy
        assertEquals("全部 常用 +", labelTexts());
        grantStorage();

        cell(0).performClick();
        idle();
        Dialog share = shownDialog();
        assertTrue(texts(share.getWindow().getDecorView()).contains("当前表情：笑"));
        click(share, R.id.tvWechatChat);
        waitToast("请先安装微信");
        // The image was downloaded into KeyUtil.appFile even though the send stopped because the
        // app was missing.
        assertTrue(new File(KeyUtil.appFile, smile.content).exists());

        install("com.tencent.mm");
        cell(0).performClick();
        idle();
        click(shownDialog(), R.id.tvWechatChat);
        assertEquals(smile.content, shared("com.tencent.mm"));
    }

    @Test
    public void sendSeveralEmojiFromTheLocalCache() {
        Account a = account();
        Item cls = seedEmojiClass("private", owner(a, "private", "1001"), "常用", 1);
        Item smile = seedEmoji(cls, a.user + "_smile.png", "笑", 1);
        seedEmoji(cls, a.user + "_wave.png", "挥手", 2);
        Item cry = seedEmoji(cls, a.user + "_cry.png", "哭", 3);
        install("com.tencent.mm");
        grantStorage();
        openEmoji(a, "1001", "私人");
        // The wait lasts until both copies have the full PNG length, so that a partly written file
        // does not count.
        idleUntil("the grid's copies", () -> new File(KeyUtil.appFile, smile.content).length() == PNG.length
                && new File(KeyUtil.appFile, cry.content).length() == PNG.length);

        emojiMenu(0, "批量发送");
        EmojiShareMoreActivity more = follow(EmojiShareMoreActivity.class);
        click(more, R.id.submit);
        assertEquals("请选择需要分享的图片", latestToast());
        RecyclerView photos = more.findViewById(R.id.recyclerview);
        // Tapping the photo of row 0 and the check box of row 2 both select an emoji, and the
        // button then reads 发送2/9.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo).performClick();
        photos.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check).performClick();
        idle();
        assertEquals("发送2/9", ((TextView) more.findViewById(R.id.submit)).getText().toString());
        click(more, R.id.submit);
        click(shownDialog(), R.id.tvWechatChat);
        // The files arrive in list order, positions 0 and then 2.
        assertEquals(smile.content + " " + cry.content, shared("com.tencent.mm"));
    }
}
