/*
 * Exercises the phrase write screens end to end: phrases are created through CreateWordsActivity,
 * edited through ChangeWordActivity and deleted from a row's menu, then checked on screen and in
 * the backend's Item records. The public tab is shown first, chooseTeam switches to the team
 * collection and private_words to the private one, so successive creates land in different
 * collections. Role cases log in as staff with and without rights and expect refusal toasts,
 * disabled menu entries and a matching NoPermission from the API. The helpers at the end wrap
 * typing, submitting, looking up one created Item and checking a row's menu.
 */
package com.solbeto.kefubao.phrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.ChangeWordActivity;
import com.solbeto.kefubao.activity.CreateWordsActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Item;
import standin.backend.Store;

/** Create, edit and delete a phrase; the role gates of the list and its menus. */
public class PhraseWriteTest extends PhraseTest {

    @Test
    public void createAPhraseInEachCollection() throws Exception {
        Account a = account();
        Store.Team team = team(a, "一组", null);
        // One class per collection: the public one is owned by the account's user id, the team one
        // by the team id, the private one by 1001's staff id; these are the owners the final
        // assertions compare.
        seedClass("public", a.stored.userId, "公司类", 0);
        seedClass("team", team.teamId, "小组类", 0);
        seedClass("private", staff(a, "1001").staffId, "私人类", 0);
        MainActivity main = loginToMain(a, "1001");

        // 公共 (the first sub-tab): text and an image; without text the screen says so first.
        CreateWordsActivity create = openCreate(main);
        type(create, R.id.keyword, "欢迎语");
        // Submitting with only a title must be refused with the content toast before content and
        // an image are added.
        click(create, R.id.tvSubmit);
        assertEquals("请输入话术内容", latestToast());
        type(create, R.id.content, "欢迎光临");
        insertImage(create, "shop.png");
        submit(create);
        chooseTeam(main, 0);
        // This type is the three-argument overload below, which returns the screen so submit can
        // chain on it.
        submit(type(openCreate(main), "组内通知", "今晚加班"));
        click(main, R.id.private_words);
        submit(type(openCreate(main), "个人备忘", "记得回访"));

        Item pub = created("欢迎语");
        assertEquals("public/" + a.stored.userId, pub.collection + "/" + pub.ownerId);
        // The stored content is JSON whose "content" array holds the image part at index 0 and the
        // text part at index 1.
        JSONArray parts = JSON.parseObject(pub.content).getJSONArray("content");
        assertEquals("欢迎光临", parts.getJSONObject(1).getString("text"));
        String image = parts.getJSONObject(0).getString("filepath");
        // The uploaded name must start with the account's user and an underscore and end in .png,
        // and that object must exist in the OSS bucket BaseApplication.bucketName.
        assertTrue(image, image.startsWith(a.user + "_") && image.endsWith(".png"));
        assertNotNull(backend.oss().object(BaseApplication.bucketName, image));
        assertEquals("team/" + team.teamId, created("组内通知").collection + "/" + created("组内通知").ownerId);
        assertEquals("private/" + staff(a, "1001").staffId, created("个人备忘").collection + "/" + created("个人备忘").ownerId);
        // Back on 公共, the list has synced the new phrase.
        click(main, R.id.public_words);
        waitShown(main, "欢迎光临");
    }

    @Test
    public void staffCreateAndChangeOnlyWhereTheirRoleAllows() throws Exception {
        // Two extra STAFF numbers: numbers.get(1) logs in first without rights in public or team,
        // and numbers.get(2) is passed first to team(...) and later writes there.
        Account a = account(Store.STAFF, Store.STAFF);
        Store.Team team = team(a, "一组", staff(a, a.numbers.get(2)), staff(a, a.numbers.get(1)));
        seedChat(seedClass("public", a.stored.userId, "公司类", 0), null, "公司话术", "公司的");
        seedChat(seedClass("team", team.teamId, "小组类", 0), null, "小组话术", "小组的");
        seedClass("private", staff(a, a.numbers.get(1)).staffId, "私人类", 0);

        MainActivity main = loginToMain(a, a.numbers.get(1));
        waitShown(main, "公司话术");
        // On the public tab a plain staff number tapping the footer gets a refusal toast instead
        // of the create screen.
        tap(main.getWindow().getDecorView(), "+新增一条话术");
        assertEquals("仅限创建者及管理员新增话术", latestToast());
        assertMenuDisabled(main, "公司话术");
        chooseTeam(main, 0);
        waitShown(main, "小组话术");
        tap(main.getWindow().getDecorView(), "+新增一条话术");
        assertEquals("仅限创建者、管理员及小组组长新增话术", latestToast());
        assertMenuDisabled(main, "小组话术");
        click(main, R.id.private_words);
        // In the private collection the same number may create, so openCreate reaches the screen.
        assertNotNull(openCreate(main));
        // The backend holds the same gate.
        assertEquals("NoPermission", as(staff(a, a.numbers.get(1)), "POST", "script/chat", new JSONObject().fluentPut("owner_id", a.stored.userId)
                .fluentPut("collection", "public").fluentPut("class_id", "x").fluentPut("content", content("越权"))).getString("code"));

        // The team's leader may write in the team (after 切换账号, which turns auto-login off).
        SPUtil.putBoolean(KeyUtil.loginAuto, false);
        // main is reassigned to the new log-in's screen for the rest of the test.
        main = loginToMain(a, a.numbers.get(2));
        chooseTeam(main, 0);
        waitShown(main, "小组话术");
        assertNotNull(openCreate(main));
    }

