package com.solbeto.kefubao.cloud;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CloudFileManageActivity;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.greendao.CloudUploadUtil;

import org.robolectric.RuntimeEnvironment;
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
        click(accountTab(a, number), R.id.llFolderManage);
        // Marked before the screen opens, so the file-list request counted is the one the new
        // screen makes.
        int from = mark();
        CloudFileManageActivity cloud = follow(CloudFileManageActivity.class);
        answered(from, "GET /cloud/storage/files");
        return cloud;
    }

    /** The user has allowed storage access and all-files access. */
    static void phoneStorage() {
        Application app = RuntimeEnvironment.getApplication();
        grantStorage();
        ShadowEnvironment.addExternalDir("sdcard");
        // Ties the app's uid to its package name, the pair the app-op below is set for.
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        // 92: OP_MANAGE_EXTERNAL_STORAGE, what Environment.isExternalStorageManager() asks.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(92, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** A file another phone of the account uploaded (as 1001). */
    static CloudFiles.File uploaded(Account a, String name, String content) {
        Store store = backend.store();
        synchronized (store) {
            // Added under the account's god staff, so the app sees it as uploaded from another
            // phone.
            return store.cloud.addFile(a.stored, store.god(a.stored), name, content.getBytes(StandardCharsets.UTF_8), store.now());
        }
    }

    static CloudFiles.Assets assets(Account a) {
        synchronized (backend.store()) {
            return backend.store().cloud.assets(a.stored);
        }
    }

    static CloudFiles.Permission permission(Account a, String number) {
        synchronized (backend.store()) {
            return backend.store().cloud.permission(staff(a, number).staffId);
        }
    }

    static File localFile(String name, String content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** The list, laid out now (frames do not run by themselves here). */
    private static RecyclerView laidOut(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // A fixed 1080 by 4000 pixels; only rows inside this area get bound, and
        // findViewHolderForAdapterPosition returns null for the rest.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The row at the position, laid out so that its views can be clicked. */
    static View row(Activity a, int list, int position) {
        // Null when the row falls outside the laid-out area; the assert then names the position.
        RecyclerView.ViewHolder holder = laidOut(a, list).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Waits until the list, laid out now, shows the text. */
    static void listShows(Activity a, int list, String text) {
        idleUntil("the list showing " + text, () -> texts(laidOut(a, list)).contains(text));
    }

    static void clickRow(Activity a, int list, int position, int view) {
        View v = row(a, list, position);
        (view == 0 ? v : v.findViewById(view)).performClick();
        idle();
    }

    static int rows(Activity a, int list) {
        // Counts adapter items, laid out or not; nothing is measured here.
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** Picks an entry of the dialog on top (bottom menu, message dialog, pay dialog). */
    static void choose(String text) {
        assertNotNull("no dialog for " + text, shownDialog());
        tap(shownDialog().getWindow().getDecorView(), text);
    }

    /** Picks an entry of the screen's top-right pop-up menu. */
    static void popup(Activity a, String text) {
        click(a, R.id.ibMenu);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = p.getContentView();
        // The pop-up's content is measured and laid out by hand, 600 wide and at most 2000 high,
        // so tap can find its entries.
        content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 600, 2000);
        tap(content, text);
    }

    /** Answers the system file picker the screen opened with the file. */
    static void pick(Activity a, File file) {
        // Answers the next started-for-result intent, whatever it asked for, so the screen must
        // have opened the picker last.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Waits until the app has recorded the finished download of the object to the file. */
    static void downloaded(String ossObject, File local) {
        idleUntil("the download of " + local.getName() + " recorded", () -> {
            CloudUpLoadBean done = CloudUploadUtil.getInstance().selectByOss_Object(ossObject);
            // All three must hold: a record for the object, status 下载成功, and the same path as
            // local; a record for another path does not count.
            return done != null && "下载成功".equals(done.getUploadStatus()) && local.getPath().equals(done.getPath());
        });
    }
}
