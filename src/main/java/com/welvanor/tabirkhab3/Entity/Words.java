package com.welvanor.tabirkhab3.Entity;

/**
 * One word of a letter, as listed on the word cards and in search; the id keys its content.
 */
public class Words {

    /**
     * This id is the row id that getContent(id) reads the interpretation by.
     */
    private int id;
    private String word;

    public Words(int id, String word) {
        this.id = id;
        this.word = word;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }
}
