/*
 * Payment details that TopPayActivity rebuilds from the intent's JSON and then shows and sends;
 * only openid can be set in code.
 */
package com.core.sdk.module;

public class PayModule {
    private String openid;
    private String productName;
    private int price;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }
}
