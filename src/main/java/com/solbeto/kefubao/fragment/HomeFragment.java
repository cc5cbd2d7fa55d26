/*
 * Hosts three child fragments (public, group and private) in one container and switches among them
 * from three title views or from EventBus events, restyling the titles to mark the selected one.
 * The selected index (0 public, 1 group, 2 private) is kept in SPUtil under "fragment", and the
 * current team id under KeyUtil.team_id. Selecting the group page while it is already selected
 * opens a drop-down of the user's teams, read from TeamInfoUtil. Building that drop-down also
 * reconciles the stored team id and tells HomeGroupFragment about changes through its broadcast
 * helpers. The root view is inflated once and reused, so onDestroyView detaches it and
 * onCreateView registers with EventBus again each time.
 */
package com.solbeto.kefubao.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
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
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.MoreTeamActivity;
import com.solbeto.kefubao.adapter.ListAdapter;
import com.solbeto.kefubao.bean.Event;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.TopTeamRightMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements View.OnClickListener{

    private TabLayout tabTitle;
    private ViewPager vpContent;
    /**
     * Root view cached across view recreation; it is null only until the first onCreateView
     * inflates it, which is also the only time initView runs.
     */
    private View view;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ImageView ivSearch;
    private ImageView ivCreate;
    private PopupMenu popupMenu;
    private Activity activity;
    private TopTeamRightMenu menu;
    /**
     * Teams of the current user, emptied and refilled from TeamInfoUtil on each initMenu call; the
     * item click listener reads it to turn a row position into a team id.
     */
    private List<TeamInfo> list=new ArrayList<>();
    private ListPopupWindow listPopupWindow;
    List<Map<String,String>> list1;
    /**
     * Child pages created once in initView and afterwards only shown or hidden; the click handlers
     * and onMessageEvent assume all three are non-null.
     */
    private Fragment homepublicfragment;
    private Fragment homegroupfragment;
    private Fragment homeprivatefragment;
    private TextView publicwords;
    private TextView groupwords;
    private TextView privatewords;
    private LinearLayout group_words_layout;
    private TextView group_words;
    private ImageView group_imag;
    private TextView NoWords;

    public HomeFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and kept across view recreation. EventBus registration
        // happens on every view creation, so it pairs with the unregister in onDestroyView.
        if (view==null){
            //初始化布局
            view=inflater.inflate(R.layout.fragemnt_home,container,false);
            //关联View
            initView();
        }
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the public page as selected, matching initView, which adds all three children and
        // hides the group and private ones; the group title click reads this value to decide
        // whether to open the team menu.
        SPUtil.putInt("fragment",0);
        LogUtil.i("list=============="+list.size());


    }
    //完成组建与点击事件弹出菜单
    private void initMenu(View view){
        // A new popup is built on every call, so the rows reflect the database at the moment of
        // the click rather than an earlier load.
        listPopupWindow=new ListPopupWindow(getContext());
        //拿到当前人员所在小组的list
        if (list.size()>0){
            list.clear();
        }
        // The click listener below indexes this refreshed list, so it must be filled before the
        // popup is shown.
        list.addAll(TeamInfoUtil.getInstance().selectCurrentAll());
        //校验当前选取的小组ID
        if (list.size()==0){
            //清空小组信息ID
            if (SPUtil.getString(KeyUtil.team_id)==null||SPUtil.getString(KeyUtil.team_id).equals("")){
                SPUtil.putString(KeyUtil.team_id,"");
            }else {
                //原来有小组，现在没有小组，因此清空小组ID并更新列表
                SPUtil.putString(KeyUtil.team_id,"");
                HomeGroupFragment.sendSwitchBroadcast(getActivity());
            }

        }else{
            //判断选择的小组ID是否在列表中
            if (SPUtil.getString(KeyUtil.team_id)!=null&&!SPUtil.getString(KeyUtil.team_id).equals("")&&isExist(SPUtil.getString(KeyUtil.team_id),list)){

            }else {
                //当前小组ID为空或者已经不在列表中则将小组排列最前的小组设置为当前选取的小组
                SPUtil.putString(KeyUtil.team_id,list.get(0).getTeam_id());
            }
        }
        List<String> classifyList=new ArrayList<>();
        int size=0;
        if (list.size()<10){
            size=list.size();
        }else {
            size = 10;//最多显示10行
        }

        LogUtil.i("size       size========"+size);
        if (list.size()==0){
          classifyList.add("当前无小组");
        }else {
            //提取名字
            for (int i = 0; i < size; i++){
                if(list.get(i).getTeam_name().trim().length()>4){
                    if (SPUtil.getString(KeyUtil.team_id).equals(list.get(i).getTeam_id())){
                        classifyList.add(list.get(i).getTeam_name().trim().substring(0,4)+"..(当前)");
                    }else {
                        classifyList.add(list.get(i).getTeam_name().trim().substring(0,4)+"..");
                    }

                }else{
                    LogUtil.i("KeyUtil.team_id==="+SPUtil.getString(KeyUtil.team_id)+"\nlist.get(i).getTeam_id()===="+list.get(i).getTeam_id());
                    if (SPUtil.getString(KeyUtil.team_id).equals(list.get(i).getTeam_id())){
                        classifyList.add(list.get(i).getTeam_name()+"（当前）");
                    }else {
                        classifyList.add(list.get(i).getTeam_name());
                    }
                }

            }
        }



        // Rows handed to the adapter: a single placeholder when there are no teams, otherwise up
        // to ten teams, plus a "更多小组" row only when there are more than ten. Example: 12 teams
        // give 11 rows with the extra row at position 10, while exactly 10 teams give 10 rows and
        // no extra row. This local list shadows the field of the same name.
        List<TeamInfo> list1=new ArrayList<>();
        // One placeholder object serves both special rows, since the no-team case and the
        // more-than-ten case never occur together.
        TeamInfo info= new TeamInfo();
        if (list.size()==0){
            info.setTeam_name("当前无小组");
            list1.add(info);
        }else if (list.size()<10){
            for (int j=0;j<list.size();j++){
                list1.add(list.get(j));
            }
        }else{
            for (int j=0;j<10;j++){
                list1.add(list.get(j));
            }
        }
        if (list.size()>10){
            info.setTeam_name("更多小组");
            list1.add(info);
        }

        listPopupWindow.setAdapter(new ListAdapter(getActivity(),R.layout.listpopwindos_item,list1,0));
        // Width is given in pixels, not dp.
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        // Modal, so a touch outside the popup dismisses it instead of reaching the views below.
        listPopupWindow.setModal(true);
        //屏幕透明度渐渐改变
        setBackgroundAlpha(1.0f, 0.7f, 300);
        listPopupWindow.setDropDownGravity(Gravity.RIGHT);
        listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trm_popup_bg));
        //设置菜单离手机右边屏幕的边距
        listPopupWindow.setHorizontalOffset(Util.dip2px(getActivity(),8));
        listPopupWindow.setVerticalOffset(Util.dip2px(getActivity(),5));
        //设置菜单item的点击事件
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.i("Word       classifyList.size()========"+classifyList.size()+"======i===="+position);
                // Positions map straight into the field list because adapter rows 0 to 9 are list
                // entries 0 to 9; the local row list is not consulted here.
                if (HomeFragment.this.list.size()!=0){
                    //存在默认小组跳转至默认小组
                    HomeGroupFragment.sendHaveTeamBroadcast(getActivity());

                    // Position 10 exists only when there are more than ten teams, so it is always
                    // the "more" row and opens MoreTeamActivity instead of choosing a team.
                    if (HomeFragment.this.list.size()>=10&&position==10){
                        MoreTeamActivity.gotoActivity(getActivity(),0);
                        if (listPopupWindow.isShowing()){
                            listPopupWindow.dismiss();
                        }

                    }else{
                        // The chosen team is stored as current before the broadcast, so
                        // HomeGroupFragment reads the new id when it reloads.
                        SPUtil.putString(KeyUtil.team_id,HomeFragment.this.list.get(position).getTeam_id());
                        HomeGroupFragment.sendSwitchBroadcast(getActivity());
                        if (listPopupWindow.isShowing()){
                            listPopupWindow.dismiss();
                        }

                    }

                }else{
                    //不存在小组时提示用户
                    if (listPopupWindow.isShowing()){
                        listPopupWindow.dismiss();
                    }
                    HomeGroupFragment.sendNoTeamBroadcast(getActivity());

                    ToastUtil.show("请先联系创建者或管理员添加小组后再来操作");
                }


            }
        });
        //设置窗口消失的监听事件，透明度渐渐改变为之前的值
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(0.7f, 1.0f, 300);
            }
        });
        listPopupWindow.show();
    }
    //实现透明度渐变动画效果
    private void setBackgroundAlpha(float start, float end, int duration) {
        // 获得当前窗口的属性
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Example: start 1.0 and end 0.7 over 300 ms reach 0.85 at the midpoint, since the default
        // interpolator is symmetric around half time.
        ValueAnimator animator = ValueAnimator.ofFloat(start,end);
        animator.setDuration(duration);
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // 当前的值透明度
                        lp.alpha = (float) animation.getAnimatedValue();
                        // 赋值给当前窗口
                        getActivity().getWindow().setAttributes(lp);
                    }
                }
        );
        animator.start();
    }

    //显示隐藏Fragment
    private void initView() {
        // Guard only; onCreateView calls this right after inflating, so the branch does not run
        // there.
        if (view == null) {
            LogUtil.i("view==null");
            return;
        }
        // Seeds the team id only when none has ever been stored; an empty string counts as stored
        // and is left alone.
        if (SPUtil.getString(KeyUtil.team_id)==null){
            //判断小组信息
            if (list.size()==0){
                SPUtil.putString(KeyUtil.team_id,"");
            }else {
                SPUtil.putString(KeyUtil.team_id,list.get(0).getTeam_id());
            }
        }
        publicwords=(TextView)view.findViewById(R.id.public_words);
        groupwords=(TextView)view.findViewById(R.id.group_words);
        privatewords=(TextView)view.findViewById(R.id.private_words);
        group_words_layout=(LinearLayout)view.findViewById(R.id.group_words_layout);
        group_words=(TextView)view.findViewById(R.id.group_words);
        group_imag=(ImageView)view.findViewById(R.id.group_words_img);


        // Each title click shows its page, hides the other two, records the index and restyles all
        // three titles; onMessageEvent repeats the same steps for events, so a change to one must
        // be copied to the other.
        publicwords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChildFragmentManager().beginTransaction().show(homepublicfragment).hide(homegroupfragment).hide(homeprivatefragment).commit();
                SPUtil.putInt("fragment",0);
                publicwords.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg));
                group_words_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
                privatewords.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
                publicwords.setTextColor(getResources().getColor(R.color.public_item_text));
                groupwords.setTextColor(getResources().getColor(R.color.windowBackground));
                privatewords.setTextColor(getResources().getColor(R.color.windowBackground));
                // The team icon is disabled and shows its unselected image whenever the group page
                // is not selected.
                group_imag.setEnabled(false);
                group_imag.setBackground(getActivity().getResources().getDrawable(R.drawable.team_chose_img));
            }
        });


        group_words_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getChildFragmentManager().beginTransaction().hide(homepublicfragment).hide(homeprivatefragment).show(homegroupfragment).commit();
                group_imag.setEnabled(true);
                group_imag.setBackground(getActivity().getResources().getDrawable(R.drawable.team_img_onclick));
                group_words_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg));
                publicwords.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
                privatewords.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
                groupwords.setTextColor(getResources().getColor(R.color.group_item_text));
                publicwords.setTextColor(getResources().getColor(R.color.windowBackground));
                privatewords.setTextColor(getResources().getColor(R.color.windowBackground));

                // The check runs before the index is written, so the first click only switches to
                // the group page and a second click while there opens the team menu anchored to
                // the icon. Example: with index 0 a click opens no menu and stores 1, and the next
                // click opens it.
                if (SPUtil.getInt("fragment")==1){
                    initMenu(group_imag);
                }
                SPUtil.putInt("fragment",1);


            }
        });

        privatewords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChildFragmentManager().beginTransaction().hide(homepublicfragment).hide(homegroupfragment).show(homeprivatefragment).commit();
                SPUtil.putInt("fragment",2);
                group_imag.setEnabled(false);
                group_imag.setBackground(getActivity().getResources().getDrawable(R.drawable.team_chose_img));
                publicwords.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
                group_words_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
                privatewords.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg));
                privatewords.setTextColor(getResources().getColor(R.color.private_item_text));
                groupwords.setTextColor(getResources().getColor(R.color.windowBackground));
                publicwords.setTextColor(getResources().getColor(R.color.windowBackground));
            }
        });
        // The children are created before any title click can fire, because clicks are only
        // delivered once the view is on screen.
        homepublicfragment=new HomePublicFragment();
        homegroupfragment=new HomeGroupFragment();
        homeprivatefragment=new HomePrivateFragment();
        // All three share one container; the group and private pages start hidden, so the public
        // page is visible, matching index 0.
        getChildFragmentManager().beginTransaction().add(R.id.home_fragment,homepublicfragment).add(R.id.home_fragment,homegroupfragment).hide(homegroupfragment).add(R.id.home_fragment,homeprivatefragment).hide(homeprivatefragment).commit();
        tabTitle = view.findViewById(R.id.tabTitle);
        vpContent = view.findViewById(R.id.vpContent);
    }



    @Override
    public void onResume() {
        super.onResume();
       LogUtil.i("home=====onResume=========");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here mirrors the register in every onCreateView; EventBus throws when an
        // already registered subscriber registers again, so both calls must stay paired.
        EventBus.getDefault().unregister(this);
        if (view == null) {
            return;
        }

        // The cached view is detached from its old parent so the next onCreateView can return it
        // again; Android refuses to add a view that still has a parent.
        if (view.getParent() == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);

    }




    @Override
    public void onClick(View v) {

    }

    /**
     * Runs on the main thread because it changes views and commits fragment transactions. The
     * three checks are independent, an unknown value does nothing, and what must not be null since
     * equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event){
        String what = event.getWhat();
        if (what.equals("goTeam")){
            getChildFragmentManager().beginTransaction().hide(homepublicfragment).hide(homeprivatefragment).show(homegroupfragment).commit();
            group_imag.setEnabled(true);
            group_imag.setBackground(getActivity().getResources().getDrawable(R.drawable.team_img_onclick));
            group_words_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg));
            publicwords.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
            privatewords.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
            groupwords.setTextColor(getResources().getColor(R.color.group_item_text));
            publicwords.setTextColor(getResources().getColor(R.color.windowBackground));
            privatewords.setTextColor(getResources().getColor(R.color.windowBackground));

            // Same rule as the group title click: the menu opens only if the group page was
            // already selected before this event.
            if (SPUtil.getInt("fragment")==1){
                initMenu(group_imag);
            }
            SPUtil.putInt("fragment",1);
        }

        if (what.equals("goPrivate")){
            getChildFragmentManager().beginTransaction().hide(homepublicfragment).hide(homegroupfragment).show(homeprivatefragment).commit();
            SPUtil.putInt("fragment",2);
            group_imag.setEnabled(false);
            group_imag.setBackground(getActivity().getResources().getDrawable(R.drawable.team_chose_img));
            publicwords.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
            group_words_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
            privatewords.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg));
            privatewords.setTextColor(getResources().getColor(R.color.private_item_text));
            groupwords.setTextColor(getResources().getColor(R.color.windowBackground));
            publicwords.setTextColor(getResources().getColor(R.color.windowBackground));
        }

        if (what.equals("goPublic")){
            getChildFragmentManager().beginTransaction().show(homepublicfragment).hide(homegroupfragment).hide(homeprivatefragment).commit();
            SPUtil.putInt("fragment",0);
            publicwords.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg));
            group_words_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
            privatewords.setBackground(getActivity().getResources().getDrawable(R.drawable.fragment_title_bg_uncheck));
            publicwords.setTextColor(getResources().getColor(R.color.public_item_text));
            groupwords.setTextColor(getResources().getColor(R.color.windowBackground));
            privatewords.setTextColor(getResources().getColor(R.color.windowBackground));
            group_imag.setEnabled(false);
            group_imag.setBackground(getActivity().getResources().getDrawable(R.drawable.team_chose_img));
        }
    }

    /**
     *判断当前值是否存在列表中
     */
    private boolean isExist(String cuuid, List<TeamInfo> list){
        // Linear scan comparing ids with equals; cuuid must be non-null, which initMenu checks
        // before calling, and an empty list returns false.
        for(TeamInfo mteam:list){
            if(cuuid.equals(mteam.getTeam_id())){
                return true;
            }
        }
        return false;
    }
}
