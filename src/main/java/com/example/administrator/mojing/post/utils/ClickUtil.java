package com.example.administrator.mojing.post.utils;

public class ClickUtil {

    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * True when called again within MIN_DELAY_TIME ms of the last click that it let through.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
