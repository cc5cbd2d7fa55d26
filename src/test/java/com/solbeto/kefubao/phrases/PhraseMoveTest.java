/*
 * Covers copying and moving single phrases through MoveToActivity, sorting through RowSpanActivity
 * and ChatSortActivity, and batch copy, move and delete through BatchActivity and
 * MoveOrCopyBatchToActivity. Each step opens the next screen from the started intent with follow,
 * makes its picks, submits and waits for the screen to finish. It then checks the toast and the
 * backend store: deleteAt for soft deletes, sort for order, classId and groupId for placement.
 * Store reads synchronize on the store's monitor.
 */
package com.solbeto.kefubao.phrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.BatchActivity;
import com.solbeto.kefubao.activity.ChatSortActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.activity.MoveOrCopyBatchToActivity;
import com.solbeto.kefubao.activity.MoveToActivity;
import com.solbeto.kefubao.activity.RowSpanActivity;
import com.solbeto.kefubao.adapter.ChatDragItem;
import com.solbeto.kefubao.adapter.ChatSortAdpter;
import com.solbeto.kefubao.adapter.RowSpanChatDragItem;
import com.solbeto.kefubao.adapter.RowSpanSortAdpter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.Item;

/** Copy and move a phrase, sort phrases, batch copy/move/delete. */
public class PhraseMoveTest extends PhraseTest {

    @Test
    public void copyAndMoveAPhraseToAnotherClassAndGroup() {
        Account a = account();
        Item common = seedClass("private", staff(a, "1001").staffId, "常用", 0);
        Item after = seedClass("private", staff(a, "1001").staffId, "售后", 1);
        Item returns = seedGroup(after, "退货", 0);
        Item hello = seedGroup(common, "问候", 0);
        Item open = seedChat(common, hello, "开场", "您好");
        Item wait = seedChat(common, hello, "稍等", "请稍等");
        seedClass("public", a.stored.userId, "公司类", 0);
        MainActivity main = loginToMain(a, "1001");
        click(main, R.id.private_words);
        waitShown(main, "开场");

        rowMenu(main, "开场", "复制到");
        MoveToActivity copy = follow(MoveToActivity.class);
        // Submitting with only a collection picked is refused with 请选择一级分类; classification and
        // seond must both be chosen first.
        pick(copy, R.id.collection, 2);
        click(copy, R.id.submit);
        assertEquals("请选择一级分类", latestToast());
        pick(copy, R.id.classification, 1);
        pick(copy, R.id.seond, 1);
        click(copy, R.id.submit);
        idleUntil("the copy", copy::isFinishing);
        assertEquals("复制话术成功", latestToast());

        // To the account's public phrases (god may), outside any group.
        rowMenu(main, "稍等", "移动到");
        MoveToActivity move = follow(MoveToActivity.class);
        pick(move, R.id.classification, 0);
        click(move, R.id.submit);
        idleUntil("the move", move::isFinishing);
        assertEquals("移动话术成功", latestToast());

        // The lists sync on show: 常用 keeps 开场 only; 售后/退货 has the copy; 稍等 is public now.
        click(main, R.id.public_words);
        waitShown(main, "请稍等");
        click(main, R.id.private_words);
        idleUntil("稍等 gone", () -> !shown(main).contains("稍等"));
        assertTrue(shown(main).contains("开场"));
        tap(main.getWindow().getDecorView(), "售后");
        // 售后 now shows its group 退货 with the copied 开场 inside it.
        waitShown(main, "退货\n开场\n");
        // The copy leaves the original live (deleteAt 0), while the move soft-deletes 稍等 in its
        // old place.
        assertEquals(0, open.deleteAt);
        assertTrue(wait.deleteAt > 0);
    }

    @Test
    public void sortPhrasesAcrossGroupsAndWithinOne() {
        Account a = account();
        Item c = seedClass("private", staff(a, "1001").staffId, "常用", 0);
        Item hello = seedGroup(c, "问候", 0);
        Item open = seedChat(c, hello, "开场", "您好");
        // Sort values are set directly on the stored items: 开场 1, 稍等 2.
        open.sort = 1;
        Item wait = seedChat(c, hello, "稍等", "请稍等");
        wait.sort = 2;
        Item bye = seedChat(c, null, "结束", "再见");
        MainActivity main = loginToMain(a, "1001");
        click(main, R.id.private_words);
        waitShown(main, "开场");

        // Rows: 问候, 开场, 稍等, 未分类, 结束. 稍等 goes first, 结束 into 问候 as its last.
        rowMenu(main, "开场", "话术排序");
        RowSpanActivity rows = follow(RowSpanActivity.class);
        RecyclerView list = rows.findViewById(R.id.re);
        // Calling onMove on the callback reorders the adapter without a real drag gesture.
        // Positions are adapter positions in the five-row list.
        drag(new RowSpanChatDragItem((RowSpanSortAdpter) list.getAdapter()), list, 2, 1);
        drag(new RowSpanChatDragItem((RowSpanSortAdpter) list.getAdapter()), list, 4, 3);
        click(rows, R.id.submit);
        idleUntil("the sort", rows::isFinishing);
        assertEquals("排序成功", latestToast());
        // order reads the store directly, so this proves the server received the new sort, not
        // just the screen.
        assertEquals("稍等 开场 结束", order(hello));
        // Switching tabs away and back makes the private list reload with the new order.
        click(main, R.id.public_words);
        click(main, R.id.private_words);
        waitShown(main, "问候\n稍等\n");
        String shows = shown(main);
        assertTrue(shows, shows.matches("(?s).*问候\n稍等\n.*开场\n.*结束\n.*") && shows.indexOf("结束") < shows.indexOf("未分类"));

        // The fast sort of one group (nothing in the live menus opens it: Search hides its 话术排序).
        ChatSortActivity.gotoActivity(main, hello.id, c.id);
        ChatSortActivity sort = follow(ChatSortActivity.class);
        RecyclerView words = sort.findViewById(R.id.re);
        // This list holds only the group's three phrases, so moving position 2 to 0 puts 结束 first.
        drag(new ChatDragItem((ChatSortAdpter) words.getAdapter()), words, 2, 0);
        click(sort, R.id.submit);
        idleUntil("the sort", sort::isFinishing);
        assertEquals("排序成功", latestToast());
        assertEquals("结束 稍等 开场", order(hello));
    }

