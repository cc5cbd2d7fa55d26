/*
 * Drives the cloud file screens through the app's own views and checks the result both on screen
 * and in the backend's store and object storage. Each test builds an account, seeds cloud files
 * with uploaded or phone files with localFile, and opens the file manager as one number. It then
 * clicks, types and picks menu entries, waiting on toasts, row counts or logged requests before it
 * asserts. Every read or edit of the backend store is done inside synchronized on the store
 * object. names splits an account's files into live ones and those in the recycle bin, and upload
 * walks the upload button, its 上传文件 entry and the file picker.
 */
package com.solbeto.kefubao.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CloudActivateActivity;
import com.solbeto.kefubao.activity.CloudFileManageActivity;
import com.solbeto.kefubao.activity.CloudRecycleBinActivity;
import com.solbeto.kefubao.activity.CloudUploadManageActivity;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.greendao.CloudUploadUtil;
import com.solbeto.kefubao.utils.KeyUtil;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.backend.CloudFiles;
import standin.backend.Store;

/** The cloud file list, upload, the upload queue, download, delete and the recycle bin. */
public class CloudFilesTest extends CloudTest {

    /**
     * Lists one account's file names in the store's order, keeping the recycle-bin files when
     * trash is true and the live ones otherwise; a file that is neither live nor in the trash
     * appears in neither list.
     */
    private static List<String> names(Account a, boolean trash) {
        List<String> names = new ArrayList<>();
        synchronized (backend.store()) {
            for (CloudFiles.File f : backend.store().cloud.filesOf(a.stored.userId)) {
                if (trash ? f.inTrash() : f.live()) names.add(f.name);
            }
        }
        return names;
    }

    /**
     * Starts an upload through the UI but waits for nothing itself, so each caller waits on the
     * toast or dialog that follows.
     */
    private static void upload(CloudFileManageActivity cloud, File file) {
        click(cloud, R.id.tvUploadNewFile);
        choose("上传文件");
        pick(cloud, file);
    }

    @Test
    public void browseAllPagesAndFilterByName() {
        Account a = account();
        for (int i = 0; i < 100; i++) uploaded(a, "记录" + i + ".txt", "x" + i);
        uploaded(a, "Report.PDF", "r");
        uploaded(a, "photo.png", "p");
        CloudFileManageActivity cloud = openCloud(a, "1001");
        // 102 rows are the 100 记录 files plus Report.PDF and photo.png, so this wait only ends once
        // the list holds more than one page.
        idleUntil("both pages", () -> rows(cloud, R.id.rvFiles) == 102);

        // The filter ignores case: rEp matches Report.PDF and nothing else.
        type(cloud, R.id.keyword, "rEp");
        assertEquals(1, rows(cloud, R.id.rvFiles));
        listShows(cloud, R.id.rvFiles, "Report.PDF");
        // A keyword that matches nothing leaves the empty-state text 暂无数据 in the list.
        type(cloud, R.id.keyword, "合同");
        listShows(cloud, R.id.rvFiles, "暂无数据");
        type(cloud, R.id.keyword, "");
        assertEquals(102, rows(cloud, R.id.rvFiles));

        // Syncing again starts from the first page, not from where the last sync ended.
        uploaded(a, "new.doc", "n");
        // new.doc brings the total to 103, so reaching 103 rows proves the fresh sync read every
        // page again.
        click(cloud, R.id.ibSync);
        idleUntil("the list synced again", () -> rows(cloud, R.id.rvFiles) == 103);
    }

    @Test
    public void uploadTwoFilesAndRefuseOneTooLarge() throws Exception {
        Account a = account();
        phoneStorage();
        CloudFileManageActivity cloud = openCloud(a, "1001");
        // Two files, one with a Chinese name, are uploaded one after another, and each upload is
        // awaited through its own success toast.
        File one = localFile("合同.txt", "第一份合同"), two = localFile("notes.md", "second file");
        for (File f : new File[]{one, two}) {
            upload(cloud, f);
            waitToast("文件" + f.getName() + "上传成功。");
        }
        listShows(cloud, R.id.rvFiles, "notes.md");
        assertEquals(2, rows(cloud, R.id.rvFiles));
        // The store keeps upload order: 合同.txt comes first and is recorded as uploaded by 1001.
        // The second file's object holds exactly the bytes of notes.md.
        synchronized (backend.store()) {
            List<CloudFiles.File> files = backend.store().cloud.filesOf(a.stored.userId);
            assertEquals("合同.txt", files.get(0).name);
            assertEquals("1001", files.get(0).uploaderNumber);
            assertArrayEquals(Files.readAllBytes(two.toPath()), backend.oss().object(CloudFiles.BUCKET, files.get(1).ossObject).data);
        }

        // setLength makes a file one byte over CloudFiles.FREE_MAX_FILE without writing any data.
        // It must be refused with the size toast, leaving two live files.
        File big = new File(one.getParentFile(), "video.mp4");
        try (RandomAccessFile r = new RandomAccessFile(big, "rw")) {
            r.setLength(CloudFiles.FREE_MAX_FILE + 1);
        }
        upload(cloud, big);
        waitToast("当前文件超出规定文件大小，请选择其他文件");
        assertEquals(2, names(a, false).size());
    }

