// Stand-in for the AppBrain SDK class AdId, written for this project; it is not the vendor's code.
package com.appbrain;

/**
 * Names the placement an ad is shown in.
 */
public final class AdId {

    /** Shown when a level or task is completed. */
    public static final AdId LEVEL_COMPLETE = new AdId("LEVEL_COMPLETE");

    private final String name;

    private AdId(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
