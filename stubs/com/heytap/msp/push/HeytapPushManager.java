// Stand-in for OPPO's HeyTap push (a push service, not served): there is no notification permission to ask for here.
package com.heytap.msp.push;

public class HeytapPushManager {
    public static void requestNotificationPermission() {
    }
}
