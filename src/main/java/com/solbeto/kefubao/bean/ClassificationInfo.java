/*
 * A record for one classification row: row id, owner, collection, class id, content, sort order,
 * create, update and delete markers, two standby strings, and two booleans. Besides getters and
 * setters, compareTo orders records by sort. toString prints every field in declaration order.
 */
package com.solbeto.kefubao.bean;

/**
 * 一个数据库的实体类
 */
public class ClassificationInfo {

    /**
     * A Long, so null is allowed until a row id is assigned.
     */
    private Long id;// 数据库的id
    private String owner_id;// 所属与店铺 主
    private String collection;// 表名字
    private String class_id;// 分类id
    private String content;// 分类内容
    /**
     * Ascending order of this value is what compareTo uses to rank records.
     */
    private int sort;// 分类排序
    private String create_at;// 创建时间
    private String update_at;// 更新时间
    /**
     * Kept as a string marker, not a boolean or date. Callers compare text.
     */
    private String delete_at;// 删除标识 1未删除 0已删除

    private String standby_two;// 备用 2 标记 是哪种方式 例如 0 1 2..
    private String standby_three;// 备用 3 标记 是哪种方式 例如 0 1 2..

    /**
     * A primitive boolean, so a new record starts false.
     */
    private boolean ischeck;// 个性化分类查询是否成功
    private boolean standby_one;


    /**
     * Thirteen arguments in field order. Adjacent Strings and booleans of the same type can be
     * swapped without a compile error.
     */
    public ClassificationInfo(Long id, String owner_id, String collection, String class_id,
                              String content, int sort, String create_at,
                              String update_at, String delete_at,
                              String standby_two, String standby_three,
                              boolean ischeck, boolean standby_one) {
        this.id = id;
        this.owner_id = owner_id;
        this.collection = collection;
        this.class_id = class_id;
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

    public ClassificationInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwner_id() {
        return this.owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getCollection() {
        return this.collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getClass_id() {
        return this.class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCreate_at() {
        return this.create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getUpdate_at() {
        return this.update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public String getDelete_at() {
        return this.delete_at;
    }

    public void setDelete_at(String delete_at) {
        this.delete_at = delete_at;
    }

    public String getStandby_two() {
        return this.standby_two;
    }

    public void setStandby_two(String standby_two) {
        this.standby_two = standby_two;
    }

    public String getStandby_three() {
        return this.standby_three;
    }

    public void setStandby_three(String standby_three) {
        this.standby_three = standby_three;
    }

    /**
     * Named getIscheck, not isIscheck, so the property name seen by bean tools follows this
     * spelling.
     */
    public boolean getIscheck() {
        return this.ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public boolean getStandby_one() {
        return this.standby_one;
    }

    public void setStandby_one(boolean standby_one) {
        this.standby_one = standby_one;
    }

    /**
     * Gives a negative result when this record's sort is lower. For example, 2 against 5 gives -3,
     * 5 against 2 gives 3, and equal sorts give 0. The class does not implement Comparable, so
     * callers invoke it directly or through a comparator. Differences beyond int range wrap
     * around.
     */
    public int compareTo(ClassificationInfo mClassificationInfo) {
        return this.sort - mClassificationInfo.sort;
    }

    @Override
    public String toString() {
        // Uses the raw fields, so null strings print as "null".
        return "ClassificationInfo{" +
                "id=" + id +
                ", owner_id='" + owner_id + '\'' +
                ", collection='" + collection + '\'' +
                ", class_id='" + class_id + '\'' +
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
