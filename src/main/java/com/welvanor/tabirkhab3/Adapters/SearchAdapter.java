/*
 * Lists Words that match a search query and opens the Explanation screen for the tapped word,
 * usually behind an interstitial ad. The full list lives in words and the shown subset in
 * copyOfWords. The Filter from getFilter rebuilds copyOfWords, and binding, counting and clicks
 * all read copyOfWords, so a tap's position maps to the visible row. A tap saves the word id in
 * SharedManager, refreshes the list screen when it exists, and then runs showSplashAd. That method
 * picks an ad source from BaseActivity state and navigates when the ad closes, fails or is
 * skipped.
 */
package com.welvanor.tabirkhab3.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvanor.tabirkhab3.Activities.BaseActivity;
import com.welvanor.tabirkhab3.Activities.Explanation;
import com.welvanor.tabirkhab3.Activities.ListActivity;
import com.welvanor.tabirkhab3.Activities.Search;
import com.welvanor.tabirkhab3.Entity.Words;
import com.welvanor.tabirkhab3.Fonts.CustomView;
import com.welvanor.tabirkhab3.R;
import com.welvanor.tabirkhab3.SharedManager;
import com.welvanor.tabirkhab3.advertise.AdMobManager;
import com.welvanor.tabirkhab3.advertise.AppBrainManager;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements Filterable {

    private ArrayList<Words> words = new ArrayList<>();
    private ArrayList<Words> copyOfWords = new ArrayList<>();
    private Context context;
    private int count;
    private SearchAdapterListener searchAdapterListener;
    private SharedManager sharedManager;


    /**
     * Both list fields start as the same list, so every word is shown before any filtering.
     * Filtering later replaces copyOfWords and never modifies words.
     */
    public SearchAdapter(Context context, ArrayList<Words> words, SearchAdapterListener searchAdapterListener) {
        this.words = words;
        this.copyOfWords = words;
        this.context = context;
        this.searchAdapterListener = searchAdapterListener;
        sharedManager = new SharedManager(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.list_row_search, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rows are bound from copyOfWords, the filtered list, not from words.
        holder.textView.setText(copyOfWords.get(position).getWord());

    }

    @Override
    public int getItemCount() {
        return copyOfWords.size();
    }

    /**
     * Starts Explanation with the word id under the extra key "id", using the context given to the
     * adapter.
     */
    private void goToSearchExplanation(Context context, int id){
        Intent intent = new Intent(context, Explanation.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    /**
     * Chooses how to show an interstitial before navigating. When a network response is present
     * and isGam holds, AdMob is tried first, and a failed load falls back to AppBrain if isGab
     * allows it. Without isGam, isGab alone decides whether AppBrain is tried. With no response,
     * AdMob is used if its manager exists. In every branch Explanation opens either from the ad
     * callback or directly. The interstitial flag is set false after a closed ad and true when no
     * ad was shown, except in the last branch, which leaves the flag unchanged.
     */
    private void showSplashAd(final int id) {
        //show interstitial ad (as splash alternative)
        if (BaseActivity.networkResponse != null) {
            if (BaseActivity.networkResponse.isGam()) {
                BaseActivity.adMobManager
                        .showAdmobInterstitial(new AdMobManager.InterstitialAdListener() {
                            @Override
                            public void onAdClosed() {
                                goToSearchExplanation(context,id);
                                sharedManager.setInterstitialFlag(false);
                            }

                            @Override
                            public void onAdNotLoaded() {
                                if (BaseActivity.networkResponse.isGab()) {
                                    //was not loaded, try app brain
                                    BaseActivity.appBrainManager
                                            = AppBrainManager.getInstance(context);
                                    BaseActivity.appBrainManager.showAppBrainInterstitialAd(context, new AppBrainManager.InterstitialAdvertisementListener() {
                                        @Override
                                        public void onInterstitialAdvertiseFailed() {
                                            goToSearchExplanation(context,id);
                                            sharedManager.setInterstitialFlag(true);
                                        }

                                        @Override
                                        public void onInterstitialAdvertiseClosed() {
                                            goToSearchExplanation(context,id);
                                            sharedManager.setInterstitialFlag(false);
                                        }
                                    });
                                } else {
                                    //app brain not allowed, go to explanation
                                    goToSearchExplanation(context,id);
                                    sharedManager.setInterstitialFlag(true);
                                }
                            }
                        });
            } else {
                if (BaseActivity.networkResponse.isGab()) {
                    //try app brain
                    BaseActivity.appBrainManager.showAppBrainInterstitialAd(context, new AppBrainManager.InterstitialAdvertisementListener() {
                        @Override
                        public void onInterstitialAdvertiseClosed() {
                            goToSearchExplanation(context,id);
                            sharedManager.setInterstitialFlag(false);
                        }

                        @Override
                        public void onInterstitialAdvertiseFailed() {
                            goToSearchExplanation(context,id);
                            sharedManager.setInterstitialFlag(true);
                        }
                    });
                } else {
                    //no ad network allowed, go to explanation
                    goToSearchExplanation(context,id);
                    sharedManager.setInterstitialFlag(true);
                }
            }
        } else {
            if (BaseActivity.adMobManager != null) {
                BaseActivity.adMobManager.showAdmobInterstitial(new AdMobManager.InterstitialAdListener() {
                    @Override
                    public void onAdNotLoaded() {
                        goToSearchExplanation(context,id);
                        sharedManager.setInterstitialFlag(true);
                    }

                    @Override
                    public void onAdClosed() {
                        goToSearchExplanation(context,id);
                        sharedManager.setInterstitialFlag(false);
                    }
                });
            } else {
                //no ad manager available
                goToSearchExplanation(context,id);
            }
        }
    }


    @Override
    public Filter getFilter() {

        return new Filter() {
            // Filter runs performFiltering on a worker thread and publishResults on the main
            // thread, so within the filter only publishResults touches copyOfWords and the views.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Words> filteredList = new ArrayList<>();
                // An empty query returns the words list itself rather than a new list, so clearing
                // the search restores every row.
                if (charString.isEmpty()) {
                    filteredList = words;
                } else {

                    // Matching is a case-insensitive substring test: the query "ab" keeps "Cab"
                    // and "ABC" but not "ba".
                    for (Words row : words) {
                        if (row.getWord().toLowerCase().contains(charString.toLowerCase()) ) {
                            filteredList.add(row);
                        }
                    }

                }

                FilterResults filterResults = new FilterResults();
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swapping the list and calling notifyDataSetChanged redraws all rows. The
                // empty-results text on the Search screen is shown when no word matched and hidden
                // otherwise, which requires Search.searchInstance to be set.
                copyOfWords = (ArrayList<Words>) filterResults.values;
                notifyDataSetChanged();
                if (copyOfWords.size() == 0){
                    Search.searchInstance.nullText.setVisibility(View.VISIBLE);
                }else {
                    Search.searchInstance.nullText.setVisibility(View.GONE);
                }
            }
        };
    }

    public interface SearchAdapterListener{
        void onItemClicked();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        LinearLayout linearLayout;
        CardView cardView;
        public ViewGroup.MarginLayoutParams layoutParams;


        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.card1_text);
            linearLayout = itemView.findViewById(R.id.ll);
            cardView = itemView.findViewById(R.id.card_view_custom_view);
            layoutParams = (ViewGroup.MarginLayoutParams)
                    itemView.findViewById(R.id.card_view_custom_view).getLayoutParams();



            setTypeFace(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The id is stored and the list screen, when one was opened, refreshed before the
                    // ad flow starts, so the selection is saved even if the user never returns from
                    // the ad.
                    sharedManager.setPosition(copyOfWords.get(getAdapterPosition()).getId());
                    if (ListActivity.listActivity != null) ListActivity.listActivity.update();
                    // The id is read from copyOfWords at the same position again, so the stored
                    // selection and the ad flow use the same word.
                    showSplashAd(copyOfWords.get(getAdapterPosition()).getId());
                }
            });



        }

    }

    /**
     * Gives the row text the bold face from CustomView, once per holder when it is created.
     */
    public void setTypeFace(View itemView) {

        TextView textView = itemView.findViewById(R.id.card1_text);
        CustomView customView = new CustomView(context);
        customView.setTypeFaceBold(context, textView);
    }


}
