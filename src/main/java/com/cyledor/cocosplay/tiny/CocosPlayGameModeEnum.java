/*
 * Three mode values with no behaviour of their own; declaration order fixes each ordinal.
 */
package com.cyledor.cocosplay.tiny;

/**
 * How a game is offered: a demo part, the full (genuine) game, or a game that runs stand-alone.
 */
public enum CocosPlayGameModeEnum {
    DEMO,
    GENUINE,
    STAND_ALONE
}
