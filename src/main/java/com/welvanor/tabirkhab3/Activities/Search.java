/*
 * Search screen that loads every word from the database once, then filters them in a list as the
 * user types into a SearchView. initial fills the lists and wires the query listener, and
 * closeSearch wires the cancel button; onCreate runs both after getting the database handler. The
 * list stays hidden until a query is typed and is hidden again when the query becomes empty. The
 * banner is set up in onResume and removed in onPause.
 */
package com.welvanor.tabirkhab3.Activities;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvanor.tabirkhab3.Adapters.SearchAdapter;
import com.welvanor.tabirkhab3.Entity.Words;
import com.welvanor.tabirkhab3.Fonts.CustomView;
import com.welvanor.tabirkhab3.MyDBHandler;
import com.welvanor.tabirkhab3.R;
import com.welvanor.tabirkhab3.SharedManager;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Search extends BaseActivity {
    private Handler mHandler;
    private LinearLayout cancelLayout;
    private ArrayList<Words> words, copyOfWords;
    private RecyclerView recycler;
    private SearchView searchView;
    private SearchAdapter adapter;
    public TextView nullText;
    private Context context;
    private SharedManager sharedPref;
    private AdView adView;
    /**
     * Points to the most recently created instance, set in onCreate.
     */
    public static Search searchInstance;
    private MyDBHandler myDBHandler ;
    RelativeLayout advertiseBannerLayout;

    /**
     * The lists start empty, so the fields are not null before initial replaces them.
     */
    public Search() {
    mHandler = new Handler();
    words = new ArrayList<>();
    copyOfWords = new ArrayList<>();
}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchInstance = this;
        myDBHandler = MyDBHandler.getInstance(this);
        sharedPref = new SharedManager(this);


        initial();
        closeSearch();


    }

    public void initial() {

        nullText = findViewById(R.id.null_text);

        advertiseBannerLayout = findViewById(R.id.advertise);

        myDBHandler.onOpen();
        // Two separate reads give the adapter its own list, while copyOfWords holds a second copy
        // of all words.
        words = myDBHandler.getArrayOfAllWords();
        copyOfWords = myDBHandler.getArrayOfAllWords();
        myDBHandler.close();
        adapter = new SearchAdapter(this, words, null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recycler = findViewById(R.id.recycler_search);

        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(adapter);
        searchView = findViewById(R.id.search_view);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the view to the searchable configuration of this activity's component.
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));

        // Keeps the field expanded and focused so the user can type at once.
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        // Hidden until the first query change.
        recycler.setVisibility(View.GONE);
        CustomView customView = new CustomView(this);
        TextView searchText = searchView.findViewById(R.id.search_src_text);
        customView.setTypeFaceBold(this, searchText);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Shown before filtering, then hidden again if the text is empty, for example
                // after the last letter is deleted.
                recycler.setVisibility(View.VISIBLE);
                adapter.getFilter().filter(newText);
                if (newText.isEmpty()) {
                    recycler.setVisibility(View.INVISIBLE);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
    }

    public void closeSearch() {
        cancelLayout = findViewById(R.id.cancel_lay);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on cancel clears a non-empty query, and with an empty query it closes the
                // screen, so two taps close a filled search.
                if (searchView.getQuery().length() == 0) {
                    Search.this.finish();
                } else {
                    // Clearing the text fires onQueryTextChange with an empty string, which hides
                    // the list.
                    searchView.setQuery("", true);
                }
            }
        });
    }




    @Override
    protected void onResume() {
        super.onResume();
        checkSplashAd();
        setupBanner(this,advertiseBannerLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adMobManager.removeBannerView(advertiseBannerLayout);
    }

}
