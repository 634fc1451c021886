package com.welvanor.tabirkhab3.Entity;

/**
 * Answer of the IP check; Gson fills is_valid from the reply.
 */
public class CheckIP {

    /**
     * This is false when the reply has no is_valid, as Gson then leaves the field's default.
     */
    private boolean is_valid;

    public boolean isIs_valid() {
        return is_valid;
    }
}
