/*
 * Shows the floating "public" quick-reply panel: a horizontal strip of categories loaded from
 * PublicTitles and, under it, the PublicChats entries that belong to the selected category.
 * onCreateView inflates the layout and keeps it in view. onActivityCreated then finds the widgets
 * and builds the strip with the first category selected. Each tap on a category moves the
 * selection flag, refreshes the strip and rebuilds the content list by filtering every stored chat
 * on that category's tuuid. classifyList and chatsList are fields shared between the click
 * listener and the helper methods.
 */
package com.solbeto.kefubao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.FloatViewDialogAdapter;
import com.solbeto.kefubao.adapter.HomePublicClassifyAdapter;
import com.solbeto.kefubao.greendao.PublicChats;
import com.solbeto.kefubao.greendao.PublicChatsUtil;
import com.solbeto.kefubao.greendao.PublicTitles;
import com.solbeto.kefubao.greendao.PublicTitlesUtil;
import com.solbeto.kefubao.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共聊天
 * <p/>
 */
public class FloatPublicFragment extends Fragment {

    /**
     * Set in onCreateView and read by initView, so onCreateView must run before onActivityCreated
     * reaches initView.
     */
    private View view;                                  //当前fragment布局
    private HorizontalListView lvClassify;              //分类列表
    private ListView lvContent;                         //内容列表
    /**
     * setSelect changes this list in place, so which category is selected lives in the isClick
     * flag of each title.
     */
    private List<PublicTitles> classifyList;            //分类列表
    /**
     * One list object is reused for every category switch; showListView clears it and refills it
     * before handing it to a new adapter.
     */
    private List<PublicChats> chatsList;                //快捷回复内容
    private FloatViewDialogAdapter adapter;             //快捷回复适配器
    private Activity activity;                          //当前activity
    private TextView tvHint;                            //无数据提示

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_float_public, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // initView must run first, because initClassify uses lvClassify, and showListView needs
        // chatsList to be already created.
        initView();
        initClassify();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        lvContent = (ListView) view.findViewById(R.id.lvContent);
        lvClassify = (HorizontalListView) view.findViewById(R.id.lvClassify);
        tvHint = (TextView) view.findViewById(R.id.tvHint);
        chatsList = new ArrayList<>();
    }

    /**
     * 初始化分类数据
     */
    private void initClassify() {
        classifyList = PublicTitlesUtil.getInstance().selectAll();
        // With no categories, no adapter or listener is set and tvHint keeps its layout
        // visibility, so the panel stays empty.
        if (classifyList.size() != 0) {
            classifyList = setSelect(classifyList, 0);
            // Declared final so the anonymous click listener can call notifyDataSetChanged on this
            // same adapter.
            final HomePublicClassifyAdapter adapter = new HomePublicClassifyAdapter(activity, classifyList);
            lvClassify.setAdapter(adapter);
            lvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Tapping the third category (i = 2) clears every flag and then sets only
                    // index 2, so the adapter can highlight a single item.
                    classifyList = setSelect(classifyList, i);
                    adapter.notifyDataSetChanged();
                    showListView(classifyList.get(i).getTuuid());
                }
            });
            // The content list starts with the first category, which matches the selection made at
            // position 0 above.
            showListView(classifyList.get(0).getTuuid());
        }
    }

    /**
     * 设置是否选中
     *
     * @param list
     * @param position
     */
    private List<PublicTitles> setSelect(List<PublicTitles> list, int position) {
        // Clears every flag before setting one, so only one title is ever marked; position must be
        // a valid index or get throws.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsClick(false);
        }
        list.get(position).setIsClick(true);
        return list;
    }

    /**
     * 显示内容列表
     *
     * @param tuuid
     */
    private void showListView(String tuuid) {
        if (chatsList != null) {
            chatsList.clear();
        }
        List<PublicChats> allChats = PublicChatsUtil.getInstance().selectAll();
        for (int j = 0; j < allChats.size(); j++) {
            PublicChats chats = allChats.get(j);
            // The category tuuid is the receiver here, so chats with a null tuuid are just
            // skipped; the category's own tuuid must not be null.
            if (tuuid.equals(chats.getTuuid())) {
                // Resets openshare on the loaded object before display; nothing here saves that
                // change back to the database.
                chats.setOpenshare(false);
                chatsList.add(chats);
            }
        }
        // The hint shows only when the chosen category has no chats.
        if (chatsList.size() == 0) {
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvHint.setVisibility(View.GONE);
        }
        // A new adapter is built on every switch instead of notifying the previous one.
        adapter = new FloatViewDialogAdapter(activity, chatsList);
        lvContent.setAdapter(adapter);
    }

}
