/*
 * Shows the user's cloud files and lets them search, delete, download, open and upload them. Each
 * sync empties the view model's child list and resets the stored cursor, then getCloudFileRequest
 * fetches one page after another until the server reports no more. ShowList then copies the
 * keyword-filtered entries into ShowCloudFileBeans, the list the adapter renders. Item taps and
 * the batch controls act on those entries and resync once a delete finishes. EventBus messages
 * from the upload and download queues update the upload badge and start or stop a one-second loop
 * that redraws the list while downloads run.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.CloudFileManageAdapter;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.CloudFileManageViewModelBean;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.bean.Event;
import com.solbeto.kefubao.databinding.ActivityCloudFileManageLayoutBinding;
import com.solbeto.kefubao.glide.EasyGlideEngine;
import com.solbeto.kefubao.greendao.CloudUploadUtil;
import com.solbeto.kefubao.oss.LoadFileShowUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.CloudFileDownloadUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DialogUtil;
import com.solbeto.kefubao.utils.FileUntil;
import com.solbeto.kefubao.utils.FileUpLoadUtil;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.PickUtils;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.StorageUtils;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.UriUtils;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.viewmodel.CloudFileManageViewModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * Uses the inherited activity field as its Context for dialogs, permission requests and
 * navigation. onCreate must finish before onResume, because the sync that onResume starts assumes
 * the view model value and its child list are already set.
 */
public class CloudFileManageActivity extends BaseActivity {


