/*
 * Shows the entries found directly inside the KeyUtil.DocumentFile directory in a RecyclerView and
 * lets the user delete or open each one from a bottom menu. onCreate scans the directory once into
 * mData, the list handed to the adapter. SyncData later clears and refills that same list instance
 * and then notifies the adapter. Pull-to-refresh checks storage access first. On API 30 and above
 * it requires all-files access, then it requests read and write storage permissions, and only a
 * full grant triggers a rescan.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.DownloadedManageAdapter;
import com.solbeto.kefubao.databinding.ActivityCloudFileDownloadedManageLayoutBinding;
import com.solbeto.kefubao.utils.DialogUtil;
import com.solbeto.kefubao.utils.FileUntil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedActivity extends BaseActivity {
    private ActivityCloudFileDownloadedManageLayoutBinding binding;
    /**
     * Backing list given to the adapter. onCreate and SyncData both change it in place and never
     * reassign it, so the adapter keeps seeing the current entries.
     */
    private List<File> mData = new ArrayList<>();
    private DownloadedManageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_file_downloaded_manage_layout);
        // File.list returns null when the path is not a directory or cannot be read, and mData
        // then stays empty. Entries come in File.list order, which is not guaranteed to be sorted,
        // and they include subdirectories as well as files.
        File file = new File(KeyUtil.DocumentFile);
        if (file.isDirectory()) {
            String[] txt = file.list();
            if (null != txt) {
                for (String name : txt) {
                    // Each child path joins the directory's absolute path and the entry name. For
                    // example, /x/docs with a.pdf gives /x/docs/a.pdf.
                    String path = file.getAbsolutePath() + "/" + name;
                    File item = new File(path);
                    mData.add(item);
                }
            }
        }

        adapter = new DownloadedManageAdapter(activity, mData);
        binding.rvFiles.setLayoutManager(new LinearLayoutManager(this));
        binding.rvFiles.setAdapter(adapter);
        adapter.setOnItemClickListener(new DownloadedManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, File file) {
                // Only a click on the item's selection icon opens the menu. Any other view id does
                // nothing.
                switch (view.getId()) {
                    case R.id.ivItemSelection:
                        List<String> list = new ArrayList<>();
                        list.add("删除本地文件");
                        list.add("查看");
                        list.add("取消");
                        DialogUtil.ShowCustomMenuBottomDialog(activity, list, new DialogUtil.MenuSelectCallBack() {
                            @Override
                            public void onSelectPosition(int position) {
                                // The index follows the order of the menu list: 0 deletes and 1
                                // views. Index 2 (cancel) matches no case, so the dialog just
                                // closes.
                                switch (position) {
                                    case 0:
                                        DialogUtil.ShowCustomMessageDialog(activity, "删除文件",
                                                "是否删除文件,删除后需要重新下载。", true,
                                                true, new DialogUtil.CustomMessageCallBack() {
                                                    @Override
                                                    public void onSuccess() {
                                                        // SyncData rescans afterwards, so the list matches
                                                        // the directory whether the delete happened or the
                                                        // file was already gone.
                                                        if (null != file && file.exists()) {
                                                            file.delete();
                                                        } else {
                                                            ToastUtil.show("文件不存在");
                                                        }
                                                        SyncData();
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }

                                                    @Override
                                                    public void onDissMiss() {

                                                    }
                                                });
                                        break;
                                    case 1:
                                        // When FileUntil.openFile returns null, a chooser built
                                        // from FileUntil.getAllIntent is shown instead. The log
                                        // line records whether that fallback was taken.
                                        Intent intent = FileUntil.openFile(file.getPath());
                                        LogUtil.i("上下文是否为空------" + (null == intent));
                                        if (null != intent) {
                                            activity.startActivity(intent);
                                        } else {
                                            activity.startActivity(Intent.createChooser(FileUntil.getAllIntent(file.getPath()),"查看文件"));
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
                        break;
                }
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // On API 30 and above, Environment.isExternalStorageManager is checked first.
                // Without that access, the user is sent to the all-files-access settings screen
                // and no permission request or rescan happens in this pass.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        ToastUtil.show("请先获取文件管理权限");
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        activity.startActivity(intent);
                        return;
                    } else {
                        getPermissions();
                    }
                } else {
                    getPermissions();
                }
                // This runs right after the permission request starts, so the refresh indicator
                // ends without waiting for the asynchronous grant or for the rescan that SyncData
                // does in the callback.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Both storage permissions are requested together through XXPermissions. Rescanning depends on
     * the outcome of this request, not on the refresh gesture itself.
     */
    private void getPermissions() {
        XXPermissions.with(this)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {//申请多个权限

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // With only part of the permissions granted, this returns without
                        // rescanning, so the list keeps its previous contents.
                        if (!allGranted) {

                            return;
                        }
                        Log.e("权限", "onGranted: 获取权限成功！");
                        SyncData();

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // After a permanent denial, the user is sent to the app's permission
                        // settings screen. An ordinary denial is only logged.
                        if (doNotAskAgain) {
                            Log.e("权限", "onDenied：被永久拒绝授权，请手动授予权限 ");
                            XXPermissions.startPermissionActivity(activity, permissions);
                        } else {
                            Log.e("权限", "onDenied: 权限获取失败");
                        }
                    }
                });
    }

    /**
     * Static entry point that starts this activity from the caller with an explicit intent that
     * carries no extras.
     */
    public static void gotoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DownloadedActivity.class));
    }

    /**
     * Rebuilds mData with the same directory scan as onCreate and then redraws the whole list. It
     * relies on adapter being set already, which holds because it is only called from callbacks
     * registered in onCreate.
     */
    private void SyncData() {
        // Clearing first is what removes entries for deleted files. The size check only skips
        // clearing a list that is already empty.
        if (mData.size() > 0)
            mData.clear();
        File file = new File(KeyUtil.DocumentFile);
        if (file.isDirectory()) {
            String[] txt = file.list();
            if (null != txt) {
                for (String name : txt) {
                    String path = file.getAbsolutePath() + "/" + name;
                    File item = new File(path);
                    mData.add(item);
                }
            }
        }
        // notifyDataSetChanged rebinds every row, because the list was rebuilt as a whole rather
        // than changed item by item.
        adapter.notifyDataSetChanged();
    }

}
