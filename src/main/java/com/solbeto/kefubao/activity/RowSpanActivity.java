/*
 * Lets the user reorder the saved replies of one top-level class across its second-level groups by
 * dragging, then sends the new order to the server. initView reads the groups and the ungrouped
 * replies from the local database and wraps each group, with its replies, in a WordBean. When
 * ungrouped replies exist, it appends a synthetic 未分类 group. The result is flattened into BathBean
 * rows (a type 1 header per group, followed by type 2 rows for its replies), which
 * RowSpanSortAdpter shows and RowSpanChatDragItem makes draggable. On submit, each reply in the
 * adapter's sorted groups gets one request, and responses are counted against count to decide when
 * to close.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.RowSpanChatDragItem;
import com.solbeto.kefubao.adapter.RowSpanSortAdpter;
import com.solbeto.kefubao.bean.BathBean;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.bean.WordBean;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RowSpanActivity extends BaseActivity {
    /**
     * Identifier of the top-level class being sorted. It is used to query its groups and replies
     * and to look up its ClassificationInfo.
     */
    private String classifyId;
    private ImageView ivBack,submit;
    private TextView tvNote;
    private RecyclerView re;
    private RowSpanSortAdpter adapter;
    /**
     * Groups as read in initView, each carrying its reply list; the submit handler reads groups
     * from the adapter instead.
     */
    private ArrayList<WordBean> WordBeanList = new ArrayList<>();

    /**
     * count is the total number of replies across all groups at load time, and so the number of
     * responses submit waits for. SucceeNum counts those responses, successes and failures alike.
     */
    private int count = 0;
    private  int SucceeNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rowspan_sort);
        getBundle();
        initView();
    }

    /**
     * The intent must carry extras, as gotoActivity guarantees.
     */
    private void getBundle() {
        classifyId = getIntent().getExtras().getString("classifyId");
    }

    public static void gotoActivity(Activity activity,String classifyId){
        Intent intent = new Intent(activity,RowSpanActivity.class);
        intent.putExtra("classifyId",classifyId);
        activity.startActivity(intent);
    }


    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        submit = findViewById(R.id.submit);
        tvNote = findViewById(R.id.tvNote);
        re = findViewById(R.id.re);
        setTitle("跨行排序");
        Util.setHtmlExplain(tvNote,"提示：","请按住话术上下拖动");
        List<SecondaryClassification> secondaryClassificationList = SecondClassificationUtil.getInstance().SelectByClassId(classifyId);
        //未分类的数据
        List<ContentWords> contentWordsList = ContentWordsUtil.getInstance().selectBygroupIdAndClassId("", classifyId);
        ArrayList<WordBean> arrayList = new ArrayList<>();
        // Each group is copied into a WordBean by a fastjson round trip, so fields with matching
        // JSON names carry over. A group that cannot be converted is left out, together with its
        // replies.
        for (SecondaryClassification secondaryClassification:secondaryClassificationList){
            WordBean wordBean = JsonUtil.getBean(JSONObject.toJSONString(secondaryClassification),WordBean.class);
            if (wordBean == null){
                continue;
            }
            wordBean.setChildItems((ArrayList<ContentWords>) ContentWordsUtil.getInstance().selectBygroupIds(secondaryClassification.getGroup_id()));
            arrayList.add(wordBean);
        }
        // The synthetic 未分类 group is appended only when replies without a group exist. Its class
        // id, owner id and collection are overwritten from the class's ClassificationInfo, so it
        // carries the same class identifiers as the class being sorted.
        if (contentWordsList.size() >0){

            // With no real groups, the synthetic group's id is 0. Otherwise it is the last group's
            // id plus one (for example, a last id of 7 gives 8), so it differs from that group's
            // id.
            if (secondaryClassificationList.size() == 0 ){
                SecondaryClassification classification = new SecondaryClassification(Long.valueOf(0),"1111","private",classifyId,"22222",
                        "未分类",10000,"11111","11111","11111","1111","22222",true,true);
                ClassificationInfo classificationInfo = ClassificationUtil.getInstance().selectByTuuid(classifyId);
                classification.setClass_id(classificationInfo.getClass_id());
                classification.setOwner_id(classificationInfo.getOwner_id());
                classification.setCollection(classificationInfo.getCollection());
                WordBean wordBean = JsonUtil.getBean(JSONObject.toJSONString(classification),WordBean.class);
                wordBean.setChildItems((ArrayList<ContentWords>) contentWordsList);
                arrayList.add(wordBean);
            }else {
                SecondaryClassification classification = new SecondaryClassification(
                        secondaryClassificationList.get(secondaryClassificationList.size()-1).getId()+1,
                        secondaryClassificationList.get(secondaryClassificationList.size()-1).getOwner_id(),
                        secondaryClassificationList.get(secondaryClassificationList.size()-1).getCollection(),
                        secondaryClassificationList.get(secondaryClassificationList.size()-1).getClass_id(),
                        "22222",
                        "未分类",10000,"11111","11111","11111","1111","22222",true,true);
                ClassificationInfo classificationInfo = ClassificationUtil.getInstance().selectByTuuid(classifyId);
                classification.setClass_id(classificationInfo.getClass_id());
                classification.setOwner_id(classificationInfo.getOwner_id());
                classification.setCollection(classificationInfo.getCollection());
                WordBean wordBean = JsonUtil.getBean(JSONObject.toJSONString(classification),WordBean.class);
                wordBean.setChildItems((ArrayList<ContentWords>) contentWordsList);
                arrayList.add(wordBean);
            }
        }
        WordBeanList.addAll(arrayList);
        List<BathBean> mylist = new ArrayList<>();
        // Each group becomes a type 1 header row keyed by its group id, followed by one type 2 row
        // per reply keyed by its chat id. A group without replies adds only its header. Example:
        // groups of 3 and 2 replies give 7 rows and a count of 5.
        for (WordBean bean:WordBeanList){
            //将二级话术转换成批量排序需要的格式
                BathBean _bean = new BathBean();
                _bean.setId(bean.getGroup_id());
                _bean.setContent(bean.getContent());
                _bean.setType(1);
                mylist.add(_bean);
            if (bean.getChildItems().size() == 0){
                continue;
            }
            count = count + bean.getChildItems().size();
            for (ContentWords contentWords:bean.getChildItems()){
                BathBean chatBean = new BathBean();
                chatBean.setType(2);
                chatBean.setKeyword(contentWords.getKeyword());
                chatBean.setKeyword_bg_color(contentWords.getKeyword_bg_color());
                chatBean.setContent(contentWords.getContent());
                chatBean.setId(contentWords.getChat_id());
                // A reply whose chat type ConversionBean.isNull reports as missing is shown as
                // rich.
                chatBean.setChat_type(ConversionBean.isNull(contentWords.getChat_type()) ? "rich" : contentWords.getChat_type());
                mylist.add(chatBean);
            }
        }
        adapter = new RowSpanSortAdpter(activity,mylist);
        re.setLayoutManager(new WrapContentLinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        // ItemTouchHelper forwards drag gestures to RowSpanChatDragItem, which works on the same
        // adapter, so the order the adapter holds is the one submitted.
        RowSpanChatDragItem dragItem = new RowSpanChatDragItem(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragItem);
        itemTouchHelper.attachToRecyclerView(re);
        re.setAdapter(adapter);
    }

    /**
     * Submit sends one request per reply, carrying the reply's 1-based position inside its group.
     * A reply already in the target group gets a PUT that only sets its position. A reply dragged
     * in from another group gets a POST that moves it into the target with that position. Groups
     * with no replies send nothing. Example: the third reply of a group is sent with position 3.
     */
    public void onClick(View view) {
        if (view.getId() ==  R.id.submit){
            for (WordBean wordBean :adapter.getSortList()){
                if (wordBean.getChildItems() == null || wordBean.getChildItems().size() ==0){
                    continue;
                }
                SecondaryClassification secondaryClassification;
                // A group without an owner id is treated as the ungrouped bucket. Its target gets
                // an empty group id plus the class's id, owner and collection, matching the empty
                // group id used in initView to load ungrouped replies.
                if (ConversionBean.isNull(wordBean.getOwner_id())){
                    LogUtil.i("空的=======" +wordBean );
                    secondaryClassification = new SecondaryClassification();
                    secondaryClassification.setGroup_id("");
                    ClassificationInfo classificationInfo = ClassificationUtil.getInstance().selectByTuuid(classifyId);
                    secondaryClassification.setClass_id(classificationInfo.getClass_id());
                    secondaryClassification.setOwner_id(classificationInfo.getOwner_id());
                    secondaryClassification.setCollection(classificationInfo.getCollection());

                }else {
                    // A real group is read again from the database by its group id, so the target
                    // carries the stored collection, owner and class.
                    secondaryClassification = SecondClassificationUtil.getInstance().selectByCuuid(wordBean.getGroup_id());

                }
                for (int i=0;i<wordBean.getChildItems().size();i++){
                    ContentWords contentWords = wordBean.getChildItems().get(i);
                    // Compares the reply's own group with the target group to choose between an
                    // in-place reorder and a move.
                    if (contentWords.getGroup_id().equals(secondaryClassification.getGroup_id())){
                        LogUtil.i("排序数据=======" +JSONObject.toJSONString(contentWords));
                        HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_ChatSort(contentWords.getOwner_id(),contentWords.getChat_id(),
                                String.valueOf(i+1),contentWords.getCollection(),SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String string) {
                                JSONObject jsonObject = JSONObject.parseObject(string);
                                String code = jsonObject.getString("code");
                                String msg=  jsonObject.getString("msg");
                                // Failures also increase SucceeNum and reset it when it reaches
                                // count. The screen closes only when the response that
                                // reaches count is a success.
                                SucceeNum++;
                                if (SucceeNum == count){
                                    SucceeNum = 0;
                                    ToastUtil.show("排序成功");
                                    finish();
                                }
                            }

                            @Override
                            public void onFailed(String string) {
                                SucceeNum++;
                                if (SucceeNum == count){
                                    SucceeNum = 0;
                                }
                                ToastUtil.show(string);
                            }
                        });
                    }else {
                        LogUtil.i("secondaryClassification ====" +JSONObject.toJSONString(secondaryClassification));
                        // The move request sends the target group's collection, owner, group and
                        // class, then the reply's current collection, owner, class, group and chat
                        // id, then the new position and the stored session id.
                        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_MoveChatSort(
                                secondaryClassification.getCollection(),secondaryClassification.getOwner_id()
                                ,secondaryClassification.getGroup_id(),secondaryClassification.getClass_id()
                                ,contentWords.getCollection(),contentWords.getOwner_id(),
                                contentWords.getClass_id(), contentWords.getGroup_id(),contentWords.getChat_id(),
                                String.valueOf(i+1),SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String string) {
                                JSONObject jsonObject = JSONObject.parseObject(string);
                                String code = jsonObject.getString("code");
                                String msg=  jsonObject.getString("msg");
                                // Same completion rule as the PUT callback: reorder and move
                                // responses share one counter, so the screen closes on whichever
                                // response is the count-th, provided it succeeds.
                                SucceeNum++;
                                if (SucceeNum == count){
                                    SucceeNum = 0;
                                    ToastUtil.show("排序成功");
                                    finish();
                                }
                            }


                            @Override
                            public void onFailed(String string) {
                                SucceeNum++;
                                if (SucceeNum == count){
                                    SucceeNum = 0;
                                }
                                ToastUtil.show(string);
                            }
                        });
                    }
                }
            }
        }

    }
}
