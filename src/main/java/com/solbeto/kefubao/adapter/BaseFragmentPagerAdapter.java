package com.solbeto.kefubao.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a fragment list with one tab title per fragment. updateData swaps in new
 * lists and rebuilds every page.
 */
public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private ArrayList<String> titleList;
    private boolean replaced;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, ArrayList<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    /**
     * 更新页面和标题（两个列表按下标一一对应）
     */
    public void updateData(List<Fragment> fragmentList, ArrayList<String> titleList) {
        this.fragmentList = fragmentList;
        this.titleList = titleList;
        notifyDataSetChanged();
    }

    /**
     * Pages that updateData replaced have left the fragment manager once the pager commits; their
     * saved states are dropped then, so the new pages at the same positions start empty.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // Only pages missing from the current list set the flag. Pages that just scroll out of
        // range are still in the list, so they keep their saved state.
        replaced |= !fragmentList.contains(object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        if (replaced) {
            replaced = false;
            // An empty bundle makes FragmentStatePagerAdapter clear its saved states and fragment
            // slots. This runs after super.finishUpdate, so the removals are already committed.
            restoreState(new Bundle(), null);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList must be at least as long as fragmentList, because getCount follows
        // fragmentList alone.
        return titleList.get(position);
    }

    /**
     * Every page counts as changed, so after updateData the pager drops the old fragments and
     * takes the new ones from the list.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
