/*
 * Keeps one in-memory list of file transfer tasks, each keyed by its OSS object name together with
 * its direction (upload or download). Callers register tasks, update them, pause or cancel them,
 * and count them. Pausing or cancelling acts on the task's running operation. Cancelling also
 * marks the stored cloud upload record as failed, drops the entry, and posts an EventBus sync
 * event for that direction.
 */
package com.solbeto.kefubao.oss;

import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.bean.Event;
import com.solbeto.kefubao.bean.FileUploadBean;
import com.solbeto.kefubao.greendao.CloudUploadUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 显示任务的状态，正在下载或者上传或者暂停，或者取消
 */
public class LoadFileShowUtil {

    private static LoadFileShowUtil instance;

    /**
     * Created lazily on the first call; every later call returns the same instance.
     */
    public static LoadFileShowUtil getInstance() {
        if (instance == null) {
            instance = new LoadFileShowUtil();
        }
        return instance;
    }

    private ArrayList<FileUploadBean> list = new ArrayList<>();

    /**
     * Returns true if an entry with the same object name and direction is already listed; addTask
     * does no such check itself.
     */
    public boolean CheckBeforeAdd(FileUploadBean bean) {
        boolean isOldData = false;
        for (int i = 0; i < list.size(); i++) {
            if (bean.getOss_object().equals(list.get(i).getOss_object())&&bean.isUpload()==list.get(i).isUpload()) {
                isOldData = true;
                break;
            }
        }
        return isOldData;

    }

    public void addTask(FileUploadBean bean) {
        list.add(bean);
    }

    /**
     * Looks up the stored entry by key rather than removing the argument itself, so a different
     * object with the same key still removes the listed one; does nothing when no entry matches.
     */
    public void remove(FileUploadBean bean) {
        LogUtil.i("什么时候移除的-----------------");
        FileUploadBean uploadBean = getUploadBean(bean.getOss_object(),bean.isUpload());
        if (uploadBean==null){
            return;
        }
            list.remove(uploadBean);

    }

    /**
     * The entry stays in the list with status "暂停", so it can be found again later; entries
     * without a task are left unchanged.
     */
    public void TaskPause(String Oss_object,boolean isUpload) {
        FileUploadBean uploadBean = getUploadBean(Oss_object,isUpload);
        if (uploadBean==null){
            return;
        }
        if (uploadBean.getTask() != null) {
            uploadBean.getTask().cancel();
            uploadBean.setTaskStatus("暂停");
        }
    }

    /**
     * Entries without a task object are left untouched and stay listed.
     */
    public void TaskCancel(String Oss_object,boolean isUpload) {
        LogUtil.i("Oss_object-------------" + Oss_object);
        FileUploadBean uploadBean = getUploadBean(Oss_object,isUpload);
        LogUtil.i("Oss_object-------------" + uploadBean);
        if (uploadBean==null){
            return;
        }
        if (uploadBean.getTask() != null) {
            uploadBean.getTask().cancel();
            // The cloud record is found by object name alone, whatever the direction.
            CloudUpLoadBean cloudUpLoadBean = CloudUploadUtil.getInstance().selectByOss_Object(Oss_object);
            if (cloudUpLoadBean != null) {
                cloudUpLoadBean.setUploadStatus("上传失败");
                CloudUploadUtil.getInstance().update(cloudUpLoadBean);
            }
            remove(uploadBean);

            Event event = new Event();
            // Upload and download queues are told apart by the event name, "QueueSync" or
            // "QueueDownLoadSync".
            if (uploadBean.isUpload()){
                event.setWhat("QueueSync");
            }else {
                event.setWhat("QueueDownLoadSync");
            }
            EventBus.getDefault().post(event);
            uploadBean.setTaskStatus("取消");




        }
    }

    /**
     * Copies every field of the argument onto the listed entry with the same key; such an entry
     * must exist, because the lookup result is used without a null check.
     */
    public void ModifyTask(FileUploadBean bean) {
        FileUploadBean uploadBean = getUploadBean(bean.getOss_object(),bean.isUpload());
        uploadBean.setTask(bean.getTask());
        uploadBean.setUpload(bean.isUpload());
        uploadBean.setUploadProgress(bean.getUploadProgress());
        uploadBean.setPath(bean.getPath());
        uploadBean.setTaskStatus(bean.getTaskStatus());
        uploadBean.setUploadProgress(bean.getUploadProgress());
        uploadBean.setOss_object(bean.getOss_object());

    }

    /**
     * Returns null when ConversionBean.isNull rejects the key or no entry matches; if several
     * match, the first in list order wins.
     */
    public FileUploadBean getUploadBean(final String Oss_object,boolean isUpload) {
        FileUploadBean uploadBean = null;
        if (ConversionBean.isNull(Oss_object)) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {

            if (Oss_object.equals(list.get(i).getOss_object())&&isUpload==list.get(i).isUpload()) {
                uploadBean = list.get(i);
                break;
            }

        }
        return uploadBean;


    }

    public int size() {
        return list.size();
    }
    /**
     * Uploads plus downloads always add up to size().
     */
    public int getUploadSize(){
        int count=0;
        for (int i=0;i<list.size();i++){
            if (list.get(i).isUpload()){
                count++;
            }
        }
        return  count;
    }

    public int getDownLoadSize(){
        int count=0;
        for (int i=0;i<list.size();i++){
            if (!list.get(i).isUpload()){
                count++;
            }
        }
        return  count;
    }


}
