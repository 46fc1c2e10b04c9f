// Stand-in for the Getui set-tag result com.igexin.sdk.message.SetTagCmdMessage.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {

    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code) {
        super(10009);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
