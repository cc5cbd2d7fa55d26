/*
 * Builds a guide pager in code. setUpViews inflates every page once, wraps them in a ViewPager,
 * and overlays a row of dots and a start button at the bottom. Page changes call showPage, which
 * lights the current page's dot and shows the button only on the last page. The button records
 * that the guide was read, opens the login screen and finishes the hosting activity. setUpViews
 * must run before the view is used, since the pager, dots and button exist only after it.
 */
package com.solbeto.kefubao.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.LoginActivity;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.Util;

/**
 * 引导页：左右滑动的页面、底部圆点指示器，最后一页显示"立即体验"。
 * Tapping it marks the guide as read (so GuideActivity goes straight to login next time), opens
 * the login screen and closes the guide.
 */
public class PageFrameLayout extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private TextView tvStart;
    private int dotOnRes, dotOffRes;

    public PageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param layoutIds 每一页的布局
     * @param dotOnRes  当前页圆点
     * @param dotOffRes 其他页圆点
     */
    public void setUpViews(int[] layoutIds, int dotOnRes, int dotOffRes) {
        this.dotOnRes = dotOnRes;
        this.dotOffRes = dotOffRes;
        // Clearing first lets setUpViews be called again without stacking a second pager.
        removeAllViews();
        viewPager = new ViewPager(getContext());
        final View[] pages = new View[layoutIds.length];
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < layoutIds.length; i++) {
            // Each page is inflated once, with the pager as parent only for its layout parameters,
            // and the adapter reuses these same views.
            pages[i] = inflater.inflate(layoutIds[i], viewPager, false);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The cached page is added again each time the pager brings it back; destroyItem
                // takes it out of the container first, so this later add finds it without a
                // parent.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // dp holds the pixel size of 1 dp, and every size below is a multiple of it, such as 8 *
        // dp for each dot.
        int dp = Util.dp2px(getContext(), 1);
        dotLayout = new LinearLayout(getContext());
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        // One dot per page, and showPage relies on the dot count to find the last page.
        for (int i = 0; i < layoutIds.length; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8 * dp, 8 * dp);
            params.setMargins(4 * dp, 0, 4 * dp, 0);
            dotLayout.addView(dot, params);
        }
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = 30 * dp;
        addView(dotLayout, dotParams);

        tvStart = new TextView(getContext());
        tvStart.setText("立即体验");
        tvStart.setTextSize(16);
        tvStart.setTextColor(Color.WHITE);
        tvStart.setGravity(Gravity.CENTER);
        tvStart.setBackgroundResource(R.drawable.login_btn);
        tvStart.setPadding(24 * dp, 10 * dp, 24 * dp, 10 * dp);
        tvStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });
        LayoutParams startParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 60 dp from the bottom keeps the button above the dots, which sit 30 dp from the bottom.
        startParams.bottomMargin = 60 * dp;
        addView(tvStart, startParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The listener only fires on later page changes, so the first page's state is set here,
        // after dotLayout and tvStart exist.
        showPage(0);
    }

    /**
     * 圆点跟随当前页，最后一页才显示"立即体验"
     */
    private void showPage(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ((ImageView) dotLayout.getChildAt(i)).setImageResource(i == position ? dotOnRes : dotOffRes);
        }
        // With three pages only position 2 shows the button; with no pages the count minus one is
        // -1, so it stays hidden.
        tvStart.setVisibility(position == dotLayout.getChildCount() - 1 ? VISIBLE : GONE);
    }

    /**
     * 引导结束：记录已读，进入登录页并关闭引导页
     */
    private void finishGuide() {
        SPUtil.putBoolean(KeyUtil.readGuide, true);
        LoginActivity.gotoActivity();
        // Only an activity context can be finished; otherwise the guide stays on screen.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
