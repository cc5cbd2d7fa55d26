/*
 * Holds one emoji pack record: owner, collection flag, pack id, display content, sort position,
 * create/update/delete timestamps and six spare fields. It has no logic of its own. Callers fill
 * it through the all-fields constructor, or through the no-argument constructor followed by
 * setters, and read it back through getters. Every id except the primary key, and every timestamp,
 * is kept as a String, so parsing, ordering and validation are up to the caller. toString gives a
 * one-line dump of every field.
 */
package com.solbeto.kefubao.bean;

public class EmojiClassInfo {
  /**
   * Boxed Long, so it stays null until a key is set; unboxing it into a long before then throws
   * NullPointerException.
   */
  private Long id; // 主键ID
  private String owner_id;  //所属用户
  private String collection;  //1公共 2个人
  private String class_id;  //表情包id
  private String content; //id.表情包名称.photocover.图片类型.
  /**
   * Primitive int, so an unset sort reads 0, the same as an explicit first position.
   */
  private int sort;//排序
  /**
   * The class never fills any timestamp itself; each one stays null unless passed in or set.
   */
  private String create_at; //创建时间
  private String update_at; //更新时间
  private String delete_at; //删除时间
  private String standby_string_one; //备用
  private String standby_string_two; //备用
  private String standby_string_three;  //备用
  /**
   * The three spare flags are primitives and default to false; their getters are named
   * getStandby_boolean_..., not is....
   */
  private boolean standby_boolean_one; //备用
  private boolean standby_boolean_two; //备用
  private boolean standby_boolean_three;  //备用

  /**
   * Takes all fifteen fields in declaration order. Most adjacent parameters are Strings, so
   * swapping two of them, for example owner_id and class_id, still compiles but stores each value
   * in the wrong field.
   */
  public EmojiClassInfo(Long id, String owner_id, String collection, String class_id, String content, int sort,
                        String create_at, String update_at, String delete_at,String standby_string_one, String standby_string_two,
                        String standby_string_three, boolean standby_boolean_one,
                        boolean standby_boolean_two, boolean standby_boolean_three) {
    this.id = id;
    this.owner_id = owner_id;
    this.collection = collection;
    this.class_id = class_id;
    this.content = content;
    this.sort = sort;
    this.create_at = create_at;
    this.update_at = update_at;
    this.delete_at = delete_at;
    this.standby_string_one = standby_string_one;
    this.standby_string_two = standby_string_two;
    this.standby_string_three = standby_string_three;
    this.standby_boolean_one = standby_boolean_one;
    this.standby_boolean_two = standby_boolean_two;
    this.standby_boolean_three = standby_boolean_three;
  }


  /**
   * Leaves every reference field null, sort at 0 and all three flags false, for building the
   * object field by field with the setters.
   */
  public EmojiClassInfo(){};

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getOwner_id() {
    return owner_id;
  }

  public void setOwner_id(String owner_id) {
    this.owner_id = owner_id;
  }

  public String getCollection() {
    return collection;
  }

  public void setCollection(String collection) {
    this.collection = collection;
  }

  public String getClass_id() {
    return class_id;
  }

  public void setClass_id(String class_id) {
    this.class_id = class_id;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getSort() {
    return sort;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }

  public String getCreate_at() {
    return create_at;
  }

  public void setCreate_at(String create_at) {
    this.create_at = create_at;
  }

  public String getUpdate_at() {
    return update_at;
  }

  public void setUpdate_at(String update_at) {
    this.update_at = update_at;
  }

  public String getDelete_at() {
    return delete_at;
  }

  public void setDelete_at(String delete_at) {
    this.delete_at = delete_at;
  }

  public String getStandby_string_one() {
    return standby_string_one;
  }

  public void setStandby_string_one(String standby_string_one) {
    this.standby_string_one = standby_string_one;
  }

  public String getStandby_string_two() {
    return standby_string_two;
  }

  public void setStandby_string_two(String standby_string_two) {
    this.standby_string_two = standby_string_two;
  }

  public String getStandby_string_three() {
    return standby_string_three;
  }

  public void setStandby_string_three(String standby_string_three) {
    this.standby_string_three = standby_string_three;
  }

  public boolean getStandby_boolean_one() {
    return standby_boolean_one;
  }

  public void setStandby_boolean_one(boolean standby_boolean_one) {
    this.standby_boolean_one = standby_boolean_one;
  }

  public boolean getStandby_boolean_two() {
    return standby_boolean_two;
  }

  public void setStandby_boolean_two(boolean standby_boolean_two) {
    this.standby_boolean_two = standby_boolean_two;
  }

  public boolean getStandby_boolean_three() {
    return standby_boolean_three;
  }

  public void setStandby_boolean_three(boolean standby_boolean_three) {
    this.standby_boolean_three = standby_boolean_three;
  }

  /**
   * Quotes every String field but prints id, sort and the flags bare, so a null string shows as
   * 'null' while a null id shows as null; new EmojiClassInfo() begins "EmojiClassInfo{id=null,
   * owner_id='null', collection='null'" and shows sort=0.
   */
  @Override
  public String   toString() {
    return "EmojiClassInfo{" +
            "id=" + id +
            ", owner_id='" + owner_id + '\'' +
            ", collection='" + collection + '\'' +
            ", class_id='" + class_id + '\'' +
            ", content='" + content + '\'' +
            ", sort=" + sort +
            ", create_at='" + create_at + '\'' +
            ", update_at='" + update_at + '\'' +
            ", delete_at='" + delete_at + '\'' +
            ", standby_string_one='" + standby_string_one + '\'' +
            ", standby_string_two='" + standby_string_two + '\'' +
            ", standby_string_three='" + standby_string_three + '\'' +
            ", standby_boolean_one=" + standby_boolean_one +
            ", standby_boolean_two=" + standby_boolean_two +
            ", standby_boolean_three=" + standby_boolean_three +
            '}';
  }
}