    @Test
    public void batchCopyMoveAndDeletePhrases() {
        Account a = account();
        Item common = seedClass("private", staff(a, "1001").staffId, "常用", 0);
        Item after = seedClass("private", staff(a, "1001").staffId, "售后", 1);
        Item open = seedChat(common, null, "开场", "您好");
        Item wait = seedChat(common, null, "稍等", "请稍等");
        Item bye = seedChat(common, null, "结束", "再见");
        MainActivity main = loginToMain(a, "1001");
        click(main, R.id.private_words);
        waitShown(main, "开场");

        // openBatch flips tabs first so the list reflects the previous operation before the batch
        // screen opens.
        BatchActivity batch = openBatch(main);
        click(batch, R.id.submit);
        assertEquals("请选择需要操作的话术", latestToast());
        tap(batch.getWindow().getDecorView(), "开场");
        tap(batch.getWindow().getDecorView(), "稍等");
        // Action 0 copies the two chosen phrases to 售后.
        toSuccess(batch, 0, "复制成功");

        batch = openBatch(main);
        tap(batch.getWindow().getDecorView(), "结束");
        // Action 1 moves 结束 to 售后.
        toSuccess(batch, 1, "移动成功");

        batch = openBatch(main);
        tap(batch.getWindow().getDecorView(), "开场");
        tap(batch.getWindow().getDecorView(), "稍等");
        action(batch, 2);
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BatchActivity deleting = batch;
        idleUntil("the deletions", deleting::isFinishing);

        // Deleted phrases are soft-deleted in the store. 结束 was moved rather than deleted, so it
        // stays live.
        assertTrue(open.deleteAt > 0 && wait.deleteAt > 0);
        assertTrue(bye.live());
        List<String> inAfter = new ArrayList<>();
        synchronized (backend.store()) {
            for (Item i : backend.store().items(Item.Kind.SCRIPT_CHAT)) {
                if (i.live() && i.classId.equals(after.id)) inAfter.add(i.keyword);
            }
        }

        // 售后 holds three phrases: the copies of 开场 and 稍等 plus the moved 结束.
        assertEquals(3, inAfter.size());
        assertTrue(inAfter.containsAll(Arrays.asList("开场", "稍等", "结束")));
    }

    private static BatchActivity openBatch(MainActivity main) {
        click(main, R.id.public_words);
        click(main, R.id.private_words);
        waitShown(main, "开场");
        rowMenu(main, "开场", "批量操作");
        BatchActivity batch = follow(BatchActivity.class);
        waitShown(batch, "开场");
        return batch;
    }

    /** 复制到 (0) or 移动到 (1) the private class 售后, outside any group. */
    private static void toSuccess(BatchActivity batch, int which, String message) {
        action(batch, which);
        MoveOrCopyBatchToActivity to = follow(MoveOrCopyBatchToActivity.class);
        // Collection 2 then classification 1 lead to the private class 售后, with no group picked.
        pick(to, R.id.collection, 2);
        pick(to, R.id.classification, 1);
        click(to, R.id.submit);
        idleUntil(message, to::isFinishing);
        assertEquals(message, latestToast());
        // Finishing the target screen also finishes the batch screen that opened it.
        assertTrue(batch.isFinishing());
    }

    private static void action(BatchActivity batch, int which) {
        click(batch, R.id.submit);
        ListView actions = ((AlertDialog) shownDialog()).getListView();
        // Clicks the list's child view, passing which as both the position and the id.
        actions.performItemClick(actions.getChildAt(which), which, which);
        idle();
    }

    private static void drag(ItemTouchHelper.Callback drag, RecyclerView list, int from, int to) {
        // Both view holders must already be laid out, because findViewHolderForAdapterPosition
        // returns null for rows that are not.
        drag.onMove(list, list.findViewHolderForAdapterPosition(from), list.findViewHolderForAdapterPosition(to));
        idle();
    }

    /** The live phrases of the group, by sort. */
    private static String order(Item group) {
        List<Item> in = new ArrayList<>();
        synchronized (backend.store()) {
            for (Item i : backend.store().items(Item.Kind.SCRIPT_CHAT)) if (i.live() && i.groupId.equals(group.id)) in.add(i);
        }
        // Sorts ascending by the sort field, then joins the keywords with single spaces, e.g. "稍等
        // 开场 结束".
        in.sort((x, y) -> Integer.compare(x.sort, y.sort));
        StringBuilder sb = new StringBuilder();
        for (Item i : in) sb.append(sb.length() == 0 ? "" : " ").append(i.keyword);
        return sb.toString();
    }
}
