/*
 * Holds a product detail response: errcode, where only 0 makes the detail screen show data, and
 * the info payload, which may be null.
 */
package com.alrara.system.shopping.bean;

public class ShoppingDetail {
    public int errcode;
    public ShoppingDetailInfo info;

    public int getErrcode() {
        return errcode;
    }

    public ShoppingDetailInfo getInfo() {
        return info;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setInfo(ShoppingDetailInfo info) {
        this.info = info;
    }
}
