/*
 * Saves and restores the chosen app language as JSON in SharedPreferences under a single key.
 * prefs must be assigned before use; while it is null, reads return null and saves are dropped.
 */
package app.download;

import android.content.SharedPreferences;

import com.pelnotro.loyalty.data.model.enumeration.Language;
import com.google.gson.Gson;

import app.base.JsonHelper;

public final class LanguageStore {
    public static final LanguageStore INSTANCE = new LanguageStore();
    public static SharedPreferences prefs;

    public static Language getLanguage() {
        String string;
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            string = sharedPreferences.getString("KEY_APP_LANGUAGE", null);
        } else {
            string = null;
        }
        // A missing key yields null. Stored JSON is turned back into a Language by the app's
        // JsonHelper, while saveLanguage writes it with Gson.
        if (string != null) {
            return (Language) JsonHelper.fromJson(Language.class, string);
        }
        return null;
    }

    public static void saveLanguage(Language language) {
        if (language != null) {
            String json = new Gson().toJson(language);
            SharedPreferences sharedPreferences = prefs;
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor editorPutString = editor.putString("KEY_APP_LANGUAGE", json);
                    if (editorPutString != null) {
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so it reports no success or failure.
                        editorPutString.apply();
                    }
                }
            }
        }
    }
}
