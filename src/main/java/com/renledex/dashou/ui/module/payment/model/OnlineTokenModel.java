package com.renledex.dashou.ui.module.payment.model;

/**
 * Online token reply (threefs/chushouapp/gettoken); nothing reads its fields yet.
 */
public class OnlineTokenModel {
}
