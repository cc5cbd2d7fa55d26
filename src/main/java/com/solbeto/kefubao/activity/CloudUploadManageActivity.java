/*
 * Lists cloud upload records kept in the local database and repaints the list while transfers are
 * running. At creation the records are loaded into the view model's bean and handed to the
 * adapter; later deletions and clears edit the adapter's list in place. A Handler loop redraws the
 * list once per second while LoadFileShowUtil reports active uploads, and EventBus "QueueSync"
 * events start or stop that loop as the queue changes. Long-pressing an item offers deletion of
 * that record, and the clear view deletes every record that is not an active task.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.CloudUpLoadManageAdapter;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.bean.CloudUpLoadViewModelBean;
import com.solbeto.kefubao.bean.Event;
import com.solbeto.kefubao.databinding.ActivityCloudUploadManageLayoutBinding;
import com.solbeto.kefubao.greendao.CloudUploadUtil;
import com.solbeto.kefubao.oss.LoadFileShowUtil;
import com.solbeto.kefubao.utils.DialogUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.viewmodel.CloudUpLoadViewModel;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudUploadManageActivity extends BaseActivity {

    private ActivityCloudUploadManageLayoutBinding binding;
    private CloudUpLoadManageAdapter cloudUpLoadManageAdapter;
    private CloudUpLoadViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so queue events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_upload_manage_layout);
        binding.setCloudUploadManageActivity(this);
        viewModel = new CloudUpLoadViewModel();
        // The bean is created only if the LiveData is empty, which lets the following lines call
        // getValue() without a null check.
        if (viewModel.getCloudUpLoadBean().getValue() == null) {
            CloudUpLoadViewModelBean cloudUpLoadViewModelBean = new CloudUpLoadViewModelBean();
            viewModel.getCloudUpLoadBean().setValue(cloudUpLoadViewModelBean);
        }
        binding.setCloudUpLoadViewModel(viewModel);

        List<CloudUpLoadBean> select = new ArrayList<>();
        select.addAll(CloudUploadUtil.getInstance().selectAllUpload());
        // The list is filled from the database only when the bean has none, and that bean's list
        // is what the adapter receives.
        if (viewModel.getCloudUpLoadBean().getValue().getChildBeans() == null) {
            viewModel.getCloudUpLoadBean().getValue().setChildBeans(select);
        }

        cloudUpLoadManageAdapter = new CloudUpLoadManageAdapter(activity,viewModel.getCloudUpLoadBean().getValue().getChildBeans());
        binding.rvUpLoads.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvUpLoads.setAdapter(cloudUpLoadManageAdapter);
        cloudUpLoadManageAdapter.setOnItemLongClickListener(new CloudUpLoadManageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, CloudUpLoadBean cloudUpLoadBean) {
                ShowUploadMenu(view, cloudUpLoadBean);
            }
        });
        // Starts or stops the one-second refresh according to whether any uploads are active when
        // the screen opens.
        if (LoadFileShowUtil.getInstance().getUploadSize() == 0) {
            stopUpdating();
        } else {
            startUpdating();
        }
    }

    public static void gotoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CloudUploadManageActivity.class));
    }

    /**
     * Shows a bottom menu with delete at index 0 and cancel at index 1; only index 0 acts.
     */
    private void ShowUploadMenu(View view, CloudUpLoadBean cloudUpLoadBean) {
        List<String> menus = new ArrayList<>();
        menus.add("删除");
        menus.add("取消");
        DialogUtil.ShowCustomMenuBottomDialog(activity, menus, new DialogUtil.MenuSelectCallBack() {
            @Override
            public void onSelectContent(String Content) {

            }

            @Override
            public void onSelectPosition(int position) {
                if (position == 0) {
                    // A record still tracked as an active upload task for its oss_object is not
                    // deleted, and the user is told to pause it first.
                    if (LoadFileShowUtil.getInstance().getUploadBean(cloudUpLoadBean.getOss_object(), true) != null) {
                        ToastUtil.show("该任务正在进行,请暂停后再进行删除操作");
                    } else {
                        // Otherwise the row is removed from the database and from the adapter's
                        // list, then the whole list is redrawn.
                        CloudUploadUtil.getInstance().deleteInTx(Collections.singletonList(cloudUpLoadBean));
                        cloudUpLoadManageAdapter.getCloudUpLoadBeans().remove(cloudUpLoadBean);
                        cloudUpLoadManageAdapter.notifyDataSetChanged();
                        ToastUtil.show("操作成功");
                    }

                }
            }

            @Override
            public void onDissMiss() {
                // When the menu closes, the white shadow background is applied again to the
                // long-pressed item view.
                ShadowDrawable.setShadowDrawable(view, Color.parseColor("#ffffffff"), Util.dip2px(BaseApplication.getInstance(), 5),
                        Color.parseColor("#1A000000"), Util.dip2px(BaseApplication.getInstance(), 5), 0, 0);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        String what = event.getWhat();
        LogUtil.i("收到了event 消息，消息内容是=====" + what);
        // Only "QueueSync" events matter here. They re-check the active upload count and switch
        // the refresh loop on or off to match.
        if (what.equals("QueueSync")) {
            LogUtil.i("收到了event消息中长度为=====" + LoadFileShowUtil.getInstance().size());
            if (LoadFileShowUtil.getInstance().getUploadSize() == 0) {
                stopUpdating();
            } else {
                startUpdating();
            }
        }
        Log.i("TAG", "emoji event收到消息了" + what);
    }

    private Handler handler = new Handler();
    /**
     * Redraws the list and reposts itself every 1000 ms, so it keeps running until its callbacks
     * are removed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateAdapterData();
            // 设定下次调用的时间间隔
            handler.postDelayed(this, 1000); // 每秒钟更新一次
        }
    };

    // 启动定时刷新
    private void startUpdating() {
        cloudUpLoadManageAdapter.notifyDataSetChanged();
        // Removing pending callbacks before posting keeps a single loop alive, so repeated
        // QueueSync events do not stack extra timers.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    // 刷新列表显示
    private void updateAdapterData() {
        cloudUpLoadManageAdapter.notifyDataSetChanged();
    }

    /**
     * Does one last redraw so the final state is shown, then cancels the loop.
     */
    private void stopUpdating() {
        cloudUpLoadManageAdapter.notifyDataSetChanged();
        handler.removeCallbacks(runnable);
    }

    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Each record is checked with its own isUpload flag. For example, with three stored
            // records of which one is still an active task, two are deleted and the list reloads
            // showing the remaining one.
            case R.id.tvClear:
                List<CloudUpLoadBean> uploads = new ArrayList<>();
                List<CloudUpLoadBean> cloudUpLoadBeans = CloudUploadUtil.getInstance().selectAllUpload();
                for (int i = 0; i < cloudUpLoadBeans.size(); i++) {
                    if (LoadFileShowUtil.getInstance().getUploadBean(cloudUpLoadBeans.get(i).getOss_object(), cloudUpLoadBeans.get(i).isUpload()) == null) {
                        uploads.add(cloudUpLoadBeans.get(i));
                    }
                }
                CloudUploadUtil.getInstance().deleteInTx(uploads);

                List<CloudUpLoadBean> update = new ArrayList<>();
                // The adapter's list is cleared and refilled from the database instead of being
                // replaced, so the adapter keeps the same list object.
                update.addAll(CloudUploadUtil.getInstance().selectAllUpload());
                if (cloudUpLoadManageAdapter.getCloudUpLoadBeans().size() > 0) {
                    cloudUpLoadManageAdapter.getCloudUpLoadBeans().clear();
                }
                cloudUpLoadManageAdapter.getCloudUpLoadBeans().addAll(update);
                cloudUpLoadManageAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stopping here removes the pending runnable, which would otherwise keep reposting itself
        // after the screen is gone.
        stopUpdating();
    }

}
