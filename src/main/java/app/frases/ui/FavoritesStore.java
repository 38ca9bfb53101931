/*
 * Persists favourite phrases as one JSON array string under "frases" in the private "favoritas"
 * preferences. open must run first, because it sets the static preferences that load and save
 * read, and the returned instance holds nothing of its own.
 */
package app.frases.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The saved favourite phrases, in the order they were added.
 */
public final class FavoritesStore {

    private static SharedPreferences preferences;

    public static FavoritesStore open(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("favoritas", Context.MODE_PRIVATE);
        return new FavoritesStore();
    }

    public static ArrayList<String> load() {
        ArrayList<String> favorites = new ArrayList<>();
        try {
            // A missing entry defaults to "[]" and gives an empty list; on unreadable JSON the
            // list keeps whatever was read before the error.
            JSONArray saved = new JSONArray(preferences.getString("frases", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                favorites.add(saved.getString(i));
            }
        } catch (JSONException e) {
            // nothing saved that can be read
        }
        return favorites;
    }

    public static void save(ArrayList<String> favorites) {
        // Replaces the stored list with the whole given list; apply writes asynchronously.
        preferences.edit().putString("frases", new JSONArray(favorites).toString()).apply();
    }
}
