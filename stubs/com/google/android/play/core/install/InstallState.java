// Stand-in for the Play Core class InstallState, written for this project; it is not the vendor's
// code.
package com.google.android.play.core.install;

/**
 * A snapshot of an update's install progress.
 */
public abstract class InstallState {

    /** One of the InstallStatus values. */
    public abstract int installStatus();
}
