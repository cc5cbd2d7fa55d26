/*
 * Checks the app's greenDAO helper singletons against the SQLite database BaseApplication opens.
 * Each test writes through a helper, clears the DaoSession, then reads back by key, which proves
 * the values reached the table. The three tests cover cloud transfer records, public and private
 * titles, and pending network requests, including an update of a record with no id and deletes by
 * key.
 */
package com.solbeto.kefubao.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.bean.NetworkRequest;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/**
 * Round trips through the app's own greenDAO helpers on the real SQLite database that
 * BaseApplication opens. The session cache is cleared before each read so values come back from
 * the table, not from the identity scope.
 */
public class GreenDaoUtilsTest extends AppTest {

    private static void forgetCachedEntities() {
        // Empties the session's identity scope, so later queries build fresh entities from rows
        // instead of returning the instances inserted earlier.
        BaseApplication.getInstance().getDaoSession().clear();
    }

    @Test
    public void cloudTransferRecords() {
        CloudUploadUtil util = CloudUploadUtil.getInstance();
        // Of the positional arguments, the asserts pin only these: name a.txt, size 12, path
        // /sdcard/a.txt, object key u/a.txt, and the final true as the upload flag.
        util.insert(new CloudUpLoadBean(null, "1", "a.txt", 12L, 0L, "1001", "上传中", 0, "/sdcard/a.txt", null, "u/a.txt", true));
        // The final false marks b.txt as not an upload, so selectAllUpload returns only a.txt.
        util.insert(new CloudUpLoadBean(null, "2", "b.txt", 30L, 0L, "1001", "下载中", 0, null, null, "u/b.txt", false));
        forgetCachedEntities();

        CloudUpLoadBean upload = util.selectByOss_Object("u/a.txt");
        assertEquals("a.txt", upload.getName());
        assertEquals(12L, upload.getSize());
        assertEquals("/sdcard/a.txt", upload.getPath());
        assertTrue(upload.isUpload());
        List<CloudUpLoadBean> uploads = util.selectAllUpload();
        assertEquals(1, uploads.size());
        assertEquals("u/a.txt", uploads.get(0).getOss_object());

        upload.setUploadStatus("上传成功");
        upload.setUploadProgress(100);
        util.update(upload);
        // A record the table does not hold yet (no id) is written by update, as GatewayAdapter does.
        CloudUpLoadBean found = new CloudUpLoadBean();
        found.setOss_object("u/c.txt");
        found.setPath("/sdcard/KeFuBao/download/c.txt");
        util.update(found);
        forgetCachedEntities();

        CloudUpLoadBean updated = util.selectByOss_Object("u/a.txt");
        assertEquals("上传成功", updated.getUploadStatus());
        assertEquals(100, updated.getUploadProgress());
        assertEquals(1, util.selectAllUpload().size());
        assertEquals("/sdcard/KeFuBao/download/c.txt", util.selectByOss_Object("u/c.txt").getPath());

        util.deleteInTx(Collections.singletonList(updated));
        forgetCachedEntities();
        assertNull(util.selectByOss_Object("u/a.txt"));
        assertNotNull(util.selectByOss_Object("u/b.txt"));
    }

    @Test
    public void publicAndPrivateTitles() {
        PublicTitles publicTitle = new PublicTitles();
        // Public titles carry Uuuid and private ones Muuid. Both carry Tuuid, the key that
        // selectByTuuid, update and deleteByTuuid work by.
        publicTitle.setUuuid("user-1");
        publicTitle.setTuuid("title-1");
        publicTitle.setContent("售前");
        PublicTitlesUtil.getInstance().insert(publicTitle);
        PrivateTitles privateTitle = new PrivateTitles();
        privateTitle.setMuuid("me");
        privateTitle.setTuuid("title-2");
        privateTitle.setContent("售后");
        PrivateTitlesUtil.getInstance().insert(privateTitle);
        forgetCachedEntities();

        PublicTitles readPublic = PublicTitlesUtil.getInstance().selectByTuuid("title-1");
        assertEquals("售前", readPublic.getContent());
        assertEquals("user-1", readPublic.getUuuid());
        PrivateTitles readPrivate = PrivateTitlesUtil.getInstance().selectByTuuid("title-2");
        assertEquals("售后", readPrivate.getContent());
        assertEquals("me", readPrivate.getMuuid());

        readPublic.setContent("售前咨询");
        PublicTitlesUtil.getInstance().update(readPublic);
        readPrivate.setContent("售后服务");
        PrivateTitlesUtil.getInstance().update(readPrivate);
        forgetCachedEntities();
        assertEquals("售前咨询", PublicTitlesUtil.getInstance().selectByTuuid("title-1").getContent());
        assertEquals("售后服务", PrivateTitlesUtil.getInstance().selectByTuuid("title-2").getContent());
        // update changed the existing row instead of adding one, so there is still one public
        // title.
        assertEquals(1, PublicTitlesUtil.getInstance().selectAll().size());

        PublicTitlesUtil.getInstance().deleteByTuuid("title-1");
        PrivateTitlesUtil.getInstance().deleteByTuuid("title-2");
        forgetCachedEntities();
        assertNull(PublicTitlesUtil.getInstance().selectByTuuid("title-1"));
        assertNull(PrivateTitlesUtil.getInstance().selectByTuuid("title-2"));
    }

    @Test
    public void pendingNetworkRequests() {
        // Inserted through the raw DAO; selectByNum and deleteByNum both look the record up by its
        // "n-1" value.
        NetworkRequestUtil.getNetworkRequestDao().insert(new NetworkRequest(null, 1, "n-1", "http://host/a", "{}", null, null,
                "0", null, false, "创建话术", null, null, null, null));
        forgetCachedEntities();

        NetworkRequest request = NetworkRequestUtil.getInstance().selectByNum("n-1");
        assertEquals("http://host/a", request.getUrl());
        assertEquals("0", request.getType());
        assertEquals(Boolean.FALSE, request.getIscomplete());
        // A null constructor argument comes back as null after the round trip.
        assertNull(request.getInactiveFour());

        NetworkRequestUtil.getInstance().deleteByNum("n-1");
        forgetCachedEntities();
        assertNull(NetworkRequestUtil.getInstance().selectByNum("n-1"));
    }
}
