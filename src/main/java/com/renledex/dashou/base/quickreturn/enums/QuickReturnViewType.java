package com.renledex.dashou.base.quickreturn.enums;

/**
 * Which views the quick return behaviour hides and shows. GOOGLE_PLUS and TWITTER both refer to
 * styled footer views.
 */
public enum QuickReturnViewType {

    /**
     * Indicates that a header view will be hidden / shown.
     */
    HEADER,

    /**
     * Indicates that a footer view will be hidden / shown.
     */
    FOOTER,

    /**
     * Indicates that both a header and a footer view will be hidden / shown.
     */
    BOTH,

    /**
     * Indicates that a styled footer view will be hidden / shown.
     */
    GOOGLE_PLUS,

    /**
     * Indicates that a styled footer view will be hidden / shown.
     */
    TWITTER
}
