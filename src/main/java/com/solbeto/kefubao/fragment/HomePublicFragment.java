/*
 * Shows the public phrase library: a row of category labels read from the local database and,
 * below it, a list of second-level groups with their words for the selected category. A sync
 * request passes through the `refresh` handler to WordSyncUtil. On success `refresh()` rebuilds
 * the labels from the database, reselects the category held in the static `classifyId`, and calls
 * `showListView`, which refills the `BeanList` that the GatewayAdapter displays. Pull-to-refresh,
 * resume, unhiding and several broadcasts start syncs; the receiver is registered in createView
 * and removed in onDestroyView. A horizontal drag on the touch group steps to the next or previous
 * category, and past the last one it posts a "goTeam" event.
 */
package com.solbeto.kefubao.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.donkingliang.labels.LabelsView;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CreateClassifyActivity;
import com.solbeto.kefubao.adapter.GatewayAdapter;
import com.solbeto.kefubao.adapter.HomePublicClassifyAdapter;
import com.solbeto.kefubao.bean.BackgroundBean;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.Event;
import com.solbeto.kefubao.bean.SecondIsOpen;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.bean.WordBean;
import com.solbeto.kefubao.greendao.BackgroundUtil;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.sync.WordSyncUtil;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DialogUtil;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.PermissionUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.StringUtils;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.HorizontalListView;
import com.solbeto.kefubao.view.MainTouchViewGroup;
import com.solbeto.kefubao.view.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomePublicFragment extends BaseFragment {

    private View view;
    private GatewayAdapter adapter;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView lvContent;
    private HorizontalListView lvClassify;
    private HomePublicClassifyAdapter classifyAdapter;
    private View footView;
    private LabelsView labelsView;
    /**
     * Index of the label last chosen by a click or by refresh(); the "+" click handler restores
     * the selection to it, so the add label never stays selected.
     */
    private int clickPosition;
    /**
     * Backing list for labelsView, so label positions index straight into it. It holds the public
     * categories in ascending order and, for god or admin users, a trailing entry whose only
     * content is "+" and which has no class id.
     */
    private ArrayList<ClassificationInfo> labelsData;
    /**
     * Actions for app-wide broadcasts; registerReceiver listens for all five plus three others,
     * and the static send helpers below emit them.
     */
    public static String ACTION_RELOAD = "HomePublicFragment_ACTION_RELOAD";
    public static String ACTION_CLASSIFY = "HomePublicFragment_ACTION_CLASSIFY";
    public static String ACTION_DELETE_CLASSIFY = "HomePublicFragment_ACTION_DELETE_CLASSIFY";
    public static String ACTION_REFRESH_CLASSIFY = "HomePublicFragment_ACTION_REFRESH_CLASSIFY";
    public static String ACTION_NET_COMPLETE = "HomePublicFragment_NET_COMPLETE";

    /**
     * x keeps the last nonzero drag offset reported by tgTouch; an offset of 0 marks the release,
     * when x is compared against plus or minus 100.
     */
    private int x;
    private int y;
    private MainTouchViewGroup tgTouch;
    //所有分类
    private List<ClassificationInfo> classifyList;
    private TextView NoWords;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so when the fragment's view is recreated, initView runs
        // only once. The receiver is registered every time, matching the unregister in
        // onDestroyView.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_public, container, false);
            initView(view);
        }
        // Reassigned on every view creation, so callbacks that use it see the current host
        // activity.
        activity = getActivity();
        registerReceiver();
        return view;
    }

    private Activity activity;
    /**
     * Static, so it is shared by every instance. showListView writes it and also persists it under
     * "classifyId" in SPUtil; refresh() uses it to find the label to reselect, and an empty value
     * makes refresh() fall back to the first category.
     */
    public static String classifyId = "";

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        // Drops any earlier list before reloading the public categories from the database.
        if (classifyList != null) {
            classifyList.clear();
        }
        // A fresh list, so the addAll in initClassify starts from empty and label indexes line up
        // with classifyList.
        labelsData = new ArrayList<>();
        classifyList = ClassificationUtil.getInstance().selectPublicorderAsc();

        lvContent = view.findViewById(R.id.lvContent);
        lvClassify = view.findViewById(R.id.lvClassify);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        labelsView = view.findViewById(R.id.labelsView);
        classifyAdapter = new HomePublicClassifyAdapter(activity, classifyList);
        NoWords = view.findViewById(R.id.no_words);
        tgTouch = view.findViewById(R.id.tgTouch);
        // The callback receives the horizontal drag offset while the finger moves, and 0 when it
        // is released.
        tgTouch.setonTouchMoveListern(new MainTouchViewGroup.onTouchMoveListern() {
            @Override
            public void onTouchMoveListern(int move) {
                // Moves the refresh layout along with the finger; an offset of 0 puts it back in
                // place.
                swipeRefreshLayout.scrollTo(move, 0);
                if (move != 0) {
                    x = move;
                } else {
                    // Drag to the right by more than 100 steps to the next category. Example with
                    // labels [A, B, +] and A selected: currentClick+1 is 1, which is within size-1
                    // = 2, so B is loaded; with B selected, index 2 is the "+" entry, so "goTeam"
                    // is posted instead.
                    if (x > 100) {
                        //向右滑动切换到下一个分类
                        if (labelsView.getLabels().size() <= 1) {
                            Event event = new Event();
                            event.setWhat("goTeam");
                            EventBus.getDefault().post(event);
                        } else {
                            if (labelsView.getLabels().size() <= 1) {
                                return;
                            }
                            //当前点击的view
                            List<Integer> i1 = labelsView.getSelectLabels();
                            if (i1.size() > 1) {
                                return;
                            }
                            int currentClick = 0;
                            if (i1.size() == 0) {
                                currentClick = 0;
                            } else {
                                currentClick = i1.get(0);
                            }
                            if (currentClick + 1 > labelsData.size() - 1) {
                                //已是最后一条分类数据
                                Event event = new Event();
                                event.setWhat("goTeam");
                                EventBus.getDefault().post(event);
                            } else {
                                //防止"+"被选中
                                ClassificationInfo temp = labelsData.get(currentClick + 1);
                                // The "+" entry is recognised by its missing class id and its "+"
                                // content, and it counts as the end of the categories.
                                if (ConversionBean.isNull(temp.getClass_id()) && temp.getContent().equals("+")) {
                                    Event event = new Event();
                                    event.setWhat("goTeam");
                                    EventBus.getDefault().post(event);
                                } else {
                                    // classifyId is set first, so refresh() finds this label,
                                    // selects it and loads its list.
                                    classifyId = labelsData.get(currentClick + 1).getClass_id();
                                    refresh();
                                }
                            }
                        }
                    } else if (x < -100) {
                        if (labelsView.getLabels().size() <= 1) {
                            return;
                        }
                        if (labelsView.getLabels().size() <= 1) {
                            return;
                        }

                        //当前点击的view
                        List<Integer> i1 = labelsView.getSelectLabels();
                        if (i1.size() > 1) {
                            return;
                        }
                        int currentClick = 0;
                        if (i1.size() == 0) {
                            currentClick = 0;
                        } else {
                            currentClick = i1.get(0);
                        }
                        // Example: with index 2 selected, the category at index 1 is loaded.
                        if (currentClick - 1 >= 0) {
                            classifyId = labelsData.get(currentClick - 1).getClass_id();
                            refresh();
                        }
                    }
                    x = 0;
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh first shows the storage permission dialog. Only onSuccess may
                // start a sync; the other outcomes just stop the spinner if it is running.
                DialogUtil.showPermissionsDialog(activity, activity.getResources().getString(R.string.storagepermission_title), activity.getResources().getString(R.string.sync_storagepermission_content), new DialogUtil.OperateCallBack() {
                    @Override
                    public void onSuccess() {
                        // A started sync stops the spinner from its own callback. Without a
                        // network the spinner is stopped here and a toast is shown.
                        if (Util.isNetworkConnected(getActivity())) {
                            sync();
                        } else {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.finishRefresh();
                                ToastUtil.show("当前无网络");
                            }
                        }
                        // On API 23 and later, when the app may not draw overlays, the main
                        // activity is asked through a broadcast; this runs whether or not a sync
                        // started.
                        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
                            Intent linshi = new Intent("MAINACTIVITY_CANDRAWOVERLAYS");
                            activity.sendBroadcast(linshi);
                        }
                    }

                    @Override
                    public void onFail() {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh();
                        }
                    }
                });
            }
        });
        // Must run after labelsView and labelsData are set above.
        initClassify();
    }

    @Override
    protected void refreshLoad() {
        // Starts a sync before the base class handles the reload.
        sync();
        super.refreshLoad();
    }

    private boolean isFristSync = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared once the activity exists, so it is true only before onActivityCreated.
        isFristSync = false;
    }

    private boolean ishidden;

    @Override
    public void onResume() {
        super.onResume();
        // The isonTrimMemory flag is consumed here: it is reset to false and that resume skips the
        // sync.
        if (SPUtil.getBoolean(KeyUtil.isonTrimMemory)) {
            SPUtil.putBoolean(KeyUtil.isonTrimMemory, false);
        } else {
            // Otherwise a sync runs only while the fragment is visible and the stored "Page" value
            // is 0.
            if (!ishidden && SPUtil.getInt("Page")==0) {
                sync();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Kept for onResume, which skips syncing while the fragment is hidden.
        ishidden = hidden;
        if (!hidden) {
            // Coming back into view always starts a sync.
            sync();
        }
    }

    public void registerReceiver() {
        IntentFilter f = new IntentFilter();
        f.addAction(HomePublicFragment.ACTION_RELOAD);
        f.addAction(HomePublicFragment.ACTION_CLASSIFY);
        f.addAction(HomePublicFragment.ACTION_DELETE_CLASSIFY);
        f.addAction(HomePublicFragment.ACTION_REFRESH_CLASSIFY);
        f.addAction(HomePublicFragment.ACTION_NET_COMPLETE);
        f.addAction("WORDNUMBERSHOW");
        f.addAction(HomeGroupFragment.ACTION_SYNC_COMPLETE);
        f.addAction("MAINACTIVITY_SHOW_RECLASSIFY");
        // Registered on the application object, so broadcasts sent with sendBroadcast from any
        // activity reach it. Each createView registers and each onDestroyView unregisters, keeping
        // the calls paired, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        BaseApplication.getInstance().registerReceiver(receiver, f);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action is checked on its own. Reload, network-complete and group-sync-complete
            // run a full network sync; "MAINACTIVITY_SHOW_RECLASSIFY" and "WORDNUMBERSHOW" only
            // rebuild from the local database.
            String action = intent.getAction();
            if (action.equals(ACTION_RELOAD)) {
                sync();
            }
            if (action.equals(ACTION_CLASSIFY)) {
                // Reloads the groups of the current category from the database without touching
                // the labels.
                showListView(classifyId);
            }
            if (action.equals(ACTION_NET_COMPLETE)) {
                sync();
            }
            if (action.equals(ACTION_CLASSIFY)) {
                adapter.notifyDataSetChanged();
            }
            if (action.equals(HomeGroupFragment.ACTION_SYNC_COMPLETE)) {
                //刷新加载数据
                sync();
            }
            if (action.equals("MAINACTIVITY_SHOW_RECLASSIFY")) {
                //刷新加载数据
                refresh();
            }
            if (action.equals("WORDNUMBERSHOW")) {
                refresh();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in createView.
        BaseApplication.getInstance().unregisterReceiver(receiver);
        if (view.getParent() == null) {
            return;
        }
        if (view == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
    }

    /**
     * Each static sender broadcasts one action that the receiver of every live instance handles.
     */
    public static void sendReloadBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_RELOAD);
        activity.sendBroadcast(intent);
    }

    public static void sendrefreshBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_REFRESH_CLASSIFY);
        activity.sendBroadcast(intent);
    }

    public static void sendNetBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_NET_COMPLETE);
        activity.sendBroadcast(intent);
    }

    public static void sendClassifyBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_CLASSIFY);
        activity.sendBroadcast(intent);
    }

    public static void sendDeleteClassifyBroadcast(Activity activity, String deleteClassId) {
        Intent intent = new Intent(ACTION_DELETE_CLASSIFY);
        // The id travels as the "deleteClassId" extra.
        intent.putExtra("deleteClassId", deleteClassId);
        activity.sendBroadcast(intent);
    }

    /**
     * Does not sync directly: it posts message 100 to the handler below, so the work runs on that
     * handler's looper on a later turn.
     */
    public void sync() {
        Message msg = new Message();
        msg.what = 100;
        refresh.sendMessage(msg);
    }

    /**
     * Built in a field initializer with no Looper argument, so it uses the looper of the thread
     * that creates the fragment.
     */
    Handler refresh = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // getData() returns an empty Bundle when none was set, which sync() never does, so
            // "name" logs as null.
            Bundle b = msg.getData();
            LogUtil.i("Sync=====" + (String) b.get("name"));
            if (msg.what == 100) {
                // Fetches new public words for the stored user_id. Success rebuilds the screen
                // from the database and ends the spinner as successful; failure ends it as failed
                // and shows the message it was given.
                WordSyncUtil.getSingleton().GetNewWordDate(SPUtil.getString("user_id"), "public", new WordSyncUtil.CallBack() {
                    @Override
                    public void Success() {
                        refresh();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onFail(String info) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh(false);
                        }
                        ToastUtil.show(info);
                    }
                });
            }
            // Returning false lets the Handler's own handleMessage run afterwards; the base
            // Handler does nothing there.
            return false;
        }
    });

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for PermissionUtil.permissionCode are handled, and -1 is
        // PackageManager.PERMISSION_DENIED.
        if (PermissionUtil.permissionCode == requestCode) {
            boolean isSucess = false;// 是否有权限被拒绝
            // A single denied entry marks the whole request as failed; an empty result array
            // counts as all granted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == -1) {
                    isSucess = true;
                }
            }
            //如果未同意
            if (isSucess) {
                swipeRefreshLayout.finishRefresh();
                ToastUtil.show("刷新失败");
            } else {
                swipeRefreshLayout.finishRefresh();
                // When every permission is granted, the screen is rebuilt from local data and the
                // stored "isLogin" flag is set to false.
                refresh();
                SPUtil.putBoolean("isLogin", false);
            }
        }

    }

    private void refresh() {
        if (getActivity() == null) return; // a page replaced while its sync was answering
        // Rebuilds labelsData in place rather than replacing it, because the label listeners set
        // up in initClassify read this same list by position.
        if (labelsData == null) {
            labelsData = new ArrayList<>();
        }
        if (labelsData.size() > 0) {
            labelsData.clear();
        }
        List<ClassificationInfo> temp = ClassificationUtil.getInstance().selectPublicorderAsc();

        labelsData.addAll(temp);
        // Only god or admin authority gets the trailing "+" label, matching initClassify.
        if (SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin")) {
            ClassificationInfo bean = new ClassificationInfo();
            bean.setContent("+");
            labelsData.add(bean);
        }
        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<ClassificationInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ClassificationInfo data) {
                // The label colour comes from a BackgroundUtil row keyed by collection, class id
                // and "chat". With no row the default colour is used; otherwise the value from
                // StringUtils.getSelectedBg of the stored background.
                BackgroundBean b = BackgroundUtil.getInstance().selectByKey(data.getCollection(), data.getClass_id(), "chat");
                label.setBackground(BitmapUtil.getTitleDrawable(b == null ? Color.parseColor("#7BBF88") : Color.parseColor(StringUtils.getSelectedBg(b.getBackground())), Util.dip2px(getActivity(), 4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String temp = data.getContent();
                // Text longer than 5 characters is cut to 4 plus "..": "ABCDEF" becomes "ABCD..",
                // while a 5-character name shows whole.
                if (data.getContent().length() > 5) {
                    return data.getContent().substring(0, 4) + "..";
                } else {
                    return temp;
                }
            }
        });
        int current_position = -1;//当前选中点击分类
        for (int x = 0; x < labelsData.size(); x++) {
            // An empty classifyId ends the search at once and leaves current_position at -1;
            // entries without a class id, such as "+", are skipped.
            if (!ConversionBean.isNull(classifyId)) {
                if (!ConversionBean.isNull(labelsData.get(x).getClass_id())) {
                    if (labelsData.get(x).getClass_id().equals(classifyId)) {
                        current_position = x;
                        break;
                    }
                }
            } else {
                break;
            }
        }
        // When no label matches, the first category is selected if the database returned any.
        // Otherwise the selection is cleared, so the "+" label is never chosen as a fallback.
        if (current_position < 0) {//说明没有找到
            if (temp.size() != 0) {
                labelsView.setSelects(new int[]{0});
                current_position = 0;
                clickPosition = 0;
            } else {
                labelsView.clearAllSelect();
            }
        } else {
            //被选中
            labelsView.setSelects(new int[]{current_position});
            clickPosition = current_position;
        }

        //当前分类的classID
        String groupid = "";
        if (current_position >= 0) {
            groupid = labelsData.get(current_position).getClass_id();
        }

        showListView(groupid);

    }


    /**
     * One-time setup of the labels: the same data and text rules as refresh(), plus single-select
     * mode and the click, long-click and selection listeners, then the first category's list.
     */
    private void initClassify() {
        if (labelsData == null) {
            labelsData = new ArrayList<>();
        }
        labelsData.addAll(classifyList);
        //如果是创建者或管理员则进行+号的添加
        if (SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin")) {
            ClassificationInfo bean = new ClassificationInfo();
            bean.setContent("+");
            labelsData.add(bean);
        }
        //进行设置第一个为默认选中
        if (classifyList.size() > 0) {
            labelsView.setSelects(new int[]{0});
        }
        labelsView.setSelectType(LabelsView.SelectType.SINGLE);
        // A long press on a real category sends WordsFragment's create broadcast; a long press on
        // "+" does nothing. Both paths return false.
        labelsView.setOnLabelLongClickListener(new LabelsView.OnLabelLongClickListener() {
            @Override
            public boolean onLabelLongClick(TextView label, Object data, int position) {
                if (label.getText().equals("+") && ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                    return false;
                } else {
                    WordsFragment.sendCreateBroadcast(activity);
                }
                return false;
            }
        });
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // A click on "+" opens category creation for god or admin users and shows a toast
                // to anyone else. Either way the selection is put back to clickPosition, or
                // cleared when there are no categories.
                if (label.getText().toString().equals("+") && ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                    if (SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin")) {
                        CreateClassifyActivity.gotoActivity(activity, 1);
                    } else {
                        ToastUtil.show("仅限创建者及管理员新增分类");
                    }
                    if (classifyList.size() > 0) {
                        labelsView.setSelects(new int[]{clickPosition});
                    } else {
                        labelsView.clearAllSelect();
                    }
                } else {
                    LogUtil.i("点击的是什么-----------" + position);
                    // Remembered so a later "+" click can restore this selection.
                    clickPosition = position;
                    labelsView.setSelects(new int[]{position});
                    showListView(labelsData.get(position).getClass_id());
                }
            }
        });

        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<ClassificationInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ClassificationInfo data) {
                BackgroundBean b = BackgroundUtil.getInstance().selectByKey(data.getCollection(), data.getClass_id(), "chat");
                label.setBackground(BitmapUtil.getTitleDrawable(b == null ? Color.parseColor("#7BBF88") : Color.parseColor(StringUtils.getSelectedBg(b.getBackground())), Util.dip2px(getActivity(), 4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String temp = data.getContent();
                if (data.getContent().length() > 5) {
                    return data.getContent().substring(0, 4) + "..";
                } else {
                    return temp;
                }
            }
        });
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Selection changes on "+" and deselect events are ignored; each select event
                // repaints every label.
                if (label.getText().toString().equals("+") && ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                    return;
                }

                if (!isSelect) {
                    return;
                }


                // Child x is matched to labelsData index x, which holds because the labels are
                // laid out in list order.
                for (int x = 0; x < labelsView.getChildCount(); x++) {
                    if (!(labelsView.getChildAt(x) instanceof TextView)) {
                        continue;
                    }
                    BackgroundBean b = BackgroundUtil.getInstance().selectByKey(labelsData.get(x).getCollection(), labelsData.get(x).getClass_id(), "chat");
                    // The selected label gets the stored background as is, or the darker default;
                    // the others get the getSelectedBg variant or the lighter default.
                    if (x == position) {
                        labelsView.getChildAt(x).setBackground(BitmapUtil.getTitleDrawable(b == null ? Color.parseColor("#2F9944") : Color.parseColor(b.getBackground()), Util.dip2px(getActivity(), 4)));
                    } else {
                        labelsView.getChildAt(x).setBackground(BitmapUtil.getTitleDrawable(b == null ? Color.parseColor("#7BBF88") : Color.parseColor(StringUtils.getSelectedBg(b.getBackground())), Util.dip2px(getActivity(), 4)));
                    }
                }
            }
        });
        // Shows the first entry's list. If the only entry is "+", its class id is null and
        // showListView returns without loading anything.
        if (labelsData != null) {
            if (labelsData.size() > 0) {
                showListView(labelsData.get(0).getClass_id());
            }
        }
    }

    private int ischeck = 0;
    private int Num;
    private int indexs;
    private ArrayList<SecondIsOpen> open = new ArrayList<>();
    private ArrayList<WordBean> BeanList = new ArrayList<>();
    private ArrayList<SecondaryClassification> SData = new ArrayList<>();
    private ArrayList<ArrayList<ContentWords>> iData = null;
    private ArrayList<ContentWords> lData = null;

    /**
     * Returns at once for a null id. Otherwise it clears BeanList, which is the same list object
     * the adapter holds, and records the id statically and in SPUtil. It then reads the category's
     * second-level groups and the words that have no group ("" group id) in this category.
     */
    public void showListView(String classifyId) {
        if (classifyId == null) {
            return;
        }
        if (BeanList != null) {
            BeanList.clear();
        }

        HomePublicFragment.classifyId = classifyId;
        SPUtil.putString("classifyId", classifyId);
        List<SecondaryClassification> SData = SecondClassificationUtil.getInstance().SelectByClassId(classifyId);

        List<ContentWords> temp = ContentWordsUtil.getInstance().selectBygroupIdAndClassId("", classifyId);

        ArrayList<WordBean> ShowData = new ArrayList<>();

        // Each group is copied into a WordBean through a JSON round trip and given the words of
        // its group id.
        for (int i = 0; i < SData.size(); i++) {//表头
            WordBean beans = (WordBean) JsonUtil.getBean(JSONObject.toJSONString(SData.get(i)), WordBean.class);
            beans.setChildItems((ArrayList<ContentWords>) ContentWordsUtil.getInstance().selectBygroupIds(SData.get(i).getGroup_id()));
            ShowData.add(beans);
        }
        // Exactly one synthetic trailing group is appended in every branch. It holds the ungrouped
        // words, or an empty list when there are none. When real groups exist, its id is the last
        // group's id + 1 and it copies that group's owner, collection and class id; for example,
        // groups with ids 7 and 9 give it id 10.
        if (temp.size() > 0) {
            if (SData.size() == 0) {
                //之前没有二级分类才会显示未分类
                WordBean beans = (WordBean) JsonUtil.getBean(JSONObject.toJSONString(new SecondaryClassification(0L, "1111", "public", classifyId, "22222", "未分类", 10000, "11111", "11111", "11111", "1111", "22222", true, true)), WordBean.class);
                beans.setChildItems((ArrayList<ContentWords>) temp);
                ShowData.add(beans);
            } else {

                WordBean beans = (WordBean) JsonUtil.getBean(JSONObject.toJSONString(new SecondaryClassification(SData.get(SData.size() - 1).getId() + 1, SData.get(SData.size() - 1).getOwner_id(), SData.get(SData.size() - 1).getCollection(), SData.get(SData.size() - 1).getClass_id(), "22222", "未分类", 10000, "11111", "11111", "11111", "1111", "22222", true, true)), WordBean.class);
                beans.setChildItems((ArrayList<ContentWords>) temp);
                ShowData.add(beans);
            }
        } else {
            WordBean beans = (WordBean) JsonUtil.getBean(JSONObject.toJSONString(new SecondaryClassification(0L, "1111", "public", classifyId, "22222", "未分类", 10000, "11111", "11111", "11111", "1111", "22222", true, true)), WordBean.class);
            beans.setChildItems((ArrayList<ContentWords>) temp);
            ShowData.add(beans);
        }
        BeanList.addAll(ShowData);
        // The trailing entry is checked when its group id equals the one given to the synthetic
        // group above. Every other entry takes the stored ShowReclassify flag.
        for (int x = 0; x < BeanList.size(); x++) {
            if (x == BeanList.size() - 1) {
                if (!Util.isNull(BeanList.get(x).getGroup_id()) && BeanList.get(x).getGroup_id().equals("22222")) {
                    BeanList.get(x).setIscheck(true);
                }
            } else {
                BeanList.get(x).setIscheck(SPUtil.getBoolean(KeyUtil.ShowReclassify));
            }
        }
        // The first call creates the adapter over BeanList and sets its layout manager. Later
        // calls only notify, because the adapter already holds the same list that was refilled
        // above.
        if (adapter == null) {
            adapter = new GatewayAdapter(getActivity(), BeanList);
            lvContent.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            lvContent.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The footer is visible only for god or admin authority and hidden for anyone else, including
     * an empty authority.
     */
    private void footViewShowOrGone() {
        String authority = SPUtil.getString(KeyUtil.authority);
        if (authority.equals("god") || authority.equals("admin")) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
    }
}
