/*
 * Mutable record for one classify entry: two uuid strings, a text content, and int type, state,
 * synckey and two timestamps. Setters store values as given with no checks, so unset ints read as
 * 0 and unset strings as null. SearchWord carries each of these eight fields under the same names
 * plus five more, so data can be copied between the two field by field.
 */
package com.solbeto.kefubao.model;

public class ClassifyDetail {
    private String uuuid;
    private String tuuid;
    private int type;
    private int ctimestamp;
    private int state;
    private int synckey;
    private int timestamp;
    private String content;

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

    public int getCtimestamp() {
        return ctimestamp;
    }

    public void setCtimestamp(int ctimestamp) {
        this.ctimestamp = ctimestamp;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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
}
