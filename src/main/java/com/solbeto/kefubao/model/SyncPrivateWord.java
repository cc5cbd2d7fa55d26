/*
 * Holds the private chat items returned by a sync. Each item carries muuid, cuuid, tuuid, an int
 * ctype, keyword, content and a deadtime flag. tuuid uses the same field name as the items in
 * SyncPrivateClassify, which lets a chat be matched to a classification by that value. The list
 * stays null until setChats is called.
 */
package com.solbeto.kefubao.model;

import java.util.List;

/**
 * 私人话术同步结果
 */
public class SyncPrivateWord {
    private List<ChatsBean> chats;

    public List<ChatsBean> getChats() {
        return chats;
    }

    public void setChats(List<ChatsBean> chats) {
        this.chats = chats;
    }

    public static class ChatsBean {
        private String muuid;
        private String cuuid;
        private String tuuid;
        private int ctype;
        private String keyword;
        private String content;
        /**
         * Readers must treat any value other than 0 as deleted. For example, an item with deadtime
         * 0 is live, while any other number hides it.
         */
        private int deadtime; //非0为已删除

        public String getMuuid() {
            return muuid;
        }

        public void setMuuid(String muuid) {
            this.muuid = muuid;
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

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getDeadtime() {
            return deadtime;
        }

        public void setDeadtime(int deadtime) {
            this.deadtime = deadtime;
        }

    }

}
