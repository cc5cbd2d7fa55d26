package com.solbeto.kefubao.emoji;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.donkingliang.labels.LabelsView;
import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.fragment.DocumentFragment;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Item;
import standin.backend.Store;

/** Emoji jobs: opens the 表情 page and its tabs, labels, grid and menus; reads back what the backend holds. */
public abstract class EmojiTest extends AppTest {

    /** The owner id of a collection for the account (private: the staff number's id). */
    static String owner(Account a, String collection, String number) {
        // "public" collections belong to the account's user id, "private" ones to the staff id of
        // the number, and "internet" ones to one fixed owner. Any other name throws, so a misspelt
        // collection fails at once.
        switch (collection) {
            case "public":
                return a.stored.userId;
            case "private":
                return staff(a, number).staffId;
            case "internet":
                return Store.INTERNET_OWNER;
            default:
                throw new IllegalArgumentException(collection);
        }
    }

    MainActivity main;

    /** Logs in (表情 shown in the settings) and opens the emoji page's tab (网络, 公司, 小组 or 私人). */
    void openEmoji(Account a, String number, String tab) {
        // Set before logging in, so the main screen built at log-in already offers the 表情 page.
        SPUtil.putBoolean(KeyUtil.ShowEmoji, true);
        main = loginToMain(a, number);
        ((ViewPager) main.findViewById(R.id.vpContent)).setCurrentItem(1); // swipes to 表情
        idle();
        // 网络 is the page shown first, so tapping it straight away would start no sync, and tab()
        // would wait for a request that never comes.
        if (tab.equals("网络")) tab("公司"); // the page first shown syncs when it is shown again
        tab(tab);
    }

    /** Opens the tab of the emoji page and waits for its sync. */
    void tab(String tab) {
        // The mark is taken before the tap, so only a request made after it satisfies the wait.
        int from = mark();
        clickText(documentFragment(main).getView(), tab);
        answered(from, "GET /emoji/images");
    }

    /** Back on the main screen after another screen closed: it resumes, and the page on show syncs. */
    void backToMain() {
        int from = mark();
        backTo(main);
        answered(from, "GET /emoji/images");
    }

    /** The screen on top closes with the message, and the main screen comes back. */
    void closes(Activity screen, String toast) {
        // The toast is read only once the screen is finishing, so it is the message shown on
        // closing.
        idleUntil(screen.getLocalClassName() + " to close", screen::isFinishing);
        assertEquals(toast, latestToast());
        backToMain();
    }

    static DocumentFragment documentFragment(MainActivity main) {
        return fragment(main.getSupportFragmentManager(), DocumentFragment.class);
    }

    /** The emoji page on show (network, public, group or private). */
    Fragment page() {
        // The emoji pages are hidden and shown rather than replaced, so the one on show is the
        // first that is not hidden. This returns null if all are hidden, and grid() and labels()
        // then throw.
        for (Fragment f : documentFragment(main).getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    RecyclerView grid() {
        return page().getView().findViewById(R.id.lvContent);
    }

    LabelsView labels() {
        return page().getView().findViewById(R.id.labelsView);
    }

    /** Taps the label of the page on show, once it shows. */
    void label(String text) {
        // Padding with spaces matches whole labels only: "笑" does not match "微笑 大笑".
        idleUntil("the label " + text, () -> (" " + labelTexts() + " ").contains(" " + text + " "));
        clickText(labels(), text);
    }

    /** The label texts of the page on show. */
    String labelTexts() {
        // Label texts come one per line; they are joined with single spaces.
        return texts(labels()).trim().replace('\n', ' ');
    }

    /** The grid cell's image at the position. */
    View cell(int position) {
        // Only positions that are laid out have a view holder; any other position throws here.
        return grid().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_view);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Long-presses the emoji at the position and taps the item of its menu. */
    void emojiMenu(int position, String item) {
        cell(position).performLongClick();
        idle();
        clickText(shownDialog().getWindow().getDecorView(), item);
    }

    /**
     * Drags the item at from to the place of a later item at to, as a finger does after a long
     * press (a little past the target's middle, within the list).
     */
    static void drag(RecyclerView rv, int from, int to) {
        View a = rv.getLayoutManager().findViewByPosition(from);
        View b = rv.getLayoutManager().findViewByPosition(to);
        float x0 = a.getX() + a.getWidth() / 2f, y0 = a.getY() + a.getHeight() / 2f;
        // The end point goes 0.75 of the target's size past its middle, in the direction of
        // travel. For example, a 100-wide target at x 200, moved towards from the left, gives x1 =
        // 325. A target in the same column keeps the middle.
        float x1 = b.getX() + b.getWidth() * (0.5f + 0.75f * Math.signum(b.getX() - a.getX()));
        float y1 = b.getY() + b.getHeight() * (0.5f + 0.75f * Math.signum(b.getY() - a.getY()));
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The touch is held past the long-press timeout, so the list starts a drag rather than a
        // scroll.
        later(ViewConfiguration.getLongPressTimeout() + 100);
        for (int i = 1; i <= 30; i++) {
            // The first 20 moves step to the end point; the last 10 stay on it and give the list
            // frames to swap before the release.
            float f = Math.min(i, 20) / 20f;
            rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
            later(20);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** The classes of the collection and owner in the backend, live ones, by sort: "name@sort" each. */
    static String storedClasses(String collection, String owner) {
        StringBuilder sb = new StringBuilder();
        // Holding the store's lock keeps the app's requests from changing the items during the
        // read.
        synchronized (backend.store()) {
            List<Item> list = new ArrayList<>();
            for (Item i : backend.store().items(Item.Kind.EMOJI_CLASS)) {
                if (i.live() && i.collection.equals(collection) && i.ownerId.equals(owner)) list.add(i);
            }
            // Ascending sort. Items with equal sort keep the store's order, as List.sort is
            // stable.
            list.sort((x, y) -> x.sort - y.sort);
            // For example "售前@1 售后@2"; the result is an empty string when nothing matches.
            for (Item i : list) sb.append(sb.length() == 0 ? "" : " ").append(i.content).append('@').append(i.sort);
        }
        return sb.toString();
    }

    /** The emoji of the class in the backend, live ones, by sort: "keyword@sort" each. */
    static String stored(Item cls) {
        StringBuilder sb = new StringBuilder();
        synchronized (backend.store()) {
            List<Item> list = new ArrayList<>();
            for (Item i : backend.store().items(Item.Kind.EMOJI_IMAGE)) if (i.live() && i.classId.equals(cls.id)) list.add(i);
            list.sort((x, y) -> x.sort - y.sort);
            for (Item i : list) sb.append(sb.length() == 0 ? "" : " ").append(i.keyword).append('@').append(i.sort);
        }
        return sb.toString();
    }
}
