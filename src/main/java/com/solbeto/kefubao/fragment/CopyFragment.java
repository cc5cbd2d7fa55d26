/*
 * Shows a checkable list for the copy step of a bulk operation and opens the target picker when
 * submit is tapped. init reads the static type and typeId from BulkOperationsActivity. Type 0
 * loads top-level classifications picked by the typeId string, type 1 loads second-level
 * classifications under that id, and type 2 loads content words under that id. Each type gets its
 * own list, adapter and check-all listener, and the listener writes the standby_one flag on every
 * row of that list. onClick reads the same type again to know which list to take the parent id
 * from.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * 批量操作之复制
 */
public class CopyFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view kept from onCreateView so init can look up child views in it; it stays null until
     * onCreateView has run.
     */
    private View view;
    private RecyclerView recyclerView;
    private TextView cancel;
    private TextView submit;
    private CheckBox checkAll;
    private LinearLayout choseLayout;//如果没有分类的时候隐藏
    private HashMap<Integer,Boolean> ischeck;
    /**
     * Only the list and adapter pair matching BulkOperationsActivity.type is filled in by init;
     * the other two stay null for the life of the fragment.
     */
    private List<ClassificationInfo> classificationInfos;
    private MoveToAdpter adpter;
    private List<ContentWords> contentwords;
    private MoveToChatAdpter chatadpter;
    private List<SecondaryClassification> secondaryclassification;
    private MoveToSeondAdpter seondAdpter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.copy_fragment_layout,container,false);
        return view;
    }

    /**
     * init reads from the view field, which onCreateView has already set by the time this callback
     * runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        recyclerView = view.findViewById(R.id.copy_layout);
        cancel = view.findViewById(R.id.cancel);
        submit = view.findViewById(R.id.submit);
        submit.setText("复制到");
        checkAll = view.findViewById(R.id.all_check);
        choseLayout = view.findViewById(R.id.chose_layout);
        // Types 0, 1 and 2 each set up their own list; for any other value no adapter is attached,
        // though submit still gets its listener after the switch.
        switch (BulkOperationsActivity.type){
            case 0:
                // The string typeId picks which ClassificationUtil query runs, and the "team"
                // branch also reads the saved team id from SPUtil to filter by it.
                switch (BulkOperationsActivity.typeId){
                    case "public":
                        classificationInfos = ClassificationUtil.getInstance().selectPublicorderAsc();
                        break;

                    case "private":
                        classificationInfos = ClassificationUtil.getInstance().selectPrivateorderAsc();
                        break;

                    case "team":
                        classificationInfos = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));
                        break;
                }
                // With no rows the select layout is hidden, but the empty list is still handed to
                // the adapter, so the RecyclerView simply shows nothing.
                if (classificationInfos.size() == 0){
                    choseLayout.setVisibility(View.GONE);
                }

                adpter = new MoveToAdpter(getActivity(),classificationInfos);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adpter);

                // Check-all writes b into standby_one on every loaded row. For example, checking
                // it with 5 rows sets all 5 to true, and notifyDataSetChanged then asks the
                // adapter to rebind those same objects.
                checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        for (int i = 0;i < classificationInfos.size();i++){
                            classificationInfos.get(i).setStandby_one(b);
                        }
                        adpter.notifyDataSetChanged();
                    }
                });

                // The text-click callback is registered with an empty body, so those taps change
                // nothing in this fragment.
                adpter.setOnClickMyTextView(new MoveToAdpter.onClickMyTextView() {
                    @Override
                    public void myTextViewClick(List<ClassificationInfo> classificationInfos) {

                    }
                });

                break;
            case 1:
                // In this branch typeId is passed as a class id to load the second-level
                // classifications.
                secondaryclassification = SecondClassificationUtil.getInstance().SelectByClassId(BulkOperationsActivity.typeId);
                if (secondaryclassification.size() == 0){
                    choseLayout.setVisibility(View.GONE);
                }

                seondAdpter = new MoveToSeondAdpter(getActivity(),secondaryclassification);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(seondAdpter);

                // Same pattern as type 0, but over the second-level list and its own adapter.
                checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        for (int i = 0;i < secondaryclassification.size();i++){
                            secondaryclassification.get(i).setStandby_one(b);
                        }
                        seondAdpter.notifyDataSetChanged();
                    }
                });

                seondAdpter.setOnClickMyTextView(new MoveToSeondAdpter.onClickMyTextView() {
                    @Override
                    public void myTextViewClick(List<SecondaryClassification> secondaryClassifications) {

                    }
                });
                break;
            case 2:
                // In this branch typeId is passed as a group id to load the content words.
                contentwords = ContentWordsUtil.getInstance().selectBygroupIds(BulkOperationsActivity.typeId);
                if (contentwords.size() == 0){
                    choseLayout.setVisibility(View.GONE);
                }
                chatadpter = new MoveToChatAdpter(getActivity(),contentwords);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(chatadpter);
                // Sets standby_one on every content word, then rebinds the chat adapter that holds
                // the same list.
                checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        for (int i = 0;i < contentwords.size();i++){
                            contentwords.get(i).setStandby_one(b);
                        }
                        chatadpter.notifyDataSetChanged();
                    }
                });

                chatadpter.setOnClickMyTextView(new MoveToChatAdpter.onClickMyTextView() {
                    @Override
                    public void myTextViewClick(List<ContentWords> contentWordsList) {

                    }
                });
                break;
        }
        // Registered after the switch, so submit responds in every type; onClick relies on the
        // list for the current type having been loaded above.
        submit.setOnClickListener(this);
    }

    /**
     * Each mode opens the target picker with the parent id read from the first row: collection for
     * type 0, class_id for type 1 and group_id for type 2. The request codes are 3, 4 and 5. The
     * first row must exist; with an empty list the tap does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit){
            LogUtil.i("COPYFRAGMENT  BulkOperationsActivity.type==========="+BulkOperationsActivity.type);
            switch (BulkOperationsActivity.type){
                case 0:
                    //复制到
                    if (classificationInfos.isEmpty()) break;
                    MoveOrCopyBatchToActivity.gotoActivity(getActivity(),classificationInfos.get(0).getCollection(),3);
                    break;
                case 1:
                    if (secondaryclassification.isEmpty()) break;
                    MoveOrCopyBatchToActivity.gotoActivity(getActivity(),secondaryclassification.get(0).getClass_id(),4);
                    break;
                case 2:
                    if (contentwords.isEmpty()) break;
                    MoveOrCopyBatchToActivity.gotoActivity(getActivity(),contentwords.get(0).getGroup_id(),5);
                    break;
            }
        }
    }
}
