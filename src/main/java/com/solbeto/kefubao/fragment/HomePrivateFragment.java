/*
 * Shows the user's private categories as a row of labels and, under the selected label, its
 * secondary groups with their content words in a RecyclerView. Every update path (pull-to-refresh,
 * broadcasts, resume, unhide and horizontal swipes) ends in sync() or refresh(). sync() downloads
 * the "private" words for the stored staff id and then calls refresh(). refresh() rebuilds
 * labelsData from the local database, appends a "+" entry, reselects the label whose id matches
 * the static classifyId and calls showListView, which fills WordBeanList for GatewayAdapter.
 * labelsData indices must match label positions in labelsView, because every label listener looks
 * entries up by position.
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
import com.solbeto.kefubao.sync.WordSyncUtil;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DialogUtil;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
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

public class HomePrivateFragment extends BaseFragment {
    /**
     * Id of the category whose words are shown. It is static, so every instance shares it.
     * showListView writes it, the swipe handler sets it before refresh(), and refresh() uses it to
     * find which label to select again.
     */
    public static String classifyId = "";
    private View view;
    private Activity activity;
    private HorizontalListView lvClassify;
    private RecyclerView lvContent;
    private SmartRefreshLayout swipeRefreshLayout;
    private ArrayList<SecondaryClassification> BeanList = new ArrayList<SecondaryClassification>();
    private ArrayList<ArrayList<ContentWords>> iData = null;
    private ArrayList<ContentWords> lData = null;
    /**
     * The single list instance handed to GatewayAdapter. showListView clears and refills it rather
     * than replacing it, so the adapter, which is built only once, sees new rows after
     * notifyDataSetChanged.
     */
    private ArrayList<WordBean> WordBeanList = new ArrayList<>();
    private GatewayAdapter adapter;
    private HomePublicClassifyAdapter classifyAdapter;
    private TextView NoWords;
    private View footView;
    /**
     * Action names the receiver listens for; the static send methods below broadcast them through
     * the activity.
     */
    public static String ACTION_RELOAD = "HomePrivateFragment_ACTION_RELOAD";
    public static String ACTION_CLASSIFY = "HomePrivateFragment_ACTION_CLASSIFY";
    public static String ACTION_DELETE_CLASSIFY = "HomePrivateFragment_ACTION_DELETE_CLASSIFY";
    public static String ACTION_REFRESH_CLASSIFY = "HomePrivateFragment_ACTION_REFRESH_CLASSIFY";
    public static String ACTION_NET_COMPLETE = "HomePrivateFragment_NET_COMPLETE";
    /**
     * Counts what == 1 messages in the refresh Handler; every third one triggers a reload, then
     * the count goes back to 0.
     */
    private int Num;
    private List<ClassificationInfo> classifyList;
    private LabelsView labelsView;
    /**
     * Last label position selected by a click or by refresh(); tapping "+" restores the selection
     * to it.
     */
    private int clickPosition;
    private ArrayList<SecondIsOpen> open;
    /**
     * Label data in display order: the categories, then a "+" entry with only content set. That
     * entry is always added by refresh() but only for god/admin users by initClassify.
     */
    private ArrayList<ClassificationInfo> labelsData;
    //滑动事件
    private MainTouchViewGroup tgTouch;
    //判断手指移动距离
    private int x, y;
    //是否隐藏
    private boolean ishidden;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so the receiver is registered here only on the
        // first inflation; the EventBus registration happens every time, as onDestroyView drops it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_private, container, false);
            activity = getActivity();
            registerReceiver();
        }
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initView(View view) {

        // Reloads the private categories in ascending order; initClassify later copies this list
        // into labelsData, so it must be set before onActivityCreated runs initClassify.
        if (classifyList != null) classifyList.clear();
        classifyList = ClassificationUtil.getInstance().selectPrivateorderAsc();
        lvContent = view.findViewById(R.id.lvContent);
        lvClassify = view.findViewById(R.id.lvClassify);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        labelsView = view.findViewById(R.id.labelsView);
        classifyAdapter = new HomePublicClassifyAdapter(activity, classifyList);

        NoWords = this.view.findViewById(R.id.no_words);

        //设置左右滑动事件
        tgTouch = this.view.findViewById(R.id.tgTouch);
        // The callback gets a nonzero move while the finger drags and 0 on release. Dragging
        // shifts the list sideways, and the release decides by the last recorded move. For
        // example, a last move of 150 goes to the next label (or posts "goemoji"), -150 goes to
        // the previous one (or posts "goTeam"), and 60 does nothing. x is then reset.
        tgTouch.setonTouchMoveListern(new MainTouchViewGroup.onTouchMoveListern() {
            @Override
            public void onTouchMoveListern(int move) {
                // Makes the content follow the finger; the final call with 0 scrolls it back into
                // place.
                swipeRefreshLayout.scrollTo(move, 0);
                if (move != 0) {
                    x = move;
                } else {
                    if (x > 100) {//最右边
                        // With at most one label there is no other category to step to, so the
                        // swipe leaves the page instead.
                        if (labelsView.getLabels().size() <= 1) {//最右边
                            Event event = new Event();
                            event.setWhat("goemoji");
                            EventBus.getDefault().post(event);
                        } else {
                            if (labelsView.getLabels().size() <= 1) return;

                            // Positions of the selected labels; a multi-selection is ignored and
                            // no selection counts as position 0.
                            List selectLabels = labelsView.getSelectLabels();
                            if (selectLabels.size() > 1)
                                return;
                            int alibSelectId;
                            if (selectLabels.size() == 0)
                                alibSelectId = 0;
                            else
                                alibSelectId = (int) selectLabels.get(0);

                            // labelsData may lack the trailing "+" entry, so index +1 can be out
                            // of range; then, as with the "+" entry, there is no next category.
                            ClassificationInfo classificationInfo = alibSelectId + 1 < labelsData.size() ? labelsData.get(alibSelectId + 1) : null;

                            // The next entry counts as a category when it has a class id or is not
                            // the "+" entry. Setting classifyId first makes refresh() select that
                            // label and show its words.
                            if (classificationInfo != null && (!ConversionBean.isNull(classificationInfo.getClass_id()) || !classificationInfo.getContent().equals("+"))) {
                                classifyId = labelsData.get(alibSelectId + 1).getClass_id();
                                refresh();
                            } else {
                                Event event = new Event();
                                event.setWhat("goemoji");
                                EventBus.getDefault().post(event);
                            }

                        }
                    } else if (x < -100) {//最左边
                        if (labelsView.getLabels().size() <= 1) {
                            Event event = new Event();
                            event.setWhat("goTeam");
                            EventBus.getDefault().post(event);
                        } else {
                            if (labelsView.getLabels().size() <= 1) return;

                            List selectLabels = labelsView.getSelectLabels();
                            if (selectLabels.size() > 1)
                                return;
                            int alibSelectId;
                            if (selectLabels.size() == 0)
                                alibSelectId = 0;
                            else
                                alibSelectId = (int) selectLabels.get(0);

                            // At the first label there is no previous category, so a right swipe
                            // leaves the page with "goTeam".
                            if ((alibSelectId - 1) < 0) {
                                Event event = new Event();
                                event.setWhat("goTeam");
                                EventBus.getDefault().post(event);
                            } else {
                                // The previous entry always exists here and is a real category,
                                // since only the last entry can be "+".
                                classifyId = labelsData.get(alibSelectId - 1).getClass_id();
                                refresh();
                            }
                        }
                    }
                    x = 0;
                }
            }
        });

        //下拉刷新数据
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull only syncs after the storage permission dialog reports success; failure
                // or cancel just stops the spinner. Without a network the spinner stops at once
                // with a toast. Otherwise sync() stops it when it finishes.
                DialogUtil.showPermissionsDialog(activity, activity.getResources().getString(R.string.storagepermission_title), activity.getResources().getString(R.string.sync_storagepermission_content), new DialogUtil.OperateCallBack() {
                    @Override
                    public void onSuccess() {
                        //无网络时结束刷新，有网络时同步数据
                        if (!Util.isNetworkConnected(getActivity())) {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.finishRefresh();
                                ToastUtil.show("当前无网络");
                            }
                        } else {
                            sync();
                        }

                        // Overlay permission exists only from API 23; when it is missing, the
                        // "MAINACTIVITY_CANDRAWOVERLAYS" broadcast is sent so the activity can ask
                        // for it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean canDraw = Settings.canDrawOverlays(activity);
                            if (!canDraw) {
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
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initView();
        // initClassify reads classifyList and labelsView, both assigned in initView(View), and
        // wires every label listener; refresh() only swaps the label data afterwards.
        initClassify();
        registerReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set trim-memory flag is cleared and skips one sync. Otherwise a resume syncs only when
        // the fragment is visible and the stored "Page" value is 0.
        if (SPUtil.getBoolean(KeyUtil.isonTrimMemory)) {
            SPUtil.putBoolean(KeyUtil.isonTrimMemory, false);
        } else if (!ishidden && SPUtil.getInt("Page") == 0) {
            sync();
        }
    }

    private void initView() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Kept for onResume; coming back into view always triggers a sync.
        this.ishidden = hidden;
        if (!hidden) {
            sync();
        }
    }

    /**
     * Listens for the fragment's own actions plus two actions sent from elsewhere that only
     * rebuild from local data.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HomePrivateFragment.ACTION_RELOAD);
        filter.addAction(HomePrivateFragment.ACTION_CLASSIFY);
        filter.addAction(HomePrivateFragment.ACTION_DELETE_CLASSIFY);
        filter.addAction(HomePrivateFragment.ACTION_REFRESH_CLASSIFY);
        filter.addAction(HomePrivateFragment.ACTION_NET_COMPLETE);
        filter.addAction("MAINACTIVITY_SHOW_RECLASSIFY");
        filter.addAction("WORDNUMBERSHOW");
        activity.registerReceiver(receiver, filter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both registrations are dropped here because createView registers EventBus again on every
        // creation.
        activity.unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        if (view == null) return;
        // The kept view is detached from its old parent so createView can return it again; adding
        // a view that still has a parent throws.
        if (view.getParent() == null) return;
        ((ViewGroup) view.getParent()).removeView(view);
    }


    /**
     * The checks are independent ifs, so ACTION_CLASSIFY both reloads the list for the current
     * classifyId and notifies the adapter. RELOAD and NET_COMPLETE go to the network; the last two
     * only re-read the database.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_RELOAD)) {
                sync();
            }

            if (action.equals(ACTION_CLASSIFY)) {
                showListView(classifyId);
            }

            if (action.equals(ACTION_NET_COMPLETE)) {
                sync();
            }

            if (action.equals(ACTION_CLASSIFY)) {
                adapter.notifyDataSetChanged();
            }

            if (action.equals("MAINACTIVITY_SHOW_RECLASSIFY")) {
                refresh();
            }

            if (action.equals("WORDNUMBERSHOW")) {
                refresh();
            }
        }
    };
    /**
     * Field named like the method refresh(), which it calls. what == 1 reports one finished part:
     * the third one, for example 1, 1, 1 taking Num to 1, 2, 3, reloads and ends a pull with a
     * success toast. what == 2 ends a pull with a failure toast. Returning false lets
     * Handler.handleMessage run as well.
     */
    Handler refresh = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            String name = (String) data.get("name");
            switch (msg.what) {
                case 1:
                    Num++;
                    if (Num == 3) {
                        Num = 0;
                        refresh();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh();
                            ToastUtil.show("刷新成功");
                        }
                    }
                    break;

                case 2:
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.finishRefresh();
                        ToastUtil.show("刷新失败");
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public static void sendReloadBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_RELOAD);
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

    /**
     * The deleted category id travels in the "deleteClassId" extra.
     */
    public static void sendDeleteClassifyBroadcast(Activity activity, String deleteClassId) {
        Intent intent = new Intent(ACTION_DELETE_CLASSIFY);
        intent.putExtra("deleteClassId", deleteClassId);
        activity.sendBroadcast(intent);
    }

    //数据同步
    public void sync() {
        // Downloads the staff member's "private" words using the id saved under "staff_id".
        // Success rebuilds the screen from the database. The spinner is only finished when a pull
        // started it, so background syncs leave it alone; a failure always shows the returned
        // message.
        WordSyncUtil.getSingleton().GetNewWordDate(SPUtil.getString("staff_id"), "private", new WordSyncUtil.CallBack() {
            @Override
            public void Success() {
                refresh();
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.finishRefresh(true);
            }

            @Override
            public void onFail(String result) {
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.finishRefresh(false);
                ToastUtil.show(result);
            }
        });

    }

    private void refresh() {
        // refresh() rebuilds labelsData in place, so the label listeners that initClassify
        // captured keep indexing the same list.
        if (getActivity() == null) return; // a page replaced while its sync was answering

        if (labelsData == null) labelsData = new ArrayList<>();

        if (labelsData.size() > 0) labelsData.clear();

        List<ClassificationInfo> privatorderAsc = ClassificationUtil.getInstance().selectPrivateorderAsc();

        labelsData.addAll(privatorderAsc);

        {
            ClassificationInfo classificationInfo = new ClassificationInfo();
            classificationInfo.setContent("+");
            labelsData.add(classificationInfo);
        }

        // Each label is drawn with its stored "chat" background, or #F6BA61 when none exists, with
        // 4dp corners. Names longer than five characters are cut to four plus "..": "ABCDEF" shows
        // "ABCD..", while "ABCDE" stays whole.
        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<ClassificationInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ClassificationInfo data) {

                BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(data.getCollection(), data.getClass_id(), "chat");

                label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(backgroundBean == null ? "#F6BA61" : StringUtils.getSelectedBg(backgroundBean.getBackground())), Util.dip2px(getActivity(), 4)));
                label.setTextColor(activity.getResources().getColor(R.color.white));
                String content = data.getContent();
                if (data.getContent().length() > 5)
                    return data.getContent().substring(0, 4) + "..";
                return content;
            }
        });
        int labelsPosition = -1;

        //当前没数据就设置分类id为空
        for (int i = 0; i < labelsData.size() && !ConversionBean.isNull(classifyId); i++) {
            if (!ConversionBean.isNull(labelsData.get(i).getClass_id())) {
                if (labelsData.get(i).getClass_id().equals(classifyId)) {
                    labelsPosition = i;
                    break;
                }
            }
        }

        // With no match the first category is chosen. With no categories the selection is cleared,
        // and labelsPosition stays -1, so showListView gets "" and shows only the unclassified
        // group.
        if (labelsPosition < 0) {
            if (privatorderAsc.size() != 0) {
                labelsView.setSelects(0);
                labelsPosition = 0;
                clickPosition = 0;
            } else {
                labelsView.clearAllSelect();
            }
        } else {
            labelsView.setSelects(labelsPosition);
            clickPosition = labelsPosition;
        }

        showListView(labelsPosition >= 0 ? labelsData.get(labelsPosition).getClass_id() : "");
    }

    private void initClassify() {
        if (labelsData == null) labelsData = new ArrayList<>();
        labelsData.addAll(classifyList);
        // Only god or admin authority gets the "+" entry here, so for other users labelsData may
        // end without it until the first refresh().
        if (SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin")) {
            ClassificationInfo classificationInfo = new ClassificationInfo();
            classificationInfo.setContent("+");
            labelsData.add(classificationInfo);
        }

        if (classifyList.size() > 0)
            labelsView.setSelects(0);

        labelsView.setSelectType(LabelsView.SelectType.SINGLE);
        labelsView.setOnLabelLongClickListener(new LabelsView.OnLabelLongClickListener() {
            @Override
            public boolean onLabelLongClick(TextView label, Object data, int position) {
                // A long press on anything other than the "+" entry asks WordsFragment to start
                // creating. Returning false reports the event as not consumed.
                if (!label.getText().equals("+") || !ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                    WordsFragment.sendCreateBroadcast(activity);
                }
                return false;
            }
        });

        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Tapping "+" opens category creation, then puts the selection back on
                // clickPosition, or clears it when there are no categories. This way "+" never
                // stays selected.
                if (label.getText().toString().equals("+") && ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                    CreateClassifyActivity.gotoActivity(activity, 1);

                    if (classifyList.size() > 0)
                        labelsView.setSelects(clickPosition);
                    else
                        labelsView.clearAllSelect();

                    return;
                }
                clickPosition = position;
                labelsView.setSelects(position);
                showListView(labelsData.get(position).getClass_id());
            }
        });


        // Same colouring and five-character cut as the provider in refresh(); the two must be
        // changed together.
        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<ClassificationInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ClassificationInfo data) {

                BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(data.getCollection(), data.getClass_id(), "chat");

                label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(backgroundBean == null ? "#F6BA61" : StringUtils.getSelectedBg(backgroundBean.getBackground())), Util.dip2px(getActivity(), 4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String content = data.getContent();
                if (data.getContent().length() > 5)
                    return data.getContent().substring(0, 4) + "..";
                return content;
            }
        });

        // Repaints every label whenever a real label becomes selected: the selected one uses its
        // raw stored background or #FF9900, and the others use the selected-background variant or
        // #F6BA61. Child index i is used as a labelsData index, so children must stay in label
        // order.
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {

                if (label.getText().toString().equals("+") && ConversionBean.isNull(labelsData.get(position).getClass_id())) {
                    return;
                }

                if (!isSelect) return;

                for (int i = 0; i < labelsView.getChildCount(); i++) {
                    if (labelsView.getChildAt(i) instanceof TextView) {
                        BackgroundBean backgroundBean2 = BackgroundUtil.getInstance().selectByKey(labelsData.get(i).getCollection(), labelsData.get(i).getClass_id(), "chat");
                        if (i == position)
                            labelsView.getChildAt(i).setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(backgroundBean2 == null ? "#FF9900" : backgroundBean2.getBackground()), Util.dip2px(getActivity(), 4)));
                        else
                            labelsView.getChildAt(i).setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(backgroundBean2 == null ? "#F6BA61" : StringUtils.getSelectedBg(backgroundBean2.getBackground())), Util.dip2px(getActivity(), 4)));

                    }
                }
            }
        });

        // Shows the first category's words when the page first loads.
        if (classifyList != null && classifyList.size() > 0) {
            showListView(labelsData.get(0).getClass_id());
        }

    }

    /**
     * Unchecks every item, then checks item i, or the last item when i is past the end. For
     * example, with three items and i = 5, item 2 is checked.
     */
    private List<ClassificationInfo> setSelect(List<ClassificationInfo> classifyList, int i) {
        for (int j = 0; j < classifyList.size(); j++) {
            classifyList.get(j).setIscheck(false);
        }

        if (classifyList != null && classifyList.size() > 0) {

            if (i >= classifyList.size()) {
                classifyList.get(classifyList.size() - 1).setIscheck(true);
            } else {
                classifyList.get(i).setIscheck(true);
            }
        }

        return classifyList;
    }

    /*展示内容列表界面*/
    public void showListView(String classifyId) {
        if (classifyId == null) return;

        if (WordBeanList != null) WordBeanList.clear();

        // Stored both in the static field and in preferences under "classifyId".
        HomePrivateFragment.classifyId = classifyId;

        SPUtil.putString("classifyId", classifyId);

        List<SecondaryClassification> secondaryClassification = SecondClassificationUtil.getInstance().SelectByClassId(classifyId);

        List<ContentWords> unClassify = ContentWordsUtil.getInstance().selectBygroupIdAndClassId("", classifyId);

        ArrayList<WordBean> beans = new ArrayList<>();

        // Each secondary group becomes a WordBean through a fastjson round trip and gets the words
        // of its group id as children.
        for (SecondaryClassification s : secondaryClassification) {
            WordBean wordBean = JsonUtil.getBean(JSONObject.toJSONString(s), WordBean.class);
            wordBean.setChildItems((ArrayList<ContentWords>) ContentWordsUtil.getInstance().selectBygroupIds(s.getGroup_id()));
            beans.add(wordBean);
        }

        // Words with an empty group id in this category form a "未分类" group built with fixed
        // values, sort 10000. All three branches append it, even with no such words, so it always
        // ends the list. When groups exist, its id is the last group's id + 1 and it copies that
        // group's owner, collection and class id.
        if (unClassify.size() > 0) {
            if (secondaryClassification.size() == 0) {
                WordBean unClassfyWordBean = JsonUtil.getBean(JSONObject.toJSONString(new SecondaryClassification(0L, "1111", "private", classifyId, "22222", "未分类", 10000, "11111", "11111", "11111", "1111", "22222", true, true)), WordBean.class);
                unClassfyWordBean.setChildItems((ArrayList<ContentWords>) unClassify);
                beans.add(unClassfyWordBean);
            } else {
                WordBean unClassfyWordBean = JsonUtil.getBean(JSONObject.toJSONString(new SecondaryClassification(secondaryClassification.get(secondaryClassification.size() - 1).getId() + 1, secondaryClassification.get(secondaryClassification.size() - 1).getOwner_id(), secondaryClassification.get(secondaryClassification.size() - 1).getCollection(), secondaryClassification.get(secondaryClassification.size() - 1).getClass_id(), "22222", "未分类", 10000, "11111", "11111", "11111", "1111", "22222", true, true)), WordBean.class);
                unClassfyWordBean.setChildItems((ArrayList<ContentWords>) unClassify);
                beans.add(unClassfyWordBean);
            }
        } else {
            WordBean unClassfyWordBean = JsonUtil.getBean(JSONObject.toJSONString(new SecondaryClassification(0L, "1111", "private", classifyId, "22222", "未分类", 10000, "11111", "11111", "11111", "1111", "22222", true, true)), WordBean.class);
            unClassfyWordBean.setChildItems((ArrayList<ContentWords>) unClassify);
            beans.add(unClassfyWordBean);
        }

        WordBeanList.addAll(beans);

        // The last row, recognised by group id "22222", is always marked checked; the other rows
        // take their checked state from the ShowReclassify preference.
        for (int i = 0; i < WordBeanList.size(); i++) {
            if (i == WordBeanList.size() - 1) {
                if (!Util.isNull(WordBeanList.get(i).getGroup_id()) && WordBeanList.get(i).getGroup_id().equals("22222"))
                    WordBeanList.get(i).setIscheck(true);
            } else {
                WordBeanList.get(i).setIscheck(SPUtil.getBoolean(KeyUtil.ShowReclassify));
            }
        }

        // The first call creates the adapter and layout manager over WordBeanList; later calls
        // only notify, because the list instance is reused.
        if (adapter == null) {
            adapter = new GatewayAdapter(getActivity(), WordBeanList);
            lvContent.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            lvContent.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }


    private void footViewShowOrGone() {
        String authority = SPUtil.getString(KeyUtil.authority);
        // The footer is visible only to god or admin authority, the same rule initClassify uses
        // for the "+" entry.
        if ((authority.equals("god")) || (authority.equals("admin"))) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {

    }
}
