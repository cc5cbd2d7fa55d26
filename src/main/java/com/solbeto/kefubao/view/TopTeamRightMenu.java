/*
 * Shows a dropdown PopupWindow listing TeamInfo entries in a vertical SwipeRecyclerView, with a
 * footer whose text opens CreateWordsActivity. The constructor inflates the layout and creates the
 * adapter over an empty list, and chained setters then record size, icon, dimming, animation and
 * items in fields. The first showAsDropDown builds the PopupWindow from those fields and reuses it
 * afterwards. While the menu is open, the host activity's window alpha is animated from 1.0 down
 * to 0.75, and back up on dismiss.
 */
package com.solbeto.kefubao.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CreateWordsActivity;
import com.solbeto.kefubao.adapter.TRTeamMenuAdapter;
import com.solbeto.kefubao.bean.TeamInfo;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TopTeamRightMenu {

    /**
     * Popup height in pixels, used when setHeight is given zero or a negative value that is not a
     * LayoutParams constant.
     */
    private static final int DEFAULT_HEIGHT = 480;
    private static final int DEFAULT_ANIM_STYLE = R.style.TRM_ANIM_STYLE;

    private Activity mContext;
    /**
     * Each holds either a pixel size or a LayoutParams constant; they are read only when the popup
     * is first built.
     */
    private int popHeight = DEFAULT_HEIGHT, popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private PopupWindow mPopupWindow;
    private View content;
    private boolean showIcon = true, dimBackground = true, needAnimationStyle = true;
    /**
     * Window alpha the activity fades to while the menu is open; 1.0 is fully opaque.
     */
    private float alpha = 0.75f;
    /**
     * Zero means unset, so the default animation style is applied.
     */
    private int animationStyle;
    private List<TeamInfo> menuItemList;
    private SwipeRecyclerView mRecyclerView;
    private TRTeamMenuAdapter mAdapter;
    private View footView;

    public TopTeamRightMenu(Activity context) {
        mContext = context;
        init();
    }

    /**
     * Runs from the constructor, so the list and adapter exist before any setter; this is why
     * addMenuItem and setOnMenuItemClickListener can be called before the first show.
     */
    private void init() {
        content = LayoutInflater.from(mContext).inflate(R.layout.trm_popup_menu_team, null);
        mRecyclerView = content.findViewById(R.id.trm_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        menuItemList = new ArrayList<>();
        mAdapter = new TRTeamMenuAdapter(mContext, this, menuItemList, showIcon);
    }
    /**
     * Called only from the first showAsDropDown; it copies the current settings into a new
     * PopupWindow, so size, animation and icon setters called after that first show have no
     * effect.
     */
    private PopupWindow getPopupWindow() {
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(content);
        mPopupWindow.setHeight(popHeight);
        mPopupWindow.setWidth(popWidth);
        if (needAnimationStyle) {
            // An unset or non-positive style, for example 0, falls back to R.style.TRM_ANIM_STYLE.
            mPopupWindow.setAnimationStyle(animationStyle <= 0 ? DEFAULT_ANIM_STYLE : animationStyle);
        }
        // Focusable plus outside-touchable lets a tap outside the popup or the back key close it,
        // which fires the dismiss listener below.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A ColorDrawable created without a colour is transparent, so only the content layout
        // shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dimBackground) {
                    // Restores full opacity over 300 ms, the reverse of the fade started in
                    // showAsDropDown.
                    setBackgroundAlpha(alpha, 1.0f, 300);
                }
            }
        });
        // Items added through addMenuItem or addMenuList reach the adapter here, when the popup is
        // built.
        mAdapter.setData(menuItemList);
        mAdapter.setShowIcon(showIcon);
        footView = LayoutInflater.from(mContext).inflate(R.layout.footview_home_wordlist, null);
        TextView tvCreateWord = footView.findViewById(R.id.tvCreateWord);
        tvCreateWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateWordsActivity.gotoActivity(mContext);
            }
        });
        // Because this method runs only once per menu, the footer is attached a single time.
        mRecyclerView.addFooterView(footView);
        mRecyclerView.setAdapter(mAdapter);
        return mPopupWindow;
    }
    public TopTeamRightMenu setHeight(int height) {
        // Example: 0 or -5 become 480 px, while MATCH_PARENT (-1) and WRAP_CONTENT (-2) are kept
        // as given.
        if (height <= 0 && height != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            popHeight = DEFAULT_HEIGHT;
        } else {
            popHeight = height;
        }
        return this;
    }
    public TopTeamRightMenu setWidth(int width) {
        // Of the non-positive values only MATCH_PARENT is kept; anything else at or below zero
        // ends up as WRAP_CONTENT.
        if (width <= 0 && width != ViewGroup.LayoutParams.MATCH_PARENT) {
            popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            popWidth = width;
        }
        return this;
    }
    public TopTeamRightMenu showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }
    public TopTeamRightMenu addMenuItem(TeamInfo item) {
        menuItemList.add(item);
        return this;
    }
    public TopTeamRightMenu addMenuList(List<TeamInfo> list) {
        menuItemList.addAll(list);
        return this;
    }
    public TopTeamRightMenu dimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }
    public TopTeamRightMenu needAnimationStyle(boolean needAnimationStyle) {
        this.needAnimationStyle = needAnimationStyle;
        return this;
    }
    public TopTeamRightMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }
    /**
     * Goes straight to the adapter, so it takes effect whether or not the popup has been built.
     */
    public TopTeamRightMenu setOnMenuItemClickListener(OnMenuItemClickListener clickListener) {
        mAdapter.setOnMenuItemClickListener(clickListener);
        return this;
    }
    public TopTeamRightMenu showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
        return this;
    }
    public TopTeamRightMenu showAsDropDown(View anchor, int xOff, int yOff) {
        if (mPopupWindow == null) {
            getPopupWindow();
        }
        // Skipping a popup that is already showing keeps the dim animation from running a second
        // time.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
            if (dimBackground) {
                setBackgroundAlpha(1.0f, alpha, 240);
            }
        }
        return this;
    }
    private void setBackgroundAlpha(float from, float to, int duration) {
        // The same LayoutParams object is changed on each frame and pushed back with
        // setAttributes, since editing it alone does not update the window.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                mContext.getWindow().setAttributes(lp);
            }
        });
        animator.start();
    }
    public void dismiss() {
        // Does nothing if the menu was never shown or is already closed; a real dismiss triggers
        // the undim in the dismiss listener.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
    /**
     * Callback handed to the adapter, which passes it an int position.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

}
