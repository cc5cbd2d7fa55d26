/*
 * Reads a JSON word-content document into a WordContent bean and pulls parts out of it. Items of
 * type 0 are text; every other type is treated as carrying a file path.
 */
package com.solbeto.kefubao.utils;

import android.text.TextUtils;

import com.solbeto.kefubao.bean.WordContent;

import java.util.ArrayList;
import java.util.List;

public class ConversionBean {
    public static List<String> getWordImageList(String contentJson) {
        WordContent wordContent = JsonUtil.getBean(contentJson, WordContent.class);
        List<WordContent.ContentBean> content = wordContent.getContent();
        List<String> filepathlist = new ArrayList<>();
        for (WordContent.ContentBean contentBean : content) {
            // Each non-text item adds its file path in list order, even if that path is null.
            if (contentBean.getType() == 0) continue;//文本
            filepathlist.add(contentBean.getFilepath());
        }
        return filepathlist;
    }

    public static boolean isNull(String text) {
        // True for null or empty text; TextUtils.isEmpty already covers both, so the later checks
        // add nothing.
        return text == null || TextUtils.isEmpty(text) || text.equals("");
    }


    /**
     * 拼接所有文本类型的内容
     */
    public static String getWordContent(String contentJson) {
        WordContent wordContent = JsonUtil.getBean(contentJson, WordContent.class);
        List<WordContent.ContentBean> content = wordContent.getContent();
        StringBuffer formatStringContent = new StringBuffer("");
        // Joins text items in order with no separator, so text "Hi", an image, then text "there"
        // give "Hithere".
        for (int i = 0; i < content.size(); i++) {
            WordContent.ContentBean contentBean = content.get(i);
            if (contentBean.getType() == 0) {//文本
                formatStringContent.append(contentBean.getText());
            } else {
                formatStringContent.append("");
            }
        }
        return formatStringContent.toString();
    }
}
