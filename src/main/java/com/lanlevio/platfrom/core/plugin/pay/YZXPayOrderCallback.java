/*
 * Callback that is handed a filled-in YZXPayParams when an order is to be placed.
 */
package com.lanlevio.platfrom.core.plugin.pay;

public interface YZXPayOrderCallback {
    void order(YZXPayParams params);
}
