/*
 * Shows one team's emoji classes as a row of labels and, in a four-column grid, the images of the
 * selected class. The team id, staff id and authority are read from SPUtil, and classes and images
 * come from the EmojiClassUtil and EmojiImagesUtil queries. sync() runs the team-data sync and
 * then the emoji fetch. Both outcomes of the emoji fetch call refresh(), which rebuilds the
 * labels, reselects the class held in the static classifyId and calls showListView() to fill the
 * grid. Broadcasts, pull-to-refresh, resuming and unhiding all start these steps. A horizontal
 * swipe moves the selection to the next or previous label, and at either end it posts an EventBus
 * event instead.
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
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.sync.TeamDateSyncUtil;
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

public class DocumentGroupFragment extends Fragment {
    private View view;
    /**
     * Broadcast actions this fragment's receiver listens for; any component can send them through
     * the static send methods below.
     */
    public static String ACTION_RELOAD = "DocumentTeamFragment_ACTION_RELOAD";
    public static String ACTION_CLASSIFY = "DocumentTeamFragment_ACTION_CLASSIFY";
    public static String ACTION_HAVE_TEAM = "DocumentTeamFragment_HAVE_TEAM";
    public static String ACTION_NO_TEAM = "DocumentTeamFragment_NO_TEAM";
    public static String ACTION_DELETE_CLASSIFY = "DocumentTeamFragment_ACTION_DELETE_CLASSIFY";
    /**
     * The one list instance handed to every ImageAdapter; showListView() clears and refills it
     * rather than replacing it.
     */
    private List<EmojiImagesInfo> imagesInfoList = new ArrayList<EmojiImagesInfo>();
    private View footView;
    private Dialog dialog;
    public static String ACTION_REFRESH_CLASSIFY = "DocumentTeamFragment_ACTION_REFRESH_CLASSIFY";


    /**
     * Private, but sendNetBroadcast() lets other classes send it, which makes the receiver run
     * sync().
     */
    private static final String ACTION_NET_COMPLETE = "DocumentTeamFragment_NET_COMPLETE";
    private HomeEmojiClassifyAdapter classifyAdapter;
    private List<EmojiClassInfo> classifyList;
    /**
     * Class id of the selected label, static so it is shared by every instance; showListView()
     * sets it and refresh() uses it to find which label to select again after rebuilding.
     */
    public static String classifyId;
    /**
     * Index in labelsData of the last real label chosen, restored when the "+" label is tapped and
     * set by refresh().
     */
    private int clickPosition;
    private HorizontalListView lvClassify;
    private RecyclerView lvContent;
    private ImageAdapter imageAdapter;
    private MainTouchViewGroup tgTouch;
    /**
     * Last non-zero horizontal offset reported by tgTouch; it is read when the offset returns to 0
     * and then reset.
     */
    private int x;
    private int y;
    private SmartRefreshLayout swipeRefreshLayout;
    private LabelsView labelsView;
    /**
     * The labels actually shown: classifyList's entries (starting with "全部") plus a trailing "+"
     * entry for privileged users; label positions index into this list.
     */
    private ArrayList<EmojiClassInfo> labelsData;
    private TextView NoWords;
    private Activity activity;
    private int WordSync;
    private int TeamSync;
    private int TeamLenght;

    /**
     * Message 1 shows the toast and then broadcasts ACTION_RELOAD so the data syncs again; message
     * 2 only shows the toast. Returning false lets the Handler's own handleMessage run too.
     */
    Handler bianji = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            SPUtil.getInt("fragment");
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated once and kept for later calls. The receiver is registered only
        // here, so it is registered once each time the view is created.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_document_group, container, false);
            initView();

        }
        // Set after initView(); the listeners built there read this field only when they fire, and
        // registerReceiver() below needs it to be set already.
        activity = getActivity();
        registerReceiver();
        return view;
    }

    /**
     * Registers seven actions on the hosting activity; onDestroyView() unregisters the same
     * receiver.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RELOAD);
        filter.addAction(ACTION_CLASSIFY);
        filter.addAction(ACTION_DELETE_CLASSIFY);
        filter.addAction(ACTION_REFRESH_CLASSIFY);
        filter.addAction(ACTION_NO_TEAM);
        filter.addAction(ACTION_HAVE_TEAM);
        filter.addAction(ACTION_NET_COMPLETE);
        activity.registerReceiver(receiver, filter);
    }

    /**
     * Each action is tested on its own. ACTION_RELOAD and ACTION_NET_COMPLETE run a full network
     * sync, ACTION_CLASSIFY only rebuilds from stored data, and the team actions show or hide the
     * NoWords text.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            LogUtil.i("收到广播=============");
            if (action.equals(ACTION_RELOAD)) {
                sync();
            }
            if (action.equals(ACTION_CLASSIFY)) {
                refresh();
            }
            if (action.equals(ACTION_NET_COMPLETE)) {
                LogUtil.i("收到广播=============DocumentTeamFragment_NET_COMPLETE");
                sync();
            }
            if (action.equals(ACTION_NO_TEAM)) {
                NoWords.setVisibility(View.VISIBLE);
            }
            if (action.equals(ACTION_HAVE_TEAM)) {
                NoWords.setVisibility(View.GONE);
            }
        }
    };

    /**
     * These helpers send through Context.sendBroadcast, so they reach this fragment only while its
     * receiver is registered.
     */
    public static void sendReloadBroadcast(Activity activity) {
        activity.sendBroadcast(new Intent(ACTION_RELOAD));
    }

    public static void sendNoTeamBroadcast(Activity activity) {
        activity.sendBroadcast(new Intent(ACTION_NO_TEAM));
    }

    public static void sendHaveTeamBroadcast(Activity activity) {
        activity.sendBroadcast(new Intent(ACTION_HAVE_TEAM));
    }

    public static void sendNetBroadcast(Activity activity) {
        activity.sendBroadcast(new Intent(ACTION_NET_COMPLETE));
    }

    public static void sendClassifyBroadcast(Activity activity) {
        activity.sendBroadcast(new Intent(ACTION_CLASSIFY));
    }

    /**
     * 发送删除分组广播。
     */
    public static void sendDeleteClassifyBroadcast(Activity activity, String deleteClassId) {
        // The class id travels in the "deleteClassId" extra.
        Intent intent = new Intent(ACTION_DELETE_CLASSIFY);
        intent.putExtra("deleteClassId", deleteClassId);
        activity.sendBroadcast(intent);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the activity field again after the activity is created, so it is not left null.
        activity = getActivity();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView(), which runs again whenever the cached
        // view is reused.
        getActivity().unregisterReceiver(receiver);
        // With no cached view there is nothing to detach.
        if (view == null) {
            return;
        }
        // The cached view is removed from its old parent so the next onCreateView() can return it
        // into a new container; a view that still has a parent cannot be added to another.
        if (view.getParent() == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
    }


    /**
     * Builds the class list, finds the views, wires swipe and pull-to-refresh, and ends in
     * initClassify(). It runs only when the view is first inflated.
     */
    private void initView() {


        NoWords = (TextView) view.findViewById(R.id.no_words);


        if (classifyList != null) {
            classifyList.clear();
        }
        classifyList = new ArrayList<>();

        List<EmojiClassInfo> classifyInfoList = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.emoji_team_id));


        // "全部" is a pseudo-class whose id and text are both "全部"; showListView() treats that id as
        // "every image of the team", and it always sits at index 0.
        EmojiClassInfo all = new EmojiClassInfo();
        all.setClass_id("全部");
        all.setContent("全部");
        classifyList.add(all);
        classifyList.addAll(classifyInfoList);

        LogUtil.i("全部数据=============有几条========" + EmojiClassUtil.getInstance().selectCount());

        LogUtil.i("DocumentOrivateFragment========= classifyList" + classifyList.size());

        lvContent = (RecyclerView) view.findViewById(R.id.lvContent);
        lvClassify = (HorizontalListView) view.findViewById(R.id.lvClassify);
        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        labelsView = (LabelsView) view.findViewById(R.id.labelsView);

        classifyAdapter = new HomeEmojiClassifyAdapter(activity, classifyList);

        tgTouch = (MainTouchViewGroup) view.findViewById(R.id.tgTouch);
        // tgTouch reports a non-zero offset while the finger moves and 0 on release. The offset
        // scrolls the refresh layout, and on release the last offset picks the action. Example: x
        // = 150, selected label 2, labelsData of size 5 gives i = 3; if entry 3 is the "+" entry
        // the page changes, otherwise class 3 is selected.
        tgTouch.setonTouchMoveListern(new MainTouchViewGroup.onTouchMoveListern() {
            @Override
            public void onTouchMoveListern(int themePaddingLeft) {
                swipeRefreshLayout.scrollTo(themePaddingLeft, 0);
                if (themePaddingLeft != 0) {
                    x = themePaddingLeft;
                } else {
                    LogUtil.i("小组移动=======" + x);
                    // 100 is the threshold; a smaller drag, or none, only snaps back.
                    if (x > 100) {
                        //向右移动
                        if (labelsView.getLabels().size() <= 1) {
                            Event event = new Event();
                            event.setWhat("goEmojiPrivate");
                            EventBus.getDefault().post(event);
                        } else {
                            if (labelsView.getLabels().size() <= 1) {
                                return;
                            }
                            //当前停到哪儿了
                            List<Integer> selectLabels = labelsView.getSelectLabels();
                            if (selectLabels.size() > 1) {//选中多个
                                return;
                            } else {//选中一个
                                // No selection is treated as index 0; several selections cancel
                                // the swipe.
                                int select = selectLabels.size() == 0 ? 0 : selectLabels.get(0);

                                //向右移动了一个
                                int i = select + 1;
                                // Stepping past the last label leaves the page rather than
                                // wrapping around.
                                if (i > labelsData.size() - 1) {
                                    //去左边界面
                                    Event event = new Event();
                                    event.setWhat("goEmojiPrivate");
                                    EventBus.getDefault().post(event);
                                } else {
                                    EmojiClassInfo info = labelsData.get(i);
                                    // The "+" entry is recognised by an empty class id and the
                                    // text "+"; it is always last when present, so swiping onto it
                                    // leaves the page instead of selecting it.
                                    if (ConversionBean.isNull(info.getClass_id()) && info.getContent().equals("+")) {
                                        //去左边界面
                                        Event event = new Event();
                                        event.setWhat("goEmojiPrivate");
                                        EventBus.getDefault().post(event);
                                    } else {
                                        LogUtil.i("滑动选中的是什么=====" + i + "\n总共多少=======" + labelsData.size());

                                        // refresh() rebuilds the labels and selects the one
                                        // matching classifyId, so setting the id first is what
                                        // moves the selection and loads its images.
                                        classifyId = labelsData.get(i).getClass_id();
                                        refresh();
                                    }
                                }
                            }
                        }
                    } else if (x < -100) {
                        //向左移动
                        if (labelsView.getLabels().size() <= 1) {
                            Event event = new Event();
                            event.setWhat("goEmojiPublic");
                            EventBus.getDefault().post(event);
                        } else {
                            if (labelsView.getLabels().size() <= 1) {
                                return;
                            }
                            //当前停到哪儿了
                            List<Integer> selectLabels = labelsView.getSelectLabels();
                            if (selectLabels.size() > 1) {//选中多个
                                return;
                            } else {//选中一个
                                int select = selectLabels.size() == 0 ? 0 : selectLabels.get(0);

                                //向左移动了一个
                                int i = select - 1;
                                // Stepping before index 0 leaves for the public page.
                                if (i < 0) {
                                    Event event = new Event();
                                    event.setWhat("goEmojiPublic");
                                    EventBus.getDefault().post(event);
                                } else {
                                    LogUtil.i("滑动选中的是什么=====" + (select + 1) + "\n总共多少=======" + labelsData.size() + "\nClassId是多少=====" + labelsData.get(i).getClass_id());
                                    classifyId = labelsData.get(i).getClass_id();
                                    refresh();
                                }
                            }
                        }
                    }
                    // Cleared so that a later release without a real drag does not repeat this
                    // swipe.
                    x = 0;
                }
            }
        });

        // Pull-to-refresh first shows the storage permission dialog. Every outcome must end the
        // spinner, either here or in syncTeam()'s callbacks.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                DialogUtil.showPermissionsDialog(activity, activity.getResources().getString(R.string.storagepermission_title), activity.getResources().getString(R.string.sync_storagepermission_content), new DialogUtil.OperateCallBack() {
                    @Override
                    public void onSuccess() {
                        if (!Util.isNetworkConnected(getActivity())) {
                            // The no-network toast appears only while the spinner is active.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.finishRefresh();
                                ToastUtil.show("当前无网络");
                            }
                        } else {
                            sync();
                        }
                        //悬浮球权限
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (!Settings.canDrawOverlays(activity)) {
                                //若没有权限，提示获取.
                                Intent intent = new Intent("MAINACTIVITY_CANDRAWOVERLAYS");
                                activity.sendBroadcast(intent);
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        // Refused or cancelled permission just stops the spinner; no sync runs.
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

    //判断网络是否可用
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    private void initClassify() {


        // A fresh copy, so adding the "+" entry leaves classifyList unchanged.
        labelsData = new ArrayList<>();
        labelsData.addAll(classifyList);

        boolean isLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.emoji_team_id));
        // Only "god" or "admin" authority, or the team leader, gets the "+" entry that creates a
        // class.
        if (SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin") || isLeader) {
            EmojiClassInfo newClassify = new EmojiClassInfo();
            newClassify.setContent("+");
            labelsData.add(newClassify);
        }


        labelsView.setSelects(0);

        labelsView.setSelectType(LabelsView.SelectType.SINGLE);
        labelsView.setOnLabelLongClickListener(new LabelsView.OnLabelLongClickListener() {
            @Override
            public boolean onLabelLongClick(TextView label, Object data, int position) {
                // Sends WordsFragment's create broadcast for any label except the "+" entry (text
                // "+" with an empty class id).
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
                // Tapping "+" opens class creation and selects clickPosition again, so the "+"
                // entry does not stay selected; real labels update clickPosition and load their
                // images.
                if (label.getText().toString().equals("+") && ConversionBean.isNull(labelsData.get(position).getClass_id())) {

                    CreateClassifyEmojiActivity.gotoActivity(activity, 1);

                    if (labelsData.size() > 0) {
                        labelsView.setSelects(clickPosition);
                    } else {
                        labelsView.clearAllSelect();
                    }
                    LogUtil.i("i======：" + position);
                } else {
                    clickPosition = position;
                    labelsView.setSelects(position);
                    showListView(labelsData.get(position).getClass_id());
                }
            }
        });

        // Each label's background comes from the BackgroundBean stored for its collection, class
        // id and "emoji", or "#6999E8" when none exists. Names longer than five characters keep
        // four and gain "..": "ABCDEF" becomes "ABCD..", while a five-character name stays whole.
        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<EmojiClassInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, EmojiClassInfo data) {
                BackgroundBean bean = BackgroundUtil.getInstance().selectByKey(data.getCollection(), data.getClass_id(), "emoji");
                label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(bean == null ? "#6999E8" : StringUtils.getSelectedBg(bean.getBackground())), Util.dip2px(getActivity(), 4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String name = data.getContent();
                return name.length() > 5 ? name.substring(0, 4) + ".." : name;
            }
        });


        // Deselect events and the "+" entry are ignored. On a select, every child is repainted:
        // the chosen one gets its stored colour or "#1E6BE9", the rest get
        // StringUtils.getSelectedBg of it or "#6999E8". Child index i is used to index labelsData,
        // so the two must stay in the same order.
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (label.getText().toString().equals("+") && ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                    return;
                }
                if (!isSelect)
                    return;
                Log.i("选中", "选中值======" + position + "\n布尔值====" + isSelect + "\ndata====" + data.toString());
                for (int i = 0; i < labelsView.getChildCount(); i++) {
                    if (labelsView.getChildAt(i) instanceof TextView) {
                        BackgroundBean bean = BackgroundUtil.getInstance().selectByKey(labelsData.get(i).getCollection(), labelsData.get(i).getClass_id(), "emoji");
                        if (i == position) {
                            labelsView.getChildAt(i).setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(bean == null ? "#1E6BE9" : bean.getBackground()), Util.dip2px(getActivity(), 4)));
                        } else {
                            labelsView.getChildAt(i).setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(bean == null ? "#6999E8" : StringUtils.getSelectedBg(bean.getBackground())), Util.dip2px(getActivity(), 4)));
                        }
                    }
                }
            }
        });

        // Index 0 is always "全部", so the first screen shows every image of the team.
        if (labelsData != null && labelsData.size() > 0) {
            showListView(labelsData.get(0).getClass_id());
        }
    }


    /**
     * A null id does nothing. Otherwise classifyId is updated, the grid list is reloaded for the
     * whole team or for one class, and a new four-column layout and adapter are set each time.
     */
    public void showListView(String Classid) {
        if (Classid == null) {
            return;
        }
        LogUtil.i("Classid=====" + Classid);

        classifyId = Classid;
        if (imagesInfoList != null) {
            imagesInfoList.clear();
        }
        List<EmojiImagesInfo> imagesInfoList1 = new ArrayList<EmojiImagesInfo>();
        if (Classid.equals("全部")) {
            imagesInfoList1 = EmojiImagesUtil.getInstance().selectTeam(SPUtil.getString(KeyUtil.emoji_team_id));
        } else {
            imagesInfoList1 = EmojiImagesUtil.getInstance().selectByClassId(Classid);
        }
        for (EmojiImagesInfo e :
                imagesInfoList1) {
            LogUtil.i("EmojiImagesInfo=====" + e.toString());
        }
        boolean isLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.emoji_team_id));
        // Privileged users get an extra item with emoji id "添加图片" at the end of the grid.
        if (SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin") || isLeader) {
            EmojiImagesInfo newClassify = new EmojiImagesInfo();
            newClassify.setEmoji_id("添加图片");
            imagesInfoList1.add(newClassify);
        }

        imagesInfoList.addAll(imagesInfoList1);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);

        imageAdapter = new ImageAdapter(getActivity(), imagesInfoList);

        lvContent.setLayoutManager(gridLayoutManager);
        lvContent.setAdapter(imageAdapter);
        ((SimpleItemAnimator) (lvContent.getItemAnimator())).setSupportsChangeAnimations(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A set isonTrimMemory flag is consumed here and skips one automatic sync; otherwise a
        // sync runs only while the fragment is visible and the stored "Page" is 1.
        if (SPUtil.getBoolean(KeyUtil.isonTrimMemory)) {
            SPUtil.putBoolean(KeyUtil.isonTrimMemory, false);
        } else {
            if (!ishidden && SPUtil.getInt("Page") == 1) {
                sync();
            }
        }

    }

    /**
     * Kept from onHiddenChanged(); false until the fragment is first hidden.
     */
    private boolean ishidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ishidden = hidden;
        LogUtil.i("hidden===表情=" + hidden);
        // Becoming visible again always starts a sync.
        if (!hidden) {
            sync();
        }
    }


    public void sync() {
        //团队同步
        syncTeam();

    }

    public void syncTeam() {
        // Emojis are fetched only after team data succeeds. If the team sync fails, the spinner is
        // finished as failed.
        TeamDateSyncUtil.getSingleton().GetAllTeamData(new TeamDateSyncUtil.CallBack() {
            @Override
            public void Success() {
                // Emojis are fetched for the team id with type "team". Success and failure both
                // call refresh() so the labels show whatever is stored, and finishRefresh marks
                // the spinner's result only if it is running.
                WordSyncUtil.getSingleton().GetNewEmoji(SPUtil.getString(KeyUtil.emoji_team_id), "team", new WordSyncUtil.CallBack() {
                    @Override
                    public void Success() {
                        refresh();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        refresh();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh(false);
                        }
                        ToastUtil.show(msg);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.finishRefresh(false);
                }
                ToastUtil.show(msg);
            }
        });
    }


    /**
     * Rebuilds labelsData in place, because labelsView's listeners index into this same list. It
     * then selects the label whose id equals classifyId and falls back to 0 ("全部") when none
     * matches, for example after that class was removed. Example: ["全部", A(a1), B(b2), "+"] with
     * classifyId "b2" gives index 2.
     */
    private void refresh() {
        if (getActivity() == null) return; // a page replaced while its sync was answering

        if (labelsData.size() > 0) {
            labelsData.clear();
        }


        EmojiClassInfo all = new EmojiClassInfo();
        all.setClass_id("全部");
        all.setContent("全部");
        labelsData.add(all);

        List<EmojiClassInfo> classifyInfoList = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.emoji_team_id));
        labelsData.addAll(classifyInfoList);


        boolean isLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.emoji_team_id));
        if (SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin") || isLeader) {
            EmojiClassInfo newClassify = new EmojiClassInfo();
            newClassify.setContent("+");
            labelsData.add(newClassify);
        }

        int index = 0;

        for (int a = 0; a < labelsData.size(); a++) {
            // The "+" entry has an empty id and is skipped; an empty classifyId leaves index at 0.
            if (!ConversionBean.isNull(labelsData.get(a).getClass_id())) {

                if (!ConversionBean.isNull(classifyId)) {
                    if (labelsData.get(a).getClass_id().equals(classifyId)) {
                        index = a;
                        break;
                    }
                }
            }
        }


        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<EmojiClassInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, EmojiClassInfo data) {
                BackgroundBean bean = BackgroundUtil.getInstance().selectByKey(data.getCollection(), data.getClass_id(), "emoji");
                label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(bean == null ? "#6999E8" : StringUtils.getSelectedBg(bean.getBackground())), Util.dip2px(getActivity(), 4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String name = data.getContent();
                return name.length() > 5 ? name.substring(0, 4) + ".." : name;
            }
        });

        // Selection, clickPosition and the grid are all set from the same index, so swipe and "+"
        // handling start from the label now shown.
        labelsView.setSelects(index);
        clickPosition = index;
        showListView(labelsData.get(index).getClass_id());
    }


    /**
     * Clears standby_boolean_one on every entry and sets it only on clickPosition, clamped to the
     * last index. Example: size 3 with clickPosition 5 marks index 2. It changes and returns the
     * list it was given.
     */
    private List<EmojiClassInfo> setSelect(List<EmojiClassInfo> classifyList, int clickPosition) {

        for (int i = 0; i < classifyList.size(); i++) {
            classifyList.get(i).setStandby_boolean_one(false);
        }
        if (classifyList != null && classifyList.size() > 0) {
            if (clickPosition >= classifyList.size()) {
                classifyList.get(classifyList.size() - 1).setStandby_boolean_one(true);
            } else {
                classifyList.get(clickPosition).setStandby_boolean_one(true);
            }
        }

        return classifyList;
    }


}
