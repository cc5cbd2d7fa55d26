package com.solbeto.kefubao.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * 用于greendao建表
 */
@Entity
public class PrivateChats {

    /**
     * 快捷回复id
     */
    @Id
    private Long id;

    /**
     * 会话类型
     */
    @Property(nameInDb = "TYPE")
    @NotNull
    private int type;

    /**
     * 会话ID
     */
    @Property(nameInDb = "SYNCKEY")
    @NotNull
    private int synckey;

    /**
     * 客服ID
     */
    @Property(nameInDb = "CUUID")
    private String cuuid;

    /**
     * 接待用户ID
     */
    @Property(nameInDb = "TUUID")
    private String tuuid;

    /**
     * 会话状态
     */
    @Property(nameInDb = "STATE")
    @NotNull
    private int state;

    /**
     * 会话创建时间
     */
    @Property(nameInDb = "CTIMESTAMP")
    @NotNull
    private int ctimestamp;

    /**
     * 建立会话时的搜索词
     */
    @Property(nameInDb = "KEYWORD")
    private String keyword;

    /**
     * 最新一条消息ID
     */
    @Property(nameInDb = "MUUID")
    private String muuid;

    /**
     * 最新一条消息的时间戳
     */
    @Property(nameInDb = "TIMESTAMP")
    @NotNull
    private int timestamp;

    /**
     * 最新一条消息的内容
     */
    @Property(nameInDb = "CONTENT")
    private String content;

    /**
     * 最新一条消息的类型
     */
    @Property(nameInDb = "CTYPE")
    @NotNull
    private int ctype;

    @Property(nameInDb = "OPENSHARE")
    @NotNull
    private boolean openshare;

    @Generated(hash = 2040499043)
    public PrivateChats(Long id, int type, int synckey, String cuuid, String tuuid,
            int state, int ctimestamp, String keyword, String muuid, int timestamp,
            String content, int ctype, boolean openshare) {
        this.id = id;
        this.type = type;
        this.synckey = synckey;
        this.cuuid = cuuid;
        this.tuuid = tuuid;
        this.state = state;
        this.ctimestamp = ctimestamp;
        this.keyword = keyword;
        this.muuid = muuid;
        this.timestamp = timestamp;
        this.content = content;
        this.ctype = ctype;
        this.openshare = openshare;
    }

    @Generated(hash = 26551638)
    public PrivateChats() {
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSynckey() {
        return this.synckey;
    }

    public void setSynckey(int synckey) {
        this.synckey = synckey;
    }

    public String getCuuid() {
        return this.cuuid;
    }

    public void setCuuid(String cuuid) {
        this.cuuid = cuuid;
    }

    public String getTuuid() {
        return this.tuuid;
    }

    public void setTuuid(String tuuid) {
        this.tuuid = tuuid;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCtimestamp() {
        return this.ctimestamp;
    }

    public void setCtimestamp(int ctimestamp) {
        this.ctimestamp = ctimestamp;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMuuid() {
        return this.muuid;
    }

    public void setMuuid(String muuid) {
        this.muuid = muuid;
    }

    public int getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCtype() {
        return this.ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getOpenshare() {
        return this.openshare;
    }

    public void setOpenshare(boolean openshare) {
        this.openshare = openshare;
    }

}
