/*
 * Model carrying one int result code, which can only be read through getCode.
 */
package com.lanlevio.platfrom.model;

public class AuModul {
    private int code;

    public int getCode() {
        return code;
    }
}
