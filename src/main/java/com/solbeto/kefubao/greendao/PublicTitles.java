package com.solbeto.kefubao.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

@Entity
public class PublicTitles {


    @Id(autoincrement = true)
    private Long id;
    private int state;
    private int type;
    private int ctimestamp;
    @Index(unique = true)
    private String uuuid;
    private int synckey;
    private int timestamp;
    private String content;
    private String tuuid;
    private boolean isClick;

    @Generated(hash = 1482080938)
    public PublicTitles(Long id, int state, int type, int ctimestamp, String uuuid,
            int synckey, int timestamp, String content, String tuuid,
            boolean isClick) {
        this.id = id;
        this.state = state;
        this.type = type;
        this.ctimestamp = ctimestamp;
        this.uuuid = uuuid;
        this.synckey = synckey;
        this.timestamp = timestamp;
        this.content = content;
        this.tuuid = tuuid;
        this.isClick = isClick;
    }

    @Generated(hash = 618834941)
    public PublicTitles() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCtimestamp() {
        return ctimestamp;
    }

    public void setCtimestamp(int ctimestamp) {
        this.ctimestamp = ctimestamp;
    }

    public String getUuuid() {
        return uuuid;
    }

    public void setUuuid(String uuuid) {
        this.uuuid = uuuid;
    }

    public int getSynckey() {
        return synckey;
    }

    public void setSynckey(int synckey) {
        this.synckey = synckey;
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

    public String getTuuid() {
        return tuuid;
    }

    public void setTuuid(String tuuid) {
        this.tuuid = tuuid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsClick() {
        return this.isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

}
