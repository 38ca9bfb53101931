package androidx.customview.widget;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The saved favourite phrases, in the order they were added.
 */
public final class a_2 {

    private static SharedPreferences preferences;

    public static a_2 c(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("favoritas", Context.MODE_PRIVATE);
        return new a_2();
    }

    public static ArrayList<String> f() {
        ArrayList<String> favorites = new ArrayList<>();
        try {
            JSONArray saved = new JSONArray(preferences.getString("frases", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                favorites.add(saved.getString(i));
            }
        } catch (JSONException e) {
            // nothing saved that can be read
        }
        return favorites;
    }

    public static void l(ArrayList<String> favorites) {
        preferences.edit().putString("frases", new JSONArray(favorites).toString()).apply();
    }
}
