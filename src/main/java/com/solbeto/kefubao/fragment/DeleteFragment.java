/*
 * Lists classifications with checkboxes and, after the user confirms, deletes the checked ones on
 * the server and in the local store. init picks the classification set from the saved "fragment"
 * int, clears every row's standby_one flag and wires a check-all box that sets the flag on every
 * row. Submit opens a confirmation dialog, and its positive button sends one delete request for
 * each checked row. Each successful response removes the returned class, its second-level
 * classifications and its content words from the local store, then drops the row from the list and
 * the adapter.
 */
package com.solbeto.kefubao.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.MoveToAdpter;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 批量操作 删除分类
 */
public class DeleteFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view from onCreateView; init looks up its children here, so it must be set first.
     */
    private View view;
    private RecyclerView recyclerView;
    private TextView cancel;
    private TextView submit;
    private CheckBox checkAll;
    private HashMap<Integer,Boolean> ischeck;
    /**
     * Rows that are shown and deleted; standby_one on each row is the selection flag that the
     * confirm button reads.
     */
    private List<ClassificationInfo> classificationInfos;
    private MoveToAdpter adpter;
    private List<Boolean> listisCheck;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.copy_fragment_layout,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        recyclerView = view.findViewById(R.id.copy_layout);
        cancel = view.findViewById(R.id.cancel);
        submit = view.findViewById(R.id.submit);
        checkAll = view.findViewById(R.id.all_check);

        // The mapping differs from CopyFragment's string ids: 0 runs selectPublicorderAsc, 1 runs
        // the team query with the saved team id, and 2 runs selectPrivateorderAsc.
        switch (SPUtil.getInt("fragment")){
            case 0:
                classificationInfos = ClassificationUtil.getInstance().selectPublicorderAsc();
                break;
            case 1:
                classificationInfos = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));
                break;
            case 2:
                classificationInfos = ClassificationUtil.getInstance().selectPrivateorderAsc();
                break;
        }
        //把classifaication默认为false
        ischeck = new HashMap<>();
        // Every row starts with standby_one false, so the confirm button deletes nothing until
        // rows are checked on this screen.
        for (int i = 0;i < classificationInfos.size();i++){
            classificationInfos.get(i).setStandby_one(false);
        }


        adpter = new MoveToAdpter(getActivity(),classificationInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adpter);

        // Check-all sets or clears the flag on every row at once; with it ticked, confirming
        // deletes every listed classification.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (int i = 0;i < classificationInfos.size();i++){
                    classificationInfos.get(i).setStandby_one(b);
                }
                adpter.notifyDataSetChanged();
            }
        });

        adpter.setOnClickMyTextView(new MoveToAdpter.onClickMyTextView() {
            @Override
            public void myTextViewClick(List<ClassificationInfo> classificationInfos) {

            }
        });
        adpter.notifyDataSetChanged();
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit){
            deleteWord();
        }
    }
    /**
     * Nothing is sent before the positive button; the negative button has no listener and only
     * closes the dialog.
     */
    private void deleteWord() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("删除分类");
        builder.setMessage("删除不可恢复，请谨慎操作！");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Each checked row gets its own request; with three rows checked, three deletes go
                // out, each handled by its own callback.
                for (ClassificationInfo classificationInfo:classificationInfos){
                    if (classificationInfo.getStandby_one()){
                        deletehttp(classificationInfo);
                    }
                }
            }
        });
        builder.show();
    }
    public void deletehttp(ClassificationInfo info) {
        // The request carries the row's owner id, class id and collection together with the saved
        // session id.
        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_Deleteclass(info.getOwner_id(), info.getClass_id(), info.getCollection(),
                SPUtil.getString("session_id")), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String resposeData) {
                JSONObject objects = JSONObject.parseObject(resposeData);
                objects.getString("code");
                objects.getString("msg");
                // Local cleanup uses the class_id returned in the response body, not the one taken
                // from info.
                String class_id = objects.getString("class_id");
                // The classification, then its second-level classifications, then its content
                // words are removed by that id.
                ClassificationUtil.getInstance().deleteByTuuid(class_id);
                SecondClassificationUtil.getInstance().deleteByClassId(class_id);
                ContentWordsUtil.getInstance().deleteByClassId(class_id);
                // Example: with rows [A, B, C] and B's id returned, i = 1 matches, B is removed
                // leaving [A, C], and notifyItemRemoved(1) takes that slot out of the view.
                for (int i = 0;i < classificationInfos.size();i++){
                    if (classificationInfos.get(i).getClass_id().equals(class_id)){
                        classificationInfos.remove(i);
                        adpter.notifyItemRemoved(i);
                        adpter.notifyItemChanged(0,classificationInfos.size());
                    }
                }
            }

            @Override
            public void onFailed(String code) {
                // The failure string is shown as a toast, and the local data and the list stay as
                // they were.
                ToastUtil.show(code);
            }
        });
    }
}
