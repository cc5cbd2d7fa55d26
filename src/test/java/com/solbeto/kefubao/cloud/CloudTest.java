package com.solbeto.kefubao.cloud;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CloudFileManageActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.greendao.CloudUploadUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.CloudFiles;
import standin.backend.Store;

/** Helpers of the cloud-file tests: the way in from the Account tab, the phone's storage, rows and menus. */
public abstract class CloudTest extends AppTest {

    /** Logs in as the number, opens the Account tab and its 云文件管理, and waits for the file list. */
    static CloudFileManageActivity openCloud(Account a, String number) {
        MainActivity main = loginToMain(a, number);
        click(main, R.id.tvAccount);
        idleUntil("the account tab", () -> main.findViewById(R.id.llFolderManage) != null);
        click(main, R.id.llFolderManage);
        int from = backend.logLines().size();
        CloudFileManageActivity cloud = follow(CloudFileManageActivity.class);
        answered(from, "GET /cloud/storage/files");
        return cloud;
    }

    /** Waits until the backend has answered the request (logged after the given line) and the app has taken the reply in. */
    static void answered(int from, String request) {
        idleUntil("the answer to " + request, () -> {
            for (String line : backend.logLines().subList(from, backend.logLines().size())) {
                if (line.startsWith("[api] " + request + " ")) return true;
            }
            return false;
        });
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static int mark() {
        return backend.logLines().size();
    }

    /** The user has allowed storage access and all-files access. */
    static void phoneStorage() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        shadow.grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        // 92: OP_MANAGE_EXTERNAL_STORAGE, what Environment.isExternalStorageManager() asks.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(92, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** A file another phone of the account uploaded (as 1001). */
    static CloudFiles.File uploaded(Account a, String name, String content) {
        Store store = backend.store();
        synchronized (store) {
            return store.cloud.addFile(a.stored, store.god(a.stored), name, content.getBytes(StandardCharsets.UTF_8), store.now());
        }
    }

    static CloudFiles.Assets assets(Account a) {
        synchronized (backend.store()) {
            return backend.store().cloud.assets(a.stored);
        }
    }

    static CloudFiles.Permission permission(Account a, String number) {
        Store store = backend.store();
        synchronized (store) {
            return store.cloud.permission(store.staffByNumber(a.stored, number).staffId);
        }
    }

    static File localFile(String name, String content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** The row at the position, laid out so that its views can be clicked. */
    static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Waits until the list, laid out now (frames do not run by themselves here), shows the text. */
    static void listShows(Activity a, int list, String text) {
        idleUntil("the list showing " + text, () -> {
            View rv = a.findViewById(list);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            return texts(rv).contains(text);
        });
    }

    static void clickRow(Activity a, int list, int position, int view) {
        View v = row(a, list, position);
        (view == 0 ? v : v.findViewById(view)).performClick();
        idle();
    }

    static int rows(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** Picks an entry of the dialog on top (bottom menu, message dialog, pay dialog). */
    static void choose(String text) {
        assertNotNull("no dialog for " + text, shownDialog());
        tap(shownDialog().getWindow().getDecorView(), text);
    }

    /** Taps the shown text where a user would: on it, or on the row or button that holds it. */
    static void tap(View root, String text) {
        View v = shown(root, text);
        assertNotNull("no view showing " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static View shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = shown(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Picks an entry of the screen's top-right pop-up menu. */
    static void popup(Activity a, String text) {
        click(a, R.id.ibMenu);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = p.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 600, 2000);
        tap(content, text);
    }

    /** Answers the system file picker the screen opened with the file. */
    static void pick(Activity a, File file) {
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Waits until the app has recorded the finished download of the object to the file. */
    static void downloaded(String ossObject, File local) {
        idleUntil("the download of " + local.getName() + " recorded", () -> {
            CloudUpLoadBean done = CloudUploadUtil.getInstance().selectByOss_Object(ossObject);
            return done != null && "下载成功".equals(done.getUploadStatus()) && local.getPath().equals(done.getPath());
        });
    }

    static void waitShows(Activity a, String text) {
        idleUntil("the screen showing " + text, () -> texts(a.getWindow().getDecorView()).contains(text));
    }

    static void waitToast(String text) {
        idleUntil("the message " + text, () -> text.equals(latestToast()));
    }
}
