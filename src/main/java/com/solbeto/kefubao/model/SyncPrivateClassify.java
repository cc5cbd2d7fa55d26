/*
 * Holds the private classification items returned by a sync. Each item carries muuid, tuuid,
 * content and a deadtime flag. The list stays null until setTitles is called.
 */
package com.solbeto.kefubao.model;

import java.util.List;

/**
 * 私人分类同步结果
 */
public class SyncPrivateClassify {
    private List<TitlesBean> titles;

    public List<TitlesBean> getTitles() {
        return titles;
    }

    public void setTitles(List<TitlesBean> titles) {
        this.titles = titles;
    }

    public static class TitlesBean {
        private String muuid;
        private String tuuid;
        private String content;
        /**
         * Readers must treat any value other than 0, positive or negative, as deleted.
         */
        private int deadtime; //非0为已删除

        public String getMuuid() {
            return muuid;
        }

        public void setMuuid(String muuid) {
            this.muuid = muuid;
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
