/*
 * Set once in the constructor, with no getters or setters; the id is held as a String.
 */
package com.renledex.dashou.ui.entity;

/**
 * A game name from the locally stored game list, with its position as id.
 */
public class RelatedGame {
    private String id;
    private String name;

    public RelatedGame(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
