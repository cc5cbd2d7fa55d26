/*
 * Holds the WeChat Pay order parameters that fastjson fills from the server response, plus the
 * order id ouuid. Every field is a String, timestamp included, so nothing is converted on the way
 * in or out.
 */
package com.solbeto.kefubao.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 微信支付下单参数（服务器返回的 pay_content）
 */
public class WeChatPayEntity {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * The JSON key is "package", a Java keyword, so the field is named packageX and this
     * annotation maps it. Removing or changing the name here would leave packageX null after
     * parsing.
     */
    @JSONField(name = "package")
    private String packageX;
    private String sign;
    private String timestamp;
    private String ouuid;//订单id

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getOuuid() {
        return ouuid;
    }

    public void setOuuid(String ouuid) {
        this.ouuid = ouuid;
    }

    /**
     * Prints every field, sign included. Unset fields appear as the text null, so an empty object
     * gives appid='null' and so on.
     */
    @Override
    public String toString() {
        return "WeChatPayEntity{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", packageX='" + packageX + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", ouuid='" + ouuid + '\'' +
                '}';
    }
}
