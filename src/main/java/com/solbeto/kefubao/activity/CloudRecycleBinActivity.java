/*
 * Lists the cloud files in the recycle bin and lets the user empty the bin or recover or
 * permanently delete the selected files. Each onResume reloads the whole list the same way: it
 * clears the rows, resets a stored cursor and fetches pages of 100 until the server reports no
 * more. Each of the three buttons first shows a confirmation dialog. Clearing sends one request.
 * Recover and delete split the adapter's selection into batches of 20 and send them strictly one
 * after another through a recursive method that steps to the next batch from each callback. Every
 * action ends by reloading the list.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.CloudFileRecycleBinAdapter;
import com.solbeto.kefubao.bean.CloudFileRecycleBinBean;
import com.solbeto.kefubao.databinding.ActivityCloudRecycleBinLayoutBinding;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DialogUtil;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class CloudRecycleBinActivity extends BaseActivity {

    private ActivityCloudRecycleBinLayoutBinding binding;

    /**
     * Filled by the paged load and shared with the adapter; it is cleared before each reload.
     */
    private List<CloudFileRecycleBinBean> cloudFileRecycleBinBeans = new ArrayList<>();

    private CloudFileRecycleBinAdapter cloudFileRecycleBinAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_recycle_bin_layout);
        binding.setCloudRecycleBinActivity(this);

        binding.rvCloudFiles.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter receives this list instance and also keeps the user's selection, read back
        // through getSelectBeans.
        cloudFileRecycleBinAdapter = new CloudFileRecycleBinAdapter(activity, cloudFileRecycleBinBeans);
        binding.rvCloudFiles.setAdapter(cloudFileRecycleBinAdapter);

        Util.setHtmlExplain(binding.tvNote, "提示：" , "回收站云文件保留30天，30天后彻底删除。");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the bin reflects restores or deletions made elsewhere.
        SyncCloudRecycleBinFileData();
    }

    /**
     * Chooses the action from the clicked view's id; ids outside the three cases do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvClear:
                if(cloudFileRecycleBinAdapter == null){
                    ToastUtil.show("数据错误,请刷新后再尝试操作");
                    return;
                }
                // Only the dialog's confirm callback sends a request; cancel and dismiss leave
                // everything as it was.
                DialogUtil.ShowCustomMessageDialog(activity, "清空回收站", "回收站清空后里面的文件将永久性清楚,是否继续？", true, true, new DialogUtil.CustomMessageCallBack() {
                    @Override
                    public void onSuccess() {
                        // The server message is shown whatever its code, and the list is reloaded
                        // on both success and failure so the screen matches the bin.
                        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_PostClearRecycleCloudFile(), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String result) {
                                JSONObject jsonObject = JSONObject.parseObject(result);
                                String code = jsonObject.getString("code");
                                String msg = jsonObject.getString("msg");
                                ToastUtil.show(msg);
                                SyncCloudRecycleBinFileData();
                            }
                            @Override
                            public void onFailed(String error) {
                                ToastUtil.show(error);
                                SyncCloudRecycleBinFileData();
                            }
                        });
                    }
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onDissMiss() {
                    }
                });
                break;
            case R.id.tvRecover:
                if(cloudFileRecycleBinAdapter == null){
                    ToastUtil.show("数据错误,请刷新后再尝试操作");
                    return;
                }
                // A null or empty selection stops here with a prompt, so the batching below always
                // has at least one file.
                if(cloudFileRecycleBinAdapter.getSelectBeans() == null){
                    ToastUtil.show("请选择需要恢复的云文件");
                    return;
                }
                if(cloudFileRecycleBinAdapter.getSelectBeans().size() == 0){
                    ToastUtil.show("请选择需要恢复的云文件");
                    return;
                }

                // 弹出dialog.
                DialogUtil.ShowCustomMessageDialog(activity, "恢复文件", "恢复文件后，该文件将会重新在云文件管理中显示，是否进行恢复？", true, true, new DialogUtil.CustomMessageCallBack() {
                    @Override
                    public void onSuccess() {
                        // Each batch is copied into its own ArrayList, so it does not stay a
                        // subList view tied to the adapter's selection list. For example, 45
                        // selected files give the ranges [0,20), [20,40) and [40,45), which makes
                        // three batches.
                        List<List<CloudFileRecycleBinBean>> list = new ArrayList<>();
                        // 选中的文件按每批20个分组。
                        for (int i = 0; i < cloudFileRecycleBinAdapter.getSelectBeans().size(); i=i+20) {
                            int Max = Math.min(cloudFileRecycleBinAdapter.getSelectBeans().size(), i + 20);
                            list.add(new ArrayList<>(cloudFileRecycleBinAdapter.getSelectBeans().subList(i,Max)));
                        }

                        // Recovery starts at batch 0; each later batch is sent from the previous
                        // batch's callback.
                        BathRecoverRecycleBinFiles(0,list);
                    }
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onDissMiss() {
                    }
                });
                break;
            case R.id.tvDelete:
                if(cloudFileRecycleBinAdapter == null){
                    ToastUtil.show("数据错误,请刷新后再尝试操作");
                    return;
                }
                // Same selection guard as recover: at least one file must be chosen before the
                // dialog opens.
                if(cloudFileRecycleBinAdapter.getSelectBeans() == null){
                    ToastUtil.show("请选择需要删除的云文件");
                    return;
                }
                if(cloudFileRecycleBinAdapter.getSelectBeans().size() == 0){
                    ToastUtil.show("请选择需要删除的云文件");
                    return;
                }
                DialogUtil.ShowCustomMessageDialog(activity, "删除文件", "删除回收站中的文件将永久性清除,是否继续？", true, true, new DialogUtil.CustomMessageCallBack() {
                    @Override
                    public void onSuccess() {

                        List<List<CloudFileRecycleBinBean>> list = new ArrayList<>();
                        // 选中的文件按每批20个分组。
                        for (int i = 0; i < cloudFileRecycleBinAdapter.getSelectBeans().size(); i=i+20) {
                            int Max = Math.min(cloudFileRecycleBinAdapter.getSelectBeans().size(), i + 20);
                            list.add(new ArrayList<>(cloudFileRecycleBinAdapter.getSelectBeans().subList(i,Max)));
                        }

                        // Deletion starts at batch 0 and works through the batches in order, one
                        // request at a time.
                        BathDeleteRecycleBinFiles(0,list);

                    }
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onDissMiss() {
                    }
                });
                break;
        }
    }

    /**
     * Empties the rows, notifying only when something was shown, then starts from an empty cursor.
     * The cursor must be reset before the request, which reads it from storage.
     */
    private void SyncCloudRecycleBinFileData() {
        if(cloudFileRecycleBinBeans.size()>0){
            cloudFileRecycleBinBeans.clear();
            cloudFileRecycleBinAdapter.notifyDataSetChanged();
        }
        SPUtil.putString(KeyUtil.cloud_recycle_bin_manage_cursor, "");
        getCloudRecycleBinFileRequest();
    }

    private void getCloudRecycleBinFileRequest() {

        // A null or empty stored cursor becomes "", which requests the first page of 100.
        String cursor = ConversionBean.isNull(SPUtil.getString(KeyUtil.cloud_recycle_bin_manage_cursor))?"":SPUtil.getString(KeyUtil.cloud_recycle_bin_manage_cursor);

        HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetAllRecycleBinCloudFiles(cursor,100), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject =JSON.parseObject(result);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                if(code.equals("OperationSuccess")){
                    if(jsonObject.containsKey("data")){

                        JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("data"));

                        boolean more = jsonObject1.getBoolean("more");
                        // The next cursor is stored before any recursive call, because the next
                        // request reads its position from this key.
                        String next_cursor = jsonObject1.getString("next_cursor");
                        // 保存游标
                        SPUtil.putString(KeyUtil.cloud_recycle_bin_manage_cursor, next_cursor);
                        JSONArray files = jsonObject1.getJSONArray("files");
                        for (int i = 0; i <files.size() ; i++) {
                            // Each element is read as a JSON string. Null or empty entries are
                            // skipped, and so are entries that JsonUtil.getBean turns into null,
                            // so only parsed beans are added.
                            String fileItem = files.getString(i);
                            if(ConversionBean.isNull(fileItem)){
                                continue;
                            }
                            CloudFileRecycleBinBean cloudFileRecycleBinBean = JsonUtil.getBean(fileItem,CloudFileRecycleBinBean.class);
                            if(cloudFileRecycleBinBean != null){
                                cloudFileRecycleBinBeans.add(cloudFileRecycleBinBean);
                            }
                        }
                        // The next page is appended to the same list, and the adapter is notified
                        // only after the last page.
                        if(more){
                            getCloudRecycleBinFileRequest();
                        }else{
                            cloudFileRecycleBinAdapter.notifyDataSetChanged();
                        }

                    }else{
                        // A success reply without data shows the message and redraws with the rows
                        // loaded so far.
                        ToastUtil.show(msg);
                        cloudFileRecycleBinAdapter.notifyDataSetChanged();
                    }
                }else{
                    ToastUtil.show(msg);
                    cloudFileRecycleBinAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailed(String error) {
                ToastUtil.show(error);
                cloudFileRecycleBinAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens the recycle bin from the given activity with no extras.
     */
    public static void gotoActivity(Activity activity) {
        Intent intent = new Intent(activity, CloudRecycleBinActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Sends batch number index, then continues with index+1 from the callback, so no two batches
     * are ever in flight at once.
     */
    private void BathDeleteRecycleBinFiles(int index, List<List<CloudFileRecycleBinBean>> cloudFiles) {

        // Reached when index is already past the last batch, including an empty batch list at
        // index 0; it reports the end and reloads.
        if(index >= cloudFiles.size()){
            ToastUtil.show("操作成功");
            SyncCloudRecycleBinFileData();
            return;
        }

        List<CloudFileRecycleBinBean> remote_path = cloudFiles.get(index);
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_PostBathEraseCloudFile(remote_path), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String result) {
                // After the last batch the list reloads once; for three batches this runs in the
                // callback of index 2.
                if(index+1 >= cloudFiles.size()){
                    ToastUtil.show("操作成功");
                    SyncCloudRecycleBinFileData();
                }else{
                    BathDeleteRecycleBinFiles(index+1, cloudFiles);
                }
            }
            @Override
            public void onFailed(String error) {
                // A failed batch still moves on to the next one, so the closing toast reflects
                // only the last batch's callback.
                if(index+1 >= cloudFiles.size()){
                    ToastUtil.show("操作失败");
                    SyncCloudRecycleBinFileData();
                }else{
                    BathDeleteRecycleBinFiles(index+1, cloudFiles);
                }
            }
        });
    }

    /**
     * Returns true only when the list is non-empty and its first bean's file id equals file_path;
     * it never checks the other elements.
     */
    private boolean isExist(String file_path, List<CloudFileRecycleBinBean> cloudFileRecycleBinBeans){
        if(cloudFileRecycleBinBeans.size() <= 0){
            return false;
        }

        if(cloudFileRecycleBinBeans.get(0).getFile_id().equals(file_path)){
            return true;
        }
        return false;
    }

    /**
     * Same sequential walk as the delete path, but each batch goes to the recover endpoint.
     */
    private void BathRecoverRecycleBinFiles(int index, List<List<CloudFileRecycleBinBean>> cloudFiles) {

        // Guards an index at or past the end and finishes with a toast and a reload.
        if(index >= cloudFiles.size()){
            ToastUtil.show("操作成功");
            SyncCloudRecycleBinFileData();
            return;
        }
        List<CloudFileRecycleBinBean> remote_path = cloudFiles.get(index);
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_PostBathRecoverCloudFile(remote_path), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String result) {
                if(index+1 >= cloudFiles.size()){
                    ToastUtil.show("操作成功");
                    SyncCloudRecycleBinFileData();
                }else{
                    BathRecoverRecycleBinFiles(index+1, cloudFiles);
                }
            }
            @Override
            public void onFailed(String error) {
                // Failure also advances to the next batch, and the final message depends only on
                // the last batch.
                if(index+1 >= cloudFiles.size()){
                    ToastUtil.show("操作失败");
                    SyncCloudRecycleBinFileData();
                }else{
                    BathRecoverRecycleBinFiles(index+1, cloudFiles);
                }
            }
        });
    }
}
