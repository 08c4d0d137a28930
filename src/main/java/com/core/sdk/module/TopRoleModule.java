/*
 * Role report passed to TopManager.submitInfo; YZXSDK fills it by a Gson round trip from
 * YZXAnalyticsParams, so only same-named JSON fields carry over and openid is dropped.
 */
package com.core.sdk.module;

public class TopRoleModule {
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String serverid;
    private String servername;
    private String type;

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public String getType() {
        return type;
    }
}
