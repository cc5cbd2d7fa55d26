/*
 * Checks the cloud management screens reached from the file manager's popup menu: per-number
 * permission switches, the space and traffic summary, and the files downloaded to the phone. Each
 * test builds an account with any extra numbers it needs, opens the file manager, picks a popup
 * entry and follows the activity that starts. It then compares switches, rows and texts with the
 * permissions and assets held in the backend store, or with the files in KeyUtil.DocumentFile.
 */
package com.solbeto.kefubao.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CloudActivateActivity;
import com.solbeto.kefubao.activity.CloudFileManageActivity;
import com.solbeto.kefubao.activity.CloudPowerManageActivity;
import com.solbeto.kefubao.activity.CloudSpaceManageActivity;
import com.solbeto.kefubao.activity.DownloadedActivity;
import com.solbeto.kefubao.utils.KeyUtil;
import com.suke.widget.SwitchButton;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.Store;

/** Per-staff cloud permissions, space and traffic, the files downloaded to the phone. */
public class CloudManageTest extends CloudTest {

    /**
     * Returns the switch with the given id inside one row of the staff list.
     */
    private static SwitchButton switchOf(Activity a, int row, int id) {
        return row(a, R.id.rvStaffs, row).findViewById(id);
    }

    @Test
    public void creatorSwitchesOffAStaffsUploadAndDownload() {
        Account a = account(Store.STAFF);
        String staff = a.numbers.get(1);
        CloudFileManageActivity cloud = openCloud(a, "1001");
        popup(cloud, "云文件权限管理");
        CloudPowerManageActivity power = follow(CloudPowerManageActivity.class);
        idleUntil("both numbers", () -> rows(power, R.id.rvStaffs) == 2 && shown(power).contains(staff));

        // Row 0 belongs to the creator 1001, whose switches are disabled.
        assertFalse("the creator's own switches are off limits", switchOf(power, 0, R.id.sbUpload).isEnabled());
        switchOf(power, 1, R.id.sbUpload).toggle(false);
        // Each wait ends only when both the stored permission and the switch read off.
        idleUntil("upload switched off", () -> !permission(a, staff).upload && !switchOf(power, 1, R.id.sbUpload).isChecked());
        switchOf(power, 1, R.id.sbDownload).toggle(false);
        idleUntil("download switched off", () -> !permission(a, staff).download && !switchOf(power, 1, R.id.sbDownload).isChecked());
        // Only the two toggled permissions change; recover and delete stay on.
        assertTrue(permission(a, staff).recoverDelete);
        assertTrue(switchOf(power, 1, R.id.sbDelete).isChecked());
    }

    @Test
    public void onlyTheCreatorSetsPermissions() {
        // Index 1 is the admin number and index 2 the staff number.
        Account a = account(Store.ADMIN, Store.STAFF);
        String staff = a.numbers.get(2);
        CloudFileManageActivity cloud = openCloud(a, a.numbers.get(1));
        popup(cloud, "云文件权限管理");
        CloudPowerManageActivity power = follow(CloudPowerManageActivity.class);
        idleUntil("the numbers", () -> rows(power, R.id.rvStaffs) == 3);
        // The admin's toggle is refused with a toast naming the creator. The switch returns to on
        // and the stored permission never changes.
        switchOf(power, 2, R.id.sbDelete).toggle(false);
        waitToast("仅账号创建者1001工号可以设置各工号的云文件权限");
        idleUntil("the switch back on", () -> switchOf(power, 2, R.id.sbDelete).isChecked());
        assertTrue(permission(a, staff).recoverDelete);
    }

    @Test
    public void spaceAndTrafficShowWhatIsUsed() {
        Account a = account();
        // new char[3072] gives 3072 NUL characters, one byte each in UTF-8. With the 1024-byte
        // file that makes 4096 bytes, shown as 4KB.
        uploaded(a, "a.bin", new String(new char[3072]));
        uploaded(a, "b.bin", new String(new char[1024]));
        synchronized (backend.store()) {
            // 2048 bytes of traffic are shown as 2KB.
            assets(a).consumedTrafficBytes = 2048;
        }
        CloudFileManageActivity cloud = openCloud(a, "1001");
        popup(cloud, "云文件空间/流量管理");
        CloudSpaceManageActivity space = follow(CloudSpaceManageActivity.class);
        waitShown(space, "云文件存储空间：已用4KB/总量100MB");
        waitShown(space, "云文件下载流量：已用2KB/总量500MB");
        assertTrue(shown(space).contains("账号：" + a.user));

        // 2048 more bytes make 6144, shown as 6KB once 同步 reads the assets again.
        uploaded(a, "c.bin", new String(new char[2048]));
        click(space, R.id.tvSync);
        waitShown(space, "云文件存储空间：已用6KB/总量100MB");
        click(space, R.id.tvExpansion);
        follow(CloudActivateActivity.class);
    }

    /**
     * Finds the first file row whose texts contain name, so the test doesn't depend on row order;
     * throws AssertionError if no row matches.
     */
    private static int rowShowing(Activity a, String name) {
        for (int i = 0; i < rows(a, R.id.rvFiles); i++) if (texts(row(a, R.id.rvFiles, i)).contains(name)) return i;
        throw new AssertionError("no row " + name);
    }

    @Test
    public void openAndDeleteDownloadedFiles() throws Exception {
        phoneStorage();
        File dir = new File(KeyUtil.DocumentFile);
        dir.mkdirs();
        // mkdirs comes first so listFiles has a directory to read, and emptying it leaves only the
        // two files written next.
        for (File old : dir.listFiles()) old.delete();
        File text = new File(dir, "说明.txt"), pdf = new File(dir, "price.pdf");
        Files.write(text.toPath(), "看这里".getBytes(StandardCharsets.UTF_8));
        Files.write(pdf.toPath(), "%PDF".getBytes(StandardCharsets.UTF_8));
        CloudFileManageActivity cloud = openCloud(account(), "1001");
        popup(cloud, "已下载本地文件");
        DownloadedActivity downloaded = follow(DownloadedActivity.class);
        assertEquals(2, rows(downloaded, R.id.rvFiles));

        clickRow(downloaded, R.id.rvFiles, rowShowing(downloaded, "说明.txt"), R.id.ivItemSelection);
        choose("查看");
        Intent view = nextStarted();
        // The view intent may come wrapped in a chooser, so the inner intent is unwrapped before
        // its data path is checked.
        Intent inner = Intent.ACTION_CHOOSER.equals(view.getAction()) ? (Intent) view.getParcelableExtra(Intent.EXTRA_INTENT) : view;
        assertTrue(inner.getData().getPath(), inner.getData().getPath().endsWith("说明.txt"));

        clickRow(downloaded, R.id.rvFiles, rowShowing(downloaded, "price.pdf"), R.id.ivItemSelection);
        choose("删除本地文件");
        choose("确定");
        assertFalse(pdf.exists());
        assertEquals(1, rows(downloaded, R.id.rvFiles));

        // Removed by another app meanwhile: the row still shows until the list is read again.
        assertTrue(text.delete());
        clickRow(downloaded, R.id.rvFiles, 0, R.id.ivItemSelection);
        choose("删除本地文件");
        choose("确定");
        // Deleting a file that is already gone gives 文件不存在, yet the row is still dropped and the
        // list shows empty.
        assertEquals("文件不存在", latestToast());
        listShows(downloaded, R.id.rvFiles, "暂无数据");
    }
}
