/*
 * Home screen that loads character rows from the database into an eight-column right-to-left grid
 * and opens the word list for a tapped letter, showing an interstitial ad on every second tap.
 * onCreate runs initViews first, because setupLetterRecycler and the listeners need the views,
 * dbHandler and shared that it fills. A rate counter kept in SharedManager is shared by onCreate,
 * onBackPressed and showRateDialog; it decides when the rating dialog appears, and -1 marks that
 * the user has rated. The banner is attached in onResume and removed in onPause, and taps on the
 * search bar open the Search screen.
 */
package com.welvanor.tabirkhab3.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvanor.tabirkhab3.Adapters.LetterAdapter;
import com.welvanor.tabirkhab3.AppUpdates;
import com.welvanor.tabirkhab3.Constants;
import com.welvanor.tabirkhab3.Entity.Characters;
import com.welvanor.tabirkhab3.MyDBHandler;
import com.welvanor.tabirkhab3.R;
import com.welvanor.tabirkhab3.RTLGridLayoutManager;
import com.welvanor.tabirkhab3.SharedManager;
import com.welvanor.tabirkhab3.URLDisplay;
import com.welvanor.tabirkhab3.Util;
import com.welvanor.tabirkhab3.advertise.AdMobManager;
import com.welvanor.tabirkhab3.advertise.AppBrainManager;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements LetterAdapter.OnLetterClickListener , View.OnClickListener {

    //region MARK: - Properties
    private boolean snackBarShown = false;
    private MainActivity mainActivity;



    RecyclerView mLetter_recycler_view;
    /**
     * Column count handed to the grid layout manager.
     */
    public static final int LETTER_COLUMN = 8;
    private ArrayList<Characters> characters;
    MyDBHandler dbHandler;
    SharedManager shared;
    private AppUpdates appUpdates;
    RelativeLayout mainLayout;
    private URLDisplay urlDisplay;
    LinearLayout searchLayout ;
    AutoCompleteTextView edtSearch;


    RelativeLayout bannerLayout ;
    LinearLayout mLayout_ad;

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_main);

        //region Init Views

        initViews();

        //endregion

        //region setupRecycler & more

        setupLetterRecycler();

        // networkResponse is inherited and may be null, in which case the update check and the URL
        // display are both skipped.
        if (networkResponse != null) {
            appUpdates = new AppUpdates(this, networkResponse.getAu());
            appUpdates.update();
        }

        if (networkResponse != null) {
            urlDisplay = new URLDisplay(this, networkResponse.getDli());
            urlDisplay.useURL();
        }

        // When the counter already sits at the threshold, the next back press shows the rating
        // dialog, so its banner is requested here ahead of time.
        if (shared.getRateDialogCount() == Constants.RATE_COUNT){
            adMobManager.requestRateBanner(this);
        }

        //endregion



    }



    //region UISetup
    public ArrayList<Characters> getChars(){
        // The database is opened only around this one read and closed right after; the result is
        // also kept in the characters field.
        dbHandler.onOpen();
        characters = dbHandler.getCharacter();
        dbHandler.close();
        return characters;
    }

    private void initViews() {
        // Stored so the anonymous listeners below can pass the activity as context and as
        // listener.
        mainActivity = this;
        mLetter_recycler_view = findViewById(R.id.letter_recycler_view);
        dbHandler = MyDBHandler.getInstance(mainActivity);
        shared = new SharedManager(mainActivity);
        mainLayout = findViewById(R.id.layout_main_act);
        searchLayout = findViewById(R.id.search_layout_main);
        edtSearch = findViewById(R.id.search_edit_text);

        bannerLayout = findViewById(R.id.layout_banner);

        // Both the layout and the text field route to onClick, which opens Search.
        searchLayout.setOnClickListener(mainActivity);
        edtSearch.setOnClickListener(mainActivity);

    }


    private void setupLetterRecycler(){
        characters = getChars();

        // With LETTER_COLUMN at 8, a list of 32 characters fills four rows.
        RTLGridLayoutManager layoutManager = new RTLGridLayoutManager(mainActivity, LETTER_COLUMN);
        mLetter_recycler_view.setLayoutManager(layoutManager);
        LetterAdapter mLetter_adapter = new LetterAdapter(characters);

        // Reads the first element, so this line needs the query to return at least one row.
        Log.e("mmmm", "setupLetterRecycler: "+characters.get(0).getName() );

        mLetter_recycler_view.setAdapter(mLetter_adapter);
        // Registers this activity so onLetterClick receives the tapped letter's title.
        mLetter_adapter.setOnLetterClickListener(mainActivity);
    }

    private void openWordListActivity(String key, String value){
        // The letter title reaches ListActivity under the given extra key, which this class always
        // passes as "letter_title".
        mainActivity.startActivity(new Intent(mainActivity, ListActivity.class).putExtra(key, value));
    }

    //endregion

    //region Events

    @Override
    public void onLetterClick(String letterTitle) {
        // The stored flag alternates on each tap: when true it is cleared and an ad is tried, when
        // false it is set and the list opens directly, so ads come on every second tap.
        if (shared.getSplashAdLetterCount()) {
            shared.setSplashAdLetterCount(false);
            // Whichever network is used, closing the ad or failing to show it still opens the word
            // list, so the tap is never lost.
            if (Constants.IS_GOOGLE_ADMOB)
                adMobManager.showAdmobInterstitial(new AdMobManager.InterstitialAdListener() {
                    @Override
                    public void onAdClosed() {
                        openWordListActivity("letter_title", letterTitle);
                    }

                    @Override
                    public void onAdNotLoaded() {
                        // AdMob had no ad ready, so AppBrain is tried as a fallback when it is
                        // enabled.
                        if (Constants.IS_GOOGLE_APPBRAIN) {
                            appBrainManager.showAppBrainInterstitialAd(mainActivity, new AppBrainManager.InterstitialAdvertisementListener() {
                                @Override
                                public void onInterstitialAdvertiseClosed() {
                                    openWordListActivity("letter_title", letterTitle);
                                }

                                @Override
                                public void onInterstitialAdvertiseFailed() {
                            openWordListActivity("letter_title",letterTitle);
                                }
                            });
                        } else {
                            openWordListActivity("letter_title", letterTitle);
                        }
                    }
                });
            else {
                // With AdMob disabled, AppBrain is the only network tried before opening the list.
                if (Constants.IS_GOOGLE_APPBRAIN)
                    appBrainManager.showAppBrainInterstitialAd(mainActivity, new AppBrainManager.InterstitialAdvertisementListener() {
                        @Override
                        public void onInterstitialAdvertiseClosed() {
                            openWordListActivity("letter_title", letterTitle);
                        }

                        @Override
                        public void onInterstitialAdvertiseFailed() {
                            openWordListActivity("letter_title", letterTitle);
                        }
                    });
                else
                    openWordListActivity("letter_title", letterTitle);

            }

        }else {
            shared.setSplashAdLetterCount(true);
            openWordListActivity("letter_title", letterTitle);
        }

    }

    @Override
    public void onBackPressed() {
        // -1 means the user already rated; any other value counts exits toward
        // Constants.RATE_COUNT.
        int rateCount = shared.getRateDialogCount();
        Log.d("RATE::", shared.getRateDialogCount() + "  ,,");
        if (rateCount != -1) {
            // At the threshold the counter restarts at 2 and the dialog is shown instead of
            // exiting, so this press does not leave the app.
            if (rateCount == Constants.RATE_COUNT) {
                rateCount = 2;
                shared.setRateDialogCount(rateCount);
                showRateDialog();
            } else {
                if (snackBarShown) {
                    // Each confirmed exit adds one; for example, a counter of 2 becomes 3 after a
                    // double back press.
                    rateCount++;
                    shared.setRateDialogCount(rateCount);
                    Log.d("RATE::", shared.getRateDialogCount() + "  plus one");
                    // Sends the user to the home screen and finishes this activity rather than
                    // using the default back behaviour.
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    startActivity(i);
                    finish();
                } else {
                    snackBarShown = true;
                    Util.showSnackBar(mainLayout, getString(R.string.exit_snackBar), MainActivity.this);
                    // Resets the flag after 2000 ms so a later single press shows the snackbar
                    // again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            snackBarShown = false;
                        }
                    }, 2000);
                }

            }

        } else {
            if (snackBarShown) {
                // Once the user has rated, the double back press ends the whole process before
                // launching the home screen.
                android.os.Process.killProcess(android.os.Process.myPid());
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } else {
                snackBarShown = true;
                Util.showSnackBar(mainLayout, getString(R.string.exit_snackBar), MainActivity.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        snackBarShown = false;
                    }
                }, 2000);
            }


        }

    }

    private void showRateDialog() {

        // The root is null because the view is handed to the dialog builder, which attaches it.
        View dialogView = getLayoutInflater().inflate(R.layout.rate_dialog, null);

        RatingBar mRating = dialogView.findViewById(R.id.mRating);

        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                .setView(dialogView)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true for every key consumes all key events; only back closes
                        // the dialog.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {

                            dialog.dismiss();

                        }
                        return true;
                    }
                })
                .show();

        mRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Any rating change marks the user as rated, so onBackPressed never shows the
                // dialog again.
                shared.setRateDialogCount(-1);
                dialog.dismiss();
                // Only a full five-star rating leads to ListActivity.openAppRating; anything lower
                // only shows a snackbar.
                if (mRating.getRating() == 5.0) {
                    ListActivity.openAppRating(MainActivity.this);
                } else {
                    Util.showSnackBar(mainLayout, getString(R.string.got_ur_rate), MainActivity.this);
                }
            }
        });

        //STYLE DIALOG TITLE
        Typeface face_bold = ResourcesCompat.getFont(MainActivity.this, R.font.bold);

        //set banner ads  START
        RelativeLayout adView_rate = dialogView.findViewById(R.id.adView_rate);
        ShimmerFrameLayout shimmer_rate = dialogView.findViewById(R.id.shimmer_rate);
        // The shimmer runs as a placeholder until the banner code stops it.
        shimmer_rate.startShimmer();
        setRateBannerAd(adView_rate, shimmer_rate);
        //set banner ads  END

        TextView mtitle = dialog.findViewById(R.id.alertTitle);
        // The title view exists only if the dialog shows a title, and this builder sets none, so
        // both checks guard against null.
        if (mtitle != null) {
            mtitle.setTypeface(face_bold);
        }
        if (mtitle != null) {
            mtitle.setTextColor(getResources().getColor(R.color.black));
        }

    }

    private void setRateBannerAd(RelativeLayout bannerAdLayout, ShimmerFrameLayout shimmer) {
        // Without AdMob no rate banner is loaded, so the placeholder is hidden and its shimmer
        // stopped.
        if (Constants.IS_GOOGLE_ADMOB) {
             AdMobManager.getInstance(this).showRateBanner(bannerAdLayout, mainActivity, shimmer);
        } else {
            bannerAdLayout.setVisibility(View.GONE);
            shimmer.stopShimmer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with setupBanner in onResume, so the banner is rebuilt each time the screen comes
        // back.
        adMobManager.removeBannerView(bannerLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The inherited splash ad check runs on every resume, before the banner is set up.
        checkSplashAd();
        setupBanner(mainActivity, bannerLayout);
    }

    //endregion

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Either the search container or its field opens Search; taps on other ids are ignored.
        if (id == R.id.search_edit_text || id == R.id.search_layout_main) {
            Intent intent = new Intent(this,Search.class);
            mainActivity.startActivity(intent);
        }

    }
}
