/*
 * Shows each staff member's cloud-file permissions and lets the user switch download, upload and
 * recover/delete on or off for each one. Each onResume empties the list, resets the stored paging
 * cursor to empty and fetches pages of 100 staff members. Each page's next_cursor is saved and the
 * next page is requested until the server reports no more. Toggling a switch in the adapter routes
 * through the item listener to UpdatePowerRequest. That method posts the change and, only on
 * success, writes "on" or "off" into the matching field of the row's permission bean before the
 * adapter is refreshed.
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
import com.solbeto.kefubao.adapter.CloudPowerManageAdapter;
import com.solbeto.kefubao.bean.CloudPermissionBean;
import com.solbeto.kefubao.bean.CloudPowerBean;
import com.solbeto.kefubao.databinding.ActivityCloudPowerManageLayoutBinding;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class CloudPowerManageActivity extends BaseActivity {

    private ActivityCloudPowerManageLayoutBinding binding;

    /**
     * Filled page by page from the server and emptied on every resume; the adapter is built over
     * this same list, so changes show up after notifyDataSetChanged.
     */
    private List<CloudPowerBean> cloudPowerBeans = new ArrayList<>();

    private CloudPowerManageAdapter cloudPowerManageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_power_manage_layout);
        binding.setCloudPowerManageActivity(this);

        // The adapter gets this list instance, so rows added or cleared later need only a notify,
        // not a new adapter.
        cloudPowerManageAdapter = new CloudPowerManageAdapter(activity, cloudPowerBeans);
        binding.rvStaffs.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvStaffs.setAdapter(cloudPowerManageAdapter);
        Util.setHtmlExplain(binding.tvNote, "提示：" , "仅账号创建者1001工号可以设置各工号的云文件权限");

        // The view id tells which of the three switches was toggled, and isCheck carries the state
        // the user asked for.
        cloudPowerManageAdapter.setOnItemClickListener(new CloudPowerManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CloudPowerBean cloudPowerBean, boolean isCheck) {

                // A null bean has no staff id to send, so the change is dropped with an error
                // toast.
                if(cloudPowerBean == null){
                    ToastUtil.show("数据错误,请刷新后再尝试操作。");
                    return;
                }

                // Clicks from any other view id fall through with no request.
                switch (view.getId()){
                    case R.id.sbDownload:
                        UpdatePowerRequest("Download",cloudPowerBean,isCheck);
                        break;
                    case R.id.sbUpload:
                        UpdatePowerRequest("Upload",cloudPowerBean,isCheck);
                        break;
                    case R.id.sbDelete:
                        UpdatePowerRequest("Delete",cloudPowerBean,isCheck);
                        break;
                }
            }
        });
    }

    // 更新员工云权限
    private void UpdatePowerRequest(String UpdateType, CloudPowerBean cloudPowerBean, boolean isCheck) {

        // Stays null when UpdateType matches none of the three cases, which sends control to the
        // error toast below instead of posting.
        PostRequest postRequest = null;

        switch (UpdateType){
            case "Download":
                postRequest = Api.getSingleton().httpRequest_PostCloudFileDownloadPermission(cloudPowerBean.getStaff_id(),isCheck);
                break;
            case "Upload":
                postRequest = Api.getSingleton().httpRequest_PostCloudFileUploadPermission(cloudPowerBean.getStaff_id(),isCheck);
                break;
            case "Delete":
                postRequest = Api.getSingleton().httpRequest_PostCloudFileRecoverDeletePermission(cloudPowerBean.getStaff_id(),isCheck);
                break;
        }

        if(postRequest == null){
            ToastUtil.show("数据错误，请刷新后再尝试。");
            return;
        }

        HttpRequest.getSingleton().okhttpPost(postRequest, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject =JSON.parseObject(result);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                // Only "OperationSuccess" writes the new value into the bean, so the bean keeps
                // the last server-confirmed state. For example, with isCheck true and type
                // "Upload", file_upload becomes "on", the same string form the list load stores.
                if(code.equals("OperationSuccess")){
                    switch (UpdateType){
                        case "Download":
                            cloudPowerBean.getCloudPermissionBean().setFile_download(isCheck?"on":"off");
                            break;
                        case "Upload":
                            cloudPowerBean.getCloudPermissionBean().setFile_upload(isCheck?"on":"off");
                            break;
                        case "Delete":
                            cloudPowerBean.getCloudPermissionBean().setFile_recover_delete(isCheck?"on":"off");
                            break;
                    }

                }else{
                    ToastUtil.show(msg);
                }

                // Runs on every response, so rows are rebound from the beans, which change only on
                // success.
                cloudPowerManageAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailed(String error) {
                ToastUtil.show(error);
                // The beans are left untouched on failure, so rebinding shows the last confirmed
                // values.
                cloudPowerManageAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the whole list each time the screen comes back to the front, so changes made
        // elsewhere appear.
        SyncCloudPowerManageData();
    }

    // 同步云权限
    private void SyncCloudPowerManageData() {
        // Clears the old rows before the reload starts, so no stale staff entries sit in front of
        // the fresh pages.
        if(cloudPowerBeans.size()>0){
            cloudPowerBeans.clear();
            cloudPowerManageAdapter.notifyDataSetChanged();
        }
        // The empty cursor must be stored before the first request, because
        // getCloudPowerManageRequest reads its start point from this key.
        SPUtil.putString(KeyUtil.cloud_power_manage_cursor, "");
        getCloudPowerManageRequest();
    }

    private void getCloudPowerManageRequest() {

        // A null or empty stored cursor becomes "", which asks for the first page; the page size
        // is fixed at 100.
        String cursor = ConversionBean.isNull(SPUtil.getString(KeyUtil.cloud_power_manage_cursor))?"":SPUtil.getString(KeyUtil.cloud_power_manage_cursor);

        HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetAllCloudFilePermissions(cursor,100), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject =JSON.parseObject(result);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                if(code.equals("OperationSuccess")){
                    if(jsonObject.containsKey("data")){

                        JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("data"));

                        // The cursor is saved before the recursive call below, because that call
                        // reads its position back from storage rather than from a parameter.
                        boolean more = jsonObject1.getBoolean("more");
                        String next_cursor = jsonObject1.getString("next_cursor");
                        // 保存游标
                        SPUtil.putString(KeyUtil.cloud_power_manage_cursor, next_cursor);

                        // Each staff entry becomes one CloudPowerBean with a nested
                        // CloudPermissionBean, appended after rows from earlier pages.
                        JSONArray permissions = jsonObject1.getJSONArray("staffs");
                        for (int i = 0; i <permissions.size() ; i++) {

                            JSONObject permissionObject = permissions.getJSONObject(i);
                            String staff_id = permissionObject.getString("staff_id");
                            String number = permissionObject.getString("number");
                            String name = permissionObject.getString("name");
                            String role = permissionObject.getString("role");

                            CloudPowerBean cloudPowerBean = new CloudPowerBean();
                            cloudPowerBean.setStaff_id(staff_id);
                            cloudPowerBean.setNumber(number);
                            cloudPowerBean.setName(name);
                            cloudPowerBean.setRole(role);

                            // The permission values are kept as the server's strings, in the same
                            // form UpdatePowerRequest writes.
                            JSONObject cloudFilePermission = permissionObject.getJSONObject("permission");
                            String file_download = cloudFilePermission.getString("file_download");
                            String file_upload = cloudFilePermission.getString("file_upload");
                            String file_recover_delete = cloudFilePermission.getString("file_recover_delete");

                            CloudPermissionBean cloudPermissionBean = new CloudPermissionBean();
                            cloudPermissionBean.setFile_recover_delete(file_recover_delete);
                            cloudPermissionBean.setFile_upload(file_upload);
                            cloudPermissionBean.setFile_download(file_download);
                            cloudPowerBean.setCloudPermissionBean(cloudPermissionBean);

                            cloudPowerBeans.add(cloudPowerBean);
                        }
                        // Pages are fetched one after another, and the adapter is notified only
                        // once the last page arrives. For example, 250 staff members take three
                        // requests of 100, 100 and 50 rows.
                        if(more){
                            getCloudPowerManageRequest();
                        }else{
                            cloudPowerManageAdapter.notifyDataSetChanged();
                        }

                    }else{
                        // A success reply with no data shows the server message and redraws with
                        // whatever rows have loaded so far.
                        ToastUtil.show(msg);
                        cloudPowerManageAdapter.notifyDataSetChanged();
                    }
                }else{
                    ToastUtil.show(msg);
                    cloudPowerManageAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailed(String error) {
                ToastUtil.show(error);
                cloudPowerManageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Starts this screen from the given activity; no extras are passed.
     */
    public static void gotoActivity(Activity activity) {
        Intent intent = new Intent(activity, CloudPowerManageActivity.class);
        activity.startActivity(intent);
    }
}
