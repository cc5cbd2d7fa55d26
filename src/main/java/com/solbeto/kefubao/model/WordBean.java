/*
 * Flat mutable record pairing a word entry (id, type, content, keyword, status) with a classify id
 * and type. Unlike SearchWord and ClassifyDetail, which identify records with uuid strings, it
 * keys both the word and the classify with int ids. No setter validates, so unset ints read as 0
 * and unset strings as null.
 */
package com.solbeto.kefubao.model;

public class WordBean {
    private int classifyId;
    private int classifyType;
    private int wordType;
    private int wordId;
    private String wordContent;
    private String wordKeyword;
    private int wordStatus;

    public int getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(int classifyType) {
        this.classifyType = classifyType;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public int getWordType() {
        return wordType;
    }

    public void setWordType(int wordType) {
        this.wordType = wordType;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public String getWordContent() {
        return wordContent;
    }

    public void setWordContent(String wordContent) {
        this.wordContent = wordContent;
    }

    public String getWordKeyword() {
        return wordKeyword;
    }

    public void setWordKeyword(String wordKeyword) {
        this.wordKeyword = wordKeyword;
    }

    public int getWordStatus() {
        return wordStatus;
    }

    public void setWordStatus(int wordStatus) {
        this.wordStatus = wordStatus;
    }
}
