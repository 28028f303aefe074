/*
 * Reads a string from the app's default SharedPreferences, giving defaultValue when the key is
 * absent.
 */
package com.zhy.http.okhttp.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtils {

    public static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
