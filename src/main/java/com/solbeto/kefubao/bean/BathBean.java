/*
 * A list-row model holding id, content, check state, keyword with its background color, a type, a
 * sort value, file time and size, and chat type. It only stores values, and the sort field is what
 * a drag reorder would rewrite.
 */
package com.solbeto.kefubao.bean;

/**
 * 带有序号的Recyclerview的实体类，可以实现拖动排序的功能~
 */

public class BathBean {
    private String id;                      // 该Recyclerview条目的id
    private String content;                 // 该Recyclerview条目的内容
    /**
     * A primitive boolean, so a new instance starts unchecked.
     */
    private boolean check;                  // 该条目是否被选中
    private String keyword;                 // 该条目内容的关键字
    private String keyword_bg_color;        // 关键字的背景颜色
    /**
     * Primitive ints default to 0, so an unset type or sort reads as 0, not as missing.
     */
    private int type;                       // 类型
    private int sort;                       // 排序
    /**
     * The file time and size are kept as strings, so any numeric use needs parsing.
     */
    private String file_time;
    private String file_size;
    private String chat_type;


    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The getter is named isCheck, so bean-style tools see the property as "check".
     */
    public boolean isCheck() {
        return this.check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getFile_time() {
        return this.file_time;
    }

    public void setFile_time(String file_time) {
        this.file_time = file_time;
    }

    public String getFile_size() {
        return this.file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getKeyword_bg_color() {
        return this.keyword_bg_color;
    }

    public String getChat_type() {
        return this.chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public void setKeyword_bg_color(String keyword_bg_color) {
        this.keyword_bg_color = keyword_bg_color;
    }

    /**
     * Lists all ten fields in declaration order.
     */
    @Override
    public String toString() {
        return "BathBean{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", check=" + check +
                ", keyword='" + keyword + '\'' +
                ", keyword_bg_color='" + keyword_bg_color + '\'' +
                ", type=" + type +
                ", sort=" + sort +
                ", file_time='" + file_time + '\'' +
                ", file_size='" + file_size + '\'' +
                ", chat_type='" + chat_type + '\'' +
                '}';
    }
}
