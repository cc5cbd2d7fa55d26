/*
 * Groups one second-level category's identifying fields with the list of phrases under it, so that
 * the category and its children can be handled as one item. ischeck is a plain boolean flag, and
 * childItems carries the nested entries.
 */
package com.solbeto.kefubao.bean;

import java.util.ArrayList;

/**
 * 二级分类及其下的话术（由 SecondaryClassification 的JSON生成）
 */
public class WordBean {
    private String owner_id;
    private String collection;
    private String class_id;
    private String group_id;
    private String content;
    private boolean ischeck;
    /**
     * Stays null until setChildItems is called. The getter returns this same list, so if a caller
     * changes it, the change shows up in the bean.
     */
    private ArrayList<ContentWords> childItems;

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The getter keeps the field name as it stands, so the property accessor is isIscheck.
     */
    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public ArrayList<ContentWords> getChildItems() {
        return childItems;
    }

    public void setChildItems(ArrayList<ContentWords> childItems) {
        this.childItems = childItems;
    }
}