    @Test
    public void uploadNeedsThePermissionAndRoomLeft() throws Exception {
        Account a = account(Store.STAFF);
        // account(Store.STAFF) adds a second number; index 1 is that staff number.
        String staff = a.numbers.get(1);
        synchronized (backend.store()) {
            // With upload off and capacity cut to 5 bytes, the six-byte file fails first on
            // permission. Once upload is allowed, it fails on room instead.
            permission(a, staff).upload = false;
            assets(a).capacityBytes = 5;
        }
        phoneStorage();
        CloudFileManageActivity cloud = openCloud(a, staff);
        File f = localFile("six.txt", "123456");
        upload(cloud, f);
        waitToast("当前工号没有上传权限，请联系创建者设置权限后再来操作。");

        synchronized (backend.store()) {
            permission(a, staff).upload = true;
        }
        upload(cloud, f);
        // Six bytes against five of capacity brings the expansion dialog. 确定 leads to the
        // activation screen, and nothing reaches the store.
        idleUntil("the capacity dialog", () -> shownDialog() != null
                && texts(shownDialog().getWindow().getDecorView()).contains("当前文件大小超出云空间剩余容量，是否需要进行空间扩容？"));
        choose("确定");
        follow(CloudActivateActivity.class);
        assertTrue(names(a, false).isEmpty());
    }

    @Test
    public void queueRetriesAnInterruptedUploadAndDeletesAFinishedOne() throws Exception {
        Account a = account();
        phoneStorage();
        CloudFileManageActivity cloud = openCloud(a, "1001");
        upload(cloud, localFile("done.txt", "finished"));
        waitToast("文件done.txt上传成功。");
        // Two uploads the app was stopped in the middle of: their records say 上传中, no task runs.
        for (String name : new String[]{"cut.txt", "gone.txt"}) {
            File f = localFile(name, "interrupted " + name);
            CloudUpLoadBean b = new CloudUpLoadBean();
            b.setName(name);
            b.setPath(f.getPath());
            b.setSize(f.length());
            b.setUpload(true);
            b.setUploader_number("1001");
            b.setUploadStatus("上传中");
            // The object key carries the account's user id, the number 1001 and the file name.
            b.setOss_object("app/files/" + a.stored.userId + "/1001/abcdef/1700000000000/" + name);
            CloudUploadUtil.getInstance().insert(b);
        }
        // The stored uploads are done.txt, cut.txt and gone.txt in that order. Deleting the local
        // copy of gone.txt makes its retry fail.
        assertTrue(new File(CloudUploadUtil.getInstance().selectAllUpload().get(2).getPath()).delete());

        click(cloud, R.id.llUploadManage);
        CloudUploadManageActivity queue = follow(CloudUploadManageActivity.class);
        assertEquals(3, rows(queue, R.id.rvUpLoads));
        String shown = shown(queue);
        // The finished upload is shown before cut.txt, and the text 上传失败 appears after it.
        assertTrue(shown, shown.indexOf("上传成功") < shown.indexOf("cut.txt") && shown.indexOf("上传失败") > shown.indexOf("cut.txt"));

        // Tapping row 1's selection icon retries cut.txt. Its record turns 上传成功 and the account
        // then has two live files.
        clickRow(queue, R.id.rvUpLoads, 1, R.id.ivItemSelection);
        waitToast("文件cut.txt上传成功。");
        assertEquals("上传成功", CloudUploadUtil.getInstance().selectAllUpload().get(1).getUploadStatus());
        assertEquals(2, names(a, false).size());
        // Row 2, gone.txt, has no local file left, so its retry ends with the file-error toast.
        clickRow(queue, R.id.rvUpLoads, 2, R.id.ivItemSelection);
        waitToast("文件错误或文件不存在，请稍后再试");

        // Long-pressing row 0 and choosing 删除 removes done.txt's queue record, which leaves
        // cut.txt first.
        row(queue, R.id.rvUpLoads, 0).performLongClick();
        idle();
        choose("删除");
        assertEquals("操作成功", latestToast());
        assertEquals(2, rows(queue, R.id.rvUpLoads));
        assertEquals("cut.txt", CloudUploadUtil.getInstance().selectAllUpload().get(0).getName());
    }

