// Stand-in for China Mobile's SSO helper (a sign-in service, not served).
package com.cmic.sso.sdk.auth;

public class AuthnHelper {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
