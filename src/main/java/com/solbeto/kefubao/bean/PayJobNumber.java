/*
 * Holds one staff number that can be picked for renewal, together with its owner's details,
 * balance, expiry and a local selection flag. It has a no-argument constructor and a full
 * constructor that takes every field in declaration order, and the getters and setters are plain.
 * toString prints every field.
 */
package com.solbeto.kefubao.bean;

/**
 * 续费时可选的工号 (greenDAO entity of PayJobNumberDao, table PAY_JOB_NUMBER)
 */
public class PayJobNumber {
    /**
     * This is a boxed Long, so it can stay null for a row that has no key yet.
     */
    private Long id; //主键ID
    private String staff_id; //用户id
    private String number; //工号
    private String role;
    private String name; //姓名
    private String contact; //电话
    /**
     * Like coin and expire_at, this is kept as a raw string and is never parsed in this class.
     */
    private String switchs;
    private String coin;
    private String expire_at; //过期时间
    private String standby_two; //备用
    private String standby_three; //备用
    private boolean ischeck; //是否选中续费
    private boolean standby_one; //备用

    /**
     * Leaves every String and the id null and both booleans false.
     */
    public PayJobNumber() {
    }

    /**
     * The thirteen arguments must come in exactly this order. Several neighbouring parameters are
     * Strings, so swapping two of them, such as name and contact, still compiles and silently
     * stores each value in the wrong field.
     */
    public PayJobNumber(Long id, String staff_id, String number, String role, String name, String contact, String switchs, String coin, String expire_at, String standby_two, String standby_three, boolean ischeck, boolean standby_one) {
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

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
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
     * The boolean getter uses the get prefix rather than is. Callers and any reflection-based
     * mapping must look for getIscheck.
     */
    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    /**
     * Uses the same get prefix as getIscheck, for the same reason.
     */
    public boolean getStandby_one() {
        return standby_one;
    }

    public void setStandby_one(boolean standby_one) {
        this.standby_one = standby_one;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while the id and the booleans are not. A null
        // name therefore prints as name='null', which looks the same as the text "null".
        return "PayJobNumber{id=" + id +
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
}
