/*
 * Builds a two-tab pager screen. onCreateView inflates and stores the layout, and
 * onActivityCreated then looks up the tab strip and pager before wiring them to a pager adapter
 * that holds two child fragments. Order matters: the view must be stored before initView runs, and
 * initView must fill tabTitle and vpContent before initTabLayout reads them. Child fragments are
 * handed to getChildFragmentManager, so they are managed under this fragment rather than the
 * activity.
 */
package com.solbeto.kefubao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.BaseFragmentPagerAdapter;
import com.solbeto.kefubao.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpressionFragment extends Fragment {

    private Activity activity;
    private View view;
    private TabLayout tabTitle;
    private ViewPager vpContent;
    private ImageView ivCreate;
    private ImageView ivSearch;
    private List<Fragment> fragmentList;
    private String[] strings = {"网络表情","公司表情","小组表情","私人话术"};


    /**
     * The list is built once per instance and refilled each time the view is recreated.
     */
    public ExpressionFragment() {
        fragmentList = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        this.view = inflater.inflate(R.layout.fragment_expression,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, since initTabLayout dereferences the widget fields it sets.
        initView();
        initTabLayout();
    }

    private void initView() {
        // Logs and skips the lookups when no view was stored by onCreateView.
        if (view == null){
            LogUtil.i("view==null");
            return;
        }
        tabTitle = view.findViewById(R.id.tabTitle);
        vpContent = view.findViewById(R.id.vpContent);
    }

    /**
     * Runs once per onActivityCreated; the list is emptied first so it always holds just the two
     * fragments below.
     */
    private void initTabLayout() {
        fragmentList.clear();
        fragmentList.add(new ExpressionCommonlyFragment());
        fragmentList.add(new ExpressionLocalFragment());
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        ArrayList<String> strings=new ArrayList<>();
        strings.add("常用文件");
        strings.add("本地文件");
        for (int i = 0; i < strings.size(); i++) {
            // Labels are added in list order, so the label at index i pairs with the fragment at
            // the same index in fragmentList.
            tabTitle.addTab(tabTitle.newTab().setText(strings.get(i)));
        }
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(),
                fragmentList,strings);
        vpContent.setAdapter(adapter);
        // setupWithViewPager repopulates the tabs from the adapter's pages and keeps the selected
        // tab and the current page in sync in both directions.
        tabTitle.setupWithViewPager(vpContent);
        // With only two pages, a limit of 2 keeps the other page created, so neither page is
        // destroyed when the user swipes between them.
        vpContent.setOffscreenPageLimit(2);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
