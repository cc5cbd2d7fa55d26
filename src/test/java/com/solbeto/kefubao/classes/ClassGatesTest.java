/*
 * Checks role gates on class and group edits for staff numbers. On public classes the app disables
 * or refuses editing actions. On team classes, changes are limited to the leader of the current
 * team. A staff number may handle its own private classes, but the backend refuses copying or
 * creating into company classes. Each test seeds classes under the public, team and private
 * collections, logs in and switches collections on the main screen. It then compares toasts with
 * the backend's live entries to show that refused actions changed nothing.
 */
package com.solbeto.kefubao.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CreateClassifyActivity;
import com.solbeto.kefubao.activity.MoveToActivity;

import org.junit.Test;

import java.util.Collections;

import standin.backend.Item;
import standin.backend.Store;

/** Who may change classes and groups: the app's role gates and the backend's, with their refusals. */
public class ClassGatesTest extends ClassesTest {

    /** A plain staff number: refused on public and team classes, free on its own, refused by the server beyond them. */
    @Test
    public void staffNumber() {
        Account a = account("staff");
        Store.Staff me = staff(a, "1002");
        Store.Team t = team(a, "五组", null, me);
        Item notice = seedClass("public", a.stored.userId, "公告", 1);
        seedGroup(notice, "通知", 1);
        seedClass("team", t.teamId, "组内", 1);
        seedClass("private", me.staffId, "自用", 1);
        main = loginToMain(a, "1002");
        waitFor("通知");
        // The "+" label for creating a class is absent from the public page for this number.
        assertFalse(shown(main).contains("+\n"));
        plus(main, "新建一级分类");
        assertEquals("仅超级管理员工号可操作", latestToast());
        plus(main, "删除该一级分类");
        assertEquals("仅超级管理员工号可操作", latestToast());
        // Both refusals came as toasts only; no confirmation dialog opened.
        assertNull(shownDialog());
        Dialog menu = groupMenu("通知");
        // Every editing entry of the group's menu is disabled, while copying stays enabled.
        for (int id : new int[]{R.id.tv_createclass, R.id.tv_renameclass, R.id.tv_deleteclass, R.id.tv_remove, R.id.tv_sort}) {
            assertFalse(menu.findViewById(id).isEnabled());
        }
        assertTrue(menu.findViewById(R.id.tv_copy).isEnabled());
        menu.dismiss();

        click(main, R.id.group_words_layout);
        click(main, R.id.group_words_layout);
        pick("五组");
        waitFor("组内");
        plus(main, "重命名该一级分类");
        assertEquals("仅该小组的管理员及超级管理员可操作", latestToast());

        click(main, R.id.private_words);
        waitFor("自用");
        plus(main, "复制到");
        MoveToActivity copy = follow(MoveToActivity.class);
        // Submits the copy screen as opened; the refusal names creators and super admins as the
        // only ones who may copy or move into company classes.
        click(copy, R.id.submit);
        assertEquals("仅限创建者及超级管理员才能复制或移动至公司话术", latestToast());
        plus(main, "新建一级分类");
        CreateClassifyActivity create = follow(CreateClassifyActivity.class);
        click(create, R.id.collection);
        pick("公司话术");
        type(create, R.id.etName, "越权");
        click(create, R.id.tvSubmit);
        // This refusal arrives later than the click, hence the wait for the toast; the create
        // screen stays open for another try.
        waitToast("仅超级管理员工号可操作");
        assertFalse(create.isFinishing());
        // The public collection still holds only the seeded class at sort 1, so neither refused
        // action reached the store.
        assertEquals(Collections.singletonList("公告@1"), live(Item.Kind.SCRIPT_CLASS, "public", a.stored.userId));
    }

    /** Team leadership counts for the current team only: the leader of one team is refused in another. */
    @Test
    public void leaderOfAnotherTeam() {
        Account a = account("staff");
        Store.Staff me = staff(a, "1002");
        // The same staff number is attached to both teams in different argument positions;
        // deleting is expected to be refused in 乙组 and allowed in 甲组.
        Store.Team mine = team(a, "甲组", me);
        Store.Team other = team(a, "乙组", null, me);
        seedClass("team", mine.teamId, "甲组话术", 1);
        seedClass("team", other.teamId, "乙组话术", 1);
        main = loginToMain(a, "1002");
        click(main, R.id.group_words_layout);
        click(main, R.id.group_words_layout);
        pick("乙组");
        waitFor("乙组话术");
        plus(main, "删除该一级分类");
        assertEquals("仅该小组的管理员及超级管理员可操作", latestToast());
        click(main, R.id.group_words_layout);
        pick("甲组");
        waitFor("甲组话术");
        plus(main, "删除该一级分类");
        shownDialog().findViewById(R.id.btn_exit).performClick();
        waitGone("甲组话术");
        // Deleting in 甲组 removes only that team's class; the class of 乙组 stays live.
        assertEquals(Collections.emptyList(), live(Item.Kind.SCRIPT_CLASS, "team", mine.teamId));
        assertEquals(Collections.singletonList("乙组话术@1"), live(Item.Kind.SCRIPT_CLASS, "team", other.teamId));
    }
}
