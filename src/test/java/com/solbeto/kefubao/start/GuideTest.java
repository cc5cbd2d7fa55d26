/*
 * Checks the first start of GuideActivity: the privacy dialog, then the guide pages, then
 * LoginActivity. Refusing consent finishes the activity and starts nothing. An accepted consent is
 * remembered, so a later launch skips the dialog.
 */
package com.solbeto.kefubao.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.GuideActivity;
import com.solbeto.kefubao.activity.LoginActivity;
import com.solbeto.kefubao.view.PageFrameLayout;

import org.junit.Test;

/** The privacy consent and the guide pages lead to the log-in screen; refusing closes the app. */
public class GuideTest extends AppTest {

    @Test
    public void consentAndGuidePagesLeadToLogin() {
        GuideActivity guide = launch(GuideActivity.class);
        Dialog privacy = shownDialog();
        assertNotNull(privacy);
        clickText(privacy.getWindow().getDecorView(), "同意");
        assertNull(shownDialog());

        PageFrameLayout pages = guide.findViewById(R.id.contentFrameLayout);
        ViewPager pager = (ViewPager) pages.getChildAt(0);
        // The start button exists only on the last page, so it must be absent before paging.
        assertFalse(texts(pages).contains("立即体验"));
        // Starts at 1 and pages forward one step at a time with no animation, idling after each
        // step so the pager builds that page.
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            idle();
        }
        clickText(pages, "立即体验");
        follow(LoginActivity.class);
        assertTrue(guide.isFinishing());

        // The next start asks nothing and goes straight to the log-in screen.
        launch(GuideActivity.class);
        assertNull(shownDialog());
        follow(LoginActivity.class);
    }

    @Test
    public void refusingClosesTheApp() {
        GuideActivity guide = launch(GuideActivity.class);
        clickText(shownDialog().getWindow().getDecorView(), "不同意");
        assertTrue(guide.isFinishing());
        // nextStarted is null because refusing starts no activity.
        assertNull(nextStarted());
    }
}
