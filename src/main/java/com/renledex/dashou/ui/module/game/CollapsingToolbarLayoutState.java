package com.renledex.dashou.ui.module.game;

/**
 * Tracks where the collapsing toolbar is, so work is done only when the state changes.
 */
public enum CollapsingToolbarLayoutState {
    EXPANDED,//状态1 完全展开
    COLLAPSED,//状态2 完全折叠
    INTERNEDIATE//状态3 中间态
}
