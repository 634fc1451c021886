/*
 * Shows one dream-interpretation entry and lets the user share it, with interstitial ads placed in
 * front of the share action and behind a separate ad button. onCreate reads the "id" extra, then
 * wires the back button, loads the entry through MyDBHandler, and sets up the share and ad
 * buttons. The loaded Contents object is kept in a field because doShare reads it again when the
 * user taps share. Which ad provider runs comes from the static Constants flags and from
 * networkResponse, which is inherited from BaseActivity. The banner is set up in onResume and
 * removed in onPause.
 */
package com.welvanor.tabirkhab3.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvanor.tabirkhab3.Constants;
import com.welvanor.tabirkhab3.Entity.Contents;
import com.welvanor.tabirkhab3.MyDBHandler;
import com.welvanor.tabirkhab3.R;
import com.welvanor.tabirkhab3.advertise.AdMobManager;
import com.welvanor.tabirkhab3.advertise.AppBrainManager;
import com.google.android.gms.ads.AdView;

public class Explanation extends BaseActivity {


    private AdView adView;
    /**
     * Row id of the entry to show, taken from the launching intent.
     */
    private int id;
    private TextView title, textContent;
    private LinearLayout shareLayout;
    private Context context;
    private Contents content;
    private MyDBHandler myDBHandler;
    /**
     * Assigned in initial() during onCreate, so it is already set when onResume and onPause pass
     * it to the banner helpers.
     */
    RelativeLayout advertiseBannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explanation);
        context     = this;
        myDBHandler = MyDBHandler.getInstance(this);
        // Falls back to 0 when the extra is missing, and no check is made that a row with that id
        // exists.
        id          = getIntent().getIntExtra("id" , 0);
        // initial() must run before the user can tap share, because doShare reads the content
        // field that initial fills.
        back();
        initial();
        share();
        setAd();
    }
    public void initial () {
        // The database is opened just for this one lookup and closed straight away, so the entry
        // stays in memory for the activity's lifetime.
        myDBHandler.onOpen();
        content               = myDBHandler.getContent(id);
        myDBHandler.close();
        advertiseBannerLayout = findViewById(R.id.advertise);

        title                 = findViewById(R.id.title_explanation);
        textContent           = findViewById(R.id.content_explanation);

        // The heading is the localized result label, one space, then the entry title.
        String menuTitleAll = getString(R.string.result) + " "+content.getTitle();
        title.setText(menuTitleAll);
        // The stored body contains HTML, so it is rendered here, while doShare strips only a few
        // tags by hand to build plain text.
        textContent.setText(Html.fromHtml( content.getContent()));
    }

    public void share(){
        shareLayout = findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a network response, the share runs from whichever ad callback ends the flow
                // (closed, not loaded or failed), so the chooser appears whether or not an ad was
                // shown.
                if (networkResponse != null) {

                    if (Constants.IS_GOOGLE_ADMOB){

                        adMobManager.showAdmobInterstitial(new AdMobManager.InterstitialAdListener() {
                            @Override
                            public void onAdNotLoaded() {

                                // isGab() decides whether an AppBrain interstitial is tried as a
                                // fallback when AdMob had nothing loaded.
                                if (networkResponse.isGab()){
                                    appBrainManager = AppBrainManager.getInstance(context);
                                    appBrainManager.showAppBrainInterstitialAd(Explanation.this, new AppBrainManager.InterstitialAdvertisementListener() {
                                        @Override
                                        public void onInterstitialAdvertiseFailed() {
                                            doShare();
                                        }

                                        @Override
                                        public void onInterstitialAdvertiseClosed() {
                                            doShare();
                                        }
                                    });

                                }else{
                                    doShare();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                doShare();
                            }
                        });


                    }else if (Constants.IS_GOOGLE_APPBRAIN){

                        appBrainManager.showAppBrainInterstitialAd(Explanation.this, new AppBrainManager.InterstitialAdvertisementListener() {
                            @Override
                            public void onInterstitialAdvertiseFailed() {
                                doShare();
                            }

                            @Override
                            public void onInterstitialAdvertiseClosed() {
                                doShare();
                            }
                        });
                    }else{
                        doShare();
                    }
                }else{
                    // Without a network response only AdMob is tried, and the share still follows
                    // either of its callbacks.
                    if (adMobManager != null) {
                        adMobManager.showAdmobInterstitial(new AdMobManager.InterstitialAdListener() {
                            @Override
                            public void onAdNotLoaded() {

                                doShare();
                            }
                            @Override
                            public void onAdClosed() {

                                doShare();
                            }
                        });
                    }
                }
            }
        });
    }
    public void back(){
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The static flag is cleared only after the back navigation has been handed to the
        // superclass.
        Constants.APPBRAIN_RESPONSE = false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The banner is rebuilt on every resume because onPause removes it.
        checkSplashAd();
        setupBanner(this,advertiseBannerLayout);

    }

    /**
     * Unlike share, this button only shows an interstitial and starts no action of its own
     * afterwards.
     */
    private void setAd() {
        LinearLayout adBtn = findViewById(R.id.ad_layout);
        adBtn.setVisibility(View.VISIBLE);
        adBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkResponse != null) {
                    // BTN_AD_LOADED becomes true once an AdMob ad has been closed; after that this
                    // test fails and the else-if chooses AppBrain when that flag is on, otherwise
                    // nothing happens.
                    if (Constants.IS_GOOGLE_ADMOB && !Constants.BTN_AD_LOADED) {
                        adMobManager.showAdmobInterstitial(new AdMobManager.InterstitialAdListener() {
                            @Override
                            public void onAdNotLoaded() {
                                // Kept false so the next tap tries AdMob again.
                                Constants.BTN_AD_LOADED = false;
                                if (Constants.IS_GOOGLE_APPBRAIN) {
                                    // Fetched on first use, because this path can run before any
                                    // other code has set the manager.
                                    if (appBrainManager == null)
                                        appBrainManager = AppBrainManager.getInstance(context);
                                    appBrainManager.showAppBrainInterstitialAd(context, new AppBrainManager.InterstitialAdvertisementListener() {
                                        @Override
                                        public void onInterstitialAdvertiseFailed() {

                                        }

                                        @Override
                                        public void onInterstitialAdvertiseClosed() {

                                        }

                                    });
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                Constants.BTN_AD_LOADED = true;
                            }
                        });
                    } else if (Constants.IS_GOOGLE_APPBRAIN) {
                        appBrainManager.showAppBrainInterstitialAd(Explanation.this, new AppBrainManager.InterstitialAdvertisementListener() {
                            @Override
                            public void onInterstitialAdvertiseFailed() {

                            }

                            @Override
                            public void onInterstitialAdvertiseClosed() {

                            }
                        });
                    }
                }else{
                    if (adMobManager != null) {
                        adMobManager.showAdmobInterstitial(new AdMobManager.InterstitialAdListener() {
                            @Override
                            public void onAdNotLoaded() {

                            }

                            @Override
                            public void onAdClosed() {

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds the plain-text share message from the loaded entry and opens the system chooser.
     */
    private void doShare() {
        Intent myIntent = new Intent(Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        // Only p and h4 tags are removed; any other markup stays in the text.
        String sharedMsg = content.getContent().replace("<p>" , "");
        sharedMsg        = sharedMsg.replace("</p>" , "");
        sharedMsg        = sharedMsg.replace("<h4>" , "");
        sharedMsg        = sharedMsg.replace("</h4>" , "");
        // The cut is made on the stripped text: a 400-character body keeps its first 150
        // characters, and " ..." is appended below.
        if (sharedMsg.length() > 150)
            sharedMsg = sharedMsg.substring(0, 150);

        String shareBody = getString(R.string.tabirekhaabe)+" \" "+ content.getTitle()+" \" :\n" + sharedMsg+" ...";
        // Adds a prompt to read the full interpretation of the same title, followed by the store
        // link with this app's package name on the end.
        shareBody = shareBody + "\n.\n"+ getString(R.string.see_Interpretation) +" \" "+ content.getTitle()+" \" "+ getString(R.string.and_other_subjects)+ "\n.\n"+ context.getString(R.string.app_link)+ getPackageName();
        // The same text is sent as subject and body, so apps that read only one field still get
        // the whole message.
        myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
        myIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(myIntent, "Share using"));
    }
    @Override
    protected void onPause() {
        super.onPause();
        adMobManager.removeBannerView(advertiseBannerLayout);
    }
}
