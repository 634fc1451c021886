/*
 * Shows the words for one id, taken from the fragment arguments, as a two-column card grid and
 * opens the explanation screen when a card is clicked. Words are read from MyDBHandler in pages of
 * 18. A scroll listener appends each next page and shares offset, previousTotal and loading with
 * onCreateView, which resets them. Clicks alternate on a flag held by SharedManager: one click
 * tries an interstitial ad first, and the next goes straight to the explanation. Every ad callback
 * also ends in the explanation.
 */
package com.welvanor.tabirkhab3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvanor.tabirkhab3.Activities.BaseActivity;
import com.welvanor.tabirkhab3.Activities.Explanation;
import com.welvanor.tabirkhab3.Adapters.MainCardAdapter;
import com.welvanor.tabirkhab3.Entity.Words;
import com.welvanor.tabirkhab3.advertise.AdMobManager;
import com.welvanor.tabirkhab3.advertise.AppBrainManager;

import java.util.ArrayList;

public class MainFragment extends Fragment {

    RecyclerView recyclerView;
    MyDBHandler myDBHandler;
    private ArrayList<Words> words = new ArrayList<>(), allWords = new ArrayList<>(), partOfWords = new ArrayList<>();
    MainCardAdapter adapter;
    /**
     * limit is the page size; offset is the first row of the most recently requested page.
     */
    private int id, limit = 18, offset = 0;
    private SharedManager sharedManager;
    View view;

    /**
     * this for scroll recycler view
     */
    private RecyclerView.LayoutManager mLayoutManager;
    int totalItemCount, visibleItemCount;
    private int previousTotal = 0;
    private boolean loading = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedManager = new SharedManager(getContext());
        // The arguments must be present and contain "id"; a null Bundle throws a
        // NullPointerException here.
        id = getArguments().getInt("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);

        // The paging state is reset because a recreated view rebuilds its list from row 0 while
        // the fragment's fields keep their old values.
        offset = 0;
        previousTotal = 0;    // The total number of items in the dataset after the last load
        loading = true;    // True if we are still waiting for the last set of data to load.
        myDBHandler = MyDBHandler.getInstance(getContext());
        // The handler is opened before each query and closed after it, here and again in the
        // scroll listener.
        myDBHandler.onOpen();
        words = myDBHandler.getArrayOfWords(id, limit, offset);
        allWords = myDBHandler.getArrayOfAllWordsOfChar(id);
        myDBHandler.close();
        adapter = new MainCardAdapter(getContext(), words, new MainCardAdapter.CardAdapterListener() {
            @Override
            public void onCardClicked(int idCard) {
                Log.d("CardClick::", "  " + sharedManager.getInterstitialFlag());
                // A true flag shows an ad and clears the flag; a false flag navigates and sets it.
                // Successive clicks therefore alternate between the two.
                if (sharedManager.getInterstitialFlag()){
                    showSplashAd(idCard);
                    sharedManager.setInterstitialFlag(false);
                } else {
                    goToExplanation(getActivity(), idCard);
                    sharedManager.setInterstitialFlag(true);
                }
            }
        });
        recyclerView = view.findViewById(R.id.recycler_main_fragment);
        recyclerView.setItemAnimator(null);
        // Two columns, so each row of the grid holds two cards.
        mLayoutManager = new RTLGridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        scrollRecycler(recyclerView);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Rebinds every card loaded so far, not just the visible ones.
     */
    public void update() {
        for (int i = 0; i < words.size(); i++) {
            adapter.notifyItemChanged(i);
            recyclerView.setItemAnimator(null);
        }
    }

    private void goToExplanation(Activity activity, int id) {
        Intent intent = new Intent(activity.getApplicationContext(), Explanation.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * use this to show ad manually while all features are on*/
    public void showSplashAd(int id){
        // AdMob is tried first, with AppBrain as the fallback when AdMob reports not loaded and
        // APPBRAIN_RESPONSE is true. If only AppBrain is enabled, it is used alone; with neither
        // enabled, the click navigates directly.
        if (Constants.IS_GOOGLE_ADMOB){
            BaseActivity.adMobManager.showAdmobInterstitial(new AdMobManager.InterstitialAdListener() {
                @Override
                public void onAdClosed() {
                    goToExplanation(getActivity(), id);
                    Log.d("CardClick::", " on closed ");
                }

                @Override
                public void onAdNotLoaded() {
                    Log.d("CardClick::", " on not loaded ");
                    if (Constants.IS_GOOGLE_APPBRAIN){
                        // The AppBrain manager is created here on demand because it may not exist
                        // yet.
                        if (BaseActivity.appBrainManager == null)
                            BaseActivity.appBrainManager = AppBrainManager.getInstance(getActivity());
                        /*Ad app brain ad if admob not response*/
                        Log.d("CardClick::", "response -> " + Constants.APPBRAIN_RESPONSE);
                        if (Constants.APPBRAIN_RESPONSE)
                            BaseActivity.appBrainManager.showAppBrainInterstitialAd(getActivity(), new AppBrainManager.InterstitialAdvertisementListener() {
                                @Override
                                public void onInterstitialAdvertiseFailed() {
                                    goToExplanation(getActivity(), id);
                                    Log.d("CardClick::", " on failed app brain ");
                                }

                                @Override
                                public void onInterstitialAdvertiseClosed() {
                                    goToExplanation(getActivity(), id);
                                    Log.d("CardClick::", " on closed app brain ");
                                }
                            });
                        else
                            goToExplanation(getActivity(), id);
                    } else {
                        goToExplanation(getActivity(), id);
                    }
                }
            });
        } else if (Constants.IS_GOOGLE_APPBRAIN){
            // Unlike the fallback above, this branch does not create appBrainManager, so it must
            // already be set.
            BaseActivity.appBrainManager.showAppBrainInterstitialAd(getActivity(), new AppBrainManager.InterstitialAdvertisementListener() {
                @Override
                public void onInterstitialAdvertiseFailed() {
                    goToExplanation(getActivity(), id);
                }

                @Override
                public void onInterstitialAdvertiseClosed() {
                    goToExplanation(getActivity(), id);
                }
            });
        } else
            goToExplanation(getActivity(), id);
    }

    /**
     * lazy load recycler view
     */

    public void scrollRecycler(RecyclerView mRecyclerView) {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Worked example: on the first scroll, a total of 18 exceeds previousTotal 0, so
                // the rows from offset 18 are loaded; on a later scroll, a total of 36 exceeds 18
                // and offset 36 is loaded.
                visibleItemCount = mRecyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();

                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                        Log.i("Yaeye!", "end called");
                        myDBHandler.onOpen();

                        offset += limit;
                        partOfWords = myDBHandler.getArrayOfWords(id, limit, offset);
                        myDBHandler.close();
                        for (int i = 0; i < partOfWords.size(); i++) {
                            words.add(words.size(),partOfWords.get(i));
                        }
                        // After the increment, offset equals the position of the first new item,
                        // which holds because loading stays true only after full pages.
                        adapter.notifyItemRangeInserted(offset, partOfWords.size());

                        // A page shorter than 18 means the data has run out, so loading stays
                        // false and this view loads no more pages.
                        if (partOfWords.size() < limit) {
                            loading = false;
                        } else loading = true;
                    }
                }
            }
        });
    }

}