    /**
     * A fresh instance is created in each onCreate rather than obtained from a provider, so the
     * loaded file list lives only as long as this activity object.
     */
    private CloudFileManageViewModel viewModel;
    private ActivityCloudFileManageLayoutBinding binding;
    private CloudFileManageViewModelBean cloudFileManageViewModelBean;
    /**
     * The adapter holds this exact list instance. ShowList therefore clears and refills it in
     * place rather than replacing it, so the adapter keeps seeing the current entries.
     */
    private List<CloudFileBean> ShowCloudFileBeans = new ArrayList<>();
    private CloudFileManageAdapter cloudFileAdapter;
    private ArrayList<Uri> mSelected;
    /**
     * Each edit of the search field re-runs ShowList over the files already loaded; no network
     * request is made while typing.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Filtering happens after the text has changed, so getText in ShowList already returns
            // the new keyword.
            ShowList();
        }
    };

    /**
     * Badge on the upload-management entry. It stays null until onCreate sees an empty upload
     * queue or the first QueueSync event arrives, so every use checks for null or creates it
     * first.
     */
    private QBadgeView qBadgeMuenuView;
    /**
     * Request code for the system file picker started in addFile; onActivityResult uses it to tell
     * that result apart from others.
     */
    private static final int FILE_SELECTOR_CODE = 30000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_file_manage_layout);
        // Registration must be matched by the unregister in onDestroy; onMessageEvent receives
        // events only while registered.
        EventBus.getDefault().register(this); // 当前类注册订阅者
        binding.setCloudFileManageActivity(this);
        viewModel = new CloudFileManageViewModel();
        // Guarantees a non-null value and child list, since ShowList, SyncCloudFileData and the
        // request callbacks call getValue().getChildBeans() without checking.
        if (viewModel.getCloundFileBean().getValue() == null) {
            viewModel.getCloundFileBean().setValue(new CloudFileManageViewModelBean());
        }
        if (viewModel.getCloundFileBean().getValue().getChildBeans() == null) {
            viewModel.getCloundFileBean().getValue().setChildBeans(new ArrayList<>());
        }
        // The adapter takes the shared display list and the view model's current batch flag; later
        // batch changes are pushed to it through setBath.
        cloudFileAdapter = new CloudFileManageAdapter(activity, ShowCloudFileBeans, viewModel.getCloundFileBean().getValue().isBath());
        binding.rvFiles.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvFiles.setAdapter(cloudFileAdapter);
        binding.setCloudFileManageViewModel(viewModel);
        viewModel.getCloundFileBean().observe(this, new Observer<CloudFileManageViewModelBean>() {
            @Override
            public void onChanged(CloudFileManageViewModelBean cloudFileManageViewModelBean) {
            }
        });


        // The adapter reports here when a long press turns batch mode on or off, so the view model
        // flag stays in step with the adapter.
        cloudFileAdapter.OnItemLongClickListener(new CloudFileManageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(boolean isShow) {
                viewModel.getCloundFileBean().getValue().setBath(isShow);
                LogUtil.i("文件管理数据---------" + viewModel.getCloundFileBean().getValue().toString());
            }
        });
        cloudFileAdapter.setOnItemClickListener(new CloudFileManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CloudFileBean bean) {
                // The menu is rebuilt on each tap because its middle entry depends on whether a
                // local copy exists at that moment.
                List<String> menus = new ArrayList<>();
                CloudUpLoadBean cloudUpLoadBean = CloudUploadUtil.getInstance().selectByOss_Object(bean.getOss_object());
                boolean exists = false;
                // A local copy counts only if an upload/download record exists for the object key,
                // its path is non-empty, and that file is still on disk. A deleted local file
                // therefore brings the download entry back.
                if (cloudUpLoadBean != null && !ConversionBean.isNull(cloudUpLoadBean.getPath()) && new File(cloudUpLoadBean.getPath()).exists()) {
                    exists = true;
                }
                menus.add("删除");
                if (exists) {
                    menus.add("查看文件");
                } else {
                    menus.add("下载到本地");
                }
                menus.add("取消");

                DialogUtil.ShowCustomMenuBottomDialog(activity, menus, new DialogUtil.MenuSelectCallBack() {
                    @Override
                    public void onSelectPosition(int position) {
                        // The switch matches on the label text of the chosen entry, so the case
                        // strings must stay identical to the labels added above. Cancel has no
                        // case and only closes the dialog.
                        switch (menus.get(position)) {
                            case "删除":
                                //删除
                                DialogUtil.ShowCustomMessageDialog(activity, "删除云文件", "是否删除云文件,被删除的云文件会保存至云文件回收站中,是否继续？", true, true, new DialogUtil.CustomMessageCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        // Runs only after the user confirms; CloudFileDelete
                                        // resyncs the list whatever the server answers.
                                        CloudFileDelete(bean);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onDissMiss() {

                                    }
                                });
                                break;
                            case "下载到本地":
                                List<CloudFileBean> list = new ArrayList<>();
                                list.add(bean);
                                // From Android 11 (API 30) a download first needs all-files
                                // access. Without it the settings screen opens and nothing is
                                // downloaded; the user has to choose the entry again after
                                // granting.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (Environment.isExternalStorageManager()) {
                                        getDownloadPermissions(list);
                                    } else {
                                        ToastUtil.show("请先获取文件管理权限");
                                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                        activity.startActivity(intent);
                                    }
                                } else {
                                    getDownloadPermissions(list);
                                }
                                break;
                            case "查看文件":
                                // The record is read again when the entry is chosen instead of
                                // reusing the earlier lookup, so a path changed while the menu was
                                // open is still picked up.
                                CloudUpLoadBean bean1 = CloudUploadUtil.getInstance().selectByOss_Object(bean.getOss_object());
                                if (bean1 != null && !ConversionBean.isNull(bean1.getPath())) {
                                    Intent intent = FileUntil.openFile(bean1.getPath());
                                    // When FileUntil.openFile returns null, a chooser built from
                                    // FileUntil.getAllIntent is shown so the user can pick any app
                                    // for the file.
                                    if (intent == null) {
                                        activity.startActivity(Intent.createChooser(FileUntil.getAllIntent(bean1.getPath()), "查看文件"));
                                    } else {
                                        activity.startActivity(intent);
                                    }
                                }
                                break;
                        }
                    }

                    @Override
                    public void onSelectContent(String Content) {

                    }

                    @Override
                    public void onDissMiss() {

                    }
                });
            }
        });
        cloudFileAdapter.OnBathSelectItemClickListener(new CloudFileManageAdapter.OnBathSelectItemClickListener() {
            @Override
            public void onBathSelectItemClick(List<CloudFileBean> SelectBeans) {
                // Compares the selection size with the full loaded list, not the filtered one.
                // With 10 files loaded and 3 shown by the search, selecting all 3 gives 3 ≠ 10, so
                // the button keeps its select-all image and tag.
                if (SelectBeans.size() == viewModel.getCloundFileBean().getValue().getChildBeans().size()) {
                    binding.ibAllChose.setImageResource(R.drawable.folder_qx_check_all);
                    binding.ibAllChose.setTag("全不选");
                } else {
                    binding.ibAllChose.setImageResource(R.drawable.folder_check_all);
                    binding.ibAllChose.setTag("全选");
                }
            }

        });
        binding.keyword.addTextChangedListener(textWatcher);
        // A badge is created and hidden only when the upload queue is empty. Otherwise the field
        // is still null here, so no badge appears until the first QueueSync event creates one.
        if (LoadFileShowUtil.getInstance().getUploadSize() == 0) {
            qBadgeMuenuView = new QBadgeView(activity);
            qBadgeMuenuView.bindTarget(binding.tvUploadManage);
            qBadgeMuenuView.setBadgeNumber(LoadFileShowUtil.getInstance().size());
            qBadgeMuenuView.setExactMode(false);
            qBadgeMuenuView.hide(true);
        } else {
            if (qBadgeMuenuView != null) {
                qBadgeMuenuView.hide(false);
            }
        }
        // Starts the one-second refresh if downloads were already running when the screen opened,
        // so their progress is redrawn straight away.
        if (LoadFileShowUtil.getInstance().getDownLoadSize() > 0) {
            startUpdating();
        } else {
            stopUpdating();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, for example after restoring files from the
        // recycle bin screen or returning from the upload manager.
        SyncCloudFileData();
    }

    /**
     * Both resets must come before the request. A non-empty list would gain duplicate entries, and
     * a leftover cursor would make the first request continue from the previous sync's last page.
     */
    private void SyncCloudFileData() {
        if (viewModel.getCloundFileBean().getValue().getChildBeans().size() > 0) {
            viewModel.getCloundFileBean().getValue().getChildBeans().clear();
        }
        SPUtil.putString(KeyUtil.cloud_manage_cursor, "");
        getCloudFileRequest();
    }


    /**
     * Loads the cloud file list one page of up to 100 entries at a time. The cursor is read from
     * preferences; SyncCloudFileData clears it so each reload starts from the first page, and an
     * empty cursor is sent when none is stored.
     */
    private void getCloudFileRequest() {
        String cursor = "";
        if (!ConversionBean.isNull(SPUtil.getString(KeyUtil.cloud_manage_cursor))) {
            cursor = SPUtil.getString(KeyUtil.cloud_manage_cursor);
        }
        // Requests pages of 100 entries, starting from the cursor read above.
        HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetAllCloudFiles(cursor, 100), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("msg");
                // Only the "OperationSuccess" code is treated as success. Any other code, or
                // success without a data field, shows the server message and displays whatever has
                // been loaded so far.
                if (code.equals("OperationSuccess")) {
                    if (jsonObject.containsKey("data")) {
                        JSONObject object = JSON.parseObject(jsonObject.getString("data"));
                        boolean more = object.getBoolean("more");
                        String next_cursor = object.getString("next_cursor");
                        // The next cursor is saved before the recursive call below, because that
                        // call reads the cursor back from preferences to request the following
                        // page.
                        SPUtil.putString(KeyUtil.cloud_manage_cursor, next_cursor);
                        JSONArray files = object.getJSONArray("files");
                        // Each array element is parsed on its own. Empty strings and elements
                        // JsonUtil cannot turn into a CloudFileBean are skipped, while the rest of
                        // the page is kept.
                        for (int i = 0; i < files.size(); i++) {
                            String file = files.getString(i);
                            if (!ConversionBean.isNull(file)) {
                                CloudFileBean cloudFileBean = JsonUtil.getBean(file, CloudFileBean.class);
                                if (cloudFileBean != null) {
                                    if (viewModel.getCloundFileBean().getValue() == null) {
                                        viewModel.getCloundFileBean().postValue(new CloudFileManageViewModelBean());
                                    }
                                    viewModel.getCloundFileBean().getValue().getChildBeans().add(cloudFileBean);
                                }
                            }
                        }
                        // Pages are chained: each successful page with more set requests the next,
                        // and the list is drawn only after the last. For 250 files that means
                        // three requests of 100, 100 and 50, and one ShowList at the end.
                        if (more) {
                            getCloudFileRequest();
                        } else {
                            ShowList();
                        }
                    } else {
                        ToastUtil.show(message);
                        ShowList();
                    }
                } else {
                    ToastUtil.show(message);
                    ShowList();
                }
            }

            @Override
            public void onFailed(String error) {
                // A failed page still calls ShowList, so the entries from earlier pages of this
                // sync stay visible.
                ToastUtil.show(error);
                ShowList();
            }
        });
    }

    /**
     * Rebuilds the displayed list from the full loaded list and the current keyword, then decides
     * whether the download refresh loop is needed.
     */
    private void ShowList() {
        if (ShowCloudFileBeans.size() > 0) {
            ShowCloudFileBeans.clear();
        }
        String keyword = binding.keyword.getText().toString();
        LogUtil.i("关键词============" + keyword + "数据长度===========" + viewModel.getCloundFileBean().getValue().getChildBeans().size());
        if (!ConversionBean.isNull(keyword)) {
            List<CloudFileBean> list = new ArrayList<>();
            if (ConversionBean.isNull(keyword)) {
                ShowCloudFileBeans.addAll(viewModel.getCloundFileBean().getValue().getChildBeans());
                cloudFileAdapter.notifyDataSetChanged();
            } else {
                //关键词不为空
                String lowerCaseKeyWord = keyword.toLowerCase();
                for (int i = 0; i < viewModel.getCloundFileBean().getValue().getChildBeans().size(); i++) {
                    String name = viewModel.getCloundFileBean().getValue().getChildBeans().get(i).getName();
                    LogUtil.i("检索名===========" + name);
                    if (!ConversionBean.isNull(name)) {
                        //不为空的情况下
                        name = name.toLowerCase();
                        if (name.contains(lowerCaseKeyWord)) {
                            //包含关键字
                            if (!list.contains(viewModel.getCloundFileBean().getValue().getChildBeans().get(i))) {
                                list.add(viewModel.getCloundFileBean().getValue().getChildBeans().get(i));
                            }
                        }
                    }
                }
                ShowCloudFileBeans.addAll(list);
                cloudFileAdapter.notifyDataSetChanged();
            }
        } else {
            ShowCloudFileBeans.addAll(viewModel.getCloundFileBean().getValue().getChildBeans());
            cloudFileAdapter.notifyDataSetChanged();
        }
        // Scans only the shown entries. If any has a record whose upload status is the in-download
        // value, the refresh loop is started. This method never stops the loop; the download queue
        // event does.
        boolean isLoading = false;
        for (int i = 0; i < ShowCloudFileBeans.size(); i++) {
            CloudUpLoadBean cloudUpLoadBean = CloudUploadUtil.getInstance().selectByOss_Object(ShowCloudFileBeans.get(i).getOss_object());
            if (cloudUpLoadBean != null && !ConversionBean.isNull(cloudUpLoadBean.getUploadStatus()) && cloudUpLoadBean.getUploadStatus().equals("下载中")) {
                //包含下载中的数据
                isLoading = true;
                break;
            }
        }
        if (isLoading) {
            startUpdating();
        }
    }

    /**
     * Entry point for other screens to open this one.
     */
    public static void gotoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CloudFileManageActivity.class));
    }

    public void onClick(View v) {
        // Dispatches on the id of the clicked view; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.ibMenu:
                List<String> Cloudmenu = new ArrayList<>();
                Cloudmenu.add("云文件权限管理");
                Cloudmenu.add("云文件空间/流量管理");
                Cloudmenu.add("云文件回收站");
                Cloudmenu.add("已下载本地文件");
                DialogUtil.ShowPopupMenu(activity, binding.ibMenu, Cloudmenu, new DialogUtil.CallBack() {
                    @Override
                    public void onSelectPosition(int position) {
                        // Popup positions follow the order of the labels added above: permissions,
                        // space/traffic, recycle bin, downloaded files.
                        switch (position) {
                            case 0:
                                CloudPowerManageActivity.gotoActivity(activity);
                                break;
                            case 1:
                                CloudSpaceManageActivity.gotoActivity(activity);
                                break;
                            case 2:
                                CloudRecycleBinActivity.gotoActivity(activity);
                                break;
                            case 3:
                                DownloadedActivity.gotoActivity(activity);
                                break;
                        }

                    }

                    @Override
                    public void onDissMiss() {

                    }
                });
                break;
            case R.id.tvBathOperation:
                // Batch mode is switched on in both the view model and the adapter so the layout
                // and the item views agree. The cancel button below switches both off.
                viewModel.getCloundFileBean().getValue().setBath(true);
                cloudFileAdapter.setBath(true);
                break;
            case R.id.tvCancel:
                viewModel.getCloundFileBean().getValue().setBath(false);
                cloudFileAdapter.setBath(false);
                break;
            case R.id.ibSync:
                // Manual sync goes through the same path as onResume: clear the list and cursor,
                // then reload every page.
                SyncCloudFileData();
                break;
            case R.id.tvBathDownload:
                // An empty selection only shows a prompt; no permission request or download
                // starts.
                if (cloudFileAdapter.getSelectBeans().size() == 0) {
                    ToastUtil.show("请选择需要下载的文件");
                    return;
                }
                List<CloudFileBean> downloadfile = new ArrayList<>();
                // The selection is copied into a new list, so later changes to the adapter's
                // selection do not change the set handed to the download.
                downloadfile.addAll(cloudFileAdapter.getSelectBeans());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        getDownloadPermissions(downloadfile);
                    } else {
                        ToastUtil.show("请先获取文件管理权限");
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        activity.startActivity(intent);
                    }
                } else {
                    getDownloadPermissions(downloadfile);
                }

                break;
            case R.id.tvBathDelete:
                if (cloudFileAdapter.getSelectBeans().size() == 0) {
                    ToastUtil.show("请选择需要删除的文件");
                    return;
                }
                //删除
                DialogUtil.ShowCustomMessageDialog(activity, "删除云文件", "被删除的云文件会保留到云文件回收站中,是否删除？", true, true, new DialogUtil.CustomMessageCallBack() {
                    @Override
                    public void onSuccess() {
                        // Sends the adapter's selection as it is when the user confirms. On
                        // success or failure the server message or error is shown, and the list is
                        // resynced from the first page.
                        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_PostBathDeleteCloudFile(cloudFileAdapter.getSelectBeans()), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String response) {
                                JSONObject jsonObject = JSONObject.parseObject(response);
                                String code = jsonObject.getString("code");
                                String message = jsonObject.getString("msg");
                                ToastUtil.show(message);
                                SyncCloudFileData();
                            }

                            @Override
                            public void onFailed(String error) {
                                ToastUtil.show(error);
                                SyncCloudFileData();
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
            // The tag records the current state of the select-all button. A null tag, before the
            // first toggle, is handled the same as "全选". Selecting all adds only the files currently
            // shown by the keyword filter.
            case R.id.ibAllChose:
                if (binding.ibAllChose.getTag() != null) {
                    if (binding.ibAllChose.getTag().equals("全不选")) {
                        if (cloudFileAdapter.getSelectBeans().size() > 0) {
                            cloudFileAdapter.getSelectBeans().clear();
                        }
                        cloudFileAdapter.notifyDataSetChanged();
                        binding.ibAllChose.setImageResource(R.drawable.folder_check_all);
                        binding.ibAllChose.setTag("全选");
                    } else {
                        if (cloudFileAdapter.getSelectBeans().size() > 0) {
                            cloudFileAdapter.getSelectBeans().clear();
                        }
                        // Select-all replaces the selection with exactly the entries now shown, so
                        // hidden entries from an earlier selection are dropped.
                        cloudFileAdapter.getSelectBeans().addAll(ShowCloudFileBeans);
                        cloudFileAdapter.notifyDataSetChanged();
                        binding.ibAllChose.setImageResource(R.drawable.folder_qx_check_all);
                        binding.ibAllChose.setTag("全不选");
                    }
                } else {
                    if (cloudFileAdapter.getSelectBeans().size() > 0) {
                        cloudFileAdapter.getSelectBeans().clear();
                    }
                    cloudFileAdapter.getSelectBeans().addAll(ShowCloudFileBeans);
                    cloudFileAdapter.notifyDataSetChanged();
                    binding.ibAllChose.setImageResource(R.drawable.folder_qx_check_all);
                    binding.ibAllChose.setTag("全不选");
                }
                break;
            case R.id.llUploadManage:
                // Opens the screen listing queued and running transfers; the badge on it counts
                // pending uploads.
                CloudUploadManageActivity.gotoActivity(activity);
                break;
            case R.id.tvUploadNewFile:
                List<String> uploadTypes = new ArrayList<>();
                uploadTypes.add("上传视频");
                uploadTypes.add("上传图片");
                uploadTypes.add("上传文件");
                uploadTypes.add("取消");
                DialogUtil.ShowCustomMenuBottomDialog(activity, uploadTypes, new DialogUtil.MenuSelectCallBack() {
                    @Override
                    public void onSelectPosition(int position) {
                        // Positions follow the labels above: video, image, file, cancel.
                        switch (position) {
                            case 0:
                                // Video and image uploads open the album picker only when both
                                // storage permissions are granted. A permanent denial opens the
                                // app's permission settings; any other denial is just logged.
                                XXPermissions.with(activity)
                                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                        .permission(Permission.READ_EXTERNAL_STORAGE)
                                        .request(new OnPermissionCallback() {

                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                if (all) {
                                                    // 授权成功
                                                    Log.e("权限", "onGranted: 获取权限成功！");
                                                    addPhoto(true);
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                if (never) {
                                                    Log.e("权限", "onDenied：被永久拒绝授权，请手动授予权限 ");
                                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                    XXPermissions.startPermissionActivity(CloudFileManageActivity.this, permissions);
                                                } else {
                                                    Log.e("权限", "onDenied: 权限获取失败");
                                                }
                                            }
                                        });
                                break;
                            case 1: //图片
                                XXPermissions.with(activity)
                                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                        .permission(Permission.READ_EXTERNAL_STORAGE)
                                        .request(new OnPermissionCallback() {

                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                if (all) {
                                                    // 授权成功
                                                    Log.e("权限", "onGranted: 获取权限成功！");
                                                    // False selects the image mode of addPhoto, which
                                                    // also allows GIFs.
                                                    addPhoto(false);
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                if (never) {
                                                    Log.e("权限", "onDenied：被永久拒绝授权，请手动授予权限 ");
                                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                    XXPermissions.startPermissionActivity(CloudFileManageActivity.this, permissions);
                                                } else {
                                                    Log.e("权限", "onDenied: 权限获取失败");
                                                }
                                            }
                                        });
                                break;
                            case 2: //文件
                                //内置文件管理器
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (Environment.isExternalStorageManager()) {
                                        addFile();
                                    } else {
                                        ToastUtil.show("请先获取文件管理权限");
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                        activity.startActivity(intent);
                                    }
                                } else {
                                    addFile();
                                }
                                break;
                            case 3://取消
                                break;
                        }
                    }

                    @Override
                    public void onSelectContent(String Content) {

                    }

                    @Override
                    public void onDissMiss() {

                    }
                });
                break;
        }
    }

    /**
     * Asks for storage permissions, then opens the system content picker for any openable file
     * type. The picked file comes back through onActivityResult with FILE_SELECTOR_CODE.
     */
    private void addFile() {
        XXPermissions.with(this)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // 授权成功
                            Log.e("权限", "onGranted: 获取权限成功！");
                            //内置文件管理器
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("*/*");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(intent, FILE_SELECTOR_CODE);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            Log.e("权限", "onDenied：被永久拒绝授权，请手动授予权限 ");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(activity, permissions);
                        } else {
                            Log.e("权限", "onDenied: 权限获取失败");
                        }
                    }
                });
    }

    /**
     * Opens the album picker for one item, restricted to videos or set to allow GIFs among images.
     * The chosen paths are passed to FileUpLoadUtil for upload; only failures are reported here,
     * as a toast.
     */
    private void addPhoto(boolean isVideo) {
        // 图片选择
        AlbumBuilder builder = EasyPhotos.createAlbum(this, true, false, EasyGlideEngine.getInstance())
                .setFileProviderAuthority("com.solbeto.kefubao.fileprovider")
                .setCount(1);
        if (isVideo) {
            builder.onlyVideo();
        }else {
            builder.setGif(true);
        }
        // The callback loops over every returned photo, so raising the count above 1 would upload
        // each picked item without further changes.
        builder.start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < photos.size(); i++) {
                    list.add(photos.get(i).path);
                    LogUtil.i("路径为============" + photos.get(i).path);
                }
                FileUpLoadUtil.getInstance().BathUploadFile(list, new FileUpLoadUtil.CallBack() {
                    @Override
                    public void Failed(String error) {
                        ToastUtil.show(error);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }

            @Override
            public void onCancel() {
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("data=======" + data);
        if (requestCode == FILE_SELECTOR_CODE) {
            if (resultCode == RESULT_OK) {
                //文件管理器返回
                if (requestCode == 30000 && resultCode == RESULT_OK) {
                    // With RESULT_OK the picker is expected to return an Intent carrying the Uri.
                    Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程。
                    String filePath;
                    // Three resolvers are tried in turn, each only when the previous one returned
                    // an empty path. If FileUntil cannot map a provider's Uri, PickUtils and then
                    // UriUtils get the same Uri. Only when all three fail is the error toast
                    // shown.
                    filePath = FileUntil.getPathByUri4kitkat(activity, uri);
                    if (ConversionBean.isNull(filePath)) {
                        filePath = PickUtils.getPath(this, uri);
                    }
                    if (ConversionBean.isNull(filePath)) {
                        filePath = UriUtils.getFileAbsolutePath(activity, uri);
                    }
                    LogUtil.i("文件路径------------------------" + filePath);
                    if (ConversionBean.isNull(filePath)) {
                        ToastUtil.show("文件路径获取失败");
                    } else {
                        // The single path is wrapped in a list because FileUpLoadUtil takes a
                        // batch, as the album picker does.
                        List<String> list = new ArrayList<>();
                        list.add(filePath);
                        FileUpLoadUtil.getInstance().BathUploadFile(list, new FileUpLoadUtil.CallBack() {
                            @Override
                            public void Failed(String error) {
                                ToastUtil.show(error);
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Reads the Uri's content line by line and joins the lines with no separators, then prints the
     * text to standard output. On an IOException the stack trace is printed, followed by whatever
     * was read before the error.
     */
    private void readTextFromUri(Uri uri) {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("File content: " + stringBuilder.toString());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            float y = ev.getY();
            if (Util.isShouldHideInput(binding.keyword, x, y)) {
                Util.hideSoftInput(activity);
                binding.keyword.clearFocus();//清除焦点
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Delivered on the main thread, so the badge and adapter can be changed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMessageEvent(Event messageEvent) {
        String object = messageEvent.getWhat();
        LogUtil.i("收到了event 消息，消息内容是=====" + object);
        // QueueSync signals a change in the upload queue. When it reaches zero the badge is hidden
        // and the list is resynced so newly uploaded files appear; otherwise the badge shows the
        // pending upload count, being created on first use.
        if (object.equals("QueueSync")) {
            //设置文件上传数量标示
            LogUtil.i("收到了event消息中长度为=====" + LoadFileShowUtil.getInstance().size());
            if (LoadFileShowUtil.getInstance().getUploadSize() == 0) {
                if (qBadgeMuenuView == null) {
                    //没有
                    qBadgeMuenuView = new QBadgeView(activity);
                    qBadgeMuenuView.bindTarget(binding.tvUploadManage);
                    qBadgeMuenuView.setExactMode(false);
                }
                qBadgeMuenuView.hide(true);
                SyncCloudFileData();
            } else {
                if (qBadgeMuenuView == null) {
                    //没有
                    qBadgeMuenuView = new QBadgeView(activity);
                    qBadgeMuenuView.bindTarget(binding.tvUploadManage);
                    qBadgeMuenuView.setExactMode(false);
                }
                qBadgeMuenuView.hide(false);
                qBadgeMuenuView.setBadgeNumber(LoadFileShowUtil.getInstance().getUploadSize());
            }
        }
        // QueueDownLoadSync starts the refresh loop while any download is queued and stops it once
        // the count reaches zero.
        if (object.equals("QueueDownLoadSync")) {
            LogUtil.i("是不是下载布局11111----------" + ((LoadFileShowUtil.getInstance().getDownLoadSize() > 0)));
            if (LoadFileShowUtil.getInstance().getDownLoadSize() > 0) {
                startUpdating();
            } else {
                stopUpdating();
            }
        }
        Log.i("TAG", "emoji event收到消息了" + object);
    }

    /**
     * 删除单个云文件
     */
    private void CloudFileDelete(CloudFileBean bean) {
        if (bean == null) {
            ToastUtil.show("数据错误,请刷新后在重试");
            return;
        }
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_PostDeleteCloudFile(bean.getFile_id()), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("msg");
                ToastUtil.show(message);
                SyncCloudFileData();
            }

            @Override
            public void onFailed(String error) {
                ToastUtil.show(error);
                SyncCloudFileData();
            }
        });
    }

    /**
     * 申请存储权限后下载本地尚不存在的文件
     */
    private void getDownloadPermissions(List<CloudFileBean> list) {
        // Both storage permissions must be granted; a partial grant, where all is false, does
        // nothing.
        XXPermissions.with(this)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // 授权成功
                            Log.e("权限", "onGranted: 获取权限成功！");
                            // The free-space check sums every requested file, including any that
                            // are skipped below because a local copy exists. Requesting 300 MB and
                            // 500 MB files with 600 MB free is refused even when the 500 MB file
                            // is already on disk.
                            long availableInternalMemorySize = StorageUtils.getAvailableInternalMemorySize();
                            long size = 0;
                            for (int i = 0; i < list.size(); i++) {
                                size += list.get(i).getSize();
                            }
                            if (size > availableInternalMemorySize) {
                                ToastUtil.show("手机剩余可用存储不足");
                                return;
                            }
                            //下载需要下载的数据
                            List<CloudFileBean> DownLoadList = new ArrayList<>();
                            // A file is queued unless a record with a non-empty path exists and
                            // that path is on disk. A missing record, an empty path or a deleted
                            // local file all lead to a new download.
                            for (int i = 0; i < list.size(); i++) {
                                CloudUpLoadBean cloudUpLoadBean = CloudUploadUtil.getInstance().selectByOss_Object(list.get(i).getOss_object());
                                if (cloudUpLoadBean != null && !ConversionBean.isNull(cloudUpLoadBean.getPath())) {
                                    //存在数据
                                    if (!new File(cloudUpLoadBean.getPath()).exists()) {
                                        DownLoadList.add(list.get(i));
                                    }
                                } else {
                                    DownLoadList.add(list.get(i));
                                }
                            }
                            // When every requested file already exists locally, only a notice is
                            // shown and no download starts.
                            if (DownLoadList.size() == 0) {
                                ToastUtil.show("文件已存在");
                                return;
                            }
                            //执行下载
                            CloudFileDownloadUtil.getInstance().BathDownloadFile(DownLoadList, new CloudFileDownloadUtil.CallBack() {
                                @Override
                                public void Failed(String error) {
                                    ToastUtil.show(error);
                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            Log.e("权限", "onDenied：被永久拒绝授权，请手动授予权限 ");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(activity, permissions);
                        } else {
                            Log.e("权限", "onDenied: 权限获取失败");
                        }
                    }
                });
    }

    /**
     * Created during construction on the main thread, so the refresh runnable runs on the main
     * looper where the adapter may be touched.
     */
    private Handler handler = new Handler();
    boolean isRun = false;
    // 定时刷新列表的任务
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateAdapterData();

            // 每隔一秒执行一次刷新
            handler.postDelayed(this, 1000); // 1000毫秒，即1秒
        }
    };


    // 在需要开始定时刷新的地方调用这个方法
    private void startUpdating() {
        cloudFileAdapter.notifyDataSetChanged();
        handler.postDelayed(runnable, 1000);
    }

    private void updateAdapterData() {
        // 通知Adapter数据发生了变化以刷新UI
        cloudFileAdapter.notifyDataSetChanged();

    }

    // 当你想要停止更新时，移除回调
    private void stopUpdating() {
        cloudFileAdapter.notifyDataSetChanged();
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // 当前类取消注册订阅者
        stopUpdating();
    }
}
