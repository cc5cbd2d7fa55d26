/*
 * Holds the public classification items returned by a sync. Each item carries uuuid, tuuid,
 * content and a deadtime flag. uuuid is the same name as the column that PUBLIC_TITLES indexes as
 * unique. The list stays null until setTitles is called.
 */
package com.solbeto.kefubao.model;

import java.util.List;

/**
 * 公共分类同步结果
 */
public class SyncPublicClassify {
    private List<TitlesBean> titles;

    public List<TitlesBean> getTitles() {
        return titles;
    }

    public void setTitles(List<TitlesBean> titles) {
        this.titles = titles;
    }

    public static class TitlesBean {
        private String uuuid;
        private String tuuid;
        private String content;
        /**
         * Any value other than 0 marks the item deleted, so 0 is the only live value.
         */
        private int deadtime; //非0为已删除

        public String getUuuid() {
            return uuuid;
        }

        public void setUuuid(String uuuid) {
            this.uuuid = uuuid;
        }

        public String getTuuid() {
            return tuuid;
        }

        public void setTuuid(String tuuid) {
            this.tuuid = tuuid;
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
