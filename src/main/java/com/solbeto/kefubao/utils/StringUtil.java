/*
 * Reads note contents stored as JSON into plain results: JsonUtil parses each string into a
 * WordContent, a list of items where type 0 carries text and type 1 carries a file path.
 * getContent joins the text items and getImages gathers the file paths of one content string.
 * getImageList runs getImages over every row ContentWordsUtil returns. getFileChatContent reads a
 * different shape with fastjson directly: a "content" array of CloudFileBean objects.
 */
package com.solbeto.kefubao.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.greendao.ContentWordsUtil;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    /**
     * Joins the text of type-0 items in list order with no separator; null items and items of any
     * other type add nothing. Example: items [text "Hi ", image, text "there"] give "Hi there".
     * Returns "" when JsonUtil gives no WordContent.
     */
    public static String getContent(String content) {
        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);

        if (wordContent == null) return "";
        List<WordContent.ContentBean> mData = wordContent.getContent();
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < mData.size(); i++) {
            WordContent.ContentBean bean = mData.get(i);
            if (bean == null) continue;
            if (bean.getType() == 0) {
                stringBuffer.append(bean.getText());
            }
        }
        return stringBuffer.toString();
    }
    public static List<String> getImageList() {
        List<String> mData = new ArrayList<>();
        // Paths follow the row order of selectAll, then item order within each row, and duplicates
        // are kept.
        List<ContentWords> contentWords = ContentWordsUtil.getInstance().selectAll();
        for (int i = 0; i < contentWords.size(); i++) {
            ContentWords words=contentWords.get(i);
            mData.addAll(getImages(words.getContent()));
        }
        return mData;
    }
    public static List<String > getImages(String content){
        List<String> mData = new ArrayList<>();
        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);

        // Content that does not parse gives an empty list rather than null, so getImageList can
        // addAll it directly.
        if (wordContent == null) return mData;
        List<WordContent.ContentBean> list = wordContent.getContent();
        for (int i = 0; i < list.size(); i++) {
            WordContent.ContentBean bean=list.get(i);
            if (bean==null) continue;
            if (bean.getType()==1){
                String url = bean.getFilepath();
                mData.add(url);
            }
        }
        return mData;
    }

    /**
     * Parses each element of the "content" array as a CloudFileBean, dropping elements that do
     * not parse; null or blank input, a missing key or a parse error gives an empty list.
     */
    public static List<CloudFileBean> getFileChatContent(String Content) {
        List<CloudFileBean> mData = new ArrayList<>();
        if (ConversionBean.isNull(Content)) return mData;
        JSONObject json;
        try {
            json = JSONObject.parseObject(Content);
        } catch (Exception e) {
            e.printStackTrace();
            return mData;
        }
        if (json.containsKey("content")) {
            try {
                JSONArray array = json.getJSONArray("content");
                if (array == null) return mData;
                for (int i = 0; i < array.size(); i++) {
                    // Each element is turned back into JSON text and parsed on its own. An element
                    // for which JsonUtil returns null is skipped. An exception ends the loop
                    // through the outer catch, and the beans read so far are still returned.
                    CloudFileBean bean = JsonUtil.getBean(array.getString(i), CloudFileBean.class);
                    if (bean == null) continue;
                    mData.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mData;
    }
}
