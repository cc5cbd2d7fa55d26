/*
 * Shows a row of category labels above a four-column grid of emoji images, both read from the
 * local database through EmojiClassUtil and EmojiImagesUtil, with a synthetic "全部" label always
 * first. sync() queues message 100 on the refresh handler, which asks WordSyncUtil.GetNewEmoji for
 * new data; on success refresh() rebuilds the labels, reselects the label matching the static
 * classifyId and calls showListView to reload the grid. Broadcasts feed into sync or refresh, and
 * the receiver is registered in onCreateView and unregistered in onDestroyView. Horizontal swipes
 * on tgTouch step between labels, or post EventBus page events past either end.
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

public class DocumentNetworkFragment extends Fragment {

    /**
     * Class id of the label whose images are shown; static, so every instance shares it, and
     * refresh() uses it to reselect the same label after rebuilding the labels.
     */
    public static String classifyId;

    private View view;
    private RecyclerView lvContent;
    private HorizontalListView lvClassify;
    private HomeEmojiClassifyAdapter classifyAdapter;
    private ImageAdapter imageAdapter;
    /**
     * Filled once in initView; the labels themselves are built from the copy in labelsData.
     */
    private List<EmojiClassInfo> classifyList = new ArrayList<>();
    /**
     * Backing list handed to ImageAdapter; showListView clears and refills it for each category.
     */
    private ArrayList<EmojiImagesInfo> imagesInfoList = new ArrayList<>();
    private View footView;
    private SmartRefreshLayout swipeRefreshLayout;
    private int Num;
    /**
     * Last value passed to onHiddenChanged; onResume skips its sync while this is true.
     */
    private boolean ishidden;
    private TextView NoWords;
    private MainTouchViewGroup tgTouch;
    private LabelsView labelsView;
    /**
     * Last nonzero horizontal move reported by tgTouch, read when a move of 0 ends the gesture and
     * then reset to 0.
     */
    private int x;
    private int y;
    private Activity activity;
    private Dialog dialog;
    /**
     * Index of the label last clicked or reselected by refresh().
     */
    private int clickPosition;
    private boolean isFristSync = true;
    /**
     * The list that LabelsView positions index into; initClassify and refresh both put the "全部"
     * entry at index 0.
     */
    private ArrayList<EmojiClassInfo> labelsData;

    /**
     * Actions are matched by exact string, so senders and the filter in registerReceiver must use
     * these same constants; the private net-complete action is reachable through sendNetBroadcast.
     */
    public static String ACTION_RELOAD="DocumentNetworkFragment_ACTION_RELOAD";
    private static final String ACTION_NET_COMPLETE="DocumentNetworkFragment_NET_COMPLETE";
    public static String ACTION_CLASSIFY="DocumentNetworkFragment_ACTION_CLASSIFY";
    public static String ACTION_DELETE_CLASSIFY="DocumentNetworkFragment_ACTION_DELETE_CLASSIFY";
    public static String ACTION_REFRESH_CLASSIFY="DocumentNetworkFragment_ACTION_REFRESH_CLASSIFY";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so the layout and the labels are set up only once per
        // fragment instance even when onCreateView runs again; the receiver is registered each time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_document_network, container, false);
            initView();
        }
        // Must be set before registerReceiver, which registers through this activity.
        activity=getActivity();
        registerReceiver();

        return view;

    }

    /**
     * Registers the one receiver for all five actions; onReceive acts on reload, classify and net
     * complete. Each call must be balanced by the unregister in onDestroyView.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RELOAD);
        filter.addAction(ACTION_CLASSIFY);
        filter.addAction(ACTION_DELETE_CLASSIFY);
        filter.addAction(ACTION_REFRESH_CLASSIFY);
        filter.addAction(ACTION_NET_COMPLETE);
        activity.registerReceiver(receiver, filter);
    }
    public static void sendReloadBroadcast(Activity activity){
        activity.sendBroadcast(new Intent(ACTION_RELOAD));
    }
    public static void sendNetBroadcast(Activity activity){
        activity.sendBroadcast(new Intent(ACTION_NET_COMPLETE));
    }
    public static void sendClassifyBroadcast(Activity activity){
        activity.sendBroadcast(new Intent(ACTION_CLASSIFY));
    }
    /**
     * The id travels in the "deleteClassId" extra of the broadcast.
     */
    public static void sendDeleteClassifyBroadcast(Activity activity,String deleteClassId){
          Intent i=new Intent(ACTION_DELETE_CLASSIFY);
          i.putExtra("deleteClassId",deleteClassId);
          activity.sendBroadcast(i);
    }
    /**
     * First sync of the fragment, started once the activity exists so activity and the views are
     * available to the callbacks.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity=getActivity();
        isFristSync = false;
        sync();
    }

    /**
     * Builds classifyList as the "全部" entry followed by the categories from
     * selectInternetorderAsc, finds the views, wires the swipe and pull-to-refresh handling, then
     * sets up the labels. Needs view to be inflated already.
     */
    private void initView() {
        if (classifyList != null) {
            classifyList.clear();
        }
        List<EmojiClassInfo> list = EmojiClassUtil.getInstance().selectInternetorderAsc();
        // Synthetic entry whose id and text are both "全部"; showListView treats that id as "show
        // all images" instead of a real category.
        EmojiClassInfo testInfo = new EmojiClassInfo();
        testInfo.setClass_id("全部");
        testInfo.setContent("全部");
        classifyList.add(testInfo);
        classifyList.addAll(list);
        LogUtil.i("DocumentNetWorkFragment=========" + " classifyList" + classifyList.size());

        lvContent = view.findViewById(R.id.lvContent);
        lvClassify = view.findViewById(R.id.lvClassify);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        labelsView = view.findViewById(R.id.labelsView);
        NoWords = view.findViewById(R.id.no_words);
        tgTouch = view.findViewById(R.id.tgTouch);
        // While the finger moves, the refresh layout follows it; a move of 0 marks release, and
        // the last move decides the action: beyond 100 selects the next label, below -100 the
        // previous one.
        tgTouch.setonTouchMoveListern(new MainTouchViewGroup.onTouchMoveListern() {
            @Override
            public void onTouchMoveListern(int move) {
                swipeRefreshLayout.scrollTo(move,0);
                if(move!=0){
                    x = move;
                }else {
                    // Example: labelsData holds "全部" plus two categories (size 3) with label 2
                    // selected, so onlyOne+1 = 3 > 2 and "goEmojiPublic" is posted; with label 0
                    // selected, index 1 becomes classifyId and refresh() selects it.
                    if(x>100){
                        if(labelsView.getLabels().size()<=1){
                            Event f=new Event();
                            f.setWhat("goEmojiPublic");
                            EventBus.getDefault().post(f);
                        }else {
                            if(labelsView.getLabels().size()<=1){
                            return;
                            }
                            List<Integer> selectList = labelsView.getSelectLabels();
                            if(selectList.size()>1){
                            return;
                            }
                            // No selected label counts as index 0.
                            int onlyOne =selectList.size()==0?0:selectList.get(0);
                            if(onlyOne+1>labelsData.size()-1){
                                Event f=new Event();
                                f.setWhat("goEmojiPublic");
                                EventBus.getDefault().post(f);
                            }else{
                                EmojiClassInfo classInfo=labelsData.get(onlyOne+1);
                                // A following "+" entry whose class id ConversionBean.isNull
                                // accepts marks the end of the categories, so the swipe leaves for
                                // the public emoji page instead.
                                if(ConversionBean.isNull(classInfo.getClass_id()) && classInfo.getContent().equals("+")){
                                    Event f=new Event();
                                    f.setWhat("goEmojiPublic");
                                    EventBus.getDefault().post(f);
                                }else {
                                    LogUtil.i("滑动选中的是什么====="+(onlyOne+1)+"\n总共多少======="+labelsData.size());
                                    // refresh() rebuilds the labels from the database and locates
                                    // this id to select it.
                                    classifyId = labelsData.get(onlyOne + 1).getClass_id();
                                    refresh();
                                }
                            }
                        }
                    }else if(x<-100){
                        if(labelsView.getLabels().size()<=1){
                            Event f=new Event();
                            f.setWhat("goWord");
                            EventBus.getDefault().post(f);
                            Event fe=new Event();
                            fe.setWhat("goPrivate");
                            EventBus.getDefault().post(fe);
                        }else {
                            if(labelsView.getLabels().size()<=1){
                                return;
                            }
                            List<Integer> selectList = labelsView.getSelectLabels();
                            if(selectList.size()>1){
                                return;
                            }
                           int onlyOne =selectList.size()==0?0:selectList.get(0);
                            if(onlyOne-1<0){
                                Event f=new Event();
                                f.setWhat("goWord");
                                EventBus.getDefault().post(f);
                                Event fe=new Event();
                                fe.setWhat("goPrivate");
                                EventBus.getDefault().post(fe);
                            }else {
                                LogUtil.i("滑动选中的是什么====="+(onlyOne+1)+"\n总共多少======="+labelsData.size()+"\nClassId是多少====="+labelsData.get(onlyOne-1).getClass_id());
                                classifyId = labelsData.get(onlyOne - 1).getClass_id();
                                refresh();
                            }
                        }
                    }
                    // Cleared so a later release with no movement does not repeat the last action.
                    x=0;
                }
            }
        });
        classifyAdapter = new HomeEmojiClassifyAdapter(activity, classifyList);
        // Pull-to-refresh first shows the storage permission dialog; every dialog outcome finishes
        // the refresh when nothing else will, so the spinner does not stay visible.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                DialogUtil.showPermissionsDialog(activity,activity.getResources().getString(R.string.storagepermission_title),activity.getResources().getString(R.string.sync_storagepermission_content), new DialogUtil.OperateCallBack() {
                    @Override
                    public void onSuccess() {
                        // Without a network the refresh ends at once; with one, sync's callbacks
                        // end it.
                        if (!Util.isNetworkConnected(getActivity())) {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.finishRefresh();
                                ToastUtil.show("当前无网络");
                            }
                        } else {
                            sync();
                        }
                        // On API 23 and later, a missing overlay permission is reported by
                        // broadcasting "MAINACTIVITY_CANDRAWOVERLAYS" for a receiver elsewhere.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if(!Settings.canDrawOverlays(activity)) {
                                Intent broadcast=new Intent("MAINACTIVITY_CANDRAWOVERLAYS");
                                activity.sendBroadcast(broadcast);
                            }}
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
     * Returns false for a null context or when there is no active network; otherwise reports
     * whether the active network is available.
     */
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

    /**
     * Copies classifyList into labelsData, renders the labels, selects index 0 in single-select
     * mode, wires click handling and shows the first label's images.
     */
    private void initClassify(){
        labelsData=new ArrayList<>();
        labelsData.addAll(classifyList);
        List<String> labels=new ArrayList<>();
        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<EmojiClassInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, EmojiClassInfo data) {
                BackgroundBean backgroundBean=BackgroundUtil.getInstance().selectByKey(data.getCollection(),data.getClass_id(),"emoji");
              // Unselected style: with no BackgroundBean stored for this collection, class id and
              // "emoji", the semi-transparent "#99DF8C4C"; otherwise the color
              // StringUtils.getSelectedBg derives from the stored background.
              label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(backgroundBean==null?"#99DF8C4C":StringUtils.getSelectedBg(backgroundBean.getBackground())), Util.dip2px(getActivity(),4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String str=data.getContent();
                // Text over five characters becomes its first four plus "..": "abcdef" shows as
                // "abcd..", while a five-character name stays whole.
                if(data.getContent().length()>5){
                    str=data.getContent().substring(0,4)+"..";
                }
                return str;
            }
        });
        labelsView.setSelects(0);
        labelsView.setSelectType(LabelsView.SelectType.SINGLE);
        labelsView.setOnLabelLongClickListener(new LabelsView.OnLabelLongClickListener() {
            @Override
            public boolean onLabelLongClick(TextView label, Object data, int position) {
                // A "+" label with an empty class id does nothing on long press; every other label
                // sends the WordsFragment create broadcast. Both paths return false.
                if(label.getText().equals("+")){
                    if(ConversionBean.isNull(labelsData.get(position).getClass_id())){
                        return false;
                    }
                }
                WordsFragment.sendCreateBroadcast(activity);
                return false;
            }
        });
        clickPosition=0;
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Records the position, selects it and reloads the grid for that label's class id.
                clickPosition=position;
                labelsView.setSelects(position);
                showListView(labelsData.get(position).getClass_id());
            }
        });
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {

                // Deselect events are ignored; only the newly selected label triggers the repaint.
                if(!isSelect){
                    return;
                }
                Log.i("选中","选中值======"+position+"\n布尔值===="+isSelect
                        +"\ndata===="+data.toString());
                // Repaints each TextView child, taking child index a to match labelsData index a:
                // the selected one gets its raw stored background or opaque "#FFDF8C4C", the
                // others the same lighter color used when rendering.
                for (int a=0;a<labelsView.getChildCount();a++){
                    if ( labelsView.getChildAt(a) instanceof  TextView){
                        BackgroundBean backgroundBean= BackgroundUtil.getInstance().selectByKey(labelsData.get(a).getCollection(),labelsData.get(a).getClass_id(),"emoji");
                      if(a==position){
                          labelsView.getChildAt(a).setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(backgroundBean==null?"#FFDF8C4C":backgroundBean.getBackground()), Util.dip2px(getActivity(),4)));
                      }else {
                          labelsView.getChildAt(a).setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(backgroundBean==null?"#99DF8C4C":StringUtils.getSelectedBg(backgroundBean.getBackground())), Util.dip2px(getActivity(),4)));
                      }
                    }
                }
            }
        });
        // Shows the "全部" entry's images at start.
        if(labelsData!=null && labelsData.size()>0){
            showListView(labelsData.get(0).getClass_id());
        }

    }
    /**
     * Ignores a null id; otherwise records it as classifyId, refills imagesInfoList (every image
     * from selectInternet for "全部", else selectByClassId) and attaches a new four-column
     * GridLayoutManager and ImageAdapter on each call.
     */
    public void showListView(String Id) {
        if(Id==null){
            return;
        }
        classifyId=Id;
        if (imagesInfoList != null) {
            imagesInfoList.clear();
        }
        LogUtil.i("labelsView===showListView===："+Id);
        LogUtil.i("Classid====="+classifyId);
        classifyId=Id;
        List<EmojiImagesInfo> dbList =new ArrayList<>();
        if (Id.equals("全部")) {
             dbList = EmojiImagesUtil.getInstance().selectInternet();

        }else {
            dbList = EmojiImagesUtil.getInstance().selectByClassId(Id);
        }
        for (EmojiImagesInfo list:dbList){
            LogUtil.i("EmojiImagesInfo====="+list.toString());
        }
        imagesInfoList.addAll(dbList);
        GridLayoutManager manager=new GridLayoutManager(getActivity(), 4);
        imageAdapter=new ImageAdapter(getActivity(),imagesInfoList);
        lvContent.setLayoutManager(manager);
        lvContent.setAdapter(imageAdapter);
        ((SimpleItemAnimator)lvContent.getItemAnimator()).setSupportsChangeAnimations(false);
        lvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }



    /**
     * A set isonTrimMemory flag is cleared and suppresses this one sync; otherwise the fragment
     * syncs when it is visible and the stored "Page" value is 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SPUtil.getBoolean(KeyUtil.isonTrimMemory)) {
            SPUtil.putBoolean(KeyUtil.isonTrimMemory, false);
        } else {
            if (!ishidden && SPUtil.getInt("Page") == 1) {
                sync();
            }
        }

    }

    /**
     * Every time the fragment becomes visible again it syncs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.ishidden = hidden;
        if (!hidden) {
            sync();
        }
    }

    /**
     * Queues message 100 instead of calling WordSyncUtil directly, so the request starts on a
     * later pass of the handler's looper, not inside the caller.
     */
    public void sync() {
        LogUtil.i("sync=======================调用了");
        Message message = new Message();
        message.what = 100;
        //图片同步
        refresh.sendMessage(message);

    }

    /**
     * Acts only on what == 100. Success rebuilds labels and grid, then finishes a running refresh
     * as successful; failure finishes it as failed and toasts the returned code. Returning false
     * lets Handler.handleMessage run too, which the base class leaves empty.
     */
    Handler refresh = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String s = (String) msg.getData().get("name");
            if (msg.what == 100) {
                WordSyncUtil.getSingleton().GetNewEmoji(KeyUtil.internet, "internet", new WordSyncUtil.CallBack() {
                    @Override
                    public void Success() {
                        refresh();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onFail(String code) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.finishRefresh(false);
                        }
                        ToastUtil.show(code);
                    }
                });

            }
            return false;
        }
    });

    /**
     * Unregisters the receiver registered for this view, then detaches the cached view from its
     * old parent so onCreateView can return it for a new container.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in onCreateView, which runs for every view.
        getActivity().unregisterReceiver(receiver);

        if (view == null)
            return;
        if (view.getParent() == null)
            return;
        ((ViewGroup)view.getParent()).removeView(view);

    }
      /**
       * Reload and net-complete actions sync with the server; the classify action only rebuilds
       * labels and grid from the local database.
       */
      public BroadcastReceiver receiver=new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
              String action=intent.getAction();
              LogUtil.i("收到广播=============");
              if(action.equals(ACTION_RELOAD)){
                  sync();
              }
              if(action.equals(ACTION_CLASSIFY)){
                 refresh();
              }
              if(action.equals(ACTION_NET_COMPLETE)){
                  LogUtil.i("收到广播============="+ACTION_NET_COMPLETE);
                  sync();
              }
          }
      };

    /**
     * Rebuilds labelsData as "全部" plus the stored categories, re-renders the labels and selects
     * the one whose id equals classifyId, falling back to index 0. Example: classifyId at index 2
     * gives posit 2; if that category is gone, "全部" is selected.
     */
    private void refresh(){
        if (getActivity() == null) return; // a page replaced while its sync was answering
        if (labelsData.size() > 0) {
            labelsData.clear();
        }
        List<EmojiClassInfo> list = EmojiClassUtil.getInstance().selectInternetorderAsc();
        EmojiClassInfo testInfo = new EmojiClassInfo();
        testInfo.setClass_id("全部");
        testInfo.setContent("全部");
        labelsData.add(testInfo);
        labelsData.addAll(list);

        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<EmojiClassInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, EmojiClassInfo data) {
                BackgroundBean backgroundBean=BackgroundUtil.getInstance().selectByKey(data.getCollection(),data.getClass_id(),"emoji");
                label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(backgroundBean==null?"#99DF8C4C":StringUtils.getSelectedBg(backgroundBean.getBackground())), Util.dip2px(getActivity(),4)));
                label.setTextColor(getResources().getColor(R.color.white));
                String str=data.getContent();
                if(data.getContent().length()>5){
                    str=data.getContent().substring(0,4)+"..";
                }
                return str;
            }
        });
        int posit = 0;
        for (int i = 0; i < labelsData.size(); i++) {
            // Entries or a classifyId that ConversionBean.isNull accepts never match.
            if (!ConversionBean.isNull(labelsData.get(i).getClass_id()) && !ConversionBean.isNull(classifyId) ) {
                if (labelsData.get(i).getClass_id().equals(classifyId)) {
                    posit = i;
                    break;
                }
            }
        }
        if(labelsData.size()==0){
            if(imageAdapter!=null) {
                imageAdapter.notifyDataSetChanged();
            }
            return;
            
        }
        // Keeps the recorded click position in step with the programmatic selection.
        clickPosition=posit;
        labelsView.setSelects(posit);
        showListView(labelsData.get(posit).getClass_id());
    }

    /**
     * Clears standby_boolean_one on every entry, then sets it on position, clamped to the last
     * index: for three entries and position 5, index 2 is marked. An empty list is returned
     * unchanged.
     */
    private List<EmojiClassInfo> setSelect(List<EmojiClassInfo> classifyList, int position) {
        for (int i = 0; i < classifyList.size(); i++) {
            classifyList.get(i).setStandby_boolean_one(false);
        }
        if (classifyList != null && classifyList.size() > 0) {
            if (position >= classifyList.size()) {//防止下标越界异常
                classifyList.get(classifyList.size() - 1).setStandby_boolean_one(true);
            } else {
                classifyList.get(position).setStandby_boolean_one(true);
            }
        }
        return classifyList;
    }

}
