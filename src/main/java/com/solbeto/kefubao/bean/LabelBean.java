/*
 * Holds one floating-window category label. It is immutable: all three values are set once in the
 * constructor and can only be read afterwards.
 */
package com.solbeto.kefubao.bean;

/**
 * 悬浮窗分类标签
 */
public class LabelBean {
    private String id;//分类id
    private String keywordback;//标签背景色，可为空
    private String content;//分类名称

    public LabelBean(String id, String keywordback, String content) {
        this.id = id;
        this.keywordback = keywordback;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getKeywordback() {
        return keywordback;
    }

    public String getContent() {
        return content;
    }
}
