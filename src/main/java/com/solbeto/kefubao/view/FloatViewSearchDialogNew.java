/*
 * Shows a full-screen overlay dialog with a keyword box that searches either saved phrase entries
 * or emoji images, depending on a mode picked from a popup menu. show() builds the dialog and
 * initView() wires its views. Every text change reaches afterTextChanged, which routes the text to
 * searchWord or searchImage according to Type. searchWord refills the shared words list and reuses
 * one list adapter, which is created on the first search after each show() because run is reset
 * there. searchImage builds a fresh grid adapter on every call.
 */
package com.solbeto.kefubao.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.CreateAdapter;
import com.solbeto.kefubao.adapter.FloatImageAdapter;
import com.solbeto.kefubao.adapter.FloatSearchSecondClassifiCationChildAdapter;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;
import com.solbeto.kefubao.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloatViewSearchDialogNew {



    /**
     * Created lazily by getInstance(), so Type and the lists survive from one show() to the next.
     */
    private static FloatViewSearchDialogNew instance = null;
    /**
     * Replaced on every show(), so getDialog(), isShow() and dis() always act on the most recently
     * created dialog.
     */
    private static AlertDialog dialog;
    private String content, chat_id;
    private int wordType;
    private RecyclerView lvContent;
    private EditText etKeyWord;
    private Activity activity;
    private TextView tvHint,chose;
    /**
     * Shared by reference with the phrase adapter; searchWord clears and refills it in place so
     * notifyDataSetChanged() sees the new rows.
     */
    private List<ContentWords> words = new ArrayList<>();
    /**
     * In the single-keyword case searchImage points this at the list returned by the query, so the
     * next search clears that list.
     */
    List<EmojiImagesInfo> image = new ArrayList<>();
    FloatSearchSecondClassifiCationChildAdapter adapter;
    private RecyclerView lvImage;
    /**
     * Search mode: 0 searches phrases, and any other value searches images; it is set from the
     * menu position and starts at 0.
     */
    private int Type;
    private ImageView lvClose;
    private ListPopupWindow listPopupWindow;
    /**
     * True while the phrase RecyclerView still needs its adapter; show() sets it back to true
     * because each show inflates new views.
     */
    private boolean run = true;

    /**
     * The first call creates the instance and later calls return the same object; there is no
     * locking, so it is meant to be reached from the UI thread.
     */
    public static FloatViewSearchDialogNew getInstance() {
        if (instance == null) {
            instance = new FloatViewSearchDialogNew();
        }
        return instance;
    }

    public static AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Returns false before the first show() as well as after dismissal.
     */
    public boolean isShow(){
        if(dialog == null)return false;
        return dialog.isShowing();
    }

    /**
     * Each call builds a new dialog without dismissing a previous one; the window type is chosen
     * by API level because TYPE_APPLICATION_OVERLAY exists only from Android O, and both types
     * need the overlay permission.
     */
    public void show(Activity context) {
        activity = context;
        dialog = new AlertDialog.Builder(context).create();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // The dialog is shown before the layout and content are set, so the MATCH_PARENT size and
        // the folat_search_activity views apply to the live window that initView searches.
        dialog.show();
        // Without this reset, the first search in the new dialog would skip attaching an adapter
        // and call notifyDataSetChanged on the old one.
        run = true;
        Window window = dialog.getWindow();
        //设置弹出宽度的撑满屏幕
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        //指定布局
        window.setContentView(R.layout.folat_search_activity);

        initView(window);
    }

    private void initView(final Window window) {
        etKeyWord = window.findViewById(R.id.etKeyWord);
        lvContent = window.findViewById(R.id.lvContent);
        lvImage = window.findViewById(R.id.lvimage);
        tvHint = window.findViewById(R.id.tvHint);
        chose = window.findViewById(R.id.chose);
        etKeyWord.addTextChangedListener(textWatcher);


        lvClose = window.findViewById(R.id.tvCancel);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets etKeyWord inside this AlertDialog raise the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The label follows the Type left over from the previous session; other values keep the
        // layout's own text.
        if(Type == 0){
            chose.setText("话术");
        }else if(Type == 1){
            chose.setText("表情");
        }


        lvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The menu items are built in the order that makes the position equal the Type value: 0
        // for phrases and 1 for emoji.
        chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> data = new ArrayList<>();
                data.add("话术");
                data.add("表情");
                initMenu(chose,data);
            }
        });

        etKeyWord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        etKeyWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        lvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }


    public FloatViewSearchDialogNew() {
        super();
    }

    /**
     * Called by FloatViewShareDialogNew after a share; with no dialog created yet it only logs and
     * returns.
     */
    public void dis() {
        LogUtil.i("1111111111111进来了");
        if(dialog == null){
            LogUtil.i("dialog是空的");
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    //--------------------菜单------------------------
    private void initMenu(View anchor, final List<String> list) {
        listPopupWindow = new ListPopupWindow(activity);
        listPopupWindow.setAdapter(new CreateAdapter(activity, R.layout.add_item, list));
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchor);//设置锚点，会弹到它周围
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(3);
        //设置点击每一项的事件
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type is assigned before etKeyWord.setText(""), because that call fires
                // afterTextChanged, which then searches the empty text under the new mode; for
                // example, an empty key yields zero keywords, so no rows are produced and tvHint
                // is shown.
                Type = position;
                switch (position) {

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
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }

        });
        listPopupWindow.show();
    }


    /**
     * Splits the key on single spaces and drops empty pieces, so "tea  cup" becomes [tea, cup].
     * One keyword gives content matches followed by keyword matches, deduplicated by chat_id.
     * Several keywords keep only records that every keyword's queries returned.
     */
    private void searchWord(String key) {
        if (TextUtils.isEmpty(key) && words.size() != 0) {
            words.clear();
        }
        if (words.size() > 0) {
            words.clear();
        }
        String[] keyword = key.split(" ");
        List<String> keywords = new ArrayList<>();
        for (String s : keyword) {
            if (!TextUtils.isEmpty(s)) {
                keywords.add(s);
            }
        }
        if (keywords.size() == 1) {
            List<ContentWords> selectContent = ContentWordsUtil.getInstance().selectContent(keywords.get(0));
            List<ContentWords> selectKeyword = ContentWordsUtil.getInstance().selectKeyword(keywords.get(0));
            for (ContentWords con : selectContent) {
                // isExist deduplicates only when Type is 0, which is the case when this method is
                // reached from afterTextChanged.
                if (!isExist(con.getChat_id())) {
                    words.add(con);
                }
            }
            for (ContentWords con : selectKeyword) {
                if (!isExist(con.getChat_id())) {
                    words.add(con);
                }
            }
        } else {
            // Content matches and keyword matches are pooled separately, so a record must match
            // every keyword within the same query kind to be kept.
            List<ContentWords> selectContent;
            List<ContentWords> selectKeyword;
            List<ContentWords> cons = new ArrayList<>();
            List<ContentWords> cons2 = new ArrayList<>();
            for (String word : keywords) {
                selectContent = ContentWordsUtil.getInstance().selectContent(word);
                selectKeyword = ContentWordsUtil.getInstance().selectKeyword(word);
                cons.addAll(selectContent);
                cons2.addAll(selectKeyword);
            }
            for (int i = 0; i < cons.size(); i++) {
                // Collections.frequency counts, by equals(), how often a record occurs across all
                // per-keyword results. For the keywords [tea, cup], a record returned once by each
                // selectContent call has frequency 2, which equals the keyword count, so it is
                // kept.
                if (Collections.frequency(cons, cons.get(i)) == keywords.size()) {
                    if (!isExist(cons.get(i).getChat_id(), words)) {
                        words.add(cons.get(i));
                    }
                }
            }
            for (int i = 0; i < cons2.size(); i++) {
                if (Collections.frequency(cons2, cons2.get(i)) == keywords.size()) {
                    if (!isExist(cons2.get(i).getChat_id(), words)) {
                        words.add(cons2.get(i));
                    }
                }
            }
        }
        // An empty result, including an empty or all-space key that produces zero keywords, shows
        // the no-result hint.
        if (words.size() == 0) {
            tvHint.setVisibility(View.VISIBLE);
            if (words.size() != 0) {
                words.clear();
            }

        } else {
            tvHint.setVisibility(View.GONE);
        }
        // The adapter and layout manager are attached once per show(); later searches only notify,
        // because the adapter holds the same words list.
        if (run) {
            LogUtil.i("adapter========是");
            run = false;
            adapter = new FloatSearchSecondClassifiCationChildAdapter(activity, words);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            lvContent.setLayoutManager(linearLayoutManager);
            lvContent.setAdapter(adapter);
        }else{
            LogUtil.i("adapter========不是");
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Uses the same tokenising and intersection rules as searchWord, but only queries emoji
     * keywords and deduplicates by emoji_id; a new three-column grid layout manager and adapter
     * replace the previous ones on every call.
     */
    private void searchImage(String key) {
        if (TextUtils.isEmpty(key) && image.size() != 0) {
            image.clear();
        }
        if (image.size() > 0) {
            image.clear();
        }

        String[] keyword = key.split(" ");
        List<String> keywords = new ArrayList<>();
        for (String s : keyword) {
            if (!TextUtils.isEmpty(s)) {
                keywords.add(s);
            }
        }

        if (keywords.size() == 1) {
            // A single keyword shows the query result as it stands, with no deduplication.
            image =EmojiImagesUtil.getInstance().selectKeyword(keywords.get(0));
        } else {
            List<EmojiImagesInfo> cons = new ArrayList<>();
            for (String word : keywords) {
                List<EmojiImagesInfo> selectKeyword = EmojiImagesUtil.getInstance().selectKeyword(word);
                cons.addAll(selectKeyword);
            }
            for (int i = 0; i < cons.size(); i++) {
                if (Collections.frequency(cons, cons.get(i)) == keywords.size()) {
                    if (!isEmojiExist(cons.get(i).getEmoji_id(), image)) {
                        image.add(cons.get(i));
                    }
                }
            }
        }

        FloatImageAdapter floatImageAdapter = new FloatImageAdapter(activity,image);

        if (image.size() == 0) {

            tvHint.setVisibility(View.VISIBLE);
            if (image.size() != 0) {
                image.clear();
            }
        } else {
            tvHint.setVisibility(View.GONE);
        }

        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity,3,RecyclerView.VERTICAL,false);
        lvImage.setLayoutManager(linearLayoutManager);
        lvImage.setAdapter(floatImageAdapter);
    }

    /**
     * Only afterTextChanged acts, so every edit, including programmatic setText, triggers a full
     * database search for the current mode.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if(Type == 0){
             searchWord(s.toString());
            }else{
                searchImage(s.toString());
            }
            }

    };

    /**
     * Uses the focused view of the activity passed to show() for the window token, and returns
     * when there is no activity, it is finishing, or nothing has focus.
     */
    private void hideInput() {
        if (activity == null || activity.isFinishing() || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager mInputManager = (InputMethodManager) BaseApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Scans the words field by chat_id; it reports false for every Type other than 0.
     */
    private boolean isExist(String cuuid) {
        if(Type == 0){
            for (ContentWords con : words) {
            if (cuuid.equals(con.getChat_id())) {
                return true;
            }
        }
    }
        return false;
    }

    /**
     * The parameter shadows the field of the same name, so this overload checks whichever list it
     * is given.
     */
    private boolean isExist(String cuuid, List<ContentWords> words) {
        if(Type == 0){
            for (ContentWords con : words) {
                if (cuuid.equals(con.getChat_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A linear scan by emoji_id; it is called once per candidate, so merging costs grow with the
     * product of the list sizes.
     */
    private boolean isEmojiExist(String cuuid, List<EmojiImagesInfo> images) {
        for (EmojiImagesInfo con : images) {
            if (cuuid.equals(con.getEmoji_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The context must be an Activity because of the cast; nothing happens when the decor view has
     * not been created or is not attached to a window.
     */
    public void hideInputWindow(Context context) {
        if (context == null) {
            return;
        }
        View decorView = ((Activity) context).getWindow().peekDecorView();
        if (decorView != null && decorView.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }
}
