package com.example.administrator.mojing.config;

public class ApiConfig {

    /**
     * The store API's base URL. Not final, so that a run can point it at another server.
     */
    public static String BASE_URL = "https://appv5.store.example/";

    public static final String MEMBERS_DETAILS = "api/members/details";
    public static final String ORDER = "api/order/list";
    public static final String HOME_BANNER = "api/home/banner";
    public static final String CONFIG = "api/config";

    /** Web pages; the token is appended. */
    public static final String FAN_CLASS = "/h5/class?token=";
    public static final String FAN_DATA = "/h5/data?token=";
}
