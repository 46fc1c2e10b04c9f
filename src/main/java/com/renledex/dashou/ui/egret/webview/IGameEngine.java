/*
 * Declares one no-argument start action that game engine implementations must provide.
 */
package com.renledex.dashou.ui.egret.webview;

/**
 * 游戏引擎接口
 */
public interface IGameEngine {
    public void start();
}
