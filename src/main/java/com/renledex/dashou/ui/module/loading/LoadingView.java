package com.renledex.dashou.ui.module.loading;

/**
 * 启动广告页面
 */
public interface LoadingView {
}
