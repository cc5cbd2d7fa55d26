/*
 * Supplies the fixed colour palettes for the colour pickers, plus helpers that turn a Spanned note
 * into WordContent items. The title palettes line up with their lookup methods: every key of
 * getSelectedBg is an entry of getTitleShowColorList. Every key of getCorrespondingSelectedBg is
 * the first colour of a getTitleColorList entry and maps to that entry's second colour.
 * parseSpanned cuts text at span boundaries, and getContentImages collects the file paths of the
 * resulting items.
 */
package com.solbeto.kefubao.utils;

import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.solbeto.kefubao.bean.SkinBean;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.span.NoteSpan;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * The plain palette has ten entries; ColorChoseDialog shows it when not in title mode, in four
     * columns. None of these colours is a key of getSelectedBg.
     */
    public static List<String> getShowColorList() {
        List<String> mData = new ArrayList<>();
        mData.add("#FFFFFF");
        mData.add("#FF8839");
        mData.add("#178BFF");
        mData.add("#FF73FF");
        mData.add("#AF60FF");
        mData.add("#41C028");
        mData.add("#F67E91");
        mData.add("#00A8A8");
        mData.add("#CB9563");
        mData.add("#5C6772");
        return mData;
    }
    /**
     * Maps each of the fifteen getTitleShowColorList colours to its paired selected colour. Any
     * other string, including a lower-case spelling such as "#ff9900", falls through to "#ffffff".
     * Example: "#FF9900" gives "#EFC689". A null argument throws NullPointerException, because a
     * switch on a String cannot take null.
     */
    public static String getSelectedBg(String selectBg) {
        String selectedBg = "#ffffff";
        switch (selectBg) {
            case "#98CB00":
                selectedBg = "#C6DA89";
                break;
            case "#5370D7":
                selectedBg = "#AAB6DF";
                break;
            case "#FF9900":
                selectedBg = "#EFC689";
                break;
            case "#3A84FF":
                selectedBg = "#A0BEEF";
                break;
            case "#A042FF":
                selectedBg = "#C9A3EF";
                break;
            case "#FF4D4D":
                selectedBg = "#EFA7A7";
                break;
            case "#FF80FF":
                selectedBg = "#EFBCEF";
                break;
            case "#1A9980":
                selectedBg = "#93C6BC";
                break;
            case "#E45291":
                selectedBg = "#E4A9C3";
                break;
            case "#3399CC":
                selectedBg = "#9DC6DB";
                break;
            case "#FC7D5D":
                selectedBg = "#EEBBAE";
                break;
            case "#47AB16":
                selectedBg = "#A5CD91";
                break;
            case "#0D42CC":
                selectedBg = "#8EA3DB";
                break;
            case "#D0A075":
                selectedBg = "#DCC9B8";
                break;
            case "#666666":
                selectedBg = "#B2B2B2";
                break;
        }
        return selectedBg;
    }

    /**
     * Nine theme entries, each built from two colours and a theme name. The same pairs are written
     * out again in getCorrespondingSelectedBg, so a change here must be made there too.
     */
    public static List<SkinBean> getTitleColorList(){
        List<SkinBean> mData=new ArrayList<>();
        SkinBean skinBean=new SkinBean("#FFFFFF","#6F85FF","theme1");
        mData.add(skinBean);
        skinBean=new SkinBean("#FFE7D6","#FF6D0D","theme2");
        mData.add(skinBean);
        skinBean=new SkinBean("#C6FBBB","#3EAE26","theme3");
        mData.add(skinBean);
        skinBean=new SkinBean("#E8D1FF","#9326FF","theme4");
        mData.add(skinBean);
        skinBean=new SkinBean("#C5E2FF","#0076EC","theme5");
        mData.add(skinBean);
        skinBean=new SkinBean("#FFCCFF","#EE00EE","theme6");
        mData.add(skinBean);
        skinBean=new SkinBean("#FFE3C9","#B6763D","theme7");
        mData.add(skinBean);
        skinBean=new SkinBean("#B9FFFF","#009B9B","theme8");
        mData.add(skinBean);
        skinBean=new SkinBean("#CED4DB","#333333","theme9");
        mData.add(skinBean);
        return mData;
    }
    /**
     * Matching is exact and case-sensitive against the first colour of each getTitleColorList
     * entry. Example: "#FFE7D6" gives "#FF6D0D". Unknown or differently cased input returns
     * "#ffffff", and null throws NullPointerException.
     */
    public static String getCorrespondingSelectedBg(String selectBg) {
        String selectedBg = "#ffffff";
        switch (selectBg) {
            case "#FFFFFF":
                selectedBg = "#6F85FF";
                break;
            case "#FFE7D6":
                selectedBg = "#FF6D0D";
                break;
            case "#C6FBBB":
                selectedBg = "#3EAE26";
                break;
            case "#E8D1FF":
                selectedBg = "#9326FF";
                break;
            case "#C5E2FF":
                selectedBg = "#0076EC";
                break;
            case "#FFCCFF":
                selectedBg = "#EE00EE";
                break;
            case "#FFE3C9":
                selectedBg = "#B6763D";
                break;
            case "#B9FFFF":
                selectedBg = "#009B9B";
                break;
            case "#CED4DB":
                selectedBg = "#333333";
                break;
        }
        return selectedBg;
    }
    public static List<String> getTitleShowColorList() {
        List<String> mData = new ArrayList<>();
        mData.add("#98CB00");
        mData.add("#5370D7");
        mData.add("#FF9900");
        mData.add("#3A84FF");
        mData.add("#A042FF");
        mData.add("#FF4D4D");
        mData.add("#FF80FF");
        mData.add("#1A9980");
        mData.add("#E45291");
        mData.add("#3399CC");
        mData.add("#FC7D5D");
        mData.add("#47AB16");
        mData.add("#0D42CC");
        mData.add("#D0A075");
        mData.add("#666666");
        return mData;
    }

//从 Spanned 对象中提取出文本内容和文本样式等信息
    public static List<WordContent.ContentBean> parseSpanned(Spanned spanned) {
        List<WordContent.ContentBean> mData = new ArrayList<>();
        final int length = spanned.length();
        for (int offset = 0; offset < length; ) {
            int transition = getNextTransition(spanned, offset, length);
            WordContent.ContentBean bean = new WordContent.ContentBean();
            bean.setText(spanned.subSequence(offset, transition).toString());
            final CharacterStyle[] styles = spanned.getSpans(offset, transition, CharacterStyle.class);
            for (CharacterStyle style : styles) {
                if (style instanceof NoteSpan) {
                    bean.setType(1);
                    String path = ((NoteSpan) style).getPath();
                    bean.setFilepath(path);
                }
            }
            offset = transition;
            mData.add(bean);
        }
        return mData;
    }
    //获取笔记内容的所有图片集合
    public static List<String> getContentImages(List<WordContent.ContentBean> mData) {
        if (mData == null) return new ArrayList<>();
        List<String> images = new ArrayList<>();
        for (WordContent.ContentBean bean : mData) {
            if (bean == null || Util.isNull(bean.getFilepath())) continue;
            images.add(bean.getFilepath());
        }
        return images;
    }

    /**
     * nextSpanTransition returns the next span start or end after offset, or length when there is
     * none. Falling back to length whenever the transition is not past offset keeps the result
     * above offset, so the loop in parseSpanned always advances.
     */
    private static int getNextTransition(Spanned spanned, int offset, int length) {
        int transition = spanned.nextSpanTransition(offset, length, Object.class);
        if (transition > offset) {
            length = transition;
        }
        return length;
    }

}
