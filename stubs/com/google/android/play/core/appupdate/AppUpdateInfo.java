// Stand-in for the Play Core class AppUpdateInfo, written for this project; it is not the vendor's
// code.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Whether an update is available and which flows may install it.
 */
public final class AppUpdateInfo {

    private final boolean updateAvailable;

    AppUpdateInfo(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    /** UpdateAvailability.UPDATE_AVAILABLE or UPDATE_NOT_AVAILABLE. */
    public int updateAvailability() {
        return updateAvailable
                ? UpdateAvailability.UPDATE_AVAILABLE
                : UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    /** True for FLEXIBLE and IMMEDIATE when an update is available, otherwise false. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // Play Core allows each type per update; here both pass.
        return updateAvailable
                && (appUpdateType == AppUpdateType.FLEXIBLE
                || appUpdateType == AppUpdateType.IMMEDIATE);
    }
}
