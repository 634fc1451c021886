/*
 * Main screen that shows each letter from the database as a tab in a ViewPager, with one
 * MainFragment per letter. onCreate loads the letters, builds the tabs in reverse order and
 * selects the tab named in the "letter_title" extra. It then wires search, the overflow menu
 * (rate, privacy policy, language), the bold fonts and the ad button. initial() must run before
 * changeTabsFont, because the tab views only exist once setupWithViewPager has run. The static
 * fields expose the latest instance, and coming back after a stop can start an in-app update check
 * driven by networkResponse.
 */
package com.welvanor.tabirkhab3.Activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvanor.tabirkhab3.Adapters.MainPagerAdapter;
import com.welvanor.tabirkhab3.AppUpdates;
import com.welvanor.tabirkhab3.Constants;
import com.welvanor.tabirkhab3.Entity.Characters;
import com.welvanor.tabirkhab3.Fonts.CustomView;
import com.welvanor.tabirkhab3.MainFragment;
import com.welvanor.tabirkhab3.MyDBHandler;
import com.welvanor.tabirkhab3.R;
import com.welvanor.tabirkhab3.SharedManager;
import com.welvanor.tabirkhab3.URLDisplay;
import com.welvanor.tabirkhab3.advertise.AdMobManager;
import com.welvanor.tabirkhab3.advertise.AppBrainManager;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends BaseActivity {
    /**
     * Both static references are set to the newest instance in onCreate, so other code can reach
     * the current activity through either one.
     */
    public static ListActivity listActivity;
    public static ListActivity listActivityIns;
    private TabItem tabItem;
    private Context context;
    private TabLayout tabLayout;
    private MainFragment fragment;
    private ViewPager viewPager;
    private RecyclerView recyclerView;
    private URLDisplay urlDisplay;
    private LinearLayout popupMenuLayout;
    private RelativeLayout searchLayout;
    private MyDBHandler myDBHandler;
    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<Characters> characters = new ArrayList<>();
    private MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager() , this);
    private boolean snackBarShown = false ;
    /**
     * With no "letter_title" extra this stays empty, no name matches and selectedPos stays 0;
     * after mirroring, 28 letters give page 27, the last tab, which holds the first letter.
     */
    String selectedStr = "";
    int selectedPos = 0;
    RelativeLayout advertiseBannerLayout;
    private SharedManager shared;
    private AppUpdates appUpdates;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        context     = this;
        shared = new SharedManager(this);
        listActivity = this;
        listActivityIns = this;
        myDBHandler = MyDBHandler.getInstance(this);
        initial();
        search();
        clickOnPopup();
        setTypeFace();
        changeTabsFont();
        setAd();
    }
    public void initial(){
        characters     = getChars();
        tabLayout      = findViewById(R.id.tabLayoutMain);
        viewPager      = findViewById(R.id.viewPagerMain);
        addTabs(viewPager);
        Intent mIntent = getIntent();
        if (mIntent.getStringExtra("letter_title") != null)
        {
            selectedStr = mIntent.getStringExtra("letter_title");

        }

        // The loop does not break, so if two letters share a name the later index wins.
        for (int i = 0; i < characters.size(); i++)
        {
            if (characters.get(i).getName().equals(selectedStr))
            {
                selectedPos = i;
            }
        }

        // Tabs are added in reverse order, so mirror the selected index
        viewPager.setCurrentItem(characters.size() - 1  -selectedPos);
        tabLayout.setupWithViewPager(viewPager);
        // update() refreshes the fragment at the pager's current item, so onTabSelected moves the
        // pager first to make that refresh reach the newly chosen tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                update();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                update();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                update();
            }
        });
    }
    /**
     * Reads the characters field, so getChars must have run first; letters [A, B, C] become pages
     * C, B, A, each fragment getting its letter's id in the "id" argument.
     */
    public void addTabs(ViewPager viewPager) {
        ArrayList<Characters> charReverse = new ArrayList<>();
        for (int  j = characters.size() - 1 ; j >-1;j--){
            charReverse.add(characters.get(j));
        }
        for (int i =0 ; i <charReverse.size() ; i++){
            Bundle bundle = new Bundle();
            bundle.putInt("id" , charReverse.get(i).getId());
            fragment = new MainFragment();
            fragment.setArguments(bundle);
            // The adapter stores the letter name as the tab title along with its id, and
            // setupWithViewPager later uses that title for the tab text.
            pagerAdapter.addFragment(fragment, charReverse.get(i).getName() , charReverse.get(i).getId());
            getFragmentManager().beginTransaction().commit();

        }
        viewPager.setAdapter(pagerAdapter);
    }

    public void search() {
        searchLayout = findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListActivity.this , Search.class);
                startActivity(intent);
            }
        });
    }
    public void clickOnPopup(){
        popupMenuLayout  = findViewById(R.id.more_layout);
        popupMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popupMenu = new PopupMenu(ListActivity.this , popupMenuLayout);
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu , popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Menu items are matched by their displayed title against localized
                        // strings, and any item that is neither rate nor policy opens the language
                        // dialog.
                        if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.rate))){
                            openAppRating(ListActivity.this);

                        }else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.policy))){
                            privacyPolicy(ListActivity.this);

                        }else{
                            showLanguageDialog();
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }
    /**
     * Stores the loaded list in the field as well as returning it, opening and closing the
     * database around the single query.
     */
    public ArrayList<Characters> getChars(){
        myDBHandler.onOpen();
        characters =myDBHandler.getCharacter();
        myDBHandler.close();
        return characters;
    }

    public void update(){
        // The adapter item is cast to MainFragment, which holds because addTabs adds only
        // MainFragment pages.
        MainFragment fragmentSubCats = (MainFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        fragmentSubCats.update();
    }
    public void setTypeFace(){
        TextView title = findViewById(R.id.title_toolbar);
        CustomView customView = new CustomView(this);
        customView.setTypeFaceBold(this , title);
    }

    /**
     * The TabLayout's first child holds one view group per tab, and each TextView inside a tab
     * gets the bold typeface; tabs added later would not be restyled.
     */
    private void changeTabsFont() {
        CustomView customView = new CustomView(this);


        ViewGroup childTabLayout = (ViewGroup) tabLayout.getChildAt(0);
        for(int i = 0; i < childTabLayout.getChildCount(); i++) {
            ViewGroup viewTab = (ViewGroup) childTabLayout.getChildAt(i);
            for(int j = 0; j <viewTab.getChildCount(); j++) {
                View tabTextView = viewTab.getChildAt(j);
                if(tabTextView instanceof TextView) {
                    customView.setTypeFaceBold(this, (TextView) tabTextView);
                }
            }
        }
    }
    /**
     * Same ad-button logic as the detail screen but with no networkResponse check;
     * advertiseBannerLayout is also captured here for the banner calls in onResume, onPause and
     * onStop.
     */
    private void setAd() {
        advertiseBannerLayout = findViewById(R.id.advertise);
        LinearLayout adBtn = findViewById(R.id.ad_layout);
        adBtn.setVisibility(View.VISIBLE);
        adBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once an AdMob ad has been closed, BTN_AD_LOADED is true and later taps go to
                // AppBrain if that flag is on.
                if (Constants.IS_GOOGLE_ADMOB && !Constants.BTN_AD_LOADED) {
                    adMobManager.showAdmobInterstitial(new AdMobManager.InterstitialAdListener() {
                        @Override
                        public void onAdNotLoaded() {
                            Constants.BTN_AD_LOADED = false;
                            if (Constants.IS_GOOGLE_APPBRAIN) {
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
                    appBrainManager.showAppBrainInterstitialAd(ListActivity.this, new AppBrainManager.InterstitialAdvertisementListener() {
                        @Override
                        public void onInterstitialAdvertiseFailed() {

                        }

                        @Override
                        public void onInterstitialAdvertiseClosed() {

                        }
                    });
                }
            }
        });
    }

    public static void openAppRating(Context context) {

        String appId = context.getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        boolean marketFound = false;
        final List<ResolveInfo> otherApps = context.getPackageManager()
                .queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // NEW_TASK is needed because the caller may pass a Context that is not an
                // Activity; the other flags keep the store from stacking on an older task.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                rateIntent.setComponent(componentName);
                context.startActivity(rateIntent);
                marketFound = true;
                // Only the first matching activity is used.
                break;

            }
        }

        // Without that store app, the app_link string plus the package id is opened with a plain
        // view intent instead.
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.app_link) + appId));
            context.startActivity(webIntent);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        checkSplashAd();
        // The banner is re-added on each resume since onPause and onStop remove it.
        setupBanner(this,advertiseBannerLayout);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back after being stopped, not on first launch; "1".equals
        // avoids a failure when the type string is null.
        if (networkResponse != null && "1".equals(networkResponse.getAu().getTp())) {
            appUpdates = new AppUpdates(this,networkResponse.getAu());
            appUpdates.checkForInAppUpdates();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retry the in-app update when it failed without being accepted or cancelled
        if (requestCode == Constants.updateRequestCode && resultCode != RESULT_OK && resultCode != RESULT_CANCELED) {
            // Reuses the AppUpdates object created in onRestart to start the check again.
            appUpdates.checkForInAppUpdates();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Removed in both onStop and onPause; onResume sets the banner up again.
        adMobManager.removeBannerView(advertiseBannerLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adMobManager.removeBannerView(advertiseBannerLayout);
    }
}
