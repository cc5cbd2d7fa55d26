/*
 * Lets the user pick a copy target from one of three lists (first-level classifications,
 * second-level classifications or content words) and opens MoveOrCopyBatchToActivity for it. The
 * level and the id that scopes it are read from static fields on BulkOperationsActivity, so that
 * activity must set them before this fragment is created. init loads the matching rows, binds them
 * to one adapter and wires a select-all checkbox that flips every row's standby_one flag.
 * Submitting passes an id plus the level number (0, 1 or 2) to the next screen.
 */
package com.solbeto.kefubao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.BulkOperationsActivity;
import com.solbeto.kefubao.activity.MoveOrCopyBatchToActivity;
import com.solbeto.kefubao.adapter.MoveToAdpter;
import com.solbeto.kefubao.adapter.MoveToChatAdpter;
import com.solbeto.kefubao.adapter.MoveToSeondAdpter;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 复制到
 */
public class MoveToFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated view kept from onCreateView, so init can look up its children after the activity
     * exists.
     */
    private View view;
    private RecyclerView recyclerView;
    private TextView cancel, submit;
    private CheckBox checkAll;


    /**
     * Only one adapter and list pair out of the three is filled per instance, picked by
     * BulkOperationsActivity.type in init. The other two stay null.
     */
    private MoveToAdpter adpter;
    private List<ClassificationInfo> classificationInfos;
    private MoveToSeondAdpter seondAdpter;
    private List<SecondaryClassification> secondaryclassification;
    private MoveToChatAdpter chatadpter;
    private List<ContentWords> contentwords;
    private HashMap<Integer, Boolean> ischeck;
    private LinearLayout choseLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.copy_fragment_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here instead of in onCreateView because the adapters and layout managers need
        // getActivity() to return the host.
        init();
    }

    private void init() {

        recyclerView = view.findViewById(R.id.copy_layout);
        cancel = view.findViewById(R.id.cancel);
        submit = view.findViewById(R.id.submit);
        // The shared copy layout is reused, so the submit label is set here to name the action.
        submit.setText("复制到");
        checkAll = view.findViewById(R.id.all_check);
        choseLayout = view.findViewById(R.id.chose_layout);

        // type 0 lists first-level classifications whose scope (public, private or the stored team
        // id) is given by typeId. type 1 lists second-level classifications under the class id in
        // typeId. type 2 lists content words under the group id in typeId.
        switch (BulkOperationsActivity.type) {
            case 0:
                switch (BulkOperationsActivity.typeId) {
                    case "public":
                        classificationInfos = ClassificationUtil.getInstance().selectPublicorderAsc();
                        break;
                    case "private":
                        classificationInfos = ClassificationUtil.getInstance().selectPrivateorderAsc();
                        break;
                    //团队分享常用语
                    case "team":
                        classificationInfos = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));//团队常用语分类
                        break;
                }
                // The choose-all row is hidden when the query returns no rows, so select-all
                // cannot be toggled over an empty list.
                if (classificationInfos.size() == 0) {
                    choseLayout.setVisibility(View.GONE);
                }

                adpter = new MoveToAdpter(getActivity(), classificationInfos);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adpter);
                // Checking sets standby_one to true on every ClassificationInfo in the list handed
                // to the adapter, and unchecking sets it to false. notifyDataSetChanged then
                // rebinds all rows, so each row checkbox matches the new state.
                checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        for (int i = 0; i < classificationInfos.size(); i++) {
                            classificationInfos.get(i).setStandby_one(b);
                        }
                        adpter.notifyDataSetChanged();
                    }
                });
                // The callback is registered with an empty body, so a tap on a row's text has no
                // effect in this fragment.
                adpter.setOnClickMyTextView(new MoveToAdpter.onClickMyTextView() {
                    @Override
                    public void myTextViewClick(List<ClassificationInfo> classificationInfos) {

                    }
                });
                break;
            case 1:
                //查询该一级分类下的二级分类
                secondaryclassification = SecondClassificationUtil.getInstance().SelectByClassId(BulkOperationsActivity.typeId);
                if (secondaryclassification.size() == 0) {
                    choseLayout.setVisibility(View.GONE);
                }
                seondAdpter = new MoveToSeondAdpter(getActivity(), secondaryclassification);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(seondAdpter);
                checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        for (int i = 0; i < secondaryclassification.size(); i++) {
                            secondaryclassification.get(i).setStandby_one(b);
                        }
                        seondAdpter.notifyDataSetChanged();
                    }
                });
                seondAdpter.setOnClickMyTextView(new MoveToSeondAdpter.onClickMyTextView() {
                    @Override
                    public void myTextViewClick(List<SecondaryClassification> secondaryclassification) {

                    }
                });
                break;
            case 2:
                // For type 2, typeId is read as a group id, and the rows are the content words in
                // that group.
                contentwords = ContentWordsUtil.getInstance().selectBygroupIds(BulkOperationsActivity.typeId);

                if (contentwords.size() == 0) {
                    choseLayout.setVisibility(View.GONE);
                }
                chatadpter = new MoveToChatAdpter(getActivity(), contentwords);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(chatadpter);
                checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        for (int i = 0; i < contentwords.size(); i++) {
                            contentwords.get(i).setStandby_one(b);
                        }
                        chatadpter.notifyDataSetChanged();
                    }
                });
                chatadpter.setOnClickMyTextView(new MoveToChatAdpter.onClickMyTextView() {
                    @Override
                    public void myTextViewClick(List<ContentWords> contentwors) {

                    }
                });
                break;
        }

        // A single listener covers all three types. onClick picks the branch from the same static
        // type that init used.
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the submit id is handled, so a click on any other view passes through with no
        // action.
        switch (view.getId()) {
            case R.id.submit://确认
                LogUtil.i("COPYFRAGMENT  BulkOperationsActivity.type===========" + BulkOperationsActivity.type);
                switch (BulkOperationsActivity.type) {
                    case 0:
                        // Only the first row is read, so every row is taken to share one
                        // collection. An empty list has no row to read, so nothing happens. A typeId
                        // other than "public", "private" or "team" leaves the list null and throws here.
                        if (classificationInfos.isEmpty()) {
                            break;
                        }
                        MoveOrCopyBatchToActivity.gotoActivity(getActivity(), classificationInfos.get(0).getCollection(), 0);

                        break;
                    case 1:
                        // Every row came from one class id query, so that query's id is passed
                        // directly, which also works for an empty list.
                        MoveOrCopyBatchToActivity.gotoActivity(getActivity(),BulkOperationsActivity.typeId,1);
                        break;
                    case 2:
                        // All rows were loaded by one group id, so that id is passed directly,
                        // which also works for an empty list.
                        MoveOrCopyBatchToActivity.gotoActivity(getActivity(),BulkOperationsActivity.typeId,2);
                        break;

                }
                break;
        }
    }
}
