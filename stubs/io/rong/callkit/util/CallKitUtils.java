// Stand-in for RongCloud CallKit's helpers (not served): a nickname shortened for the call screen.
package io.rong.callkit.util;

public class CallKitUtils {
    public static String nickNameRestrict(String name) {
        return name == null || name.length() <= 5 ? name : name.substring(0, 5) + "...";
    }
}
