package com.renledex.dashou.ui.module.findpwd.model;

/**
 * Picture code check reply; nothing reads its fields yet.
 */
public class CheckPicCodeModel {
}
