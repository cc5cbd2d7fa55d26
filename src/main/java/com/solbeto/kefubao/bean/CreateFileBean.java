/*
 * Groups the values used to make a content-word entry from a cloud file. These are the owner,
 * parent, class, group, keyword, colour and sort fields that ContentWords also has, plus the
 * chosen CloudFileBean. It has no id, chat id, content or timestamps, and it is a plain holder
 * with no notification and no checks.
 */
package com.solbeto.kefubao.bean;

//创建文件bean
public class CreateFileBean {
    private String owner_id;//用户id
    /**
     * As in ContentWords, the parent is held only as an id string.
     */
    private String collection;//父id
    private String class_id;//类型 id
    private String group_id;//组件 id
    private String keyword;//发送的内容
    private String keyword_bg_color;//关键词背景颜色
    /**
     * sort defaults to 0 when it is not set.
     */
    private int sort;//排序
    /**
     * Holds a reference to the CloudFileBean, not a copy, so later changes made through that
     * bean's setters are seen here too.
     */
    private CloudFileBean cloudFileBean;//云文件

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword_bg_color() {
        return keyword_bg_color;
    }

    public void setKeyword_bg_color(String keyword_bg_color) {
        this.keyword_bg_color = keyword_bg_color;
    }

    public CloudFileBean getCloudFileBean() {
        return cloudFileBean;
    }

    public void setCloudFileBean(CloudFileBean cloudFileBean) {
        this.cloudFileBean = cloudFileBean;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }


    /**
     * The nested file is printed through CloudFileBean's own toString, and null prints as "null".
     */
    @Override
    public String toString() {
        return "CreateFileBean{" +
                "owner_id='" + owner_id + '\'' +
                ", collection='" + collection + '\'' +
                ", class_id='" + class_id + '\'' +
                ", group_id='" + group_id + '\'' +
                ", keyword='" + keyword + '\'' +
                ", keyword_bg_color='" + keyword_bg_color + '\'' +
                ", sort=" + sort +
                ", cloudFileBean=" + cloudFileBean +
                '}';
    }
}
