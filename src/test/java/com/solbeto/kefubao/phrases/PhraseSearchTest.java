/*
 * Checks searching against one staff number's seeded local data: three phrases in a private class
 * and two emoji in an emoji class, then log-in and the search screen. Queries typed into the
 * keyword box are read back as phrase titles by hits, from the rows the result list has laid out.
 * Emoji hits are counted from the image list's adapter once the drop-down switches the search to
 * emoji.
 */
package com.solbeto.kefubao.phrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.activity.SearchActivity;

import org.junit.Test;

import standin.backend.Item;

/** Search phrases and emoji in the local database. */
public class PhraseSearchTest extends PhraseTest {

    @Test
    public void searchPhrasesByTitleAndTextAndEmojiByKeyword() {
        Account a = account();
        String me = staff(a, "1001").staffId;
        Item c = seedClass("private", me, "常用", 0);
        seedChat(c, null, "开场", "您好，欢迎光临本店");
        seedChat(c, null, "退货", "七天无理由退货，欢迎咨询");
        seedChat(c, null, "物流", "全国顺丰包邮");
        Item emojis = seedEmojiClass("private", me, "表情包", 0);
        for (String keyword : new String[]{"笑脸", "哭脸"}) seedEmoji(emojis, keyword + ".png", keyword, 0);
        MainActivity main = loginToMain(a, "1001");

        click(main, R.id.ivSearch);
        SearchActivity search = follow(SearchActivity.class);
        // 欢迎 is in the text of 开场 and 退货 only, so both titles come back in list order, joined by
        // one space.
        assertEquals("开场 退货", hits(search, "欢迎"));
        // Two space-separated words narrow the result: only 退货's text holds both 欢迎 and 无理由.
        assertEquals("退货", hits(search, "欢迎 无理由"));
        assertEquals("物流", hits(search, "物流"));
        // No phrase holds 发票, so hits yields the empty string and the hint view is expected to be
        // shown.
        assertEquals("", hits(search, "发票"));
        assertTrue(search.findViewById(R.id.tvHint).isShown());

        // Position 1 of the R.id.chose drop-down switches the search to emoji.
        pick(search, R.id.chose, 1);
        // 笑 matches only 笑脸 of the two seeded keywords, giving 1; 脸 below matches both, giving 2.
        type(search, R.id.etKeyWord, "笑");
        later(100);
        RecyclerView images = search.findViewById(R.id.lvimage);
        assertEquals(1, images.getAdapter().getItemCount());
        type(search, R.id.etKeyWord, "脸");
        later(100);
        assertEquals(2, ((RecyclerView) search.findViewById(R.id.lvimage)).getAdapter().getItemCount());
        assertFalse(search.findViewById(R.id.tvHint).isShown());
    }

    /** The titles of the phrase hits shown for the query. */
    private static String hits(SearchActivity search, String query) {
        type(search, R.id.etKeyWord, query);
        later(100);
        RecyclerView list = search.findViewById(R.id.lvContent);
        StringBuilder titles = new StringBuilder();
        // Counts the children the RecyclerView has attached, not adapter items, so only rows
        // actually laid out are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            // The separator goes before every title but the first: one hit gives "退货" and none
            // gives "".
            titles.append(titles.length() == 0 ? "" : " ").append(title.getText());
        }
        return titles.toString();
    }
}
