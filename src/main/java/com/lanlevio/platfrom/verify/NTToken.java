/*
 * Login identity handed to the game through onLoginResult and onSwitchAccount.
 * YZXGameSDK.toNTToken fills openid, sign, timeStamp, antiAddictionStatus and channelid from a
 * TopToken and the build flavour, and leaves sdkUserID and extension null. GameTest finds openid,
 * sign, timeStamp, channelid and antiAddictionStatus as query parameters of the loaded game URL.
 */
package com.lanlevio.platfrom.verify;

public class NTToken {
    private String sdkUserID;
    private String extension;
    private String openid;
    private String sign;
    private String timeStamp;
    private String antiAddictionStatus;
    private String channelid;

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getAntiAddictionStatus() {
        return antiAddictionStatus;
    }

    public void setAntiAddictionStatus(String antiAddictionStatus) {
        this.antiAddictionStatus = antiAddictionStatus;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }
}
