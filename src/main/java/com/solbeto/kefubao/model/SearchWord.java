/*
 * Mutable search-result record combining a keyword and word type with classify-style fields: two
 * uuid strings, a cuuid and ctype, content, state, synckey, two timestamps and a share flag.
 * Setters copy values in without cross-checks, so unset ints read as 0, strings as null and
 * openshare as false.
 */
package com.solbeto.kefubao.model;

/**
 * type and ctype, and likewise timestamp and ctimestamp, are independent fields; nothing ties one
 * to the other, so any code that sets them must keep them consistent itself.
 */
public class SearchWord {
    private String uuuid;
    private String keyword;
    private int timestamp;
    private int type;
    private int wordType;
    private int ctype;
    private String cuuid;
    private String tuuid;
    private int state;
    private int ctimestamp;
    private String content;
    private int synckey;
    /**
     * Read through isOpenshare, the boolean getter form, rather than getOpenshare.
     */
    private boolean openshare;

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

    public int getWordType() {
        return wordType;
    }

    public void setWordType(int wordType) {
        this.wordType = wordType;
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

    public boolean isOpenshare() {
        return openshare;
    }

    public void setOpenshare(boolean openshare) {
        this.openshare = openshare;
    }
}
