package com.solbeto.kefubao.classes;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Item;

/**
 * The Words tab as a user reaches it (log-in → MainActivity), with the entries of the collections
 * seeded straight into the stand-in backend's store, and the ways in: the ＋ menu, the group menu
 * of a group header, the pop-up lists of the pickers.
 */
public abstract class ClassesTest extends AppTest {

    /**
     * Set by each test after logging in; the helpers below read it.
     */
    MainActivity main;

    void waitFor(final String text) {
        // The trailing newline makes the match a whole line, so "甲组" does not count as shown when
        // only "甲组话术" is.
        waitShown(main, text + "\n");
    }

    void waitGone(final String text) {
        idleUntil("\"" + text + "\" gone", () -> !shown(main).contains(text + "\n"));
    }

    /** Opens the menu of a group (二级分类) header in the shown list. */
    Dialog groupMenu(String group) {
        // The menu button is a sibling of the name, so it is found through the header's parent.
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

    /** The shown text view of the id with the text. */
    static View find(View v, String text, int id) {
        // Views that are not VISIBLE, and everything under them, are skipped, so hidden copies of
        // a text never match. Returns the first hit in depth-first order.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View hit = find(((android.view.ViewGroup) v).getChildAt(i), text, id);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The rows of the latest drop-down list, one per line. */
    static String dropDown() {
        ListAdapter adapter = ShadowListPopupWindow.getLatestListPopupWindow().getListView().getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built from the adapter with a throwaway parent, so rows that were never
            // laid out are included too.
            sb.append(texts(adapter.getView(i, null, new FrameLayout(RuntimeEnvironment.getApplication()))));
        }
        return sb.toString();
    }

    // ---- the backend's store

    /** The live entries of a kind under an owner, as "name@sort" (phrases: keyword), by sort. */
    static List<String> live(Item.Kind kind, String collection, String owner) {
        List<Item> items = new ArrayList<>();
        // The scan is done while holding the store's monitor, so other code that locks it cannot
        // change it mid-scan.
        synchronized (backend.store()) {
            for (Item i : backend.store().items(kind)) {
                if (i.live() && i.collection.equals(collection) && i.ownerId.equals(owner)) items.add(i);
            }
        }
        // The sort is stable, so entries with equal sorts, such as phrases that all have 0, keep
        // the store's order.
        items.sort((x, y) -> Integer.compare(x.sort, y.sort));
        List<String> names = new ArrayList<>();
        // Phrases are named by keyword, and classes and groups by content.
        for (Item i : items) names.add((kind == Item.Kind.SCRIPT_CHAT ? i.keyword : i.content) + "@" + i.sort);
        return names;
    }

    static Item stored(Item.Kind kind, String id) {
        synchronized (backend.store()) {
            return backend.store().item(kind, id);
        }
    }
}
