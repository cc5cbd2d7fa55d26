/*
 * Holds the title bar's background colour, selected colour and theme name, which are set once in
 * the constructor. The class has no accessors.
 */
package com.solbeto.kefubao.bean;

/**
 * 标题配色：背景色、选中色、主题名
 */
public class SkinBean {
    private String bgColor;
    private String selectedColor;
    private String theme;

    public SkinBean(String bgColor, String selectedColor, String theme) {
        this.bgColor = bgColor;
        this.selectedColor = selectedColor;
        this.theme = theme;
    }
}
