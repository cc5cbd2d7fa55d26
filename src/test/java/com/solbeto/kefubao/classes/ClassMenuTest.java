/*
 * Exercises the ＋ menu's jobs on first-level classes: creating, renaming, deleting, copying,
 * moving, sorting, batch operations and a per-class background colour. Each test seeds classes,
 * groups and phrases into the backend's store, logs in and opens the right collection on the main
 * screen. It then acts through the screens the menu starts. Results are checked through toasts,
 * the main screen's text and the store's live entries, read as name@sort strings. The choose
 * helper taps an entry of the list dialog that the batch screen shows.
 */
package com.solbeto.kefubao.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.BatchActivity;
import com.solbeto.kefubao.activity.CreateClassifyActivity;
import com.solbeto.kefubao.activity.MoveOrCopyBatchToActivity;
import com.solbeto.kefubao.activity.MoveToActivity;
import com.solbeto.kefubao.activity.WordSortActivity;
import com.solbeto.kefubao.adapter.DragItem;
import com.solbeto.kefubao.adapter.WordSortAdpter;
import com.solbeto.kefubao.bean.BackgroundBean;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.greendao.BackgroundUtil;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.stream.Collectors;

import standin.backend.Item;
import standin.backend.Store;

/** The ＋ menu's jobs on first-level classes (一级分类). */
public class ClassMenuTest extends ClassesTest {

    /** God creates two public classes, from the ＋ menu and the "+" label; an empty and an over-long name are refused. */
    @Test
    public void createClasses() {
        Account a = account();
        main = loginToMain(a, "1001");
        plus(main, "新建一级分类");
        CreateClassifyActivity create = follow(CreateClassifyActivity.class);
        // Submitting with an empty name is refused with the name prompt.
        click(create, R.id.tvSubmit);
        assertEquals("请输入一级分类名称", latestToast());
        // Seventeen characters, one over the sixteen allowed by the length message, so the length
        // check refuses it.
        type(create, R.id.etName, "一二三四五六七八九十一二三四五六七");
        click(create, R.id.tvSubmit);
        assertEquals("分类名称过长，长度最多为16个字", latestToast());
        type(create, R.id.etName, "售后");
        click(create, R.id.tvSubmit);
        // Waits for the create screen to close before checking the success toast.
        idleUntil("the class to be made", create::isFinishing);
        assertEquals("新建分类成功", latestToast());
        backTo(main);
        waitFor("售后");

        // A second way in: the "+" label on the main screen opens the same create screen.
        clickText(main.getWindow().getDecorView(), "+");
        create = follow(CreateClassifyActivity.class);
        type(create, R.id.etName, "物流");
        click(create, R.id.tvSubmit);
        idleUntil("the second class", create::isFinishing);
        backTo(main);
        waitFor("物流");
        // The two new classes take sorts 1 and 2 in creation order.
        assertEquals(Arrays.asList("售后@1", "物流@2"), live(Item.Kind.SCRIPT_CLASS, "public", a.stored.userId));
    }

    /** The leader of a team renames the selected one of two team classes; empty and long names are refused. */
    @Test
    public void renameTeamClass() {
        Account a = account("staff");
        Store.Team t = team(a, "一组", staff(a, "1002"));
        seedClass("team", t.teamId, "退货", 1);
        seedClass("team", t.teamId, "换货", 2);
        main = loginToMain(a, "1002");
        click(main, R.id.group_words_layout);
        click(main, R.id.group_words_layout);
        pick("一组");
        waitFor("换货");
        // Selects 换货 first, so the rename acts on it and not on the first class.
        clickText(main.getWindow().getDecorView(), "换货");
        plus(main, "重命名该一级分类");
        Dialog rename = shownDialog();
        // Confirming with an empty field is refused.
        rename.findViewById(R.id.btn_agree_high_opion).performClick();
        assertEquals("请输入修改内容", latestToast());
        ((TextView) rename.findViewById(R.id.clear_ed)).setText("一二三四五六七八九十一二三四五六七");
        rename.findViewById(R.id.btn_agree_high_opion).performClick();
        assertEquals("分类名称过长，长度最多为16个字", latestToast());
        ((TextView) rename.findViewById(R.id.clear_ed)).setText("补发");
        rename.findViewById(R.id.btn_agree_high_opion).performClick();
        waitFor("补发");
        // The renamed class keeps its sort 2, and 退货 is untouched.
        assertEquals(Arrays.asList("退货@1", "补发@2"), live(Item.Kind.SCRIPT_CLASS, "team", t.teamId));
    }

