/*
 * Holds one staff number record: the owning staff id, the number, a role code, name, contact, the
 * switchs and coin values, an expiry and spare fields. It is a plain holder. Records are built
 * through the thirteen-argument constructor, or through the no-argument constructor plus setters.
 * Every value except id and the two booleans is a String, including role, coin and expire_at, so
 * any numeric or date comparison has to parse first.
 */
package com.solbeto.kefubao.bean;

/**
 * 在岗工号
 */
public class JobNumber {
  private Long id; // 主键ID
  private String staff_id; //用户id
  private String number;  //工号
  /**
   * A String code, so compare it with equals("0") or equals("1"); == tests identity and can be
   * false for equal text built at run time.
   */
  private String role;//0 经理 1 客服
  private String name; //姓名
  private String contact; //电话
  private String switchs;
  /**
   * Held as text; turning it into a number with Integer.parseInt throws NumberFormatException when
   * it is null or not a valid integer.
   */
  private String coin;
  private String expire_at; //过期时间
  private String standby_two;  //备用
  private String standby_three; //备用
  private boolean ischeck; //前段使用备用
  private boolean standby_one;  //备用


  /**
   * Prints all thirteen fields with Strings quoted, so a fresh instance shows role='null' and
   * ischeck=false.
   */
  @Override
  public String toString() {
    return "JobNumber{" +
            "id=" + id +
            ", staff_id='" + staff_id + '\'' +
            ", number='" + number + '\'' +
            ", role='" + role + '\'' +
            ", name='" + name + '\'' +
            ", contact='" + contact + '\'' +
            ", switchs='" + switchs + '\'' +
            ", coin='" + coin + '\'' +
            ", expire_at='" + expire_at + '\'' +
            ", standby_two='" + standby_two + '\'' +
            ", standby_three='" + standby_three + '\'' +
            ", ischeck=" + ischeck +
            ", standby_one=" + standby_one +
            '}';
  }

  /**
   * Parameters follow field order, with switchs and coin between contact and expire_at. The ten
   * String parameters after id are positional, so swapping two of them still compiles.
   */
  public JobNumber(Long id, String staff_id, String number, String role, String name, String contact,
                   String switchs, String coin, String expire_at, String standby_two, String standby_three, boolean ischeck,
                   boolean standby_one) {
    this.id = id;
    this.staff_id = staff_id;
    this.number = number;
    this.role = role;
    this.name = name;
    this.contact = contact;
    this.switchs = switchs;
    this.coin = coin;
    this.expire_at = expire_at;
    this.standby_two = standby_two;
    this.standby_three = standby_three;
    this.ischeck = ischeck;
    this.standby_one = standby_one;
  }

  /**
   * Leaves every String and id null and both flags false.
   */
  public JobNumber(){};

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getStaff_id() {
    return staff_id;
  }

  public void setStaff_id(String staff_id) {
    this.staff_id = staff_id;
  }

  public String getNumber() {
    return number;
  }

  public void setNumber(String number) {
    this.number = number;
  }

  public String getRole() {
    return role;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getContact() {
    return contact;
  }

  public void setContact(String contact) {
    this.contact = contact;
  }

  public String getSwitchs() {
    return switchs;
  }

  public void setSwitchs(String switchs) {
    this.switchs = switchs;
  }

  public String getExpire_at() {
    return expire_at;
  }

  public void setExpire_at(String expire_at) {
    this.expire_at = expire_at;
  }

  public String getStandby_two() {
    return standby_two;
  }

  public void setStandby_two(String standby_two) {
    this.standby_two = standby_two;
  }

  public String getStandby_three() {
    return standby_three;
  }

  public void setStandby_three(String standby_three) {
    this.standby_three = standby_three;
  }

  /**
   * The boolean getters here use the get prefix rather than is.
   */
  public boolean getIscheck() {
    return ischeck;
  }

  public void setIscheck(boolean ischeck) {
    this.ischeck = ischeck;
  }

  public boolean getStandby_one() {
    return standby_one;
  }

  public void setStandby_one(boolean standby_one) {
    this.standby_one = standby_one;
  }

  public String getCoin() {
    return coin;
  }

  public void setCoin(String coin) {
    this.coin = coin;
  }
}
