// Stand-in for the Play Core class AppUpdateType, written for this project; it is not the vendor's
// code.
package com.google.android.play.core.install.model;

/**
 * Kinds of in-app update flow.
 */
public final class AppUpdateType {

    /** Downloads in the background while the app stays usable. */
    public static final int FLEXIBLE = 0;
    /** Blocks the app until the update is installed. */
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
