/*
 * Edits one saved script record, looked up in the local database by its chat id, and saves it back
 * to the server with a signed PUT request. The record's content is stored as JSON: a list of text
 * beans and image beans. On open, any image files missing from the app folder are downloaded one
 * after another on background threads, and then the editor is filled with text and image
 * placeholder spans. On submit, the editor is parsed back into beans and each image is uploaded in
 * turn through AliOssUtil; each upload swaps that image's local path for its remote name in the
 * shared content list. Only after the last upload succeeds is the JSON built and sent, and the
 * reply is handed to a main-thread Handler that shows a toast and closes the screen on success.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.glide.EasyGlideEngine;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.span.NoteSpan;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.DialogUtil;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.MD5Utils;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.SpanUtils;
import com.solbeto.kefubao.utils.StringUtils;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ColorChoseDialog;
import com.zhihu.matisse.Matisse;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Screen for changing an existing script's keyword, keyword colour and mixed text/image content;
 * the category, collection and team are only displayed, not editable.
 */
public class ChangeWordActivity extends BaseActivity implements View.OnClickListener {

    private int wordType = 0;
    /**
     * Chat id of the record being edited; it is the lookup key for the local record and the
     * chat_id query parameter of the save request.
     */
    private String cuuid = null;
    private ContentWords contentWords;
    private TextView team_id,second_id,class_id,collection;
    private LinearLayout TeamLayout;
    private TextView tvCancel, tvSubmits;
    private ImageView tvSubmit;
    private EditText etKeyWord, etContent;
    private Spinner spinnerClassify;//分类
    private TextView tvNote,tvKeywordColor;

    private ImageView ivAddImg;
    private List<File> fileList = new ArrayList<>();
    private List<String> classifyIdList;
    private TeamInfo info;//小组信息

    private String keyword;
    private String contentJson;
    /**
     * Number of images uploaded so far in the current submit; it is reset to 0 when all uploads
     * finish or one fails.
     */
    private int successNum = 0;

