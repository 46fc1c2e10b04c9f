package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of the comment upload calls (text, images, video). No screen reads it yet, so it has
 * no members.
 */
public class XCommentHuodongSendModel {
}
