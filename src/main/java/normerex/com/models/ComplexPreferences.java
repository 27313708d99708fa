/*
 * Stores objects as JSON strings in a named SharedPreferences file, one key per object, using one
 * shared Gson instance. Writes go into the single editor made with this instance and reach the
 * file only on commit, so putObject and clearObject must be followed by commit.
 */
package normerex.com.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Objects kept as JSON, written and read with Gson, in one named SharedPreferences file per name.
 */
public class ComplexPreferences {

    private static final Gson GSON = new Gson();
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private ComplexPreferences(Context context, String namePreferences, int mode) {
        preferences = context.getSharedPreferences(namePreferences, mode);
        editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context, String namePreferences, int mode) {
        return new ComplexPreferences(context, namePreferences, mode);
    }

    public void putObject(String key, Object object) {
        editor.putString(key, GSON.toJson(object));
    }

    public void commit() {
        editor.commit();
    }

    public void clearObject() {
        editor.clear();
    }

    /**
     * Returns null when the key has no stored JSON. Otherwise Gson builds a new instance of the
     * given class on each call.
     */
    public <T> T getObject(String key, Class<T> a) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, a);
    }
}
