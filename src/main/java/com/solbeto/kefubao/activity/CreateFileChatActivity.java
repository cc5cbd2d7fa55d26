/*
 * Screen for creating or editing a chat script entry whose content is a single cloud file.
 * getBundle reads the launch extras and sets Change, ChatId, groupId and ClassId, which choose
 * between edit mode (load an existing record) and create mode (take ownership fields from a
 * classification and open the file picker at once). Every setting lives in one CreateFileBean held
 * in the view model's LiveData. The observer redraws the picker-versus-selected-file views from
 * it, and onActivityResult feeds picked files into it. On submit, DataAssembly turns the bean into
 * a ContentWords record with a JSON content string, then sends a PUT for edits or a POST for new
 * entries and closes the screen on success.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.CreateFileBean;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.databinding.ActivityCreateFolderChatLayoutBinding;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.CloudUploadUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DataBindHelper;
import com.solbeto.kefubao.utils.FileSizeUtil;
import com.solbeto.kefubao.utils.FileUntil;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SpanUtils;
import com.solbeto.kefubao.utils.StringUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ColorChoseDialog;
import com.solbeto.kefubao.viewmodel.CreateFileChatViewModel;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.List;

/**
 * Launched only through gotoActivity (create) or gotoChangeActivity (edit); both launchers send
 * the extras that getBundle expects.
 */
