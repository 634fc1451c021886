// Stand-in for the Play Core class UpdateAvailability, written for this project; it is not the
// vendor's code.
package com.google.android.play.core.install.model;

/**
 * Values of AppUpdateInfo.updateAvailability().
 */
public final class UpdateAvailability {

    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    private UpdateAvailability() {
    }
}
