/*
 * Lets the user drag one category's emoji images into a new order in a four-column grid, then
 * sends one PUT request per image with its new position. init picks the list from a stored
 * preference, records each item's previous sort value in sort, and hands that same list to the
 * adapter and drag helper. loadSort later walks the list by index. Replies to every request,
 * success or failure, feed the shared counter load, and the success reply that brings it to the
 * list size closes the screen.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.RvAdapter;
import com.solbeto.kefubao.adapter.TextDragItem;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.fragment.DocumentGroupFragment;
import com.solbeto.kefubao.fragment.DocumentNetworkFragment;
import com.solbeto.kefubao.fragment.DocumentPrivateFragment;
import com.solbeto.kefubao.fragment.DocumentPublicFragment;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView rv;
    private List<String> mData = new ArrayList<>();
    private List<EmojiImagesInfo> imagesInfoList;
    /**
     * One entry is added per loaded item in init, so its size equals the list's; loadSort uses
     * that size as the number of requests.
     */
    private List<Integer> sort = new ArrayList<>();
    /**
     * Replies received in the current submit round from either callback; it goes back to 0 once it
     * equals the list size.
     */
    private int load;
    private ImageView submit;
    private TextView tvNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        init();
        Log.d("list",mData.size()+"");
    }

    private void init(){
        setTitle("表情快速排序");

        // The stored value chooses which fragment's classifyId is queried. Only 0 to 3 assign
        // imagesInfoList, and the lines below read it without a null check, so a caller must store
        // one of those values before opening this screen.
        int fragment_id = SPUtil.getInt(KeyUtil.emoji_fragment_id);
        switch (fragment_id){
            case 3:
                imagesInfoList= EmojiImagesUtil.getInstance().selectByClassId(DocumentPrivateFragment.classifyId);
                break;
            case 2:
                imagesInfoList= EmojiImagesUtil.getInstance().selectByClassId(DocumentGroupFragment.classifyId);
                break;
            case 1:
                imagesInfoList= EmojiImagesUtil.getInstance().selectByClassId(DocumentPublicFragment.classifyId);
                break;
            case 0:
                imagesInfoList= EmojiImagesUtil.getInstance().selectByClassId(DocumentNetworkFragment.classifyId);
                break;
        }
        LogUtil.i("排序值=======之前长度=="+imagesInfoList.size());
        for (EmojiImagesInfo info : imagesInfoList) {
            sort.add(info.getSort());
            LogUtil.i("排序值=======之前=="+info.getSort());
        }
        rv = findViewById(R.id.rv);
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        RvAdapter adapter = new RvAdapter(this,imagesInfoList);
        // The drag callback wraps the adapter that shows imagesInfoList itself, so any reordering
        // it applies to that list is the order loadSort uploads.
        ItemTouchHelper itemTouchHelper  =new ItemTouchHelper(new TextDragItem(adapter));

        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        itemTouchHelper.attachToRecyclerView(rv);

        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);

        tvNote = findViewById(R.id.tvNote);
        Util.setHtmlExplain(tvNote,"提示：","请按住表情图快速拖动");

    }

    /**
     * Passes no extras; what is shown depends only on the emoji_fragment_id preference read in
     * init.
     */
    public static void gotoActivity(Activity activity){
        Intent intent = new Intent(activity,TestActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled. loadSort only issues the requests, so the logs that
        // follow show the original sort values and the current id order, not the server's replies.
        switch (v.getId()){
            case R.id.submit:
                loadSort();
                for (Integer i : sort) {
                    LogUtil.i("原始排序值====="+i);
                }
                for (EmojiImagesInfo info : imagesInfoList) {
                    LogUtil.i("排序值====="+info.getId());
                }

                break;
        }
    }

    /**
     * Index i is sent as position i+1. With items C, A, B after dragging, C is sent 1, A is sent 2
     * and B is sent 3.
     */
    public void loadSort(){
        // 按当前列表顺序上传每一项的新位置（从1开始）
        for (int i = 0; i < sort.size(); i++) {
            LogUtil.i("WordSortActivity======="+imagesInfoList.get(i).toString());
            LogUtil.i("WordSortActivity======sort="+ sort.get(i));
            // Each request carries the item's owner and emoji ids, its collection and the stored
            // session id. Both callbacks share load, so only the number of replies counts, not
            // which request each one answers.
            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_EmojiSort(imagesInfoList.get(i).getOwner_id(),imagesInfoList.get(i).getEmoji_id(),(i+1)+"",imagesInfoList.get(i).getCollection(),SPUtil.getString("session_id")), new HttpRequest.CallBack() {
                @Override
                public void onSuccess(String result) {
                    JSONObject json = JSONObject.parseObject(result);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    load++;
                    // The screen closes only when every request has succeeded. A failure still
                    // counts, so with one failure among 3 the third success makes load 3 and
                    // closes the screen; if the last answer is the failure, load reaches the size
                    // in onFailed, which resets it and leaves the screen open.
                    if (load==imagesInfoList.size()){
                        load=0;
                        switch (imagesInfoList.get(0).getCollection()){
                            case "private":
                                break;
                            case "team":
                                break;
                            case "public":
                                break;
                            case "internet":
                                break;
                        }
                        finish();
                        // msg comes from the reply that completed the count, so only that one
                        // server message is shown.
                        ToastUtil.show(msg);
                        LogUtil.i("WordSortActivity load========上传完成");
                    }
                }

                @Override
                public void onFailed(String error) {
                    load++;
                    if (load==imagesInfoList.size()){
                        load=0;
                    }
                    // Shown for every failure, unlike the success message, which appears once per
                    // round.
                    ToastUtil.show(error);
                }
            });
        }
    }
}
