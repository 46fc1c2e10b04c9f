/*
 * Declares a presenter class that has no fields, methods or behaviour.
 */
package com.renledex.dashou.newframe.modules.game;

public class XDetailArticlePresenter {
}
