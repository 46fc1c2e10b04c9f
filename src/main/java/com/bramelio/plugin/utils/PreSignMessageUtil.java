/*
 * Collects order fields set by the caller and writes them as the init message, funcode first and
 * then a fixed key order. Whether an empty field is dropped depends on
 * PluginConfig.optionalOrderKeys, the same set BramelioPlugin.pay checks. This keeps the message
 * this class writes consistent with what pay accepts.
 */
package com.bramelio.plugin.utils;

import android.text.TextUtils;

import com.bramelio.plugin.config.PluginConfig;

/**
 * Builds the order message the merchant signs; BramelioPlugin.pay gets it back with
 * mhtSignature and mhtSignType appended.
 */
public final class PreSignMessageUtil {

    /** Order init, the step before the B002 security scan. */
    public static final String FUNCODE_INIT = "B001";

    public String appId;
    public String mhtOrderNo;
    public String mhtOrderName;
    public String mhtOrderType;
    public String mhtCurrencyType;
    public String mhtOrderAmt;
    public String mhtOrderDetail;
    public String mhtOrderTimeOut;
    public String mhtOrderStartTime;
    public String notifyUrl;
    public String mhtCharset;
    public String payChannelType;
    public String mhtReserved;
    public String consumerId;
    public String consumerName;

    /**
     * "funcode=B001&amp;appId=..&amp;..." in field order. An empty optional key is left out; an
     * empty required key stays in, so that BramelioPlugin.pay refuses the order.
     */
    public String generatePreSignMessage() {
        StringBuilder sb = new StringBuilder("funcode=" + FUNCODE_INIT);
        append(sb, "appId", appId);
        append(sb, "mhtOrderNo", mhtOrderNo);
        append(sb, "mhtOrderName", mhtOrderName);
        append(sb, "mhtOrderType", mhtOrderType);
        append(sb, "mhtCurrencyType", mhtCurrencyType);
        append(sb, "mhtOrderAmt", mhtOrderAmt);
        append(sb, "mhtOrderDetail", mhtOrderDetail);
        append(sb, "mhtOrderTimeOut", mhtOrderTimeOut);
        append(sb, "mhtOrderStartTime", mhtOrderStartTime);
        append(sb, "notifyUrl", notifyUrl);
        append(sb, "mhtCharset", mhtCharset);
        append(sb, "payChannelType", payChannelType);
        append(sb, "mhtReserved", mhtReserved);
        append(sb, "consumerId", consumerId);
        append(sb, "consumerName", consumerName);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value) {
        // For example, an empty mhtReserved is dropped if optionalOrderKeys holds it, while a null
        // mhtOrderNo outside that set is written as "&mhtOrderNo=".
        if (TextUtils.isEmpty(value) && PluginConfig.optionalOrderKeys.contains(key)) {
            return;
        }
        // Values are written without URL-encoding, so a value holding '&' or '=' would split
        // differently in parseMap.
        sb.append('&').append(key).append('=').append(value == null ? "" : value);
    }
}
