package com.solbeto.kefubao.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class PublicChats {
    @Id
    private Long id;
    private String uuuid;
    private int type;
    private int ctype;
    private String cuuid;
    private String tuuid;
    private int state;
    private int ctimestamp;
    private String keyword;
    private int timestamp;
    private String content;
    private int synckey;
    private boolean openshare;

    @Generated(hash = 2132591445)
    public PublicChats(Long id, String uuuid, int type, int ctype, String cuuid,
            String tuuid, int state, int ctimestamp, String keyword, int timestamp,
            String content, int synckey, boolean openshare) {
        this.id = id;
        this.uuuid = uuuid;
        this.type = type;
        this.ctype = ctype;
        this.cuuid = cuuid;
        this.tuuid = tuuid;
        this.state = state;
        this.ctimestamp = ctimestamp;
        this.keyword = keyword;
        this.timestamp = timestamp;
        this.content = content;
        this.synckey = synckey;
        this.openshare = openshare;
    }

    @Generated(hash = 528132059)
    public PublicChats() {
    }

    public String getUuuid() {
        return uuuid;
    }

    public void setUuuid(String uuuid) {
        this.uuuid = uuuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getCuuid() {
        return cuuid;
    }

    public void setCuuid(String cuuid) {
        this.cuuid = cuuid;
    }

    public String getTuuid() {
        return tuuid;
    }

    public void setTuuid(String tuuid) {
        this.tuuid = tuuid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCtimestamp() {
        return ctimestamp;
    }

    public void setCtimestamp(int ctimestamp) {
        this.ctimestamp = ctimestamp;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSynckey() {
        return synckey;
    }

    public void setSynckey(int synckey) {
        this.synckey = synckey;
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