    /** A staff number deletes one of its private classes, with its group and phrases; the other stays. */
    @Test
    public void deletePrivateClassWithPhrases() {
        Account a = account("staff");
        String me = staff(a, "1002").staffId;
        Item gone = seedClass("private", me, "旧的", 1);
        Item group = seedGroup(gone, "分组", 1);
        // One phrase sits in the group and one directly in the class with no group, so deleting
        // the class must remove phrases by both paths.
        Item hello = seedChat(gone, group, "您好", "您好");
        Item bye = seedChat(gone, null, "再见", "再见");
        Item kept = seedClass("private", me, "常用", 2);
        seedChat(kept, null, "稍等", "稍等");
        main = loginToMain(a, "1002");
        click(main, R.id.private_words);
        waitFor("旧的");
        plus(main, "删除该一级分类");
        shownDialog().findViewById(R.id.btn_exit).performClick();
        waitGone("旧的");
        assertEquals(Collections.singletonList("常用@2"), live(Item.Kind.SCRIPT_CLASS, "private", me));
        assertEquals(Collections.emptyList(), live(Item.Kind.SCRIPT_GROUP, "private", me));
        // Only the kept class's phrase survives; phrases read as keyword@sort, and seeded phrases
        // carry sort 0.
        assertEquals(Collections.singletonList("稍等@0"), live(Item.Kind.SCRIPT_CHAT, "private", me));
        // The local phrase table holds nothing for either deleted phrase.
        assertNull(ContentWordsUtil.getInstance().selectByChatId(hello.id));
        assertNull(ContentWordsUtil.getInstance().selectByChatId(bye.id));
    }

    /** God copies a public class (with its group and phrase) into his private classes, then moves it to a team. */
    @Test
    public void copyAndMoveClass() {
        Account a = account();
        // Private entries are owned by the staff id of 1001, while public entries are owned by the
        // account's user id.
        String me = staff(a, "1001").staffId;
        Store.Team t = team(a, "二组", null);
        Item cls = seedClass("public", a.stored.userId, "活动", 1);
        seedClass("public", a.stored.userId, "其他", 2);
        Item group = seedGroup(cls, "双十一", 1);
        seedChat(cls, group, "满减", "满减");
        main = loginToMain(a, "1001");
        waitFor("活动");

        plus(main, "复制到");
        MoveToActivity copy = follow(MoveToActivity.class);
        click(copy, R.id.private_words);
        click(copy, R.id.submit);
        idleUntil("the copy", copy::isFinishing);
        assertEquals("复制成功", latestToast());
        // The copy reproduces the class, its group and its phrase under the private owner, keeping
        // the same sorts.
        assertEquals(Collections.singletonList("活动@1"), live(Item.Kind.SCRIPT_CLASS, "private", me));
        assertEquals(Collections.singletonList("双十一@1"), live(Item.Kind.SCRIPT_GROUP, "private", me));
        assertEquals(Collections.singletonList("满减@0"), live(Item.Kind.SCRIPT_CHAT, "private", me));

        plus(main, "移动到");
        MoveToActivity move = follow(MoveToActivity.class);
        click(move, R.id.team_words);
        click(move, R.id.submit);
        // Moving to the team collection without a chosen team is refused.
        assertEquals("请选择小组", latestToast());
        click(move, R.id.team_menu);
        pick("二组");
        click(move, R.id.submit);
        idleUntil("the move", move::isFinishing);
        assertEquals("移动成功", latestToast());
        // After the move, the public collection keeps only 其他, still at sort 2; the moved class's
        // group and phrase are gone from it and live under the team.
        assertEquals(Collections.singletonList("其他@2"), live(Item.Kind.SCRIPT_CLASS, "public", a.stored.userId));
        assertEquals(Collections.emptyList(), live(Item.Kind.SCRIPT_GROUP, "public", a.stored.userId));
        assertEquals(Collections.emptyList(), live(Item.Kind.SCRIPT_CHAT, "public", a.stored.userId));
        assertEquals(Collections.singletonList("活动@1"), live(Item.Kind.SCRIPT_CLASS, "team", t.teamId));
        assertEquals(Collections.singletonList("双十一@1"), live(Item.Kind.SCRIPT_GROUP, "team", t.teamId));
        assertEquals(Collections.singletonList("满减@0"), live(Item.Kind.SCRIPT_CHAT, "team", t.teamId));
        backTo(main);
        // The main screen no longer lists the moved class after returning to it.
        waitGone("活动");
    }

