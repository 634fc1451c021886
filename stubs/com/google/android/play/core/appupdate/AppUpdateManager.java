// Stand-in for the Play Core interface AppUpdateManager, written for this project; it is not the
// vendor's code.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

/**
 * Checks for and starts in-app updates. Get one from AppUpdateManagerFactory.create.
 */
public interface AppUpdateManager {

    /** Requests the info about an available update. */
    Task<AppUpdateInfo> getAppUpdateInfo();

    void registerListener(InstallStateUpdatedListener listener);

    void unregisterListener(InstallStateUpdatedListener listener);

    /** Starts the given update flow; the request code comes back to the activity's result. */
    void startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
                                  Activity activity, int requestCode)
            throws IntentSender.SendIntentException;

    /** Installs a downloaded flexible update. */
    void completeUpdate();
}
