/*
 * Shows the current chat team's keyword library: a row of classification labels on top and, below
 * it, the selected classification's second-level groups with their keywords. Data is read from
 * local greenDAO tables keyed by the team id stored in SPUtil. sync() queues a message to the
 * refresh handler, which runs syncTeam() through the two sync utilities and then calls refresh()
 * to rebuild the labels and reselect the last class. Broadcasts from the static send helpers,
 * pull-to-refresh, resuming and unhiding all lead into sync(), refresh() or refreshClassify(), and
 * the last two end in showListView(), which refills BeanList, the list the GatewayAdapter keeps. A
 * horizontal swipe moves to the neighbouring label or, past either end, posts a goPrivate or
 * goPublic event on EventBus.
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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.donkingliang.labels.LabelsView;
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
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.sync.TeamDateSyncUtil;
import com.solbeto.kefubao.sync.WordSyncUtil;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DialogUtil;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//群聊首页
public class HomeGroupFragment extends BaseFragment {
    /**
     * Action strings for the broadcasts this fragment listens to; registerReceiver adds them to
     * its filter, and the static send helpers below build intents with them.
     */
    public static String ACTION_RELOAD = "HomeGroupFragment_ACTION_RELOAD";
    public static String ACTION_NO_TEAM = "HomeGroupFragment_NO_TEAM";
    public static String ACTION_HAVE_TEAM = "HomeGroupFragment_HAVE_TEAM";
    public static String ACTION_SYNC_COMPLETE = "HomeGroupFragment_SYNC_COMPLETE";
    public static String ACTION_SWITCH_GROUP = "HOMEGROUPFRAGMENT_SWITCH_GROUP";
    public static String ACTION_NET_COMPLETE = "HomeGroupFragment_NET_COMPLETE";
    public static String ACTION_CLASSIFY = "HomeGroupFragment_ACTION_CLASSIFY";
    public static String ACTION_DELETE_CLASSIFY = "HomeGroupFragment_ACTION_DELETE_CLASSIFY";
    public static String ACTION_REFRESH_CLASSIFY = "HomeGroupFragment_ACTION_REFRESH_CLASSIFY";
    /**
     * Id of the classification whose words are on screen. It is static, so every instance and the
     * static helpers share one value; showListView writes it and refresh reads it to reselect the
     * same label after rebuilding.
     */
    public static String classifyId = "";
    private View view;
    private Activity activity;
    private HomePublicClassifyAdapter classifyAdapter;
    private RecyclerView lvContent;//关键词列表
    private HorizontalListView lvClassify;//分类
    private SmartRefreshLayout swipeRefreshLayout;
    private List<ClassificationInfo> classifyList;//分类
    /**
     * Label data for labelsView, in display order: the team's classifications and, for users
     * allowed to add classes, a trailing placeholder whose content is "+" and whose class id is
     * unset. Positions from label callbacks are looked up here, so it must match what was last
     * passed to setLabels.
     */
    private ArrayList<ClassificationInfo> labelsData;
    private ArrayList<SecondaryClassification> SData = new ArrayList<>();//小分类
    private ArrayList<ArrayList<ContentWords>> iData = null;
    private ArrayList<ContentWords> lData = null;
    /**
     * Groups shown by the GatewayAdapter. The adapter keeps this instance, so showListView clears
     * and refills it in place instead of assigning a new list.
     */
    private ArrayList<WordBean> BeanList = new ArrayList<>();
    private int ischeck = 0;
    private ArrayList<SecondIsOpen> open = new ArrayList<>();
    private View footView;
    /**
     * Index in labelsData of the label the user last chose; restored after a tap on the "+"
     * placeholder so the placeholder does not stay selected.
     */
    private int clickPosition;
    private LabelsView labelsView;

    private ArrayList<SecondaryClassification> TeamSData = new ArrayList<>();

    private GatewayAdapter adapter;
    private TextView NoWords;//无群聊组时显示的提示
    private MainTouchViewGroup tgTouch;
    /**
     * x holds the latest non-zero horizontal offset reported during a swipe and is read when the
     * swipe ends.
     */
    private int x, y;

    // 定义广播
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each branch is tested on its own, so one action can run several branches;
            // ACTION_CLASSIFY, for example, runs both showListView and the adapter notify further
            // down.
            String action = intent.getAction();
            //手动刷新数据
            if (action.equals(ACTION_RELOAD)) {
                sync();
            }

            // Re-reads the words of the class already on screen, since classifyId still holds its
            // id.
            if (action.equals(ACTION_CLASSIFY)) {//加新分类广播
                showListView(classifyId);

            }

            if (action.equals(ACTION_NET_COMPLETE)) {//网络恢复后的同步
                sync();
            }

            if (action.equals(ACTION_REFRESH_CLASSIFY)) {//创建新分类更新页面
                refreshClassify();

            }
            if (action.equals(ACTION_SWITCH_GROUP)) {//切换群聊
                refresh();
            }

            if (action.equals(ACTION_NO_TEAM)) {//当前没有群聊组
                // The team and no-team actions only toggle this hint; they do not reload any data.
                NoWords.setVisibility(View.VISIBLE);
            }
            if (action.equals(ACTION_SYNC_COMPLETE)) {//同步完成刷新页面
                refresh();
            }
            if (action.equals(ACTION_HAVE_TEAM)) {//当前有群聊组
                NoWords.setVisibility(View.GONE);
            }
            if (action.equals(ACTION_CLASSIFY)) {//添加新分类后刷新
                adapter.notifyDataSetChanged();
            }
            if (action.equals("MAINACTIVITY_SHOW_RECLASSIFY")) {//重分类开关打开后刷新列表
                refresh();
            }
            if(action.equals("WORDNUMBERSHOW")){//显示群聊组关键词数量
                refresh();
            }
        }
    };


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, but the receiver and EventBus are registered on every
        // creation. onDestroyView unregisters both every time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_group, container, false);
            initView();
            // The activity is captured only on the first creation; registerReceiver, onDestroyView
            // and the callbacks all use this cached reference.
            this.activity = this.getActivity();
        }
        registerReceiver();
        EventBus.getDefault().register(this);//注册eventbus
        return view;
    }


    @Override
    protected void initView(View view) {
        NoWords = this.view.findViewById(R.id.no_words);

        if (classifyList != null)
            classifyList.clear();
        // Loads the current team's classifications from the local table; classifyAdapter and
        // initClassify both build on this list.
        classifyList = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));
        lvContent = view.findViewById(R.id.lvContent);
        lvClassify = view.findViewById(R.id.lvClassify);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        labelsView = view.findViewById(R.id.labelsView);
        //自定义view
        tgTouch = view.findViewById(R.id.tgTouch);
        // The wrapper reports the horizontal drag offset while the finger moves and 0 when the
        // gesture ends; the drag shifts the refresh layout sideways, and the end of the gesture
        // decides whether to change label.
        tgTouch.setonTouchMoveListern(new MainTouchViewGroup.onTouchMoveListern() {
            @Override
            public void onTouchMoveListern(int move) {
                // Moves the content with the finger; the final report of 0 scrolls it back to its
                // resting place.
                swipeRefreshLayout.scrollTo(move, 0);
                if (move != 0) {//滑动
                    x = move;
                } else {//滑动结束
                    //x>0向右滑动  否则向左滑动
                    if (x > 100) {
                        // A drag that ended beyond 100 to the right steps to the next label, or
                        // posts goPrivate when there is no next real class. Example: labelsData
                        // holds three classes and "+", index 2 is selected, so index 3 is the
                        // placeholder and goPrivate is posted; with index 1 selected, the class at
                        // index 2 is shown. With at most one label the event is posted at once.
                        if (labelsView.getLabels().size() <= 1) {
                            Event event = new Event();
                            event.setWhat("goPrivate");
                            EventBus.getDefault().post(event);
                        } else {
                            if (labelsView.getLabels().size() <= 1) return;

                            // Stepping needs a single selection; no selection at all counts as
                            // index 0.
                            List<Integer> labels = labelsView.getSelectLabels();
                            if (labels.size() > 1) {
                                return;
                            }
                            int position = labels.size() == 0 ? 0 : labels.get(0);
                            if (position + 1 > labelsData.size() - 1) {
                                Event event = new Event();
                                event.setWhat("goPrivate");
                                EventBus.getDefault().post(event);
                            } else if (ConversionBean.isNull(labelsData.get(position + 1).getClass_id())
                                    && labelsData.get(position + 1).getContent().equals("+")) {
                                Event event = new Event();
                                event.setWhat("goPrivate");
                                EventBus.getDefault().post(event);
                            } else {
                                // Storing the new id before refresh() makes refresh find, select
                                // and show that label.
                                classifyId = labelsData.get(position + 1).getClass_id();
                                refresh();
                            }

                        }
                    } else if (x < -100) {

                        // A drag that ended beyond 100 to the left mirrors the rightward case: it
                        // steps to the previous label, or posts goPublic when the selected index
                        // is already 0.
                        if (labelsView.getLabels().size() <= 1) {
                            Event event = new Event();
                            event.setWhat("goPublic");
                            EventBus.getDefault().post(event);
                        } else {
                            if (labelsView.getLabels().size() <= 1) return;

                            List<Integer> labels = labelsView.getSelectLabels();
                            if (labels.size() > 1) {
                                return;
                            }
                            int position = labels.size() == 0 ? 0 : labels.get(0);
                            if (position - 1 < 0) {
                                Event event = new Event();
                                event.setWhat("goPublic");
                                EventBus.getDefault().post(event);
                            } else {
                                classifyId = labelsData.get(position - 1).getClass_id();
                                refresh();
                            }

                        }
                    }
                    // Resets the stored offset so the next gesture is judged on its own.
                    x = 0;
                }
            }

        });

        // This adapter serves lvClassify; refreshClassify refills classifyList in place and
        // notifies it.
        classifyAdapter = new HomePublicClassifyAdapter(activity, classifyList);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新主界面数据
                // Pull-to-refresh first goes through the permission dialog; every callback either
                // stops the refresh animation or starts a sync whose callbacks stop it.
                DialogUtil.showPermissionsDialog(activity, activity.getResources().getString(R.string.storagepermission_title), activity.getResources().getString(R.string.sync_storagepermission_content), new DialogUtil.OperateCallBack() {
                    @Override
                    public void onSuccess() {
                        //权限全部通过才可以使用
                        if (!Util.isNetworkConnected(getActivity())) {
                            // Without a network no sync callback will run, so the spinner is
                            // stopped here.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.finishRefresh();
                                ToastUtil.show("当前无网络");
                            }
                        } else {
                            // The sync callbacks end the refresh animation as a success or a
                            // failure.
                            sync();
                        }
                        // Settings.canDrawOverlays exists from API 23 on, hence the version check;
                        // when the overlay permission is missing the activity is told by
                        // broadcast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.canDrawOverlays(activity)) {
                                //悬浮窗未被授权
                                Intent intent = new Intent("MAINACTIVITY_CANDRAWOVERLAYS");
                                activity.sendBroadcast(intent);
                            }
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
        initClassify();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    //刷新加载
    @Override
    protected void refreshLoad() {
        // Starts a sync before the base class's own refresh handling.
        sync();
        super.refreshLoad();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private boolean ishidden;

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("onResume");
        // A set isonTrimMemory flag makes this resume skip the sync once and clears the flag, so
        // the next resume syncs again.
        if (SPUtil.getBoolean(KeyUtil.isonTrimMemory)) {
            SPUtil.putBoolean(KeyUtil.isonTrimMemory, false);
        } else {
            // Syncs only when the fragment is not hidden and the stored page index is 0.
            if (!ishidden) {//由后台切回前台
                if (SPUtil.getInt("Page") == 0) {
                    sync();//手动刷新
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Remembered for onResume, which does not sync while the fragment is hidden.
        ishidden = hidden;
        if (!hidden) {
            // Each time the fragment is shown again its data is synced.
            sync();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Called from createView on every view creation; onDestroyView unregisters the same receiver,
     * so the two must stay paired.
     */
    public void registerReceiver() {
        //注册手动刷新数据广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RELOAD);
        filter.addAction(ACTION_CLASSIFY);
        filter.addAction(ACTION_DELETE_CLASSIFY);
        filter.addAction(ACTION_REFRESH_CLASSIFY);
        filter.addAction(ACTION_NET_COMPLETE);
        filter.addAction(ACTION_SWITCH_GROUP);
        filter.addAction(ACTION_NO_TEAM);
        filter.addAction(ACTION_HAVE_TEAM);
        filter.addAction(ACTION_SYNC_COMPLETE);
        filter.addAction("MAINACTIVITY_SHOW_RECLASSIFY");
        filter.addAction("WORDNUMBERSHOW");


        activity.registerReceiver(receiver, filter);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations in createView; EventBus rejects registering a subscriber
        // that is already registered, so the next createView needs this unregister to have run.
        activity.unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);//注销
        if (view == null) {
            return;
        }
        // The cached view is taken out of its old container so createView can hand the same
        // instance to a new parent, since a view that still has a parent cannot be added
        // elsewhere.
        if (view.getParent() == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
    }

    /**
     * 刷新分类
     */
    private void refreshClassify() {
        // Refills classifyList in place because classifyAdapter holds that list; after the notify,
        // a single classification is clicked programmatically in lvClassify.
        if (classifyList != null)
            classifyList.clear();
        List<ClassificationInfo> list = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));
        for (ClassificationInfo info : list) {
            classifyList.add(info);
        }

        classifyAdapter.notifyDataSetChanged();

        //只有一个分类时自动选中
        if (classifyList.size() == 1)
            lvClassify.performItemClick(lvClassify.getChildAt(0), 0, lvClassify.getItemIdAtPosition(0));


        if (labelsData != null)
            labelsData.clear();

        // Unlike refresh, no "+" placeholder is appended here, and labels without a background row
        // fall back to a different colour.
        labelsData.addAll(list);
        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<ClassificationInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ClassificationInfo data) {
                BackgroundBean bean = BackgroundUtil.getInstance().selectByKey(data.getCollection(), data.getClass_id(), "chat");
                label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(bean == null ? "#7BBF88" : StringUtils.getSelectedBg(bean.getBackground())), Util.dip2px(getActivity(), 4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String content = data.getContent();
                // Labels longer than five characters show their first four plus "..": "ABCDEF"
                // becomes "ABCD..", while "ABCDE" is shown whole.
                return data.getContent().length() > 5 ? data.getContent().substring(0, 4) + ".." : content;
            }
        });
        // These setSelects calls run in order and the last one selects index 0, so after this
        // method the first classification is the selected label.
        labelsView.setSelects(new int[]{clickPosition});

        if (classifyList.size() == 1) {
            labelsView.setSelects(new int[]{0});
            clickPosition = 0;
        }
        labelsView.setSelects(new int[]{0});
        // list.get(0) needs at least one classification for the team; its words are shown and the
        // no-team hint is hidden.
        showListView(list.get(0).getClass_id());

        NoWords.setVisibility(View.GONE);

    }

    //手动同步数据
    public static void sendReloadBroadcast(Activity activity) {
        // The static helpers only send a broadcast through the given activity; the work happens in
        // the receiver of whichever instance is registered.
        Intent intent = new Intent(ACTION_RELOAD);
        activity.sendBroadcast(intent);
    }

    public static void sendREFRESHBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_REFRESH_CLASSIFY);
        activity.sendBroadcast(intent);
    }

    //网络恢复后同步数据
    public static void sendNetBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_NET_COMPLETE);
        activity.sendBroadcast(intent);
    }

    //当前没有群组广播
    public static void sendNoTeamBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_NO_TEAM);
        activity.sendBroadcast(intent);
    }

    //当前有群组广播
    public static void sendHaveTeamBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_HAVE_TEAM);
        activity.sendBroadcast(intent);
    }

    //切换群组
    public static void sendSwitchBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_SWITCH_GROUP);
        activity.sendBroadcast(intent);
    }

    //加新分类刷新
    public static void sendClassifyBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_CLASSIFY);
        activity.sendBroadcast(intent);
    }

    //删除分类刷新
    public static void sendDeleteClassifyBroadcast(Activity activity, String deleteClassId) {
        Intent intent = new Intent(ACTION_DELETE_CLASSIFY);
        // The removed class id travels in the "deleteClassId" extra.
        intent.putExtra("deleteClassId", deleteClassId);
        activity.sendBroadcast(intent);
    }

    //同步完成后刷新
    public static void sendSYNC(Activity activity) {
        Intent intent = new Intent(ACTION_SYNC_COMPLETE);
        activity.sendBroadcast(intent);
    }

    //手动同步
    public void sync() {
        // Queues message 100 instead of calling syncTeam directly, so the sync starts on the
        // handler's looper in a later turn of its message loop.
        Message message = new Message();
        message.what = 100;
        refresh.sendMessage(message);

    }

    /**
     * Two-step sync: the team list first and, only after that succeeds, the words of the team id
     * stored in SPUtil; a failure at either step ends a running pull-to-refresh as failed and
     * shows the error text.
     */
    public void syncTeam(){
        //同步群组列表数据
        TeamDateSyncUtil.getSingleton().GetAllTeamData(new TeamDateSyncUtil.CallBack() {
            @Override
            public void Success() {
                //同步当前群聊组数据
                WordSyncUtil.getSingleton().GetNewWordDate(SPUtil.getString(KeyUtil.team_id), "team", new WordSyncUtil.CallBack() {
                    @Override
                    public void Success() {
                        // Rebuilds labels and words from the freshly synced tables before the
                        // spinner is marked successful.
                        refresh();
                        //同步完成刷新
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh(true);
                        }
                    }


                    @Override
                    public void onFail(String e) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh(false);
                        }
                        ToastUtil.show(e);
                    }
                });
            }

            @Override
            public void onFail(String e) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.finishRefresh(false);
                }
                ToastUtil.show(e);
            }
        });

    }
    /**
     * Counters used by message 1 of the refresh handler below.
     */
    private int WordSync;
    private int TeamSync;
    private int TeamLenght;
    //100:同步群组  1:关键词同步计数  2:刷新失败
    Handler refresh = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String url = (String) msg.getData().get("name");
            // The handler uses the looper of the thread that constructs the fragment; returning
            // false lets Handler.handleMessage run after this callback.
            switch (msg.what) {
                case 100:
                    syncTeam();
                    break;
                case 1:
                    // Counts finished word syncs; only when the count reaches three times
                    // TeamLenght is it reset and the page refreshed. Example: with TeamLenght 2
                    // the sixth message triggers the refresh.
                    WordSync++;
                    if(WordSync == TeamLenght*3){
                        WordSync = 0;
                        refresh();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh();
                            ToastUtil.show("刷新成功");
                        }
                    }
                    break;

                case 2:
                    // Stops a running pull-to-refresh and reports failure; nothing happens when
                    // none is running.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.finishRefresh();
                        ToastUtil.show("刷新失败");
                    }
                    break;
            }
            return false;
        }
    });

    private void refresh() {
        if (getActivity() == null) return; // a page replaced while its sync was answering
        // Stays -1 when no label can be selected; showListView then gets an empty id.
        int selectPosition = -1;
        if (labelsData == null) {
            labelsData = new ArrayList<>();
        }
        if (labelsData.size() > 0)
            labelsData.clear();
        if (BeanList != null)
            BeanList.clear();
        boolean isLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.team_id));//判断当前用户是否是组长
        List<ClassificationInfo> list = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));
        labelsData.addAll(list);
        // Users whose stored authority is god or admin, and team leaders, get the trailing "+"
        // placeholder, which has no class id.
        if (SPUtil.getString(KeyUtil.authority).equals("god") ||
                SPUtil.getString(KeyUtil.authority).equals("admin") ||
                isLeader) {
            ClassificationInfo bean = new ClassificationInfo();
            bean.setContent("+");
            labelsData.add(bean);
        }


        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<ClassificationInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ClassificationInfo data) {
                BackgroundBean bean = BackgroundUtil.getInstance().selectByKey(data.getCollection(), data.getClass_id(), "chat");
                label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(bean == null ? "#6999E8" : StringUtils.getSelectedBg(bean.getBackground())), Util.dip2px(getActivity(), 4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String content = data.getContent();
                return data.getContent().length() > 5 ? data.getContent().substring(0, 4) + ".." : content;
            }
        });
        // Finds the label to reselect: the first label with a class id when classifyId counts as
        // null, otherwise the label whose id equals classifyId. The placeholder has no class id
        // and is skipped.
        for (int i = 0; i < labelsData.size(); i++) {
            if(!ConversionBean.isNull(labelsData.get(i).getClass_id())){
                if (ConversionBean.isNull(classifyId)) {
                    selectPosition = 0;
                    break;
                }
                if (labelsData.get(i).getClass_id().equals(classifyId)) {
                    selectPosition = i;
                    break;
                }
            }

        }
        // No match, for example when classifyId names a class that is no longer in the table: the
        // first label is chosen if the team has any classification, otherwise the selection is
        // cleared.
        if (selectPosition < 0) {
            if (list.size() != 0) {
                labelsView.setSelects(new int[]{0});
                clickPosition = 0;
                selectPosition = 0;
            } else {
                labelsView.clearAllSelect();
            }
        } else {
            labelsView.setSelects(new int[]{selectPosition});
            clickPosition = selectPosition;
        }

        // For -1 an empty id is passed rather than null, so showListView still builds the trailing
        // synthetic group.
        showListView(selectPosition >= 0 ? labelsData.get(selectPosition).getClass_id() : "");

    }

    /**
     * Sets up labelsView once from classifyList: the placeholder, the click, long-click and
     * selection listeners, the labels, and the first label's words.
     */
    private void initClassify() {
        if (labelsData == null) {
            labelsData = new ArrayList<>();
        }
        labelsData.addAll(classifyList);
        boolean isLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.team_id));//判断当前用户是否是组长
        if (Util.isNull(SPUtil.getString(KeyUtil.authority))) {
            if (SPUtil.getString(KeyUtil.authority).equals("god") ||
                    SPUtil.getString(KeyUtil.authority).equals("admin") ||
                    isLeader) {
                ClassificationInfo bean = new ClassificationInfo();
                bean.setContent("+");
                labelsData.add(bean);
            }
        }
        if (classifyList.size() > 0) {
            labelsView.setSelects(new int[]{0});
        }

        // Single selection keeps getSelectLabels to at most one index, which the swipe handling
        // depends on.
        labelsView.setSelectType(LabelsView.SelectType.SINGLE);
        labelsView.setOnLabelLongClickListener(new LabelsView.OnLabelLongClickListener() {
            @Override
            public boolean onLabelLongClick(TextView label, Object data, int position) {
                // A long press on any real classification sends the create broadcast of
                // WordsFragment; only the placeholder is ignored.
                if (!label.getText().equals("+") || !ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                    WordsFragment.sendCreateBroadcast(activity);
                }
                return false;
            }
        });
        clickPosition = 0;
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The placeholder is recognised by its "+" text together with a missing class id,
                // so a real class named "+" still behaves as a class.
                if (label.getText().toString().equals("+") && ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                    // Permission is re-read from SPUtil and the member table at tap time rather
                    // than taken from how the labels were built.
                    boolean isLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.team_id));//判断当前用户是否是组长

                    if (SPUtil.getString(KeyUtil.authority).equals("god") ||
                            SPUtil.getString(KeyUtil.authority).equals("admin") ||
                            isLeader) {
                        CreateClassifyActivity.gotoActivity(activity, 1);
                    } else {
                        ToastUtil.show("仅限创建者、管理员及小组组长新增分类");
                    }
                    // The tap would leave the placeholder selected, so the previous choice is
                    // restored, or all selection is cleared when there are no classifications.
                    if (classifyList.size() > 0) {
                        labelsView.setSelects(new int[]{clickPosition});
                    } else {
                        labelsView.clearAllSelect();
                    }
                } else {
                    // Remembers the choice for swipes and placeholder taps, then shows its words.
                    clickPosition = position;
                    labelsView.setSelects(new int[]{position});
                    showListView(labelsData.get(position).getClass_id());
                }
            }
        });

        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<ClassificationInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ClassificationInfo data) {
                BackgroundBean bean = BackgroundUtil.getInstance().selectByKey(data.getCollection(), data.getClass_id(), "chat");
                label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(bean == null ? "#6999E8" : StringUtils.getSelectedBg(bean.getBackground())), Util.dip2px(getActivity(), 4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String content = data.getContent();
                return data.getContent().length() > 5 ? data.getContent().substring(0, 4) + ".." : content;
            }
        });


        // On selection every TextView child is recoloured: the chosen one with its stored
        // background as is (or #1E6BE9), the others through StringUtils.getSelectedBg (or
        // #6999E8). Child i is matched to labelsData.get(i), so both must be in the same order.
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (label.getText().toString().equals("+") && ConversionBean.isNull(labelsData.get(position).getClass_id()))
                    return;
                if (isSelect) {//判断是否点击选中分类
                    for (int i = 0; i < labelsView.getChildCount(); i++) {
                        if (labelsView.getChildAt(i) instanceof TextView) {
                            BackgroundBean bean = BackgroundUtil.getInstance().selectByKey(labelsData.get(i).getCollection(), labelsData.get(i).getClass_id(), "chat");
                            if (i == position) {
                                labelsView.getChildAt(i).setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(bean == null ? "#1E6BE9" : bean.getBackground()), Util.dip2px(getActivity(), 4)));
                            } else {
                                labelsView.getChildAt(i).setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(bean == null ? "#6999E8" : StringUtils.getSelectedBg(bean.getBackground())), Util.dip2px(getActivity(), 4)));
                            }
                        }
                    }
                }
            }
        });

        // Shows the first label's words at startup; its class id is passed on as it is.
        if (labelsData != null && labelsData.size() > 0) {
            showListView(labelsData.get(0).getClass_id());

        }
    }

    /**
     * Clears ischeck on every item, then sets it on the item at position, clamped to the last
     * item. Example: with three items and position 5, item 2 is checked.
     */
    private List<ClassificationInfo> setSelect(List<ClassificationInfo> data, int position) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setIscheck(false);
        }

        if (data != null && data.size() > 0) {
            if (position >= data.size()) {
                data.get(data.size() - 1).setIscheck(true);
            } else {
                data.get(position).setIscheck(true);
            }
        }

        return data;
    }


    /**
     * Rebuilds BeanList for one classification: each second-level group with its words, then a
     * trailing synthetic group named "未分类" holding the class's words queried with an empty group
     * id. A null id only clears the list and notifies the adapter.
     */
    public void showListView(String classId) {
        if (BeanList != null)
            BeanList.clear();
        if (classId == null) {
            if (adapter != null) adapter.notifyDataSetChanged();
            return;
        }
        // The id is kept both in the static field and in SPUtil under "classifyId".
        classifyId = classId;
        SPUtil.putString("classifyId", classifyId);
        List<SecondaryClassification> classifications = SecondClassificationUtil.getInstance().SelectByClassId(classId);
        List<ContentWords> words = ContentWordsUtil.getInstance().selectBygroupIdAndClassId("", classId);
        ArrayList<WordBean> UpdateList = new ArrayList<>();
        // Each group is serialised with fastjson, read back as a WordBean through JsonUtil, and
        // given the words stored under its group id.
        for (SecondaryClassification secondaryClassification : classifications) {
            //查询二级分类里的关键词
            WordBean bean = JsonUtil.getBean(JSONObject.toJSONString(secondaryClassification), WordBean.class);
            bean.setChildItems((ArrayList<ContentWords>) ContentWordsUtil.getInstance().selectBygroupIds(secondaryClassification.getGroup_id()));
            UpdateList.add(bean);
        }

        //未归入二级分类的关键词放入“未分类”分组
        if (words.size() > 0) {
            // A synthetic group is always appended, even when there are no loose words. Without
            // real groups it is built with id 0 and fixed values.
            if (classifications.size() == 0) {
                SecondaryClassification secondaryClassification = new SecondaryClassification(0L, "1111", "team", classId, "22222", "未分类", 10000, "11111", "11111", "11111", "1111", "22222", true, true);
                WordBean bean = JsonUtil.getBean(JSONObject.toJSONString(secondaryClassification), WordBean.class);
                bean.setChildItems((ArrayList<ContentWords>) words);
                UpdateList.add(bean);
            } else {
                // With real groups it copies the last group's owner, collection and class id and
                // takes that group's id plus one; a last group with id 7 gives id 8.
                SecondaryClassification secondaryClassification = new SecondaryClassification(classifications.get(classifications.size() - 1).getId() + 1, classifications.get(classifications.size() - 1).getOwner_id(), classifications.get(classifications.size() - 1).getCollection(), classifications.get(classifications.size() - 1).getClass_id(), "22222", "未分类", 10000, "11111", "11111", "11111", "1111", "22222", true, true);
                WordBean bean = JsonUtil.getBean(JSONObject.toJSONString(secondaryClassification), WordBean.class);
                bean.setChildItems((ArrayList<ContentWords>) words);
                UpdateList.add(bean);
            }
        } else {
            SecondaryClassification secondaryClassification = new SecondaryClassification(0L, "1111", "team", classId, "22222", "未分类", 10000, "11111", "11111", "11111", "1111", "22222", true, true);
            WordBean bean = JsonUtil.getBean(JSONObject.toJSONString(secondaryClassification), WordBean.class);
            bean.setChildItems((ArrayList<ContentWords>) words);
            UpdateList.add(bean);
        }
        // Refilled in place, never replaced, because the adapter keeps this instance.
        BeanList.addAll(UpdateList);
        // Every entry but the last takes the ShowReclassify preference as its ischeck; the last is
        // set to true only when its group id is "22222" and is otherwise left unchanged.
        for (int i = 0; i < BeanList.size(); i++) {
            if (i != BeanList.size() - 1) {
                BeanList.get(i).setIscheck(SPUtil.getBoolean(KeyUtil.ShowReclassify));
            } else {
                if (!Util.isNull(BeanList.get(i).getGroup_id()) && BeanList.get(i).getGroup_id().equals("22222"))
                    BeanList.get(i).setIscheck(true);
            }
        }

        // The adapter and layout manager are created on the first call only; later calls just
        // notify.
        if (adapter == null) {
            adapter = new GatewayAdapter(getActivity(), BeanList);
            WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            lvContent.setLayoutManager(wrapContentLinearLayoutManager);
            lvContent.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 显示或隐藏 新建分类按钮
     */
    private void footViewShowOrGone() {
        // Shows footView only to users whose authority is god or admin and to team leaders; with
        // an empty team id footView is left untouched.
        String authority = SPUtil.getString(KeyUtil.authority);
        if (SPUtil.getString(KeyUtil.team_id).equals(""))
            return;
        boolean isLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.team_id));//判断当前用户是否是组长
        if (authority.equals("god") || authority.equals("admin") || isLeader) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    private void initView() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event messageEvent) {
    }

}
