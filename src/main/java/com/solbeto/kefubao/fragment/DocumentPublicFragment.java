/*
 * Shows the public emoji library as a row of category labels above a four-column image grid, and
 * keeps it in step with the server. onCreateView inflates and caches one view. initView builds the
 * labels from the local database and wires horizontal swipes and pull-to-refresh, and initClassify
 * then loads the first category. Syncing goes through sync, which posts a message to the refresh
 * Handler; a successful download calls refresh, which rebuilds the labels, reselects the category
 * held in the static classifyId and reloads the grid through showListView. Other screens drive the
 * fragment through the static send methods, whose broadcasts reach the receiver registered in
 * onCreateView and unregistered in onDestroyView.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.StringUtils;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.HorizontalListView;
import com.solbeto.kefubao.view.MainTouchViewGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DocumentPublicFragment extends Fragment {
    /**
     * Static, so the current category id is shared by every instance; showListView writes it, and
     * refresh and the swipe handler read it to keep or move the selection.
     */
    public static String classifyId;
    public static String ACTION_CLASSIFY = "DocumentPublicFragment_ACTION_CLASSIFY";
    public static String ACTION_REFRESH_CLASSIFY = "DocumentPublicFragment_ACTION_REFRESH_CLASSIFY";
    public static String ACTION_DELETE_CLASSIFY = "DocumentPublicFragment_ACTION_DELETE_CLASSIFY";
    public static String ACTION_RELOAD = "DocumentPublicFragment_ACTION_RELOAD";

    private SwipeRecyclerView lvContent;

    /**
     * Labels actually shown: the entries of classifyList plus, for god or admin users, a trailing
     * "+" entry with no class id; indexes here must match label positions in labelsView.
     */
    private ArrayList<EmojiClassInfo> labelsData;//分类数据
    private LabelsView labelsView;
    private List<EmojiClassInfo> classifyList = new ArrayList<>();//分类数据
    /**
     * Index of the last real category chosen, restored when the "+" label is tapped so the
     * selection does not stay on it.
     */
    private int clickPosition;//点击位置

    private ImageAdapter imageAdapter;//图片适配器
    private ArrayList<EmojiImagesInfo> imagesInfoList = new ArrayList<>();//图片数据
    private HomeEmojiClassifyAdapter classifyAdapter;//分类适配器
    private HorizontalListView lvClassify;//分类栏
    private TextView NoWords;// 缺省页
    private Dialog dialog;
    private View view;
    private SmartRefreshLayout swipeRefreshLayout;//下拉刷新
    private View footView;//分页的底布局
    private MainTouchViewGroup tgTouch;//左右滑动
    private Activity activity;
    private boolean ishidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so the layout and listeners are set up only on the first
        // call. Later calls return the same view. The receiver is registered on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_document_public, container, false);
            initView();
        }
        // Set before registerReceiver is called on the next line, because that method registers on
        // this field.
        activity = getActivity();
        registerReceiver();
        return view;
    }

    private static final String ACTION_NET_COMPLETE = "DocumentPublicFragment_NET_COMPLETE";

    /**
     * 注册广播接收器
     */
    public void registerReceiver() {
        // Registers the shared receiver on the hosting activity for five actions; activity must
        // already be set, and onDestroyView unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_RELOAD);
        intentFilter.addAction(ACTION_CLASSIFY);
        intentFilter.addAction(ACTION_DELETE_CLASSIFY);
        intentFilter.addAction(ACTION_REFRESH_CLASSIFY);
        intentFilter.addAction(ACTION_NET_COMPLETE);
        activity.registerReceiver(receiver, intentFilter);
    }

    /**
     * 发送重新加载广播
     *
     * @param activity
     */
    public static void sendReloadBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_RELOAD);
        activity.sendBroadcast(intent);
    }

    /**
     * 发送联网广播
     *
     * @param activity
     */
    public static void sendNetBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_NET_COMPLETE);
        activity.sendBroadcast(intent);
    }

    /**
     * 发送修改分类广播
     *
     * @param activity
     */
    public static void sendClassifyBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_CLASSIFY);
        activity.sendBroadcast(intent);
    }

    /**
     * 发送删除分组广播
     *
     * @param activity
     */
    public static void sendDeleteClassifyBroadcast(Activity activity, String deleteClassId) {
        Intent intent = new Intent(ACTION_DELETE_CLASSIFY);
        // The extra key is "deleteClassId"; a receiver must read it with this exact name.
        intent.putExtra("deleteClassId", deleteClassId);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refreshes the cached activity reference that the pull-to-refresh and label callbacks
        // use.
        activity = getActivity();
    }

    /**
     * 初始化分类布局
     */
    private void initView() {
        // classifyList is rebuilt from scratch, starting with a synthetic entry whose id and text
        // are both "全部"; showListView treats that id as all public images.
        if (classifyList != null && !classifyList.isEmpty()) {
            classifyList.clear();
        }
        List<EmojiClassInfo> list = EmojiClassUtil.getInstance().selectPublicorderAsc();
        EmojiClassInfo emojiClassInfo = new EmojiClassInfo();
        emojiClassInfo.setClass_id("全部");
        emojiClassInfo.setContent("全部");
        classifyList.add(emojiClassInfo);
        classifyList.addAll(list);
        lvContent = view.findViewById(R.id.lvContent);
        lvClassify = view.findViewById(R.id.lvClassify);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        labelsView = view.findViewById(R.id.labelsView);
        NoWords = view.findViewById(R.id.no_words);
        tgTouch = view.findViewById(R.id.tgTouch);
        // move is the drag offset reported by MainTouchViewGroup; a non-zero value shifts the
        // content with the finger and is remembered in x, and zero marks release, when x decides
        // the action.
        tgTouch.setonTouchMoveListern(move -> {
            swipeRefreshLayout.scrollTo(move, 0);
            if (move != 0) {
                x = move;
            } else {
                // A release with x above 100 moves to the next label. Example: labelsData holds
                // 全部, A, B, + and A (index 1) is selected, so i = 2 and B is loaded; with B
                // selected, i = 3 hits the "+" entry and goEmojiTeam is posted instead. With no
                // selection, i starts at 1.
                if (x > 100) {
                    if (labelsView.getLabels().size() <= 1) {
                        Event event = new Event();
                        event.setWhat("goEmojiTeam");
                        EventBus.getDefault().post(event);
                    } else {
                        if (labelsView.getLabels().size() <= 1) {
                            return;
                        }
                        List<Integer> integer = labelsView.getSelectLabels();
                        if (integer.size() > 1) {
                            return;
                        }
                        int i;
                        if (integer.size() == 0) {
                            i = 0 + 1;
                        } else {
                            i = integer.get(0) + 1;
                        }
                        if (i > labelsData.size() - 1) {//打开表团队
                            Event event = new Event();
                            event.setWhat("goEmojiTeam");
                            EventBus.getDefault().post(event);
                        } else {
                            EmojiClassInfo emojiClassInfoTemp = labelsData.get(i);
                            if (ConversionBean.isNull(emojiClassInfoTemp.getClass_id()) && emojiClassInfoTemp.getContent().equals("+")) {//打开表团队
                                Event event = new Event();
                                event.setWhat("goEmojiTeam");
                                EventBus.getDefault().post(event);
                            } else {
                                classifyId = labelsData.get(i).getClass_id();//设置分类id
                                refresh();//刷新分类
                            }
                        }
                    }
                } else if (x < -100) {
                    // Mirror case for x below -100 moves to the previous label: with index 2
                    // selected, i = 1 is loaded, and from index 0 or with no selection, i = -1
                    // posts goEmojiNet.
                    if (labelsView.getLabels().size() <= 1) {
                        Event event = new Event();
                        event.setWhat("goEmojiNet");
                        EventBus.getDefault().post(event);
                    } else {
                        if (labelsView.getLabels().size() <= 1) {
                            return;
                        }
                        List<Integer> integer = labelsView.getSelectLabels();
                        if (integer.size() > 1) {
                            return;
                        }
                        int i;
                        if (integer.size() == 0) {
                            i = 0 - 1;
                        } else {
                            i = integer.get(0) - 1;
                        }
                        if (i < 0) {//打开网络表情
                            Event event = new Event();
                            event.setWhat("goEmojiNet");
                            EventBus.getDefault().post(event);
                        } else {
                            classifyId = labelsData.get(i).getClass_id();//设置分类id
                            refresh();//刷新分类
                        }
                    }
                }
                // Cleared after every release so the next gesture starts without a stale offset.
                x = 0;
            }
        });
        //初始化下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //6.0需要申请权限
                DialogUtil.showPermissionsDialog(activity, activity.getResources().getString(R.string.storagepermission_title), activity.getResources().getString(R.string.sync_storagepermission_content), new DialogUtil.OperateCallBack() {
                    @Override
                    public void onSuccess() {
                        // Without a network the spinner is stopped at once; with one, sync posts
                        // the download and the Handler's callbacks stop the spinner later.
                        if (!Util.isNetworkConnected(getActivity())) {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.finishRefresh();
                                ToastUtil.show("当前无网络");
                            }
                        } else {
                            sync();
                        }
                        //6.0判断是否有悬浮窗权限，没有就通知申请
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On API 23 and above, a missing overlay permission is reported to the
                            // host by broadcasting MAINACTIVITY_CANDRAWOVERLAYS; this check runs
                            // whether or not a sync started.
                            if (!Settings.canDrawOverlays(activity)) {
                                Intent intent = new Intent("MAINACTIVITY_CANDRAWOVERLAYS");
                                activity.sendBroadcast(intent);
                            }
                        }

                    }

                    @Override
                    public void onFail() {
                        // A failed or cancelled permission dialog must still end the refresh, or
                        // the pull-down spinner stays on screen.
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
        //分组列表
        initClassify();
    }

    /**
     * 判断是否有网络连接
     *
     * @param context
     * @return
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when no network is active; otherwise the answer is
        // NetworkInfo.isAvailable().
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 初始化分组列表
     */
    private void initClassify() {
        // A new list is filled from classifyList. Then god and admin users, per the authority
        // stored in SPUtil, get a trailing "+" entry with no class id, which opens category
        // creation.
        labelsData = new ArrayList<>();
        labelsData.addAll(classifyList);
        List<EmojiClassInfo> labelsDataBottom = new ArrayList<>();
        if (SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin")) {
            EmojiClassInfo emojiClassInfo = new EmojiClassInfo();
            emojiClassInfo.setContent("+");
            labelsData.add(emojiClassInfo);
        }
        // 单选模式
        labelsView.setSelects(0);
        labelsView.setSelectType(LabelsView.SelectType.SINGLE);

        labelsView.setOnLabelLongClickListener(new LabelsView.OnLabelLongClickListener() {
            @Override
            public boolean onLabelLongClick(TextView label, Object data, int position) {
                // The long-press broadcast is skipped only for the "+" add entry, recognised by
                // the text "+" and an empty class id; every other label asks WordsFragment to show
                // its edit panel.
                if (!label.getText().equals("+") || !ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                    //设置修改面板显示广播
                    WordsFragment.sendCreateBroadcast(activity);
                }
                return false;
            }
        });
        clickPosition = 0;
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Tapping "+" opens CreateClassifyEmojiActivity and puts the selection back on
                // clickPosition, since single-select mode would otherwise leave "+" selected. Any
                // other label becomes the new clickPosition and loads its images.
                if (label.getText().toString().equals("+") && ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                    CreateClassifyEmojiActivity.gotoActivity(activity, 1);
                    if (labelsData.size() > 0) {
                        labelsView.setSelects(clickPosition);
                    } else {
                        labelsView.clearAllSelect();
                    }
                } else {
                    clickPosition = position;
                    labelsView.setSelects(position);
                    showListView(labelsData.get(position).getClass_id());
                }
            }
        });
        // 文本颜色效果
        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<EmojiClassInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, EmojiClassInfo data) {
                // Each label's colour comes from the BackgroundBean stored for its collection and
                // class id under "emoji", falling back to a default; unselected labels use
                // StringUtils.getSelectedBg of the stored colour.
                BackgroundBean bg = BackgroundUtil.getInstance().selectByKey(data.getCollection(), data.getClass_id(), "emoji");//获取自定义背景颜色
                label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(bg == null ? "#7BBF88" : StringUtils.getSelectedBg(bg.getBackground())), Util.dip2px(getActivity(), 4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String content = data.getContent();
                // Text longer than five characters is cut to four plus "..", so a six-character
                // name shows its first four characters and "..", while a five-character name is
                // shown whole.
                return data.getContent().length() > 5 ? data.getContent().substring(0, 4) + ".." : content;
            }
        });
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Selection changes on "+" and deselect events are ignored; any new selection
                // repaints every label.
                if (label.getText().toString().equals("+") && ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                } else {
                    if (!isSelect) {
                        return;
                    }
                    //设置标签点击样式
                    for (int i = 0; i < labelsView.getChildCount(); i++) {
                        // Child i is paired with labelsData.get(i), so this relies on labelsView
                        // holding one child per labelsData entry in the same order. The selected
                        // label gets the stored colour as is, or its own default, and the others
                        // get the getSelectedBg variant.
                        if (labelsView.getChildAt(i) instanceof TextView) {
                            BackgroundBean bg = BackgroundUtil.getInstance().selectByKey(labelsData.get(i).getCollection(), labelsData.get(i).getClass_id(), "emoji");//获取自定义背景颜色
                            if (i == position) {
                                labelsView.getChildAt(i).setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(bg == null ? "#2F9944" : bg.getBackground()), Util.dip2px(getActivity(), 4)));
                            } else {
                                labelsView.getChildAt(i).setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(bg == null ? "#7BBF88" : StringUtils.getSelectedBg(bg.getBackground())), Util.dip2px(getActivity(), 4)));
                            }
                        }
                    }
                }
            }
        });
        //初始加载分类内容
        if (labelsData != null && labelsData.size() > 0) {
            // Loads the first entry, the synthetic 全部 category, so the grid starts with all public
            // images.
            showListView(labelsData.get(0).getClass_id());
        }
    }

    /**
     * 显示分类下的图片列表
     *
     * @param classifyId 分类id
     */
    public void showListView(String classifyId) {
        // A null id, as on the "+" entry, leaves the grid unchanged.
        if (classifyId == null) {
            return;
        }
        if (imagesInfoList != null) {
            imagesInfoList.clear();
        }
        // Writes the static field, so the chosen category carries into refresh and into other
        // instances.
        this.classifyId = classifyId;
        List<EmojiImagesInfo> list = new ArrayList<>();
        // The 全部 id reads all public images; any other id filters by class.
        if (classifyId.equals("全部")) {
            list = EmojiImagesUtil.getInstance().selectPublic();
        } else {
            list = EmojiImagesUtil.getInstance().selectByClassId(classifyId);
        }
        EmojiImagesInfo imagesInfo = new EmojiImagesInfo();
        // God and admin users get a trailing placeholder whose emoji_id is "添加图片", which
        // ImageAdapter receives as the last item.
        if (SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin")) {
            imagesInfo.setEmoji_id("添加图片");
            list.add(imagesInfo);
        }
        imagesInfoList.addAll(list);
        // A new layout manager and adapter are built on every call, with four columns per row.
        GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 4);
        imageAdapter = new ImageAdapter(getActivity(), imagesInfoList);
        lvContent.setLayoutManager(gridLayout);//网格布局
        lvContent.setAdapter(imageAdapter);//列表适配器
        ((SimpleItemAnimator) lvContent.getItemAnimator()).setSupportsChangeAnimations(false);//关闭动画
        lvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    /**
     * x holds the last non-zero drag offset from tgTouch until release.
     */
    private int x;
    private int y;

    @Override
    public void onResume() {
        super.onResume();
        // When the isonTrimMemory flag is set, this resume only clears it and skips the sync once;
        // otherwise a visible fragment syncs when the stored Page value is 1.
        if (SPUtil.getBoolean(KeyUtil.isonTrimMemory)) {
            SPUtil.putBoolean(KeyUtil.isonTrimMemory, false);
        } else {
            //同步数据
            if (!ishidden) {
                if (SPUtil.getInt("Page") == 1) sync();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracked so onResume does not sync while hidden; becoming visible always starts a sync.
        ishidden = hidden;
        if (!hidden) {
            sync();
        }
    }

    /**
     * Created with no Looper argument, so it runs on the looper of the thread that constructs the
     * fragment. Only what == 100 starts work: GetNewEmoji downloads public emoji for the stored
     * user_id. Success rebuilds the labels through refresh and failure shows the message, and both
     * end a running pull-to-refresh with the matching result.
     */
    Handler refresh = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String id = (String) msg.getData().get("name");
            if (msg.what == 100) {
                WordSyncUtil.getSingleton().GetNewEmoji(SPUtil.getString("user_id"), "public", new WordSyncUtil.CallBack() {
                    @Override
                    public void Success() {
                        refresh();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh(false);
                        }
                        ToastUtil.show(message);
                    }
                });
            }
            return false;
        }
    });

    public void sync() {
        // Each call queues its own message, so repeated calls start repeated downloads.
        Message message = new Message();
        message.what = 100;
        refresh.sendMessage(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in onCreateView.
        getActivity().unregisterReceiver(receiver);
        if (view == null)
            return;
        // The cached view is detached from its old parent so the next onCreateView can return it,
        // since a view that still has a parent cannot be added to another container.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null)
            return;
        parent.removeView(view);
    }

    /**
     * 接收广播
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context myContext, Intent myIntent) {
            // RELOAD and NET_COMPLETE both start a server sync; CLASSIFY only rebuilds labels and
            // images from the local database.
            String action = myIntent.getAction();
            if (action.equals(ACTION_RELOAD)) {
                sync();
            }
            if (action.equals(ACTION_CLASSIFY)) {
                refresh();//刷新分类内容
            }
            if (action.equals(ACTION_NET_COMPLETE)) {
                sync();
            }
        }
    };

    private void refresh() {
        if (getActivity() == null) return; // a page replaced while its sync was answering
        //标签
        if (labelsData.size() > 0) {
            labelsData.clear();
        }
        // Rebuilds labelsData in place, in the same order as initView and initClassify: 全部, the
        // stored public categories, then "+" for god or admin users.
        List<EmojiClassInfo> list = EmojiClassUtil.getInstance().selectPublicorderAsc();
        EmojiClassInfo emojiClassInfo = new EmojiClassInfo();
        emojiClassInfo.setClass_id("全部");
        emojiClassInfo.setContent("全部");
        labelsData.add(emojiClassInfo);
        labelsData.addAll(list);
        if (SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin")) {
            EmojiClassInfo emojiClassInfoTemp = new EmojiClassInfo();
            emojiClassInfoTemp.setContent("+");
            labelsData.add(emojiClassInfoTemp);
        }
        int position = 0;
        // Finds the label for the static classifyId, skipping entries with no class id. Position
        // stays 0 (全部) when classifyId is empty or no longer listed, for example after its
        // category was deleted; with labels 全部, A, B and classifyId equal to B's id, position is
        // 2.
        for (int i = 0; i < labelsData.size(); i++) {
            if (ConversionBean.isNull(labelsData.get(i).getClass_id())) {
                continue;
            }
            if (ConversionBean.isNull(classifyId)) {
                break;
            }
            if (labelsData.get(i).getClass_id().equals(classifyId)) {
                position = i;
                break;
            }
        }
        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<EmojiClassInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, EmojiClassInfo data) {
                BackgroundBean bg = BackgroundUtil.getInstance().selectByKey(data.getCollection(), data.getClass_id(), "emoji");//获取自定义背景颜色
                label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(bg == null ? "#7BBF88" : StringUtils.getSelectedBg(bg.getBackground())), Util.dip2px(getActivity(), 4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String content = data.getContent();
                return data.getContent().length() > 5 ? data.getContent().substring(0, 4) + ".." : content;
            }
        });
        // The selection, clickPosition and the image grid all move to the found position so they
        // agree.
        labelsView.setSelects(position);
        clickPosition = position;
        showListView(labelsData.get(position).getClass_id());
    }
}
