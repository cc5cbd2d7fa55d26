/*
 * Shows a full-screen overlay dialog for browsing saved phrase classes (public, team, private) and
 * emoji classes (internet, public, team, private), and lists the phrases or images of the chosen
 * class in one RecyclerView. The open page and source are kept in SPUtil preferences, so
 * showLayout can rebuild the same view on each open. Each source-select method restyles the source
 * buttons, sets typeId and calls initClassify, which fills the LabelsView and loads the selected
 * class through showListView or showImageListView. Swipes, tab changes, the refresh button and the
 * team popup all update those preferences and then go back through the same methods.
 */
package com.solbeto.kefubao.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.donkingliang.labels.LabelsView;
import com.google.android.material.tabs.TabLayout;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.FloatImageAdapter;
import com.solbeto.kefubao.adapter.GatewayAdapter;
import com.solbeto.kefubao.adapter.ListAdapter;
import com.solbeto.kefubao.bean.BackgroundBean;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.EmojiClassInfo;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.bean.LabelBean;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.bean.WordBean;
import com.solbeto.kefubao.fragment.DocumentGroupFragment;
import com.solbeto.kefubao.fragment.HomeGroupFragment;
import com.solbeto.kefubao.greendao.BackgroundUtil;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.EmojiClassUtil;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.sync.TeamDateSyncUtil;
import com.solbeto.kefubao.sync.WordSyncUtil;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.StringUtils;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that holds the views of the most recently shown dialog. show must be called first on
 * the instance: it stores the activity and binds every view that the other methods use, so any of
 * them called earlier would dereference null fields.
 */
public class FloatViewDialogNew {

    /**
     * Created lazily by getInstance with no locking; one instance is reused across every show
     * call.
     */
    private static FloatViewDialogNew instance;
    /**
     * Static, so isShow and getDialog report the dialog from the latest show call; each show
     * replaces it with a newly built AlertDialog and nothing here resets it to null.
     */
    private static AlertDialog dialog;

    private RecyclerView lvContent;
    private TabLayout tabTitle;
    private Activity activity;
    private TextView NoWords, private_words, intent_emoji, public_words;
    private TextView private_emoji, public_emoji, group_emoji, group_words;
    private LinearLayout content_layout, WordsLayout;
    private ImageView group_words_img, group_emoji_img;
    private LinearLayout group_words_layout, group_emoji_layout;
    /**
     * Teams offered by the team picker popup. initMenu refills it from the database on each call,
     * and popup item positions index straight into it.
     */
    private List<TeamInfo> list = new ArrayList<>();
    /**
     * Emoji classes of the current emoji source, with the synthetic all entry first; initClassify
     * clears and rebuilds it for every emoji source code.
     */
    private List<EmojiClassInfo> imgClassList = new ArrayList<>();
    private ImageButton ivReresh;
    private GatewayAdapter adapter;
    private LabelsView labelsView;
    private int clickPosition;
    private List<EmojiImagesInfo> imagesInfoList = new ArrayList<>();
    /**
     * Backing list given to GatewayAdapter; showListView clears and refills this same list object
     * instead of replacing it.
     */
    private ArrayList<WordBean> BeanList = new ArrayList<>();
    /**
     * Broadcast action that makes the receiver registered in show refresh the phrase list adapter.
     */
    public static String ACTION_CLASSIFY = "FOLAT_ACTION_CLASSIFY";
    private ListPopupWindow listPopupWindow;
    /**
     * Code of the source on screen: 0 public, 1 team, 2 private phrases; 3 internet, 4 public, 5
     * team, 6 private emoji. Phrase codes equal the stored Float value and emoji codes are the
     * stored Float_emoji value plus 3, e.g. Float_emoji 2 (team) gives 5.
     */
    private int typeId;
    /**
     * Labels shown in labelsView, index-aligned with its child views and with the saved per-source
     * selection indexes, so a label position, a child index and a stored index all mean the same
     * entry.
     */
    private ArrayList<LabelBean> labelsData;
    private String TeamId;
    private List<EmojiImagesInfo> imgEmojiList;
    private String classId;
    private RelativeLayout WordLayout, EmojiLayout;
    private FloatImageAdapter imageAdapter;
    private RelativeLayout Movelayout;
    private ImageView search;
    private MainTouchViewGroup FolatLayout;
    private Animation rotateAnimation;
    /**
     * Last non-zero offset of the current swipe in pixels; read when the touch callback reports 0
     * and then reset to 0.
     */
    private int x;
    private int y;
    private float offsetX;
    private float offsetY;
    private float startX;
    private float startY;


    public static FloatViewDialogNew getInstance() {
        if (instance == null) {
            instance = new FloatViewDialogNew();
        }
        return instance;
    }

    /**
     * False before the first show and after dis, since dis dismisses the static dialog without
     * clearing it.
     */
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public static AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Builds a fresh dialog, binds views, wires every listener, and then shows the page and source
     * saved in preferences. The steps run in a fixed order: activity is stored before
     * registerReceiver uses it, the dialog is shown before its window content is set, and tabs are
     * created before showLayout selects one.
     */
    public void show(Activity context) {
        this.activity = context;
        dialog = new AlertDialog.Builder(context).create();
        // API 26 and above only accept TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // older releases use TYPE_SYSTEM_ALERT. Either type needs the overlay permission to have
        // been granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // The custom layout is set on the window only after show, so it replaces the content the
        // AlertDialog installs while being shown; the views are looked up from the window
        // afterwards.
        dialog.show();
        registerReceiver();
        Window window = dialog.getWindow();
        // Fills the screen in both directions so the overlay covers the whole display.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.fragment_float);
        lvContent = window.findViewById(R.id.lvContent);
        tabTitle = window.findViewById(R.id.tabTitle);
        ImageView ivClose = window.findViewById(R.id.ivClose);
        NoWords = window.findViewById(R.id.no_words);
        WordsLayout = window.findViewById(R.id.words_layout);
        labelsView = (LabelsView) window.findViewById(R.id.labelsView);
        WordLayout = window.findViewById(R.id.bt_layout);
        EmojiLayout = window.findViewById(R.id.Emoji_layout);
        content_layout = window.findViewById(R.id.content_layout);
        public_words = window.findViewById(R.id.public_words);
        private_words = window.findViewById(R.id.private_words);
        intent_emoji = window.findViewById(R.id.intent_emoji);
        private_emoji = window.findViewById(R.id.private_emoji);
        public_emoji = window.findViewById(R.id.public_emoji);
        group_emoji = window.findViewById(R.id.group_emoji);
        group_words = window.findViewById(R.id.group_words);
        group_words_img = window.findViewById(R.id.group_words_img);
        group_emoji_img = window.findViewById(R.id.group_emoji_img);
        group_words_layout = window.findViewById(R.id.group_words_layout);
        group_emoji_layout = window.findViewById(R.id.group_emoji_layout);
        Movelayout = window.findViewById(R.id.moveLayout);
        search = window.findViewById(R.id.ivSearch);
        FolatLayout = (MainTouchViewGroup) window.findViewById(R.id.FolatLayout);
        ivReresh = window.findViewById(R.id.ivReresh);

        // Spin animation played on the refresh button; each sync callback clears it when the
        // request finishes.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);

        // Re-syncs only the source on screen, picked first by the stored page and then by the
        // stored source index. Every success callback calls showLayout so the freshly synced data
        // is read back from the local store and shown with the saved label selection.
        ivReresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivReresh.startAnimation(rotateAnimation);
                // Page 0 is phrases and page 1 is emoji; any other value matches no case and the
                // button only starts spinning.
                int int_page = SPUtil.getInt(KeyUtil.Float_page);
                switch (int_page) {
                    case 0:
                        int type = SPUtil.getInt(KeyUtil.Float);
                        switch (type) {
                            case 0:
                                // Public phrases are synced under the user_id preference.
                                String userId = SPUtil.getString("user_id");
                                WordSyncUtil.getSingleton().GetNewWordDate(userId, "public", new WordSyncUtil.CallBack() {
                                    @Override
                                    public void Success() {
                                        ivReresh.clearAnimation();
                                        showLayout();

                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        ivReresh.clearAnimation();
                                        ToastUtil.show(msg);
                                    }
                                });
                                break;
                            case 1:
                                // Team sources run two requests in sequence: all team data first,
                                // then the phrases for the stored team_id, so the phrase sync sees
                                // an up-to-date team list.
                                TeamDateSyncUtil.getSingleton().GetAllTeamData(new TeamDateSyncUtil.CallBack() {
                                    @Override
                                    public void Success() {
                                        WordSyncUtil.getSingleton().GetNewWordDate(SPUtil.getString(KeyUtil.team_id), "team", new WordSyncUtil.CallBack() {
                                            @Override
                                            public void Success() {
                                                ivReresh.clearAnimation();
                                                showLayout();
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                ivReresh.clearAnimation();
                                                ToastUtil.show(msg);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        ToastUtil.show(msg);
                                    }
                                });
                                break;
                            case 2:
                                // Private phrases are synced under the staff_id preference.
                                String staff_id = SPUtil.getString("staff_id");
                                WordSyncUtil.getSingleton().GetNewWordDate(staff_id, "private", new WordSyncUtil.CallBack() {
                                    @Override
                                    public void Success() {
                                        ivReresh.clearAnimation();
                                        showLayout();
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        ivReresh.clearAnimation();
                                        ToastUtil.show(msg);
                                    }
                                });
                                break;
                        }

                        break;
                    case 1:
                        int Type = SPUtil.getInt(KeyUtil.Float_emoji);
                        switch (Type) {
                            case 0:
                                // Internet emoji use KeyUtil.internet as the id passed to the
                                // sync.
                                WordSyncUtil.getSingleton().GetNewEmoji(KeyUtil.internet, "internet", new WordSyncUtil.CallBack() {
                                    @Override
                                    public void Success() {
                                        ivReresh.clearAnimation();
                                        showLayout();
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        ivReresh.clearAnimation();
                                        ToastUtil.show(msg);
                                    }
                                });
                                break;
                            case 1:
                                WordSyncUtil.getSingleton().GetNewEmoji(SPUtil.getString("user_id"), "public", new WordSyncUtil.CallBack() {
                                    @Override
                                    public void Success() {
                                        ivReresh.clearAnimation();
                                        showLayout();
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        ivReresh.clearAnimation();
                                        ToastUtil.show(msg);
                                    }
                                });
                                break;
                            case 2:
                                // Team emoji follow the same two-step chain as team phrases but
                                // use emoji_team_id, which is chosen separately from the phrase
                                // team_id.
                                TeamDateSyncUtil.getSingleton().GetAllTeamData(new TeamDateSyncUtil.CallBack() {
                                    @Override
                                    public void Success() {
                                        WordSyncUtil.getSingleton().GetNewEmoji(SPUtil.getString(KeyUtil.emoji_team_id), "team", new WordSyncUtil.CallBack() {
                                            @Override
                                            public void Success() {
                                                ivReresh.clearAnimation();
                                                showLayout();
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                ivReresh.clearAnimation();
                                                ToastUtil.show(msg);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        ToastUtil.show(msg);
                                    }
                                });
                                break;
                            case 3:
                                // Private emoji are synced under the KeyUtil.staff_id preference.
                                WordSyncUtil.getSingleton().GetNewEmoji(SPUtil.getString(KeyUtil.staff_id), "private", new WordSyncUtil.CallBack() {
                                    @Override
                                    public void Success() {
                                        ivReresh.clearAnimation();
                                        showLayout();
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        ivReresh.clearAnimation();
                                        ToastUtil.show(msg);
                                    }
                                });
                                break;
                        }
                        break;
                }
            }
        });

        // Opens the separate search dialog from the same activity; a tap while it is already open
        // returns early so only one search dialog exists.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FloatViewSearchDialogNew.getInstance().isShow()) {
                    return;
                }
                FloatViewSearchDialogNew.getInstance().show(context);

            }
        });

