/*
 * Describes one expression image that is waiting to be created: its content Uri and keyword. The
 * add field marks a list cell that is used as the add button instead of a real image.
 */
package com.solbeto.kefubao.bean;

import android.net.Uri;

/**
 * 待创建的表情图片
 */
public class CreateImageBean {
    private Uri uri;
    private String keyWord;
    private String add; //"add" 为添加按钮占位

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    @Override
    public String toString() {
        // Uri is printed through its own toString, and null fields come out as the text null, for
        // example uri=null, keyWord='null'.
        return "CreateImageBean{uri=" + uri +
                ", keyWord='" + keyWord + '\'' +
                ", add='" + add + '\'' +
                '}';
    }
}
