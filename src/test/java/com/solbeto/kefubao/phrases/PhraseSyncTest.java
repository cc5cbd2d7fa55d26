/*
 * Drives log-in and refresh against the backend store, then checks the device's ContentWords table
 * or what the main screen shows. Phrases are seeded straight into the store or written through
 * as(), which signs a request in another staff number's own session, while the app is driven by
 * clicks and pull-to-refresh. keywords() reads the local table back sorted, so assertions do not
 * depend on insert order.
 */
package com.solbeto.kefubao.phrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Item;
import standin.backend.Store;

/** Y1 full sync at log-in, Y2 incremental sync on pull-to-refresh and on show, Y3 refreshing team data. */
public class PhraseSyncTest extends PhraseTest {

    @Test
    public void logInReplacesWhatTheDeviceHeldWithTheNumbersCollections() throws Exception {
        // a.numbers.get(1) is the number logged in below; me is passed to team(...), so it belongs
        // to the team whose phrases must come down.
        Account a = account(Store.STAFF);
        Store.Staff me = staff(a, a.numbers.get(1));
        Store.Team team = team(a, "一组", null, me);
        Item mine = seedClass("private", me.staffId, "我的", 0);
        seedChat(mine, null, "私一", "甲");
        seedChat(mine, null, "私二", "乙");
        Item gone = seedChat(mine, null, "已删", "丙");
        // The store is touched only while holding its monitor, as everywhere else here; 已删 is
        // deleted on the server, so the full sync must leave it out.
        synchronized (backend.store()) {
            backend.store().delete(gone);
        }
        Item ours = seedClass("team", team.teamId, "组内", 0);
        seedChat(ours, null, "组一", "丁");
        // 他人 sits in 1001's private collection, which the logged-in number must not receive.
        seedChat(seedClass("private", staff(a, "1001").staffId, "别人的", 0), null, "他人", "戊");
        // 1001 adds a team phrase from his own device.
        as(staff(a, "1001"), "POST", "script/chat", new JSONObject().fluentPut("owner_id", team.teamId)
                .fluentPut("collection", "team").fluentPut("class_id", ours.id).fluentPut("group_id", "")
                .fluentPut("keyword", "组二").fluentPut("content", content("己")).fluentPut("sort", 2));
        // What an earlier log-in left on this device.
        ContentWords old = new ContentWords();
        old.setChat_id("left-over");
        old.setKeyword("旧的");
        // This row exists only on the device; the expected list lacks 旧的, so log-in must replace
        // the table, not merge into it.
        ContentWordsUtil.getInstance().insert(old);

        loginToMain(a, a.numbers.get(1));
        // The two live private phrases, the seeded team phrase and the one 1001 posted, sorted by
        // natural String order.
        assertEquals("[私一, 私二, 组一, 组二]", keywords());
    }

    @Test
    public void pullToRefreshAndShowingFetchWhatChangedSinceTheLastUpdate() throws Exception {
        Account a = account(Store.STAFF);
        Store.Staff leader = staff(a, a.numbers.get(1));
        Store.Team team = team(a, "一组", leader);
        Item ours = seedClass("team", team.teamId, "组内", 0);
        Item rule = seedChat(ours, null, "规范", "文明用语");
        Item notice = seedChat(ours, null, "通知", "今晚开会");
        MainActivity main = loginToMain(a, "1001");
        chooseTeam(main, 0);
        waitShown(main, "文明用语");

        // The device drops 规范 (not its newest phrase); unchanged on the server, no sync brings it back.
        ContentWordsUtil.getInstance().deleteByChatId(rule.id);
        // The PUT changes 通知 in place, addressed by the query string, and the POST adds 加班; one
        // refresh must bring in both changes.
        String at = "?chat_id=" + notice.id + "&owner_id=" + team.teamId + "&collection=team";
        as(leader, "PUT", "script/chat" + at, new JSONObject().fluentPut("content", content("明天开会")));
        JSONObject added = as(leader, "POST", "script/chat", new JSONObject().fluentPut("owner_id", team.teamId)
                .fluentPut("collection", "team").fluentPut("class_id", ours.id).fluentPut("keyword", "加班")
                .fluentPut("content", content("周六加班")));
        pullToRefresh(main);
        waitShown(main, "周六加班");
        assertTrue(shown(main).contains("明天开会"));
        assertFalse(shown(main).contains("今晚开会"));
        assertFalse(shown(main).contains("文明用语"));

        // After deleting 加班 on the server, switching to the private tab and back to the team tab
        // triggers the sync on show; idleUntil polls until the row is gone.
        as(leader, "DELETE", "script/chat?chat_id=" + added.getString("chat_id") + "&collection=team&owner_id=" + team.teamId, null);
        click(main, R.id.private_words);
        click(main, R.id.group_words_layout);
        idleUntil("加班 gone", () -> !shown(main).contains("周六加班"));
        // Only 通知 is left: 规范 was dropped on the device and 加班 deleted on the server.
        assertEquals("[通知]", keywords());
    }

    @Test
    public void refreshingBringsATeamMadeMeanwhile() throws Exception {
        Account a = account(Store.STAFF);
        Store.Staff me = staff(a, a.numbers.get(1));
        MainActivity main = loginToMain(a, a.numbers.get(1));
        // With no team yet, opening the team tab is expected to toast that no team is available,
        // and the team table stays empty.
        click(main, R.id.group_words_layout);
        idleUntil("the hint", () -> ShadowToast.showedToast("您暂时还没有可用团队"));
        assertEquals(0, TeamInfoUtil.getInstance().selectAll().size());

        // 1001 makes a team with this number in it, and the team a class with a phrase.
        String team = as(staff(a, "1001"), "POST", "team", new JSONObject().fluentPut("team_name", "新组")).getString("team_id");
        as(staff(a, "1001"), "POST", "crew", new JSONObject().fluentPut("team_id", team).fluentPut("staff_id", me.staffId)
                .fluentPut("team_role", Store.TEAM_MEMBER));
        seedChat(seedClass("team", team, "组内", 0), null, "组训", "团结协作");
        // The refresh must pull down the new team and its membership; idleUntil waits for me's
        // member row in that team.
        pullToRefresh(main);
        idleUntil("the team's members", () -> TeamMemberDataUtil.getInstance().isExist(me.staffId, team));
        assertEquals("新组", TeamInfoUtil.getInstance().selectAll().get(0).getTeam_name());
        // The team is chosen and refreshed again before its phrase 团结协作 is expected on screen.
        chooseTeam(main, 0);
        pullToRefresh(main);
        waitShown(main, "团结协作");
    }

    private static String keywords() {
        List<String> all = new ArrayList<>();
        for (ContentWords w : ContentWordsUtil.getInstance().selectAll()) all.add(w.getKeyword());
        // sort(null) uses String's natural order, giving output such as "[私一, 私二, 组一, 组二]"
        // whatever order the table returns.
        all.sort(null);
        return all.toString();
    }
}