    @Test
    public void editAPhrase() {
        Account a = account();
        Item c = seedClass("private", staff(a, "1001").staffId, "常用", 0);
        // second is kept to check afterwards that editing first leaves it undeleted.
        Item first = seedChat(c, null, "开场", "您好");
        Item second = seedChat(c, null, "结束", "再见");
        MainActivity main = loginToMain(a, "1001");
        click(main, R.id.private_words);
        waitShown(main, "开场");

        // Leaving with 取消 changes nothing.
        rowMenu(main, "开场", "编辑话术");
        ChangeWordActivity change = follow(ChangeWordActivity.class);
        assertEquals("开场", ((TextView) change.findViewById(R.id.etKeyWord)).getText().toString());
        // The content field fills later than the title, so idleUntil waits for it before typing
        // over it.
        idleUntil("the text", () -> "您好".equals(((TextView) change.findViewById(R.id.etContent)).getText().toString()));
        type(change, R.id.etContent, "不要了");
        click(change, R.id.tvCancel);
        assertTrue(change.isFinishing());
        // The assertions read the seeded Item objects directly; 取消 must leave first's content as
        // seeded.
        assertTrue(first.content.contains("您好"));

        rowMenu(main, "开场", "编辑话术");
        ChangeWordActivity again = follow(ChangeWordActivity.class);
        type(again, R.id.etKeyWord, "问候");
        type(again, R.id.etContent, "您好，欢迎光临");
        click(again, R.id.tvSubmit);
        idleUntil("the reply", again::isFinishing);
        assertEquals("修改话术成功", latestToast());
        assertEquals("问候", first.keyword);
        assertTrue(first.content, first.content.contains("您好，欢迎光临"));
        // Switching to public and back re-shows the private list, which must show the new text and
        // no longer the old title.
        click(main, R.id.public_words);
        click(main, R.id.private_words);
        waitShown(main, "您好，欢迎光临");
        assertFalse(shown(main).contains("开场"));
        assertTrue(shown(main).contains("再见"));
        assertEquals(0, second.deleteAt);
    }

    @Test
    public void deleteAPhrase() {
        Account a = account();
        Item c = seedClass("private", staff(a, "1001").staffId, "常用", 0);
        Item first = seedChat(c, null, "开场", "您好");
        seedChat(c, null, "结束", "再见");
        MainActivity main = loginToMain(a, "1001");
        click(main, R.id.private_words);
        waitShown(main, "开场");

        rowMenu(main, "开场", "删除话术");
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button cancels, so deleteAt must still be 0.
        idle();
        assertEquals(0, first.deleteAt);

        rowMenu(main, "开场", "删除话术");
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive button, the row leaves the list, deleteAt becomes positive and the
        // other phrase stays.
        idleUntil("the list without it", () -> !shown(main).contains("开场"));
        assertEquals("删除话术成功", latestToast());
        assertTrue(first.deleteAt > 0);
        assertTrue(shown(main).contains("结束"));
    }

    private static CreateWordsActivity type(CreateWordsActivity create, String keyword, String content) {
        type(create, R.id.keyword, keyword);
        type(create, R.id.content, content);
        return create;
    }

    private static void submit(CreateWordsActivity create) {
        click(create, R.id.tvSubmit);
        // isFinishing marks that the reply came and the screen closed; only then is the success
        // toast checked.
        idleUntil("the phrase to be created", create::isFinishing);
        assertEquals("新增话术成功", latestToast());
    }

    private static Item created(String keyword) {
        // Collects SCRIPT_CHAT items with exactly this keyword under the store's lock and asserts
        // one, so a missing or duplicate create fails here.
        List<Item> hits = new ArrayList<>();
        synchronized (backend.store()) {
            for (Item i : backend.store().items(Item.Kind.SCRIPT_CHAT)) if (i.keyword.equals(keyword)) hits.add(i);
        }
        assertEquals(1, hits.size());
        return hits.get(0);
    }

    private static void assertMenuDisabled(MainActivity main, String title) {
        // The four editing entries must be disabled while copy stays enabled; the dialog is
        // dismissed so later taps reach the screen.
        row(main, title).findViewById(R.id.tvMenu).performClick();
        idle();
        for (int id : new int[]{R.id.tvChange, R.id.tvDelete, R.id.tvMove, R.id.tvSort}) {
            assertFalse(shownDialog().findViewById(id).isEnabled());
        }
        assertTrue(shownDialog().findViewById(R.id.tvCopy).isEnabled());
        shownDialog().dismiss();
    }
}
