/*
 * Mutable login state object; TopIdentityActivity reads openid for its request and writes isauth
 * "1" after authentication succeeds, and YZXSDK's heartbeat reads openid. Several fields, such as
 * userid, pw, username and authtype, have setters but no getter, so they can be read back only by
 * reflection-based tools such as Gson.
 */
package com.core.sdk.platfrom;

public class TopToken {
    private boolean suc;
    private String openid;
    private String userid;
    private String pw;
    private String token;
    private String sign;
    private String username;
    private String id;
    /**
     * resetflag and isauth are held as strings here, unlike the int fields of TopUserBean.Data,
     * while authtype stays an int in both.
     */
    private String resetflag;
    private String isauth;
    private String phoneType;
    private String phone;
    private int authtype;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResetflag(String resetflag) {
        this.resetflag = resetflag;
    }

    public String getIsauth() {
        return isauth;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAuthtype(int authtype) {
        this.authtype = authtype;
    }
}
