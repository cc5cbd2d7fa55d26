/*
 * Works the team and staff-number screens reached from the Account tab. Each test sets up an
 * account in the backend's store, logs in as one of its numbers, and checks both what the list
 * rows show and what the store holds afterwards. Shared steps sit in helpers: row finds a list row
 * by its text, scrolling a RecyclerView until that row is bound. nameDialog and sheet drive the
 * name dialog and the action sheet with its confirmation, while teamNames and crewRoles read the
 * store under its lock.
 */
package com.solbeto.kefubao.teampay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.AddMemberActivity;
import com.solbeto.kefubao.activity.GroupManagementActivity;
import com.solbeto.kefubao.activity.JobNumManageActivity;
import com.solbeto.kefubao.activity.JobUpdateActivity;
import com.solbeto.kefubao.activity.ManageActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Store;

/** Teams, their members and roles, staff numbers and their profiles, from the Account tab. */
public class TeamsTest extends AppTest {

    /** The row (a direct child of the list) that shows the text; the list is scrolled to it. */
    static View row(Activity screen, int list, String text) {
        // A RecyclerView has only its bound rows as children, so each adapter position is scrolled
        // into view in turn; any other ViewGroup is searched once as it stands.
        ViewGroup rows = screen.findViewById(list);
        int count = rows instanceof RecyclerView ? ((RecyclerView) rows).getAdapter().getItemCount() : 1;
        for (int position = 0; position < count; position++) {
            if (rows instanceof RecyclerView) {
                ((RecyclerView) rows).scrollToPosition(position);
                idle();
            }
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Matching the text followed by a newline needs the text to end a line, so 工号：1002
                // does not match a line that reads 工号：10021.
                if (texts(rows.getChildAt(i)).contains(text + "\n")) return rows.getChildAt(i);
            }
        }
        // The error lists what the list does show, so a missing row can be told apart from a
        // changed label.
        throw new AssertionError("no row showing " + text + " in\n" + texts(rows));
    }

    /**
     * Copies the names of the account's teams in the store's order while holding the store's lock.
     */
    static List<String> teamNames(Account a) {
        List<String> names = new ArrayList<>();
        synchronized (backend.store()) {
            for (Store.Team t : backend.store().teamsOf(a.stored)) names.add(t.name);
        }
        return names;
    }

    /** Types the name into the team-name dialog and confirms. */
    static void nameDialog(String name) {
        // The name goes into clear_ed and btn_agree_high_opion confirms it; an empty name is
        // passed on too, for the app to reject.
        Dialog d = shownDialog();
        ((TextView) d.findViewById(R.id.clear_ed)).setText(name);
        d.findViewById(R.id.btn_agree_high_opion).performClick();
        idle();
    }

    /** Clicks the view in the row, then the sheet's option, then 确定 in the confirmation. */
    static void sheet(View row, int id, String option) {
        // Each shownDialog call picks up whichever dialog is showing: first the sheet, then the
        // confirmation that its option opens.
        row.findViewById(id).performClick();
        idle();
        clickText(shownDialog().getWindow().getDecorView(), option);
        clickText(shownDialog().getWindow().getDecorView(), "确定");
    }

    /**
     * Builds one line per crew entry of the account, as team name, staff number and role, by
     * walking every crew in the store and keeping those whose staff has the account's userId;
     * lines follow the iteration order of store.crews.
     */
    static String crewRoles(Account a) {
        StringBuilder sb = new StringBuilder();
        Store store = backend.store();
        synchronized (store) {
            for (Store.Crew c : store.crews.values()) {
                Store.Staff s = store.staffs.get(c.staffId);
                if (s.userId.equals(a.stored.userId)) sb.append(store.teams.get(c.teamId).name).append(' ').append(s.number).append(' ').append(c.role).append('\n');
            }
        }
        return sb.toString();
    }

    @Test
    public void manageTeams() {
        Account a = account(Store.STAFF);
        click(accountTab(a, "1001"), R.id.tvManageTeam);
        final GroupManagementActivity groups = follow(GroupManagementActivity.class);
        View screen = groups.getWindow().getDecorView();
        // The footer appears once the team list has loaded.
        idleUntil("the footer", () -> texts(screen).contains("+新增一个小组"));

        clickText(screen, "+新增一个小组");
        // An empty name is refused with a toast and creates no team.
        nameDialog("");
        assertEquals("请输入小组名称", latestToast());
        nameDialog("售前组");
        waitToast("添加小组成功");
        clickText(screen, "+新增一个小组");
        nameDialog("售后组");
        idleUntil("two teams", () -> texts(screen).contains("售前组\n") && texts(screen).contains("售后组\n"));

        row(groups, R.id.team, "售后组").findViewById(R.id.rename).performClick();
        idle();
        nameDialog("客服组");
        idleUntil("the new name", () -> texts(screen).contains("客服组\n"));

        row(groups, R.id.team, "售前组").findViewById(R.id.delete).performClick();
        idle();
        clickText(shownDialog().getWindow().getDecorView(), "确定");
        waitToast("删除小组成功");
        idleUntil("the list", () -> !texts(screen).contains("售前组\n"));
        // The store holds only the renamed team, under its new name.
        assertEquals(java.util.Collections.singletonList("客服组"), teamNames(a));
    }

    @Test
    public void manageMembersAndRoles() {
        Account a = account(Store.STAFF, Store.STAFF, Store.STAFF);
        team(a, "一组", null);
        click(accountTab(a, "1001"), R.id.tvManageTeam);
        final GroupManagementActivity groups = follow(GroupManagementActivity.class);
        waitShown(groups, "一组\n");
        row(groups, R.id.team, "一组").findViewById(R.id.manage_members).performClick();
        final ManageActivity manage = follow(ManageActivity.class);

        click(manage, R.id.AddMember);
        final AddMemberActivity add = follow(AddMemberActivity.class);
        // Seeing 1003 means the candidate list has loaded.
        waitShown(add, "工号：1003\n");
        for (String number : new String[]{"1002", "1003"}) {
            row(add, R.id.lvContent, "工号：" + number).findViewById(R.id.bt).performClick();
            waitToast("添加成员成功");
            // row is called inside the lambda, so each poll checks the current row view for its
            // 已添加 label.
            idleUntil("the row marked", () -> texts(row(add, R.id.lvContent, "工号：" + number)).contains("已添加"));
        }
        // Adding 1002 again is refused, so no number is in the team twice.
        row(add, R.id.lvContent, "工号：1002").findViewById(R.id.bt).performClick();
        waitToast("该工号已在该小组中");
        add.finish();
        backTo(manage);
        View screen = manage.getWindow().getDecorView();
        // 成员数：2 counts 1002 and 1003 once the member list has refreshed.
        idleUntil("two members", () -> texts(screen).contains("成员数：2"));

        sheet(row(manage, R.id.lvContent, "工号：1002"), R.id.bt, "设为小组管理");
        waitToast("设置成功");
        idleUntil("the leader", () -> texts(row(manage, R.id.lvContent, "工号：1002")).contains("小组管理\n"));
        sheet(row(manage, R.id.lvContent, "工号：1003"), R.id.bt, "移出小组");
        waitToast("移出小组成功");
        idleUntil("one member", () -> texts(screen).contains("成员数：1"));
        // 1003 is gone and 1002 is leader; 1001 never joined, so crewRoles returns one line.
        assertEquals("一组 1002 team_leader\n", crewRoles(a));
    }

    @Test
    public void aLeaderManagesMembersButNotLeadersOrTeams() {
        Account a = account(Store.STAFF, Store.STAFF, Store.STAFF);
        Store store = backend.store();
        // 1002 logs in as a leader of the team, next to a second leader 1003 and a member 1004.
        synchronized (store) {
            Store.Team team = store.addTeam(a.stored, "一组");
            store.addCrew(team, store.staffByNumber(a.stored, "1002"), Store.TEAM_LEADER);
            store.addCrew(team, store.staffByNumber(a.stored, "1003"), Store.TEAM_LEADER);
            store.addCrew(team, store.staffByNumber(a.stored, "1004"), Store.TEAM_MEMBER);
        }
        click(accountTab(a, "1002"), R.id.tvManageTeam);
        final GroupManagementActivity groups = follow(GroupManagementActivity.class);
        waitShown(groups, "一组\n");
        // A leader sees no add-team footer, and renaming is refused with a toast.
        assertFalse(shown(groups).contains("+新增一个小组"));
        row(groups, R.id.team, "一组").findViewById(R.id.rename).performClick();
        assertEquals("仅限超级管理员和创建者可进行修改小组操作", latestToast());

        row(groups, R.id.team, "一组").findViewById(R.id.manage_members).performClick();
        final ManageActivity manage = follow(ManageActivity.class);
        waitShown(manage, "成员数：3");
        row(manage, R.id.lvContent, "工号：1003").findViewById(R.id.bt).performClick();
        // Acting on a fellow leader only brings a toast, while acting on the member 1004 opens the
        // sheet.
        assertEquals("权限不足，仅超级管理员可更改各小组管理员的权限及将其移出小组", latestToast());
        sheet(row(manage, R.id.lvContent, "工号：1004"), R.id.bt, "移出小组");
        waitToast("移出小组成功");
        // Both leaders stay and 1004 is removed.
        assertEquals("一组 1002 team_leader\n一组 1003 team_leader\n", crewRoles(a));
    }

    @Test
    public void manageStaffNumbers() {
        Account a = account(Store.STAFF, Store.STAFF);
        click(accountTab(a, "1001"), R.id.tvManageJobNum);
        final JobNumManageActivity numbers = follow(JobNumManageActivity.class);
        final View screen = numbers.getWindow().getDecorView();
        // 1003 is the last of the three numbers, 1001 plus two staff.
        idleUntil("the numbers", () -> texts(screen).contains("1003\n"));
        assertTrue(texts(screen).contains("1001\n") && texts(screen).contains("1002\n"));

        type(numbers, R.id.etKeyWord, "9999");
        idle();
        // tvHint becomes visible when no number matches.
        assertEquals(View.VISIBLE, numbers.findViewById(R.id.tvHint).getVisibility());
        type(numbers, R.id.etKeyWord, "1003");
        idleUntil("one number", () -> texts(screen).contains("1003\n") && !texts(screen).contains("1002\n"));
        type(numbers, R.id.etKeyWord, "");
        idleUntil("all numbers", () -> texts(screen).contains("1002\n"));

        Switch onOff = row(numbers, R.id.lvContent, "1002").findViewById(R.id.DisableSwitch);
        onOff.setPressed(true);
        onOff.performClick();
        idle();
        // Turning a number off asks for confirmation first.
        clickText(shownDialog().getWindow().getDecorView(), "确定");
        waitToast("工号已停用");
        // The role sheet opens from the row's type view, not from bt as on the member screen.
        sheet(row(numbers, R.id.lvContent, "1003"), R.id.type, "设为超级管理员");
        waitToast("设置成功");
        idleUntil("the new role", () -> texts(row(numbers, R.id.lvContent, "1003")).contains("超级管理员\n"));
        synchronized (backend.store()) {
            // The store records 1002 as off and 1003 as ADMIN.
            assertEquals(false, backend.store().staffByNumber(a.stored, "1002").on);
            assertEquals(Store.ADMIN, backend.store().staffByNumber(a.stored, "1003").role);
        }
    }

    @Test
    public void editProfilesAsAdmin() {
        // 1002 is ADMIN and 1003 plain staff; logged in as 1002, the admin edits its own profile
        // and 1003's.
        Account a = account(Store.ADMIN, Store.STAFF);
        click(accountTab(a, "1002"), R.id.tvManageJobNum);
        final JobNumManageActivity numbers = follow(JobNumManageActivity.class);
        waitShown(numbers, "1003\n");
        // An admin may not edit the creator's profile.
        assertFalse(row(numbers, R.id.lvContent, "1001").findViewById(R.id.update).isEnabled());

        // Each edit gives the number, the new name and the new contact, which may be a phone
        // number or an email.
        String[][] edits = {{"1003", "小李", "13900001111"}, {"1002", "王主管", "wang@example.com"}};
        for (String[] e : edits) {
            row(numbers, R.id.lvContent, e[0]).findViewById(R.id.update).performClick();
            JobUpdateActivity edit = follow(JobUpdateActivity.class);
            type(edit, R.id.keyword, e[1]);
            type(edit, R.id.content, e[2]);
            click(edit, R.id.submit);
            idleUntil("the reply", edit::isFinishing);
            assertEquals("修改成功", latestToast());
            // The row must start with the number, have the new name on the next line, and show the
            // contact on a later line.
            idleUntil("the row of " + e[0], () -> texts(row(numbers, R.id.lvContent, e[0])).matches("(?s)" + e[0] + "\n" + e[1] + "\n.*" + e[2] + "\n.*"));
        }
        synchronized (backend.store()) {
            assertEquals("小李", backend.store().staffByNumber(a.stored, "1003").name);
            assertEquals("wang@example.com", backend.store().staffByNumber(a.stored, "1002").contact);
        }
    }
}
