package com.renledex.dashou.base.quickreturn.enums;

/**
 * Animation styles for showing and hiding a quick return view.
 */
public enum QuickReturnAnimationType {

    /**
     * The type for a simple translation animation.
     */
    TRANSLATION_SIMPLE,

    /**
     * The type for a "snappy" translation animation.
     */
    TRANSLATION_SNAP,

    /**
     * The type for a "anticipate / overshoot" animation.
     */
    TRANSLATION_ANTICIPATE_OVERSHOOT
}
