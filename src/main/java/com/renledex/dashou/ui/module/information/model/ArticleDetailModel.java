package com.renledex.dashou.ui.module.information.model;

/**
 * Article detail reply (threefs/news/newsdetail); nothing reads its fields yet.
 */
public class ArticleDetailModel {
}