    private boolean spinnerTypeFirst = false, spinnerClassifyFirst = false;
    private String selectClassifyId = null;
    /**
     * Hex background colour chosen for the keyword; "#FFFFFF" means no background (black text). It
     * sets the colour dialog's default and is sent as keyword_bg_color on save.
     */
    private String KeyWordColor = "#FFFFFF";
    private static final int CHOOSE_PHOTO = 2000;
    /**
     * Beans parsed from the editor at submit time; upload callbacks replace image paths in this
     * list before it is serialised.
     */
    private List<WordContent.ContentBean> content;
    private ArrayList<Uri> mSelected;
    /**
     * Request code for the runtime permission request in checkPermission;
     * onRequestPermissionsResult ignores results carrying any other code.
     */
    private final int permissionCode = 100;//权限请求码
    /**
     * Permissions checked one by one in checkPermission; if any is missing, the whole array is
     * requested again.
     */
    String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
            "android.permission.INTERNET"};
    private GridView gvPhoto;
    /**
     * Result code for the BGA photo picker; it shares the value 100 with permissionCode, but the
     * two arrive through different callbacks.
     */
    int REQUEST_CODE_CHOOSE_PHOTO = 100;
    AlertDialog alertDialog;
    private LoadingDailog loadingDailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_word_activity);
        // The extras must be read before initView, because initView looks up the record by cuuid.
        getBundle();
        initView();
    }

    private void getBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The keys must match the ones written by gotoActivity.
        wordType = bundle.getInt("wordType", 0);
        cuuid = bundle.getString("cuuid", null);
    }

    /**
     * Starts this screen for the record with the given chat id; wordType is passed along as an
     * extra.
     */
    public static void gotoActivity(Activity activity, int wordType, String cUuid) {
        Intent intent = new Intent(activity, ChangeWordActivity.class);
        intent.putExtra("wordType", wordType);
        intent.putExtra("cuuid", cUuid);
        activity.startActivity(intent);
    }

    //各种显示字样
    private void initView() {
        // Built here but only shown once a submit starts; it cannot be cancelled with Back or by
        // tapping outside, so it stays up until an upload or request callback dismisses it.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("数据提交中...")
                .setCancelable(false)//取消Back键
                .setCancelOutside(false)//外部点击不消失
                .create();

        setTitle("修改话术");

        collection = (TextView) findViewById(R.id.collection);
        team_id = (TextView) findViewById(R.id.team_id);
        second_id = (TextView) findViewById(R.id.seconds_id);
        class_id = (TextView) findViewById(R.id.class_id);
        TeamLayout = (LinearLayout) findViewById(R.id.team_id_layout);

        tvKeywordColor = (TextView) findViewById(R.id.tvKeywordColor);
        tvKeywordColor.setOnClickListener(this);

        // If the record is no longer in the local database, the screen shows a toast and closes;
        // the return skips all the view setup that depends on the record.
        contentWords = ContentWordsUtil.getInstance().selectByChatId(cuuid);
        if (contentWords == null) {
            ToastUtil.show("请稍后再试");
            finish();
            return;
        }
        // "public" hides the team row. "private" and "team" show it, and only "team" looks up the
        // team name by owner id. Any other value leaves the collection label as laid out.
        switch (contentWords.getCollection()) {
            case "public":
                collection.setText("公司话术");
                TeamLayout.setVisibility(View.GONE);
                break;
            case "private":
                collection.setText("私人话术");
                TeamLayout.setVisibility(View.VISIBLE);
                break;
            case "team":
                collection.setText("小组话术");
                info = TeamInfoUtil.getInstance().selectByTeamid(contentWords.getOwner_id());
                if (info != null) {
                    team_id.setText(info.getTeam_name());
                }
                TeamLayout.setVisibility(View.VISIBLE);
                break;

        }


        tvNote = (TextView) findViewById(R.id.tvNote);
        etKeyWord = (EditText) findViewById(R.id.etKeyWord);
        etContent = (EditText) findViewById(R.id.etContent);

        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvSubmit = (ImageView) findViewById(R.id.tvSubmit);
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        Util.setHtmlExplain(tvNote, "说明：", "只有管理员权限的工号才能新建/修改/删除公司话术及分类。而每个工号都可以修改/新建/删除独属于自己的私人话术及分类。公司话术可多工号共享，而私人话术只有本工号能看到和使用。");

        ivAddImg = (ImageView) findViewById(R.id.ivAddImg);
        ivAddImg.setOnClickListener(this);

        ClassificationInfo one = ClassificationUtil.getInstance().selectByTuuid(contentWords.getClass_id());
        SecondaryClassification two = SecondClassificationUtil.getInstance().selectByCuuid(contentWords.getGroup_id());
        // The first-level category is looked up by the record's class id. A missing second-level
        // category is shown as "no secondary category" instead.
        class_id.setText(one.getContent());
        if (two == null) {
            second_id.setText("无二级分类");
        } else {
            second_id.setText(two.getContent());
        }
        etKeyWord.setText(contentWords.getKeyword());
        String keyword = contentWords.getKeyword();        // 获取关键词文本
        // The stored colour is converted to a hex string. White gets black text with no background
        // span; any other colour gets a background span in that colour plus white text, so the
        // keyword stays readable.
        String backgroundColor = Util.getChatKeyWordColorString(contentWords.getKeyword_bg_color()); // 要设置的颜色

        int textColor_getResources;
        if (backgroundColor.equals("#FFFFFF")) {
            textColor_getResources = activity.getResources().getColor(R.color.black);
            // The span is applied over the whole keyword, from 0 to its length, and the cursor is
            // then moved to the end.
            CharSequence coloredText = SpanUtils.getInstance().toColorSpanAll(keyword, 0, keyword.length(), textColor_getResources);
            etKeyWord.setText(coloredText);
            etKeyWord.setSelection(etKeyWord.getText().length());
        } else {
            textColor_getResources = activity.getResources().getColor(R.color.white);
            CharSequence backgroundText = SpanUtils.getInstance().toBackgroundColorSpanAll(keyword, 0, keyword.length(), Color.parseColor(backgroundColor));
            CharSequence coloredText = SpanUtils.getInstance().toColorSpanAll(backgroundText, 0, backgroundText.length(), textColor_getResources);
            etKeyWord.setText(coloredText);
            etKeyWord.setSelection(etKeyWord.getText().length());
        }
        tvKeywordColor.setTextColor(textColor_getResources);
        tvKeywordColor.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor("#FFFFFF"), Util.dp2px(activity, 3)));
        // Keeping the loaded colour here means the colour dialog opens on it, and an unchanged
        // save sends it back.
        KeyWordColor = backgroundColor;
        // Content loading comes last, because it may finish later on a background thread.
        edContent();

    }

    /**
     * Parses the stored JSON content and checks each image name against KeyUtil.appFile. Names
     * with no local file are collected and downloaded first; if none are missing, the editor is
     * filled straight away. For example, with three images of which one is missing, downloadImages
     * starts with a one-item list at index 0.
     */
    public void edContent() {
        List<WordContent.ContentBean> list = ((WordContent) JsonUtil.getBean(contentWords.getContent(), WordContent.class)).getContent();//解析数据库存的json数据为WordContent实体类
        List<String> imgList = StringUtils.getContentImages(list);
        List<String> downloadList = new ArrayList<>();//需要下载的图片列表
        for (int i = 0; i < imgList.size(); i++) {
            File img = new File(KeyUtil.appFile, imgList.get(i));
            if (!img.exists()) {
                downloadList.add(imgList.get(i));
            }
        }
        if (downloadList.size() > 0) {//需要下载的图片列表不为空
            downloadImages(list, downloadList, 0);
        } else {
            showContent(list);
        }
    }

    /**
     * Text beans are appended as they are. Each image bean becomes a single "图" character carrying
     * a NoteSpan with the decoded bitmap and the file's absolute path, so the editor shows the
     * picture in place of the character. Image beans whose file still does not exist are left out
     * silently.
     */
    private void showContent(List<WordContent.ContentBean> list) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        for (int i = 0; i < list.size(); i++) {
            WordContent.ContentBean text = list.get(i);
            if (text.getType() == 0) {
                spannableString.append(text.getText());
            } else {
                File file = new File(KeyUtil.appFile, text.getFilepath());
                if (file.exists()) {
                    try {
                        FileInputStream is = new FileInputStream(file.getAbsolutePath());
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        SpannableString str = new SpannableString("图");
                        NoteSpan span = new NoteSpan(activity, bitmap, file.getPath());//传绝对路径
                        str.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.append(str);
                    } catch (Exception e) {
                        ToastUtil.show("插入图片异常");
                        LogUtil.i("插入图片异常 路径:" + file.getPath());
                        e.printStackTrace();
                    }
                }
            }
        }
        // showContent can run on a download thread, so setting the text is posted to the
        // EditText's UI thread.
        etContent.post(new Runnable() {
            public void run() {
                etContent.setText(spannableString);
                etContent.setSelection(etContent.getText().length());
            }
        });
    }

    /**
     * Downloads downloadList[i] through Glide, copies it into the app folder, then calls itself
     * for i + 1 on a new thread. The last step calls showContent. The blocking get() is why this
     * runs off the main thread.
     */
    private void downloadImages(List<WordContent.ContentBean> list, List<String> downloadList, int i) {
        String picName = downloadList.get(i);//需要下载的图片名字
        String url = AliOssUtil.getInstance().getUrl(picName);//下载路径
        File appFile = new File(KeyUtil.appFile);//保存路径

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File resourceFile = Glide.with(activity).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    // Glide returns its own cached file, so it is copied under the image's own
                    // name into the app folder that showContent reads from.
                    if (!appFile.exists()) {
                        appFile.mkdir();
                    }
                    copy(resourceFile, new File(appFile, downloadList.get(i)));
                    int index = i + 1;
                    if (index >= downloadList.size()) {
                        showContent(list);
                    } else {
                        downloadImages(list, downloadList, index);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    int index = i + 1;
                    if (index >= downloadList.size()) {
                        showContent(list);
                    } else {
                        downloadImages(list, downloadList, index);
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    int index = i + 1;
                    if (index >= downloadList.size()) {
                        showContent(list);
                    } else {
                        downloadImages(list, downloadList, index);
                    }

                }
            }
        }).start();
    }


    private String getParseText(String content) {
        LogUtil.i("getParseText init:" + content);
        List<WordContent.ContentBean> text = ((WordContent) JsonUtil.getBean(content, WordContent.class)).getContent();//解析数据库存的json数据为WordContent实体类
        StringBuffer parseStr = new StringBuffer("");
        for (int i = 0; i < text.size(); i++) {
            WordContent.ContentBean bean = text.get(i);
            if (bean.getType() == 0) {
                parseStr.append(bean.getText().equals("") ? "\"\"" : bean.getText());
            }
        }
        LogUtil.i("getParseText return:" + parseStr.toString());
        return parseStr.toString().replace("\r", "\n");
    }

    private void insertImg(WordContent contents, List<File> fileList) {
        if (fileList == null || fileList.size() == 0) {
            return;
        }
        List<WordContent.ContentBean> text = contents.getContent();
        int count = -1;
        for (WordContent.ContentBean bean : text) {
            if (bean.getType() == 0) {
                etContent.append(bean.getText());
            } else {
                count++;
                try {
                    FileInputStream is = new FileInputStream(fileList.get(count).getAbsolutePath());
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    Drawable drawable = new BitmapDrawable(this.getResources(), bitmap);
                    is.close();
                    String text1 = "###" + bean.getFilepath() + "###";
                    SpannableString str = new SpannableString(text1);
                    drawable.setBounds(0, 0, 100, 100);
                    NoteSpan span = new NoteSpan(activity, bitmap, bean.getFilepath());
                    str.setSpan(span, 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    etContent.append(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        }
    }

    //翻转字符串
    public static String spiltRtoL(String img) {
        StringBuffer buffer = new StringBuffer();
        char imgChar[] = new char[img.length()];
        for (int i = 0; i < img.length(); i++) {
            imgChar[i] = img.charAt(i);
        }
        for (int i = img.length() - 1; i >= 0; i--) {
            buffer.append(imgChar[i]);
        }
        return buffer.toString();
    }

    public static boolean fileIsExists(File strFile) {
        try {
            if (!strFile.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    private File saveToAlbum(Context context, File down, String filname) {
        File parent = new File(KeyUtil.appFile);
        if (!parent.exists()) {
            parent.mkdir();
        }
        File child = new File(parent, filname);
        copy(down, child);
        LogUtil.i("图片路径=========" + Uri.fromFile(child));
        return new File(filname);
    }

    /**
     * Byte-for-byte copy with a 1 KB buffer. It does nothing if the destination already exists.
     * Exceptions are printed and not rethrown, and both streams are closed in finally whichever
     * way the copy ends.
     */
    public static void copy(File src, File des) {
        if (fileIsExists(des)) {
            return;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(des);
            int len = -1;
            byte[] buffer = new byte[1024];
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view: cancel closes, submit saves, add-image opens the album,
        // and the colour label opens the colour picker.
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSubmit:
                update();
                break;
            case R.id.ivAddImg:
                // Counts the images already in the editor by parsing its spans. The number still
                // allowed is 9 minus that count, capped at 0. For example, 7 images leaves 2, and
                // 9 or more shows the limit toast and stops.
                List<WordContent.ContentBean> parseSpanned = StringUtils.parseSpanned(etContent.getText());

                List<String> parseSpannedImages = StringUtils.getContentImages(parseSpanned);

                int size = 9 - Math.min(parseSpannedImages.size(),9);
                if (size <= 0) {
                    ToastUtil.show("最多只能添加9张图片");
                    return;
                }

                // The album opens only after the permission dialog reports success; cancel and
                // fail do nothing.
                DialogUtil.showPermissionsDialog(activity, activity.getResources().getString(R.string.storagepermission_title), activity.getResources().getString(R.string.add_tupian_storagepermission_content), new DialogUtil.OperateCallBack() {
                    @Override
                    public void onSuccess() {
                        addPhoto();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.tvKeywordColor:
                ColorChoseDialog Colordialog = new ColorChoseDialog(activity);
                Colordialog.SetDefaultColor(KeyWordColor);
                Colordialog.interfaceChoseColor(new ColorChoseDialog.interfaceChoseColor() {
                    @Override
                    public void onChoseColorOnclik(String chatKeywordColor) {
                        // The current keyword text is re-read and re-spanned, so the spans are
                        // rebuilt on whatever the user has typed. The same white and non-white
                        // rules as in initView apply.
                        String keyword = etKeyWord.getText().toString();        // 获取关键词输入框的文本
                        KeyWordColor = chatKeywordColor;
                        int textColor_getResources;
                        if (chatKeywordColor.equals("#FFFFFF")) {
                            textColor_getResources = activity.getResources().getColor(R.color.black);
                            CharSequence coloredText = SpanUtils.getInstance().toColorSpanAll(keyword, 0, keyword.length(), textColor_getResources);
                            etKeyWord.setText(coloredText);
                            etKeyWord.setSelection(etKeyWord.getText().length());
                        } else {
                            textColor_getResources = activity.getResources().getColor(R.color.white);
                            CharSequence backgroundText = SpanUtils.getInstance().toBackgroundColorSpanAll(keyword, 0, keyword.length(), Color.parseColor(chatKeywordColor));
                            CharSequence coloredText = SpanUtils.getInstance().toColorSpanAll(backgroundText, 0, backgroundText.length(), textColor_getResources);
                            etKeyWord.setText(coloredText);
                            etKeyWord.setSelection(etKeyWord.getText().length());
                        }
                        tvKeywordColor.setTextColor(textColor_getResources);
                        // Unlike the initial setup, the colour label's background is set to the
                        // chosen colour here.
                        tvKeywordColor.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(chatKeywordColor), Util.dp2px(activity, 3)));


                        Colordialog.dismiss();
                    }
                });
                Colordialog.show();

                break;
        }
    }

    /**
     * Entry point of a save. It parses the editor into the shared content list and refuses more
     * than 9 images. It then shows the loading dialog, and either uploads the images first or,
     * with no images, builds the JSON and sends it at once.
     */
    public void update() {
        content = StringUtils.parseSpanned(etContent.getText());
        List<String> imgList = new ArrayList<>();
        imgList.addAll(StringUtils.getContentImages(content));

        LogUtil.i("有多少张图片：" + imgList.size());
        if (imgList.size() > 9) {
            ToastUtil.show("最多只能添加9张图片");
            return;
        }

        loadingDailog.show();

        if (imgList.size() > 0) {
            // The record's chat id is passed down the upload chain and becomes the chat_id of the
            // final request.
            compressImage(imgList, contentWords.getChat_id(), 0);
        } else {
            contentJson = getContentJson(content);
            createPublicWordsRequest(cuuid, getContentType(), contentJson);
        }
    }

    /**
     * Takes the path at the given position and passes it to ailiOss twice: once as the key to
     * replace in content, and once as the file to upload.
     */
    private void compressImage(List<String> imgList, String cuuid, int position) {
        LogUtil.i("position_position:" + position);
        String path = imgList.get(position);
        LogUtil.i("path_path:" + path);

        ailiOss(activity, path, new File(path), cuuid, imgList, position);
    }

    /**
     * Uploads one image, named after the user, the file's MD5 and its last four characters. For
     * example, user "u1" and "pic.jpg" give "u1_<md5>.jpg", while "a.jpeg" ends in "jpeg" with no
     * dot. Each success starts the next position, so uploads run strictly one at a time.
     */
    public void ailiOss(Context context, String yuan, File imgpath, final String cuuid, final List<String> imgList, final int position) {
        LogUtil.i("file ===========" + imgpath);
        String name = imgpath.getName().substring(imgpath.getName().length() - 4);
        final String fileMD5 = MD5Utils.getFileMD5(imgpath);
        final String FileName = SPUtil.getString(KeyUtil.userName) + "_" + fileMD5 + name;
        AliOssUtil.getInstance().updateFile(activity, FileName, imgpath, new AliOssUtil.CallBack() {
            @Override
            public void onSuccess() {
                // Every bean whose path equals the local path is renamed to the remote name. If
                // the same picture appears twice, the first upload renames both beans; the second
                // still uploads and counts, so the total still reaches the list size.
                content = replaceBuffer(content, yuan, SPUtil.getString(KeyUtil.userName) + "_" + fileMD5 + name);
                successNum++;
                LogUtil.i("successNum ===========" + successNum);
                // Because uploads are chained, successNum equals position + 1 here. Reaching the
                // list size means the last image is done, so the JSON is built from the renamed
                // content and sent.
                if (successNum == imgList.size()) {
                    LogUtil.i("全部上传 ===========");
                    successNum = 0;
                    contentJson = getContentJson(content);
                    createPublicWordsRequest(cuuid, getContentType(), contentJson);
                    return;
                }
                compressImage(imgList, cuuid, position + 1);
            }

            @Override
            public void Failed() {
                // A failure resets the counter and stops the chain; no request is sent, and the
                // user can submit again.
                successNum = 0;
                if (loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                    ToastUtil.show("图片上传失败");
                }
            }
        });
    }

    /**
     * Sends the edited keyword, content JSON and keyword colour, plus the record's stored class
     * and group ids, as a PUT request. chat_id, owner_id and collection go in the URL query.
     */
    private void createPublicWordsRequest(final String cuuid, final int ctype, final String content) {

        final String Httpclass_id = contentWords.getClass_id();
        final String group_id = contentWords.getGroup_id();
        final String Httpkeyword = etKeyWord.getText().toString();
        final String Httpowenerid = contentWords.getOwner_id();
        final String httpcollection = contentWords.getCollection();
        LogUtil.i("httpvlaue4==========");
        contentWords.getSort();
        // The timestamp is in seconds, and the nonce is a fresh 64-character random string for
        // each request.
        final String httptimestampe = String.valueOf(System.currentTimeMillis() / 1000);
        final String httpnonce = Api.getRandomString(64);
        final String httpsession_id = SPUtil.getString("session_id");
        LogUtil.i("httpvlaue5==========");
        JSONObject httpput = new JSONObject();
        httpput.put("class_id", Httpclass_id);
        httpput.put("group_id", group_id);
        httpput.put("keyword", Httpkeyword);
        httpput.put("content", content);
        httpput.put("keyword_bg_color", Util.getChatKeyWordTheme(KeyWordColor));

        // The body string is built once, so the exact text that is signed is also the text that is
        // sent.
        final String HttppostStr = httpput.toString();
        LogUtil.i("httpvlaue6==========");
        Uri uri = Uri.parse(Urls.script_chat);
        Uri.Builder build = uri.buildUpon();
        build.appendQueryParameter("chat_id", cuuid);
        build.appendQueryParameter("owner_id", Httpowenerid);
        build.appendQueryParameter("collection", httpcollection);
        // The signature covers, in this order, the full URL with query, the session id, the
        // timestamp, the nonce and the body. These same values go out as headers and body below.
        List<String> list = new ArrayList<>();
        list.add(build.toString());
        list.add(httpsession_id);
        list.add(httptimestampe);
        list.add(httpnonce);
        list.add(HttppostStr);
        String signatrue = Util.getSignatrue(list);

        EasyHttp.put(build.toString())
                .upJson(HttppostStr)
                .headers("SessionId", httpsession_id)
                .headers("Nonce", httpnonce)
                .headers("Timestamp", httptimestampe)
                .headers("Signature", signatrue)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (loadingDailog.isShowing()){
                            loadingDailog.dismiss();
                            ToastUtil.show("话术创建失败");
                        }

                    }

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.i("onResponse\nCreteWords===" + s);
                        // The reply's code decides the message: "OperationSuccess" sends what=1,
                        // and any other code except "SessionExpired" sends what=2. The server's
                        // msg and the sent body travel in the bundle.
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("code", code);
                        bundle.putString("msg", msg);
                        bundle.putString("content", HttppostStr);
                        if (code.equals("OperationSuccess")) {
                            if (loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }                            message.what = 1;
                        } else if (code.equals("SessionExpired")) {
                            if (loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            // A session expiry opens the expiry screen from the application
                            // context. That context is not an activity, so FLAG_ACTIVITY_NEW_TASK
                            // is required. The message keeps what=0, which the handler ignores.
                            Intent intent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApplication.getInstance().startActivity(intent);

                        } else {
                            if (loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            message.what = 2;
                        }
                        message.setData(bundle);
                        changeWords.sendMessage(message);
                    }

                });
    }

    /**
     * Created when the activity is constructed on the main thread, so messages are handled there.
     * what=1 shows msg and closes the screen; what=2 only shows msg.
     */
    Handler changeWords = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle b = msg.getData();
            switch (msg.what) {
                case 1:
                    ToastUtil.show(b.getString("msg"));
                    ChangeWordActivity.this.finish();
                    break;
                case 2:
                    ToastUtil.show(b.getString("msg"));
                    break;
            }
            return false;
        }
    });

    /**
     * Opens the EasyPhotos album limited to the remaining image slots, using the same 9 minus
     * current-count rule as the click handler. The chosen file paths are inserted at the cursor.
     */
    public void addPhoto() {
        List<WordContent.ContentBean> parseSpanned = StringUtils.parseSpanned(etContent.getText());
        List<String> parseSpannedImages = StringUtils.getContentImages(parseSpanned);


        int maxSelectablePhotoCount = 9 - Math.min(parseSpannedImages.size(),9);

        EasyPhotos.createAlbum(this, true, false,
                EasyGlideEngine.getInstance())
                .setFileProviderAuthority("com.solbeto.kefubao.fileprovider")
                .setCount(maxSelectablePhotoCount)
                .filter("gif")
                .setGif(true)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        ArrayList<String> arrayList = new ArrayList<String>();
                        for (int i = 0; i < photos.size(); i++) {
                            arrayList.add(photos.get(i).path);
                            LogUtil.i("图片路径=============" + arrayList.get(i));
                        }
                        insertImg(arrayList);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Classifies the editor text by "###" markers. With no marker it is 1 (text). Otherwise any
     * non-empty piece without a dot makes it 3 (text with images), else 2 (images only). For
     * example, "###a.jpg###" gives 2 and "hi###a.jpg###" gives 3.
     */
    private int getContentType() {
        String s = etContent.getText().toString();
        if (!s.contains("###")) {
            return 1;//文本
        }
        String[] split = s.split("###");
        for (int i = 0; i < split.length; i++) {
            String s1 = split[i];
            if (TextUtils.isEmpty(s1) || s1.contains(".")) {
                continue;
            }
            return 3;//图文
        }
        return 2;//图片
    }

    /**
     * @param fontBeans 要解析的内容集合
     * @return 解析后的Json
     */

    private String getContentJson(List<WordContent.ContentBean> fontBeans) {
        // Builds {"version":"101","content":[...]}. Type 0 beans keep text, type 1 beans keep
        // filepath, null beans are dropped, and any other type becomes an empty object in the
        // array.
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < fontBeans.size(); i++) {
            WordContent.ContentBean font = fontBeans.get(i);
            if (font != null) {
                JSONObject object = new JSONObject();
                if (font.getType() == 0) {
                    object.put("type", 0);
                    object.put("text", font.getText());
                } else if (font.getType() == 1) {
                    object.put("type", 1);
                    object.put("filepath", font.getFilepath());
                }
                array.add(object);
            }
        }
        jsonObject.put("version", "101");
        jsonObject.put("content", array);
        String result = JSONObject.toJSONString(jsonObject);
        Log.i("创建", "解析的json:" + result);
        return result;
    }

    /**
     * Returns null if any argument is null. Otherwise it returns a new list holding the same bean
     * objects with null beans dropped. Beans whose filepath equals oldStr are changed in place, so
     * the caller's original beans change too.
     */
    public static List<WordContent.ContentBean> replaceBuffer(List<WordContent.ContentBean> fontBeans, String oldStr, String newStr) {
        LogUtil.i("替换字符:" + JSONObject.toJSONString(fontBeans) + "\n" + oldStr + "\n" + newStr);
        if (fontBeans != null && oldStr != null && newStr != null) {
            List<WordContent.ContentBean> newFontBeans = new ArrayList<>();
            for (WordContent.ContentBean bean : fontBeans) {
                if (bean == null) {
                    continue;
                }
                if (Util.isNull(bean.getFilepath())) {
                    newFontBeans.add(bean);
                    continue;
                }
                if (bean.getFilepath().equals(oldStr)) {
                    bean.setFilepath(newStr);
                }
                newFontBeans.add(bean);
            }
            return newFontBeans;
        } else {
            return null;
        }
    }

/*动态权限*/
    //权限申请方法
    private void checkPermission() {
        int i = 0;
        List<String> mPermissionList = new ArrayList<>();
        //逐个判断你要的权限是否已经通过
        while (i < permissions.length) {
            int checkPermission = ContextCompat.checkSelfPermission(this, permissions[i]);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {//权限没有通过，将没通过的权限添加到列表中
                mPermissionList.add(permissions[i]);
            }
            i++;
        }

        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissions, permissionCode);
        } else {
            //说明权限都已经通过
            startActivityForResult(BGAPhotoPickerActivity.newIntent(activity, null, 9, null, false), REQUEST_CODE_CHOOSE_PHOTO);
        }
    }

    //请求权限后回调的方法
    //参数： requestCode  是我们自己定义的权限码，用来标识是哪个请求的权限回调
    //    permissions 是我们请求的权限名称数组
    //    grantResults 是我们在弹出页面后是否允许权限的标识数组，数组的长度对应着permissions数组的长度，
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant result of -1 is PackageManager.PERMISSION_DENIED. A single denial shows the
        // settings dialog; only a full grant opens the picker.
        if (permissionCode == requestCode) {
            boolean hasPermissionDismiss = false;
            //只要有一个权限被禁止，hasPermissionDismiss就为true
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }
            if (hasPermissionDismiss) {//如果有没有被允许的权限
                permissionDialog();
            } else {
                startActivityForResult(BGAPhotoPickerActivity.newIntent(activity, null, 9, null, false), REQUEST_CODE_CHOOSE_PHOTO);
            }
        }
    }

    /**
     * 没有拿到权限的弹出框
     */
    private void permissionDialog() {
        // The dialog is built once and reused on later denials. Its positive button opens this
        // app's system details page through a "package:" URI.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示信息")
                    .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            cancelPermissionDialog();
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            cancelPermissionDialog();
                        }

                    })
                    .create();
        }
        alertDialog.show();
    }

    /**
     * 关闭没有拿到权限的弹出框
     */
    private void cancelPermissionDialog() {
        // cancel() is used from the dialog's own buttons, after the dialog has been created.
        alertDialog.cancel();
    }

    //选择图片返回后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two pickers can return here: the BGA picker gives file paths directly, while the Matisse
        // result (CHOOSE_PHOTO) gives URIs that are first turned into file paths.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            //如果用户选择了图片，返回的是图片路径列表
            ArrayList<String> selectImg = BGAPhotoPickerActivity.getSelectedImages(data);
            for (String str : selectImg) {
                LogUtil.i("图片路径：" + str);
            }
            insertImg(selectImg);
        }
        if (requestCode == CHOOSE_PHOTO && resultCode == RESULT_OK) {
            ArrayList<String> arrayList = new ArrayList<String>();
            mSelected = (ArrayList<Uri>) Matisse.obtainResult(data);
            for (int i = 0; i < mSelected.size(); i++) {
                arrayList.add(getRealFilePath(this, mSelected.get(i)));
                LogUtil.i("图片路径=============" + arrayList.get(i));
            }
            insertImg(arrayList);
            Log.d("Matisse", "mSelected: " + mSelected);
        }
    }

    /**
     * A null URI gives null. A URI with no scheme or a file scheme gives its path. A content URI
     * is queried for the MediaStore DATA column. Any other scheme, or a query with no row or
     * column, gives null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Each path becomes a one-character "图" placeholder carrying a NoteSpan with its bitmap. A
     * file that fails to load shows a toast and is skipped, and the rest are still inserted.
     */
    private void insertImg(List<String> selectImg) {
        if (selectImg == null || selectImg.size() == 0)
            return;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (String str : selectImg) {
            try {
                FileInputStream is = new FileInputStream(new File(str).getAbsolutePath());
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                SpannableString spannableString = new SpannableString("图");
                NoteSpan noteSpan = new NoteSpan(activity, bitmap, str);//传绝对路径
                spannableString.setSpan(noteSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            } catch (Exception e) {
                ToastUtil.show("插入图片异常");
                LogUtil.i("插入图片异常 路径:" + str);
                e.printStackTrace();
            }
        }

        // 在光标处用图片替换选中的内容
        int start = etContent.getSelectionStart();
        int end = etContent.getSelectionEnd();
        CharSequence str1 = etContent.getText().subSequence(0, start);
        CharSequence str2 = etContent.getText().subSequence(end, etContent.getText().length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str1)
                .append(builder)
                .append(str2);
        etContent.setText(spannableStringBuilder);
        etContent.setSelection(start);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The loading dialog is dismissed before the activity goes away, so its window is not left
        // attached to a destroyed activity.
        if (loadingDailog != null) {
            if (loadingDailog.isShowing()) {
                loadingDailog.dismiss();
            }
            loadingDailog = null;
        }
    }
}
