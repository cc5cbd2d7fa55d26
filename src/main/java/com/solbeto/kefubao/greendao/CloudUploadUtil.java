/*
 * Lazily created singleton over the app's CloudUpLoadBeanDao. The DAO is fetched from
 * BaseApplication's DaoSession on first use and cached in a static field, and each method reaches
 * it through getCloudUpLoadBeanDao.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.CloudUpLoadBean;

import java.util.List;

/**
 * 云空间上传/下载记录表管理
 */
public class CloudUploadUtil {
    private static CloudUploadUtil instance;

    public static CloudUploadUtil getInstance() {
        if (instance == null) {
            instance = new CloudUploadUtil();
        }
        return instance;
    }

    private static CloudUpLoadBeanDao cloudUpLoadBeanDao;

    public static CloudUpLoadBeanDao getCloudUpLoadBeanDao() {
        if (cloudUpLoadBeanDao == null) {
            cloudUpLoadBeanDao = BaseApplication.getInstance().getDaoSession().getCloudUpLoadBeanDao();
        }
        return cloudUpLoadBeanDao;
    }

    //插入，已有id的记录被覆盖
    public void insert(CloudUpLoadBean cloudUpLoadBean) {
        // insertOrReplace keys on id, so an entity without an id adds a new row.
        getCloudUpLoadBeanDao().insertOrReplace(cloudUpLoadBean);
    }

    //更新，还没有记录的（id为空）被插入
    public void update(CloudUpLoadBean cloudUpLoadBean) {
        getCloudUpLoadBeanDao().insertOrReplace(cloudUpLoadBean);
    }

    //根据oss对象查找，多条时取最新的一条，没有（或未给对象）返回null
    public CloudUpLoadBean selectByOss_Object(String oss_object) {
        if (oss_object == null) {
            return null;
        }
        // Newest means the highest id. For example, rows with ids 3 and 7 for the same object
        // return row 7.
        List<CloudUpLoadBean> list = getCloudUpLoadBeanDao().queryBuilder()
                .where(CloudUpLoadBeanDao.Properties.Oss_object.eq(oss_object))
                .orderDesc(CloudUpLoadBeanDao.Properties.Id).limit(1).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    //全部上传记录
    public List<CloudUpLoadBean> selectAllUpload() {
        // Returns only rows whose isUpload is true. Rows stored with false are left out.
        return getCloudUpLoadBeanDao().queryBuilder()
                .where(CloudUpLoadBeanDao.Properties.IsUpload.eq(true)).list();
    }

    public void deleteInTx(List<CloudUpLoadBean> list) {
        // Deletes the whole list by key in one transaction.
        getCloudUpLoadBeanDao().deleteInTx(list);
    }
}