    /** God drags the last of three public classes to the top; the new order is saved and shown. */
    @Test
    public void sortClasses() {
        Account a = account();
        String owner = a.stored.userId;
        seedClass("public", owner, "甲", 1);
        seedClass("public", owner, "乙", 2);
        seedClass("public", owner, "丙", 3);
        main = loginToMain(a, "1001");
        waitFor("丙");
        plus(main, "快速排序一级分类");
        WordSortActivity sort = follow(WordSortActivity.class);
        RecyclerView list = sort.findViewById(R.id.re);
        // Calls the drag callback directly to move the row at position 2 onto position 0, as a
        // drag gesture would.
        new DragItem((WordSortAdpter) list.getAdapter()).onMove(list,
                list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(0));
        click(sort, R.id.submit);
        idleUntil("the order to be saved", sort::isFinishing);
        assertEquals("排序成功", latestToast());
        // Sorts are renumbered from 1 in the new order: 丙 1, 甲 2, 乙 3.
        assertEquals(Arrays.asList("丙@1", "甲@2", "乙@3"), live(Item.Kind.SCRIPT_CLASS, "public", owner));
        backTo(main);
        // The main screen lists the classes in the saved order.
        waitShown(main, "丙\n甲\n乙\n");
    }

    /** God copies two of three public classes to his private ones in one batch, then deletes one in another. */
    @Test
    public void batchClasses() {
        Account a = account();
        String owner = a.stored.userId, me = staff(a, "1001").staffId;
        seedClass("public", owner, "甲", 1);
        seedClass("public", owner, "乙", 2);
        seedClass("public", owner, "丙", 3);
        main = loginToMain(a, "1001");
        waitFor("丙");

        plus(main, "批量操作一级分类");
        BatchActivity batch = follow(BatchActivity.class);
        // Submitting with nothing ticked is refused.
        click(batch, R.id.submit);
        assertEquals("请选择需要操作的分类", latestToast());
        tick(batch, "甲");
        tick(batch, "丙");
        click(batch, R.id.submit);
        choose("复制到");
        MoveOrCopyBatchToActivity to = follow(MoveOrCopyBatchToActivity.class);
        click(to, R.id.private_words);
        click(to, R.id.submit);
        idleUntil("the copies", to::isFinishing);
        assertEquals("复制成功", latestToast());
        // The batch screen is closing too, along with the target screen.
        assertTrue(batch.isFinishing());
        // the two copies are sent at once, so either may come first
        assertEquals(new HashSet<>(Arrays.asList("甲", "丙")), live(Item.Kind.SCRIPT_CLASS, "private", me).stream()
                .map(n -> n.substring(0, n.indexOf('@'))).collect(Collectors.toSet()));
        backTo(main);
        // Waits until no local public class reports getStandby_one as true before starting the
        // second batch.
        idleUntil("the classes to sync", () -> {
            for (ClassificationInfo c : ClassificationUtil.getInstance().selectPublicorderAsc()) if (c.getStandby_one()) return false;
            return true;
        });

        plus(main, "批量操作一级分类");
        batch = follow(BatchActivity.class);
        tick(batch, "乙");
        click(batch, R.id.submit);
        choose("删除");
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("the deletion", batch::isFinishing);
        // Deleting 乙 leaves the other two classes with their old sorts 1 and 3; there is no
        // renumbering.
        assertEquals(Arrays.asList("甲@1", "丙@3"), live(Item.Kind.SCRIPT_CLASS, "public", owner));
    }

    /** A private class gets its own background colour (＋ menu opened by a long press on its label), kept on the phone only; the other class keeps none. */
    @Test
    public void classBackgroundColour() {
        Account a = account("staff");
        String me = staff(a, "1002").staffId;
        seedClass("private", me, "常用", 1);
        Item other = seedClass("private", me, "备用", 2);
        main = loginToMain(a, "1002");
        click(main, R.id.private_words);
        waitFor("备用");
        // Clicks the label to select the class, then long-presses it to open the pop-up menu that
        // holds the background entry.
        View label = find(main.getWindow().getDecorView(), "备用");
        label.performClick();
        label.performLongClick();
        idle();
        // The menu is a PopupWindow, reached as the latest one through Robolectric's shadow of the
        // application.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "修改分类背景");
        Dialog colours = shownDialog();
        android.widget.GridView grid = colours.findViewById(R.id.ShowView);
        // Taps the third cell of the colour grid; the test expects it to store #FF9900.
        grid.getChildAt(2).findViewById(R.id.mLayout).performClick();
        idle();
        // Backgrounds are looked up by collection, class id and the "chat" kind; only one row
        // exists, so 常用 got none.
        BackgroundBean chosen = BackgroundUtil.getInstance().selectByKey("private", other.id, "chat");
        assertEquals("#FF9900", chosen.getBackground());
        assertEquals(1, BackgroundUtil.getInstance().selectAll().size());
    }

    /** Taps an item of the list dialog on top (BatchActivity's 复制到 / 移动到 / 删除). */
    private static void choose(String item) {
        // Matches the dialog's items by their toString and taps the first match. It then idles so
        // the next screen or dialog can appear, and throws when no item matches.
        AlertDialog dialog = (AlertDialog) shownDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }
}
