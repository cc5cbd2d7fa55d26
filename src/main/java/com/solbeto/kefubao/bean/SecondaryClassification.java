/*
 * Holds one second-level category row: who owns it, which collection it belongs to, its parent
 * first-level id, its own group id, its name and its sort order. It also has timestamp strings,
 * spare columns and a front-end check flag. A no-argument constructor and a full positional
 * constructor build it, the accessors are plain, and toString prints every field.
 */
package com.solbeto.kefubao.bean;

/**
 * 二级分类 (greenDAO entity of SecondaryClassificationDao, table SECONDARY_CLASSIFICATION)
 */
public class SecondaryClassification {
    /**
     * This is the Long local key, which is separate from the String group_id. A lookup by one
     * value does not match the other.
     */
    private Long id; //主键ID
    private String owner_id; //所有者id
    private String collection; //public/team/private
    /**
     * class_id points to the first-level parent, while group_id identifies this row. Both are
     * strings and are not checked against each other here.
     */
    private String class_id; //一级分类id
    private String group_id; //二级分类id
    private String content; //名称
    /**
     * This is a primitive int, so a row built without a value sorts with 0 and not null.
     */
    private int sort; //排序
    /**
     * The three timestamps are kept as raw strings, and this class never parses or compares them.
     */
    private String create_at;
    private String update_at;
    private String delete_at;
    private String standby_two; //备用
    private String standby_three; //备用
    private boolean ischeck; //前端使用
    private boolean standby_one; //备用

    /**
     * Leaves every String and the id null, leaves sort at 0 and sets both booleans to false.
     */
    public SecondaryClassification() {
    }

    /**
     * The fourteen arguments must be given in field order. Many neighbouring parameters are
     * Strings, for example class_id and group_id, so passing them in the wrong order compiles and
     * silently swaps the stored ids.
     */
    public SecondaryClassification(Long id, String owner_id, String collection, String class_id, String group_id, String content, int sort, String create_at, String update_at, String delete_at, String standby_two, String standby_three, boolean ischeck, boolean standby_one) {
        this.id = id;
        this.owner_id = owner_id;
        this.collection = collection;
        this.class_id = class_id;
        this.group_id = group_id;
        this.content = content;
        this.sort = sort;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.standby_two = standby_two;
        this.standby_three = standby_three;
        this.ischeck = ischeck;
        this.standby_one = standby_one;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
     * The value is returned unchanged. Ordering among siblings depends on whoever sorts by it,
     * because no ordering is applied here.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public String getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(String delete_at) {
        this.delete_at = delete_at;
    }

    public String getStandby_two() {
        return standby_two;
    }

    public void setStandby_two(String standby_two) {
        this.standby_two = standby_two;
    }

    public String getStandby_three() {
        return standby_three;
    }

    public void setStandby_three(String standby_three) {
        this.standby_three = standby_three;
    }

    /**
     * Uses the get prefix rather than is, so any code that looks this accessor up by name must use
     * getIscheck.
     */
    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public boolean getStandby_one() {
        return standby_one;
    }

    public void setStandby_one(boolean standby_one) {
        this.standby_one = standby_one;
    }

    @Override
    public String toString() {
        // Strings are quoted and sort, id and the booleans are not. A null delete_at prints as
        // delete_at='null', which looks the same as the text "null".
        return "SecondaryClassification{id=" + id +
                ", owner_id='" + owner_id + '\'' +
                ", collection='" + collection + '\'' +
                ", class_id='" + class_id + '\'' +
                ", group_id='" + group_id + '\'' +
                ", content='" + content + '\'' +
                ", sort=" + sort +
                ", create_at='" + create_at + '\'' +
                ", update_at='" + update_at + '\'' +
                ", delete_at='" + delete_at + '\'' +
                ", standby_two='" + standby_two + '\'' +
                ", standby_three='" + standby_three + '\'' +
                ", ischeck=" + ischeck +
                ", standby_one=" + standby_one +
                '}';
    }
}
