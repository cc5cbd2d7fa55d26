/*
 * Lets the user pick one cloud file from a searchable list and hand it back as JSON, and starts
 * uploads of new videos, images or other files. Every onResume clears the loaded files and the
 * saved paging cursor, then getCloudFileRequest fetches pages of 100 one after another, keeping
 * each next cursor in SPUtil, until the server reports no more; only then does ShowList filter the
 * view model's full child list by the search keyword into the list the adapter shows. Tapping an
 * item stores it as the selected file, and the submit button returns it through setResult.
 * EventBus "QueueSync" events drive an upload-count badge and reload the list once no uploads
 * remain.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.CloudFileAdapter;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.CloudFileSelectionViewModelBean;
import com.solbeto.kefubao.bean.Event;
import com.solbeto.kefubao.databinding.ActivityCloudFileSelectionLayoutBinding;
import com.solbeto.kefubao.glide.EasyGlideEngine;
import com.solbeto.kefubao.oss.LoadFileShowUtil;
import com.solbeto.kefubao.utils.Api;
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
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.UriUtils;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.viewmodel.CloudFileSelectionViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * 云文件选择页面
 */
public class CloudFileSelectionActivity extends BaseActivity {
    private ActivityCloudFileSelectionLayoutBinding binding;
    /**
     * A fresh instance is built with new in every onCreate, so its loaded files and selection do
     * not carry over when the activity is recreated.
     */
    private CloudFileSelectionViewModel viewModel;
    /**
     * Id of the file to preselect, read from the "Select_id" extra; it stays null when the intent
     * has no extras and is empty when the key is missing.
     */
    private String Select_id;//需要选择的云文件的id
    private CloudFileAdapter cloudFileAdapter;//云文件列表的适配器
    /**
     * The list the adapter was built with; ShowList clears and refills this same object and then
     * notifies the adapter, so it must never be reassigned.
     */
    private List<CloudFileBean> ShowCloudFileBeans = new ArrayList<>();
    private CloudFileSelectionViewModelBean cloudFileSelectionViewModelBean;
    /**
     * Badge on the upload-manage view showing how many uploads are running; it may still be null
     * when the first QueueSync event arrives.
     */
    private QBadgeView qBadgeMuenuView;
    /**
     * Request code for the system file picker, matched again in onActivityResult.
     */
    private static final int FILE_SELECTOR_CODE = 30000;
    private ArrayList<Uri> mSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must stay paired with the unregister in onDestroy, or the bus keeps a
        // reference to a destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(CloudFileSelectionActivity.this);//注册
        // Runs before the adapter is built, because the adapter needs the preselect id.
        getBundle();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_file_selection_layout);
        binding.setCloudFileSelectionActivity(CloudFileSelectionActivity.this);
        viewModel = new CloudFileSelectionViewModel();
        // Makes sure the view model holds a bean before any code dereferences getValue().
        if (viewModel.getCloundFileBean().getValue() == null) {//初始化数据
            viewModel.getCloundFileBean().setValue(new CloudFileSelectionViewModelBean());
        }
        // The child list must exist before SyncCloudFileData calls size and clear on it and before
        // the response parser adds to it.
        if (viewModel.getCloundFileBean().getValue().getChildBeans()==null){
            viewModel.getCloundFileBean().getValue().setChildBeans(new ArrayList<>());
        }
        // An empty or null id is not copied, so the bean's own select id is left unchanged and no
        // file matches during loading.
        if (!ConversionBean.isNull(Select_id)){
            viewModel.getCloundFileBean().getValue().setSelect_id(Select_id);
        }

        // The adapter is given the shown (filtered) list and the incoming selection id, so it can
        // mark the preselected file.
        cloudFileAdapter = new CloudFileAdapter(activity, ShowCloudFileBeans, viewModel.getCloundFileBean().getValue().getSelect_id());
        binding.rvFiles.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvFiles.setAdapter(cloudFileAdapter);
        viewModel.getCloundFileBean().observe(CloudFileSelectionActivity.this, new Observer<CloudFileSelectionViewModelBean>() {
            @Override
            public void onChanged(CloudFileSelectionViewModelBean cloudFileSelectionViewModelBean) {

            }
        });
        // A tap only records the file in the view model; the submit button later reads it from
        // there.
        cloudFileAdapter.setOnItemClickListener(new CloudFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CloudFileBean cloudFileBean) {
                viewModel.getCloundFileBean().getValue().setSelectFileBean(cloudFileBean);
            }
        });
        // Every edit of the search box refilters the files already loaded, without a network
        // request.
        binding.keyword.addTextChangedListener(textWatcher);
        // No uploads running: a badge is created with the total queue size and hidden at once.
        if (LoadFileShowUtil.getInstance().getUploadSize() == 0) {//正在上传文件的数量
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
    }

    /**
     * Reads the launch extras; it has to run before onCreate uses Select_id.
     */
    private void getBundle() {
        if (getIntent().getExtras() == null)
            return;
        Select_id = getIntent().getExtras().getString("Select_id", "");

    }

    @Override
    protected void onResume() {
        super.onResume();
        SyncCloudFileData();
    }

    /**
     * 同步云存储文件夹数据
     */
    private void SyncCloudFileData() {
        if (viewModel.getCloundFileBean().getValue().getChildBeans().size() > 0)
            viewModel.getCloundFileBean().getValue().getChildBeans().clear();
        SPUtil.putString(KeyUtil.cloud_manage_cursor, "");
        getCloudFileRequest();
    }

    /**
     * 获取所有的能使用的云文件请求
     */
    private void getCloudFileRequest() {
        String cursor = "";
        // A null or empty stored cursor is sent as "", which requests the first page.
        if (ConversionBean.isNull(SPUtil.getString(KeyUtil.cloud_manage_cursor))) {
            cursor = "";
        } else {
            cursor = SPUtil.getString(KeyUtil.cloud_manage_cursor);
        }
        // Each request asks for up to 100 files starting at the cursor.
        HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetAllCloudFiles(cursor, 100), new HttpRequest.CallBack() {//请求云文件列表
            @Override
            public void onSuccess(String result) {
                JSONObject jso = JSON.parseObject(result);
                String Code = jso.getString("code");
                String Msg = jso.getString("msg");
                // Only the exact code string "OperationSuccess" counts as success; any other code
                // shows the server message and displays what has been loaded so far.
                if (Code.equals("OperationSuccess")) {//操作成功
                    if (jso.containsKey("data")) {
                        JSONObject ja = JSON.parseObject(jso.getString("data"));
                        boolean more = ja.getBoolean("more");
                        String next_cursor = ja.getString("next_cursor");
                        // The next cursor is stored before the files are parsed, because the
                        // recursive call below reads it back from SPUtil.
                        SPUtil.putString(KeyUtil.cloud_manage_cursor, next_cursor);
                        JSONArray jsonArray = ja.getJSONArray("files");
                        // Blank entries and entries that JsonUtil cannot turn into a CloudFileBean
                        // are skipped without stopping the loop.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            String s = jsonArray.getString(i);
                            if (!ConversionBean.isNull(s)) {
                                CloudFileBean cloudFileBean = JsonUtil.getBean(s, CloudFileBean.class);
                                if (cloudFileBean != null) {
                                    if (viewModel.getCloundFileBean().getValue() == null) {
                                        viewModel.getCloundFileBean().postValue(new CloudFileSelectionViewModelBean());
                                    }
                                    // When a file's id equals the preselect id it becomes the
                                    // selected file, so a caller's previous choice counts as
                                    // chosen even if the user never taps it.
                                    if (!ConversionBean.isNull(viewModel.getCloundFileBean().getValue().getSelect_id())){
                                        if (viewModel.getCloundFileBean().getValue().getSelect_id().equals(cloudFileBean.getFile_id()))
                                            viewModel.getCloundFileBean().getValue().setSelectFileBean(cloudFileBean);
                                    }
                                   // Files go into the view model's child list; ShowList copies
                                   // the matching ones into the adapter's list.
                                   viewModel.getCloundFileBean().getValue().getChildBeans().add(cloudFileBean);
                                }
                            }

                        }
                        // Example: 250 files give three requests returning 100, 100 and 50 files;
                        // ShowList runs only after the third, so the list is drawn once with the
                        // full set.
                        if (more) {//如果云文件还没有获取完，那么接着获取
                            getCloudFileRequest();
                        } else {
                            ShowList();
                        }
                    } else {
                        ToastUtil.show(Msg);
                        ShowList();
                    }
                } else {
                    ToastUtil.show(Msg);
                    ShowList();
                }
            }

            @Override
            public void onFailed(String error) {
                // On a network failure, files from pages that already arrived are still shown.
                ToastUtil.show(error);
                ShowList();
            }
        });
    }

    /**
     * Rebuilds the shown list from every loaded file, keeping only those whose name contains the
     * keyword, ignoring case. Example: keyword "Rep" is lowercased to "rep" and matches "Q3
     * Report.pdf". Files with an empty name never match a non-empty keyword.
     */
    private void ShowList() {
        if (ShowCloudFileBeans.size() > 0) {
            ShowCloudFileBeans.clear();
        }
        // The keyword is read from the search box on each call, so both the text watcher and the
        // end of loading apply the current filter.
        String Keyword = binding.keyword.getText().toString();
        if (!ConversionBean.isNull(Keyword)) {//如果搜索关键词不为空,那么就是找到和关键词相关的数据显示
            List<CloudFileBean> newList = new ArrayList<>();
            if (ConversionBean.isNull(Keyword)) {
                ShowCloudFileBeans.addAll(viewModel.getCloundFileBean().getValue().getChildBeans());
                cloudFileAdapter.notifyDataSetChanged();
            } else {
                Keyword = Keyword.toLowerCase();//全部转为小写方便比较
                for (int i = 0; i < viewModel.getCloundFileBean().getValue().getChildBeans().size(); i++) {
                    String s = viewModel.getCloundFileBean().getValue().getChildBeans().get(i).getName();
                    if (!ConversionBean.isNull(s)) {
                        if (s.toLowerCase().contains(Keyword)) {//如果不为空，那么就判定是否存在
                            newList.add(viewModel.getCloundFileBean().getValue().getChildBeans().get(i));
                        }
                    }
                }
                ShowCloudFileBeans.addAll(newList);
                cloudFileAdapter.notifyDataSetChanged();
            }
        } else {//如果没有搜索关键词,那么就是全部显示
            // With no keyword, every loaded file is shown in the order the server returned it.
            ShowCloudFileBeans.addAll(viewModel.getCloundFileBean().getValue().getChildBeans());
            cloudFileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts the picker with the id of the file to preselect; an empty id means nothing is
     * preselected.
     */
    public static void gotoActivity(Activity activity, String Select_id) {
        Intent intent = new Intent(activity, CloudFileSelectionActivity.class);
        intent.putExtra("Select_id", Select_id);
        activity.startActivity(intent);
    }

    /**
     * 监听搜索框内内容的变化
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Filtering runs after the text has changed, so getText in ShowList already sees the new
        // keyword.
        @Override
        public void afterTextChanged(Editable s) {
            ShowList();
        }
    };

    /**
     * Click handler bound through data binding with setCloudFileSelectionActivity; it branches on
     * the clicked view's id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.FileManagementCenter://跳转到文件管理中心
                CloudFileManageActivity.gotoActivity(activity);
                break;
            case R.id.llUploadManage:
                CloudUploadManageActivity.gotoActivity(activity);
                break;
            // Returns the chosen file to the caller as a fastjson string under "cloudFileBean"
            // with RESULT_OK, then closes; with no selection a toast asks the user to pick one
            // first.
            case R.id.tvSubmit://确定
                if (viewModel.getCloundFileBean().getValue() == null) {
                    ToastUtil.show("数据错误,请稍后再试");
                    return;
                }
                if (viewModel.getCloundFileBean().getValue().getSelectFileBean() == null) {
                    ToastUtil.show("请先选择需要关联的云文件");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("cloudFileBean", JSONObject.toJSONString(viewModel.getCloundFileBean().getValue().getSelectFileBean()));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tvUploadNewFile:
                // Menu positions follow the order of this list: 0 video, 1 image, 2 any file;
                // position 3, cancel, matches no case and does nothing.
                List<String> strings = new ArrayList<>();
                strings.add("上传视频");
                strings.add("上传图片");
                strings.add("上传文件");
                strings.add("取消");
                DialogUtil.ShowCustomMenuBottomDialog(activity, strings, new DialogUtil.MenuSelectCallBack() {
                    @Override
                    public void onSelectPosition(int position) {
                        switch (position) {
                            case 0:
                                // Video upload requires both storage permissions; album selection
                                // starts only when all of them are granted.
                                XXPermissions.with(activity)
                                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                        .permission("android.permission.READ_EXTERNAL_STORAGE")
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                if (all) {
                                                    Log.e("权限", "onGranted: 获取权限成功！");
                                                    addPhoto(true);
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                // A permanent denial sends the user to the app's
                                                // permission settings page, since the system dialog
                                                // will not show again.
                                                if (never) {
                                                    Log.e("权限", "onDenied：被永久拒绝授权，请手动授予权限 ");
                                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                    XXPermissions.startPermissionActivity(CloudFileSelectionActivity.this, permissions);
                                                } else {
                                                    Log.e("权限", "onDenied: 权限获取失败");
                                                }
                                            }

                                        });

                                break;
                            case 1:
                                // Same permission flow as for video, but the album then allows
                                // images including GIFs.
                                XXPermissions.with(activity)
                                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                        .permission("android.permission.READ_EXTERNAL_STORAGE")
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                if (all) {
                                                    Log.e("权限", "onGranted: 获取权限成功！");
                                                    addPhoto(false);
                                                }
                                            }
                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                if (never) {
                                                    Log.e("权限", "onDenied：被永久拒绝授权，请手动授予权限 ");
                                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                    XXPermissions.startPermissionActivity(CloudFileSelectionActivity.this, permissions);
                                                } else {
                                                    Log.e("权限", "onDenied: 权限获取失败");
                                                }
                                            }
                                        });
                                break;
                            case 2:
                                // On Android 11 and later, picking any file first needs all-files
                                // access; without it the settings page opens and this tap ends, so
                                // the user must choose the menu item again after granting.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (!Environment.isExternalStorageManager()) {
                                        ToastUtil.show("请先获取文件管理权限");
                                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                        activity.startActivity(intent);
                                        return;
                                    }
                                    addFile();
                                } else {
                                    addFile();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onDissMiss() {

                    }

                    @Override
                    public void onSelectContent(String Content) {

                    }
                });
                break;
        }
    }

    /**
     * A touch-down outside the search box hides the keyboard and clears focus; the event is always
     * passed on, so taps still reach the views underneath.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 如果不是落在EditText区域，则需要关闭键盘
            if (Util.isShouldHideInput(binding.keyword, event.getX(), event.getY())) {
                Util.hideSoftInput(activity);
                binding.keyword.clearFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Runs on the main thread because it updates the badge and the list; only "QueueSync" messages
     * are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        String message = event.getWhat();
        LogUtil.i("收到了event 消息，消息内容是=====" + message);
        if (message.equals("QueueSync")) {//如果是队列同步消息
            LogUtil.i("收到了event消息中长度为=====" + LoadFileShowUtil.getInstance().size());
            // When no uploads are left the badge is hidden and the list is reloaded, so files that
            // have just finished uploading appear; otherwise the badge shows the number of running
            // uploads.
            if (LoadFileShowUtil.getInstance().getUploadSize() == 0) {//正在上传文件的数量
                // The badge is created here on first use, because onCreate creates it only when no
                // uploads were running.
                if (qBadgeMuenuView == null) {
                    qBadgeMuenuView = new QBadgeView(activity);
                    qBadgeMuenuView.bindTarget(binding.tvUploadManage);
                    qBadgeMuenuView.setExactMode(false);
                }
                qBadgeMuenuView.hide(true);
                SyncCloudFileData();
            } else {
                if (qBadgeMuenuView == null) {
                    qBadgeMuenuView = new QBadgeView(activity);
                    qBadgeMuenuView.bindTarget(binding.tvUploadManage);
                    qBadgeMuenuView.setExactMode(false);
                }
                qBadgeMuenuView.hide(false);
                qBadgeMuenuView.setBadgeNumber(LoadFileShowUtil.getInstance().getUploadSize());
            }
        }
        Log.i("TAG", "emoji event收到消息了" + message);
    }

    /**
     * Opens the system content picker for any MIME type, limited to openable documents, once
     * storage permissions are granted; the chosen file comes back in onActivityResult under
     * FILE_SELECTOR_CODE.
     */
    private void addFile() {
        XXPermissions.with(CloudFileSelectionActivity.this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Log.e("权限", "onGranted: 获取权限成功！");
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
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
     * Opens the album for exactly one item, either videos only or images including GIFs, and
     * passes the chosen path to the batch uploader. Nothing happens here on success; the list
     * refreshes when a QueueSync event reports no running uploads.
     */
    private void addPhoto(boolean is_video) {
        AlbumBuilder albumBuilder = EasyPhotos.createAlbum(CloudFileSelectionActivity.this, true, false, EasyGlideEngine.getInstance())
                .setFileProviderAuthority("com.solbeto.kefubao.fileprovider")
                .setCount(1);
        if (is_video) {
            albumBuilder.onlyVideo();
        } else {
            albumBuilder.setGif(true);
        }
        albumBuilder.start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                List<String> stringList = new ArrayList<>();
                // Although the count is one, the loop handles any number of returned items,
                // collecting each local path for the batch upload.
                for (int i = 0; i < photos.size(); i++) {
                    stringList.add(photos.get(i).path);
                    LogUtil.i("路径为============" + photos.get(i).path);
                }
                FileUpLoadUtil.getInstance().BathUploadFile(stringList, new FileUpLoadUtil.CallBack() {
                    @Override
                    public void Failed(String msg) {
                        ToastUtil.show(msg);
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

    /**
     * Turns the picked content URI into a local file path and uploads that single file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("data=======" + data);
        if (requestCode == FILE_SELECTOR_CODE) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                // Three resolvers are tried in turn, each only when the previous one returned an
                // empty path; if all three fail a toast is shown and nothing is uploaded.
                String path4kitkat = FileUntil.getPathByUri4kitkat(activity, uri);
                if (ConversionBean.isNull(path4kitkat)) {
                    path4kitkat = PickUtils.getPath(this, uri);
                }
                if (ConversionBean.isNull(path4kitkat)) {
                    path4kitkat = UriUtils.getFileAbsolutePath(activity, uri);
                }
                LogUtil.i("文件路径------------------------" + path4kitkat);
                if (ConversionBean.isNull(path4kitkat)) {
                    ToastUtil.show("文件路径获取失败");
                    return;
                }
                List<String> stringList = new ArrayList<>();
                stringList.add(path4kitkat);
                // Upload failures are shown as a toast; a success needs no handling here, because
                // the list reloads through the QueueSync event.
                FileUpLoadUtil.getInstance().BathUploadFile(stringList, new FileUpLoadUtil.CallBack() {
                    @Override
                    public void Failed(String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery so the bus no longer holds this destroyed activity.
        EventBus.getDefault().unregister(CloudFileSelectionActivity.this);//注销
    }
}
