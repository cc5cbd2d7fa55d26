package com.solbeto.kefubao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.solbeto.kefubao.activity.LoginActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.view.PageFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README), not part of the test run: brings up the stand-in backend, launches
 * the manifest's launcher screen under Robolectric and prints what it shows, with the dialog on top.
 *   mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 * With -Dstart.user=NAME it goes on as a user would: agrees, pages through the guide, and logs in
 * as NAME, 工号 1001 (an account made in the backend, password -Dstart.password, default Demo#1234),
 * printing the log-in screen and MainActivity.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // The launcher is taken from the manifest's launch intent, so this follows whichever
        // activity the manifest marks as launcher. With no launcher declared, launch is null and
        // the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the screen is
        // laid out before it is printed.
        Activity guide = Robolectric.buildActivity(screen, launch).setup().get();
        idle();
        show(guide);

        String user = System.getProperty("start.user");
        // Without -Dstart.user the command ends after printing the first screen.
        if (user == null) return;
        String password = System.getProperty("start.password", "Demo#1234");
        synchronized (backend.store()) {
            backend.store().createAccount(user, "13900000000", standin.backend.Crypto.md5Hex(password));
        }
        System.out.println("(account " + user + ", 工号 1001, password " + password + " made in the stand-in backend)");
        clickText(shownDialog().getWindow().getDecorView(), "同意");
        PageFrameLayout pages = guide.findViewById(R.id.contentFrameLayout);
        ViewPager pager = (ViewPager) pages.getChildAt(0);
        // Jumps to the last guide page without scrolling, where the entry button is clicked by its
        // text.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        show(guide);
        clickText(pages, "立即体验");
        LoginActivity login = follow(LoginActivity.class);
        show(login);
        // 1001 is the staff number the new account is given.
        submitLogin(login, user, "1001", password);
        show(follow(MainActivity.class));
    }

    private static void show(Activity screen) {
        System.out.println("==== " + screen.getClass().getSimpleName() + " ====\n" + shown(screen));
        Dialog dialog = shownDialog();
        if (dialog != null) System.out.println("---- dialog ----\n" + texts(dialog.getWindow().getDecorView()));
        if (latestToast() != null) System.out.println("---- toast: " + latestToast());
    }
}
