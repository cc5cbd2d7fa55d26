/*
 * Two Robolectric tests of phrases that point at a cloud file. The first adds a phrase from the
 * main screen. CreateFileChatActivity at once starts CloudFileSelectionActivity for a result, so
 * the test builds that picker from the intent, filters and picks a file, and hands its result
 * back. It then submits and checks the phrase stored in the backend. The second writes a
 * cloud_file phrase straight into the store, checks that sharing is refused before a download,
 * downloads the file, and checks that the share and open intents carry the local file. Reads and
 * writes of the store happen inside synchronized(backend.store()), as the CloudTest helpers do.
 */
package com.solbeto.kefubao.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CloudFileSelectionActivity;
import com.solbeto.kefubao.activity.CreateFileChatActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.utils.KeyUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import standin.backend.CloudFiles;
import standin.backend.Item;

/** A cloud-file phrase made from a picked cloud file; opening and sharing the file of one. */
@Config(qualifiers = "w411dp-h2400dp")
public class CloudPhraseTest extends CloudTest {

    @Test
    public void phraseMadeFromAPickedCloudFile() {
        Account a = account();
        seedClass("public", a.stored.userId, "产品资料", 0);
        // The price file is kept for its fileId. The second upload makes the list two rows long,
        // so the keyword filter has something to drop.
        CloudFiles.File price = uploaded(a, "价格表.pdf", "%PDF price");
        uploaded(a, "合同.docx", "contract");
        MainActivity main = loginToMain(a, "1001");
        waitShown(main, "+新增一条话术");
        tap(main.getWindow().getDecorView(), "+新增一条话术");
        choose("新增云文件");
        CreateFileChatActivity create = follow(CreateFileChatActivity.class);

        // The new phrase screen opens the cloud file picker at once.
        ShadowActivity.IntentForResult asked = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(CloudFileSelectionActivity.class.getName(), asked.intent.getComponent().getClassName());
        CloudFileSelectionActivity select = Robolectric.buildActivity(CloudFileSelectionActivity.class, asked.intent).setup().get();
        // A row count alone could pass before the rows are bound, so the wait also needs the
        // second file's name on screen.
        idleUntil("the cloud files", () -> rows(select, R.id.rvFiles) == 2 && shown(select).contains("合同.docx"));
        type(select, R.id.keyword, "价格");
        // The keyword 价格 matches only 价格表.pdf, so one row remains.
        assertEquals(1, rows(select, R.id.rvFiles));
        click(select, R.id.tvSubmit);
        // Submitting with nothing picked leaves the picker open with this toast.
        assertEquals("请先选择需要关联的云文件", latestToast());
        // A view id of 0 makes clickRow click the whole row rather than a view inside it.
        clickRow(select, R.id.rvFiles, 0, 0);
        click(select, R.id.tvSubmit);
        assertTrue(select.isFinishing());
        // The picker's result is not delivered by itself here. It is passed back to the phrase
        // screen under the intent it was started with.
        shadowOf(create).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        waitShown(create, "价格表.pdf");

        type(create, R.id.etKeyword, "最新报价");
        // The mark is taken just before the submit, so answered waits only for the POST that this
        // click causes.
        int from = mark();
        click(create, R.id.tvSubmit);
        answered(from, "POST /script/chat");
        synchronized (backend.store()) {
            Item phrase = null;
            // The loop keeps the last matching item; the fresh account should hold just this one.
            for (Item i : backend.store().items(Item.Kind.SCRIPT_CHAT)) if (i.ownerId.equals(a.stored.userId)) phrase = i;
            assertNotNull("the phrase in the backend", phrase);
            assertEquals("cloud_file", phrase.chatType);
            assertEquals("最新报价", phrase.keyword);
            // The content is a JSON string, so the test looks for file_id as a quoted pair. On
            // failure the whole content is shown.
            assertTrue(phrase.content, phrase.content.contains("\"file_id\":\"" + price.fileId + "\""));
        }
    }

    @Test
    public void downloadThenOpenAndShareThePhrasesFile() {
        Account a = account();
        Item cls = seedClass("public", a.stored.userId, "产品资料", 0);
        CloudFiles.File f = uploaded(a, "目录.pdf", "%PDF catalogue");
        synchronized (backend.store()) {
            Item c = backend.store().addItem(Item.Kind.SCRIPT_CHAT, "public", a.stored.userId);
            c.classId = cls.id;
            c.keyword = "产品目录";
            c.chatType = "cloud_file";
            // The phrase content is one entry of type 2 holding the uploaded file's id, name, OSS
            // object and size, with the size written as a bare number.
            c.content = "{\"version\":\"101\",\"content\":[{\"type\":2,\"file_id\":\"" + f.fileId + "\",\"name\":\"" + f.name
                    + "\",\"oss_object\":\"" + f.ossObject + "\",\"size\":" + f.size + "}]}";
        }
        // Storage and all-files access are granted so that the download can write into
        // KeyUtil.DocumentFile.
        phoneStorage();
        MainActivity main = loginToMain(a, "1001");
        waitShown(main, "产品目录");
        tap(main.getWindow().getDecorView(), "产品目录");
        tap(main.getWindow().getDecorView(), "分享文件");
        // No local copy exists yet, so sharing stops with this toast.
        assertEquals("该文件不存在。请下载后再进行分享。", latestToast());

        tap(main.getWindow().getDecorView(), "点击下载");
        File local = new File(KeyUtil.DocumentFile, "目录.pdf");
        // The wait lasts until the app's upload table records the OSS object as 下载成功 with this
        // exact local path.
        downloaded(f.ossObject, local);
        idleUntil("the row without its download button", () -> !shown(main).contains("点击下载"));

        tap(main.getWindow().getDecorView(), "分享文件");
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the file Uri sits in that inner
        // intent's EXTRA_STREAM.
        Uri stream = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(String.valueOf(stream), stream.getPath().endsWith("目录.pdf"));

        main.findViewById(R.id.tvMenu).performClick();
        // Idling lets the menu dialog appear before choose looks for it.
        idle();
        choose("打开文件");
        Intent view = nextStarted();
        // Both a chooser and a direct view intent are accepted. The inner intent is unwrapped only
        // when a chooser was started.
        Intent inner = Intent.ACTION_CHOOSER.equals(view.getAction()) ? (Intent) view.getParcelableExtra(Intent.EXTRA_INTENT) : view;
        assertTrue(inner.getData().getPath().endsWith("目录.pdf"));
    }
}
