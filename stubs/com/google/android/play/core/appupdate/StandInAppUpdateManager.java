// Stand-in implementation of the Play Core AppUpdateManager, written for this project; it is not
// the vendor's code and has no counterpart class in the SDK.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares AppUpdateManagerFactory's available version code with the installed one. A flexible
 * update's blank download finishes later on the main looper, as a real download does.
 */
final class StandInAppUpdateManager implements AppUpdateManager {

    private final Context context;
    private final List<InstallStateUpdatedListener> listeners =
            new ArrayList<InstallStateUpdatedListener>();

    StandInAppUpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Decides availability now; listeners get the info later on the main looper. If the
     * installed version cannot be read, no update is reported.
     */
    @Override
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        int available = AppUpdateManagerFactory.getAvailableVersionCode();
        long installed = installedVersionCode();
        final AppUpdateInfo info = new AppUpdateInfo(installed >= 0 && available > installed);
        return new Task<AppUpdateInfo>() {
            @Override
            public Task<AppUpdateInfo> addOnSuccessListener(
                    final OnSuccessListener<? super AppUpdateInfo> listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(info);
                    }
                });
                return this;
            }
        };
    }

    @Override
    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /**
     * For FLEXIBLE, when the info allows it, the listeners registered when the download finishes,
     * later on the main looper, are told DOWNLOADED. IMMEDIATE and other cases do nothing. It
     * never throws.
     */
    @Override
    public void startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
                                         Activity activity, int requestCode) {
        // IMMEDIATE does nothing here; Play Core shows a full-screen flow that blocks until
        // install.
        if (appUpdateType != AppUpdateType.FLEXIBLE
                || !appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
            return;
        }
        final InstallState downloaded = new InstallState() {
            @Override
            public int installStatus() {
                return InstallStatus.DOWNLOADED;
            }
        };
        // Jumps straight to DOWNLOADED; Play Core first reports PENDING and DOWNLOADING.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (InstallStateUpdatedListener listener
                        : new ArrayList<InstallStateUpdatedListener>(listeners)) {
                    listener.onStateUpdate(downloaded);
                }
            }
        });
    }

    /** Only records the call, for AppUpdateManagerFactory.wasUpdateCompleted. */
    @Override
    public void completeUpdate() {
        // Play Core installs and restarts the app here; this only sets the flag.
        AppUpdateManagerFactory.markUpdateCompleted();
    }

    /** The installed versionCode, or -1 when the package cannot be found. */
    @SuppressWarnings("deprecation")
    private long installedVersionCode() {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
