/*
 * Mutable holder for login result values: two token strings, a chanllenge string, the muuid, uuuid
 * and account identifiers, and int authority, version, coins, count and dead values. Nothing is
 * validated; ints read as 0 and strings as null until set. Code outside this class reads values
 * stored under keys with matching names: EncryptUtil.getAuthorization reads access_token,
 * chanllenge and muuid from SPUtil, and AccountUtil reads authority.
 */
package com.solbeto.kefubao.model;

public class Login {
    private String access_token;
    private String chanllenge;
    /**
     * AccountUtil.isAdmin treats a stored authority of 1 or 2 as admin and any other value as not.
     */
    private int authority;
    /**
     * For most request paths getAuthorization puts a stored muuid in front of the colon in the
     * Authorization value.
     */
    private String muuid;
    private String uuuid;
    private int version;
    private int coins;
    private int count;
    private String refresh_token;
    private int dead;
    private String account;

    public String getUuuid() {
        return uuuid;
    }

    public void setUuuid(String uuuid) {
        this.uuuid = uuuid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getChanllenge() {
        return chanllenge;
    }

    public void setChanllenge(String chanllenge) {
        this.chanllenge = chanllenge;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public String getMuuid() {
        return muuid;
    }

    public void setMuuid(String muuid) {
        this.muuid = muuid;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getDead() {
        return dead;
    }

    public void setDead(int dead) {
        this.dead = dead;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
