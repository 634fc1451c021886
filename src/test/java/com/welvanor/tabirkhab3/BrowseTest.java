/*
 * Follows a reader from the main screen's letters through a letter's paged word list to one
 * interpretation, its sharing and the way back. The first test works through the views, so every
 * step idles the main looper before it reads the list again. The second test calls the database
 * handler directly to check paging and that the stored language picks which words and letters are
 * returned. Both rely on the test data holding four letters and twenty words under letter A.
 */
package com.welvanor.tabirkhab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvanor.tabirkhab3.Activities.Explanation;
import com.welvanor.tabirkhab3.Activities.ListActivity;
import com.welvanor.tabirkhab3.Activities.MainActivity;
import com.welvanor.tabirkhab3.Activities.Search;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Letters, then the words of a letter page by page, then one interpretation and its sharing.
 */
public class BrowseTest extends AppHarness {

    @Test
    public void letterWordsPagesExplanationAndShare() throws Exception {
        MainActivity main = launchToMain("en");
        RecyclerView letters = main.findViewById(R.id.letter_recycler_view);
        View cell = row(letters, 0);
        // A tap while the list waits for its next layout has no position, and is ignored.
        letters.getAdapter().notifyDataSetChanged();
        // Nothing started proves the stale tap was dropped; a row fetched after the next layout
        // does open the list.
        cell.performClick();
        assertNull(shadowOf(main).peekNextStartedActivity());
        row(letters, 0).performClick();
        ListActivity list = next(ListActivity.class);

        // Tabs run from the last letter to the first, on the tapped one.
        ViewPager pager = list.findViewById(R.id.viewPagerMain);
        TabLayout tabs = list.findViewById(R.id.tabLayoutMain);
        // Four letters laid out last to first put letter A, row 0, at tab 4 - 1 - 0 = 3.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals("D", tabs.getTabAt(0).getText());
        assertEquals("A", tabs.getTabAt(3).getText());

        // Several pages can be attached at once, so the page is picked by its id argument, 1 for
        // letter A, and not by its place in the fragment list.
        MainFragment page = (MainFragment) list.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getArguments().getInt("id") == 1).findFirst().get();
        RecyclerView cards = page.getView().findViewById(R.id.recycler_main_fragment);
        // The screen draws the first page of 18, whose first scroll event loads the 2 left;
        // scrolled to its end, the list shows the last of them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cards.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 19 is word 20, the last of 18 + 2; null means the second page never loaded or
        // the scroll did not reach the end.
        RecyclerView.ViewHolder last = cards.findViewHolderForAdapterPosition(19);
        assertNotNull("word 20 is not on screen", last);
        assertEquals("Army", ((TextView) last.itemView.findViewById(R.id.card1_text)).getText().toString());

        // The click right after notifyDataSetChanged comes before the next layout; the holder is
        // looked up again after idling, and the click on that fresh holder is what the checks
        // below follow.
        cards.getAdapter().notifyDataSetChanged();
        last.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        last = cards.findViewHolderForAdapterPosition(19);
        CardView card = last.itemView.findViewById(R.id.card_view_custom_view);
        last.itemView.performClick();
        // The tapped card takes the medium_hover colour, and the stored position is 20, one more
        // than the adapter index 19.
        assertEquals(list.getResources().getColor(R.color.medium_hover), card.getCardBackgroundColor().getDefaultColor());
        assertEquals(20, new SharedManager(list).getPosition());

        Explanation explanation = next(Explanation.class);
        assertEquals(explanation.getString(R.string.result) + " Army", ((TextView) explanation.findViewById(R.id.title_explanation)).getText().toString());
        assertEquals("Army\n\nAn army means strength in unity.", ((TextView) explanation.findViewById(R.id.content_explanation)).getText().toString().trim());

        explanation.findViewById(R.id.share_layout).performClick();
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text puts the title in quotes, runs the title and content together with no
        // gap, ends the content with an ellipsis and ends with the store link.
        assertTrue(text, text.contains("\" Army \" :\nArmyAn army means strength in unity. ..."));
        assertTrue(text, text.endsWith(explanation.getString(R.string.app_link) + "com.welvanor.tabirkhab3"));

        // Back only finishes the explanation; the list screen's search button then opens Search.
        explanation.findViewById(R.id.back_layout).performClick();
        assertTrue(explanation.isFinishing());
        list.findViewById(R.id.search_layout).performClick();
        next(Search.class);
    }

    /**
     * The same open handler answers in whichever language was stored last, with no reopening
     * between the two languages.
     */
    @Test
    public void pagesAndTableFollowTheLanguage() {
        SharedManager shared = new SharedManager(RuntimeEnvironment.getApplication());
        MyDBHandler db = MyDBHandler.getInstance(RuntimeEnvironment.getApplication());
        db.onOpen();
        shared.setCurrentLanguage("fa");
        assertEquals("آ", db.getCharacter().get(0).getName());
        // Letter 1 holds 20 words: with 18 a page, offset 0 gives 18 words, offset 18 gives the
        // last 2 starting at id 19, and offset 36 gives none.
        assertEquals(18, db.getArrayOfWords(1, 18, 0).size());
        assertEquals(19, db.getArrayOfWords(1, 18, 18).get(0).getId());
        assertEquals(2, db.getArrayOfWords(1, 18, 18).size());
        assertEquals(0, db.getArrayOfWords(1, 18, 36).size());
        assertEquals(20, db.getArrayOfAllWordsOfChar(1).size());
        assertEquals("باران", db.getArrayOfAllWordsOfChar(2).get(0).getWord());

        shared.setCurrentLanguage("en");
        assertEquals("A", db.getCharacter().get(0).getName());
        assertEquals("Apple", db.getContent(1).getTitle());
        // The English word list holds no Persian words, and an id with no row gives null content.
        assertFalse(db.getArrayOfAllWords().stream().anyMatch(word -> word.getWord().equals("آب")));
        assertNull(db.getContent(99));
        db.close();
    }
}
