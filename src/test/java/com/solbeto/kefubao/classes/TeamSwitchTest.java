package com.solbeto.kefubao.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.MoreTeamActivity;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Store;

/** The 小组 sub-tab's team menu switches the team whose classes and phrases are shown. */
public class TeamSwitchTest extends ClassesTest {

    /** A member of two teams switches from one to the other; the menu marks the current one. */
    @Test
    public void switchBetweenTwoTeams() {
        Account a = account("staff");
        Store.Staff me = staff(a, "1002");
        Store.Team first = team(a, "一组", null, me);
        Store.Team second = team(a, "二组", null, me);
        seedClass("team", first.teamId, "一组话术", 1);
        seedClass("team", second.teamId, "二组话术", 1);
        main = loginToMain(a, "1002");
        // Both tests below read the menu only after the same two clicks on this layout.
        click(main, R.id.group_words_layout);
        click(main, R.id.group_words_layout);
        // The current team is listed first, followed by two spaces and (当前); the other teams come
        // after it.
        assertEquals("一组  (当前)\n二组\n", dropDown());
        pick("一组");
        waitFor("一组话术");
        click(main, R.id.group_words_layout);
        pick("二组");
        waitFor("二组话术");
        // Picking a team stores its id under KeyUtil.team_id.
        assertEquals(second.teamId, SPUtil.getString(KeyUtil.team_id));
        click(main, R.id.group_words_layout);
        // After the switch 二组 moves to the top, so the order follows the current team, not the
        // order the teams were made in.
        assertEquals("二组  (当前)\n一组\n", dropDown());
    }

    /** With more than ten teams the menu shows ten and 更多小组, which opens the search of all of them. */
    @Test
    public void moreThanTenTeams() {
        Account a = account();
        Store.Team last = null;
        // last ends as 第12组, a team past the ten the menu lists.
        for (int i = 1; i <= 12; i++) last = team(a, "第" + i + "组", null);
        seedClass("team", last.teamId, "末组话术", 1);
        main = loginToMain(a, "1001");
        click(main, R.id.group_words_layout);
        click(main, R.id.group_words_layout);
        String menu = dropDown();
        // 11 lines: ten teams plus 更多小组.
        assertEquals(11, menu.split("\n").length);
        assertTrue(menu, menu.endsWith("更多小组\n") && !menu.contains("第12组"));
        pick("更多小组");
        MoreTeamActivity more = follow(MoreTeamActivity.class);
        type(more, R.id.etKeyWord, "不存在的组");
        idle();
        assertTrue(shown(more).endsWith("没有找到相关小组\n"));
        type(more, R.id.etKeyWord, "12");
        idle();
        // Text before the first 第 is dropped so only the result rows are compared; "12" matches
        // 第12组 alone, as 第1组 and 第2组 do not contain it.
        assertEquals("第12组\n", shown(more).substring(shown(more).indexOf("第")));
        assertFalse(shown(more).contains("没有找到相关小组"));
        View row = find(more.findViewById(R.id.lvContent), "第12组", R.id.item_text);
        row.performClick();
        // Picking a result closes the search and stores that team before the main screen is back.
        assertTrue(more.isFinishing());
        assertEquals(last.teamId, SPUtil.getString(KeyUtil.team_id));
        backTo(main);
        waitFor("末组话术");
    }

    /** A number in no team is told to ask for one. */
    @Test
    public void noTeam() {
        Account a = account("staff");
        main = loginToMain(a, "1002");
        click(main, R.id.group_words_layout);
        click(main, R.id.group_words_layout);
        assertEquals("当前无小组\n", dropDown());
        pick("当前无小组");
        // the 小组 list's own sync reports the missing team too, at a time of its own
        assertTrue(ShadowToast.showedToast("请先联系创建者或管理员添加小组后再来操作"));
        // Picking the placeholder stores no team, so team_id stays empty.
        assertEquals("", SPUtil.getString(KeyUtil.team_id));
    }
}
