/*
 * Holds the state for picking a single cloud file: the search keyword, the file id to preselect at
 * start, the chosen file and the list of candidates. It does not extend BaseObservable, so nothing
 * bound to it is told about changes.
 */
package com.solbeto.kefubao.bean;

import java.util.List;

public class CloudFileSelectionViewModelBean {
    private String KeyWord;//搜索关键字
    /**
     * Select_id holds only an id, while SelectFileBean holds the chosen object; this class does
     * not keep the two in step.
     */
    private String Select_id;//初始化时选择的文件id

    private CloudFileBean SelectFileBean;//保存选择的文件

    private List<CloudFileBean> ChildBeans;//子集

    public String getKeyWord() {
        return KeyWord;
    }

    public String getSelect_id() {
        return Select_id;
    }

    public void setSelect_id(String select_id) {
        Select_id = select_id;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }

    public CloudFileBean getSelectFileBean() {
        return SelectFileBean;
    }

    public void setSelectFileBean(CloudFileBean selectFileBean) {
        SelectFileBean = selectFileBean;
    }

    public List<CloudFileBean> getChildBeans() {
        return ChildBeans;
    }

    public void setChildBeans(List<CloudFileBean> childBeans) {
        ChildBeans = childBeans;
    }
}