public class CreateFileChatActivity extends BaseActivity {
    private boolean Change;                                                //是否处于修改状态中
    private String ChatId;                                                 //话术ID
    /**
     * Secondary classification id from the "groupid" extra; when empty, create mode falls back to
     * the class-level path keyed by ClassId.
     */
    private String groupId;
    private String ClassId;
    /**
     * In create mode this is the same object placed into the LiveData in onCreate, so
     * onActivityResult changes the live value in place and then reposts it.
     */
    private CreateFileBean createFileBean;
    private CreateFileChatViewModel viewModel;
    private ActivityCreateFolderChatLayoutBinding binding;
    /**
     * Shared by every launch of CloudFileSelectionActivity so onActivityResult can match that
     * activity's results.
     */
    private int REQUEST_CODE_FOR_CHILD_ACTIVITY = 1000;
    /**
     * 生命周期
     **/

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything below, because the observer and the edit/create branch both
        // read the fields it sets.
        getBundle();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_folder_chat_layout);
        binding.setCreateFileActivity(this);
        viewModel = new CreateFileChatViewModel();
        createFileBean = new CreateFileBean();
        viewModel.getFileChatBean().setValue(createFileBean);
        binding.setCreateFileViewModel(viewModel);
        // Gives both file cards a white background with 5 dp corners and a 5 dp black shadow at
        // alpha 0x1A, offset 0,0.
        ShadowDrawable.setShadowDrawable(binding.clSelectedFile, Color.parseColor("#ffffffff"), Util.dip2px(BaseApplication.getInstance(), 5), Color.parseColor("#1A000000"), Util.dip2px(BaseApplication.getInstance(), 5), 0, 0);
        ShadowDrawable.setShadowDrawable(binding.tvChoseFile, Color.parseColor("#ffffffff"), Util.dip2px(BaseApplication.getInstance(), 5), Color.parseColor("#1A000000"), Util.dip2px(BaseApplication.getInstance(), 5), 0, 0);
        Util.setHtmlExplain(binding.tvNote, "说明：", "只有超级管理员才可以新建/修改/删除/移动公司话术");
        //文件话术
        viewModel.getFileChatBean().observe(this, new Observer<CreateFileBean>() {
            @Override
            public void onChanged(CreateFileBean fileBean) {
                if (fileBean.getCloudFileBean() == null) {                                  //未选择云文件
                    binding.tvChoseFile.setVisibility(View.VISIBLE);
                    binding.clSelectedFile.setVisibility(View.GONE);
                } else {                                                                    //处于选择文件
                    binding.tvChoseFile.setVisibility(View.GONE);
                    binding.clSelectedFile.setVisibility(View.VISIBLE);
                    CloudFileBean fileItem = fileBean.getCloudFileBean();
                    if (fileItem == null) {
                        return;
                    }
                    binding.ivFileIcon.setImageResource(DataBindHelper.getCloudFileAdapterIcon(fileItem.getName()));
                    binding.tvFileName.setText(fileItem.getName());
                    binding.tvFileSize.setText(FileSizeUtil.FormetFileSize(fileItem.getSize()));
                    // Only edit mode sets the check icon here; in create mode onActivityResult
                    // sets the icon and tag itself, and this branch leaves them alone.
                    if (Change) {
                        // Looks up a local upload record by the file's OSS object key. A non-empty
                        // local path means the file can be opened, so the icon gets tag "查看"
                        // (open). Otherwise the status text is shown and the icon is hidden with
                        // tag "删除".
                        CloudUpLoadBean upLoadBean = CloudUploadUtil.getInstance().selectByOss_Object(fileItem.getOss_object());
                        LogUtil.i("选择的文件-------------" + upLoadBean + "\n是什么----" + (upLoadBean != null && ConversionBean.isNull(upLoadBean.getPath())));
                        if (upLoadBean != null && !ConversionBean.isNull(upLoadBean.getPath())) {
                            binding.tvFileStatus.setVisibility(View.GONE);
                            binding.ivFileCheck.setTag("查看");
                            binding.ivFileCheck.setImageResource(R.drawable.folder_ck);
                            binding.ivFileCheck.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvFileStatus.setVisibility(View.VISIBLE);
                            binding.ivFileCheck.setTag("删除");
                            binding.ivFileCheck.setImageResource(R.drawable.folder_qx);
                            binding.ivFileCheck.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // Edit mode: load the stored record by ChatId, parse its content into a list of files and
        // use only the first entry. Any missing piece shows a toast and closes the screen.
        if (Change) {
            ContentWords contentWords = ContentWordsUtil.getInstance().selectByChatId(ChatId);
            if (contentWords == null) {
                ToastUtil.show("该话术不存在");
                finish();
                return;
            }
            List<CloudFileBean> fileChatContent = StringUtil.getFileChatContent(contentWords.getContent());
            if (fileChatContent == null || fileChatContent.size() == 0) {
                ToastUtil.show("该话术数据错误,请刷新后再尝试");
                finish();
                return;
            }
            CloudFileBean contentBean = fileChatContent.get(0);
            if (contentBean == null) {
                ToastUtil.show("该话术数据错误,请刷新后再尝试");
                finish();
                return;
            }
            // Resets the keyword colour swatch to white with 3 dp corners; the stored keyword
            // colour is not used to tint the swatch.
            binding.tvKeywordColor.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor("#FFFFFF"), Util.dp2px(activity, 3)));
            if (viewModel.getFileChatBean().getValue() == null)
                viewModel.getFileChatBean().setValue(new CreateFileBean());
            // Copies the stored ownership, keyword, colour and sort values into the bean so
            // DataAssembly sends them back unchanged.
            viewModel.getFileChatBean().getValue().setOwner_id(contentWords.getOwner_id());
            viewModel.getFileChatBean().getValue().setCollection(contentWords.getCollection());
            viewModel.getFileChatBean().getValue().setClass_id(contentWords.getClass_id());
            viewModel.getFileChatBean().getValue().setGroup_id(contentWords.getGroup_id());
            viewModel.getFileChatBean().getValue().setKeyword(contentWords.getKeyword());
            viewModel.getFileChatBean().getValue().setKeyword_bg_color(contentWords.getKeyword_bg_color());
            viewModel.getFileChatBean().getValue().setSort(contentWords.getSort());
            // Only file_id, name, size and oss_object are carried into a fresh bean; these four
            // fields are all DataAssembly writes into the JSON.
            CloudFileBean cloudFileBean = new CloudFileBean();
            cloudFileBean.setFile_id(contentBean.getFile_id());
            cloudFileBean.setName(contentBean.getName());
            cloudFileBean.setSize(contentBean.getSize());
            cloudFileBean.setOss_object(contentBean.getOss_object());
            if (viewModel.getFileChatBean().getValue() == null)
                viewModel.getFileChatBean().setValue(new CreateFileBean());
            viewModel.getFileChatBean().getValue().setCloudFileBean(cloudFileBean);
            LogUtil.i("修改话术数据为--------------" + viewModel.getFileChatBean().getValue() + "\n云文件数据-------" + cloudFileBean);
            // The bean was changed in place, which LiveData does not notice, so it is reposted to
            // make the observer show the selected-file card.
            viewModel.getFileChatBean().postValue(viewModel.getFileChatBean().getValue());
        } else {
            // Create mode with no group id: ClassId must name a top-level classification. The new
            // entry takes its owner, collection and class, with an empty group_id.
            if (ConversionBean.isNull(groupId)) {
                if (ConversionBean.isNull(ClassId)) {
                    ToastUtil.show("数据错误。");
                    finish();
                    return;
                }
                ClassificationInfo classificationInfo = ClassificationUtil.getInstance().selectByTuuid(ClassId);
                if (classificationInfo == null) {
                    ToastUtil.show("该分类不存在");
                    finish();
                    return;
                }
                viewModel.getFileChatBean().getValue().setOwner_id(classificationInfo.getOwner_id());
                viewModel.getFileChatBean().getValue().setCollection(classificationInfo.getCollection());
                viewModel.getFileChatBean().getValue().setClass_id(classificationInfo.getClass_id());
                viewModel.getFileChatBean().getValue().setGroup_id("");
                // The value returned by selectMaxSort for this group/class pair becomes the new
                // entry's sort.
                int min = ContentWordsUtil.getInstance().selectMaxSort(groupId, ClassId);
                viewModel.getFileChatBean().getValue().setSort(min);
            } else {
                // Create mode with a group id: all four ownership fields come from the secondary
                // classification found by groupId.
                SecondaryClassification secondaryClassification = SecondClassificationUtil.getInstance().selectByCuuid(groupId);
                if (secondaryClassification == null) {
                    ToastUtil.show("该分类不存在");
                    finish();
                    return;
                }
                viewModel.getFileChatBean().getValue().setOwner_id(secondaryClassification.getOwner_id());
                viewModel.getFileChatBean().getValue().setCollection(secondaryClassification.getCollection());
                viewModel.getFileChatBean().getValue().setClass_id(secondaryClassification.getClass_id());
                viewModel.getFileChatBean().getValue().setGroup_id(secondaryClassification.getGroup_id());
                int min = ContentWordsUtil.getInstance().selectMaxSort(groupId, ClassId);
                viewModel.getFileChatBean().getValue().setSort(min);
            }
            // Change is always false inside this else branch, so the picker always opens right
            // away with no preselected file.
            if (!Change) {
                Intent intent = new Intent(this, CloudFileSelectionActivity.class);
                intent.putExtra("Select_id", "");
                startActivityForResult(intent, REQUEST_CODE_FOR_CHILD_ACTIVITY);
            }
        }
    }

    /**
     * 点击监听
     **/
    public void onClick(View v) {
        // Click handler for the layout's views, reached through the binding variable set in
        // onCreate.
        switch (v.getId()) {
            case R.id.tvSubmit:                                                                         //提交
                if (viewModel.getFileChatBean().getValue() == null) {
                    ToastUtil.show("数据错误");
                    return;
                }
                // Submitting needs a chosen file; the keyword and colour may be empty, and
                // DataAssembly turns them into "".
                if (viewModel.getFileChatBean().getValue().getCloudFileBean() == null) {
                    ToastUtil.show("请选择云文件");
                    return;
                }
                DataAssembly();
                break;
            case R.id.ivFileCheck:                                                                      //查看文件详情
                // The icon's tag decides the action. "查看" opens the local copy of the file, and
                // "删除" clears the selection.
                if (binding.ivFileCheck.getTag().equals("查看")) {
                    if (viewModel.getFileChatBean().getValue() == null) {
                        return;
                    }
                    // Finds the local path again from the OSS key; if there is no record or no
                    // path, the tap does nothing.
                    CloudUpLoadBean postFileBean = CloudUploadUtil.getInstance().selectByOss_Object(viewModel.getFileChatBean().getValue().getCloudFileBean().getOss_object());
                    if (postFileBean == null || ConversionBean.isNull(postFileBean.getPath())) {
                        return;
                    }
                    LogUtil.i("选择文件路径----------------" + postFileBean.getPath());
                    // When FileUntil.openFile returns null, a generic intent for the path is
                    // wrapped in a system chooser instead.
                    Intent intent = FileUntil.openFile(postFileBean.getPath());
                    if (intent == null) {
                        activity.startActivity(Intent.createChooser(FileUntil.getAllIntent(postFileBean.getPath()), "查看文件"));
                    } else {
                        activity.startActivity(intent);
                    }
                } else if (binding.ivFileCheck.getTag().equals("删除")) {
                    if (viewModel.getFileChatBean().getValue() != null && viewModel.getFileChatBean().getValue().getCloudFileBean() != null) {
                        // Clearing the file and reposting makes the observer hide the selected
                        // card and show the choose-file button again.
                        viewModel.getFileChatBean().getValue().setCloudFileBean(null);
                        viewModel.getFileChatBean().postValue(viewModel.getFileChatBean().getValue());
                    }
                }
                break;
            case R.id.clSelectedFile:                                                                   //重新选择文件
                // In edit mode the attached file cannot be replaced; both picker entry points
                // return early.
                if (Change) {
                    return;
                }
                Intent clIntent = new Intent(this, CloudFileSelectionActivity.class);
                // Passes the current file_id as Select_id so the picker can mark it, or "" when
                // that id is empty.
                clIntent.putExtra("Select_id", createFileBean == null ? "" : ConversionBean.isNull(createFileBean.getCloudFileBean().getFile_id()) ? "" : createFileBean.getCloudFileBean().getFile_id());
                startActivityForResult(clIntent, REQUEST_CODE_FOR_CHILD_ACTIVITY);
                break;
            case R.id.tvChoseFile:                                                                      //选择文件
                if (Change) {
                    return;
                }
                Intent Intent = new Intent(this, CloudFileSelectionActivity.class);
                Intent.putExtra("Select_id", "");
                startActivityForResult(Intent, REQUEST_CODE_FOR_CHILD_ACTIVITY);
                break;
            case R.id.tvKeywordColor:                                                                   //关键词标色
                ColorChoseDialog Colordialog = new ColorChoseDialog(activity);
                // Opens the colour dialog preset to the colour already stored in the bean.
                Colordialog.SetDefaultColor(viewModel.getFileChatBean().getValue().getKeyword_bg_color());
                Colordialog.interfaceChoseColor(new ColorChoseDialog.interfaceChoseColor() {
                    @Override
                    public void onChoseColorOnclik(String Colors) {
                        String keywordValue = binding.etKeyword.getText().toString();
                        // The bean stores Util.getChatKeyWordTheme(Colors), while the swatch and
                        // spans below use the raw hex string Colors.
                        viewModel.getFileChatBean().getValue().setKeyword_bg_color(Util.getChatKeyWordTheme(Colors));
                        int ForegroundColor = 0;
                        // White means no highlight: the keyword is re-spanned in black text. Any
                        // other colour puts a background span of that colour under white text.
                        // Either way the whole typed keyword, from 0 to its length, is spanned.
                        if (Colors.equals("#FFFFFF")) {
                            ForegroundColor = activity.getResources().getColor(R.color.black);
                            CharSequence colorSpan1 = SpanUtils.getInstance().toColorSpanAll(keywordValue, 0, keywordValue.length(), ForegroundColor);
                            binding.etKeyword.setText(colorSpan1);
                            // setText moves the cursor to the start, so it is put back at the end
                            // of the keyword.
                            binding.etKeyword.setSelection(binding.etKeyword.getText().length());
                        } else {
                            ForegroundColor = activity.getResources().getColor(R.color.white);
                            CharSequence colorSpan = SpanUtils.getInstance().toBackgroundColorSpanAll(keywordValue, 0, keywordValue.length(), Color.parseColor(Colors));
                            CharSequence colorSpan1 = SpanUtils.getInstance().toColorSpanAll(colorSpan, 0, colorSpan.length(), ForegroundColor);
                            binding.etKeyword.setText(colorSpan1);
                            binding.etKeyword.setSelection(binding.etKeyword.getText().length());
                        }
                        // The swatch copies the keyword's look: its text gets the foreground
                        // colour and its background the chosen colour.
                        binding.tvKeywordColor.setTextColor(ForegroundColor);
                        binding.tvKeywordColor.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(Colors), Util.dp2px(activity, 3)));
                        Colordialog.dismiss();
                    }
                });
                Colordialog.show();

                break;
        }
    }

    /**
     * 提交
     **/
    private void DataAssembly() {
        // Builds the record to send from the bean. The content becomes JSON shaped like
        // {"version":"101","content":[{"type":2,"file_id":…,"name":…,"oss_object":…,"size":…}]},
        // always holding exactly one file entry.
        ContentWords contentWords = new ContentWords();
        CreateFileBean createFileBean = viewModel.getFileChatBean().getValue();
        if (createFileBean == null) {
            ToastUtil.show("数据错误。");
            return;
        }
        contentWords.setOwner_id(createFileBean.getOwner_id());
        contentWords.setCollection(createFileBean.getCollection());
        contentWords.setClass_id(createFileBean.getClass_id());
        contentWords.setGroup_id(createFileBean.getGroup_id());
        // Marks the record as a cloud-file script so the receiving side reads content in the
        // format built below.
        contentWords.setChat_type("cloud_file");
        // Null or empty keyword and colour are sent as "" rather than left out.
        contentWords.setKeyword(ConversionBean.isNull(createFileBean.getKeyword()) ? "" : createFileBean.getKeyword());
        contentWords.setKeyword_bg_color(ConversionBean.isNull(createFileBean.getKeyword_bg_color()) ? "" : createFileBean.getKeyword_bg_color());

        JSONObject contentJson = new JSONObject();
        contentJson.put("version", "101");
        JSONArray sonObject_array = new JSONArray();

        // Non-null here because onClick checks for a chosen file before calling this method.
        CloudFileBean cloudFileBean = viewModel.getFileChatBean().getValue().getCloudFileBean();
        JSONObject mobileFileJson = new JSONObject();
        mobileFileJson.put("type", 2);
        mobileFileJson.put("file_id", cloudFileBean.getFile_id());
        mobileFileJson.put("name", cloudFileBean.getName());
        mobileFileJson.put("oss_object", cloudFileBean.getOss_object());
        mobileFileJson.put("size", cloudFileBean.getSize());
        sonObject_array.add(mobileFileJson);

        contentJson.put("content", sonObject_array);
        contentWords.setContent(contentJson.toJSONString());
        // Only edit mode sets chat_id, which names the record the PUT overwrites; create mode
        // leaves it unset for the POST.
        if (Change) {
            contentWords.setChat_id(ChatId);
            httpUpdateCloudFileChat(contentWords);
        } else
            httpCreateCloudFileChat(contentWords);
    }

    /**
     * 网络请求
     **/
    //编辑云文件话术
    private void httpUpdateCloudFileChat(ContentWords contentWords) {
        // Sends the record as a PUT. The response JSON's msg is always shown, and only code
        // "OperationSuccess" closes the screen, 500 ms later.
        HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_PostUpdateCouldFileChat(contentWords), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String Result) {
                JSONObject result = JSONObject.parseObject(Result);
                String code = result.getString("code");
                String msg = result.getString("msg");
                ToastUtil.show(msg);
                if (code.equals("OperationSuccess")) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
            }

            @Override
            public void onFailed(String Result) {
                // Transport-level failures show the raw failure text as the toast.
                ToastUtil.show(Result);
            }
        });
    }

    //创建云文件话术
    private void httpCreateCloudFileChat(ContentWords contentWords) {
        // Same response handling as the update call, but sent as a POST to the create endpoint.
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_PostCreateCouldFileChat(contentWords), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String Result) {
                JSONObject result = JSONObject.parseObject(Result);
                String code = result.getString("code");
                String msg = result.getString("msg");
                ToastUtil.show(msg);
                if (code.equals("OperationSuccess")) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
            }

            @Override
            public void onFailed(String Result) {
                ToastUtil.show(Result);
            }
        });
    }

    /**
     * 选择云文件界面回调
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's OK result is handled; cancelling leaves the current selection
        // unchanged.
        if (requestCode == REQUEST_CODE_FOR_CHILD_ACTIVITY && resultCode == RESULT_OK) {
            String cloudFileBeanStr = data.getStringExtra("cloudFileBean");
            try {
                // The picker returns the chosen file as a JSON string in the "cloudFileBean"
                // extra. A null result or a parse exception shows the same toast and keeps the
                // previous selection.
                CloudFileBean cloudFileBean = JsonUtil.getBean(cloudFileBeanStr, CloudFileBean.class);
                if (cloudFileBean == null) {
                    ToastUtil.show("数据解析出错,请重新选择。");
                    return;
                }
                if (createFileBean == null)
                    createFileBean = new CreateFileBean();
                // Replacing the file on the shared bean and posting it makes the observer show the
                // selected-file card with the new name, size and icon.
                createFileBean.setCloudFileBean(cloudFileBean);
                viewModel.getFileChatBean().postValue(createFileBean);
                // The status text appears when the picked file has no local copy, judged by the
                // upload record's path for its OSS key.
                CloudUpLoadBean postFileBean = CloudUploadUtil.getInstance().selectByOss_Object(cloudFileBean.getOss_object());
                if (postFileBean == null || ConversionBean.isNull(postFileBean.getPath())) {
                    binding.tvFileStatus.setVisibility(View.VISIBLE);
                } else
                    binding.tvFileStatus.setVisibility(View.GONE);
                // In create mode the icon always acts as "remove", even when a local copy exists.
                binding.ivFileCheck.setTag("删除");
                binding.ivFileCheck.setImageResource(R.drawable.folder_qx);
            } catch (Exception e) {
                ToastUtil.show("数据解析出错,请重新选择。");
            }
        }
    }

    /**
     * The presence of the "Change" key, not its value, chooses the edit-mode extras. Without it,
     * the create-mode extras groupid and ClassId are read instead.
     */
    private void getBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("Change")) {
            Change = extras.getBoolean("Change", false);
            ChatId = extras.getString("ChatId", "");
        } else {
            groupId = extras.getString("groupid");
            ClassId = extras.getString("ClassId", "");
        }
    }

    /**
     * Create-mode launcher: sends ClassId and groupid and no "Change" key, so getBundle takes the
     * classification branch.
     */
    public static void gotoActivity(Activity activity, String ClassId, String groupid) {
        Intent intent = new Intent(activity, CreateFileChatActivity.class);
        intent.putExtra("ClassId", ClassId);
        intent.putExtra("groupid", groupid);
        activity.startActivity(intent);
    }

    /**
     * Edit-mode launcher: always sets the "Change" key, so getBundle reads ChatId and leaves
     * groupId and ClassId unset.
     */
    public static void gotoChangeActivity(Activity activity, String ChatId, boolean Change) {
        Intent intent = new Intent(activity, CreateFileChatActivity.class);
        intent.putExtra("ChatId", ChatId);
        intent.putExtra("Change", Change);
        activity.startActivity(intent);
    }

}
