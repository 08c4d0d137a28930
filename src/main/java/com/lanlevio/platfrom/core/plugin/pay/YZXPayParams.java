/*
 * Mutable holder for one purchase: product, price, quantity, server and role details, an extension
 * value, a sign and an order id. Every field has a setter, but only productName, price and orderID
 * can be read back. YZXGameSDK reads orderID from the instance that YZXSDK keeps and reports it as
 * the order id in onPayResult. Nothing is validated, so unset strings stay null and unset ints
 * stay 0.
 */
package com.lanlevio.platfrom.core.plugin.pay;

public class YZXPayParams {
    private String productName;
    private String openid;
    private int price;
    private String serverName;
    private int buyNum;
    private String serverId;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String extension1;
    private String sign;
    /**
     * YZXGameSDK.onPayResult passes this value to the game whenever YZXSDK still holds these
     * params.
     */
    private String orderID;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
