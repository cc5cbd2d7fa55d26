/*
 * Four tests of emoji classes on the 表情 page: creating them, renaming and deleting one, copying a
 * network class and then moving the copy, and sorting by drag. Each test seeds classes and emoji
 * in the backend and drives the screens through the EmojiTest helpers. After each change it uses
 * closes, which waits for the screen to finish with its toast and for the main page to sync again.
 * It then compares the label row with the backend's "name@sort" strings from storedClasses and
 * stored.
 */
package com.solbeto.kefubao.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CreateClassifyEmojiActivity;
import com.solbeto.kefubao.activity.EmojiClassMoveOrCopyActivity;
import com.solbeto.kefubao.activity.EmojiClassSortActivity;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Item;
import standin.backend.Store;

import static org.robolectric.Shadows.shadowOf;

/** Emoji classes, through the labels and the ＋ menu of the 表情 page. */
public class EmojiClassTest extends EmojiTest {

    @Test
    public void createEmojiClasses() {
        Account a = account("staff");
        openEmoji(a, a.numbers.get(1), "私人");
        // A private tab with no classes shows only the 全部 label and the + label.
        assertEquals("全部 +", labelTexts());
        label("+");
        CreateClassifyEmojiActivity create = follow(CreateClassifyEmojiActivity.class);
        // The name is 17 characters long, one more than the 16 allowed, so it is refused and the
        // screen stays open.
        type(create, R.id.etName, "一二三四五六七八九十一二三四五六七");
        click(create, R.id.tvSubmit);
        assertEquals("分类名称过长，长度最多为16个字", latestToast());
        type(create, R.id.etName, "开心");
        click(create, R.id.tvSubmit);
        closes(create, "新建表情分类成功");

        // The second class is made through the ＋ menu's 新建分类, the other way in.
        plus(main, "新建分类");
        create = follow(CreateClassifyEmojiActivity.class);
        type(create, R.id.etName, "难过");
        click(create, R.id.tvSubmit);
        closes(create, "新建表情分类成功");
        idleUntil("the new labels", () -> labelTexts().equals("全部 开心 难过 +"));
        // The classes are stored with sorts 1 and 2 in the order they were created.
        assertEquals("开心@1 难过@2", storedClasses("private", owner(a, "private", a.numbers.get(1))));
    }

    @Test
    public void renameAndDeleteAnEmojiClass() {
        Account a = account();
        Item common = seedEmojiClass("public", a.stored.userId, "常用", 1);
        seedEmoji(common, a.user + "_1.png", "", 1);
        seedEmoji(common, a.user + "_2.png", "", 2);
        seedEmojiClass("public", a.stored.userId, "其他", 2);
        openEmoji(a, "1001", "公司");
        plus(main, "重命名该分类");
        // While 全部 is the selected label, class actions are refused with this toast.
        assertEquals("全部分类不可操作", latestToast());

        label("常用");
        plus(main, "重命名该分类");
        Dialog rename = shownDialog();
        ((android.widget.EditText) rename.findViewById(R.id.clear_ed)).setText("常用表情");
        click(rename, R.id.btn_agree_high_opion);
        idleUntil("the renamed label", () -> labelTexts().equals("全部 常用表情 其他 +"));

        plus(main, "删除该分类");
        click(shownDialog(), R.id.btn_exit);
        idleUntil("the label to go", () -> labelTexts().equals("全部 其他 +"));
        // Deleting the class also removes its emoji. The local public table is empty and the
        // backend keeps no live emoji of the class, which stored reports as an empty string.
        assertEquals(0, EmojiImagesUtil.getInstance().selectPublic().size());
        assertEquals("", stored(common));
    }

    @Test
    public void copyANetworkClassThenMoveTheCopy() {
        Account a = account();
        // The name is built from the clock, giving something such as N417, so the label text
        // differs from run to run.
        String name = "N" + System.nanoTime() % 1000;
        Item hot = seedEmojiClass("internet", Store.INTERNET_OWNER, name, 1);
        seedEmoji(hot, a.user + "_h1.png", "火", 1);
        seedEmoji(hot, a.user + "_h2.png", "冰", 2);
        openEmoji(a, "1001", "网络");
        label(name);
        click(main, R.id.ivCreate);
        String menu = texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // The menu of a network class offers copying but no 移动到 entry.
        assertFalse(menu, menu.contains("移动到"));
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "该分类复制到");
        EmojiClassMoveOrCopyActivity copy = follow(EmojiClassMoveOrCopyActivity.class);
        click(copy, R.id.private_words);
        click(copy, R.id.submit);
        closes(copy, "复制成功");
        String me = owner(a, "private", "1001");
        // The copy goes to the private collection of 1001 with sort 1.
        assertEquals(name + "@1", storedClasses("private", me));

        tab("私人");
        label(name);
        plus(main, "移动到");
        EmojiClassMoveOrCopyActivity move = follow(EmojiClassMoveOrCopyActivity.class);
        click(move, R.id.team_words);
        click(move, R.id.submit);
        // Choosing 小组 with no team picked gives this toast, and the move does not happen.
        assertEquals("请选择小组", latestToast());
        click(move, R.id.public_words);
        click(move, R.id.submit);
        closes(move, "移动成功");
        assertEquals("", storedClasses("private", me));
        // After the move the private collection is empty and the company collection holds the
        // class with sort 1.
        assertEquals(name + "@1", storedClasses("public", a.stored.userId));
        idleUntil("the moved class to leave", () -> labelTexts().equals("全部 +"));
        // The source network class keeps both of its emoji with their sorts unchanged.
        assertTrue(stored(hot).equals("火@1 冰@2"));
    }

    @Test
    public void sortEmojiClasses() {
        Account a = account();
        String me = owner(a, "private", "1001");
        seedEmojiClass("private", me, "甲", 1);
        seedEmojiClass("private", me, "乙", 2);
        seedEmojiClass("private", me, "丙", 3);
        openEmoji(a, "1001", "公司");
        plus(main, "快速排序分类");
        // The seeded classes are all private, so the 公司 tab has nothing to sort and shows this
        // toast.
        assertEquals("当前没有分类可供操作", latestToast());

        tab("私人");
        plus(main, "快速排序分类");
        EmojiClassSortActivity sort = follow(EmojiClassSortActivity.class);
        // Dragging row 0 onto row 2 puts 甲 after 丙, which gives the order 乙 丙 甲.
        drag((RecyclerView) sort.findViewById(R.id.re), 0, 2);
        click(sort, R.id.submit);
        closes(sort, "排序成功");
        // The sorts are written again as 1 to 3 in the new order.
        assertEquals("乙@1 丙@2 甲@3", storedClasses("private", me));
        idleUntil("the labels in the new order", () -> labelTexts().equals("全部 乙 丙 甲 +"));
    }
}
