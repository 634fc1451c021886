package com.welvanor.tabirkhab3.Entity;

/**
 * One icon of the side drawer.
 */
public class Drawer {

    /**
     * Position in the DataStore list, not this id, decides what a tap does.
     */
    private int id, iconId;

    public Drawer(int id, int iconId) {
        this.id = id;
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }
}
