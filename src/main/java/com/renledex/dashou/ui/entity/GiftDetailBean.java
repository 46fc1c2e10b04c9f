package com.renledex.dashou.ui.entity;

/**
 * Gift detail reply (big/fahaodetail); nothing reads its fields yet.
 */
public class GiftDetailBean {
}
