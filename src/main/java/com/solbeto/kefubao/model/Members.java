/*
 * Wraps MembersBean, a member record holding a number, a remark and an int authority, each with a
 * getter and a setter. The outer class holds no fields of its own.
 */
package com.solbeto.kefubao.model;

/**
 * 成员
 */
public class Members {

    public static class MembersBean {
        private String number; //工号
        private String remark; //备注
        private int authority; //权限

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getAuthority() {
            return authority;
        }

        public void setAuthority(int authority) {
            this.authority = authority;
        }

    }
}
