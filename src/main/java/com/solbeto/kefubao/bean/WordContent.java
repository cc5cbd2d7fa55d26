/*
 * Models one phrase's content as an ordered list of parts. Each ContentBean part is either text or
 * an image path, chosen by its type. The list order is the order in which the parts are stored.
 */
package com.solbeto.kefubao.bean;

import java.util.List;

/**
 * 话术内容：{"content":[{"type":0,"text":"..."},{"type":1,"filepath":"..."}]}
 */
public class WordContent {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * This is static, so a part can be built without an outer WordContent. JSON mappers such as
     * Gson need that to create list elements.
     */
    public static class ContentBean {
        /**
         * Only 0 and 1 have a stated meaning. For type 0 the text field is used, and for type 1
         * filepath is used, while the other field normally stays null.
         */
        private int type;//0 文字 1 图片
        private String text;
        private String filepath;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        @Override
        public String toString() {
            // Prints type unquoted and both string fields in single quotes, for example
            // ContentBean{type=1, text='null', filepath='...'}.
            return "ContentBean{" +
                    "type=" + type +
                    ", text='" + text + '\'' +
                    ", filepath='" + filepath + '\'' +
                    '}';
        }
    }
}
