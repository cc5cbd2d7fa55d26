/*
 * Holds one content-word record: owner, parent collection, class, group and chat ids, a keyword
 * with its background colour, the content text, a sort order, create/update/delete times as
 * strings, a chat type, three spare fields and a checked flag. It is a plain holder with a
 * constructor that takes all eighteen fields and an empty one. Nothing is observable and no field
 * is checked. toString prints all eighteen fields in declaration order.
 */
package com.solbeto.kefubao.bean;

//初始化的数据
public class ContentWords {
    /**
     * The id is a boxed Long, so it is null until one is assigned, for example when a record is
     * built with the empty constructor.
     */
    private Long id;
    private String owner_id;//用户id
    /**
     * The parent link is stored as an id string only; the class does not resolve or check it.
     */
    private String collection;//父id
    private String class_id;//类型 id
    private String group_id;//组件 id
    private String chat_id;//聊天 id
    private String keyword;//发送的内容
    /**
     * The colour is kept as a string as given; the class does not parse or check its format.
     */
    private String keyword_bg_color;//关键词背景颜色
    private String content;//内容
    /**
     * sort is an int that defaults to 0; the class does not order anything itself.
     */
    private int sort;//排序
    /**
     * All three times are strings stored as given. The class does not interpret delete_at; it only
     * holds the value.
     */
    private String create_at;//创建时间
    private String update_at;//更新时间
    private String delete_at;//删除时间
    /**
     * chat_type has no note and its accessors come after toString, but the constructor assigns it
     * and toString prints it like every other field.
     */
    private String chat_type;
    private String standby_two;//备用字段2
    private String standby_three;//备用字段3
    /**
     * The two boolean fields use get-prefixed getters (getIscheck, getStandby_one), not
     * is-prefixed ones.
     */
    private boolean ischeck;
    /**
     * Unlike the other two spare fields, which are strings, standby_one is a boolean, and it
     * defaults to false.
     */
    private boolean standby_one;//备用字段1

    /**
     * Parameters follow the field declaration order, with chat_type between delete_at and
     * standby_two. There are many String parameters next to each other, so two swapped arguments
     * still compile and land in the wrong fields.
     */
    public ContentWords(Long id, String owner_id, String collection, String class_id, String group_id, String chat_id, String keyword, String keyword_bg_color, String content, int sort, String create_at, String update_at, String delete_at,
                        String chat_type, String standby_two, String standby_three, boolean ischeck, boolean standby_one) {
        this.id = id;
        this.owner_id = owner_id;
        this.collection = collection;
        this.class_id = class_id;
        this.group_id = group_id;
        this.chat_id = chat_id;
        this.keyword = keyword;
        this.keyword_bg_color = keyword_bg_color;
        this.content = content;
        this.sort = sort;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.chat_type = chat_type;
        this.standby_two = standby_two;
        this.standby_three = standby_three;
        this.ischeck = ischeck;
        this.standby_one = standby_one;
    }

    /**
     * Leaves every string and the id null, sort at 0 and both flags false.
     */
    public ContentWords() {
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

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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
     * Returns the checked flag directly; a record that was never set reads as false.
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
        return "ContentWords{" +
                "id=" + id +
                ", owner_id='" + owner_id + '\'' +
                ", collection='" + collection + '\'' +
                ", class_id='" + class_id + '\'' +
                ", group_id='" + group_id + '\'' +
                ", chat_id='" + chat_id + '\'' +
                ", keyword='" + keyword + '\'' +
                ", keyword_bg_color='" + keyword_bg_color + '\'' +
                ", content='" + content + '\'' +
                ", sort=" + sort +
                ", create_at='" + create_at + '\'' +
                ", update_at='" + update_at + '\'' +
                ", delete_at='" + delete_at + '\'' +
                ", chat_type='" + chat_type + '\'' +
                ", standby_two='" + standby_two + '\'' +
                ", standby_three='" + standby_three + '\'' +
                ", ischeck=" + ischeck +
                ", standby_one=" + standby_one +
                '}';
    }

    /**
     * Same plain access as the other fields, only placed after toString.
     */
    public String getChat_type() {
        return this.chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }
}
