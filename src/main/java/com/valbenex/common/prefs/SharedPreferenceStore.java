package com.valbenex.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.valbenex.common.BasicApplication;

/**
 * 应用级键值存储（SharedPreferences "lovebird_prefs"）。putString only stages the value;
 * commit() writes what was staged.
 */
public class SharedPreferenceStore {

    private static final String PREFS_NAME = "lovebird_prefs";

    private static volatile SharedPreferenceStore instance;

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SharedPreferenceStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Needs BasicApplication to have been created (its onCreate keeps the application context).
     */
    public static SharedPreferenceStore getInstance() {
        if (instance == null) {
            synchronized (SharedPreferenceStore.class) {
                if (instance == null) {
                    instance = new SharedPreferenceStore(BasicApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    public synchronized SharedPreferenceStore putString(String key, String value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(key, value);
        return this;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Writes the staged values; true when there was nothing to write or the write succeeded.
     */
    public synchronized boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean result = editor.commit();
        editor = null;
        return result;
    }
}
