/*
 * A plain public key and value string pair with no behavior.
 */
package com.renledex.dashou.ui.entity;

public class ChannelInfoVO {

    public String key;

    public String val;
}
