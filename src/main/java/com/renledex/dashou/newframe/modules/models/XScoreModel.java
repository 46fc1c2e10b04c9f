package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of user/integral. No screen reads it yet, so it has no members.
 */
public class XScoreModel {
}