        // Every source button stores its source and page before restyling, so showLayout, the
        // refresh button and the next show reopen the same view.
        intent_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtil.putInt(KeyUtil.Float_emoji, 0);
                SPUtil.putInt(KeyUtil.Float_page, 1);
                emojiIentent();
            }
        });
        public_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtil.putInt(KeyUtil.Float_emoji, 1);
                SPUtil.putInt(KeyUtil.Float_page, 1);
                emojiPublic();
            }
        });
        private_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtil.putInt(KeyUtil.Float_emoji, 3);
                SPUtil.putInt(KeyUtil.Float_page, 1);
                emojiprivate();
            }
        });
        // The check reads the stored state before it is overwritten, so the team picker popup
        // opens only when team emoji were already the current source; the first tap on team emoji
        // just switches to it.
        group_emoji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiGroup();
                if (SPUtil.getInt(KeyUtil.Float_emoji) == 2 && SPUtil.getInt(KeyUtil.Float_page) == 1) {
                    groupImg(1);
                }
                SPUtil.putInt(KeyUtil.Float_emoji, 2);
                SPUtil.putInt(KeyUtil.Float_page, 1);
            }
        });
        // Public phrases are stored as Float 0 on page 0, matching typeId 0.
        public_words.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtil.putInt(KeyUtil.Float, 0);
                SPUtil.putInt(KeyUtil.Float_page, 0);
                publicword();
            }
        });
        // Private phrases are stored as Float 2 on page 0, matching typeId 2.
        private_words.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtil.putInt(KeyUtil.Float, 2);
                SPUtil.putInt(KeyUtil.Float_page, 0);
                privateword();
            }
        });
        // Same read-before-write rule as the team emoji button: a second tap on team phrases opens
        // the popup for picking a team, the first tap only switches source.
        group_words_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupword();
                if (SPUtil.getInt(KeyUtil.Float) == 1 && SPUtil.getInt(KeyUtil.Float_page) == 0) {
                    groupImg(0);
                }
                SPUtil.putInt(KeyUtil.Float, 1);
                SPUtil.putInt(KeyUtil.Float_page, 0);
            }
        });
        // Closing goes through dis so the receiver is unregistered along with the dismissal.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dis();
            }
        });

        // initTabLayout must run first because showLayout selects tab 0 or 1, which only exist
        // once the tabs are added.
        initTabLayout();
        showLayout();

        // 滑动结束时按方向切换到下一个/上一个分类，越界时切换到相邻的话术或表情类型
        FolatLayout.setonTouchMoveListern(new MainTouchViewGroup.onTouchMoveListern() {
            // During a drag the callback gets the current offset and scrolls the content with it;
            // a value of 0 ends the gesture, and the last non-zero offset, kept in x, decides what
            // happens.
            @Override
            public void onTouchMoveListern(int moveX) {
                Movelayout.scrollTo(moveX, 0);
                LogUtil.i("悬浮窗移动======" + moveX);
                if (moveX != 0) {
                    x = moveX;
                } else {
                    // Only drags past 100 px count; shorter ones are dropped when x resets. A
                    // positive offset steps forward, first through the labels of the current
                    // source and then into the next source, and a negative one steps back the same
                    // way.
                    if (x > 100) {
                        // Forward order across sources: public, team, private phrases, then
                        // internet, public, team, private emoji. Each branch stores the new source
                        // and page before calling the source method so that showLayout and later
                        // swipes see the new state.
                        int int_page1 = SPUtil.getInt(KeyUtil.Float_page);
                        switch (int_page1) {
                            case 0:
                                int int_float = SPUtil.getInt(KeyUtil.Float);
                                switch (int_float) {
                                    case 0:
                                        LogUtil.i("滑动=====到了公司话术");
                                        // Stepping within labels needs at least two labels and at
                                        // most one selected; with one label the swipe moves
                                        // straight to the next source, and with several labels
                                        // selected it does nothing. Example: three labels with
                                        // index 1 selected gives 2, saved as the public selection;
                                        // from index 2 the result 3 exceeds the last index 2, so
                                        // team phrases open instead.
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data + 1;
                                                if (data > labelsView.getLabels().size() - 1) {
                                                    if (SPUtil.getInt(KeyUtil.Float) == 1 && SPUtil.getInt(KeyUtil.Float_page) == 0) {
                                                        groupImg(0);
                                                    }
                                                    SPUtil.putInt(KeyUtil.Float, 1);
                                                    SPUtil.putInt(KeyUtil.Float_page, 0);
                                                    groupword();
                                                } else {
                                                    // The index is saved before publicword because
                                                    // publicword rebuilds the labels through
                                                    // initClassify, which reads this preference to
                                                    // choose the selected label.
                                                    SPUtil.putInt(KeyUtil.Float_publicselect, data);
                                                    publicword();
                                                }
                                            }
                                        } else {
                                            if (SPUtil.getInt(KeyUtil.Float) == 1 && SPUtil.getInt(KeyUtil.Float_page) == 0) {
                                                groupImg(0);
                                            }
                                            SPUtil.putInt(KeyUtil.Float, 1);
                                            SPUtil.putInt(KeyUtil.Float_page, 0);
                                            groupword();
                                        }
                                        break;
                                    case 1:
                                        LogUtil.i("滑动=====到了小组话术");
                                        // Past the last team label the swipe moves on to private
                                        // phrases; otherwise the next team label is saved and team
                                        // phrases reload.
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data + 1;
                                                if (data > labelsView.getLabels().size() - 1) {

                                                    SPUtil.putInt(KeyUtil.Float, 2);
                                                    SPUtil.putInt(KeyUtil.Float_page, 0);
                                                    privateword();
                                                } else {
                                                    SPUtil.putInt(KeyUtil.Float_teamselect, data);
                                                    groupword();
                                                }
                                            }
                                        } else {
                                            SPUtil.putInt(KeyUtil.Float, 2);
                                            SPUtil.putInt(KeyUtil.Float_page, 0);
                                            privateword();
                                        }
                                        break;
                                    case 2:
                                        LogUtil.i("滑动=====到了私人话术");
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data + 1;
                                                if (data > labelsView.getLabels().size() - 1) {

                                                    // Moving from phrases to emoji only happens when the
                                                    // emoji tab exists, i.e. two tabs; with one tab a
                                                    // forward swipe on the last private label does
                                                    // nothing.
                                                    if (tabTitle.getTabCount() > 1) {
                                                        SPUtil.putInt(KeyUtil.Float_emoji, 0);
                                                        SPUtil.putInt(KeyUtil.Float_page, 1);
                                                        emojiIentent();
                                                        // Selecting tab 1 fires the tab listener, which
                                                        // stores page 1 and redraws through showLayout with
                                                        // the internet source stored just before.
                                                        TabLayout.Tab tabAt = tabTitle.getTabAt(1);
                                                        tabTitle.selectTab(tabAt);
                                                    }
                                                } else {
                                                    SPUtil.putInt(KeyUtil.Float_privateselect, data);
                                                    privateword();
                                                }
                                            }
                                        } else if (tabTitle.getTabCount() > 1) {

                                            SPUtil.putInt(KeyUtil.Float_emoji, 0);
                                            SPUtil.putInt(KeyUtil.Float_page, 1);
                                            emojiIentent();
                                            TabLayout.Tab tabAt = tabTitle.getTabAt(1);
                                            tabTitle.selectTab(tabAt);
                                        }
                                        break;
                                }
                                break;
                            case 1:
                                int int_emoji = SPUtil.getInt(KeyUtil.Float_emoji);
                                switch (int_emoji) {
                                    case 0:
                                        LogUtil.i("滑动=====到了网络表情");
                                        // Emoji sources always contain the all label, so any
                                        // source with one or more real classes has at least two
                                        // labels to step through.
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data + 1;
                                                if (data > labelsView.getLabels().size() - 1) {
                                                    SPUtil.putInt(KeyUtil.Float_emoji, 1);
                                                    SPUtil.putInt(KeyUtil.Float_page, 1);
                                                    emojiPublic();
                                                    // Tab 1 is already selected on the emoji page, so
                                                    // selecting it again only reaches onTabReselected,
                                                    // which logs.
                                                    TabLayout.Tab tabAt = tabTitle.getTabAt(1);
                                                    tabTitle.selectTab(tabAt);
                                                } else {

                                                    SPUtil.putInt(KeyUtil.Float_emojinetselect, data);
                                                    emojiIentent();
                                                }
                                            }
                                        } else {
                                            SPUtil.putInt(KeyUtil.Float_emoji, 1);
                                            SPUtil.putInt(KeyUtil.Float_page, 1);
                                            emojiPublic();
                                            TabLayout.Tab tabAt = tabTitle.getTabAt(1);
                                            tabTitle.selectTab(tabAt);
                                        }
                                        break;
                                    case 1:
                                        // Past the last public emoji label the swipe moves to team
                                        // emoji; the popup check reads the old state, and here
                                        // that state is still public emoji.
                                        LogUtil.i("滑动=====到了公司表情");
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data + 1;
                                                if (data > labelsView.getLabels().size() - 1) {
                                                    if (SPUtil.getInt(KeyUtil.Float_emoji) == 2 && SPUtil.getInt(KeyUtil.Float_page) == 1) {
                                                        groupImg(1);
                                                    }
                                                    SPUtil.putInt(KeyUtil.Float_emoji, 2);
                                                    SPUtil.putInt(KeyUtil.Float_page, 1);
                                                    emojiGroup();

                                                } else {
                                                    SPUtil.putInt(KeyUtil.Float_emojipublicselect, data);
                                                    emojiPublic();
                                                }
                                            }
                                        } else {
                                            if (SPUtil.getInt(KeyUtil.Float_emoji) == 2 && SPUtil.getInt(KeyUtil.Float_page) == 1) {
                                                groupImg(1);
                                            }
                                            SPUtil.putInt(KeyUtil.Float_emoji, 2);
                                            SPUtil.putInt(KeyUtil.Float_page, 1);
                                            emojiGroup();
                                        }
                                        break;
                                    case 2:
                                        // Past the last team emoji label the swipe moves to
                                        // private emoji; team selection is not involved, so no
                                        // popup.
                                        LogUtil.i("滑动=====到了小组表情");
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data + 1;
                                                if (data > labelsView.getLabels().size() - 1) {

                                                    SPUtil.putInt(KeyUtil.Float_emoji, 3);
                                                    SPUtil.putInt(KeyUtil.Float_page, 1);
                                                    emojiprivate();
                                                } else {
                                                    SPUtil.putInt(KeyUtil.Float_emojiteamselect, data);
                                                    emojiGroup();
                                                }
                                            }
                                        } else {
                                            SPUtil.putInt(KeyUtil.Float_emoji, 3);
                                            SPUtil.putInt(KeyUtil.Float_page, 1);
                                            emojiprivate();
                                        }
                                        break;
                                    case 3:
                                        // Private emoji are the last source: from the last label a
                                        // forward swipe changes nothing, and with one label it
                                        // does nothing either.
                                        LogUtil.i("滑动=====到了私人表情");
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data + 1;
                                                if (data <= labelsView.getLabels().size() - 1) {
                                                    SPUtil.putInt(KeyUtil.Float_emojiprivateselect, data);
                                                    emojiprivate();
                                                }
                                            }
                                        }
                                        break;
                                }

                                break;
                        }
                    } else if (x < -100) {
                        int int_page = SPUtil.getInt(KeyUtil.Float_page);
                        switch (int_page) {
                            case 0:
                                int type = SPUtil.getInt(KeyUtil.Float);
                                switch (type) {
                                    case 0:
                                        // Public phrases are the first source, so from label 0
                                        // (and with one label) a backward swipe changes nothing.
                                        // Example: index 2 gives 1, saved and reloaded; index 0
                                        // gives -1, below 0, so nothing happens.
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data - 1;
                                                if (data >= 0) {
                                                    SPUtil.putInt(KeyUtil.Float_publicselect, data);
                                                    publicword();
                                                }
                                            }
                                        }
                                        break;
                                    // From the first team label, or with one label, a backward
                                    // swipe returns to public phrases.
                                    case 1:
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data - 1;
                                                if (data < 0) {
                                                    SPUtil.putInt(KeyUtil.Float, 0);
                                                    SPUtil.putInt(KeyUtil.Float_page, 0);
                                                    publicword();
                                                } else {
                                                    SPUtil.putInt(KeyUtil.Float_teamselect, data);
                                                    groupword();
                                                }
                                            }
                                        } else {
                                            SPUtil.putInt(KeyUtil.Float, 0);
                                            SPUtil.putInt(KeyUtil.Float_page, 0);
                                            publicword();
                                        }
                                        break;
                                    // From the first private label a backward swipe returns to
                                    // team phrases, with the same read-before-write popup check as
                                    // the team button.
                                    case 2:
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data - 1;
                                                if (data < 0) {
                                                    if (SPUtil.getInt(KeyUtil.Float) == 1 && SPUtil.getInt(KeyUtil.Float_page) == 0) {
                                                        groupImg(0);
                                                    }

                                                    SPUtil.putInt(KeyUtil.Float, 1);
                                                    SPUtil.putInt(KeyUtil.Float_page, 0);
                                                    groupword();
                                                } else {
                                                    SPUtil.putInt(KeyUtil.Float_privateselect, data);
                                                    privateword();
                                                }
                                            }
                                        } else {
                                            if (SPUtil.getInt(KeyUtil.Float) == 1 && SPUtil.getInt(KeyUtil.Float_page) == 0) {
                                                groupImg(0);
                                            }
                                            SPUtil.putInt(KeyUtil.Float, 1);
                                            SPUtil.putInt(KeyUtil.Float_page, 0);
                                            groupword();

                                        }
                                        break;


                                }
                                break;
                            case 1:
                                int type_emoji = SPUtil.getInt(KeyUtil.Float_emoji);
                                switch (type_emoji) {
                                    // From the first internet emoji label, or when it has only one
                                    // label, a backward swipe leaves the emoji page for private
                                    // phrases.
                                    case 0:
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data - 1;
                                                if (data < 0) {

                                                    SPUtil.putInt(KeyUtil.Float, 2);
                                                    SPUtil.putInt(KeyUtil.Float_page, 0);
                                                    privateword();
                                                    // Float is stored as 2 before tab 0 is selected, so
                                                    // the listener's showLayout, which reads Float,
                                                    // lands on private phrases.
                                                    TabLayout.Tab tabAt = tabTitle.getTabAt(0);
                                                    tabTitle.selectTab(tabAt);
                                                } else {
                                                    SPUtil.putInt(KeyUtil.Float_emojinetselect, data);
                                                    emojiIentent();
                                                }
                                            }
                                        } else {
                                            SPUtil.putInt(KeyUtil.Float, 2);
                                            SPUtil.putInt(KeyUtil.Float_page, 0);
                                            privateword();
                                            TabLayout.Tab tabAt = tabTitle.getTabAt(0);
                                            tabTitle.selectTab(tabAt);
                                        }
                                        break;
                                    // From the first public emoji label the swipe goes back to
                                    // internet emoji on the same page, so no tab change is needed.
                                    case 1:
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data - 1;
                                                if (data < 0) {
                                                    SPUtil.putInt(KeyUtil.Float_emoji, 0);
                                                    SPUtil.putInt(KeyUtil.Float_page, 1);
                                                    emojiIentent();
                                                } else {
                                                    SPUtil.putInt(KeyUtil.Float_emojipublicselect, data);
                                                    emojiPublic();
                                                }
                                            }
                                        } else {
                                            SPUtil.putInt(KeyUtil.Float_emoji, 0);
                                            SPUtil.putInt(KeyUtil.Float_page, 1);
                                            emojiIentent();
                                        }
                                        break;
                                    // From the first team emoji label the swipe goes back to
                                    // public emoji.
                                    case 2:
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data - 1;
                                                if (data < 0) {

                                                    SPUtil.putInt(KeyUtil.Float_emoji, 1);
                                                    SPUtil.putInt(KeyUtil.Float_page, 1);
                                                    emojiPublic();
                                                } else {
                                                    SPUtil.putInt(KeyUtil.Float_emojiteamselect, data);
                                                    emojiGroup();
                                                }
                                            }
                                        } else {
                                            SPUtil.putInt(KeyUtil.Float_emoji, 1);
                                            SPUtil.putInt(KeyUtil.Float_page, 1);
                                            emojiPublic();
                                        }
                                        break;
                                    // From the first private emoji label the swipe goes back to
                                    // team emoji, reading the old state before writing it as the
                                    // team button does.
                                    case 3:
                                        if (labelsView != null && labelsView.getLabels().size() > 1) {
                                            List<Integer> selectLabels = labelsView.getSelectLabels();
                                            if (selectLabels.size() <= 1) {
                                                int data = 0;
                                                if (selectLabels.size() != 0) {
                                                    data = selectLabels.get(0);
                                                }
                                                data = data - 1;
                                                if (data < 0) {

                                                    if (SPUtil.getInt(KeyUtil.Float_emoji) == 2 && SPUtil.getInt(KeyUtil.Float_page) == 1) {
                                                        groupImg(1);
                                                    }
                                                    SPUtil.putInt(KeyUtil.Float_emoji, 2);
                                                    SPUtil.putInt(KeyUtil.Float_page, 1);
                                                    emojiGroup();
                                                } else {
                                                    SPUtil.putInt(KeyUtil.Float_emojiprivateselect, data);
                                                    emojiprivate();
                                                }
                                            }
                                        } else {
                                            if (SPUtil.getInt(KeyUtil.Float_emoji) == 2 && SPUtil.getInt(KeyUtil.Float_page) == 1) {
                                                groupImg(1);
                                            }
                                            SPUtil.putInt(KeyUtil.Float_emoji, 2);
                                            SPUtil.putInt(KeyUtil.Float_page, 1);
                                            emojiGroup();
                                        }
                                        break;
                                }
                                break;
                        }

                    }
                    // Reset after every release so the next gesture starts fresh; without it a
                    // later report of 0 with no drag would repeat the last swipe.
                    x = 0;
                }
            }
        });


    }

    /**
     * Redraws from the stored page and source preferences. Each case selects the matching tab,
     * shows the phrase or emoji area and calls the source method, which reloads labels and
     * content; stored values outside the cases leave the view unchanged.
     */
    public void showLayout() {

        int int_page = SPUtil.getInt(KeyUtil.Float_page);

        switch (int_page) {
            case 0:
                int int_float = SPUtil.getInt(KeyUtil.Float);

                switch (int_float) {
                    case 0://公司话术
                        // Selecting a tab that is not yet selected fires the tab listener, which
                        // stores the page and runs showLayout again before this case continues.
                        tabTitle.getTabAt(0).select();
                        WordLayout.setVisibility(View.VISIBLE);
                        EmojiLayout.setVisibility(View.GONE);
                        publicword();
                        break;
                    case 1://小组话术
                        tabTitle.getTabAt(0).select();
                        WordLayout.setVisibility(View.VISIBLE);
                        EmojiLayout.setVisibility(View.GONE);
                        groupword();
                        break;
                    case 2://私人话术
                        tabTitle.getTabAt(0).select();
                        WordLayout.setVisibility(View.VISIBLE);
                        EmojiLayout.setVisibility(View.GONE);
                        privateword();
                        break;

                }

                break;
            case 1:
                int int_emoji = SPUtil.getInt(KeyUtil.Float_emoji);
                switch (int_emoji) {
                    case 0://网络表情
                        WordLayout.setVisibility(View.GONE);
                        EmojiLayout.setVisibility(View.VISIBLE);
                        // getTabAt(1) exists only when the emoji tab was added; initTabLayout
                        // resets the page to 0 when it is not, so the first showLayout from show
                        // stays on phrases.
                        tabTitle.getTabAt(1).select();
                        emojiIentent();
                        break;
                    case 1://公司表情
                        WordLayout.setVisibility(View.GONE);
                        EmojiLayout.setVisibility(View.VISIBLE);
                        tabTitle.getTabAt(1).select();
                        emojiPublic();
                        break;
                    case 2://小组表情
                        WordLayout.setVisibility(View.GONE);
                        EmojiLayout.setVisibility(View.VISIBLE);
                        tabTitle.getTabAt(1).select();
                        emojiGroup();
                        break;
                    case 3://私人表情
                        WordLayout.setVisibility(View.GONE);
                        EmojiLayout.setVisibility(View.VISIBLE);
                        tabTitle.getTabAt(1).select();
                        emojiprivate();
                        break;
                }
                break;
        }

    }

    /**
     * Same dispatch as showLayout(), but the page comes from the argument instead of Float_page,
     * and this method does not store it; the source within the page still comes from preferences.
     */
    public void showLayout(int position) {

        switch (position) {
            case 0:
                int int_float = SPUtil.getInt(KeyUtil.Float);

                switch (int_float) {
                    case 0://公司话术
                        tabTitle.getTabAt(0).select();
                        WordLayout.setVisibility(View.VISIBLE);
                        EmojiLayout.setVisibility(View.GONE);
                        publicword();
                        break;
                    case 1://小组话术
                        tabTitle.getTabAt(0).select();
                        WordLayout.setVisibility(View.VISIBLE);
                        EmojiLayout.setVisibility(View.GONE);
                        groupword();
                        break;
                    case 2://私人话术
                        tabTitle.getTabAt(0).select();
                        WordLayout.setVisibility(View.VISIBLE);
                        EmojiLayout.setVisibility(View.GONE);
                        privateword();
                        break;

                }

                break;
            case 1:
                int int_emoji = SPUtil.getInt(KeyUtil.Float_emoji);
                switch (int_emoji) {
                    case 0://网络表情
                        WordLayout.setVisibility(View.GONE);
                        EmojiLayout.setVisibility(View.VISIBLE);
                        tabTitle.getTabAt(1).select();
                        emojiIentent();
                        break;
                    case 1://公司表情
                        WordLayout.setVisibility(View.GONE);
                        EmojiLayout.setVisibility(View.VISIBLE);
                        tabTitle.getTabAt(1).select();
                        emojiPublic();
                        break;
                    case 2://小组表情
                        WordLayout.setVisibility(View.GONE);
                        EmojiLayout.setVisibility(View.VISIBLE);
                        tabTitle.getTabAt(1).select();
                        emojiGroup();
                        break;
                    case 3://私人表情
                        WordLayout.setVisibility(View.GONE);
                        EmojiLayout.setVisibility(View.VISIBLE);
                        tabTitle.getTabAt(1).select();
                        emojiprivate();
                        break;
                }
                break;
        }

    }

    //发送分类广播
    public static void sendClassifyBroadcast(Activity context) {
        // Sends a broadcast with only the action set; the receiver registered in show handles it
        // while the dialog is open.
        Intent intent = new Intent(ACTION_CLASSIFY);
        context.sendBroadcast(intent);
    }


    /**
     * Uses the activity stored by show, so it is only valid after show has run.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLASSIFY);
        activity.registerReceiver(receiver, filter);
    }

    /**
     * Refreshes only the phrase adapter; before any phrase list has been built, adapter is null
     * and the broadcast is ignored.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i("收到广播=============");
            if (action.equals(ACTION_CLASSIFY) && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Stops the refresh spin, then unregisters the receiver and dismisses only while the dialog is
     * showing, so a second call skips unregisterReceiver, which throws for a receiver that is no
     * longer registered. Expects show to have run, since the static dialog is read without a null
     * check.
     */
    public void dis() {

        if (ivReresh != null) {

            ivReresh.clearAnimation();
        }

        if (dialog.isShowing()) {
            activity.unregisterReceiver(receiver);
            dialog.dismiss();
        }

    }


    /**
     * Highlights the public phrase button and dims the team and private ones. The team picker icon
     * is disabled with its plain drawable because it only acts for team sources. typeId is set
     * before initClassify so that popup clicks reload the right source.
     */
    private void publicword() {
        public_words.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg));
        group_words_layout.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        private_words.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        public_words.setTextColor(activity.getResources().getColor(R.color.public_item_text));
        group_words.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        private_words.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        group_words_img.setEnabled(false);
        group_words_img.setBackground(activity.getResources().getDrawable(R.drawable.team_chose_img));
        typeId = 0;
        setBg(0);
        initClassify(0);


    }

    /**
     * Same restyle with the private button highlighted; here initClassify runs before setBg, which
     * only swaps the label background resource.
     */
    private void privateword() {
        private_words.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg));
        group_words_layout.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        public_words.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        private_words.setTextColor(activity.getResources().getColor(R.color.private_item_text));
        group_words.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        public_words.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        group_words_img.setEnabled(false);
        group_words_img.setBackground(activity.getResources().getDrawable(R.drawable.team_chose_img));
        typeId = 2;
        initClassify(2);
        setBg(2);
    }

    /**
     * Opens the team picker under the phrase team icon (0) or the emoji team icon (1); other
     * values of num are ignored, and below API 23 nothing opens.
     */
    private void groupImg(int num) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (num) {
                case 0:
                    initMenu(group_words_img, num);
                    break;
                case 1:
                    initMenu(group_emoji_img, num);
                    break;
            }
        }
    }

    /**
     * Maps a source code to the LabelsView background resource: phrase and emoji codes of the same
     * scope share one (0/4 public, 1/5 team, 2/6 private) and internet emoji (3) have their own.
     * Any other code leaves result at 0.
     */
    private void setBg(int type) {
        int result = 0;
        LogUtil.i("setBg=======type=====" + type);
        switch (type) {
            case 0:
            case 4:
                result = R.drawable.label_bg;
                break;
            case 1:
            case 5:
                LogUtil.i("setBg=======type=====小组话术" + type);
                result = R.drawable.label_bg_team;
                break;
            case 2:
            case 6:
                result = R.drawable.label_bg_paivate;
                break;
            case 3:
                result = R.drawable.label_network_bg;
                break;
        }

        labelsView.setLabelBackgroundResource(result);
    }

    /**
     * Highlights public emoji, resets the other three emoji buttons and the team layout, disables
     * the team icon, and loads public emoji classes as code 4.
     */
    private void emojiPublic() {
        public_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg));
        group_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        group_emoji_layout.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        private_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        intent_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        intent_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        public_emoji.setTextColor(activity.getResources().getColor(R.color.public_item_text));
        group_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        private_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        group_emoji_img.setEnabled(false);
        group_emoji_img.setBackground(activity.getResources().getDrawable(R.drawable.team_chose_img));
        setBg(4);
        typeId = 4;
        initClassify(4);
    }

    /**
     * Highlights internet emoji with their own text color and loads internet emoji classes as code
     * 3.
     */
    private void emojiIentent() {
        intent_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg));
        group_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        group_emoji_layout.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        private_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        public_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        public_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        intent_emoji.setTextColor(activity.getResources().getColor(R.color.itnernet_item_text));
        group_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        private_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        group_emoji_img.setBackground(activity.getResources().getDrawable(R.drawable.team_chose_img));
        group_emoji_img.setEnabled(false);
        setBg(3);
        typeId = 3;
        initClassify(3);
    }

    /**
     * The team text and the layout around it both get the checked background, and the team picker
     * icon is enabled with its clickable drawable; classes come from the stored emoji_team_id.
     */
    private void emojiGroup() {

        group_emoji_layout.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg));
        group_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg));
        public_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        private_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        intent_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        intent_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        group_emoji.setTextColor(activity.getResources().getColor(R.color.group_item_text));
        public_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        private_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        group_emoji_img.setBackground(activity.getResources().getDrawable(R.drawable.team_img_onclick));
        group_emoji_img.setEnabled(true);
        setBg(5);
        typeId = 5;
        initClassify(5);

    }

    /**
     * Team phrases read the stored team_id, kept apart from emoji_team_id, so phrases and emoji
     * can show different teams.
     */
    private void groupword() {
        group_words_layout.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg));
        private_words.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        public_words.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        group_words.setTextColor(activity.getResources().getColor(R.color.group_item_text));
        private_words.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        public_words.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        group_words_img.setEnabled(true);
        group_words_img.setBackground(activity.getResources().getDrawable(R.drawable.team_img_onclick));
        setBg(1);
        typeId = 1;
        initClassify(1);
    }

    /**
     * Highlights private emoji and loads private emoji classes as code 6.
     */
    private void emojiprivate() {
        private_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg));
        group_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        group_emoji_layout.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        public_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        intent_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        intent_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        private_emoji.setTextColor(activity.getResources().getColor(R.color.private_item_text));
        group_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        public_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        group_emoji_img.setEnabled(false);
        group_emoji_img.setBackground(activity.getResources().getDrawable(R.drawable.team_chose_img));
        setBg(6);
        typeId = 6;
        initClassify(6);
    }

    /**
     * Applies the same styling and typeId 5 as emojiGroup but never calls initClassify, so the
     * labels and images on screen are not reloaded.
     */
    public void emojiGroupImage() {
        group_emoji_img.setEnabled(true);
        group_emoji_layout.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg));
        group_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg));
        public_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        private_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        intent_emoji.setBackground(activity.getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
        intent_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        group_emoji.setTextColor(activity.getResources().getColor(R.color.group_item_text));
        public_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        private_emoji.setTextColor(activity.getResources().getColor(R.color.windowBackground));
        group_emoji_img.setEnabled(true);
        group_emoji_img.setBackground(activity.getResources().getDrawable(R.drawable.team_img_onclick));
        setBg(5);
        typeId = 5;
    }

    /**
     * Builds and shows the team picker anchored at view. The adapter renders the team list, and a
     * click stores the chosen team for phrases when typeId is 1 and for emoji otherwise, then
     * reloads the current source's labels.
     */
    private void initMenu(View view, final int num) {
        if (list.size() > 0) {
            list.clear();
        }
        // Teams are re-queried on each popup so teams added or removed since the last one are
        // reflected.
        list.addAll(TeamInfoUtil.getInstance().selectCurrentAll());
        listPopupWindow = new ListPopupWindow(activity);
        List<String> data = new ArrayList<>();
        int size = 4;
        if (list.size() < 4) {
            size = list.size();
        }
        LogUtil.i("size       size========" + size);
        if (typeId == 1) {
            // With no teams a stored phrase team id is cleared; when one had been set, the change
            // is announced through HomeGroupFragment's broadcast and the view is redrawn so team
            // phrases reload with no team.
            if (list.size() == 0) {
                data.add("当前无小组");
                if (SPUtil.getString(KeyUtil.team_id) == null || SPUtil.getString(KeyUtil.team_id).equals("")) {
                    SPUtil.putString(KeyUtil.team_id, "");
                } else {
                    SPUtil.putString(KeyUtil.team_id, "");
                    HomeGroupFragment.sendSwitchBroadcast(activity);
                    showLayout();
                }

            } else {
                for (int i = 0; i < size; i++) {
                    if (SPUtil.getString(KeyUtil.team_id).equals(list.get(i).getTeam_id())) {
                        data.add(list.get(i).getTeam_name() + "\b\b\b（当前）");
                    } else {
                        data.add(list.get(i).getTeam_name());
                    }

                }
            }
        } else {
            // Emoji counterpart: a stored emoji team id is cleared, DocumentGroupFragment's reload
            // broadcast is sent and the view is redrawn.
            if (list.size() == 0) {
                data.add("当前无小组");
                if (SPUtil.getString(KeyUtil.emoji_team_id) == null || SPUtil.getString(KeyUtil.emoji_team_id).equals("")) {
                    SPUtil.putString(KeyUtil.emoji_team_id, "");
                } else {
                    SPUtil.putString(KeyUtil.emoji_team_id, "");
                    DocumentGroupFragment.sendReloadBroadcast(activity);
                    showLayout();
                }

            } else {
                for (int i = 0; i < size; i++) {
                    if (SPUtil.getString(KeyUtil.emoji_team_id).equals(list.get(i).getTeam_id())) {
                        data.add(list.get(i).getTeam_name() + "\b\b\b（当前）");
                    } else {
                        data.add(list.get(i).getTeam_name());
                    }

                }
            }
        }
        // The app's ListAdapter gets the same team list used by the click handler, together with
        // num.
        ListAdapter adapter = new ListAdapter(activity, R.layout.listpopwindos_item, list, num);
        //listPopupWindow仅支持setAdapter(android.widget.ListAdapter adapter)方法
        listPopupWindow.setAdapter(adapter);
        //设置listPopupWindow的宽、高，单位为像素px
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置listPopupWindow的锚点
        listPopupWindow.setAnchorView(view);
        // Modal so a touch outside closes the popup instead of reaching the dialog beneath it.
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.RIGHT);
        listPopupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.trm_popup_bg));
        // Adds a 5 dp gap below the anchor, converted to pixels for the current screen.
        listPopupWindow.setVerticalOffset(Util.dip2px(activity, 5));
        //为listPopupWindow设置item点击事件
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index list directly because the adapter shows that same list in the
                // same order.
                if (list.size() != 0) {
                    LogUtil.i("HomeGroupFragment       classifyList.size()========" + list.get(position).getTeam_id());
                    if (typeId == 1) {
                        SPUtil.putString(KeyUtil.team_id, list.get(position).getTeam_id());
                    } else {
                        SPUtil.putString(KeyUtil.emoji_team_id, list.get(position).getTeam_id());
                    }
                    // initClassify with the unchanged typeId re-queries the current source with
                    // the team id just stored.
                    initClassify(typeId);
                    if (listPopupWindow.isShowing()) {
                        listPopupWindow.dismiss();
                    }
                }

            }
        });
        listPopupWindow.show();
    }

    /**
     * Adds a phrase tab and, only when the ShowEmoji preference is true, an emoji tab. Without the
     * emoji tab the stored page is reset to 0 so showLayout starts on the phrase page.
     */
    private void initTabLayout() {
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        List<String> stringList = new ArrayList<>();
        stringList.add("话术");
        boolean boolean_emoji = SPUtil.getBoolean(KeyUtil.ShowEmoji);
        if (boolean_emoji) {
            stringList.add("表情");
        } else {
            SPUtil.putInt(KeyUtil.Float_page, 0);
        }

        for (int i = 0; i < stringList.size(); i++) {
            tabTitle.addTab(tabTitle.newTab().setText(stringList.get(i)));
        }

        // Added after the tabs, so the automatic selection of the first added tab does not trigger
        // it. Selecting a tab stores the page and redraws through showLayout; the visibility
        // changes afterwards repeat what showLayout set.
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                LogUtil.i("滑动值======" + position);
                if (position == 0) {
                    SPUtil.putInt(KeyUtil.Float_page, 0);
                    showLayout();
                    WordLayout.setVisibility(View.VISIBLE);
                    EmojiLayout.setVisibility(View.GONE);
                } else {
                    SPUtil.putInt(KeyUtil.Float_page, 1);
                    showLayout();
                    WordLayout.setVisibility(View.GONE);
                    EmojiLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtil.i("滑动值1" + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.i("滑动值2" + tab.getPosition());
            }
        });
    }


    /**
     * Rebuilds the label row for a source code (0–6, see typeId), restores that source's saved
     * label selection, and loads the content of the selected label. Phrase codes list their
     * classes as queried; emoji codes put a synthetic all class first, so saved emoji indexes
     * count it as position 0.
     */
    private void initClassify(int type) {
        if (imgClassList.size() > 0) {
            imgClassList.clear();
        }

        if (labelsData == null) {
            labelsData = new ArrayList<>();
        }
        if (labelsData.size() > 0) {
            labelsData.clear();
        }

        // The text 全部 is both label text and class id; showImageListView treats that id as all
        // images of the current source.
        EmojiClassInfo emojiClassInfo = new EmojiClassInfo();
        emojiClassInfo.setContent("全部");
        emojiClassInfo.setClass_id("全部");
        List<EmojiClassInfo> result = new ArrayList<>();
        List<ClassificationInfo> classifyList = new ArrayList<>();

        String labelColor = "";
        String checkcolor = "";
        switch (type) {
            case 0:
                classifyList = ClassificationUtil.getInstance().selectPublicorderAsc();
                for (ClassificationInfo classificationInfo : classifyList) {
                    String keywordback;
                    // A custom color per class is looked up by collection, class id and the chat
                    // kind; when none exists the label uses the default color of its source chosen
                    // below.
                    BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(classificationInfo.getCollection(), classificationInfo.getClass_id(), "chat");
                    if (backgroundBean != null) {
                        keywordback = backgroundBean.getBackground();
                    } else {
                        keywordback = "";
                    }
                    LabelBean labelBean = new LabelBean(classificationInfo.getClass_id(), keywordback, classificationInfo.getContent());
                    labelsData.add(labelBean);
                }
                break;
            case 1:
                // Team phrase classes depend on the stored phrase team id.
                classifyList = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));
                for (ClassificationInfo classificationInfo : classifyList) {
                    String keywordback;
                    BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(classificationInfo.getCollection(), classificationInfo.getClass_id(), "chat");
                    if (backgroundBean != null) {
                        keywordback = backgroundBean.getBackground();
                    } else {
                        keywordback = "";
                    }
                    LabelBean labelBean = new LabelBean(classificationInfo.getClass_id(), keywordback, classificationInfo.getContent());
                    labelsData.add(labelBean);
                }
                break;
            case 2:
                classifyList = ClassificationUtil.getInstance().selectPrivateorderAsc();
                for (ClassificationInfo classificationInfo : classifyList) {
                    String keywordback;
                    BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(classificationInfo.getCollection(), classificationInfo.getClass_id(), "chat");
                    if (backgroundBean != null) {
                        keywordback = backgroundBean.getBackground();
                    } else {
                        keywordback = "";
                    }
                    LabelBean labelBean = new LabelBean(classificationInfo.getClass_id(), keywordback, classificationInfo.getContent());
                    labelsData.add(labelBean);
                }
                break;
            case 3:

                imgClassList.add(emojiClassInfo);
                List<EmojiClassInfo> emojiClassInfoList1 = EmojiClassUtil.getInstance().selectInternetorderAsc();
                imgClassList.addAll(emojiClassInfoList1);
                for (EmojiClassInfo emojiClassInfo1 : imgClassList) {

                    String keywordback;
                    // Emoji classes look up their custom color under the emoji kind; the all entry
                    // is looked up too.
                    BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(emojiClassInfo1.getCollection(), emojiClassInfo1.getClass_id(), "emoji");
                    if (backgroundBean != null) {
                        keywordback = backgroundBean.getBackground();
                    } else {
                        keywordback = "";
                    }
                    LabelBean labelBean = new LabelBean(emojiClassInfo1.getClass_id(), keywordback, emojiClassInfo1.getContent());
                    labelsData.add(labelBean);
                }
                break;
            case 4:
                imgClassList.add(emojiClassInfo);
                List<EmojiClassInfo> emojiClassInfoList2 = EmojiClassUtil.getInstance().selectPublicorderAsc();
                imgClassList.addAll(emojiClassInfoList2);
                for (EmojiClassInfo emojiClassInfo1 : imgClassList) {
                    String keywordback;
                    BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(emojiClassInfo1.getCollection(), emojiClassInfo1.getClass_id(), "emoji");
                    if (backgroundBean != null) {
                        keywordback = backgroundBean.getBackground();
                    } else {
                        keywordback = "";
                    }
                    LabelBean labelBean = new LabelBean(emojiClassInfo1.getClass_id(), keywordback, emojiClassInfo1.getContent());
                    labelsData.add(labelBean);
                }
                break;
            case 5:

                imgClassList.add(emojiClassInfo);
                LogUtil.i("Float=====TeamId===" + SPUtil.getString(KeyUtil.emoji_team_id));
                // Team emoji classes depend on emoji_team_id, not the phrase team id.
                List<EmojiClassInfo> emojiClassInfoList3 = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.emoji_team_id));
                imgClassList.addAll(emojiClassInfoList3);
                for (EmojiClassInfo emojiClassInfo1 : imgClassList) {
                    String keywordback;
                    BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(emojiClassInfo1.getCollection(), emojiClassInfo1.getClass_id(), "emoji");
                    if (backgroundBean != null) {
                        keywordback = backgroundBean.getBackground();
                    } else {
                        keywordback = "";
                    }
                    LabelBean labelBean = new LabelBean(emojiClassInfo1.getClass_id(), keywordback, emojiClassInfo1.getContent());
                    labelsData.add(labelBean);
                }
                break;
            case 6:
                imgClassList.add(emojiClassInfo);
                List<EmojiClassInfo> emojiClassInfoList4 = EmojiClassUtil.getInstance().selectPrivateorderAsc();
                imgClassList.addAll(emojiClassInfoList4);
                for (EmojiClassInfo emojiClassInfo1 : imgClassList) {
                    String keywordback;
                    BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(emojiClassInfo1.getCollection(), emojiClassInfo1.getClass_id(), "emoji");
                    if (backgroundBean != null) {
                        keywordback = backgroundBean.getBackground();
                    } else {
                        keywordback = "";
                    }
                    LabelBean labelBean = new LabelBean(emojiClassInfo1.getClass_id(), keywordback, emojiClassInfo1.getContent());
                    labelsData.add(labelBean);
                }
                break;

        }

        // Default unselected and selected label colors per scope, paired the same way as setBg;
        // the internet emoji colors use the eight-digit #AARRGGBB form that Color.parseColor
        // accepts.
        switch (type) {
            case 0:
            case 4:
                labelColor = "#7BBF88";
                checkcolor = "#2F9944";
                break;
            case 1:
            case 5:
                labelColor = "#6999E8";
                checkcolor = "#1E6BE9";
                break;
            case 2:
            case 6:
                labelColor = "#F6BA61";
                checkcolor = "#FF9900";
                break;
            case 3:
                labelColor = "#99DF8C4C";
                checkcolor = "#FFDF8C4C";
                break;
        }


        //设置颜色 数据 初始选中
        int select = 0;
        // Each source keeps its own saved index, so leaving a source and coming back restores its
        // earlier label.
        switch (type) {
            case 0:
                select = SPUtil.getInt(KeyUtil.Float_publicselect);
                break;
            case 1:
                select = SPUtil.getInt(KeyUtil.Float_teamselect);
                break;
            case 2:
                select = SPUtil.getInt(KeyUtil.Float_privateselect);
                break;
            case 3:
                select = SPUtil.getInt(KeyUtil.Float_emojinetselect);
                break;
            case 4:
                select = SPUtil.getInt(KeyUtil.Float_emojipublicselect);
                break;
            case 5:
                select = SPUtil.getInt(KeyUtil.Float_emojiteamselect);
                break;
            case 6:
                select = SPUtil.getInt(KeyUtil.Float_emojiprivateselect);
                break;

        }

        // Copied into a local because the anonymous classes below can capture only effectively
        // final locals, and labelColor is reassigned above.
        String finalColor = labelColor;
        labelsView.setLabels(labelsData, new LabelsView.LabelTextProvider<LabelBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelBean data) {

                // A label uses its custom color passed through StringUtils.getSelectedBg when it
                // has one, otherwise the source default, drawn by BitmapUtil.getTitleDrawable.
                label.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(
                        ConversionBean.isNull(data.getKeywordback()) ? finalColor : StringUtils.getSelectedBg(data.getKeywordback())),
                        Util.dip2px(activity, 4)));
                label.setTextColor(activity.getResources().getColor(R.color.white));
                String str = data.getContent();
                // Text longer than five characters is cut to its first four plus two dots: a
                // seven-character name shows four characters and .., while a five-character name
                // is shown whole.
                if (data.getContent().length() > 5) {
                    str = data.getContent().substring(0, 4) + "..";
                }
                return str;
            }
        });
        String finalCheckcolor = checkcolor;
        // On each selection every label child is repainted: the selected one gets its raw custom
        // color or the selected default, the rest get getSelectedBg of their custom color or the
        // unselected default. Children are matched to labelsData by index, so both must hold the
        // same number of entries.
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    for (int i = 0; i < labelsView.getChildCount(); i++) {

                        Log.i("data", labelsData.get(i).toString());

                        if (labelsView.getChildAt(i) instanceof TextView) {
                            if (i == position) {
                                //设置选中的背景
                                labelsView.getChildAt(i)
                                        .setBackground(
                                                BitmapUtil.getTitleDrawable(Color.parseColor(
                                                        ConversionBean.isNull(labelsData.get(i).getKeywordback()) ? finalCheckcolor : labelsData.get(i).getKeywordback()),
                                                        Util.dip2px(activity, 4)));
                            } else {
                                //其他未选中  设置正常的背景
                                labelsView.getChildAt(i)
                                        .setBackground(
                                                BitmapUtil.getTitleDrawable(Color.parseColor(
                                                        ConversionBean.isNull(labelsData.get(i).getKeywordback()) ? finalColor : StringUtils.getSelectedBg(labelsData.get(i).getKeywordback())),
                                                        Util.dip2px(activity, 4)));

                            }
                        }
                    }
                }
            }
        });

        //设置选中
        int max = Math.max(select, 0);
        // Negative saved values are clamped to 0 before selecting.
        labelsView.setSelects(max);
        if (type == 0 || type == 1 || type == 2) {

            // No classes for this phrase source: the empty-state text replaces the content area.
            if (labelsData.size() == 0) {
                NoWords.setVisibility(View.VISIBLE);
                content_layout.setVisibility(View.GONE);
            } else {
                LogUtil.i("Float=====" + classifyList.size());
                NoWords.setVisibility(View.GONE);
                content_layout.setVisibility(View.VISIBLE);

                clickPosition = 0;
                // Clicking a label saves its index under the current phrase source and loads its
                // phrases. The listener is replaced on every rebuild, so the captured type always
                // matches the labels shown.
                labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(TextView label, Object data, int position) {
                        clickPosition = position;
                        LogUtil.i("选中值type===" + type);
                        switch (type) {
                            case 0:
                                SPUtil.putInt(KeyUtil.Float_publicselect, position);
                                break;
                            case 1:
                                SPUtil.putInt(KeyUtil.Float_teamselect, position);
                                break;
                            case 2:
                                SPUtil.putInt(KeyUtil.Float_privateselect, position);
                                break;
                        }
                        showListView(labelsData.get(position).getId());
                    }
                });
                // A saved index beyond the current labels falls back to the first. Example: saved
                // 5 with three labels gives last index 2, less than 5, so label 0 is selected and
                // loaded.
                if (labelsData.size() - 1 >= max) {
                    labelsView.setSelects(max);
                    showListView(labelsData.get(max).getId());
                } else {
                    labelsView.setSelects(0);
                    showListView(labelsData.get(0).getId());
                }
            }
        } else {
            LogUtil.i("Float=====" + imgClassList.size());
            if (imgClassList.size() == 0) {
                NoWords.setVisibility(View.VISIBLE);
                content_layout.setVisibility(View.GONE);
            } else {
                NoWords.setVisibility(View.GONE);
                content_layout.setVisibility(View.VISIBLE);

                // Emoji classes allow only one selected label at a time.
                labelsView.setSelectType(LabelsView.SelectType.SINGLE);

                clickPosition = 0;
                // Clicking saves the index under the current emoji source and loads the class's
                // images; positions past the end of labelsData fall back to the first label, the
                // all entry.
                labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(TextView label, Object data, int position) {
                        LogUtil.i("i======：" + position);
                        clickPosition = position;
                        labelsView.setSelects(position);

                        switch (type) {
                            case 3:
                                SPUtil.putInt(KeyUtil.Float_emojinetselect, position);
                                break;
                            case 4:
                                SPUtil.putInt(KeyUtil.Float_emojipublicselect, position);
                                break;
                            case 5:
                                SPUtil.putInt(KeyUtil.Float_emojiteamselect, position);
                                break;
                            case 6:
                                SPUtil.putInt(KeyUtil.Float_emojiprivateselect, position);
                                break;
                        }

                        LogUtil.i("选中值公共===" + SPUtil.getInt(KeyUtil.Float_publicselect));
                        LogUtil.i("选中值小组===" + SPUtil.getInt(KeyUtil.Float_teamselect));
                        LogUtil.i("选中值私人===" + SPUtil.getInt(KeyUtil.Float_privateselect));
                        LogUtil.i("选中值网络===" + SPUtil.getInt(KeyUtil.Float_emojinetselect));
                        LogUtil.i("选中值公共===" + SPUtil.getInt(KeyUtil.Float_emojipublicselect));
                        LogUtil.i("选中值小组===" + SPUtil.getInt(KeyUtil.Float_emojiteamselect));
                        LogUtil.i("选中值私人===" + SPUtil.getInt(KeyUtil.Float_emojiprivateselect));

                        if (position >= labelsData.size()) {
                            showImageListView(labelsData.get(0).getId());
                        } else {
                            showImageListView(labelsData.get(position).getId());
                        }
                    }

                });

                // Same fallback as for phrases. Example: saved 4 with three labels resets to 0,
                // which loads every image of the source.
                if (max >= labelsData.size()) {
                    max = 0;
                }
                showImageListView(labelsData.get(max).getId());

            }
        }
    }

    /**
     * Loads one class's phrases into lvContent as groups. Each secondary class becomes a WordBean
     * through a JSON round trip and gets its phrases by group id; phrases of the class stored with
     * an empty group id are gathered into one extra 未分类 group appended last. A null class id
     * leaves the list unchanged.
     */
    public void showListView(String classId) {
        if (classId == null) {
            return;
        }
        if (BeanList != null) {
            BeanList.clear();
        }

        SPUtil.putString("classifyId", classId);
        List<SecondaryClassification> SecondaryList = SecondClassificationUtil.getInstance().SelectByClassId(classId);
        List<ContentWords> contentWordsList = ContentWordsUtil.getInstance().selectBygroupIdAndClassId("", classId);
        List<WordBean> listBean = new ArrayList<>();

        // Used only when there are no secondary classes, to give the extra group the class's owner
        // and collection.
        ClassificationInfo classificationInfo = ClassificationUtil.getInstance().selectByTuuid(classId);

        for (SecondaryClassification secondaryClassification : SecondaryList) {
            WordBean wordBean = (WordBean) JsonUtil.getBean(JSONObject.toJSONString(secondaryClassification), WordBean.class);
            wordBean.setChildItems((ArrayList<ContentWords>) ContentWordsUtil.getInstance().selectBygroupIds(secondaryClassification.getGroup_id()));
            listBean.add(wordBean);
        }
        if (contentWordsList.size() > 0) {
            if (SecondaryList.size() == 0) {

                // With no secondary classes the extra group gets id 0.
                WordBean wordBean = (WordBean) JsonUtil.getBean(JSONObject.toJSONString(new SecondaryClassification(Long.valueOf(0), classificationInfo.getOwner_id(), classificationInfo.getCollection(), classId, "22222", "未分类", 10000, "11111", "11111", "11111", "1111", "22222", true, true)), WordBean.class);
                wordBean.setChildItems((ArrayList<ContentWords>) contentWordsList);
                listBean.add(wordBean);
            } else {
                // Otherwise its id is the last secondary's id plus one, and owner, collection and
                // class id are copied from that secondary. Example: a last id of 12 gives 13.
                WordBean wordBean = (WordBean) JsonUtil.getBean(JSONObject.toJSONString(new SecondaryClassification(SecondaryList.get(SecondaryList.size() - 1).getId() + 1, SecondaryList.get(SecondaryList.size() - 1).getOwner_id(), SecondaryList.get(SecondaryList.size() - 1).getCollection(), SecondaryList.get(SecondaryList.size() - 1).getClass_id(), "22222", "未分类", 10000, "11111", "11111", "11111", "1111", "22222", true, true)), WordBean.class);
                wordBean.setChildItems((ArrayList<ContentWords>) contentWordsList);
                listBean.add(wordBean);
            }
        }

        BeanList.addAll(listBean);

        // Every group's check flag follows the ShowReclassify preference.
        for (int i = 0; i < BeanList.size(); i++) {
            BeanList.get(i).setIscheck(SPUtil.getBoolean(KeyUtil.ShowReclassify));
        }

        LogUtil.i("list=======进来了======" + BeanList.size());
        // A new adapter and a linear layout manager are set on every call because
        // showImageListView switches the same RecyclerView to a grid; the broadcast receiver
        // refreshes this adapter.
        adapter = new GatewayAdapter(activity, BeanList, 1);
        lvContent.setLayoutManager(new WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        lvContent.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Loads emoji images into a four-column grid. The all id fetches every image of the current
     * source chosen by typeId, so typeId must already hold an emoji code (3–6); any other id
     * fetches that class's images. A null id leaves the grid unchanged.
     */
    public void showImageListView(String classId) {
        if (classId == null) {
            return;
        }
        // The list is cleared and then replaced by the query result; if typeId is not an emoji
        // code, the all case matches nothing and the cleared list is shown empty.
        imagesInfoList.clear();
        LogUtil.i("Classid=====" + classId);
        if (classId.equals("全部")) {
            switch (typeId) {
                case 3:
                    imagesInfoList = EmojiImagesUtil.getInstance().selectInternet();
                    break;
                case 4:
                    imagesInfoList = EmojiImagesUtil.getInstance().selectPublic();
                    break;
                case 5:
                    imagesInfoList = EmojiImagesUtil.getInstance().selectTeam(SPUtil.getString(KeyUtil.emoji_team_id));
                    break;
                case 6:
                    imagesInfoList = EmojiImagesUtil.getInstance().selectPrivate();
                    break;
            }
        } else {
            imagesInfoList = EmojiImagesUtil.getInstance().selectByClassId(classId);
        }

        // Four columns; a new adapter and layout manager replace the phrase list set up by
        // showListView.
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        imageAdapter = new FloatImageAdapter(activity, imagesInfoList);
        lvContent.setLayoutManager(manager);
        lvContent.setAdapter(imageAdapter);
        LogUtil.i("imagesInfoList======1111111");
        LogUtil.i("imagesInfoList======222222" + imagesInfoList.size());
        imageAdapter.notifyDataSetChanged();

    }


}
