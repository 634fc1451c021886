package com.welvanor.tabirkhab3.Entity;

/**
 * The interpretation of one word: its title and its HTML text.
 */
public class Contents {

    /**
     * The content field holds HTML, read as-is from the table's content column.
     */
    private String title, content;

    public Contents(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
