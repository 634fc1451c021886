// Stand-in for the Play Core class AppUpdateManagerFactory, written for this project; it is not
// the vendor's code.
package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Makes AppUpdateManagers. It also holds the test controls: the version code the stand-in store
 * offers, and whether completeUpdate was called.
 */
public final class AppUpdateManagerFactory {

    private static volatile int availableVersionCode = 0;
    private static volatile boolean updateCompleted = false;

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new StandInAppUpdateManager(context);
    }

    /**
     * Test control: the version code the store offers. An update is available when it is above
     * the installed versionCode; 0 (the default) means none. It is static, so a test should set
     * it back.
     */
    public static void setAvailableVersionCode(int versionCode) {
        availableVersionCode = versionCode;
    }

    static int getAvailableVersionCode() {
        return availableVersionCode;
    }

    /** Test control: true once any manager's completeUpdate has been called. */
    public static boolean wasUpdateCompleted() {
        return updateCompleted;
    }

    /** Test control: clears the flag read by wasUpdateCompleted. */
    public static void resetUpdateCompleted() {
        updateCompleted = false;
    }

    static void markUpdateCompleted() {
        updateCompleted = true;
    }
}
