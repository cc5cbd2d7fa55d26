/*
 * Hosts the top-level pager that switches between a phrase page and, when the ShowEmoji preference
 * is on, an emoji page, and drives a drop-down action menu for whichever category list is current.
 * State is shared through SPUtil preference keys (page index, tab ids, team ids, authority) and
 * through the static classifyId fields of the child list fragments, so each action re-reads them
 * at click time rather than caching them. Each menu action checks the local category tables and
 * the user's role, then opens an activity, shows a rename, delete or colour dialog, or sends an
 * HTTP request. Results flow back as reload broadcasts sent to the affected list fragment, and
 * page-set changes arrive through an ACTION_EMOJISHOW broadcast.
 */
package com.solbeto.kefubao.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.BatchActivity;
import com.solbeto.kefubao.activity.CreateClassifyActivity;
import com.solbeto.kefubao.activity.CreateClassifyEmojiActivity;
import com.solbeto.kefubao.activity.CreateEmojiActivity;
import com.solbeto.kefubao.activity.CreateFileChatActivity;
import com.solbeto.kefubao.activity.CreateSecondaryActivity;
import com.solbeto.kefubao.activity.CreateWordsActivity;
import com.solbeto.kefubao.activity.EmojiBatchActivity;
import com.solbeto.kefubao.activity.EmojiClassMoveOrCopyActivity;
import com.solbeto.kefubao.activity.EmojiClassSortActivity;
import com.solbeto.kefubao.activity.MoveToActivity;
import com.solbeto.kefubao.activity.SearchActivity;
import com.solbeto.kefubao.activity.WordSortActivity;
import com.solbeto.kefubao.adapter.BaseFragmentPagerAdapter;
import com.solbeto.kefubao.adapter.CustomViewPager;
import com.solbeto.kefubao.bean.BackgroundBean;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.EmojiClassInfo;
import com.solbeto.kefubao.bean.Event;
import com.solbeto.kefubao.greendao.BackgroundUtil;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.EmojiClassUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ClearEditText;
import com.solbeto.kefubao.view.ColorChoseDialog;
import com.solbeto.kefubao.view.ConstomDialog;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordsFragment extends Fragment {

    /**
     * Anchor view for the action drop-down; both a tap on it and an ACTION_CREATE broadcast call
     * showRightView with this view, so the menu always opens at the same place.
     */
    private ImageView ivCreate;
    /**
     * Pager for the child pages; its selected position is written under the "Page" preference key
     * by the page listener and is moved by onResume and by the EventBus handler.
     */
    private CustomViewPager vpContent;
    /**
     * Tab row above the pager; its width is set to 60 dp per page whenever the page set is built
     * or rebuilt, so it must be updated together with fragmentList.
     */
    private TabLayout tabTitle;
    /**
     * Root view kept so onDestroyView can detach it from its parent after the receiver and
     * EventBus registrations are undone.
     */
    private View view;

    /**
     * Intent action that makes this fragment open its action menu exactly as a tap on ivCreate
     * would; senders use sendCreateBroadcast and the receiver's filter is built from this same
     * field, so both sides stay matched only while the value is left unchanged.
     */
    public static String ACTION_CREATE = "WordsFragment_CREATE";

    private TopRightMenu menu;
    private Fragment homefragment;
    private Fragment expressionfragment;
    private Fragment documentfragment;
    private String[] strings = {"话术", "表情", "文件",};
    /**
     * Pages shown by the pager; this same list object is passed to the adapter constructor and
     * again to updateData, and it is cleared and refilled in place whenever the page set changes.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Assigned in onViewCreated after the receiver is registered; because receivers registered
     * without a handler are called on the main thread, an ACTION_EMOJISHOW broadcast can only be
     * handled after onViewCreated returns and this field is set.
     */
    BaseFragmentPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment machinery adds the returned view
        // to the container itself.
        view = inflater.inflate(R.layout.fragment_words, container, false);
        // Registered once per view, matched by the unregister in onDestroyView; EventBus rejects a
        // second registration of the same subscriber, so this pairing must be kept if either call
        // moves.
        EventBus.getDefault().register(this);
        return view;
    }

    private TabLayoutMediator mediator;
    private int key;

    /**
     * Page titles kept parallel to fragmentList: the title at index i labels the page at index i,
     * so every code path that adds or clears one list does the same to the other.
     */
    ArrayList<String> titleList = new ArrayList<>();

    /**
     * Listens for both actions on the host activity; called from onViewCreated and undone by the
     * unregisterReceiver call in onDestroyView, so the registration lives exactly as long as the
     * view.
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CREATE);
        intentFilter.addAction(ACTION_EMOJISHOW);
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * Lets any screen that holds an activity ask this fragment to pop up its action menu; the
     * intent carries no extras, and the menu content is chosen from the stored page and tab ids at
     * the time it is handled.
     */
    public static void sendCreateBroadcast(Activity activity) {
        Intent intent = new Intent(ACTION_CREATE);
        activity.sendBroadcast(intent);
    }

    public static String ACTION_EMOJISHOW = "WordsFragment_ACTION_EMOJISHOW";

    /**
     * Asks this fragment to add (show true) or drop (show false) the emoji page; the receiver
     * reads the extra with a default of false, so an intent sent without it removes the emoji
     * page.
     */
    public static void sendEmojiShowroadcast(Activity activity, boolean show) {
        Intent intent = new Intent(ACTION_EMOJISHOW);
        intent.putExtra("show", show);
        activity.sendBroadcast(intent);
    }

    /**
     * Handles both broadcast actions; each action is compared separately against the two
     * constants, and since the constants differ an intent triggers at most one of the two
     * branches.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i("收到广播=============" + key);

            // Opens the same menu a tap would; the menu content depends on the page stored under
            // "Page", so it reflects whichever page was last selected.
            if (action.equals(ACTION_CREATE)) {
                showRightView(ivCreate);
            }

            if (action.equals(ACTION_EMOJISHOW)) {
                // A missing "show" extra counts as false and takes the single-page branch below.
                boolean show = intent.getBooleanExtra("show", false);
                // The tab row width is changed through its existing layout params and reapplied
                // after the branch, so both branches only set the number.
                ViewGroup.LayoutParams layoutParams = tabTitle.getLayoutParams();
                if (show) {

                    // Both lists are emptied before refilling, so repeated broadcasts do not stack
                    // pages; for example, two show=true broadcasts in a row still leave exactly
                    // two pages and two titles.
                    if (fragmentList.size() > 0) {
                        fragmentList.clear();
                    }

                    if (titleList.size() > 0) {
                        titleList.clear();
                    }
                    // Fresh page fragments are created on every rebuild; the adapter receives new
                    // instances rather than the ones it showed before.
                    fragmentList.add(new HomeFragment());
                    fragmentList.add(new DocumentFragment());
                    titleList.add("话术");
                    titleList.add("表情");


                    // The same list objects the adapter was built with are handed back, now
                    // holding two pages and two titles.
                    adapter.updateData(fragmentList, titleList);
                    // Two tabs get 120 dp, matching the 60 dp per tab used for the single-page
                    // case and in onViewCreated.
                    layoutParams.width = Util.dp2px(getActivity(), 120);
                } else {

                    if (fragmentList.size() > 0) {
                        fragmentList.clear();
                    }

                    if (titleList.size() > 0) {
                        titleList.clear();
                    }
                    // Only the phrase page remains when the emoji page is hidden.
                    fragmentList.add(new HomeFragment());
                    titleList.add("话术");


                    adapter.updateData(fragmentList, titleList);
                    // One tab gets 60 dp, half of the two-tab width.
                    layoutParams.width = Util.dp2px(getActivity(), 60);
                }
                // Reapplying the params makes the tab row lay out again with the new width;
                // changing the width field alone does not trigger a new layout.
                tabTitle.setLayoutParams(layoutParams);
            }
        }
    };


    /**
     * Builds the whole screen in a fixed order: receiver registration, view lookups, page and
     * title lists from ShowEmoji, tab width, listeners, then the adapter, the pager link and the
     * page listener. The adapter has to exist before setupWithViewPager so the tab row can take
     * its titles from it, and the receiver relies on the adapter being set by the time it runs.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Required for onCreateOptionsMenu in this fragment to be called by the host.
        setHasOptionsMenu(true);
        // Registered before the adapter is created; broadcasts are delivered on the main thread,
        // so none is handled until this method has finished and the adapter is set.
        registerReceiver();
        ImageView ivSearch = view.findViewById(R.id.ivSearch);
        ivCreate = view.findViewById(R.id.ivCreate);
        tabTitle = view.findViewById(R.id.tabTitle);
        vpContent = view.findViewById(R.id.vpContent);


        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is reachable regardless of which page is selected.
                SearchActivity.gotoActivity(getActivity());
            }
        });

        // The fragment instance, and with it these list fields, can outlive its view, so
        // onViewCreated may run again on lists that already hold pages; clearing first keeps them
        // from doubling.
        fragmentList.clear();
        titleList.clear();
        fragmentList.add(new HomeFragment());
        // The ShowEmoji flag gates the emoji page here, its title and the tab width below, which
        // keeps fragmentList and titleList the same length and the width at 60 dp per tab.
        if (SPUtil.getBoolean(KeyUtil.ShowEmoji)) {
            fragmentList.add(new DocumentFragment());
        }
        // Fixed mode spreads the tabs evenly over the width set just below instead of letting them
        // scroll.
        tabTitle.setTabMode(TabLayout.MODE_FIXED);

        titleList.add("话术");
        if (SPUtil.getBoolean(KeyUtil.ShowEmoji)) {
            titleList.add("表情");
        }
        // Same width rule as the receiver: 120 dp with the emoji page, 60 dp without it.
        ViewGroup.LayoutParams layoutParams = tabTitle.getLayoutParams();
        if (SPUtil.getBoolean(KeyUtil.ShowEmoji)) {
            layoutParams.width = Util.dp2px(getActivity(), 120);
        } else {
            layoutParams.width = Util.dp2px(getActivity(), 60);
        }
        tabTitle.setLayoutParams(layoutParams);

        // One tab per title; setupWithViewPager further down rebuilds the tab row from the
        // adapter's page titles once the adapter is attached.
        for (int i = 0; i < titleList.size(); i++) {
            tabTitle.addTab(tabTitle.newTab().setText(titleList.get(i)));
        }


        ivCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightView(ivCreate);
            }
        });

        // Only the selected tab gets a custom 18 sp white title view; unselecting clears the
        // custom view so that tab falls back to its default look, which keeps exactly one tab
        // styled at a time.
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中时使用自定义的标题视图
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tablayout_item, null);
                textView.setTextSize(18);
                textView.setTextColor(getActivity().getResources().getColor(R.color.white));
                textView.setText(tab.getText());
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中时恢复默认标题
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The child fragment manager makes the pager's pages children of this fragment, so they
        // are torn down with it.
        FragmentManager fragmentManager = getChildFragmentManager();
        // The adapter receives the list objects themselves, which the receiver later clears and
        // refills before calling updateData.
        adapter = new BaseFragmentPagerAdapter(fragmentManager, this.fragmentList, titleList);

        vpContent.setAdapter(adapter);
        // Links the tab row to the pager so a tap on a tab changes the page and a swipe moves the
        // tab indicator.
        tabTitle.setupWithViewPager(vpContent);
        //设置ViewPager缓存的pager数量；
        vpContent.setOffscreenPageLimit(2);

        // Only page selection matters here; scroll progress and scroll state are ignored.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Persists the page index under the "Page" key, which showRightView and the colour
                // dialog's callback read to decide which actions and which category tables apply.
                SPUtil.putInt("Page", position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Moves the pager to the page index stored under KeyUtil.page each time the fragment resumes,
     * with a smooth scroll.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("WordFragment==========onResume");
        LogUtil.i("WordFragment==========page====" + SPUtil.getInt(KeyUtil.page));
        // ViewPager clamps an index outside its range, so for example a stored 1 while only the
        // phrase page exists lands on page 0.
        vpContent.setCurrentItem(SPUtil.getInt(KeyUtil.page), true);
    }

    /**
     * Resolves the category currently selected in the visible list, seeds a colour picker with its
     * saved background and, when a colour is chosen, stores it for that category and asks the
     * matching list fragment to reload. Category lookups go through the static classifyId of the
     * child fragment for the current tab; if no category is found the method returns before the
     * dialog is shown.
     */
    private void showClassColorDialog() {
        ColorChoseDialog colorDialog = new ColorChoseDialog(getActivity(), true);
        // Stays empty when no background has been saved for the category, so the picker starts
        // without a stored colour.
        String Color = "";
        // Phrase page: fragment_id 0, 1 and 2 select the public, group and private category lists
        // respectively, each reading its own fragment's classifyId.
        if (SPUtil.getInt(KeyUtil.page) == 0) {
            if (SPUtil.getInt(KeyUtil.fragment_id) == 0) {
                ClassificationInfo classEntity = ClassificationUtil.getInstance().selectByTuuid(HomePublicFragment.classifyId);
                if (classEntity == null) {
                    // No dialog is opened when the selected category no longer exists locally.
                    return;
                }
                // Backgrounds are looked up by collection, class id and a type tag, "chat" for
                // phrase categories and "emoji" for emoji categories.
                BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(classEntity.getCollection(), classEntity.getClass_id(), "chat");
                if (backgroundBean != null) {
                    Color = backgroundBean.getBackground();
                }
            } else if (SPUtil.getInt(KeyUtil.fragment_id) == 1) {
                ClassificationInfo classEntity = ClassificationUtil.getInstance().selectByTuuid(HomeGroupFragment.classifyId);
                if (classEntity == null) {
                    return;
                }
                BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(classEntity.getCollection(), classEntity.getClass_id(), "chat");
                if (backgroundBean != null) {
                    Color = backgroundBean.getBackground();
                }
            } else if (SPUtil.getInt(KeyUtil.fragment_id) == 2) {
                ClassificationInfo classEntity = ClassificationUtil.getInstance().selectByTuuid(HomePrivateFragment.classifyId);
                if (classEntity == null) {
                    return;
                }
                BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(classEntity.getCollection(), classEntity.getClass_id(), "chat");
                if (backgroundBean != null) {
                    Color = backgroundBean.getBackground();
                }
            }


        } else if (SPUtil.getInt(KeyUtil.page) == 1) {
            // Emoji page: emoji_fragment_id 0 to 3 select the network, public, group and private
            // emoji category lists.
            LogUtil.i("当前分类=====" + SPUtil.getInt(KeyUtil.emoji_fragment_id));
            if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                // isAll shows its own toast when the "全部" (all) pseudo-category is selected, so
                // this branch only returns.
                if (isAll()) {
                    return;
                }
                // Emoji categories are looked up by class id, unlike phrase categories, which are
                // looked up by a different key through selectByTuuid.
                EmojiClassInfo emojiClassInfo = EmojiClassUtil.getInstance().selectByClassId(DocumentNetworkFragment.classifyId);
                if (emojiClassInfo == null) {
                    return;
                }
                BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(emojiClassInfo.getCollection(), emojiClassInfo.getClass_id(), "emoji");
                if (backgroundBean != null) {
                    Color = backgroundBean.getBackground();
                }
            } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                if (isAll()) {
                    return;
                }
                EmojiClassInfo emojiClassInfo = EmojiClassUtil.getInstance().selectByClassId(DocumentPublicFragment.classifyId);
                if (emojiClassInfo == null) {
                    return;
                }
                BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(emojiClassInfo.getCollection(), emojiClassInfo.getClass_id(), "emoji");
                if (backgroundBean != null) {
                    Color = backgroundBean.getBackground();
                }
            } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                if (isAll()) {
                    return;
                }
                EmojiClassInfo emojiClassInfo = EmojiClassUtil.getInstance().selectByClassId(DocumentGroupFragment.classifyId);
                if (emojiClassInfo == null) {
                    return;
                }
                BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(emojiClassInfo.getCollection(), emojiClassInfo.getClass_id(), "emoji");
                if (backgroundBean != null) {
                    Color = backgroundBean.getBackground();
                }
            } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                if (isAll()) {
                    return;
                }
                EmojiClassInfo emojiClassInfo = EmojiClassUtil.getInstance().selectByClassId(DocumentPrivateFragment.classifyId);
                if (emojiClassInfo == null) {
                    return;
                }
                BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(emojiClassInfo.getCollection(), emojiClassInfo.getClass_id(), "emoji");
                if (backgroundBean != null) {
                    Color = backgroundBean.getBackground();
                }
            }
        }
        // The saved colour, or an empty string, becomes the picker's starting value.
        colorDialog.SetDefaultColor(Color);
        // The callback re-resolves the category when the colour is chosen, so the colour goes to
        // whatever category is selected at that moment.
        colorDialog.interfaceChoseColor(new ColorChoseDialog.interfaceChoseColor() {
            @Override
            public void onChoseColorOnclik(String color) {
                // The callback reads the page index under the literal "Page" key, while the
                // seeding code above reads KeyUtil.page.
                LogUtil.i("是否点击了：" + SPUtil.getInt(KeyUtil.fragment_id) + "----" + SPUtil.getInt("Page"));
                if (SPUtil.getInt("Page") == 0) {
                    if (SPUtil.getInt(KeyUtil.fragment_id) == 0) {
                        ClassificationInfo classEntity = ClassificationUtil.getInstance().selectByTuuid(HomePublicFragment.classifyId);
                        // If the category has vanished while the dialog was open, the chosen
                        // colour is dropped without a message.
                        if (classEntity == null) {
                            return;
                        }
                        BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(classEntity.getCollection(), classEntity.getClass_id(), "chat");
                        // Reuses the stored background row when one exists; otherwise builds a new
                        // bean copying owner, class id and collection from the category and tagged
                        // "chat".
                        if (backgroundBean == null) {
                            backgroundBean = new BackgroundBean();
                            backgroundBean.setClass_id(classEntity.getClass_id());
                            backgroundBean.setOwner_id(classEntity.getOwner_id());
                            backgroundBean.setCollection(classEntity.getCollection());
                            backgroundBean.setChat_type("chat");
                            // A new bean starts with no id, so it carries no stored key when
                            // passed to insert.
                            backgroundBean.setId(null);
                        }
                        // Both the reused and the new bean get the chosen colour and go through
                        // the same insert call.
                        backgroundBean.setBackground(color);
                        BackgroundUtil.getInstance().insert(backgroundBean);
                        // Tells the public phrase list to reload so it redraws with the new
                        // background.
                        HomePublicFragment.sendReloadBroadcast(getActivity());
                    } else if (SPUtil.getInt(KeyUtil.fragment_id) == 1) {
                        ClassificationInfo classEntity = ClassificationUtil.getInstance().selectByTuuid(HomeGroupFragment.classifyId);
                        if (classEntity == null) {
                            return;
                        }
                        BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(classEntity.getCollection(), classEntity.getClass_id(), "chat");
                        if (backgroundBean == null) {
                            backgroundBean = new BackgroundBean();
                            backgroundBean.setClass_id(classEntity.getClass_id());
                            backgroundBean.setOwner_id(classEntity.getOwner_id());
                            backgroundBean.setCollection(classEntity.getCollection());
                            backgroundBean.setChat_type("chat");
                            backgroundBean.setId(null);
                        }
                        backgroundBean.setBackground(color);
                        BackgroundUtil.getInstance().insert(backgroundBean);
                        // Same update for the group phrase list, then its reload broadcast.
                        HomeGroupFragment.sendReloadBroadcast(getActivity());
                    } else if (SPUtil.getInt(KeyUtil.fragment_id) == 2) {
                        ClassificationInfo classEntity = ClassificationUtil.getInstance().selectByTuuid(HomePrivateFragment.classifyId);
                        if (classEntity == null) {
                            return;
                        }
                        BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(classEntity.getCollection(), classEntity.getClass_id(), "chat");
                        if (backgroundBean == null) {
                            backgroundBean = new BackgroundBean();
                            backgroundBean.setClass_id(classEntity.getClass_id());
                            backgroundBean.setOwner_id(classEntity.getOwner_id());
                            backgroundBean.setCollection(classEntity.getCollection());
                            backgroundBean.setChat_type("chat");
                            backgroundBean.setId(null);
                        }
                        backgroundBean.setBackground(color);
                        BackgroundUtil.getInstance().insert(backgroundBean);
                        // Same update for the private phrase list, then its reload broadcast.
                        HomePrivateFragment.sendReloadBroadcast(getActivity());
                    }

                } else if (SPUtil.getInt("Page") == 1) {
                    // No isAll check here: the seeding code already returned before showing the
                    // dialog when "全部" was selected.
                    if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                        EmojiClassInfo emojiClassInfo = EmojiClassUtil.getInstance().selectByClassId(DocumentNetworkFragment.classifyId);
                        if (emojiClassInfo == null) {
                            return;
                        }
                        // Emoji backgrounds use the "emoji" tag, so a phrase category and an emoji
                        // category with the same collection and class id keep separate colours.
                        BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(emojiClassInfo.getCollection(), emojiClassInfo.getClass_id(), "emoji");
                        if (backgroundBean == null) {
                            backgroundBean = new BackgroundBean();
                            backgroundBean.setClass_id(emojiClassInfo.getClass_id());
                            backgroundBean.setOwner_id(emojiClassInfo.getOwner_id());
                            backgroundBean.setCollection(emojiClassInfo.getCollection());
                            backgroundBean.setChat_type("emoji");
                            backgroundBean.setId(null);
                        }
                        backgroundBean.setBackground(color);
                        BackgroundUtil.getInstance().insert(backgroundBean);
                        // Reloads the network emoji list after saving.
                        DocumentNetworkFragment.sendReloadBroadcast(getActivity());

                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                        EmojiClassInfo emojiClassInfo = EmojiClassUtil.getInstance().selectByClassId(DocumentPublicFragment.classifyId);
                        if (emojiClassInfo == null) {
                            return;
                        }
                        BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(emojiClassInfo.getCollection(), emojiClassInfo.getClass_id(), "emoji");
                        if (backgroundBean == null) {
                            backgroundBean = new BackgroundBean();
                            backgroundBean.setClass_id(emojiClassInfo.getClass_id());
                            backgroundBean.setOwner_id(emojiClassInfo.getOwner_id());
                            backgroundBean.setCollection(emojiClassInfo.getCollection());
                            backgroundBean.setChat_type("emoji");
                            backgroundBean.setId(null);
                        }
                        backgroundBean.setBackground(color);
                        BackgroundUtil.getInstance().insert(backgroundBean);
                        // Reloads the public emoji list after saving.
                        DocumentPublicFragment.sendReloadBroadcast(getActivity());

                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                        EmojiClassInfo emojiClassInfo = EmojiClassUtil.getInstance().selectByClassId(DocumentGroupFragment.classifyId);
                        if (emojiClassInfo == null) {
                            return;
                        }
                        BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(emojiClassInfo.getCollection(), emojiClassInfo.getClass_id(), "emoji");
                        if (backgroundBean == null) {
                            backgroundBean = new BackgroundBean();
                            backgroundBean.setClass_id(emojiClassInfo.getClass_id());
                            backgroundBean.setOwner_id(emojiClassInfo.getOwner_id());
                            backgroundBean.setCollection(emojiClassInfo.getCollection());
                            backgroundBean.setChat_type("emoji");
                            backgroundBean.setId(null);
                        }
                        backgroundBean.setBackground(color);
                        BackgroundUtil.getInstance().insert(backgroundBean);
                        // Reloads the group emoji list after saving.
                        DocumentGroupFragment.sendReloadBroadcast(getActivity());
                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                        EmojiClassInfo emojiClassInfo = EmojiClassUtil.getInstance().selectByClassId(DocumentPrivateFragment.classifyId);
                        if (emojiClassInfo == null) {
                            return;
                        }
                        BackgroundBean backgroundBean = BackgroundUtil.getInstance().selectByKey(emojiClassInfo.getCollection(), emojiClassInfo.getClass_id(), "emoji");
                        if (backgroundBean == null) {
                            backgroundBean = new BackgroundBean();
                            backgroundBean.setClass_id(emojiClassInfo.getClass_id());
                            backgroundBean.setOwner_id(emojiClassInfo.getOwner_id());
                            backgroundBean.setCollection(emojiClassInfo.getCollection());
                            backgroundBean.setChat_type("emoji");
                            backgroundBean.setId(null);
                        }
                        backgroundBean.setBackground(color);
                        BackgroundUtil.getInstance().insert(backgroundBean);
                        // Reloads the private emoji list after saving.
                        DocumentPrivateFragment.sendReloadBroadcast(getActivity());
                    }
                }

            }
        });
        colorDialog.show();
    }


    /**
     * Builds a new drop-down menu each time from the page stored under "Page" and, on the emoji
     * page, from emoji_fragment_id, then shows it under the given view. The click handler switches
     * only on the item's position, so the same position can mean different actions depending on
     * which list was built, and each case re-checks the page and tab before acting.
     */
    public void showRightView(View view) {
        menu = new TopRightMenu(getActivity());
        List<MenuItem> menuItems = new ArrayList<>();
        //顶部导航栏为 话术
        if (SPUtil.getInt("Page") == 0) {
            menuItems.add(new MenuItem("新建一级分类"));
            menuItems.add(new MenuItem("重命名该一级分类"));
            menuItems.add(new MenuItem("删除该一级分类"));
            menuItems.add(new MenuItem("复制到"));
            menuItems.add(new MenuItem("移动到"));
            menuItems.add(new MenuItem("快速排序一级分类"));
            menuItems.add(new MenuItem("批量操作一级分类"));
            menuItems.add(new MenuItem("为它新建二级分类"));
            menuItems.add(new MenuItem("为它新增一条话术"));
            menuItems.add(new MenuItem("为它新增云文件"));
            menuItems.add(new MenuItem("修改分类背景"));

        } else if (SPUtil.getInt("Page") == 1) {
            //为表情
            if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                menuItems.add(new MenuItem("该分类复制到"));
                menuItems.add(new MenuItem("分类批量复制到"));
                menuItems.add(new MenuItem("修改分类背景"));

            } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) >= 1 && SPUtil.getInt(KeyUtil.emoji_fragment_id) <= 3) {
                menuItems.add(new MenuItem("新建分类"));
                menuItems.add(new MenuItem("重命名该分类"));
                menuItems.add(new MenuItem("删除该分类"));
                menuItems.add(new MenuItem("复制到"));
                menuItems.add(new MenuItem("移动到"));
                menuItems.add(new MenuItem("快速排序分类"));
                menuItems.add(new MenuItem("批量操作分类"));
                menuItems.add(new MenuItem("为它新增表情"));
                menuItems.add(new MenuItem("修改分类背景"));
            }
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];

        // Wraps content size, dims the background, uses the library's animation style and shows no
        // icons.
        menu.setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .showIcon(false)
                .dimBackground(true)
                .needAnimationStyle(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(menuItems)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        LogUtil.i("点击一次");
                        switch (position) {
                            case 0: //新建
                                // Role rule used throughout: public lists need a god or admin
                                // authority, group lists need god or admin or leadership of the
                                // stored team (team_id for phrases, emoji_team_id for emoji), and
                                // private lists need no check.
                                if (SPUtil.getInt("Page") == 0) {
                                    //话术
                                    if (SPUtil.getInt(KeyUtil.fragment_id) == 0) {
                                        //公共
                                        if (!getIsGodOrAdmin()) {
                                            // Reached on the public phrase tab when the user is
                                            // neither god nor admin.
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }
                                    } else if (SPUtil.getInt(KeyUtil.fragment_id) == 1) {
                                        //小组
                                        if (!getIsGodOrAdmin()) {
                                            if (!getIsTeamLeader(0)) {
                                                // Reached on the group phrase tab when the user is
                                                // neither god nor admin nor leader of the team in
                                                // team_id.
                                                ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                                return;
                                            }
                                        }
                                    }
                                    // Runs after the role checks pass, and also on the private
                                    // tab, which has no check.
                                    CreateClassifyActivity.gotoActivity(getActivity(), 1);
                                } else if (SPUtil.getInt("Page") == 1) {
                                    //表情
                                    if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                                        //网络
                                        if (isAll()) {
                                            return;
                                        }
                                        // Network emoji position 0 is the copy action; the copy
                                        // screen opens only when a real category is selected and
                                        // the network list is not empty, using mode 3 as the copy
                                        // case below does.
                                        if (isHaveClass()) {
                                            EmojiClassMoveOrCopyActivity.gotoActivity(getActivity(), DocumentNetworkFragment.classifyId, 3);
                                        }
                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                                        //公共
                                        if (!getIsGodOrAdmin()) {
                                            // Public emoji categories are created only by god or
                                            // admin accounts.
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }
                                        CreateClassifyEmojiActivity.gotoActivity(getActivity(), 1);
                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                                        //小组

                                        if (!getIsGodOrAdmin() && !getIsTeamLeader(1)) {
                                            // Reached on the group emoji tab when the user is
                                            // neither god nor admin nor leader of the team in
                                            // emoji_team_id.
                                            ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                            return;
                                        }
                                        CreateClassifyEmojiActivity.gotoActivity(getActivity(), 1);
                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                                        //私有
                                        CreateClassifyEmojiActivity.gotoActivity(getActivity(), 1);
                                    }

                                }


                                break;
                            case 1: //重命名
                                // This case reads the page under KeyUtil.page, while the menu
                                // itself was built from "Page".
                                if (SPUtil.getInt(KeyUtil.page) == 1) {
                                    //表情
                                    if (!isHaveClass()) {
                                        return;
                                    }
                                    if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                                        // On the network tab position 1 is batch copy, so it opens
                                        // the batch screen with "internet" and returns before any
                                        // rename logic.
                                        EmojiBatchActivity.gotoActivity(getActivity(), "internet", 0);
                                        return;
                                    }
                                    // Renaming the "全部" pseudo-category is refused with a toast
                                    // from isAll.
                                    if (isAll()) {
                                        return;
                                    }
                                    //除了云表情分类
                                    if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                                        //公共
                                        if (!getIsGodOrAdmin()) {
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }

                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                                        //小组
                                        if (!getIsGodOrAdmin() && !getIsTeamLeader(1)) {
                                            ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                            return;
                                        }
                                    }
                                    // Opens the rename dialog once the role check for public or
                                    // group emoji passes; private emoji skip the check.
                                    showDialog();

                                } else {
                                    // Phrase page rename; isAll is not consulted because it only
                                    // ever blocks on the emoji page.
                                    if (!isHaveClass()) {
                                        return;
                                    }
                                    if (SPUtil.getInt(KeyUtil.fragment_id) == 0) {
                                        //公共
                                        if (!getIsGodOrAdmin()) {
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }
                                    } else if (SPUtil.getInt(KeyUtil.fragment_id) == 1) {
                                        //小组
                                        if (!getIsGodOrAdmin()) {
                                            if (!getIsTeamLeader(0)) {
                                                ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                                return;
                                            }
                                        }
                                    }
                                    // Same role rule as creation, then the rename dialog.
                                    showDialog();
                                }

                                break;
                            case 2: //删除
                                // Runs before the page check, so on the emoji page a selected "全部"
                                // blocks both deletion and the network tab's background action.
                                if (isAll()) {
                                    return;
                                }
                                if (!isHaveClass()) {
                                    return;
                                }
                                if (SPUtil.getInt(KeyUtil.page) == 0) {
                                    if (SPUtil.getInt(KeyUtil.fragment_id) == 0) {
                                        //公共
                                        if (!getIsGodOrAdmin()) {
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }
                                    } else if (SPUtil.getInt(KeyUtil.fragment_id) == 1) {
                                        //小组
                                        if (!getIsGodOrAdmin()) {
                                            if (!getIsTeamLeader(0)) {
                                                ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                                return;
                                            }
                                        }
                                    }
                                } else if (SPUtil.getInt(KeyUtil.page) == 1) {
                                    //表情
                                    if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                                        // On the network tab position 2 is "修改分类背景", so the
                                        // background dialog opens instead of deletion.
                                        showClassColorDialog();
                                        return;
                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                                        //公共

                                        if (!getIsGodOrAdmin()) {
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }
                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                                        //小组

                                        if (!getIsGodOrAdmin() && !getIsTeamLeader(1)) {
                                            ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                            return;
                                        }
                                    }

                                }
                                // Shown once the role checks pass; the private phrase and private
                                // emoji tabs reach it without any check.
                                showDeleteDialog();

                                break;
                            case 3: //复制到
                                if (isAll()) {
                                    return;
                                }
                                if (!isHaveClass()) {
                                    return;
                                }
                                if (SPUtil.getInt("Page") == 0) {
                                    // The copy and move cases pick the phrase tab from the
                                    // "fragment" key rather than KeyUtil.fragment_id.
                                    if (SPUtil.getInt("fragment") == 0) {
                                        //公共
                                        MoveToActivity.gotoActivity(getActivity(), HomePublicFragment.classifyId, 3);
                                    } else if (SPUtil.getInt("fragment") == 1) {
                                        //小组
                                        MoveToActivity.gotoActivity(getActivity(), HomeGroupFragment.classifyId, 3);
                                    } else if (SPUtil.getInt("fragment") == 2) {
                                        //私有
                                        MoveToActivity.gotoActivity(getActivity(), HomePrivateFragment.classifyId, 3);
                                    }
                                } else if (SPUtil.getInt("Page") == 1) {
                                    //表情
                                    if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                                        // The network tab never reaches this case since its menu
                                        // has only three items.
                                        EmojiClassMoveOrCopyActivity.gotoActivity(getActivity(), DocumentPublicFragment.classifyId, 3);
                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                                        //小组
                                        EmojiClassMoveOrCopyActivity.gotoActivity(getActivity(), DocumentGroupFragment.classifyId, 3);
                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                                        //私有
                                        EmojiClassMoveOrCopyActivity.gotoActivity(getActivity(), DocumentPrivateFragment.classifyId, 3);
                                    }
                                }
                                break;
                            case 4: //移动到
                                if (isAll()) {
                                    return;
                                }
                                if (!isHaveClass()) {
                                    return;
                                }
                                if (SPUtil.getInt("Page") == 0) {
                                    LogUtil.i("fragmentnum=========" + SPUtil.getInt("fragment"));
                                    if (SPUtil.getInt("fragment") == 0) {
                                        //公共
                                        if (!getIsGodOrAdmin()) {
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }
                                        // Mode 0 opens the move flow, the "移动到" counterpart of
                                        // mode 3; moving out of the public list needs god or
                                        // admin.
                                        MoveToActivity.gotoActivity(getActivity(), HomePublicFragment.classifyId, 0);
                                    } else if (SPUtil.getInt("fragment") == 1) {
                                        //小组
                                        if (!getIsGodOrAdmin()) {
                                            if (!getIsTeamLeader(0)) {
                                                ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                                return;
                                            }
                                        }
                                        // Moving group categories needs god or admin, or
                                        // leadership of the team in team_id.
                                        MoveToActivity.gotoActivity(getActivity(), HomeGroupFragment.classifyId, 0);
                                    } else if (SPUtil.getInt("fragment") == 2) {
                                        //私有
                                        MoveToActivity.gotoActivity(getActivity(), HomePrivateFragment.classifyId, 0);
                                    }
                                } else if (SPUtil.getInt("Page") == 1) {
                                    //表情
                                    if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                                        //公共
                                        if (!getIsGodOrAdmin()) {
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }
                                        // Moving public emoji categories needs god or admin.
                                        EmojiClassMoveOrCopyActivity.gotoActivity(getActivity(), DocumentPublicFragment.classifyId, 0);
                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                                        //小组

                                        if (!getIsGodOrAdmin() && !getIsTeamLeader(1)) {
                                            ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                            return;
                                        }
                                        // Moving group emoji categories needs god or admin, or
                                        // leadership of the team in emoji_team_id.
                                        EmojiClassMoveOrCopyActivity.gotoActivity(getActivity(), DocumentGroupFragment.classifyId, 0);
                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                                        //私有
                                        EmojiClassMoveOrCopyActivity.gotoActivity(getActivity(), DocumentPrivateFragment.classifyId, 0);
                                    }
                                }
                                break;
                            case 5: //快速排序
                                // Sorting is allowed on "全部" since isAll is not called here, but
                                // an empty list is refused.
                                if (!isHaveClass()) {
                                    return;
                                }
                                if (SPUtil.getInt(KeyUtil.page) == 0) {
                                    if (SPUtil.getInt(KeyUtil.fragment_id) == 0) {
                                        //公共
                                        if (!getIsGodOrAdmin()) {
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }
                                    } else if (SPUtil.getInt(KeyUtil.fragment_id) == 1) {
                                        //小组
                                        if (!getIsGodOrAdmin()) {
                                            if (!getIsTeamLeader(0)) {
                                                ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                                return;
                                            }
                                        }
                                    }
                                    // Opens the phrase category sort screen after the role check.
                                    WordSortActivity.gotoActivity(getActivity());
                                } else if (SPUtil.getInt(KeyUtil.page) == 1) {
                                    //表情
                                    if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                                        //公共

                                        if (!getIsGodOrAdmin()) {
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }
                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                                        //小组

                                        if (!getIsGodOrAdmin() && !getIsTeamLeader(1)) {
                                            ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                            return;
                                        }
                                    }
                                    // Opens the emoji category sort screen; on the emoji page this
                                    // position only exists for tabs 1 to 3.
                                    EmojiClassSortActivity.gotoActivity(getActivity());
                                }
                                break;
                            case 6: //批量操作
                                if (!isHaveClass()) {
                                    return;
                                }
                                if (SPUtil.getInt(KeyUtil.page) == 0) {
                                    // Batch screens take a scope string, "public", "team" or
                                    // "private", chosen from the tab; no role check is made before
                                    // opening them.
                                    if (SPUtil.getInt("fragment") == 0) {
                                        //公共
                                        BatchActivity.gotoActivity(getActivity(), "public", 0);
                                    } else if (SPUtil.getInt("fragment") == 1) {
                                        //小组
                                        BatchActivity.gotoActivity(getActivity(), "team", 0);
                                    } else if (SPUtil.getInt("fragment") == 2) {
                                        //私有
                                        BatchActivity.gotoActivity(getActivity(), "private", 0);
                                    }
                                } else if (SPUtil.getInt(KeyUtil.page) == 1) {
                                    //表情
                                    if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                                        //公共
                                        EmojiBatchActivity.gotoActivity(getActivity(), "public", 0);
                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                                        //小组

                                        EmojiBatchActivity.gotoActivity(getActivity(), "team", 0);
                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                                        //私有

                                        EmojiBatchActivity.gotoActivity(getActivity(), "private", 0);
                                    }
                                }
                                break;
                            case 7: //新建二级分类 或者 新增表情
                                // Position 7 is "为它新建二级分类" on the phrase page and "为它新增表情" on
                                // emoji tabs 1 to 3.
                                if (SPUtil.getInt(KeyUtil.page) == 0) {
                                    if (!isHaveClass()) {
                                        return;
                                    }
                                    if (SPUtil.getInt(KeyUtil.fragment_id) == 0) {
                                        //公共
                                        if (!getIsGodOrAdmin()) {
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }
                                    } else if (SPUtil.getInt(KeyUtil.fragment_id) == 1) {
                                        //小组
                                        if (!getIsGodOrAdmin()) {
                                            if (!getIsTeamLeader(0)) {
                                                ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                                return;
                                            }
                                        }
                                    }
                                    // The phrase tab index read from "fragment" is passed to the
                                    // sub-category screen.
                                    CreateSecondaryActivity.gotoActivity(getActivity(), SPUtil.getInt("fragment"));
                                } else if (SPUtil.getInt(KeyUtil.page) == 1) {
                                    if (!isHaveClass()) {
                                        return;
                                    }
                                    if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                                        //公共
                                        if (!getIsGodOrAdmin()) {
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }
                                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                                        //小组

                                        if (!getIsGodOrAdmin() && !getIsTeamLeader(1)) {
                                            ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                            return;
                                        }
                                    }
                                    // Opens the add-emoji screen after the role check; private
                                    // emoji need none.
                                    CreateEmojiActivity.gotoActivity(getActivity());
                                }


                                break;
                            case 8: //新增一条话术 或者 修改背景
                                // Position 8 is "为它新增一条话术" on the phrase page and "修改分类背景" on
                                // emoji tabs 1 to 3.
                                if (!isHaveClass()) {
                                    return;
                                }
                                if (SPUtil.getInt(KeyUtil.page) == 0) {
                                    if (SPUtil.getInt(KeyUtil.fragment_id) == 0) {
                                        //公共
                                        if (!getIsGodOrAdmin()) {
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }
                                    } else if (SPUtil.getInt(KeyUtil.fragment_id) == 1) {
                                        //小组
                                        if (!getIsGodOrAdmin()) {
                                            if (!getIsTeamLeader(0)) {
                                                ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                                return;
                                            }
                                        }
                                    }
                                    // Opens the add-phrase screen with an empty second argument.
                                    CreateWordsActivity.gotoActivity(getActivity(), "");
                                } else if (SPUtil.getInt(KeyUtil.page) == 1) {
                                    // Emoji background change for tabs 1 to 3; the colour dialog
                                    // itself refuses "全部" through isAll.
                                    showClassColorDialog();
                                }
                                break;
                            case 9: //新增文件
                                // Position 9 exists only on the phrase page, so the emoji page
                                // never reaches the body of this case.
                                if (!isHaveClass()) {
                                    return;
                                }
                                if (SPUtil.getInt(KeyUtil.page) == 0) {
                                    // Target category id from the tab's fragment; it stays empty
                                    // for a tab index outside 0 to 2.
                                    String classid = "";
                                    if (SPUtil.getInt(KeyUtil.fragment_id) == 0) {
                                        //公共
                                        if (!getIsGodOrAdmin()) {
                                            ToastUtil.show("仅超级管理员工号可操作");
                                            return;
                                        }
                                        classid = HomePublicFragment.classifyId;
                                    } else if (SPUtil.getInt(KeyUtil.fragment_id) == 1) {
                                        //小组
                                        if (!getIsGodOrAdmin()) {
                                            if (!getIsTeamLeader(0)) {
                                                ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                                return;
                                            }
                                        }
                                        classid = HomeGroupFragment.classifyId;
                                    } else if (SPUtil.getInt(KeyUtil.fragment_id) == 2) {
                                        //私有
                                        classid = HomePrivateFragment.classifyId;
                                    }
                                    CreateFileChatActivity.gotoActivity(getActivity(), classid, "");
                                }
                                break;
                            case 10: //修改背景
                                // Position 10 exists only on the phrase page, where it opens the
                                // background colour dialog.
                                if (!isHaveClass()) {
                                    return;
                                }
                                showClassColorDialog();

                                break;
                        }
                    }
                }).showAsDropDown(view, -100, 0);
    }

    /**
     * Returns true, after showing a toast, only on the emoji page when the current emoji tab's
     * classifyId equals "全部"; the phrase page and any other tab id always give false. Callers rely
     * on the toast and simply return.
     */
    private boolean isAll() {
        if (SPUtil.getInt(KeyUtil.page) == 1) {
            if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                if (DocumentNetworkFragment.classifyId.equals("全部")) {
                    ToastUtil.show("全部分类不可操作");
                    return true;
                }
            } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                if (DocumentPublicFragment.classifyId.equals("全部")) {
                    ToastUtil.show("全部分类不可操作");
                    return true;
                }
            } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                if (DocumentGroupFragment.classifyId.equals("全部")) {
                    ToastUtil.show("全部分类不可操作");
                    return true;
                }
            } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                if (DocumentPrivateFragment.classifyId.equals("全部")) {
                    ToastUtil.show("全部分类不可操作");
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Reports whether the current list has at least one category in the local tables, showing
     * "当前没有分类可供操作" when it is empty. For example, a group phrase tab whose team in team_id has no
     * categories gets the toast and false; a tab or page index outside the known values returns
     * false without a toast.
     */
    private boolean isHaveClass() {
        if (SPUtil.getInt(KeyUtil.page) == 0) {
            if (SPUtil.getInt(KeyUtil.fragment_id) == 0) {
                //公共
                List<ClassificationInfo> list = ClassificationUtil.getInstance().selectPublicorderAsc();
                if (list.size() > 0) {
                    return true;
                } else {
                    ToastUtil.show("当前没有分类可供操作");
                }
            } else if (SPUtil.getInt(KeyUtil.fragment_id) == 1) {
                //小组
                List<ClassificationInfo> list = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));
                if (list.size() > 0) {
                    return true;
                } else {
                    ToastUtil.show("当前没有分类可供操作");
                }
            } else if (SPUtil.getInt(KeyUtil.fragment_id) == 2) {
                //私有
                List<ClassificationInfo> list = ClassificationUtil.getInstance().selectPrivateorderAsc();
                if (list.size() > 0) {
                    return true;
                } else {
                    ToastUtil.show("当前没有分类可供操作");
                }
            }
        } else if (SPUtil.getInt(KeyUtil.page) == 1) {
            if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                //网络
                List<EmojiClassInfo> list = EmojiClassUtil.getInstance().selectInternetorderAsc();
                if (list.size() > 0) {
                    return true;
                } else {
                    ToastUtil.show("当前没有分类可供操作");
                }
            } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                //公共
                List<EmojiClassInfo> list = EmojiClassUtil.getInstance().selectPublicorderAsc();
                if (list.size() > 0) {
                    return true;
                } else {
                    ToastUtil.show("当前没有分类可供操作");
                }
            } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                //小组
                List<EmojiClassInfo> list = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.emoji_team_id));
                if (list.size() > 0) {
                    return true;
                } else {
                    ToastUtil.show("当前没有分类可供操作");
                }
            } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                //私有
                List<EmojiClassInfo> list = EmojiClassUtil.getInstance().selectPrivateorderAsc();
                if (list.size() > 0) {
                    return true;
                } else {
                    ToastUtil.show("当前没有分类可供操作");
                }
            }
        }
        return false;
    }

    /**
     * Confirms and then deletes the selected category on the server. The confirm handler reads the
     * page from KeyUtil.page and the phrase tab from "fragment", resolves the category through the
     * tab's static classifyId and sends a DELETE request; on success the matching list fragment is
     * asked to reload.
     */
    public void showDeleteDialog() {
        int fragment = SPUtil.getInt("fragment");
        final ConstomDialog mdialog = new ConstomDialog(getActivity());
        mdialog.setTitleTv("删除");
        // The warning text speaks of first-level phrase categories, and the same dialog is shown
        // for emoji deletions.
        mdialog.setTv("您确定要删除该一级分类吗？删除后该一级分类下的所有话术都将被删除，且无法恢复。");
        mdialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identity values are read when the user confirms, not when the dialog opens.
                String userId = SPUtil.getString("user_id");
                String staffId = SPUtil.getString("staff_id");
                String team_id = SPUtil.getString(KeyUtil.team_id);
                int page = SPUtil.getInt(KeyUtil.page);
                int tab = SPUtil.getInt("fragment");
                LogUtil.i("classifyId=============" + SPUtil.getString("classifyId"));
                if (page == 0) {
                    ClassificationInfo info = null;
                    if (tab == 0) {
                        info = ClassificationUtil.getInstance().selectByTuuid(HomePublicFragment.classifyId);
                        // If the public category is gone locally, the dialog closes and no request
                        // is sent.
                        if (info == null) {
                            mdialog.dismiss();
                            return;
                        }
                        // Public phrase deletion sends the category's own owner id along with its
                        // class id, collection and the stored session id.
                        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_Deleteclass(info.getOwner_id(), info.getClass_id(), info.getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String json) {
                                // The response's code and msg are parsed, and the reload broadcast
                                // follows on every onSuccess call.
                                JSONObject object = JSONObject.parseObject(json);
                                String code = object.getString("code");
                                String msg = object.getString("msg");
                                // tab is captured from the enclosing handler, so the reload goes
                                // to the tab that was current on confirm.
                                if (tab == 0) {
                                    HomePublicFragment.sendReloadBroadcast(getActivity());
                                } else if (tab == 1) {
                                    HomeGroupFragment.sendReloadBroadcast(getActivity());
                                } else if (tab == 2) {
                                    HomePrivateFragment.sendReloadBroadcast(getActivity());
                                }

                            }

                            @Override
                            public void onFailed(String str) {
                                ToastUtil.show(str);

                            }
                        });
                    } else if (tab == 1) {
                        info = ClassificationUtil.getInstance().selectByTuuid(HomeGroupFragment.classifyId);
                        if (info == null) {
                            mdialog.dismiss();
                            return;
                        }
                        // Group phrase deletion sends the team id from preferences as the owner
                        // instead of the category's owner id.
                        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_Deleteclass(team_id, info.getClass_id(), info.getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String json) {
                                JSONObject object = JSONObject.parseObject(json);
                                String code = object.getString("code");
                                String msg = object.getString("msg");
                                if (tab == 0) {
                                    HomePublicFragment.sendReloadBroadcast(getActivity());
                                } else if (tab == 1) {
                                    HomeGroupFragment.sendReloadBroadcast(getActivity());
                                } else if (tab == 2) {
                                    HomePrivateFragment.sendReloadBroadcast(getActivity());
                                }
                            }

                            @Override
                            public void onFailed(String str) {
                                ToastUtil.show(str);

                            }
                        });
                    } else if (tab == 2) {
                        info = ClassificationUtil.getInstance().selectByTuuid(HomePrivateFragment.classifyId);
                        if (info == null) {
                            mdialog.dismiss();
                            return;
                        }
                        // Private phrase deletion sends the category's own owner id.
                        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_Deleteclass(info.getOwner_id(), info.getClass_id(), info.getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String json) {
                                JSONObject object = JSONObject.parseObject(json);
                                String code = object.getString("code");
                                String msg = object.getString("msg");
                                if (tab == 0) {
                                    HomePublicFragment.sendReloadBroadcast(getActivity());
                                } else if (tab == 1) {
                                    HomeGroupFragment.sendReloadBroadcast(getActivity());
                                } else if (tab == 2) {
                                    HomePrivateFragment.sendReloadBroadcast(getActivity());
                                }
                            }

                            @Override
                            public void onFailed(String str) {
                                ToastUtil.show(str);
                            }
                        });
                    }
                    LogUtil.i("classifyId=======info======" + info.toString());
                } else if (page == 1) {
                    // Emoji deletion picks its owner value by tab: a fixed constant for network,
                    // user_id for public, emoji_team_id for group and staff_id for private.
                    int emoFrag = SPUtil.getInt(KeyUtil.emoji_fragment_id);
                    if (emoFrag == 0) {
                        EmojiClassInfo info = EmojiClassUtil.getInstance().selectByClassId(DocumentNetworkFragment.classifyId);
                        // The network tab sends a fixed constant string as the owner rather than a
                        // stored id.
                        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteEmojiclass("00000000000000000000000000000000", info.getClass_id(), info.getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String json) {
                                JSONObject object = JSONObject.parseObject(json);
                                String code = object.getString("code");
                                String msg = object.getString("msg");
                                // The reload target is re-read from emoji_fragment_id when the
                                // response arrives, so it follows the tab current at that moment.
                                if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                                    DocumentNetworkFragment.sendReloadBroadcast(getActivity());
                                } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                                    DocumentPublicFragment.sendReloadBroadcast(getActivity());
                                } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                                    DocumentGroupFragment.sendReloadBroadcast(getActivity());
                                } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                                    LogUtil.i("发送一次广播==========");
                                    DocumentPrivateFragment.sendReloadBroadcast(getActivity());
                                }
                            }

                            @Override
                            public void onFailed(String str) {
                                ToastUtil.show(str);
                            }
                        });
                    } else if (emoFrag == 1) {
                        EmojiClassInfo info = EmojiClassUtil.getInstance().selectByClassId(DocumentPublicFragment.classifyId);
                        // Public emoji deletion uses the user id read on confirm as owner.
                        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteEmojiclass(userId, info.getClass_id(),
                                info.getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String json) {

                                JSONObject object = JSONObject.parseObject(json);
                                String code = object.getString("code");
                                String msg = object.getString("msg");
                                if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                                    DocumentNetworkFragment.sendReloadBroadcast(getActivity());
                                } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                                    DocumentPublicFragment.sendReloadBroadcast(getActivity());
                                } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                                    DocumentGroupFragment.sendReloadBroadcast(getActivity());
                                } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                                    LogUtil.i("发送一次广播==========");
                                    DocumentPrivateFragment.sendReloadBroadcast(getActivity());
                                }
                            }

                            @Override
                            public void onFailed(String str) {
                                ToastUtil.show(str);
                            }
                        });
                    } else if (emoFrag == 2) {
                        EmojiClassInfo info = EmojiClassUtil.getInstance().selectByClassId(DocumentGroupFragment.classifyId);

                        // Group emoji deletion uses the team in emoji_team_id as owner.
                        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteEmojiclass(SPUtil.getString(KeyUtil.emoji_team_id), info.getClass_id(),
                                info.getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String json) {

                                JSONObject object = JSONObject.parseObject(json);
                                String code = object.getString("code");
                                String msg = object.getString("msg");
                                if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                                    DocumentNetworkFragment.sendReloadBroadcast(getActivity());
                                } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                                    DocumentPublicFragment.sendReloadBroadcast(getActivity());
                                } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                                    DocumentGroupFragment.sendReloadBroadcast(getActivity());
                                } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                                    LogUtil.i("发送一次广播==========");
                                    DocumentPrivateFragment.sendReloadBroadcast(getActivity());
                                }
                            }

                            @Override
                            public void onFailed(String str) {
                                ToastUtil.show(str);
                            }
                        });
                    } else if (emoFrag == 3) {
                        EmojiClassInfo info = EmojiClassUtil.getInstance().selectByClassId(DocumentPrivateFragment.classifyId);
                        LogUtil.i("emoji==========" + info.toString());
                        // Private emoji deletion uses the staff id read on confirm as owner.
                        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteEmojiclass(staffId, info.getClass_id(),
                                info.getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String json) {
                                JSONObject object = JSONObject.parseObject(json);
                                String code = object.getString("code");
                                String msg = object.getString("msg");
                                if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                                    DocumentNetworkFragment.sendReloadBroadcast(getActivity());
                                } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                                    DocumentPublicFragment.sendReloadBroadcast(getActivity());
                                } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                                    DocumentGroupFragment.sendReloadBroadcast(getActivity());
                                } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                                    LogUtil.i("发送一次广播==========");
                                    DocumentPrivateFragment.sendReloadBroadcast(getActivity());
                                }
                            }

                            @Override
                            public void onFailed(String str) {
                                ToastUtil.show(str);
                            }
                        });
                    }
                }

                // Closes the dialog at the end of the confirm handler, after the request calls are
                // made; results are reported only through reloads and toasts.
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                }

            }
        });
        // Cancel only closes the dialog; nothing is sent.
        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });
        mdialog.show();
    }

    //重命名对话框

    private void showDialog() {
        // Rename dialog: validates the new name, resolves the selected category for the page under
        // "Page" and the tab under "fragment", and sends a PUT with the trimmed name; on success
        // the matching list reloads. Phrase categories use the user, team or staff id as owner by
        // tab, and emoji categories use a fixed constant or the user, emoji team or staff id.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.high_opinion_dialog_layout, null, false);
        // Not cancelable, so back presses and outside taps leave it open; only the two buttons
        // close it.
        final AlertDialog builder = new AlertDialog.Builder(getActivity()).setView(inflate).setCancelable(false).create();
        Button btn_cancel_high_opion = inflate.findViewById(R.id.btn_cancel_high_opion);
        Button btn_agree_high_opion = inflate.findViewById(R.id.btn_agree_high_opion);
        ClearEditText contentText = inflate.findViewById(R.id.clear_ed);

        btn_cancel_high_opion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        btn_agree_high_opion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is refused before any lookup or request.
                if (TextUtils.isEmpty(contentText.getText().toString())) {
                    ToastUtil.show("请输入修改内容");
                    return;
                }
                // The limit applies to the trimmed text in UTF-16 units: a 16-character name
                // passes and a 17-character one is refused, whether the characters are Chinese or
                // Latin.
                if (contentText.getText().toString().trim().length() > 16) {
                    ToastUtil.show("分类名称过长，长度最多为16个字");
                    return;
                }
                String collection = "";
                String ownerId = "";
                String classId = "";
                // The page is read under "Page" and the tab under "fragment", the same keys the
                // page listener and other actions use.
                int page = SPUtil.getInt("Page");
                int fragment = SPUtil.getInt("fragment");
                LogUtil.i("classifyId=============" + SPUtil.getString("classifyId"));
                if (page == 0) {
                    ClassificationInfo info = null;
                    String userId = SPUtil.getString("user_id");
                    String staffId = SPUtil.getString("staff_id");
                    // The group owner comes from the literal "team_id" key.
                    String teamId = SPUtil.getString("team_id");
                    if (fragment == 0) {
                        info = ClassificationUtil.getInstance().selectByTuuid(HomePublicFragment.classifyId);
                        if (info == null) {
                            builder.dismiss();
                            return;
                        }
                        LogUtil.i("classifyId=======info======" + info.toString());
                        collection = info.getCollection();
                        classId = info.getClass_id();
                        // Public phrase categories are renamed with the user id as owner.
                        ownerId = userId;
                    } else if (fragment == 1) {
                        info = ClassificationUtil.getInstance().selectByTuuid(HomeGroupFragment.classifyId);
                        if (info == null) {
                            builder.dismiss();
                            return;
                        }
                        LogUtil.i("classifyId=======info======" + info.toString());
                        collection = info.getCollection();
                        classId = info.getClass_id();
                        // Group phrase categories are renamed with the team id as owner.
                        ownerId = teamId;
                    } else if (fragment == 2) {
                        info = ClassificationUtil.getInstance().selectByTuuid(HomePrivateFragment.classifyId);
                        if (info == null) {
                            builder.dismiss();
                            return;
                        }
                        LogUtil.i("classifyId=======info======" + info.toString());
                        collection = info.getCollection();
                        classId = info.getClass_id();
                        // Private phrase categories are renamed with the staff id as owner.
                        ownerId = staffId;
                    }

                    // Effectively final copies are needed because the anonymous callback can
                    // capture only variables that are never reassigned, and these three were
                    // assigned in the branches above.
                    String finalCollection = collection;
                    String finalClassId = classId;
                    String finalOwnerId = ownerId;
                    // The name is trimmed again here, so surrounding spaces are never sent.
                    HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdateClass(finalClassId, finalCollection, finalOwnerId, contentText.getText().toString().trim()), new HttpRequest.CallBack() {
                        @Override
                        public void onSuccess(String json) {
                            JSONObject object = JSONObject.parseObject(json);
                            String code = object.getString("code");
                            String msg = object.getString("msg");
                            // fragment is captured from the click handler, so the reload targets
                            // the tab that was current when the user pressed confirm.
                            if (fragment == 0) {
                                HomePublicFragment.sendReloadBroadcast(getActivity());
                            } else if (fragment == 1) {
                                HomeGroupFragment.sendReloadBroadcast(getActivity());
                            } else if (fragment == 2) {
                                HomePrivateFragment.sendReloadBroadcast(getActivity());
                            }
                        }

                        @Override
                        public void onFailed(String str) {
                            ToastUtil.show(str);
                        }
                    });
                } else if (page == 1) {
                    if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                        EmojiClassInfo info = EmojiClassUtil.getInstance().selectByClassId(DocumentNetworkFragment.classifyId);
                        collection = info.getCollection();
                        classId = info.getClass_id();
                        // The network emoji owner is a fixed constant string rather than an id
                        // from preferences.
                        ownerId = "00000000000000000000000000000000";
                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                        EmojiClassInfo info = EmojiClassUtil.getInstance().selectByClassId(DocumentPublicFragment.classifyId);
                        LogUtil.i("classifyId=======info======" + info.toString());
                        collection = info.getCollection();
                        classId = info.getClass_id();
                        // Public emoji categories use the user id; group ones use emoji_team_id
                        // and private ones staff_id.
                        ownerId = SPUtil.getString(KeyUtil.user_id);
                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                        EmojiClassInfo info = EmojiClassUtil.getInstance().selectByClassId(DocumentGroupFragment.classifyId);
                        LogUtil.i("classifyId=======info======" + info.toString());
                        collection = info.getCollection();
                        ownerId = SPUtil.getString(KeyUtil.emoji_team_id);
                        classId = info.getClass_id();
                    } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                        EmojiClassInfo info = EmojiClassUtil.getInstance().selectByClassId(DocumentPrivateFragment.classifyId);
                        LogUtil.i("classifyId=======info======" + info.toString());
                        collection = info.getCollection();
                        ownerId = SPUtil.getString(KeyUtil.staff_id);
                        classId = info.getClass_id();
                    }
                    String finalCollection1 = collection;
                    String finalClassId1 = classId;
                    String finalOwnerId1 = ownerId;
                    // Emoji renames go to a separate endpoint from phrase renames but carry the
                    // same four values.
                    HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdateEmojiClass(finalClassId1, finalCollection1, finalOwnerId1, contentText.getText().toString().trim()), new HttpRequest.CallBack() {
                        @Override
                        public void onSuccess(String json) {
                            JSONObject object = JSONObject.parseObject(json);
                            String code = object.getString("code");
                            String msg = object.getString("msg");
                            // The emoji reload target is re-read when the response arrives.
                            if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                                DocumentNetworkFragment.sendReloadBroadcast(getActivity());
                            } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                                DocumentPublicFragment.sendReloadBroadcast(getActivity());
                            } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                                DocumentGroupFragment.sendReloadBroadcast(getActivity());
                            } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                                LogUtil.i("发送一次广播==========");
                                DocumentPrivateFragment.sendReloadBroadcast(getActivity());
                            }
                        }

                        @Override
                        public void onFailed(String str) {
                            ToastUtil.show(str);
                        }
                    });
                }

                // Closes the dialog right after the request is made, without waiting for the
                // response.
                builder.dismiss();
            }
        });
        // The window size is set after show(), when the dialog's window has been set up, so the
        // width below applies.
        builder.show();
        Window win = builder.getWindow();
        // Integer division happens first: on a 1080-pixel-wide screen 1080 / 4 = 270 and 270 * 3 =
        // 810 pixels; 1081 gives the same 810.
        win.setLayout(Util.getScreenWidth(getActivity()) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Called because setHasOptionsMenu(true) was set in onViewCreated; adds the edit menu to
        // the host's menu.
        inflater.inflate(R.menu.edit, menu);
    }

    /**
     * True only for the stored authority "god" or "admin"; "staff" and any other value give false.
     */
    private boolean getIsGodOrAdmin() {
        //判断是否是超级管理员工号

        if (SPUtil.getString(KeyUtil.authority).equals("god")) {
            return true;
        } else if (SPUtil.getString(KeyUtil.authority).equals("admin")) {
            return true;
        } else if (SPUtil.getString(KeyUtil.authority).equals("staff")) {
            return false;
        }
        return false;
    }

    /**
     * 0 checks leadership of the phrase team in team_id, 1 checks the emoji team in emoji_team_id,
     * and any other value returns false; the staff id is used as the member in both checks.
     */
    private boolean getIsTeamLeader(int isTeam) {
        //判断是否是该小组的队长

        if (isTeam == 0) {
            if (TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.team_id))) {
                return true;
            }
            return false;
        } else if (isTeam == 1) {
            if (TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.emoji_team_id))) {
                return true;
            }
            return false;
        } else {
            return false;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registerReceiver done in onViewCreated and the EventBus registration done in
        // onCreateView, one each per view lifecycle.
        getActivity().unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        // Detaches the root view from its parent if it is still attached, so it is not left in the
        // old container.
        if (view == null) {
            return;
        }
        if (view.getParent() == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
    }

    /**
     * Created with the looper of the thread that constructs the fragment, so its callback runs
     * there. what 1 shows the message and reloads the list of the current page and tab; what 2
     * only shows the message.
     */
    Handler bianji = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            Bundle data = msg.getData();
            // The phrase tab is read from the "fragment" key, the same key the batch and copy
            // actions use.
            int fragment = SPUtil.getInt("fragment");
            switch (msg.what) {
                case 1:
                    ToastUtil.show(data.getString("msg"));
                    if (SPUtil.getInt("Page") == 0) {
                        if (fragment == 0) {
                            HomePublicFragment.sendReloadBroadcast(getActivity());
                        } else if (fragment == 1) {
                            HomeGroupFragment.sendReloadBroadcast(getActivity());
                        } else if (fragment == 2) {
                            HomePrivateFragment.sendReloadBroadcast(getActivity());
                        }
                    } else if (SPUtil.getInt("Page") == 1) {
                        if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
                            DocumentNetworkFragment.sendReloadBroadcast(getActivity());
                        } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 1) {
                            DocumentPublicFragment.sendReloadBroadcast(getActivity());
                        } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 2) {
                            DocumentGroupFragment.sendReloadBroadcast(getActivity());
                        } else if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 3) {
                            LogUtil.i("发送一次广播==========");
                            DocumentPrivateFragment.sendReloadBroadcast(getActivity());
                        }
                    }

                    break;
                case 2:
                    ToastUtil.show(data.getString("msg"));
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;

        }
    });

    /**
     * Runs on the main thread so it can move the pager. "goemoji" switches to page 1 only when
     * ShowEmoji is on, since otherwise page 1 does not exist; "goWord" always switches to page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        String what = event.getWhat();
        if (what.equals("goemoji")) {
            if (SPUtil.getBoolean(KeyUtil.ShowEmoji)){
                vpContent.setCurrentItem(1);
            }
        }
        if (what.equals("goWord")) {
            vpContent.setCurrentItem(0);
        }
    }


}
