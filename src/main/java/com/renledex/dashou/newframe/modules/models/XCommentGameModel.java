package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of api/game/commentList. No screen reads it yet, so it has no members.
 */
public class XCommentGameModel {
}
