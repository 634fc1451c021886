package com.welvanor.tabirkhab3;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvanor.tabirkhab3.Activities.MainActivity;

import org.junit.Test;

/**
 * The start (README): the config server replacement on 127.0.0.1, then the launcher activity in
 * Robolectric, followed to the main screen; prints each screen and what it shows.
 */
public class Start extends AppHarness {

    @Test
    public void start() throws Exception {
        System.out.println("config server: http://127.0.0.1:" + server.getPort() + "/");
        Activity splash = launch();
        System.out.println("screen: " + splash.getLocalClassName());
        MainActivity main = next(MainActivity.class);
        // Prints the language the splash left in SharedManager.
        System.out.println("screen: " + main.getLocalClassName() + " (language " + new SharedManager(main).getCurrentLanguage() + ")");
        RecyclerView letters = main.findViewById(R.id.letter_recycler_view);
        StringBuilder shown = new StringBuilder("letters:");
        // Prints every letter the adapter counts.
        for (int i = 0; i < letters.getAdapter().getItemCount(); i++)
            shown.append(' ').append(((TextView) row(letters, i).findViewById(R.id.letter_title)).getText());
        System.out.println(shown);
    }
}
