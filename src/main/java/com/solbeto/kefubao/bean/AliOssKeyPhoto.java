/*
 * A plain record pairing an object key with a second key and several standby flags and strings. It
 * has no logic beyond getters, setters and toString. Instances can be built empty or with every
 * field at once.
 */
package com.solbeto.kefubao.bean;

public class AliOssKeyPhoto {
    /**
     * A Long rather than a long, so it can stay null until a value is assigned.
     */
    private Long Id;
    private String objectKey;
    private String aliKey;
    private boolean standby_one;// 缓存与否
    private String standby_two;// 路径
    private String standby_three;//被占用与否
    private boolean standby_five;
    /**
     * The arguments follow field order. Swapping the two boolean arguments, or the three String
     * ones, would compile silently and store the wrong values.
     */
    public AliOssKeyPhoto(Long Id, String objectKey, String aliKey, boolean standby_one, String standby_two, String standby_three, boolean standby_five) {
        this.Id = Id;
        this.objectKey = objectKey;
        this.aliKey = aliKey;
        this.standby_one = standby_one;
        this.standby_two = standby_two;
        this.standby_three = standby_three;
        this.standby_five = standby_five;
    }

    public AliOssKeyPhoto() {
    }

    @Override
    public String toString() {
        return "AliOssKeyPhoto{" +
                "Id=" + Id +
                ", objectKey='" + objectKey + '\'' +
                ", aliKey='" + aliKey + '\'' +
                ", standby_one=" + standby_one +
                ", standby_two='" + standby_two + '\'' +
                ", standby_three='" + standby_three + '\'' +
                ", standby_five=" + standby_five +
                '}';
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getAliKey() {
        return this.aliKey;
    }

    public void setAliKey(String aliKey) {
        this.aliKey = aliKey;
    }

    public boolean getStandby_one() {
        return this.standby_one;
    }

    public void setStandby_one(boolean standby_one) {
        this.standby_one = standby_one;
    }

    public String getStandby_two() {
        return this.standby_two;
    }

    public void setStandby_two(String standby_two) {
        this.standby_two = standby_two;
    }

    public String getStandby_three() {
        return this.standby_three;
    }

    public void setStandby_three(String standby_three) {
        this.standby_three = standby_three;
    }

    /**
     * The only boolean besides standby_one. No other code in this class reads it.
     */
    public boolean getStandby_five() {
        return this.standby_five;
    }

    public void setStandby_five(boolean standby_five) {
        this.standby_five = standby_five;
    }


}
