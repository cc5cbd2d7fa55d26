/*
 * Hosts three pages in a ViewPager, the delete, move and copy fragments in that order, with tabs
 * titled from a parallel list so that tab i labels fragment i. The intent's type and typeid are
 * copied into static fields after init has built the pager, so they are written only once the
 * fragments already exist.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.BaseFragmentPagerAdapter;
import com.solbeto.kefubao.fragment.CopyFragment;
import com.solbeto.kefubao.fragment.DeleteFragment;
import com.solbeto.kefubao.fragment.MoveToFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab and pager host for bulk operations: delete, move and copy pages over the list that type and
 * typeId name.
 */
public class BulkOperationsActivity extends BaseActivity {
    /**
     * Static, so the value outlives this instance until the next launch overwrites it.
     */
    public static int type;
    public static String typeId;

    private TabLayout tabTitle;
    private ViewPager vpContent;
    private ImageView mBack;
    /**
     * Order must match the titles list built in init.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private Fragment deletefragemnt;
    private Fragment movetofragement;
    private Fragment copyfragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_operations);
        init();
        getBundle();
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        typeId = bundle.getString("typeid");
    }

    private void init() {
        tabTitle = findViewById(R.id.tabTitle);
        vpContent = findViewById(R.id.vpContent);
        deletefragemnt = new DeleteFragment();
        movetofragement = new MoveToFragment();
        copyfragment = new CopyFragment();
        fragmentList.add(deletefragemnt);
        fragmentList.add(movetofragement);
        fragmentList.add(copyfragment);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("删除");
        titles.add("移动");
        titles.add("复制");
        // The adapter gets the fragment list and the titles together, and setupWithViewPager
        // builds one tab per page from the adapter's titles.
        vpContent.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        tabTitle.setupWithViewPager(vpContent);
    }


    /**
     * Starts the activity without the type and typeid extras.
     */
    public static void gotoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BulkOperationsActivity.class));
    }
    /**
     * Passes typeid and type as the extras that getBundle reads.
     */
    public static void gotoActivity(Activity activity, String typeid, int type) {
        Intent intent=new Intent(activity, BulkOperationsActivity.class);
        intent.putExtra("typeid",typeid);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }
}
