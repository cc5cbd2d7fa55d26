/*
 * Two tests of who may change emoji. A staff number is refused when it tries to create a class,
 * and it finds the edit entries of the long-press menu disabled. It may still copy: to the company
 * it is refused, while to its own private class it succeeds and the source is kept. The new-class
 * form lets it choose 公司表情, but the backend refuses and the form stays open. A team member picks
 * the team, sees its two emoji and may not create a class, yet batch sending lists both emoji.
 */
package com.solbeto.kefubao.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CreateClassifyEmojiActivity;
import com.solbeto.kefubao.activity.EmojiClassMoveOrCopyActivity;
import com.solbeto.kefubao.activity.EmojiShareMoreActivity;

import org.junit.Test;

import standin.backend.Item;
import standin.backend.Store;

/** The role gates of the emoji jobs, as the code writes them: 公司 for god/admin, 小组 for its leader. */
public class EmojiGatesTest extends EmojiTest {

    @Test
    public void staffMayOnlyCopyCompanyEmoji() {
        // The test acts as the account's second number, a.numbers.get(1).
        Account a = account("staff");
        String staff = a.numbers.get(1);
        Item cls = seedEmojiClass("public", a.stored.userId, "公司图", 1);
        seedEmoji(cls, a.user + "_1.png", "您好", 1);
        Item mine = seedEmojiClass("private", owner(a, "private", staff), "我的", 1);
        grantStorage();
        openEmoji(a, staff, "公司");
        plus(main, "新建分类");
        assertEquals("仅超级管理员工号可操作", latestToast());
        assertEquals("全部 公司图", labelTexts()); // no "+" label for staff

        cell(0).performLongClick();
        idle();
        Dialog menu = shownDialog();
        // All five edit entries of the long-press menu are disabled for staff.
        for (int id : new int[]{R.id.tvChange, R.id.tvDelete, R.id.tvMove, R.id.tvSort, R.id.tvCreate}) {
            assertFalse(menu.findViewById(id).isEnabled());
        }
        clickText(menu.getWindow().getDecorView(), "复制到");
        EmojiClassMoveOrCopyActivity copy = follow(EmojiClassMoveOrCopyActivity.class);
        click(copy, R.id.classification);
        // The copy target is 公司图 in the company collection, which only the creator and super
        // admins may reach.
        pick("公司图");
        click(copy, R.id.submit);
        assertEquals("仅限创建者及超级管理员才能复制或移动至公司表情", latestToast());
        click(copy, R.id.private_words);
        click(copy, R.id.classification);
        pick("我的");
        click(copy, R.id.submit);
        idleUntil("the copy", copy::isFinishing);
        // The copy into the private class succeeds with sort 1, and the source class keeps its
        // emoji.
        assertEquals("您好@1", stored(mine));
        assertEquals("您好@1", stored(cls));

        tab("私人"); // the new-class form offers 公司表情 to everyone: the backend refuses it
        label("+");
        CreateClassifyEmojiActivity create = follow(CreateClassifyEmojiActivity.class);
        click(create, R.id.collection);
        pick("公司表情");
        type(create, R.id.etName, "越权");
        click(create, R.id.tvSubmit);
        waitToast("仅超级管理员工号可操作");
        assertFalse(create.isFinishing());
        // The form stays open and the company collection still holds only the seeded class.
        assertEquals("公司图@1", storedClasses("public", a.stored.userId));
    }

    @Test
    public void aTeamMemberSeesTheTeamsEmojiButMayNotChangeThem() {
        Account a = account("staff", "staff");
        // Both staff numbers are members of 客服一组; the second one signs in.
        Store.Team team = team(a, "客服一组", staff(a, a.numbers.get(1)), staff(a, a.numbers.get(2)));
        Item cls = seedEmojiClass("team", team.teamId, "组图", 1);
        seedEmoji(cls, a.user + "_1.png", "稍等", 1);
        seedEmoji(cls, a.user + "_2.png", "谢谢", 2);
        grantStorage();
        openEmoji(a, a.numbers.get(2), "公司");
        View group = documentFragment(main).getView().findViewById(R.id.group_emoji_layout);
        group.performClick();
        // The first tap only shows the toast because no team is chosen yet; the second tap opens
        // the team picker.
        waitToast("您暂时还没有可用团队"); // no team picked yet
        group.performClick(); // again: the team picker
        idle();
        pick("客服一组");
        // The adapter can be null before the team's sync, so the wait checks it before counting
        // the two seeded emoji.
        idleUntil("the team's emoji", () -> grid().getAdapter() != null && grid().getAdapter().getItemCount() == 2);
        assertEquals("全部 组图", labelTexts());
        plus(main, "新建分类");
        assertEquals("仅该小组的管理员及超级管理员可操作", latestToast());

        emojiMenu(0, "批量发送");
        EmojiShareMoreActivity more = follow(EmojiShareMoreActivity.class);
        // Although the member may not change them, batch sending lists both of the team's emoji.
        assertEquals(2, ((RecyclerView) more.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
