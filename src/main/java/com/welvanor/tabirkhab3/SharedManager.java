/*
 * Wraps one SharedPreferences file behind typed getter and setter pairs, each pair sharing one key
 * from Constants or from the two private keys. Every setter uses apply(), so later reads see the
 * value at once while the write to disk happens in the background. Any number of instances may be
 * made, because they all open the same file.
 */
package com.welvanor.tabirkhab3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welvanor.tabirkhab3.Entity.NetworkResponse;

/**
 * The app's stored settings and state, in the shared preferences file Constants.sharedPreference.
 */
public class SharedManager {

    /**
     * Holds a boolean, which reads as false until it is first set.
     */
    private static final String SPLASH_AD_LETTER = "splash_ad_letter_count";
    private static final String POSITION = "selected_word_position";
    private final SharedPreferences preferences;

    public SharedManager(Context context) {
        // Within a process, Android returns the same preferences object for the same file name, so
        // separate instances share their cached values.
        preferences = context.getSharedPreferences(Constants.sharedPreference, Context.MODE_PRIVATE);
    }

    public boolean getInterstitialFlag() {
        return preferences.getBoolean(Constants.inter_flag, false);
    }

    public void setInterstitialFlag(boolean flag) {
        preferences.edit().putBoolean(Constants.inter_flag, flag).apply();
    }

    public boolean getSplashAdLetterCount() {
        return preferences.getBoolean(SPLASH_AD_LETTER, false);
    }

    public void setSplashAdLetterCount(boolean flag) {
        preferences.edit().putBoolean(SPLASH_AD_LETTER, flag).apply();
    }

    /**
     * The id of the word tapped last, highlighted on its card.
     */
    public int getPosition() {
        // Reads -1 before any word has been tapped.
        return preferences.getInt(POSITION, -1);
    }

    public void setPosition(int id) {
        preferences.edit().putInt(POSITION, id).apply();
    }

    public int getRateDialogCount() {
        return preferences.getInt(Constants.rate_dialog, 0);
    }

    public void setRateDialogCount(int count) {
        preferences.edit().putInt(Constants.rate_dialog, count).apply();
    }

    /**
     * "fa", "en", or "" before a language has been chosen.
     */
    public String getCurrentLanguage() {
        return getStringData(Constants.CURRENT_LANGUAGE);
    }

    public void setCurrentLanguage(String language) {
        setStringData(Constants.CURRENT_LANGUAGE, language);
    }

    public boolean getIpValidation() {
        return preferences.getBoolean(Constants.IP_VALIDATION, false);
    }

    public void setIpValidation(boolean valid) {
        preferences.edit().putBoolean(Constants.IP_VALIDATION, valid).apply();
    }

    public int getVersionNo() {
        return preferences.getInt(Constants.versionNo, 0);
    }

    public void setVersionNo(int versionNo) {
        preferences.edit().putInt(Constants.versionNo, versionNo).apply();
    }

    public String getStringData(String key) {
        // An absent key gives "" rather than null, so callers can call equals or isEmpty on the
        // result without a null check.
        return preferences.getString(key, "");
    }

    public void setStringData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The interstitial load status, one of Constants.LOADING_INTER_STS, LOADED_INTER_STS and
     * FAILED_INTER_STS.
     */
    public int getLoadingInter() {
        // The default is LOADING_INTER_STS, so a status that was never written counts as loading;
        // BaseActivity.checkSplashAd reloads only on FAILED_INTER_STS.
        return preferences.getInt(Constants.INTER_STATUS, Constants.LOADING_INTER_STS);
    }

    public void setLoadingInter(int status) {
        preferences.edit().putInt(Constants.INTER_STATUS, status).apply();
    }

    /**
     * Caches the fetched config as JSON.
     */
    public void saveObject(NetworkResponse response) {
        preferences.edit().putString(Constants.savedObject, new Gson().toJson(response)).apply();
    }

    /**
     * The cached config, or null when none has been fetched yet.
     */
    public NetworkResponse getObject() {
        // With no stored string the default is null, and Gson's fromJson returns null for null
        // input.
        return new Gson().fromJson(preferences.getString(Constants.savedObject, null), NetworkResponse.class);
    }
}
