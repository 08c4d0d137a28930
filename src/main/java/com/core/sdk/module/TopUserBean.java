/*
 * Login response body that Gson parses after each successful "login" post in TopLoginActivity,
 * YZXAutoLoginDialog and YZXSDK, then handed to TopManager.saveUserToken; the auto-login dialog
 * also parses the stored login info with it to show data.username. Fields are set only by
 * deserialization, so their names must match the JSON keys exactly.
 */
package com.core.sdk.module;

import java.util.List;

public class TopUserBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String openid;
        private String userid;
        private String password;
        private String token;
        private String sign;
        private String username;
        private int resetflag;
        private int isauth;
        private int isbindphone;
        private long timestamp;
        private int authtype;
        /**
         * Stays null when the body carries no auth array; each element holds status and popupnum
         * values.
         */
        private List<Auth> auth;

        public String getOpenid() {
            return openid;
        }

        public String getUserid() {
            return userid;
        }

        public String getPassword() {
            return password;
        }

        public String getToken() {
            return token;
        }

        public String getSign() {
            return sign;
        }

        public String getUsername() {
            return username;
        }

        public int getResetflag() {
            return resetflag;
        }

        public int getIsauth() {
            return isauth;
        }

        public int getIsbindphone() {
            return isbindphone;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getAuthtype() {
            return authtype;
        }

        public List<Auth> getAuth() {
            return auth;
        }
    }

    public static class Auth {
        private int status;
        private int popupnum;

        public int getStatus() {
            return status;
        }

        public int getPopupnum() {
            return popupnum;
        }
    }
}
