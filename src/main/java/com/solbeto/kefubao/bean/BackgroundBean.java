/*
 * A plain record of a stored background: row id, owner, collection name, class id, background path
 * and chat type. It has getters, setters, an all-field constructor and an empty one, with no
 * validation.
 */
package com.solbeto.kefubao.bean;

/**
 * 个性化存储的背景实体类
 */
public class BackgroundBean {

    /**
     * A Long, so null is allowed before the record is saved and given an id.
     */
    private Long id;//id
    private String owner_id;// 所属与店铺 主
    private String collection;// 表名字
    /**
     * No meaning is attached here. It is stored and returned unchanged.
     */
    private String class_id;

    private String background;//背景路径
    private String chat_type;//聊天类型


    /**
     * Takes every field in declaration order. Five of the arguments are Strings, so the call site
     * must keep their order.
     */
    public BackgroundBean(Long id, String owner_id, String collection, String class_id, String background, String chat_type) {
        this.id = id;
        this.owner_id = owner_id;
        this.collection = collection;
        this.class_id = class_id;
        this.background = background;
        this.chat_type = chat_type;
    }

    public BackgroundBean() {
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

    public String getBackground() {
        return this.background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getChat_type() {
        return this.chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    @Override
    public String toString() {
        return "BackgroundBean{" +
                "id=" + id +
                ", owner_id='" + owner_id + '\'' +
                ", collection='" + collection + '\'' +
                ", class_id='" + class_id + '\'' +
                ", background='" + background + '\'' +
                ", chat_type='" + chat_type + '\'' +
                '}';
    }
}
