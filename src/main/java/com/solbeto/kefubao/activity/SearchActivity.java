/*
 * Searches locally stored text entries or emoji images as the user types, in one of two modes
 * picked from a dropdown. Every edit reaches afterTextChanged, which sends the text to searchWord
 * when Type is 0 and to searchImage otherwise. Both split the input on spaces and query the
 * database helpers once per keyword. With several keywords they keep only records returned once
 * for each keyword. Results fill the shared words or image list and are shown in a vertical list
 * or a three-column grid, with tvHint shown when nothing matched. Type starts at 0, so text search
 * is the default.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.ImageAdapter;
import com.solbeto.kefubao.adapter.SearchSecondClassifiCationChildAdapter;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;
import com.solbeto.kefubao.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private EditText etKeyWord;
    private RecyclerView lvContent,lvImage;
    private TextView tvHint;
    /**
     * searchWord clears and refills this same list object instead of replacing it, then calls
     * notifyDataSetChanged on the adapter that was built from it on the first search.
     */
    List<ContentWords> words = new ArrayList<>();
    /**
     * With one keyword, searchImage replaces this reference with the list returned by the query.
     * With several keywords it refills the list in place.
     */
    List<EmojiImagesInfo> image = new ArrayList<>();
    SearchSecondClassifiCationChildAdapter adapter;
    private TextView chose;
    /**
     * Set from the popup row position: 0 runs text search and 1 runs emoji search. It also gates
     * both isExist overloads.
     */
    private int Type;
    private ListPopupWindow listPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        initView();
    }

    public static void gotoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    private void initView() {
        etKeyWord = findViewById(R.id.etKeyWord);
        lvContent = findViewById(R.id.lvContent);
        lvImage = findViewById(R.id.lvimage);
        tvHint = findViewById(R.id.tvHint);
        chose = findViewById(R.id.chose);
        // The watcher fires on every change, including the setText("") in the menu handler, so
        // switching modes reruns a search with empty text.
        etKeyWord.addTextChangedListener(textWatcher);
        etKeyWord.requestFocus();

        chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of this list fixes the positions that onItemClick turns into Type: the
                // first entry is 0 and the second is 1.
                List<String> list = new ArrayList<>();
                list.add("话术");
                list.add("表情");
                initMenu(chose,list);
            }
        });

        etKeyWord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey is called for both key down and key up, so the keyboard may be hidden
                // twice. Returning false leaves the key to the EditText's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideInput();
                }
                return false;
            }
        });

        // Touching the text results hides the keyboard. Returning false lets the RecyclerView
        // still receive the touch for scrolling.
        lvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInput();
                return false;
            }
        });
    }

    /**
     * A new ListPopupWindow is built on every click of the selector and shown anchored to the
     * given view, 400 pixels wide.
     */
    private void initMenu(View view,final List<String> list) {
        listPopupWindow = new ListPopupWindow(this);
        ArrayAdapter<String> adapter=new ArrayAdapter<>(this,R.layout.list_item,list);
        listPopupWindow.setAdapter(adapter);
        //PopupWindow的宽度
        listPopupWindow.setWidth(400);
        //PopupWindow的高度
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //参照的View
        listPopupWindow.setAnchorView(view);
        //设置是否是模式的，模式的话，焦点会在PopupWindow上，所以其他地方不能响应
        listPopupWindow.setModal(true);
        //设置方向,有2个取值：Gravity.LEFT/RIGHT (android.view.Gravity)
        listPopupWindow.setDropDownGravity(Gravity.LEFT);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type is set before the text is cleared, so the search that the cleared text
                // triggers already goes to the newly chosen mode.
                Type = position;
                switch (position){
                    case 0:
                        chose.setText("话术");
                        etKeyWord.setText("");
                        lvImage.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        chose.setText("表情");
                        etKeyWord.setText("");
                        lvImage.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        break;
                }

                if(listPopupWindow.isShowing()){
                    listPopupWindow.dismiss();
                }
            }
        });
        listPopupWindow.show();
    }

    //监听输入框
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any Type other than 0 is treated as emoji search.
            if(Type==0){
                String text = s.toString();
                searchWord(text);
            }else {
                String text = s.toString();
                searchImage(text);
            }

        }
    };

    //搜索话术
    private void searchWord(String text) {
        if (TextUtils.isEmpty(text) && words.size() != 0) {
            words.clear();
        }

        if (words.size() > 0) {
            words.clear();
        }
        // Splitting on a single space yields empty pieces for repeated spaces, and the filter
        // drops them. For example "a  b" gives ["a","","b"], which becomes [a,b]. Empty input
        // gives no keywords, so the multi-keyword branch runs over nothing and the hint is shown.
        String[] split = text.split(" ");
        List<String> keywords = new ArrayList<>();
        for (String keys: split) {
            if (!TextUtils.isEmpty(keys)) {
                keywords.add(keys);
            }

        }
        // With one keyword, the content matches and the keyword matches are merged, and a record
        // is skipped if its chat_id is already in words.
        if (keywords.size() == 1) {
            //搜索单关键字
            List<ContentWords> words1 = ContentWordsUtil.getInstance().selectContent(keywords.get(0));
            List<ContentWords> words2 = ContentWordsUtil.getInstance().selectKeyword(keywords.get(0));
            for (ContentWords bean: words1) {
                if (!isExist(bean.getChat_id())) {
                    words.add(bean);
                }
            }
            for (ContentWords bean: words2) {
                if (!isExist(bean.getChat_id())) {
                    words.add(bean);
                }
            }
        } else {
            //多关键字取交集：每个关键字都命中的才保留
            List<ContentWords> content = new ArrayList<>();
            List<ContentWords> keyword = new ArrayList<>();

            // Each keyword's results are appended, so a record returned for every keyword appears
            // keywords.size() times in the combined list.
            for (String key: keywords) {
                List<ContentWords> words1 = ContentWordsUtil.getInstance().selectContent(key);
                List<ContentWords> words2 = ContentWordsUtil.getInstance().selectKeyword(key);
                content.addAll(words1);
                keyword.addAll(words2);
            }
            for(int i=0;i<content.size();i++){

                // Collections.frequency counts matches by ContentWords.equals. With keywords
                // [a,b], a record returned for both appears twice and is kept, while one returned
                // only for a appears once and is dropped. Content hits and keyword hits are
                // counted separately. The chat_id check adds each kept record only once, although
                // it occurs several times in content.
                if((Collections.frequency(content, content.get(i))==keywords.size())&&!isExist(content.get(i).getChat_id(), words)){
                    words.add(content.get(i));
                }
            }

            for(int i=0;i<keyword.size();i++){
                // The same intersection rule applies to the keyword-field results. A record
                // already added from the content pass is skipped here by its chat_id.
                if((Collections.frequency(keyword, keyword.get(i))==keywords.size())&&!isExist(keyword.get(i).getChat_id(), words)){
                    words.add(keyword.get(i));
                }
            }


        }


        if (words.size() == 0) {
            tvHint.setVisibility(View.VISIBLE);
            if (words.size() != 0) {
                words.clear();
            }
        } else {
            tvHint.setVisibility(View.GONE);
        }

        // The adapter and layout manager are created only on the first search. Later searches just
        // notify the existing adapter.
        if (adapter == null) {
            adapter = new SearchSecondClassifiCationChildAdapter(this, words);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            lvContent.setLayoutManager(layoutManager);
            lvContent.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();


    }
    //搜索表情
    private void searchImage(String text) {
        if (TextUtils.isEmpty(text) && image.size() != 0) {
            image.clear();
        }

        if (image.size() > 0) {
            image.clear();
        }
        String[] split = text.split(" ");
        List<String> keywords = new ArrayList<>();
        for (String keys: split) {
            if (!TextUtils.isEmpty(keys)) {
                keywords.add(keys);
            }
        }

        LogUtil.i("表情搜索==========长度为===="+keywords.size());
        // One keyword uses the query result as it is, without the emoji_id de-duplication applied
        // in the multi-keyword branch.
        if (keywords.size() == 1) {
            //搜索单关键字
           image = EmojiImagesUtil.getInstance().selectKeyword(keywords.get(0));
        } else {
            //多关键字取交集：每个关键字都命中的才保留
            List<EmojiImagesInfo> emoji = new ArrayList<>();
            for (String key: keywords) {
                List<EmojiImagesInfo> words = EmojiImagesUtil.getInstance().selectKeyword(key);
                emoji.addAll(words);
            }
            for(int i=0;i<emoji.size();i++){

                // As in searchWord, an image is kept only when EmojiImagesInfo.equals finds it
                // once per keyword, and isEmojiExist keeps one copy per emoji_id.
                if((Collections.frequency(emoji, emoji.get(i))==keywords.size())&&!isEmojiExist(emoji.get(i).getEmoji_id(), image)){
                    image.add(emoji.get(i));
                }
            }

        }

        // Unlike the text list, a new ImageAdapter and a new three-column GridLayoutManager are
        // attached on every search.
        ImageAdapter adapterimage = new ImageAdapter(this, image);
        if (TextUtils.isEmpty(text) && image.size() != 0) {
            image.clear();
        }

        if (image.size() == 0) {
            tvHint.setVisibility(View.VISIBLE);
            if (image.size() != 0) {
                image.clear();
            }
        } else {
            tvHint.setVisibility(View.GONE);
        }
        LogUtil.i("image========"+image.size());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        lvImage.setLayoutManager(layoutManager);
        lvImage.setAdapter(adapterimage);


    }

    private void hideInput() {
        // The window token comes from the focused view, so nothing is done when no view has focus
        // or the screen is finishing.
        if (activity != null && !activity.isFinishing() && activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks the shared words list by chat_id, and only in text mode. When Type is not 0 it always
     * returns false.
     */
    private boolean isExist(String cuuid) {
        if(Type==0){
            for (ContentWords bean: words) {
                if (cuuid.equals(bean.getChat_id())) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Same test as above, but against the list passed in.
     */
    private boolean isExist(String cuuid, List<ContentWords> datas) {
        if(Type==0){
            for (ContentWords bean: datas) {
                if (cuuid.equals(bean.getChat_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches by emoji_id, whatever Type is.
     */
    private boolean isEmojiExist(String cuuid, List<EmojiImagesInfo> datas) {
        for (EmojiImagesInfo bean: datas) {
            if (cuuid.equals(bean.getEmoji_id())) {
                return true;
            }
        }
        return false;
    }

}
