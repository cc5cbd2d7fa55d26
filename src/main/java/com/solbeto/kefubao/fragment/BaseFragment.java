package com.solbeto.kefubao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Lazy-loading base of the phrase pages. A subclass builds (and may cache) its view in createView;
 * initView and initListener run once for each new view. lazyLoad runs the first time the page is
 * both created and visible to the user, refreshLoad on every later time it becomes visible again.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The last view handed to initView. It is compared by identity so a cached view is not
     * initialised twice.
     */
    private View rootView;
    //视图是否已创建
    private boolean isPrepared;
    //是否已加载过
    private boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // A subclass that returns its cached view gets no second initView for the same view.
        if (view != rootView) {
            rootView = view;
            initView(view);
            initListener();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUserVisibleHint may fire before the view exists; its onVisible call returned early
        // then, so it is repeated here.
        isPrepared = true;
        onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        }
    }

    private void onVisible() {
        // Loading needs both a live view and the user looking at the page.
        if (!isPrepared || !getUserVisibleHint()) {
            return;
        }
        if (isLoaded) {
            refreshLoad();
        } else {
            // Set before lazyLoad, so an onVisible triggered during lazyLoad goes to refreshLoad
            // instead of loading twice.
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isLoaded is kept, so a recreated view gets refreshLoad, not lazyLoad.
        isPrepared = false;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView(View view);

    protected abstract void initListener();

    //第一次可见时加载
    protected abstract void lazyLoad();

    //再次可见时刷新
    protected void refreshLoad() {
    }
}
