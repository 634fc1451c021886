// Stand-in for the Play Core class InstallStatus, written for this project; it is not the vendor's
// code.
package com.google.android.play.core.install.model;

/**
 * Install progress values reported by InstallState.installStatus().
 */
public final class InstallStatus {

    /** The update is downloaded and waits for completeUpdate. */
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
