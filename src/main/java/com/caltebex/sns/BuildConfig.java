package com.caltebex.sns;

/**
 * Build constants. The backend servers are a setting: the system property "sns.server" (one URL, or
 * several separated by commas, each ending in "/"), else this machine's port 8080.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.caltebex.kjn";
    public static final int VERSION_CODE = 301211;
    public static final String VERSION_NAME = "3.12.11";
    public static final boolean IS_LOGIN_PW = false;
    public static final boolean IS_SHOW_SHARE = false;
    public static final String[] SERVER_URL_LIST = System.getProperty("sns.server", "http://127.0.0.1:8080/").split(",");
}
