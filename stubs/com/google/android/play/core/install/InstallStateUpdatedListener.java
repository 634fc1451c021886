// Stand-in for the Play Core interface InstallStateUpdatedListener, written for this project; it
// is not the vendor's code.
package com.google.android.play.core.install;

/**
 * Told when an update's install state changes.
 */
public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
