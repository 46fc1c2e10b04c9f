package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of user/newregister. No screen reads it yet, so it has no members.
 */
public class XRegisterModel {
}
