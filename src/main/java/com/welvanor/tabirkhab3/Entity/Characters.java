package com.welvanor.tabirkhab3.Entity;

/**
 * One letter of the alphabet; the id is the letter's key in the word tables.
 */
public class Characters {

    /**
     * MyDBHandler matches words to this letter through this id, stored as char_id.
     */
    private int id;
    private String name;

    public Characters(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
