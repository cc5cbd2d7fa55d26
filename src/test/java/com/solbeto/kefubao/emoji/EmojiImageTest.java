/*
 * Drives the emoji image screens end to end under Robolectric, using the shared helpers of the
 * parent class. Each test seeds an account's private emoji classes and images, grants storage and
 * opens the emoji page. It then works the grid, the long-press menu or the screens those open, and
 * checks the toasts and what the store holds. The store is read back as space-separated
 * "name@sort" pairs, so each assertion checks names and sort numbers together.
 */
package com.solbeto.kefubao.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CreateEmojiActivity;
import com.solbeto.kefubao.activity.EmojiBatchActivity;
import com.solbeto.kefubao.activity.EmojiClassMoveOrCopyActivity;
import com.solbeto.kefubao.activity.EmojiClassMoveOrCopyBatchActivity;
import com.solbeto.kefubao.activity.TestActivity;
import com.solbeto.kefubao.phrases.PhraseTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import standin.backend.Item;

/** Emoji images, through the grid of the 表情 page and its long-press menu. */
public class EmojiImageTest extends EmojiTest {

    /**
     * Sets the dialog's text field and presses its confirm button. An empty text is passed through
     * unchanged, so the screen's own empty-input check runs, as the rename test relies on.
     */
    static void write(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.clear_ed)).setText(text);
        click(dialog, R.id.btn_agree_high_opion);
    }

    /**
     * Writes the PNG bytes to a named file in the app cache directory and returns it, so its file
     * URI can be handed back as a picker result. Files.write with no options truncates, so reusing
     * a name overwrites the earlier file.
     */
    static File picture(String name) throws Exception {
        File f = new File(BaseApplication.getInstance().getCacheDir(), name);
        Files.write(f.toPath(), PNG);
        return f;
    }

    @Test
    public void addEmojiImagesWithKeywords() throws Exception {
        Account a = account();
        Item cls = seedEmojiClass("private", owner(a, "private", "1001"), "常用", 1);
        grantStorage();
        openEmoji(a, "1001", "私人");
        cell(0).performClick(); // the "添加图片" cell
        CreateEmojiActivity create = follow(CreateEmojiActivity.class);
        // Submitting before any image is chosen is refused with a toast and the screen stays.
        click(create, R.id.tvSubmit);
        assertEquals("请选择需要上传的表情", latestToast());

        click(create, R.id.ivAddImg); // the album: the system's picker
        // The picker is started for a result, so the test answers it itself through the shadow
        // instead of a real app.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Both images travel in one ClipData, the multiple-selection form of a GET_CONTENT result.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(picture("cat.png")));
        picked.addItem(new ClipData.Item(Uri.fromFile(picture("dog.png"))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, result);
        idle();
        RecyclerView photos = create.findViewById(R.id.photoView);
        // One adapter entry per picked image, so two here.
        assertEquals(2, photos.getAdapter().getItemCount());
        // Tapping the first picture opens the keyword dialog. Only that image gets "开心", so the
        // second stays nameless, which is why the store later reads "开心@0 @1".
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view).performClick();
        idle();
        write(shownDialog(), "开心");
        // Another scope drops the class chosen for the one before.
        PhraseTest.pick(create, R.id.collection, 0);
        click(create, R.id.tvSubmit);
        assertEquals("请选择分类", latestToast());
        // Scope 2, then its class 0, gives a valid choice after the refused one.
        PhraseTest.pick(create, R.id.collection, 2);
        PhraseTest.pick(create, R.id.classes, 0);
        // A failed upload stores no emoji and keeps the screen open.
        ConnectivityManager net = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the upload fails. The old network info is kept so it can be
        // restored for the retry below.
        shadowOf(net).setActiveNetworkInfo(null);
        click(create, R.id.tvSubmit);
        // The failure toast arrives asynchronously, so the test waits for it instead of asserting
        // at once.
        idleUntil("the upload to fail", () -> "图片上传失败".equals(latestToast()));
        shadowOf(net).setActiveNetworkInfo(online);
        assertEquals("", stored(cls));
        assertFalse(create.isFinishing());
        click(create, R.id.tvSubmit);
        closes(create, "添加表情成功");

        // Sort numbers 0 and 1 follow the order in which the images were picked.
        assertEquals("开心@0 @1", stored(cls));
        // Holds the store's monitor while walking its items, so the walk does not overlap other
        // code locking the same store.
        synchronized (backend.store()) {
            for (Item i : backend.store().items(Item.Kind.EMOJI_IMAGE)) {
                // Each emoji of the class must name an object present in the bucket. The content
                // string is the failure message.
                if (i.classId.equals(cls.id)) assertNotNull(i.content, backend.oss().object(BaseApplication.bucketName, i.content));
            }
        }
        // Three cells: the add cell plus the two new emoji.
        idleUntil("the new emoji in the grid", () -> grid().getAdapter().getItemCount() == 3);
    }

    @Test
    public void renameAndDeleteAnEmoji() {
        Account a = account();
        Item cls = seedEmojiClass("private", owner(a, "private", "1001"), "常用", 1);
        seedEmoji(cls, a.user + "_1.png", "笑", 1);
        seedEmoji(cls, a.user + "_2.png", "挥手", 2);
        seedEmoji(cls, a.user + "_3.png", "哭", 3);
        grantStorage();
        openEmoji(a, "1001", "私人");
        emojiMenu(0, "重命名");
        Dialog rename = shownDialog();
        // An empty name is refused with a toast, and the same dialog is reused for the next try.
        write(rename, "");
        assertEquals("请输入修改内容", latestToast());
        write(rename, "大笑");
        // Renaming keeps the sort number 1.
        idleUntil("the new name", () -> "大笑@1 挥手@2 哭@3".equals(stored(cls)));

        // Menu index 2 is the third emoji, 哭. Afterwards the grid holds the add cell plus two
        // emoji, so three cells.
        emojiMenu(2, "删除该表情");
        ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the emoji to leave the grid", () -> grid().getAdapter().getItemCount() == 3);
        assertEquals("大笑@1 挥手@2", stored(cls));
    }

    @Test
    public void copyAndMoveEmojiToAnotherClass() {
        Account a = account();
        String me = owner(a, "private", "1001");
        Item cls = seedEmojiClass("private", me, "常用", 1);
        Item fav = seedEmojiClass("private", me, "收藏", 2);
        seedEmoji(cls, a.user + "_1.png", "笑", 1);
        seedEmoji(cls, a.user + "_2.png", "挥手", 2);
        grantStorage();
        openEmoji(a, "1001", "私人");
        // Selects a single class first; the sort test shows that the all-classes view refuses some
        // menu actions.
        label("常用");
        emojiMenu(0, "复制到");
        EmojiClassMoveOrCopyActivity copy = follow(EmojiClassMoveOrCopyActivity.class);
        // Submitting with no class chosen is refused.
        click(copy, R.id.submit);
        assertEquals("请选择分类", latestToast());
        click(copy, R.id.private_words);
        click(copy, R.id.classification);
        pick("收藏");
        click(copy, R.id.submit);
        // A copy leaves the source in place, so 笑 is still in 常用 for the move that follows.
        closes(copy, "复制成功");

        emojiMenu(1, "移动到");
        EmojiClassMoveOrCopyActivity move = follow(EmojiClassMoveOrCopyActivity.class);
        click(move, R.id.private_words);
        click(move, R.id.classification);
        pick("收藏");
        click(move, R.id.submit);
        closes(move, "移动成功");
        // After the copy and the move, 常用 keeps only 笑, while 收藏 holds the copied 笑 at sort 1 and
        // the moved 挥手 at sort 2.
        assertEquals("笑@1", stored(cls));
        assertEquals("笑@1 挥手@2", stored(fav));
        // Two cells: the add cell plus 笑.
        idleUntil("the moved emoji to leave the grid", () -> grid().getAdapter().getItemCount() == 2);
    }

    @Test
    public void sortTheEmojiOfAClass() {
        Account a = account();
        Item cls = seedEmojiClass("private", owner(a, "private", "1001"), "常用", 1);
        seedEmoji(cls, a.user + "_1.png", "甲", 1);
        seedEmoji(cls, a.user + "_2.png", "乙", 2);
        seedEmoji(cls, a.user + "_3.png", "丙", 3);
        grantStorage();
        openEmoji(a, "1001", "私人");
        emojiMenu(0, "表情快速排序");
        // On the all-classes view, sorting is refused with this toast.
        assertEquals("全部分类不可操作", latestToast());

        label("常用");
        emojiMenu(0, "表情快速排序");
        TestActivity sort = follow(TestActivity.class);
        // Dragging 甲 from position 0 to 2 shifts 乙 and 丙 up. The order 乙 丙 甲 is then renumbered 1
        // to 3.
        drag((RecyclerView) sort.findViewById(R.id.rv), 0, 2);
        click(sort, R.id.submit);
        closes(sort, "排序成功");
        assertEquals("乙@1 丙@2 甲@3", stored(cls));
    }

    @Test
    public void batchMoveEmojiToAnotherClass() {
        Account a = account();
        String me = owner(a, "private", "1001");
        Item cls = seedEmojiClass("private", me, "常用", 1);
        Item fav = seedEmojiClass("private", me, "收藏", 2);
        seedEmoji(cls, a.user + "_1.png", "甲", 1);
        seedEmoji(cls, a.user + "_2.png", "乙", 2);
        seedEmoji(cls, a.user + "_3.png", "丙", 3);
        grantStorage();
        openEmoji(a, "1001", "私人");
        label("常用");
        emojiMenu(0, "批量操作：复制到/移动到/删除");
        EmojiBatchActivity batch = follow(EmojiBatchActivity.class);
        click(batch, R.id.submit);
        assertEquals("请选择需要操作的图片", latestToast());
        RecyclerView images = batch.findViewById(R.id.copy_layout);
        // Either the photo or its check box selects an image. Here 甲 and 丙 are chosen.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo).performClick();
        images.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check).performClick();
        idle();
        click(batch, R.id.submit);
        ListView actions = ((AlertDialog) shownDialog()).getListView(); // 复制到, 移动到, 删除
        // List item 1 is 移动到.
        actions.performItemClick(null, 1, 1);
        idle();
        EmojiClassMoveOrCopyBatchActivity move = follow(EmojiClassMoveOrCopyBatchActivity.class);
        click(move, R.id.private_words);
        click(move, R.id.classification);
        pick("收藏");
        click(move, R.id.submit);
        closes(move, "移动成功");
        // Finishing the move also closes the batch screen.
        idleUntil("the batch screen to close", batch::isFinishing);
        assertEquals("乙@2", stored(cls));
        // The two moves can land in either order, so the pattern accepts both. The actual value is
        // the failure message.
        assertTrue(stored(fav), stored(fav).matches("甲@1 丙@2|丙@1 甲@2")); // the two moves go out together
    }
}
