/*
 * Emoji host page that swaps four child pages in one container by show and hide, colors the chosen
 * tab, and records the choice in SPUtil. Tab clicks and EventBus events go through select, except
 * the group tab, which goes through goGroup so that a second tap opens a team menu. That menu
 * reads the emoji teams from TeamInfoUtil, repairs the stored emoji_team_id and tells
 * DocumentGroupFragment by broadcast to reload. The inflated view is kept across onDestroyView, so
 * initView and its child transaction run only for the first view.
 */
package com.solbeto.kefubao.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.MoreTeamActivity;
import com.solbeto.kefubao.adapter.ListAdapter;
import com.solbeto.kefubao.bean.Event;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "表情" page: emoji twin of HomeFragment. Hosts the network, public, group and private emoji
 * pages and keeps the one on show under KeyUtil.emoji_fragment_id (0 network, 1 public, 2 group,
 * 3 private), which the ＋ menu and the emoji screens read.
 */
public class DocumentFragment extends Fragment {

    /**
     * Kept after onDestroyView and handed back by onCreateView, so tab state and child pages
     * survive a view rebuild.
     */
    private View view;
    /**
     * Emoji teams from the last menu opening. The item listener indexes it by row position, so it
     * must match the rows shown.
     */
    private List<TeamInfo> list = new ArrayList<>();
    private ListPopupWindow listPopupWindow;
    /**
     * Child pages in tab order. select shows exactly one of them and hides the rest.
     */
    private Fragment[] fragments;
    //当前显示的表情页
    private int current = 0;
    private TextView intent_emoji;
    private TextView public_emoji;
    private LinearLayout group_emoji_layout;
    private TextView group_emoji;
    private ImageView group_emoji_img;
    private TextView private_emoji;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates. Later calls return the same view, which onDestroyView has
        // detached from its old parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_document, container, false);
            initView();
        }
        // Registered on each view creation, paired with the unregister in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The page on show: the network page at first, the last one picked when the view is reused.
        SPUtil.putInt(KeyUtil.emoji_fragment_id, current);
    }

    private void initView() {
        // Later code calls equals on this value, so a missing entry is first stored as an empty
        // string.
        if (SPUtil.getString(KeyUtil.emoji_team_id) == null) {
            SPUtil.putString(KeyUtil.emoji_team_id, "");
        }
        intent_emoji = view.findViewById(R.id.intent_emoji);
        public_emoji = view.findViewById(R.id.public_emoji);
        group_emoji_layout = view.findViewById(R.id.group_emoji_layout);
        group_emoji = view.findViewById(R.id.group_emoji);
        group_emoji_img = view.findViewById(R.id.group_emoji_img);
        private_emoji = view.findViewById(R.id.private_emoji);

        intent_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(0);
            }
        });
        public_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(1);
            }
        });
        group_emoji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goGroup();
            }
        });
        private_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(3);
            }
        });

        fragments = new Fragment[]{new DocumentNetworkFragment(), new DocumentPublicFragment(), new DocumentGroupFragment(), new DocumentPrivateFragment()};
        // All four pages are added at once with only the network page visible; the tabs then just
        // toggle visibility.
        getChildFragmentManager().beginTransaction()
                .add(R.id.document_fragment, fragments[0])
                .add(R.id.document_fragment, fragments[1]).hide(fragments[1])
                .add(R.id.document_fragment, fragments[2]).hide(fragments[2])
                .add(R.id.document_fragment, fragments[3]).hide(fragments[3])
                .commit();
    }

    /**
     * Shows page index (0 network, 1 public, 2 group, 3 private), marks its tab and stores it.
     */
    private void select(int index) {
        // One transaction shows the chosen page and hides the other three. For example, select(1)
        // shows the public page and hides pages 0, 2 and 3.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
        // goGroup reads current to tell whether the group page was already shown.
        current = index;
        SPUtil.putInt(KeyUtil.emoji_fragment_id, index);

        // The group tab's background is on group_emoji_layout, so index 2 paints that layout while
        // its text color still goes to group_emoji.
        TextView[] tabs = {intent_emoji, public_emoji, group_emoji, private_emoji};
        // Checked text color for each tab, in tab order. Unchecked tabs all use windowBackground.
        int[] colors = {R.color.itnernet_item_text, R.color.public_item_text, R.color.group_item_text, R.color.private_item_text};
        for (int i = 0; i < tabs.length; i++) {
            View tab = i == 2 ? group_emoji_layout : tabs[i];
            tab.setBackground(getActivity().getResources().getDrawable(i == index ? R.drawable.fragment_title_bg : R.drawable.fragment_title_bg_uncheck));
            tabs[i].setTextColor(getResources().getColor(i == index ? colors[i] : R.color.windowBackground));
        }
        // The team arrow is enabled, and shows its active drawable, only while the group page is
        // shown.
        group_emoji_img.setEnabled(index == 2);
        group_emoji_img.setBackground(getActivity().getResources().getDrawable(index == 2 ? R.drawable.team_img_onclick : R.drawable.team_chose_img));
    }

    /**
     * The first tap on the group tab switches to it; a tap while it is already shown opens the
     * team picker.
     */
    private void goGroup() {
        // Read before select(2) changes current. Without that, the menu would also open on the
        // first tap.
        boolean shown = current == 2;
        select(2);
        if (shown) {
            initMenu(group_emoji_img);
        }
    }

    //小组选择菜单
    private void initMenu(View anchor) {
        // A new popup is built for each opening, so its item listener always works on this
        // opening's list.
        listPopupWindow = new ListPopupWindow(getContext());
        if (list.size() > 0) {
            list.clear();
        }
        // Teams are reloaded on every opening, so the menu reflects TeamInfoUtil's current data.
        list.addAll(TeamInfoUtil.getInstance().selectEmojiCurrentAll());
        //校验当前选取的小组ID
        if (list.size() == 0) {
            // With no teams left, a stored team id is cleared and the group page is told to
            // reload. If the id was already empty, nothing is sent.
            if (!SPUtil.getString(KeyUtil.emoji_team_id).equals("")) {
                //原来有小组，现在没有小组，因此清空小组ID并更新列表
                SPUtil.putString(KeyUtil.emoji_team_id, "");
                DocumentGroupFragment.sendReloadBroadcast(getActivity());
            }
        } else if (!TeamInfoUtil.getInstance().isEmojiHave()) {
            // When teams exist but TeamInfoUtil.isEmojiHave() is false, the first team becomes the
            // stored one.
            SPUtil.putString(KeyUtil.emoji_team_id, list.get(0).getTeam_id());
        }

        // At most 10 teams are listed, then a "更多小组" row; with no team one placeholder row.
        List<TeamInfo> list1 = new ArrayList<>();
        // One TeamInfo serves as either the placeholder or the more row. The two cases never meet,
        // since one needs zero teams and the other more than ten.
        TeamInfo info = new TeamInfo();
        if (list.size() == 0) {
            info.setTeam_name("当前无小组");
            list1.add(info);
        } else {
            // For example, 12 teams give rows 0 to 9 for the first ten teams and row 10 for 更多小组.
            // Four teams give four rows and no extra row.
            list1.addAll(list.subList(0, Math.min(list.size(), 10)));
        }
        if (list.size() > 10) {
            info.setTeam_name("更多小组");
            list1.add(info);
        }

        listPopupWindow.setAdapter(new ListAdapter(getActivity(), R.layout.listpopwindos_item, list1, 1));
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        // Dims the host window while the menu is open. The dismiss listener runs the reverse fade.
        Util.setBackgroundAlpha(1.0f, 0.7f, 300, getActivity());
        listPopupWindow.setDropDownGravity(Gravity.RIGHT);
        listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trm_popup_bg));
        // Offsets are converted from dp, so the popup sits in the same place at every screen
        // density.
        listPopupWindow.setHorizontalOffset(Util.dip2px(getActivity(), 8));
        listPopupWindow.setVerticalOffset(Util.dip2px(getActivity(), 5));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing here also fires the dismiss listener, which restores the window
                // alpha.
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
                // An empty list means the tapped row is the placeholder, so no team can be chosen.
                if (list.size() != 0) {
                    DocumentGroupFragment.sendHaveTeamBroadcast(getActivity());
                    // Row 10 exists only with more than ten teams and is the 更多小组 row. Any other
                    // row maps straight to the team at the same index in list.
                    if (list.size() > 10 && position == 10) {
                        MoreTeamActivity.gotoActivity(getActivity(), 1);
                    } else {
                        // The chosen team is stored before the broadcast, so the reloading group
                        // page reads the new id.
                        SPUtil.putString(KeyUtil.emoji_team_id, list.get(position).getTeam_id());
                        DocumentGroupFragment.sendReloadBroadcast(getActivity());
                    }
                } else {
                    DocumentGroupFragment.sendNoTeamBroadcast(getActivity());
                    ToastUtil.show("请先联系创建者或管理员添加小组后再来操作");
                }
            }
        });
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.setBackgroundAlpha(0.7f, 1.0f, 300, getActivity());
            }
        });
        listPopupWindow.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView. Without it, the bus would keep this fragment
        // and deliver events to a page with no view.
        EventBus.getDefault().unregister(this);
        if (view == null) {
            return;
        }
        // Detaching the kept view lets the next onCreateView return it into a new container, since
        // a view that still has a parent cannot be added again.
        if (view.getParent() == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
    }

    //表情页左右滑动切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // Each what string maps to one tab, and any other string is ignored. goEmojiTeam goes
        // through goGroup, so it opens the team menu when the group page is already shown.
        String what = event.getWhat();
        if (what.equals("goEmojiNet")) {
            select(0);
        }
        if (what.equals("goEmojiPublic")) {
            select(1);
        }
        if (what.equals("goEmojiTeam")) {
            goGroup();
        }
        if (what.equals("goEmojiPrivate")) {
            select(3);
        }
    }
}
