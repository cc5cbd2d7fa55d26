/*
 * Covers second-level groups inside a class. Groups are created from the ＋ menu or from a group
 * header's menu, renamed, and deleted along with their phrases. They are also copied and moved
 * between private classes, batch-deleted, and drag-sorted after a first submit that fails without
 * a network. Tests seed classes, groups and phrases into the backend's store and log in. They
 * verify results through toasts, the main screen's text and the store's live entries. The private
 * find helper looks up a live group or phrase by owner and name.
 */
package com.solbeto.kefubao.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.BatchActivity;
import com.solbeto.kefubao.activity.CreateSecondaryActivity;
import com.solbeto.kefubao.activity.MoveToActivity;
import com.solbeto.kefubao.activity.SeondSortActivity;
import com.solbeto.kefubao.adapter.SeondDragItem;
import com.solbeto.kefubao.adapter.SeondSortAdpter;
import com.solbeto.kefubao.greendao.ContentWordsUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import standin.backend.Item;
import standin.backend.Store;

/** The jobs on second-level groups (二级分类), from the ＋ menu and the group headers' menus. */
public class GroupMenuTest extends ClassesTest {

    /**
     * Thirty-one characters, one over the thirty allowed for group names by the length message.
     */
    private static final String LONG_NAME = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一";

    /** God adds two groups to a team class, from the ＋ menu and from a group's menu; bad names are refused. */
    @Test
    public void createGroups() {
        Account a = account();
        Store.Team t = team(a, "三组", null);
        Item cls = seedClass("team", t.teamId, "咨询", 1);
        main = loginToMain(a, "1001");
        click(main, R.id.group_words_layout);
        click(main, R.id.group_words_layout);
        pick("三组");
        waitFor("咨询");

        plus(main, "为它新建二级分类");
        CreateSecondaryActivity create = follow(CreateSecondaryActivity.class);
        // Submitting an empty name is refused with the group-name prompt.
        click(create, R.id.submit);
        assertEquals("请输入二级分类名称", latestToast());
        type(create, R.id.keyword, LONG_NAME);
        click(create, R.id.submit);
        assertEquals("二级分类名称过长，长度最多为30个字", latestToast());
        type(create, R.id.keyword, "售前");
        click(create, R.id.submit);
        idleUntil("the group to be made", create::isFinishing);
        assertEquals("新建二级分类成功", latestToast());
        backTo(main);
        waitFor("售前");

        // The second group is created from the menu of an existing group header, not from the ＋
        // menu.
        groupMenu("售前", "新建分组");
        create = follow(CreateSecondaryActivity.class);
        type(create, R.id.keyword, "售中");
        click(create, R.id.submit);
        idleUntil("the second group", create::isFinishing);
        backTo(main);
        waitFor("售中");
        assertEquals(Arrays.asList("售前@1", "售中@2"), live(Item.Kind.SCRIPT_GROUP, "team", t.teamId));
        // The second group belongs to 咨询: its stored classId equals the seeded class's id.
        assertEquals(cls.id, stored(Item.Kind.SCRIPT_GROUP, find(t.teamId, "售中").id).classId);
    }

    /** God renames one public group (empty and long names refused) and deletes another with its phrases. */
    @Test
    public void renameAndDeleteGroups() {
        Account a = account();
        String owner = a.stored.userId;
        Item cls = seedClass("public", owner, "订单", 1);
        seedGroup(cls, "查询", 1);
        Item cancel = seedGroup(cls, "取消", 2);
        Item phrase = seedChat(cls, cancel, "已取消", "已取消");
        main = loginToMain(a, "1001");
        waitFor("取消");

        groupMenu("查询", "重命名分组");
        Dialog rename = shownDialog();
        // Confirming with an empty field is refused.
        rename.findViewById(R.id.btn_agree_high_opion).performClick();
        assertEquals("请输入修改内容", latestToast());
        ((TextView) rename.findViewById(R.id.clear_ed)).setText(LONG_NAME);
        rename.findViewById(R.id.btn_agree_high_opion).performClick();
        assertEquals("二级分类名称过长，长度最多为30个字", latestToast());
        ((TextView) rename.findViewById(R.id.clear_ed)).setText("查单");
        rename.findViewById(R.id.btn_agree_high_opion).performClick();
        waitFor("查单");
        // The success toast is checked only once the new name is shown.
        assertEquals("修改成功", latestToast());

        // Deleting 取消 also removes its only phrase, both from the store and from the local phrase
        // table.
        groupMenu("取消", "删除分组");
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitGone("取消");
        assertEquals("删除成功", latestToast());
        assertEquals(Collections.singletonList("查单@1"), live(Item.Kind.SCRIPT_GROUP, "public", owner));
        assertEquals(Collections.emptyList(), live(Item.Kind.SCRIPT_CHAT, "public", owner));
        assertNull(ContentWordsUtil.getInstance().selectByChatId(phrase.id));
    }

