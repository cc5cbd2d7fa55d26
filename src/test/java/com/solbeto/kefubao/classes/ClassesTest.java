package com.solbeto.kefubao.classes;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.LoginActivity;
import com.solbeto.kefubao.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Item;
import standin.backend.Store;

/**
 * The Words tab as a user reaches it (log-in → MainActivity), with the entries of the collections
 * seeded straight into the stand-in backend's store, and the ways in: the ＋ menu, the group menu
 * of a group header, the pop-up lists of the pickers.
 */
public abstract class ClassesTest extends AppTest {

    static final Store store = backend.store();
    ActivityController<MainActivity> mainScreen;
    MainActivity main;

    /** Logs in as the number and keeps MainActivity's controller, so the test can come back to it. */
    MainActivity login(Account a, String number) {
        consented();
        LoginActivity login = launch(LoginActivity.class);
        submitLogin(login, a.user, number, a.password);
        final Intent[] started = new Intent[1];
        idleUntil("MainActivity to start", () -> {
            for (Intent i; (i = nextStarted()) != null; ) {
                if (MainActivity.class.getName().equals(i.getComponent().getClassName())) started[0] = i;
            }
            return started[0] != null;
        });
        mainScreen = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        main = mainScreen.get();
        idleUntil("the first sync", () -> "同步数据成功".equals(latestToast()));
        return main;
    }

    /** Back on MainActivity after a screen on top of it closed: it resumes, and its lists sync. */
    void backToMain() {
        mainScreen.pause().resume();
        idle();
    }

    String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    void waitFor(final String text) {
        idleUntil("\"" + text + "\" on the screen", () -> screen(main).contains(text + "\n"));
    }

    void waitGone(final String text) {
        idleUntil("\"" + text + "\" gone", () -> !screen(main).contains(text + "\n"));
    }

    /** Opens the ＋ menu of the Words tab and taps the item. */
    void plus(String item) {
        click(main, R.id.ivCreate);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(menu.getContentView(), item);
    }

    /** Opens the menu of a group (二级分类) header in the shown list. */
    Dialog groupMenu(String group) {
        View name = find(main.getWindow().getDecorView(), group, R.id.group_name);
        assertNotNull("no group header " + group, name);
        ((View) name.getParent()).findViewById(R.id.group_img_layout).performClick();
        idle();
        return shownDialog();
    }

    /** Opens the menu of a group header and taps the item. */
    void groupMenu(String group, String item) {
        clickText(groupMenu(group).getWindow().getDecorView(), item);
    }

    /** Taps the row of a batch list (BatchActivity) that shows the text. */
    static void tick(Activity batch, String text) {
        View name = find(batch.findViewById(R.id.copy_layout), text, R.id.text);
        assertNotNull("no row " + text, name);
        ((View) name.getParent()).performClick();
        idle();
    }

    /** The shown text view (of the id; -1: any) with the text. */
    static View find(View v, String text, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if ((id == -1 || v.getId() == id) && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View hit = find(((android.view.ViewGroup) v).getChildAt(i), text, id);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Taps the row of the latest drop-down list (ListPopupWindow) that shows the text. */
    static void pick(String text) {
        ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
        ListAdapter adapter = list.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (texts(adapter.getView(i, null, new FrameLayout(RuntimeEnvironment.getApplication()))).startsWith(text)) {
                list.performItemClick(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in the drop-down list");
    }

    /** The rows of the latest drop-down list, one per line. */
    static String dropDown() {
        ListAdapter adapter = ShadowListPopupWindow.getLatestListPopupWindow().getListView().getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            sb.append(texts(adapter.getView(i, null, new FrameLayout(RuntimeEnvironment.getApplication()))));
        }
        return sb.toString();
    }

    // ---- the backend's store

    static Store.Staff staff(Account a, String number) {
        synchronized (store) {
            return store.staffByNumber(a.stored, number);
        }
    }

    static Store.Team team(Account a, String name, Store.Staff leader, Store.Staff... members) {
        synchronized (store) {
            Store.Team t = store.addTeam(a.stored, name);
            if (leader != null) store.addCrew(t, leader, Store.TEAM_LEADER);
            for (Store.Staff m : members) store.addCrew(t, m, Store.TEAM_MEMBER);
            return t;
        }
    }

    static Item seedClass(String collection, String owner, String name, int sort) {
        synchronized (store) {
            Item c = store.addItem(Item.Kind.SCRIPT_CLASS, collection, owner);
            c.content = name;
            c.sort = sort;
            return c;
        }
    }

    static Item seedGroup(Item cls, String name, int sort) {
        synchronized (store) {
            Item g = store.addItem(Item.Kind.SCRIPT_GROUP, cls.collection, cls.ownerId);
            g.classId = cls.id;
            g.content = name;
            g.sort = sort;
            return g;
        }
    }

    static Item seedChat(Item cls, Item group, String keyword) {
        synchronized (store) {
            Item c = store.addItem(Item.Kind.SCRIPT_CHAT, cls.collection, cls.ownerId);
            c.classId = cls.id;
            c.groupId = group == null ? "" : group.id;
            c.keyword = keyword;
            c.chatType = "rich";
            c.content = "{\"content\":[{\"type\":0,\"text\":\"" + keyword + "\"}]}";
            return c;
        }
    }

    /** The live entries of a kind under an owner, as "name@sort" (phrases: keyword), by sort. */
    static List<String> live(Item.Kind kind, String collection, String owner) {
        List<Item> items = new ArrayList<>();
        synchronized (store) {
            for (Item i : store.items(kind)) {
                if (i.live() && i.collection.equals(collection) && i.ownerId.equals(owner)) items.add(i);
            }
        }
        items.sort((x, y) -> Integer.compare(x.sort, y.sort));
        List<String> names = new ArrayList<>();
        for (Item i : items) names.add((kind == Item.Kind.SCRIPT_CHAT ? i.keyword : i.content) + "@" + i.sort);
        return names;
    }

    static Item stored(Item.Kind kind, String id) {
        synchronized (store) {
            return store.item(kind, id);
        }
    }
}
