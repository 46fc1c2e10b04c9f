/*
 * Adds no behaviour of its own; everything it does comes from the Umeng social library's
 * WXCallbackActivity.
 */
package com.renledex.dashou.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {}
