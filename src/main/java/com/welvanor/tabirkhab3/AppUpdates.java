/*
 * Decides how the app prompts the user to install a newer version. When a server-provided
 * AutoUpdate object is given, its mode string selects one of three outcomes: no prompt ("0"), a
 * Play in-app update ("1" on Lollipop and later, otherwise the manual dialog), or a manual dialog
 * ("2"). The manual dialog compares the object's latest version with the installed version code.
 * Without the object, a background task reads the app's Play Store page for a "Current Version"
 * value and shows a fixed-text dialog when that value is larger. Both dialogs open the Play Store
 * app and fall back to a web link. The flexible in-app path registers a listener that shows a
 * restart snackbar once the download finishes.
 */
package com.welvanor.tabirkhab3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.welvanor.tabirkhab3.Entity.AutoUpdate;
import com.welvanor.tabirkhab3.dialog.CustomDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AppUpdates {
    private Activity activity;
    private Context context;
    /**
     * mode starts as "0", which makes the online dialog do nothing; update() replaces it with
     * getTp() before makeOnlineAutoUpdateDialog reads it.
     */
    private String packageName, mode = "0";
    private AutoUpdate autoUpdateObj;

    public AppUpdates(Activity activity, AutoUpdate object) {
        this.activity = activity;
        this.autoUpdateObj = object;
        // Activities are started from the application context, which is why every store intent
        // below adds FLAG_ACTIVITY_NEW_TASK; the activity itself is kept for dialogs, view lookup
        // and the Play update flow.
        context = activity.getApplicationContext();
        packageName = context.getPackageName();
    }

    /**
     * Takes the server-driven path when an AutoUpdate object exists, otherwise the scraping path;
     * exceptions declared by the scraping path are only printed, so no prompt appears.
     */
    public void update() {
        if (autoUpdateObj != null) {
            mode = autoUpdateObj.getTp();
            makeOnlineAutoUpdateDialog();
        } else try {
            check_new_version();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void makeOnlineAutoUpdateDialog() {
        // A mode string that matches no case shows nothing, the same as "0".
        switch (mode) {
            case "0":
                break;
            case "1":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) checkForInAppUpdates();
                else manualUpdates();
                break;
            case "2":
                manualUpdates();
                break;
        }
    }

    private void manualUpdates() {
        // getLv must hold a decimal integer. For example, "6" against an installed version code of
        // 5 shows the dialog, while "5" does not.
        int latest_version = Integer.valueOf(autoUpdateObj.getLv());
        if (latest_version > Util.getVersionCode(context)) {
            CustomDialog customDialog = new CustomDialog(activity, new CustomDialog.ActionViewListener() {
                @Override
                public void acceptedActions() {
                    try {
                        // setPackage limits the market URI to the Play Store app; if that app is
                        // absent, the ActivityNotFoundException branch opens app_link followed by
                        // the package name with any handler.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        intent.setPackage("com.android.vending");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.app_link) + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }

                @Override
                public void deniedActions() {

                }
            }, autoUpdateObj.getDt(), autoUpdateObj.getDd(), autoUpdateObj.getBo(), autoUpdateObj.getBc());
            // isAuf decides whether the user may cancel the dialog instead of answering it.
            customDialog.setCancelable(autoUpdateObj.isAuf());
            customDialog.show();
        }
    }
    // ---------------------------------------------- in app updates start here ----------------------------------------------

    public void checkForInAppUpdates() {
        // The update info arrives asynchronously and only a success listener is attached, so a
        // failed query shows no prompt.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);

        // Requests the info about an available update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // A flexible update is preferred, an immediate one is the fallback
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    //Create Listener
                    InstallStateUpdatedListener listener = makeListener(appUpdateManager);
                    // Register listener before starting the update.
                    appUpdateManager.registerListener(listener);
                    // The listener is registered before the flow starts so that the DOWNLOADED
                    // state is not missed.
                    startUpdate(appUpdateManager, appUpdateInfo, AppUpdateType.FLEXIBLE);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Request the update.
                    startUpdate(appUpdateManager, appUpdateInfo, AppUpdateType.IMMEDIATE);
                }

            }
        });
    }

    /**
     * The listener unregisters itself on DOWNLOADED, so the snackbar appears once per download.
     */
    private InstallStateUpdatedListener makeListener(AppUpdateManager appUpdateManager) {
        // Create a listener to track request state updates; it removes itself once the download
        // is done.
        return new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    appUpdateManager.unregisterListener(this);
                    popupSnackbarForCompleteUpdate(appUpdateManager);
                }
            }
        };
    }

    /* Displays the snack bar notification and call to action. */
    private void popupSnackbarForCompleteUpdate(AppUpdateManager appUpdateManager) {
        // LENGTH_INDEFINITE keeps the message up until the user acts; the activity's layout must
        // contain a view with id parent to anchor it.
        Snackbar snackbar =
                Snackbar.make(
                        activity.findViewById(R.id.parent),
                        context.getString(R.string.download_completed),
                        Snackbar.LENGTH_INDEFINITE);
        // completeUpdate installs the downloaded update and restarts the app.
        snackbar.setAction(context.getString(R.string.restart), view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(context.getResources().getColor(R.color.colorPrimary));
        // snackbar_text is the Material snackbar's message TextView; the asset font is loaded
        // again on every call.
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/regular.ttf");
        tv.setTypeface(typeface);
        // getDimension already returns pixels, hence the COMPLEX_UNIT_PX unit.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_18));
        snackbar.show();
    }

    private void startUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo, int updateType) {
        try {
            // The activity receives the outcome of this flow under Constants.updateRequestCode
            // (300).
            appUpdateManager.startUpdateFlowForResult(
                    // The info returned by 'getAppUpdateInfo()'.
                    appUpdateInfo,
                    // 'AppUpdateType.FLEXIBLE' or 'AppUpdateType.IMMEDIATE'.
                    updateType,
                    // The current activity making the update request.
                    activity,
                    // Include a request code to later monitor this update request.
                    Constants.updateRequestCode);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------- in app updates end here ----------------------------------------------


    private void check_new_version() throws PackageManager.NameNotFoundException, IOException {
        // Passes the installed version code and package name; the network work runs off the main
        // thread and reports back through onPostExecute.
        new FetchAppVersionFromGooglePlayStore(Util.getVersionCode(context), context.getPackageName(), context).execute();
    }



    /**
     * This is an inner, non-static class, so onPostExecute can use the enclosing activity and
     * autoUpdateObj.
     */
    class FetchAppVersionFromGooglePlayStore extends AsyncTask<String, Void, String> {
        int versionCode;
        String package_name;
        String TAG = "async in main";
        Context context;

        public FetchAppVersionFromGooglePlayStore(int version, String _package, Context _context) {
            super();
            this.versionCode = version;
            this.package_name = _package;
            this.context = _context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            String new_version = null;
            if (!TextUtils.isEmpty(package_name)) {
                Log.e("main", "PackageName: " + package_name);
            }
            try {
                // Requests the English page (hl=en) so the "Current Version" label can match, with
                // a 5-second timeout; an IOException, including a timeout, leaves new_version
                // null.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + package_name + "&hl=en")
                        .timeout(5000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {

                    // Each sibling of each matching element overwrites new_version, so the last
                    // sibling of the last match wins; if nothing matches, null is returned.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                new_version = sibElemet.text();
                                Log.e("TAG", "new version is " + new_version);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
            return new_version;
        }

        @Override
        protected void onPostExecute(String result_version) {
            try {
                if (!TextUtils.isEmpty(result_version)) {
                    // The scraped text must parse as an integer. A value such as "1.2" throws
                    // NumberFormatException, which the catch below logs, and no dialog appears.
                    int newVersion = Integer.parseInt(result_version);
                    Log.e("main ,onPost", "new Version: " + result_version);
                    // Only a strictly newer version shows the dialog.
                    if (versionCode < newVersion) {

                        // Uses the same store-then-web fallback as manualUpdates, with the package
                        // name given to the constructor and texts from string resources.
                        CustomDialog customDialog = new CustomDialog(activity, new CustomDialog.ActionViewListener() {
                            @Override
                            public void acceptedActions() {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
                                    intent.setPackage("com.android.vending");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.app_link) + package_name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            }

                            @Override
                            public void deniedActions() {

                            }
                        }, context.getString(R.string.update_title), context.getString(R.string.update_description), context.getString(R.string.yes), context.getString(R.string.no));
                        // this path only runs without an auto update object
                        customDialog.setCancelable(autoUpdateObj == null || autoUpdateObj.isAuf());
                        customDialog.show();

                    }

                } else
                    Log.e(TAG, "incorrect result for new version");
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }
}
