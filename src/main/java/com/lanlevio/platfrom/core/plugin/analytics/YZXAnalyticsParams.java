/*
 * Role data from the game; YZXSDK.submitInfo serializes it to JSON and reads it back as
 * TopRoleModule, so fields without getters still travel, except openid, which that class lacks.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

public class YZXAnalyticsParams {
    private String type;
    private String openid;
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    private String rolelevel;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }
}
