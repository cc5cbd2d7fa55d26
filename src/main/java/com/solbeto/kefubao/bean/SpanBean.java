/*
 * Describes one piece of styled text: its content, a color string, a span flag, an image-span flag
 * and an int res. isImageSpan and res are declared among the accessors, but they behave like the
 * other fields and default to false and 0.
 */
package com.solbeto.kefubao.bean;

public class SpanBean {
  private String Content;
  private String Color;
  private boolean isSpan;

  public SpanBean(){}

  /**
   * isSpan() and getIsSpan() read the same field, and setSpan and setIsSpan write it, so either
   * pair may be used.
   */
  public boolean isSpan() {
    return isSpan;
  }

  public void setSpan(boolean span) {
    isSpan = span;
  }



  public boolean isImageSpan() {
    return isImageSpan;
  }

  public void setImageSpan(boolean imageSpan) {
    isImageSpan = imageSpan;
  }

  private boolean isImageSpan;

  public int getRes() {
    return res;
  }

  public void setRes(int res) {
    this.res = res;
  }

  private int res;

  public SpanBean(String Content, String Color, boolean isSpan) {
    this.Content = Content;
    this.Color = Color;
    this.isSpan = isSpan;
  }

  public String getContent() {
    return Content;
  }

  public void setContent(String content) {
    this.Content = content;
  }

  public String getColor() {
    return Color;
  }

  public void setColor(String color) {
    this.Color = color;
  }

  public boolean getIsSpan() {
    return isSpan;
  }

  public void setIsSpan(boolean isSpan) {
    this.isSpan = isSpan;
  }

  /**
   * Prints only Content, Color and isSpan, with isSpan quoted as in isSpan='true'.
   */
  @Override
  public String toString() {
    return "SpanBean{" +
            "Content='" + Content + '\'' +
            ", Color='" + Color + '\'' +
            ", isSpan='" + isSpan + '\'' +
            '}';
  }
}
