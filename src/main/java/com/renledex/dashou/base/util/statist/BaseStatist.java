/*
 * Empty abstract parent extended by the click, editor-action and menu-item tracking listeners.
 */
package com.renledex.dashou.base.util.statist;

public abstract class BaseStatist {
}
