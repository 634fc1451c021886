package com.welvanor.tabirkhab3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvanor.tabirkhab3.Entity.Characters;
import com.welvanor.tabirkhab3.Entity.Contents;
import com.welvanor.tabirkhab3.Entity.Words;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The dictionary: one table per language (Constants.tblName_fa, Constants.tblName_en), each row a
 * word with its letter and its HTML interpretation. The tables are made from the SQL script that
 * ships in assets. Every read uses the table of the current language.
 */
public class MyDBHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "tabir.db";
    private static final String SCRIPT = "tabir.sql";
    private static MyDBHandler instance;
    private final Context context;
    private SQLiteDatabase database;

    private MyDBHandler(Context context) {
        // Version 1 means onCreate runs only when tabir.db does not exist yet. An existing file is
        // opened as it is.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    public static synchronized MyDBHandler getInstance(Context context) {
        if (instance == null)
            instance = new MyDBHandler(context.getApplicationContext());
        return instance;
    }

    /**
     * Runs the shipped script, one statement per line.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each non-blank line must be one whole statement. A statement split over lines would run
        // in pieces and fail.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SCRIPT), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) db.execSQL(line);
            }
        } catch (IOException e) {
            // SQLiteOpenHelper runs onCreate in a transaction, so this exception rolls back
            // anything made, and the next open runs the script again.
            throw new IllegalStateException("can't read " + SCRIPT, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * This must be called before any read, or database is still null.
     */
    public void onOpen() {
        database = getReadableDatabase();
    }

    private String table() {
        // The table is picked on every query, so a language change applies without reopening.
        // Anything but "fa", including "", reads the English table.
        return Constants.PERSIAN.equals(new SharedManager(context).getCurrentLanguage()) ? Constants.tblName_fa : Constants.tblName_en;
    }

    /**
     * The letters, in their order.
     */
    public ArrayList<Characters> getCharacter() {
        ArrayList<Characters> characters = new ArrayList<>();
        // GROUP BY gives one row per letter. char_name comes from one of the group's rows, so
        // every row of a letter must carry the same name.
        try (Cursor cursor = database.rawQuery("SELECT char_id, char_name FROM " + table() + " GROUP BY char_id ORDER BY char_id", null)) {
            while (cursor.moveToNext()) characters.add(new Characters(cursor.getInt(0), cursor.getString(1)));
        }
        return characters;
    }

    /**
     * One page of a letter's words: at most limit words from the offset-th on.
     */
    public ArrayList<Words> getArrayOfWords(int charId, int limit, int offset) {
        // A limit of 20 with an offset of 40 returns the 41st to 60th words by id. An offset past
        // the end returns an empty list.
        return words(" WHERE char_id = ? ORDER BY id LIMIT ? OFFSET ?", String.valueOf(charId), String.valueOf(limit), String.valueOf(offset));
    }

    public ArrayList<Words> getArrayOfAllWordsOfChar(int charId) {
        return words(" WHERE char_id = ? ORDER BY id", String.valueOf(charId));
    }

    public ArrayList<Words> getArrayOfAllWords() {
        return words(" ORDER BY id");
    }

    private ArrayList<Words> words(String clause, String... args) {
        ArrayList<Words> words = new ArrayList<>();
        // Each clause starts with a space because it follows the table name directly. Its values
        // are bound through args.
        try (Cursor cursor = database.rawQuery("SELECT id, title FROM " + table() + clause, args)) {
            while (cursor.moveToNext()) words.add(new Words(cursor.getInt(0), cursor.getString(1)));
        }
        return words;
    }

    /**
     * The interpretation of a word, or null when no word has that id.
     */
    public Contents getContent(int id) {
        try (Cursor cursor = database.rawQuery("SELECT title, content FROM " + table() + " WHERE id = ?", new String[]{String.valueOf(id)})) {
            // Only the first row is read, so the code relies on ids being unique within a table.
            return cursor.moveToFirst() ? new Contents(cursor.getString(0), cursor.getString(1)) : null;
        }
    }
}
