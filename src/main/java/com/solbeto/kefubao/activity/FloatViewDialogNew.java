/*
 * A shared instance shows a full-screen system-alert dialog for browsing stored phrases by
 * category, with tab 0 reading public titles and chats and tab 1 private ones from the local
 * greendao tables. Choosing a tab rebuilds the category strip (a horizontal list plus a labels
 * view) from all stored titles, marks the first as selected, and fills the content list with the
 * chats whose tuuid matches the chosen category. Clicking a category in either widget moves the
 * isClick flag, refreshes the strip and filters again. The public and private paths mirror each
 * other on the same views, so whichever tab ran last owns the widgets and their listeners.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.FloatViewDialogAdapter;
import com.solbeto.kefubao.adapter.FloatViewDialogPrivateAdapter;
import com.solbeto.kefubao.adapter.HomePrivateClassifyAdapter;
import com.solbeto.kefubao.adapter.HomePublicClassifyAdapter;
import com.solbeto.kefubao.greendao.PrivateChats;
import com.solbeto.kefubao.greendao.PrivateChatsUtil;
import com.solbeto.kefubao.greendao.PrivateTitles;
import com.solbeto.kefubao.greendao.PrivateTitlesUtil;
import com.solbeto.kefubao.greendao.PublicChats;
import com.solbeto.kefubao.greendao.PublicChatsUtil;
import com.solbeto.kefubao.greendao.PublicTitles;
import com.solbeto.kefubao.greendao.PublicTitlesUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.HorizontalListView;
import com.solbeto.kefubao.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：公私海所有话术
 */

public class FloatViewDialogNew {
    private LabelsView labelsView;
    private ListView lvContent;
    private HorizontalListView lvClassify;
    private TabLayout tabTitle;
    private TextView tvHint;
    /**
     * Replaced on each show call and returned by getDialog.
     */
    private static AlertDialog dialog;
    /**
     * Index of the most recently chosen label, reset to 0 whenever a tab rebuilds the labels.
     */
    private int clickPosition;

    private FloatViewDialogAdapter adapter;
    private Activity activity;
    /**
     * Category contents in list order, so label index i matches classifyList entry i.
     */
    private ArrayList<String> labelsData;
    /**
     * Reused as the content buffer: showListView clears and refills this same list before handing
     * it to a new adapter.
     */
    private List<PublicChats> chatsList;
    private List<PrivateChats> chatsListPrivate;
    private List<PublicTitles> classifyList;
    private List<PrivateTitles> classifyListPrivate;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FloatViewDialogNew instance;

    public static FloatViewDialogNew getInstance() {
        if (instance == null){
            instance = new FloatViewDialogNew();
        }
        return instance;
    }

    public static AlertDialog getDialog(){
        return dialog;
    }


    public void show(FragmentActivity activity) {
        // Each show starts with fresh empty lists, so nothing from an earlier show carries over.
        this.activity = activity;
        // 数据
        chatsList = new ArrayList<>();
        chatsListPrivate = new ArrayList<>();
        classifyList = new ArrayList<>();
        classifyListPrivate = new ArrayList<>();

        dialog = new AlertDialog.Builder(activity).create();
        // TYPE_SYSTEM_ALERT lets the dialog float above other apps' windows, which on Android
        // needs the overlay permission; the type is set before show because the window is added to
        // the screen at that point.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        Window window = dialog.getWindow();
        // Size and content view are applied after show, because AlertDialog installs its own
        // content when first shown and would replace a view set earlier.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.fragment_float_public);

        lvClassify = (HorizontalListView) window.findViewById(R.id.lvClassify);
        lvContent = (ListView) window.findViewById(R.id.lvContent);
        tabTitle = (TabLayout) window.findViewById(R.id.tabTitle);
        ImageView ivClose = (ImageView) window.findViewById(R.id.ivClose);
        labelsView = (LabelsView) window.findViewById(R.id.labelsView);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        initTabLayout();
        // The tab listener is added after the tabs exist and does not fire for the first tab's
        // automatic selection, so the public list is loaded explicitly here.
        goPublic();
    }


    private void initTabLayout(){
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("公共话术");
        titleList.add("私人话术");
        for (int i = 0; i < titleList.size(); i++) {
            tabTitle.addTab(tabTitle.newTab().setText(titleList.get(i)));

        }
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                // Position 0 loads public data; any other position loads private data.
                if (position == 0){
                    goPublic();
                }else {
                    goPrivate();
                }

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void goPublic() {
        initClassify();
    }
    private void goPrivate() {
       initClassifyPrivate();
    }


    private void initClassify() {
        // When the table is empty the method leaves every view as it was.
        classifyList = PublicTitlesUtil.getInstance().selectAll();

        if (classifyList.size() != 0) {
            // Marks the first category as selected before the adapter is built, so the strip opens
            // with it highlighted.
            classifyList = setSelect(classifyList, 0);

            // The adapter wraps the same list object that setSelect mutates in place, so
            // notifyDataSetChanged is enough to redraw the highlight.
            final HomePublicClassifyAdapter classifyAdapter = new HomePublicClassifyAdapter(activity, classifyList);
            lvClassify.setAdapter(classifyAdapter);

            lvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The strip position doubles as the list index, as the adapter was built over
                    // classifyList in its stored order.
                    classifyList = setSelect(classifyList, position);
                    classifyAdapter.notifyDataSetChanged();
                    showListView(classifyList.get(position).getTuuid());
                }
            });
            showListView(classifyList.get(0).getTuuid());

            labelsData = new ArrayList<>();

            for (PublicTitles themes: classifyList){
                labelsData.add(themes.getContent());
            }

