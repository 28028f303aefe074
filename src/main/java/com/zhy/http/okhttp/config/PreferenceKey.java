/*
 * Holds the preference key under which the sign-in token is stored.
 */
package com.zhy.http.okhttp.config;

public class PreferenceKey {

    public static final String token = "token";
}
