package com.welvanor.tabirkhab3.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvanor.tabirkhab3.Constants;
import com.welvanor.tabirkhab3.Entity.NetworkResponse;
import com.welvanor.tabirkhab3.LanguageUtil;
import com.welvanor.tabirkhab3.R;
import com.welvanor.tabirkhab3.SharedManager;
import com.welvanor.tabirkhab3.Util;
import com.welvanor.tabirkhab3.advertise.AdMobManager;
import com.welvanor.tabirkhab3.advertise.AppBrainManager;
import com.welvanor.tabirkhab3.drawer.DataStore;
import com.welvanor.tabirkhab3.drawer.DrawerLayoutAdapter;

/**
 * What every screen after Splash shares: the stored language, the cached config and the ad
 * managers, banners, the side drawer and the language dialog.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Each screen's onCreate reloads these shared statics, so they hold whatever the most recently
     * created screen read.
     */
    public static NetworkResponse networkResponse;
    public static AdMobManager adMobManager;
    public static AppBrainManager appBrainManager;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored language is applied before super.onCreate, so the screen is built with
        // resources already in that language.
        SharedManager shared = new SharedManager(this);
        LanguageUtil.changeLanguage(this, shared.getCurrentLanguage());
        super.onCreate(savedInstanceState);
        // This is null until a config has been cached, so every reader checks it first.
        networkResponse = shared.getObject();
        adMobManager = AdMobManager.getInstance(this);
        // When AppBrain is not allowed, this field keeps its earlier value and is not reset.
        if (Constants.IS_GOOGLE_APPBRAIN)
            appBrainManager = AppBrainManager.getInstance(this);
    }

    /**
     * Interstitials are shown on the screen in front, so it becomes the ad manager's context.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adMobManager = AdMobManager.getInstance(this);
    }

    /**
     * Loads the interstitial again when its last load failed.
     */
    public void checkSplashAd() {
        SharedManager shared = new SharedManager(this);
        // Only a failed status starts a reload. Storing LOADING first means a second call during
        // the load finds LOADING and does not start another.
        if (shared.getLoadingInter() == Constants.FAILED_INTER_STS) {
            shared.setLoadingInter(Constants.LOADING_INTER_STS);
            adMobManager.loadAdmobInterstitialAd();
        }
    }

    /**
     * The AdMob banner when AdMob is allowed and its banner has not failed, with the AppBrain
     * banner in its place when it fails and AppBrain is allowed; else the AppBrain banner alone.
     */
    public void setupBanner(Activity activity, RelativeLayout layout) {
        if (Constants.IS_GOOGLE_ADMOB && !Constants.BANNER_FAILED) {
            // The callback places the AppBrain banner in the same layout when the AdMob banner
            // fails.
            adMobManager.showAdmobBannerAd(layout, () -> {
                if (Constants.IS_GOOGLE_APPBRAIN)
                    AppBrainManager.getInstance(activity).setAppBrainBanner(activity, layout);
            });
        } else if (Constants.IS_GOOGLE_APPBRAIN) {
            AppBrainManager.getInstance(activity).setAppBrainBanner(activity, layout);
        }
    }

    /**
     * Shows the given layout with the side drawer of icons beside it: language, the config's
     * other apps, rate and privacy policy, by position.
     */
    public void setLayout(int layoutId) {
        // DrawerLayout treats its first child as the content and a child with a gravity as the
        // drawer, so the order of these addView calls matters.
        drawerLayout = new DrawerLayout(this);
        // Passing drawerLayout as the parent gives the layout its params, and false leaves adding
        // it to the next line.
        drawerLayout.addView(getLayoutInflater().inflate(layoutId, drawerLayout, false));
        boolean persian = Constants.PERSIAN.equals(new SharedManager(this).getCurrentLanguage());
        // Only "fa" picks the Persian items. The "" stored before any choice falls back to the
        // English ones.
        DrawerLayoutAdapter adapter = new DrawerLayoutAdapter(this, persian ? DataStore.getDrawersFa() : DataStore.getDrawersEn());
        adapter.setOnClickListener(this::onDrawerClick);
        RecyclerView drawerList = new RecyclerView(this);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setBackgroundColor(getResources().getColor(R.color.white));
        drawerList.setAdapter(adapter);
        // The drawer is a fifth of the screen width: 1080 px gives 216 px. START puts it on the
        // right in a right-to-left layout.
        drawerLayout.addView(drawerList, new DrawerLayout.LayoutParams(Util.getDeviceWidth(this) / 5, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        setContentView(drawerLayout);
    }

    /**
     * Positions follow the order of the DataStore lists: 0 language, 1 other apps, 2 rate, 3
     * privacy. Any other position only closes the drawer.
     */
    private void onDrawerClick(int position) {
        drawerLayout.closeDrawers();
        if (position == 0) {
            showLanguageDialog();
        } else if (position == 1) {
            // The fallback is R.string.app_link with the package name appended. A non-empty ofa
            // from the config replaces it.
            String appsUrl = getString(R.string.app_link) + getPackageName();
            if (networkResponse != null && networkResponse.getOfa() != null && !networkResponse.getOfa().isEmpty())
                appsUrl = networkResponse.getOfa();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appsUrl)));
        } else if (position == 2) {
            ListActivity.openAppRating(this);
        } else if (position == 3) {
            privacyPolicy(this);
        }
    }

    public void privacyPolicy(Context context) {
        String privacyUrl = context.getString(R.string.privacy_link) ;
        // A non-empty server-provided URL takes priority over the bundled privacy link.
        if (networkResponse != null && !networkResponse.getPpg().isEmpty()) {
            privacyUrl = networkResponse.getPpg();
        }
        Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
        privacyIntent.setData(Uri.parse(privacyUrl));
        context.startActivity(privacyIntent);
    }

    /**
     * Neither language starts chosen; Save goes to saveLanguage.
     */
    public void showLanguageDialog() {
        // The inflated view gets no parent here because the dialog supplies one when it is shown.
        View dialogView = getLayoutInflater().inflate(R.layout.select_language_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        RadioButton radioFa = dialogView.findViewById(R.id.mRadio_fa);
        RadioButton radioEn = dialogView.findViewById(R.id.mRadio_en);
        dialogView.findViewById(R.id.mLayout_fa).setOnClickListener(view -> radioFa.setChecked(true));
        dialogView.findViewById(R.id.mLayout_en).setOnClickListener(view -> radioEn.setChecked(true));
        // The radios are in separate layouts, so each clears the other.
        radioFa.setOnCheckedChangeListener((button, checked) -> {
            if (checked) radioEn.setChecked(false);
        });
        radioEn.setOnCheckedChangeListener((button, checked) -> {
            if (checked) radioFa.setChecked(false);
        });
        // The language is read when the dialog opens, and saveLanguage compares the choice against
        // that value.
        dialogView.findViewById(R.id.save_button).setOnClickListener(new LanguageSaveClickListener(this, radioFa, new SharedManager(this).getCurrentLanguage(), radioEn, dialog));
        dialog.show();
    }

    /**
     * With no choice it warns. Another language than the stored one is switched to and stored,
     * and the main screen starts afresh in it; the same language only closes the dialog.
     */
    public void saveLanguage(RadioButton radioFa, String language, RadioButton radioEn, AlertDialog dialog, View view) {
        // With no choice the dialog stays open after the warning.
        if (!radioFa.isChecked() && !radioEn.isChecked()) {
            Toast.makeText(this, getString(R.string.error_choose_language), Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        String chosen = radioFa.isChecked() ? Constants.PERSIAN : Constants.ENGLISH;
        // Choosing the stored language again leaves the locale, the store and the screens
        // unchanged.
        if (chosen.equals(language)) return;
        LanguageUtil.changeLanguage(this, chosen);
        new SharedManager(this).setCurrentLanguage(chosen);
        // CLEAR_TASK with NEW_TASK drops every screen built in the old language. The extra tells
        // MainActivity it was restarted for this.
        startActivity(new Intent(this, MainActivity.class).putExtra(Constants.recreate_main, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
