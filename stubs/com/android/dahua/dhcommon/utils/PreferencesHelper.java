/*
 * Stand-in for the preferences helper of the vendor's common utility library: keeps the values in
 * the application's SharedPreferences. A missing String key reads as null, a missing int as 0.
 */
package com.android.dahua.dhcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
    private static final String PREFERENCES_NAME = "dhcommon_preferences";

    private static PreferencesHelper instance;

    private final Context context;
    private final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesHelper getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PreferencesHelper(app);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void set(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void set(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
