package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of api/game/commentCreate. No screen reads it yet, so it has no members.
 */
public class XCommentGameSendModel {
}
