package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of api/gamecommend/commentdefault. No screen reads it yet, so it has no members.
 */
public class XCommentHintModel {
}
