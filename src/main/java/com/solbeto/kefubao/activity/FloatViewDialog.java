/*
 * A shared instance shows an AlertDialog with a close button and a two-tab bar, and swaps two
 * HelpFragment instances in the hosting activity's fragment manager when a tab is chosen. Each
 * show builds a fresh dialog and stores it in the static dialog field that getDialog returns. The
 * fragments are cached across show calls and cleared only when show receives a different activity,
 * since they belong to that activity's fragment manager. goPublic and goPrivate hide both cached
 * fragments, then add or show one, within a single transaction.
 */
package com.solbeto.kefubao.activity;

import android.support.design.widget.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.fragment.HelpFragment;

import java.util.ArrayList;
import java.util.List;

public class FloatViewDialog {
    private FrameLayout fgContent;
    private TabLayout tabTitle;
    /**
     * Holds the dialog from the latest show call; each call replaces it.
     */
    private static AlertDialog dialog;
    private Fragment  publicFragment;
    private Fragment  privateFragment;
    private int fragmentPosition = 0;
    private FragmentActivity activity;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static FloatViewDialog instance;

    public static FloatViewDialog getInstance() {
        if (instance == null){
            instance = new FloatViewDialog();
        }
        return instance;
    }

    public static AlertDialog getDialog(){
        return dialog;
    }


    public void show(FragmentActivity activity) {
        // Cached fragments were added to the previous activity's fragment manager, so they are
        // dropped when a different activity is passed in.
        if (this.activity != activity) {
            publicFragment = null;
            privateFragment = null;
        }
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).create();
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_floatview_words, null);
        tabTitle = (TabLayout) view.findViewById(R.id.tabTitle);
        fgContent = (FrameLayout) view.findViewById(R.id.frameLayout);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HelpFragment());
        fragmentList.add(new HelpFragment());
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("公共话术");
        titleList.add("私人话术");
        for (int i = 0; i < titleList.size(); i++) {
            tabTitle.addTab(tabTitle.newTab().setText(titleList.get(i)));
        }
        // The listener is registered after the tabs are added, so it is not called for the
        // automatic selection of the first tab.
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0){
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
        dialog.setView(view);
        dialog.show();

    }


    public void goPublic() {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        // The first visit adds a new fragment; later visits in the same activity only show the
        // cached one, keeping its state.
        if (publicFragment == null) {
            publicFragment = new HelpFragment();
            ft.add(R.id.fgContent, publicFragment);
        } else {
            ft.show(publicFragment);
        }
        // commit schedules the hide, add and show as one step, so only one fragment is visible
        // once it runs.
        ft.commit();
    }

    public void goPrivate() {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        if (privateFragment == null) {
            privateFragment = new HelpFragment();
            ft.add(R.id.fgContent, privateFragment);
        } else {
            ft.show(privateFragment);
        }
        ft.commit();
    }

    /**
     * Only queues hide operations on the caller's transaction and skips fragments not yet created;
     * the caller commits.
     */
    public void hideFragment(FragmentTransaction ft) {
        if (publicFragment != null) {
            ft.hide(publicFragment);
        }
        if (privateFragment != null) {
            ft.hide(privateFragment);
        }
    }

}
