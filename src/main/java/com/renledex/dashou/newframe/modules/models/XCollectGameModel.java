package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of api/game/indexlist. No screen reads it yet, so it has no members.
 */
public class XCollectGameModel {
}