    @Test
    public void downloadOneThenTheOthersAndCountTheTraffic() throws Exception {
        Account a = account();
        phoneStorage();
        CloudFiles.File first = uploaded(a, "a.pdf", "AAAA");
        CloudFiles.File second = uploaded(a, "b.png", "BBBBBB");
        CloudFileManageActivity cloud = openCloud(a, "1001");
        // A row's selection icon opens its menu; 下载到本地 saves into KeyUtil.DocumentFile under the
        // file's own name.
        clickRow(cloud, R.id.rvFiles, 0, R.id.ivItemSelection);
        choose("下载到本地");
        File dir = new File(KeyUtil.DocumentFile);
        waitToast("文件：a.pdf下载成功,该文件保存至：" + new File(dir, "a.pdf").getPath());
        downloaded(first.ossObject, new File(dir, "a.pdf"));

        // In batch mode both a.pdf, already on the phone, and b.png are selected, and the awaited
        // toast names b.png.
        click(cloud, R.id.tvBathOperation);
        clickRow(cloud, R.id.rvFiles, 0, 0);
        clickRow(cloud, R.id.rvFiles, 1, 0);
        click(cloud, R.id.tvBathDownload);
        waitToast("文件：b.png下载成功,该文件保存至：" + new File(dir, "b.png").getPath());
        downloaded(second.ossObject, new File(dir, "b.png"));
        assertEquals("BBBBBB", new String(Files.readAllBytes(new File(dir, "b.png").toPath()), StandardCharsets.UTF_8));
        // 10 bytes of traffic is 4 for AAAA plus 6 for BBBBBB, so a.pdf counts once even though
        // the batch selected it again.
        assertEquals(10, assets(a).consumedTrafficBytes);

        // With both files already on disk, a second batch download is refused with 文件已存在 and uses
        // no traffic.
        click(cloud, R.id.tvBathDownload);
        assertEquals("文件已存在", latestToast());
        assertEquals(10, assets(a).consumedTrafficBytes);
    }

    @Test
    public void downloadNeedsThePermissionAndTrafficLeft() {
        Account a = account(Store.STAFF);
        String staff = a.numbers.get(1);
        synchronized (backend.store()) {
            permission(a, staff).download = false;
        }
        phoneStorage();
        uploaded(a, "big.zip", "0123456789");
        CloudFileManageActivity cloud = openCloud(a, staff);
        clickRow(cloud, R.id.rvFiles, 0, R.id.ivItemSelection);
        choose("下载到本地");
        waitToast("当前工号没有下载权限，请联系创建者设置权限后再来操作。");

        synchronized (backend.store()) {
            permission(a, staff).download = true;
            CloudFiles.Assets assets = assets(a);
            // This leaves 9 bytes of traffic for a 10-byte file, which brings the expansion dialog
            // in place of the download.
            assets.consumedTrafficBytes = assets.trafficBytes - 9;
        }
        clickRow(cloud, R.id.rvFiles, 0, R.id.ivItemSelection);
        choose("下载到本地");
        idleUntil("the traffic dialog", () -> shownDialog() != null
                && texts(shownDialog().getWindow().getDecorView()).contains("该文件超出账号内的剩余下载流量,是否进行扩容？"));
        choose("确定");
        follow(CloudActivateActivity.class);
        // Following the dialog to activation means the download never starts, so no local big.zip
        // exists.
        assertFalse(new File(KeyUtil.DocumentFile, "big.zip").exists());
    }

