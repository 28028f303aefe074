/*
 * Delegates to Android's TextUtils.isEmpty: true for null or empty text.
 */
package com.zhy.http.okhttp.utils;

public class TextUtils {

    public static boolean isEmpty(CharSequence str) {
        return android.text.TextUtils.isEmpty(str);
    }
}
