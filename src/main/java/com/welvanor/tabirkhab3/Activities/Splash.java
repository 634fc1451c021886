/*
 * Runs the launch screen: it picks the interface language, either from the stored choice or from a
 * remote IP check plus the system locale, and sets the matching splash image. It then either asks
 * the user for a language in a non-cancelable dialog or goes straight to the ad-configuration
 * request. A successful response is Base64-decoded, saved through SharedManager and used to set
 * the static ad flags in Constants and start AdMob and/or AppBrain. After a configurable delay an
 * interstitial is offered, and either outcome opens MainActivity and finishes this screen.
 * setSplashBackGround reads the "current_language" entry, so each path stores the language before
 * calling it.
 */
package com.welvanor.tabirkhab3.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.welvanor.tabirkhab3.ApiRequests.Cryptography;
import com.welvanor.tabirkhab3.ApiRequests.OnlineRequest;
import com.welvanor.tabirkhab3.ApiRequests.RetrofitClientInstance;
import com.welvanor.tabirkhab3.Constants;
import com.welvanor.tabirkhab3.Entity.CheckIP;
import com.welvanor.tabirkhab3.Entity.NetworkResponse;
import com.welvanor.tabirkhab3.LanguageUtil;
import com.welvanor.tabirkhab3.R;
import com.welvanor.tabirkhab3.SharedManager;
import com.welvanor.tabirkhab3.advertise.AdMobManager;
import com.welvanor.tabirkhab3.advertise.AppBrainManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash extends AppCompatActivity {

    private AdMobManager adMobManager;
    /**
     * Assigned only when the ad response enables AppBrain.
     */
    private AppBrainManager appBrainManager;
    private SharedManager sharedManager;
    /**
     * Holds the activity so the anonymous Retrofit and Handler callbacks, where this means the
     * callback, can still reach it.
     */
    private Context context;

    private ImageView mSplash_image;
    private ProgressBar loading;
    /**
     * Language code loaded from storage, or filled in later by the IP-check callbacks when nothing
     * is stored.
     */
    private String lang;
    /**
     * The language dialog, kept so onDestroy can dismiss it if it is still showing.
     */
    private AlertDialog mAlertDialog;
    /**
     * Set only in the first-run IP-check onResponse branches; the failure branch decides with lang
     * instead.
     */
    private String sysLang;
    private final String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        sharedManager = new SharedManager(this);
        // Must run before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        hideStatusBar();
        setContentView(R.layout.activity_splash);
        // Cleared on every launch; startApp's onAdNotLoaded sets it back to true when no splash
        // interstitial could be shown.
        sharedManager.setInterstitialFlag(false);
        loading = findViewById(R.id.loading);
        mSplash_image = findViewById(R.id.mSplash_image);
        // Starts asynchronous network work, so checkFirstInstall below runs before any callback
        // arrives.
        setupLanguage();
        checkFirstInstall();
    }//end of onCreate()

    /**
     * Removes the title bar and makes the window full screen.
     */
    private void hideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Sends the ad-configuration request with two headers: the signing-certificate fingerprint,
     * and an encrypted token built from "<package name>_<fingerprint>". A successful reply is
     * decoded, cached and used; an HTTP error closes the app; a network failure falls back to the
     * last cached response.
     */
    private void makeApiRequest() {

        // Stays null if encryption throws any of the caught exceptions, which are only printed.
        String token = null;
        try {
            token = new Cryptography(this).encrypt(getPackageName() + "_" + new Cryptography(this).getCertificateSHA1Fingerprint(this), this);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        HashMap<String, String> hashMapHeader = new HashMap<>();
        hashMapHeader.put("pc1", new Cryptography(this).getCertificateSHA1Fingerprint(this));
        hashMapHeader.put("tn", token);


        OnlineRequest apiInterface = RetrofitClientInstance
                .getClient()
                .create(OnlineRequest.class);

        String baseUrl = new Cryptography(this).decrypt(getString(R.string.my_url), this);
        // The package name is appended as the first query parameter, so the decrypted URL is
        // expected to carry no query of its own.
        String getAdBaseUrl = baseUrl + "?package=" + getPackageName();

        Call<NetworkResponse> call = apiInterface.getAdInfo(getAdBaseUrl, hashMapHeader);
        call.enqueue(new Callback<NetworkResponse>() {
            @Override
            public void onResponse(Call<NetworkResponse> call, Response<NetworkResponse> response) {
                // Requires both a 2xx status and a parsed body; anything else is treated as a
                // refusal.
                if (response.isSuccessful() && response.body() != null) {
                    // Decoding happens before saving, so the cached copy used by onFailure already
                    // holds plain strings and is not decoded twice.
                    NetworkResponse decodedResponse = getDecodedResponse(response.body());
                    sharedManager.saveObject(decodedResponse);
                    initializeAds(decodedResponse);
                } else {
                    // The toast is shown first and finish is delayed 5000 ms by closeApp, so the
                    // message can be read before the screen closes.
                    Toast.makeText(context, getString(R.string.failed_entering_app), Toast.LENGTH_LONG).show();
                    closeApp();
                }
            }

            @Override
            public void onFailure(Call<NetworkResponse> call, Throwable t) {
                t.printStackTrace();
                // getObject may yield null when nothing was ever cached; initializeAds then falls
                // back to default AdMob settings.
                initializeAds(sharedManager.getObject());
            }
        });


    }//end of makeApiRequest


    /**
     * Reads the cached response again for its delay, or parses the R.string.timeout resource when
     * none is cached; for example a cached timeout of 3000 waits 3000 ms before offering the
     * interstitial.
     */
    private void startApp() {
        loading.setVisibility(View.VISIBLE);
        NetworkResponse networkResponse = sharedManager.getObject();
        int timeout = 0;
        if (networkResponse != null) {
            timeout = networkResponse.getTimeout();
        } else {
            timeout = Integer.parseInt(getString(R.string.timeout));
        }
        // The Handler is bound to the calling thread's looper; Retrofit on Android delivers the
        // callbacks that lead here on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adMobManager = AdMobManager.getInstance(context);
                adMobManager.showAdmobInterstitial(new AdMobManager.InterstitialAdListener() {
                    @Override
                    public void onAdClosed() {
                        // Both listener paths open MainActivity and finish the splash, so the user
                        // moves on whether or not an ad shows.
                        startActivity(new Intent(Splash.this, MainActivity.class));
                        finish();
                        // Preloads the next interstitial once the splash one has been used.
                        adMobManager.loadAdmobInterstitialAd();
                        sharedManager.setSplashAdLetterCount(false);
                    }

                    @Override
                    public void onAdNotLoaded() {
                        startActivity(new Intent(Splash.this, MainActivity.class));
                        finish();
                        sharedManager.setInterstitialFlag(true);
                        sharedManager.setSplashAdLetterCount(false);
                    }
                });
            }
        }, timeout);// end of handler
    }//end of startApp()

    /**
     * Finishes the activity after 5000 ms rather than at once.
     */
    private void closeApp() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 5000);
    }

    /**
     * Enables each network flagged in the response; both can be on, and if neither is, no ad SDK
     * is started here but startApp still runs. A null response means AdMob with resource defaults.
     * The Constants flags are only ever set to true here.
     */
    private void initializeAds(NetworkResponse networkResponse) {
        if (networkResponse != null) {
            if (networkResponse.isGam()) {
                Constants.IS_GOOGLE_ADMOB = true;
                initializeAdmob(networkResponse);
                adMobManager = AdMobManager.getInstance(context);
                adMobManager.loadAdmobInterstitialAd();
                adMobManager.requestBanner(this);
            }

            if (networkResponse.isGab()) {
                Constants.IS_GOOGLE_APPBRAIN = true;
                appBrainManager = AppBrainManager.getInstance(this);
            }

        } else {

            Constants.IS_GOOGLE_ADMOB = true;
            // Passing null makes initializeAdmob take the content rating from R.string.cr.
            initializeAdmob(networkResponse);
            adMobManager = AdMobManager.getInstance(context);
            adMobManager.loadAdmobInterstitialAd();
            adMobManager.requestBanner(this);
        }

        // Runs on every path, so app entry never depends on which networks are enabled.
        startApp();
    }

    /**
     * Uses the response's content rating, or the R.string.cr resource when there is no response. A
     * null rating leaves the existing request configuration unchanged, and the configuration is
     * applied before MobileAds.initialize.
     */
    private void initializeAdmob(NetworkResponse response) {
        String cr;
        if (response != null) {
            cr = response.getCr();
        } else {
            cr = getString(R.string.cr);
        }

        if (cr != null) {
            RequestConfiguration configuration =
                    MobileAds.getRequestConfiguration().toBuilder().setMaxAdContentRating(cr
                    ).build();
            MobileAds.setRequestConfiguration(configuration);
        }

        // Completion is only logged; callers load ads right after this call without waiting for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "initial admob completed");
            }
        });

    }

    /**
     * Decodes the listed string fields in place and returns the same object. Fields not listed
     * here, such as the timeout, the network flags and the content rating, are left as received.
     */
    private NetworkResponse getDecodedResponse(NetworkResponse networkResponse) {
        networkResponse.setId(decodeBase64(networkResponse.getId()));
        networkResponse.setPn(decodeBase64(networkResponse.getPn()));

        networkResponse.setAapt(decodeBase64(networkResponse.getAapt()));
        networkResponse.setAbnt(decodeBase64(networkResponse.getAbnt()));
        networkResponse.setAin(decodeBase64(networkResponse.getAin()));
        networkResponse.setArbnt(decodeBase64(networkResponse.getArbnt()));
        networkResponse.setAnt(decodeBase64(networkResponse.getAnt()));
        networkResponse.setArt(decodeBase64(networkResponse.getArt()));

        networkResponse.setPpg(decodeBase64(networkResponse.getPpg()));
        networkResponse.setPpc(decodeBase64(networkResponse.getPpc()));
        networkResponse.setPpm(decodeBase64(networkResponse.getPpm()));

        networkResponse.setTapt(decodeBase64(networkResponse.getTapt()));
        networkResponse.setTbnt(decodeBase64(networkResponse.getTbnt()));
        networkResponse.setTrbnt(decodeBase64(networkResponse.getTrbnt()));
        networkResponse.setTnt(decodeBase64(networkResponse.getTnt()));
        networkResponse.setTrt(decodeBase64(networkResponse.getTrt()));
        networkResponse.setTin(decodeBase64(networkResponse.getTin()));

        return networkResponse;
    }//end of getDecodedResponse()

    /**
     * Decodes standard Base64 to a UTF-8 string, for example "aGk=" to "hi". Null passes through
     * as null, and Base64.decode throws IllegalArgumentException on malformed input.
     */
    public static String decodeBase64(String token) {
        if (token != null) {
            byte[] data = Base64.decode(token, Base64.DEFAULT);
            return new String(data, Charset.forName("UTF-8"));
        }
        return null;
    }

    /**
     * The empty body keeps Back from leaving the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving its activity's window.
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        }
    }

    /**
     * With no stored language, the IP check decides the language and whether the dialog is needed
     * before anything else runs. With a stored language, the check only refreshes the saved
     * validation in the background, and the language is applied and the request sent at once.
     */
    private void setupLanguage() {
        lang = sharedManager.getCurrentLanguage();
        if (lang.isEmpty()) {

            Call<CheckIP> call = RetrofitClientInstance
                    .getIPClient()
                    .create(OnlineRequest.class)
                    .checkIpValid();
            call.enqueue(new Callback<CheckIP>() {
                @Override
                public void onResponse(Call<CheckIP> call, Response<CheckIP> response) {
                    if (response.isSuccessful()) {
                        sharedManager.setIpValidation(response.body().isIs_valid());
                        sysLang = Resources.getSystem().getConfiguration().locale.getLanguage();
                        // For example, system "en" with is_valid true gives "fa"; system "en" with
                        // is_valid false gives "en" and later the dialog.
                        if (sysLang.equals("fa") || response.body().isIs_valid()) {
                            lang = "fa";
                        } else {
                            lang = "en";
                        }
                        Log.d("check_ip", "response successful");
                    } else {
                        sysLang = Resources.getSystem().getConfiguration().locale.getLanguage();
                        // Takes the system code as is, so it can be any language, such as "de";
                        // setSplashBackGround shows the English image for everything except "fa".
                        lang = Resources.getSystem().getConfiguration().locale.getLanguage();
                        Log.d("check_ip", "response not successful");
                    }

                    LanguageUtil.changeLanguage(Splash.this, lang);
                    sharedManager.setCurrentLanguage(lang);
                    setSplashBackGround();
                    // On a non-2xx reply, getIpValidation returns whatever was stored earlier,
                    // since nothing new was saved.
                    if (sysLang.equals("fa") || sharedManager.getIpValidation()) {
                        makeApiRequest();
                    } else {
                        showLanguageDialog();
                    }
                }

                @Override
                public void onFailure(Call<CheckIP> call, Throwable t) {
                    Log.d("check_ip", "response failed" + t.getMessage());
                    lang = Resources.getSystem().getConfiguration().locale.getLanguage();
                    LanguageUtil.changeLanguage(Splash.this, lang);
                    sharedManager.setCurrentLanguage(lang);
                    setSplashBackGround();
                    // Without an IP result, only a Persian system locale skips the dialog.
                    if (lang.equals("fa")) {
                        makeApiRequest();
                    } else {
                        showLanguageDialog();
                    }
                }
            });
        } else {
            Call<CheckIP> call = RetrofitClientInstance
                    .getIPClient()
                    .create(OnlineRequest.class)
                    .checkIpValid();
            call.enqueue(new Callback<CheckIP>() {
                @Override
                public void onResponse(Call<CheckIP> call, Response<CheckIP> response) {
                    if (response.isSuccessful()) {
                        sharedManager.setIpValidation(response.body().isIs_valid());
                        Log.d("check_ip", "response successful");
                    } else {
                        Log.d("check_ip", "response not successful");
                    }
                }

                @Override
                public void onFailure(Call<CheckIP> call, Throwable t) {
                    Log.d("check_ip", "response failed" + t.getMessage());
                }
            });
            // Runs without waiting for the IP check above; its result is only saved for later use.
            LanguageUtil.changeLanguage(Splash.this, lang);
            setSplashBackGround();
            makeApiRequest();
        }
    }

    /**
     * Reads the installed versionCode, which stays 0 if the lookup fails. When the stored number
     * differs, for example 12 stored and 13 installed, the rate-dialog count is reset to 1 and 13
     * is stored, so the reset happens once per install or update.
     */
    private void checkFirstInstall() {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (sharedManager.getVersionNo() != versionCode) {
            sharedManager.setRateDialogCount(1);
            sharedManager.setVersionNo(versionCode);
        }
    }

    /**
     * Shows the Persian splash for "fa" and the English one for any other value.
     */
    private void setSplashBackGround() {
        String lan = sharedManager.getStringData("current_language");
        if (lan.equals("fa")) {
            mSplash_image.setImageResource(R.drawable.splash);
        } else {
            mSplash_image.setImageResource(R.drawable.en_splash);
        }
    }

    /**
     * Captures the language at the moment the dialog opens; the save handler compares against this
     * value, not against later changes.
     */
    private void showLanguageDialog() {
        final String language = sharedManager.getCurrentLanguage();

        final View dialogView = getLayoutInflater().inflate(R.layout.select_language_dialog, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false);

        mAlertDialog = dialog.create();

        // Avoids attaching a dialog window to an activity that is already finishing.
        if (!isFinishing()) {
            mAlertDialog.show();
        }

        final LinearLayout mLayout_en = dialogView.findViewById(R.id.mLayout_en);
        final LinearLayout mLayout_fa = dialogView.findViewById(R.id.mLayout_fa);

        final Button mSave_button = dialogView.findViewById(R.id.save_button);
        final RadioButton mRadio_fa = dialogView.findViewById(R.id.mRadio_fa);
        final RadioButton mRadio_en = dialogView.findViewById(R.id.mRadio_en);

        changeButtonSetting(mSave_button);
        // Both start unchecked, so the user must make an explicit choice before saving.
        mRadio_en.setChecked(false);
        mRadio_fa.setChecked(false);

        mLayout_en.setOnClickListener(view -> {
            if (!mRadio_en.isChecked()) {
                mRadio_en.setChecked(true);
            }
        });

        mLayout_fa.setOnClickListener(view -> {
            if (!mRadio_fa.isChecked()) {
                mRadio_fa.setChecked(true);
            }
        });

        // Checking one radio unchecks the other, which keeps the choice exclusive, and switches
        // the save button to its active colors.
        mRadio_en.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mRadio_fa.setChecked(false);
                mSave_button.setBackgroundColor(getResources().getColor(R.color.colorChooseLanguageActive));
                mSave_button.setTextColor(getResources().getColor(R.color.white));
            }

        });

        mRadio_fa.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mRadio_en.setChecked(false);
                mSave_button.setBackgroundColor(getResources().getColor(R.color.colorChooseLanguageActive));
                mSave_button.setTextColor(getResources().getColor(R.color.white));
            }

        });

        mSave_button.setOnClickListener(view -> {
            if (!mRadio_en.isChecked() && !mRadio_fa.isChecked()) {
                showToast();
                return;
            }
            // Writes only when the choice differs from the language at dialog open; for example,
            // "en" stored and English chosen writes nothing but still proceeds.
            if (mRadio_fa.isChecked() && !language.equals("fa")) {
                LanguageUtil.changeLanguage(Splash.this, "fa");
                sharedManager.setStringData("current_language", "fa");
            } else if (mRadio_en.isChecked() && !language.equals("en")) {
                LanguageUtil.changeLanguage(Splash.this, "en");
                sharedManager.setStringData("current_language", "en");
            }

            // The ad request is sent only after a valid choice, once the background has been
            // refreshed and the dialog closed.
            setSplashBackGround();
            mAlertDialog.dismiss();
            makeApiRequest();
        });

    }

    /**
     * Styles the toast's view when one is available; otherwise the plain toast is shown.
     */
    private void showToast() {
        String message = getString(R.string.error_choose_language);
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        // toast.getView() returns null for text toasts on newer Android versions, which then show
        // the plain toast.
        if (toast.getView() != null) {
            TextView toast_text = toast.getView().findViewById(android.R.id.message);
            Typeface iranSansMobile = ResourcesCompat.getFont(this, R.font.regular);
            toast_text.setTypeface(iranSansMobile);
            toast_text.setTextColor(Color.WHITE);
            toast.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        toast.show();

    }

    /**
     * Applies the inactive colors and the regular font; only the radio listeners switch the button
     * to its active colors.
     */
    private void changeButtonSetting(Button button) {
        button.setBackgroundColor(getResources().getColor(R.color.colorChooseLanguageDeActive));
        button.setTextColor(getResources().getColor(R.color.colorTextChooseLanguageDeActive));
        Typeface iranSansMobile = ResourcesCompat.getFont(this, R.font.regular);
        button.setTypeface(iranSansMobile);
    }

}//end of splash class