    @Test
    public void deleteOneThenTwoToTheRecycleBin() {
        Account a = account();
        uploaded(a, "one.txt", "1");
        uploaded(a, "two.txt", "22");
        uploaded(a, "three.txt", "333");
        uploaded(a, "keep.md", "4");
        CloudFileManageActivity cloud = openCloud(a, "1001");
        // Select-all takes only the files the keyword leaves shown.
        click(cloud, R.id.tvBathOperation);
        type(cloud, R.id.keyword, "keep");
        click(cloud, R.id.ibAllChose);
        click(cloud, R.id.tvBathDelete);
        // mark takes a point in the backend's log, and answered waits for batch_delete to be
        // logged after that point.
        int shown = mark();
        choose("确定");
        answered(shown, "POST /cloud/storage/file/batch_delete");
        // Only keep.md went to the trash, although four files were on the account.
        assertEquals(List.of("keep.md"), names(a, true));
        click(cloud, R.id.tvCancel);
        type(cloud, R.id.keyword, "");
        idleUntil("three left", () -> rows(cloud, R.id.rvFiles) == 3);

        clickRow(cloud, R.id.rvFiles, 0, R.id.ivItemSelection);
        choose("删除");
        choose("确定");
        waitToast("删除成功，文件已移至回收站");
        idleUntil("two left", () -> rows(cloud, R.id.rvFiles) == 2);

        click(cloud, R.id.tvBathOperation);
        // With nothing selected, batch delete only warns.
        click(cloud, R.id.tvBathDelete);
        assertEquals("请选择需要删除的文件", latestToast());
        clickRow(cloud, R.id.rvFiles, 0, 0);
        clickRow(cloud, R.id.rvFiles, 1, 0);
        click(cloud, R.id.tvBathDelete);
        int from = mark();
        choose("确定");
        answered(from, "POST /cloud/storage/file/batch_delete");
        listShows(cloud, R.id.rvFiles, "暂无数据");
        // All four files are now in the trash and none is live.
        assertEquals(4, names(a, true).size());
        assertTrue(names(a, false).isEmpty());
    }

    @Test
    public void recoverEraseAndClearTheRecycleBin() {
        Account a = account();
        List<CloudFiles.File> files = new ArrayList<>();
        for (String name : new String[]{"x.txt", "y.txt", "z.txt"}) files.add(uploaded(a, name, name + "!"));
        synchronized (backend.store()) {
            for (CloudFiles.File f : files) {
                // Setting deleteAt and deleterNumber in the store puts all three files straight
                // into the recycle bin.
                f.deleteAt = backend.store().now();
                f.deleterNumber = "1001";
            }
        }
        CloudFileManageActivity cloud = openCloud(a, "1001");
        popup(cloud, "云文件回收站");
        CloudRecycleBinActivity bin = follow(CloudRecycleBinActivity.class);
        idleUntil("the bin", () -> rows(bin, R.id.rvCloudFiles) == 3 && shown(bin).contains("x.txt"));

        // Recover with nothing selected only warns; after that, row 0 (x.txt) is recovered.
        click(bin, R.id.tvRecover);
        assertEquals("请选择需要恢复的云文件", latestToast());
        clickRow(bin, R.id.rvCloudFiles, 0, 0);
        click(bin, R.id.tvRecover);
        choose("确定");
        idleUntil("x.txt recovered", () -> rows(bin, R.id.rvCloudFiles) == 2);
        assertEquals("[x.txt]", names(a, false).toString());

        // Erasing row 0, now y.txt, removes its object from storage as well.
        clickRow(bin, R.id.rvCloudFiles, 0, 0);
        click(bin, R.id.tvDelete);
        choose("确定");
        idleUntil("y.txt erased", () -> rows(bin, R.id.rvCloudFiles) == 1 && texts(row(bin, R.id.rvCloudFiles, 0)).contains("z.txt"));
        assertNull(backend.oss().object(CloudFiles.BUCKET, files.get(1).ossObject));
        synchronized (backend.store()) {
            // Each file holds its name plus "!", 6 bytes each. x.txt and the trashed z.txt still
            // count, 6 + 6 = 12, while erased y.txt does not.
            assertEquals(12, backend.store().cloud.consumedCapacity(a.stored.userId));
        }

        // Clearing the bin empties the trash, while recovered x.txt stays live.
        click(bin, R.id.tvClear);
        int from = mark();
        choose("确定");
        answered(from, "POST /cloud/trash/file/clear");
        listShows(bin, R.id.rvCloudFiles, "暂无数据");
        assertTrue(names(a, true).isEmpty());
        assertEquals("[x.txt]", names(a, false).toString());
    }
}
