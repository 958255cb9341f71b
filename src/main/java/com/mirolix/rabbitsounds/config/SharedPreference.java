/*
 * Every add or remove reads the whole stored list and parses its JSON. It then changes the list in
 * memory and writes it back whole. Nothing is cached between calls, so each call sees what the
 * last write stored.
 */
package com.mirolix.rabbitsounds.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mirolix.rabbitsounds.model.Ringtone;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps the favourite sounds as one JSON array in the app's SharedPreferences.
 */
public class SharedPreference {
    private static final String PREFS_NAME = "RABBIT_SOUNDS";
    private static final String FAVORITES = "Ringtone_Favorite";

    private void saveFavorites(Context context, ArrayList<Ringtone> favorites) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // getFavorites right after already sees the change.
        settings.edit().putString(FAVORITES, new Gson().toJson(favorites)).apply();
    }

    public void addFavorite(Context context, Ringtone ringtone) {
        ArrayList<Ringtone> favorites = getFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        // No duplicate check is made. Adding a stored sound again keeps two copies, and one remove
        // takes out only the first.
        favorites.add(ringtone);
        saveFavorites(context, favorites);
    }

    public void removeFavorite(Context context, Ringtone ringtone) {
        ArrayList<Ringtone> favorites = getFavorites(context);
        if (favorites != null) {
            // remove matches with Ringtone.equals, on id and asset path, not title. An entry that
            // is not found leaves the list unchanged, but it is still written back.
            favorites.remove(ringtone);
            saveFavorites(context, favorites);
        }
    }

    /**
     * Returns null when nothing was ever stored.
     */
    public ArrayList<Ringtone> getFavorites(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = settings.getString(FAVORITES, null);
        if (json == null) {
            return null;
        }
        // Gson fills an array, which is copied into a new ArrayList. Arrays.asList alone is
        // fixed-size, and add would throw on it.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, Ringtone[].class)));
    }
}
