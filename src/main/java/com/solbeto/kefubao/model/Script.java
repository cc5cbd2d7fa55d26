/*
 * Carries every script in one object, as four lists. The public titles are ClassifyDetail items
 * and the public chats are SearchWord items. The private titles and chats reuse the item classes
 * nested in SyncPrivateClassify and SyncPrivateWord. Each list is only stored and returned, never
 * created here, so a list that was never set stays null.
 */
package com.solbeto.kefubao.model;

import java.util.List;

/**
 * 全部话术（公共/私人 分类与话术）
 */
public class Script {
    private List<ClassifyDetail> publictitles;
    private List<SyncPrivateClassify.TitlesBean> privatetitles;
    private List<SearchWord> publicchats;
    private List<SyncPrivateWord.ChatsBean> privatechats;

    public List<ClassifyDetail> getPublictitles() {
        return publictitles;
    }

    public void setPublictitles(List<ClassifyDetail> publictitles) {
        this.publictitles = publictitles;
    }

    public List<SyncPrivateClassify.TitlesBean> getPrivatetitles() {
        return privatetitles;
    }

    public void setPrivatetitles(List<SyncPrivateClassify.TitlesBean> privatetitles) {
        this.privatetitles = privatetitles;
    }

    public List<SearchWord> getPublicchats() {
        return publicchats;
    }

    public void setPublicchats(List<SearchWord> publicchats) {
        this.publicchats = publicchats;
    }

    public List<SyncPrivateWord.ChatsBean> getPrivatechats() {
        return privatechats;
    }

    public void setPrivatechats(List<SyncPrivateWord.ChatsBean> privatechats) {
        this.privatechats = privatechats;
    }

}
