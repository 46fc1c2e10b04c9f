/*
 * A key/val string pair with a checked flag, all public fields.
 */
package com.renledex.dashou.ui.entity;

public class InfoVO {
    public String key;
    public String val;
    public boolean isChecked;
}
