package com.renledex.dashou.ui.fragment.game.model;

/**
 * Token reply (apinew/tee/GetToken); nothing reads its fields yet.
 */
public class TokenBean {
}