            // 标签默认样式
            labelsView.setLabelBackgroundResource(R.drawable.label_bg);
            labelsView.setLabels(Util.getLabelsData(labelsData));
            // Selecting label 0 matches the isClick flag set on the first category above.
            labelsView.setSelects(0);
            clickPosition = 0;

            labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(View label, String labelText, int position) {
                    clickPosition = position;
                    // Keeps the horizontal strip's highlight in step with the label just clicked,
                    // since both widgets show the same categories.
                    classifyList = setSelect(classifyList, position);
                    classifyAdapter.notifyDataSetChanged();
                    showListView(classifyList.get(position).getTuuid());
                }
            });
            // 默认展示第一个
            showListView(classifyList.get(0).getTuuid());

        }
    }

    /**
     * 点击分类 切换选中状态，超出范围时选中最后一个
     */
    private List<PublicTitles> setSelect(List<PublicTitles> classifyList, int position) {
        // Clears every flag, then sets exactly one: with 3 categories, position 1 flags index 1,
        // while position 5 flags index 2, the last one. The list is changed in place and the same
        // object is returned.
        for (int i = 0; i < classifyList.size(); i++) {
            classifyList.get(i).setIsClick(false);
        }
        if (null != classifyList && classifyList.size() > 0) {
            if (position>=classifyList.size()){
                classifyList.get(classifyList.size()-1).setIsClick(true);
            }else {
                classifyList.get(position).setIsClick(true);
            }
        }
        return classifyList;
    }


    /**
     * Reads every stored public chat and keeps those whose tuuid equals the category's, e.g. chats
     * tagged A, B, A with tuuid A keep the first and third in their stored order.
     */
    private void showListView(String tuuid) {
        if(chatsList != null){
        chatsList.clear();}
        List<PublicChats> allChats = PublicChatsUtil.getInstance().selectAll();
        for (int i = 0; i < allChats.size(); i++) {
            PublicChats carData = allChats.get(i);
            if (tuuid.equals(carData.getTuuid())) {
                // The openshare flag is cleared on each matching row before display.
                carData.setOpenshare(false);
                chatsList.add(carData);
            }
        }

        // A new adapter is built on each call over the refilled chatsList.
        adapter = new FloatViewDialogAdapter(activity, chatsList);
        lvContent.setAdapter(adapter);
    }






    /**
     * Mirrors initClassify for private titles and chats, using the label_bg_paivate background for
     * the labels.
     */
    private void initClassifyPrivate() {//私人
        classifyListPrivate = PrivateTitlesUtil.getInstance().selectAll();

        if (classifyListPrivate.size() != 0) {
            classifyListPrivate = setSelectPrivate(classifyListPrivate, 0);

            final HomePrivateClassifyAdapter classifyAdapter = new HomePrivateClassifyAdapter(activity, classifyListPrivate);
            lvClassify.setAdapter(classifyAdapter);

            lvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    classifyListPrivate = setSelectPrivate(classifyListPrivate, position);
                    classifyAdapter.notifyDataSetChanged();
                    showListViewPrivate(classifyListPrivate.get(position).getTuuid());
                }
            });
            // Loads the first category's chats right away, matching the selection set just above.
            showListViewPrivate(classifyListPrivate.get(0).getTuuid());

            labelsData = new ArrayList<>();

            for (PrivateTitles themes: classifyListPrivate){
                labelsData.add(themes.getContent());
            }

            // 标签默认样式
            labelsView.setLabelBackgroundResource(R.drawable.label_bg_paivate);
            labelsView.setLabels(Util.getLabelsData(labelsData));
            labelsView.setSelects(0);
            clickPosition = 0;

            labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(View label, String labelText, int position) {
                    clickPosition = position;
                    // Moves the highlight in the horizontal strip to the clicked label's category
                    // and refilters the content list for it.
                    classifyListPrivate = setSelectPrivate(classifyListPrivate, position);
                    classifyAdapter.notifyDataSetChanged();
                    showListViewPrivate(classifyListPrivate.get(position).getTuuid());
                }
            });
            // 默认展示第一个
            showListViewPrivate(classifyListPrivate.get(0).getTuuid());

        }
    }

    /**
     * 点击分类 切换选中状态，超出范围时选中最后一个
     */
    private List<PrivateTitles> setSelectPrivate(List<PrivateTitles> classifyListPrivate, int position) {
        // Same rule as setSelect: every flag is cleared, then the chosen index is flagged, or the
        // last one when position is past the end.
        for (int i = 0; i < classifyListPrivate.size(); i++) {
            classifyListPrivate.get(i).setIsClick(false);
        }
        if (null != classifyListPrivate && classifyListPrivate.size() > 0) {
            if (position>=classifyListPrivate.size()){
                classifyListPrivate.get(classifyListPrivate.size()-1).setIsClick(true);
            }else {
                classifyListPrivate.get(position).setIsClick(true);
            }
        }
        return classifyListPrivate;
    }

    private void showListViewPrivate(String tuuid) {// 显示 Tag 对应的 list
        if(chatsListPrivate != null){
        chatsListPrivate.clear();}

        // Every stored private chat is scanned and kept only if its tuuid matches the chosen
        // category.
        List<PrivateChats> allCars = PrivateChatsUtil.getInstance().selectAll();

        for (int i = 0; i < allCars.size(); i++) {
            PrivateChats carData = allCars.get(i);
            if (tuuid.equals(carData.getTuuid())) {
                carData.setOpenshare(false);
                chatsListPrivate.add(carData);
            }
        }
        // Uses a local adapter, so the adapter field keeps the last public adapter.
        FloatViewDialogPrivateAdapter adapter = new FloatViewDialogPrivateAdapter(activity, chatsListPrivate);
        lvContent.setAdapter(adapter);
    }



}
