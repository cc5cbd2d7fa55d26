// Stand-in for EasyFloat (com.lzf.easyfloat.EasyFloat), which no registry here serves: floating
// windows added through WindowManager, kept by tag, with drag, edge docking and activity filters.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class EasyFloat {

    /** Floats on screen, by tag. */
    static final Map<String, FloatWindow> FLOATS = new LinkedHashMap<>();
    private static Application lifecycleOwner;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Removes the float with this tag; nothing happens when there is none. */
    public static void dismiss(String tag) {
        FloatWindow window = FLOATS.remove(tag);
        if (window != null) {
            window.remove();
        }
    }

    /** True while a float with this tag exists and is not hidden. */
    public static boolean isShow(String tag) {
        FloatWindow window = FLOATS.get(tag);
        return window != null && window.root.getVisibility() == View.VISIBLE;
    }

    /** Moves the float with this tag to window position (x, y). */
    public static void updateFloat(String tag, int x, int y) {
        FloatWindow window = FLOATS.get(tag);
        if (window != null) {
            window.moveTo(x, y);
        }
    }

    /** The float's root view, or null when there is no float with this tag. */
    public static View getFloatView(String tag) {
        FloatWindow window = FLOATS.get(tag);
        return window == null ? null : window.root;
    }

    /**
     * Hides ALL_TIME floats while an activity of their filter is in front and shows them again
     * afterwards; removes CURRENT_ACTIVITY floats when their activity is destroyed.
     */
    private static void registerLifecycle(Application application) {
        if (lifecycleOwner == application) {
            return;
        }
        lifecycleOwner = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                for (FloatWindow window : FLOATS.values()) {
                    if (window.builder.showPattern == ShowPattern.ALL_TIME) {
                        window.setHidden(window.builder.filter.contains(activity.getClass().getName()));
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (Map.Entry<String, FloatWindow> entry : new ArrayList<>(FLOATS.entrySet())) {
                    FloatWindow window = entry.getValue();
                    if (window.builder.showPattern == ShowPattern.CURRENT_ACTIVITY && window.builder.activity == activity) {
                        dismiss(entry.getKey());
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Collects one float's settings; show() creates it. */
    public static class Builder {
        final Activity activity;
        int layoutId;
        OnInvokeView invokeView;
        String tag = "default";
        boolean dragEnable;
        SidePattern sidePattern;
        ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        int x, y;
        final Set<String> filter = new HashSet<>();
        OnFloatCallbacks callbacks;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        /** Start position of the window's top-left corner, in pixels. */
        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        /** Activities in front of which the float is hidden. */
        public Builder setFilter(Class<?>... activities) {
            for (Class<?> c : activities) {
                filter.add(c.getName());
            }
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * Adds the window. A tag that is already showing is not created twice, and an ALL_TIME
         * float needs the overlay permission; both failures are reported through createdResult.
         */
        public void show() {
            if (FLOATS.containsKey(tag)) {
                created(false, "tag " + tag + " is already showing", null);
                return;
            }
            // Unlike EasyFloat, which asks for the overlay permission and creates the float once
            // it is granted, this stub fails at once without it.
            if (showPattern == ShowPattern.ALL_TIME && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !Settings.canDrawOverlays(activity)) {
                created(false, "no permission to draw over other apps", null);
                return;
            }
            registerLifecycle(activity.getApplication());
            FloatWindow window = new FloatWindow(this);
            try {
                window.add(filter.contains(activity.getClass().getName()));
            } catch (RuntimeException e) {
                created(false, e.toString(), null);
                return;
            }
            FLOATS.put(tag, window);
            created(true, null, window.root);
        }

        private void created(boolean ok, String msg, View view) {
            if (callbacks != null) {
                callbacks.createdResult(ok, msg, view);
            }
        }
    }
}
