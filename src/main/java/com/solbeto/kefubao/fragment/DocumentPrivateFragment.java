/*
 * Shows the user's private emoji images in a four-column grid, filtered by a row of category
 * labels that starts with an "all" entry and ends with a "+" entry for creating a category.
 * Categories and images come from EmojiClassUtil and EmojiImagesUtil. sync() posts a message to
 * the refresh handler, which asks WordSyncUtil for new private emoji; on success refresh()
 * rebuilds the labels, reselects the category held in the static classifyId and reloads the grid
 * through showListView. Broadcasts, being shown again, pull-to-refresh and onResume can all start
 * that path, and horizontal swipes over the touch group step the selection to a neighbouring
 * label.
 */
package com.solbeto.kefubao.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CreateClassifyEmojiActivity;
import com.solbeto.kefubao.adapter.HomeEmojiClassifyAdapter;
import com.solbeto.kefubao.adapter.ImageAdapter;
import com.solbeto.kefubao.bean.BackgroundBean;
import com.solbeto.kefubao.bean.EmojiClassInfo;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.bean.Event;
import com.solbeto.kefubao.greendao.BackgroundUtil;
import com.solbeto.kefubao.greendao.EmojiClassUtil;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;
import com.solbeto.kefubao.sync.WordSyncUtil;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DialogUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.StringUtils;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.HorizontalListView;
import com.solbeto.kefubao.view.MainTouchViewGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DocumentPrivateFragment extends Fragment {

    /**
     * Intent actions added to the filter in registerReceiver; the static send helpers below
     * broadcast them on the host activity.
     */
    public static String ACTION_RELOAD = "DocumentPrivateFragment_ACTION_RELOAD";
    public static String ACTION_CLASSIFY = "DocumentPrivateFragment_ACTION_CLASSIFY";
    public static String ACTION_DELETE_CLASSIFY = "DocumentPrivateFragment_ACTION_DELETE_CLASSIFY";
    public static String ACTION_REFRESH_CLASSIFY = "DocumentPrivateFragment_ACTION_REFRESH_CLASSIFY";

    private View view;
    private SmartRefreshLayout swipeRefreshLayout;
    private View footView;
    private boolean ishidden;
    private HomeEmojiClassifyAdapter classifyAdapter;
    private HorizontalListView lvClassify;
    private RecyclerView lvContent;
    private ImageAdapter imageAdapter;
    private List<EmojiImagesInfo> imagesInfoList = new ArrayList<>();
    /**
     * Static, so every instance shares it: showListView and the swipe handler write it, and
     * refresh() reads it to find which label to reselect after the labels are rebuilt.
     */
    public static String classifyId;
    private Dialog dialog;
    /**
     * The "全部" pseudo-category followed by the private categories; built once in initView and
     * copied into labelsData by initClassify.
     */
    private List<EmojiClassInfo> classifyList;
    private MainTouchViewGroup tgTouch;
    /**
     * Last nonzero horizontal offset reported by the touch group, kept until the zero offset
     * arrives and then reset to 0.
     */
    private int x;
    private int y;
    private LabelsView labelsView;
    private TextView NoWords;
    /**
     * Backing list of the label row: "全部" at index 0, the private categories, then a "+" entry
     * with no class id. Label view children are matched to it by index.
     */
    private ArrayList<EmojiClassInfo> labelsData;
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused when the fragment is shown again. Setup runs
        // only once, on first inflation; the receiver is registered on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_document_private, container, false);
            initView();
        }
        // Reassigned on every call so registerReceiver and the listeners use the current host
        // activity.
        activity = getActivity();
        registerReceiver();
        return view;
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_RELOAD);
        intentFilter.addAction(ACTION_CLASSIFY);
        intentFilter.addAction(ACTION_DELETE_CLASSIFY);
        intentFilter.addAction(ACTION_REFRESH_CLASSIFY);
        intentFilter.addAction(ACTION_NET_COMPLETE);
        // Registered on the activity for every view; onDestroyView unregisters it every time.
        activity.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration made in each onCreateView, so the receiver is never left
        // registered while the view is gone.
        getActivity().unregisterReceiver(receiver);
        if (view == null) {
            return;
        }
        // The cached view is detached from its old container so the next onCreateView can return
        // it again; a View with a parent cannot be added to another one.
        if (view.getParent() == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reload and net-complete both start a network sync; ACTION_CLASSIFY only rebuilds
            // labels and grid from local data.
            if (action.equals(ACTION_RELOAD)) {
                LogUtil.i("收到广播=============");
                sync();
            }
            if (action.equals(ACTION_CLASSIFY)) {
                refresh();
            }
            if (action.equals(ACTION_NET_COMPLETE)) {
                LogUtil.i("收到广播=========22222222222222====");
                LogUtil.i("收到广播=============" + ACTION_NET_COMPLETE);
                sync();
            }
        }


    };

    private static final String ACTION_NET_COMPLETE = "DocumentPrivateFragment_NET_COMPLETE";

    // 发送广播
    public static void sendReloadBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_RELOAD);
        activity.sendBroadcast(intent);
    }

    // 发送广播
    public static void sendNetBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_NET_COMPLETE);
        activity.sendBroadcast(intent);
    }

    public static void sendClassifyBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_CLASSIFY);
        activity.sendBroadcast(intent);
    }

    // 发送广播
    public static void sendDeleteClassifyBroadcast(Activity activity, String deleteClassId) {
        Intent intent = new Intent(ACTION_DELETE_CLASSIFY);
        intent.putExtra("deleteClassId", deleteClassId);
        activity.sendBroadcast(intent);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    private void initView() {
        if (classifyList != null) {
            classifyList.clear();
        }
        classifyList = new ArrayList<>();
        // Private categories from EmojiClassUtil; the "全部" entry is put in front of them.
        List<EmojiClassInfo> emojiClassInfoList = EmojiClassUtil.getInstance().selectPrivateorderAsc();
        EmojiClassInfo allEmojiClassInfo = new EmojiClassInfo();
        // Id and content are both "全部", the value showListView checks to load every private image
        // instead of one category.
        allEmojiClassInfo.setClass_id("全部");
        allEmojiClassInfo.setContent("全部");
        classifyList.add(allEmojiClassInfo);
        classifyList.addAll(emojiClassInfoList);
        LogUtil.i("全部数据=============有几条========" + EmojiClassUtil.getInstance().selectCount());
        LogUtil.i("DocumentPublicFragment========= classifyList" + classifyList.size());
        lvContent = view.findViewById(R.id.lvContent);
        lvClassify = view.findViewById(R.id.lvClassify);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        labelsView = view.findViewById(R.id.labelsView);
        NoWords = view.findViewById(R.id.no_words);
        tgTouch = view.findViewById(R.id.tgTouch);
        // Receives the horizontal drag offset. Nonzero values move the refresh layout sideways and
        // are remembered in x; a zero value ends the gesture, and a last offset beyond 100 either
        // way changes the category.
        tgTouch.setonTouchMoveListern(new MainTouchViewGroup.onTouchMoveListern() {
            @Override
            public void onTouchMoveListern(int CalculationDirection) {
                swipeRefreshLayout.scrollTo(CalculationDirection, 0);
                if (CalculationDirection != 0) {
                    x = CalculationDirection;
                } else {
                    if (x > 100) {
                        //看下当前是个什么状态 有多少个 第几个
                        if (labelsView.getLabels().size() > 1) {
                            if (labelsView.getLabels().size() <= 1) {
                                return;
                            }
                            List<Integer> selectLabels = labelsView.getSelectLabels();
                            if (selectLabels.size() > 1) {
                                return;
                            }

                            // With no selection the current index counts as 0. Example with labels
                            // [全部, A, B, +]: A selected (1) gives 2, so B is selected; B selected
                            // gives 3, the "+" entry, and nothing changes.
                            int clickPosition = selectLabels.size() == 0 ? 0 : selectLabels.get(0);
                            clickPosition++;
                            if (clickPosition <= labelsData.size() - 1) {
                                EmojiClassInfo emojiClassInfo = labelsData.get(clickPosition);
                                // The trailing "+" entry has no class id, so a swipe never lands
                                // on it.
                                if (ConversionBean.isNull(emojiClassInfo.getClass_id()) && emojiClassInfo.getContent().equals("+")) {
                                } else {
                                    LogUtil.i("滑动选中的是什么=====" + clickPosition + "\n" + "总共多少=======" + labelsData.size());
                                    // Only classifyId is set here; refresh() rebuilds the labels
                                    // and finds this id again to select it and load its images.
                                    DocumentPrivateFragment.classifyId = labelsData.get(clickPosition).getClass_id();
                                    refresh();
                                }
                            }
                        }
                    } else if (x < -100) {
                        // With at most one label, or when the first label is already selected, a
                        // "goEmojiTeam" EventBus event is posted instead of moving the selection.
                        if (labelsView.getLabels().size() <= 1) {
                            Event event = new Event();
                            event.setWhat("goEmojiTeam");
                            EventBus.getDefault().post(event);
                        } else {
                            if (labelsView.getLabels().size() <= 1) {
                                return;
                            }
                            List<Integer> selectLabels = labelsView.getSelectLabels();
                            if (selectLabels.size() > 1) {
                                return;
                            }

                            int clickPosition = selectLabels.size() == 0 ? 0 : selectLabels.get(0);
                            clickPosition--;
                            if (clickPosition < 0) {
                                Event event = new Event();
                                event.setWhat("goEmojiTeam");
                                EventBus.getDefault().post(event);
                            } else {
                                LogUtil.i("滑动选中的是什么=====" + (clickPosition + 1) + "\n" + "总共多少=======" + labelsData.size() + "\nClassId是多少=====" + labelsData.get(clickPosition).getClass_id());
                                DocumentPrivateFragment.classifyId = labelsData.get(clickPosition).getClass_id();
                                refresh();
                            }
                        }
                    }
                    // Resets the remembered offset so the next gesture starts fresh.
                    x = 0;
                }
            }
        });
        classifyAdapter = new HomeEmojiClassifyAdapter(activity, classifyList);
        // Pull-to-refresh first goes through a storage permission dialog; every outcome of the
        // dialog has to stop the spinner or start a sync that will.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                DialogUtil.showPermissionsDialog(activity, activity.getResources().getString(R.string.storagepermission_title), activity.getResources().getString(R.string.sync_storagepermission_content), new DialogUtil.OperateCallBack() {
                    @Override
                    public void onSuccess() {
                        // Without a network the spinner is stopped here with a toast, as no sync
                        // callback would stop it.
                        if (!Util.isNetworkConnected(getActivity())) {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.finishRefresh();
                                ToastUtil.show("当前无网络");
                            }

                        } else {
                            sync();
                        }
                        // Settings.canDrawOverlays exists only from API 23; when overlay
                        // permission is missing a "MAINACTIVITY_CANDRAWOVERLAYS" broadcast is sent
                        // for the activity to handle.
                        if (Build.VERSION.SDK_INT >= 23) {
                            boolean isloacl = Settings.canDrawOverlays(activity);


                            if (!isloacl) {//没有悬浮窗权限时发送广播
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


    /**
     * Returns false for a null context or when there is no active network (getActiveNetworkInfo
     * returns null); otherwise returns whether that network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            // 获取手机所有连接管理对象
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null)  // 注意，这个判断一定要的哦，要不然会出现空指针
            {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Builds labelsData with the trailing "+" entry, installs single-select click, long-click and
     * selection listeners, sets the labels and shows the images of the first entry.
     */
    private void initClassify() {
        labelsData = new ArrayList<>();
        labelsData.addAll(classifyList);
        EmojiClassInfo emojiClassInfo = new EmojiClassInfo();
        emojiClassInfo.setContent("+");
        labelsData.add(emojiClassInfo);

        labelsView.setSelects(new int[]{0});
        labelsView.setSelectType(LabelsView.SelectType.SINGLE);
        labelsView.setOnLabelLongClickListener(new LabelsView.OnLabelLongClickListener() {
            @Override
            public boolean onLabelLongClick(TextView label, Object data, int position) {
                // Long-pressing any real category sends WordsFragment's create broadcast; a "+"
                // label does so only when it is a real category named "+", that is, one that has a
                // class id.
                if (!label.getText().equals("+")) {
                    WordsFragment.sendCreateBroadcast(activity);
                } else {
                    if (!ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                        WordsFragment.sendCreateBroadcast(activity);
                    }
                }
                return false;
            }
        });
        //高亮第一个
        clickPosition = 0;
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int i) {
                if (label.getText().toString().equals("+")) {
                    // Tapping the "+" entry opens category creation and then puts the highlight
                    // back on the previous label, because single-select mode would otherwise leave
                    // "+" selected.
                    if (ConversionBean.isNull(labelsData.get(i).getClass_id())) {
                        CreateClassifyEmojiActivity.gotoActivity(activity, 1);
                        if (labelsData.size() > 0) {
                            labelsView.setSelects(new int[]{clickPosition});
                        } else {
                            labelsView.clearAllSelect();
                        }
                        LogUtil.i("i======：" + i);
                        return;
                    }
                }
                //高亮点击的标签
                clickPosition = i;
                labelsView.setSelects(new int[]{i});
                showListView(labelsData.get(i).getClass_id());
            }
        });

        // 这里为标签设置数据
        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<EmojiClassInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, EmojiClassInfo data) {
                // A stored background for this category (collection, class id, "emoji") goes
                // through StringUtils.getSelectedBg for the idle look; with none the fallback
                // colour is used. Corners are 4 dp.
                BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(data.getCollection(), data.getClass_id(), "emoji");
                label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(backgroundBean == null ? "#F6BA61" : StringUtils.getSelectedBg(backgroundBean.getBackground())), Util.dip2px(getActivity(), 4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String content = data.getContent();
                // Longer text is cut to four characters plus "..": "ABCDEFG" shows as "ABCD..",
                // while a 5-character name is shown whole.
                if (data.getContent().length() > 5) {
                    return data.getContent().substring(0, 4) + "..";
                } else {
                    return content;
                }
            }
        });
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Selecting the "+" entry changes no colours, and deselect events are ignored.
                if (label.getText().toString().equals("+")) {
                    if (ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                        return;
                    }
                }
                if (!isSelect) {
                    return;
                }
                Log.i("选中", "选中值======" + position + "\n布尔值====" + isSelect + "\ndata====" + data.toString());
                // Repaints every label: the selected one gets its raw stored colour (fallback
                // "#FF9900"), the rest get the getSelectedBg variant (fallback "#F6BA61"). Child i
                // is paired with labelsData.get(i).
                for (int i = 0; i < labelsView.getChildCount(); i++) {

                    if (labelsView.getChildAt(i) instanceof TextView) {
                        BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(labelsData.get(i).getCollection(), labelsData.get(i).getClass_id(), "emoji");
                        if (i == position) {
                            labelsView.getChildAt(i).setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(backgroundBean == null ? "#FF9900" : backgroundBean.getBackground()), Util.dip2px(getActivity(), 4)));
                        } else {
                            labelsView.getChildAt(i).setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(backgroundBean == null ? "#F6BA61" : StringUtils.getSelectedBg(backgroundBean.getBackground())), Util.dip2px(getActivity(), 4)));
                        }

                    }

                }
            }
        });
        // Index 0 is "全部", so the grid starts with all private images.
        if (labelsData != null && labelsData.size() > 0) {
            showListView(labelsData.get(0).getClass_id());
        }
    }

    private int Num;

    /**
     * Returns at once for a null id, such as a label without a class id. Otherwise stores the id
     * in classifyId and refills imagesInfoList from the local store.
     */
    public void showListView(String classifyId) {
        if (classifyId == null) return;
        DocumentPrivateFragment.classifyId = classifyId;
        if (imagesInfoList != null) {
            imagesInfoList.clear();
        }
        List<EmojiImagesInfo> EmojiImagesInfoList = new ArrayList<>();
        // "全部" loads all private images; any other id loads the images of that category.
        if (classifyId.equals("全部")) {
            EmojiImagesInfoList = EmojiImagesUtil.getInstance().selectPrivate();
        } else {
            EmojiImagesInfoList = EmojiImagesUtil.getInstance().selectByClassId(classifyId);

        }
        for (EmojiImagesInfo wordRankingListInfo : EmojiImagesInfoList) {
            LogUtil.i("EmojiImagesInfo=====" + wordRankingListInfo.toString());
        }

        // An entry with emoji_id "添加图片" is always appended last, so the grid holds at least one
        // cell even for an empty category.
        EmojiImagesInfo emojiImagesInfo = new EmojiImagesInfo();
        emojiImagesInfo.setEmoji_id("添加图片");
        EmojiImagesInfoList.add(emojiImagesInfo);
        imagesInfoList.addAll(EmojiImagesInfoList);
        // A new four-column layout manager and a new ImageAdapter are installed on each call
        // instead of notifying the old adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        imageAdapter = new ImageAdapter(getActivity(), imagesInfoList);
        lvContent.setLayoutManager(gridLayoutManager);
        lvContent.setAdapter(imageAdapter);


    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("onResume=============");

        // A set isonTrimMemory flag is cleared and this one resume skips the sync; otherwise it
        // syncs only while the fragment is visible and the stored "Page" value is 1.
        if (SPUtil.getBoolean(KeyUtil.isonTrimMemory)) {
            SPUtil.putBoolean(KeyUtil.isonTrimMemory, false);
        } else {
            if (!ishidden) {
                if (SPUtil.getInt("Page") == 1) {
                    sync();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Remembered for onResume; becoming visible always starts a sync.
        ishidden = hidden;
        if (!hidden) {
            sync();
        }
    }

    /**
     * Does not sync directly; it posts message 100 to the refresh handler, which starts the
     * WordSyncUtil request.
     */
    public void sync() {
        LogUtil.i("sync=======================调用了");
        Message refreshMessage = new Message();
        refreshMessage.what = 100;
        refresh.sendMessage(refreshMessage);
    }

    /**
     * Shows the "msg" string from the message bundle as a toast; what 1 also broadcasts
     * ACTION_RELOAD, which makes this fragment sync again.
     */
    Handler bianji = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            int fragment = SPUtil.getInt("fragment");
            switch (msg.what) {
                case 1:
                    ToastUtil.show(data.getString("msg"));
                    sendReloadBroadcast(getActivity());
                    break;
                case 2:
                    ToastUtil.show(data.getString("msg"));
                    break;
            }
            return false;
        }
    });
    private int clickPosition;
    /**
     * Tied to the looper of the thread that builds the fragment, so the sync request starts on
     * that thread.
     */
    Handler refresh = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            String name = (String) data.get("name");
            switch (msg.what) {
                case 100:

                    // Fetches new "private" emoji for the stored staff_id. Success rebuilds the
                    // labels and ends the spinner as successful; failure ends it as failed and
                    // shows the message as a toast.
                    WordSyncUtil.getSingleton().GetNewEmoji(SPUtil.getString(KeyUtil.staff_id), "private", new WordSyncUtil.CallBack() {
                        @Override
                        public void Success() {
                            refresh();
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.finishRefresh(true);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.finishRefresh(false);
                            }
                            ToastUtil.show(msg);
                        }
                    });
                    break;
            }
            return false;
        }
    });

    private void refresh() {
        if (getActivity() == null) return; // a page replaced while its sync was answering
        LogUtil.i("刷新进来了=================");
        // Rebuilds labelsData in place with the same layout as initClassify: "全部", the current
        // private categories, then "+".
        if (labelsData.size() > 0) {
            labelsData.clear();
        }
        EmojiClassInfo emojiClassInfo999 = new EmojiClassInfo();

        emojiClassInfo999.setClass_id("全部");
        emojiClassInfo999.setContent("全部");
        labelsData.add(emojiClassInfo999);

        List<EmojiClassInfo> emojiClassInfoList = EmojiClassUtil.getInstance().selectPrivateorderAsc();
        labelsData.addAll(emojiClassInfoList);

        EmojiClassInfo emojiClassInfo = new EmojiClassInfo();
        emojiClassInfo.setContent("+");
        labelsData.add(emojiClassInfo);
        // A local index that shadows the field; it is copied to the field once the selection is
        // chosen.
        int clickPosition = 0;
        // Finds the first entry whose class id equals classifyId, skipping entries without an id
        // such as "+". With no match, or a deleted category, the index stays 0 and "全部" is
        // selected.
        for (int i = 0; i < labelsData.size(); i++) {
            if (!ConversionBean.isNull(labelsData.get(i).getClass_id())) {
                if (!ConversionBean.isNull(classifyId)) {
                    if (labelsData.get(i).getClass_id().equals(classifyId)) {
                        clickPosition = i;
                        break;
                    }
                }
            }
        }
        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<EmojiClassInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, EmojiClassInfo data) {
                BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(data.getCollection(), data.getClass_id(), "emoji");
                label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(backgroundBean == null ? "#F6BA61" : StringUtils.getSelectedBg(backgroundBean.getBackground())), Util.dip2px(getActivity(), 4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String content = data.getContent();
                if (data.getContent().length() > 5) {
                    return data.getContent().substring(0, 4) + "..";
                } else {
                    return content;
                }
            }
        });
        if (clickPosition >= labelsData.size()) {
            this.clickPosition = 0;
            labelsView.setSelects(new int[]{0});
            labelsData.get(0).setStandby_boolean_one(true);
            showListView(labelsData.get(0).getClass_id());
        } else {
            // The label is selected and its images loaded. This also keeps the field that the "+"
            // click handler restores from in step with the selection.
            this.clickPosition = clickPosition;
            labelsView.setSelects(new int[]{clickPosition});
            showListView(labelsData.get(clickPosition).getClass_id());
        }

    }

    /**
     * Clears the standby flag on every entry, then sets it on the given position, or on the last
     * entry when the position is past the end. Example: 3 entries and position 5 mark index 2.
     */
    private List<EmojiClassInfo> setSelect(List<EmojiClassInfo> classifyList, int position) {
        for (int i = 0; i < classifyList.size(); i++) {
            classifyList.get(i).setStandby_boolean_one(false);//全部取消高亮
        }
        if (classifyList != null && classifyList.size() > 0) {
            if (position >= classifyList.size()) {
                //高亮最后一个
                classifyList.get(classifyList.size() - 1).setStandby_boolean_one(true);
            } else {
                //高亮选中的位置
                classifyList.get(position).setStandby_boolean_one(true);
            }

        }
        return classifyList;
    }
}
