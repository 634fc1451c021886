/*
 * Opens Search from the main screen and types queries into its SearchView, waiting each time until
 * the results list has the expected number of rows. The null text shows only when a query has no
 * results. Opening a result starts the explanation and stores the chosen word's position; back
 * returns to Search, where cancel first clears the query and only then closes the screen.
 */
package com.welvanor.tabirkhab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvanor.tabirkhab3.Activities.Explanation;
import com.welvanor.tabirkhab3.Activities.MainActivity;
import com.welvanor.tabirkhab3.Activities.Search;

import org.junit.Test;

/**
 * Search, opened from the main screen before any word list was opened.
 */
public class SearchTest extends AppHarness {

    /**
     * Reads the word shown in a result row; the row must be laid out.
     */
    private static String word(RecyclerView results, int position) {
        return ((TextView) row(results, position).findViewById(R.id.card1_text)).getText().toString();
    }

    @Test
    public void filtersAsTypedOpensAResultAndCancels() throws Exception {
        MainActivity main = launchToMain("en");
        main.findViewById(R.id.search_edit_text).performClick();
        Search search = next(Search.class);
        SearchView query = search.findViewById(R.id.search_view);
        RecyclerView results = search.findViewById(R.id.recycler_search);
        View nullText = search.findViewById(R.id.null_text);

        // Matching ignores case and finds words containing the query: AP gives three words, xyz
        // none, which shows the null text, and oO only Door.
        query.setQuery("AP", false);
        waitUntil(() -> results.getAdapter().getItemCount() == 3);
        assertEquals("Apple Apron Apartment", word(results, 0) + " " + word(results, 1) + " " + word(results, 2));
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, nullText.getVisibility());

        query.setQuery("xyz", false);
        waitUntil(() -> results.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, nullText.getVisibility());

        query.setQuery("oO", false);
        waitUntil(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, nullText.getVisibility());
        View door = row(results, 0);
        // As with the letter list, a tap on a row held from before notifyDataSetChanged is
        // dropped; the fresh row's tap opens the explanation.
        results.getAdapter().notifyDataSetChanged();
        door.performClick();
        row(results, 0).performClick();
        Explanation explanation = next(Explanation.class);
        assertEquals(explanation.getString(R.string.result) + " Door", ((TextView) explanation.findViewById(R.id.title_explanation)).getText().toString());
        // The stored position is 27, Door's.
        assertEquals(27, new SharedManager(search).getPosition());

        explanation.onBackPressed();
        resumeCovered();
        // The first cancel only clears the query; the second, with the query already empty,
        // finishes Search.
        search.findViewById(R.id.cancel_lay).performClick();
        assertEquals("", query.getQuery().toString());
        assertFalse(search.isFinishing());
        search.findViewById(R.id.cancel_lay).performClick();
        assertTrue(search.isFinishing());
    }
}