    /** A staff number copies one private group to its other class, moves another there, and batch-deletes the rest. */
    @Test
    public void copyMoveAndBatchGroups() {
        Account a = account("staff");
        String me = staff(a, "1002").staffId;
        Item first = seedClass("private", me, "甲", 1);
        Item second = seedClass("private", me, "乙", 2);
        Item one = seedGroup(first, "一", 1);
        Item two = seedGroup(first, "二", 2);
        seedChat(first, one, "早上好", "早上好");
        seedChat(first, two, "晚上好", "晚上好");
        main = loginToMain(a, "1002");
        click(main, R.id.private_words);
        waitFor("二");

        groupMenu("一", "复制分组到");
        MoveToActivity copy = follow(MoveToActivity.class);
        click(copy, R.id.private_words);
        click(copy, R.id.submit);
        // Copying without a target class is refused with the class prompt.
        assertEquals("请选择一级分类", latestToast());
        click(copy, R.id.classification);
        pick("乙");
        click(copy, R.id.submit);
        idleUntil("the copy", copy::isFinishing);
        assertEquals("复制成功", latestToast());

        groupMenu("二", "移动分组到");
        MoveToActivity move = follow(MoveToActivity.class);
        click(move, R.id.private_words);
        click(move, R.id.classification);
        pick("乙");
        click(move, R.id.submit);
        idleUntil("the move", move::isFinishing);
        assertEquals("移动成功", latestToast());
        // The moved group and its phrase both point at 乙 in the store.
        assertEquals(second.id, stored(Item.Kind.SCRIPT_GROUP, two.id).classId);
        assertEquals(second.id, stored(Item.Kind.SCRIPT_CHAT, find(me, "晚上好").id).classId);
        backTo(main);
        // 二 leaves the shown list once it belongs to 乙.
        waitGone("二");

        groupMenu("一", "批量操作");
        BatchActivity batch = follow(BatchActivity.class);
        tick(batch, "一");
        click(batch, R.id.submit);
        AlertDialog actions = (AlertDialog) shownDialog();
        // Takes the third action of the list by position; its confirmation is then accepted.
        actions.getListView().performItemClick(null, 2, 2);
        idle();
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("the deletion", batch::isFinishing);
        // The original 一 in 甲 is no longer live, but its copy in 乙 keeps the name and sort, so the
        // list still shows 一@1 and 二@2, both under 乙.
        assertEquals(false, stored(Item.Kind.SCRIPT_GROUP, one.id).live());
        assertEquals(Arrays.asList("一@1", "二@2"), live(Item.Kind.SCRIPT_GROUP, "private", me));
        assertEquals(second.id, find(me, "一").classId);
        assertEquals(second.id, find(me, "二").classId);
        // Both phrases now live under the private owner with sort 0: 早上好 through the copied group
        // and 晚上好 through the moved one.
        assertEquals(Arrays.asList("晚上好@0", "早上好@0"), live(Item.Kind.SCRIPT_CHAT, "private", me));
    }

    /** The team's leader drags the last of three groups of a team class to the top. */
    @Test
    public void sortGroups() {
        Account a = account("staff");
        Store.Team t = team(a, "四组", staff(a, "1002"));
        Item cls = seedClass("team", t.teamId, "发货", 1);
        seedGroup(cls, "快递", 1);
        seedGroup(cls, "物流", 2);
        seedGroup(cls, "自提", 3);
        main = loginToMain(a, "1002");
        click(main, R.id.group_words_layout);
        click(main, R.id.group_words_layout);
        pick("四组");
        waitFor("自提");
        groupMenu("快递", "分组排序");
        SeondSortActivity sort = follow(SeondSortActivity.class);
        RecyclerView list = sort.findViewById(R.id.re);
        new SeondDragItem((SeondSortAdpter) list.getAdapter()).onMove(list,
                list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(0));
        // A submit with no network fails for every group and leaves the screen open for another.
        ConnectivityManager net = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // Clears the active network in Robolectric's shadow ConnectivityManager so the first
        // submit fails and the screen stays open.
        shadowOf(net).setActiveNetworkInfo(null);
        click(sort, R.id.submit);
        assertFalse(sort.isFinishing());
        // Restores the saved network info before submitting again.
        shadowOf(net).setActiveNetworkInfo(online);
        click(sort, R.id.submit);
        idleUntil("the order to be saved", sort::isFinishing);
        assertEquals("排序成功", latestToast());
        // Groups are renumbered 1 to 3 in the dragged order.
        assertEquals(Arrays.asList("自提@1", "快递@2", "物流@3"), live(Item.Kind.SCRIPT_GROUP, "team", t.teamId));
        backTo(main);
        // Waits until 自提 is shown, and shown above 快递.
        idleUntil("the new order", () -> shown(main).contains("自提\n") && shown(main).indexOf("自提\n") < shown(main).indexOf("快递\n"));
    }

    /** The live group or phrase of the owner with the name (keyword). */
    private static Item find(String owner, String name) {
        // Scans groups first and then phrases while holding the store's lock, so a group and a
        // phrase with the same name resolve to the group. Phrases match by keyword, groups by
        // content.
        synchronized (backend.store()) {
            for (Item.Kind kind : new Item.Kind[]{Item.Kind.SCRIPT_GROUP, Item.Kind.SCRIPT_CHAT}) {
                for (Item i : backend.store().items(kind)) {
                    if (i.live() && i.ownerId.equals(owner) && name.equals(kind == Item.Kind.SCRIPT_CHAT ? i.keyword : i.content)) return i;
                }
            }
        }
        // No live group or phrase of the owner has the name.
        throw new AssertionError("no " + name);
    }
}
