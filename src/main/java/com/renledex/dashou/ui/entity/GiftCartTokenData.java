/*
 * Holds k and v. v is the only field with a setter, so it alone can be replaced after the object
 * is filled.
 */
package com.renledex.dashou.ui.entity;

/**
 * One key/value pair of the decrypted gift cart token.
 */
public class GiftCartTokenData {
    private String k;
    private String v;

    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }
}
