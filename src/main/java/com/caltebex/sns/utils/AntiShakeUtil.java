package com.caltebex.sns.utils;

/**
 * 防抖: tells a repeated tap on the same view within a second from a new one.
 */
public class AntiShakeUtil {
    private static final long INTERVAL_MS = 1000;
    private int lastViewId;
    private long lastClickTime;

    /**
     * @return true when this tap repeats the last one too soon and is to be ignored
     */
    public boolean check(int viewId) {
        long now = System.currentTimeMillis();
        boolean repeated = viewId == lastViewId && now - lastClickTime < INTERVAL_MS;
        lastViewId = viewId;
        lastClickTime = now;
        return repeated;
    }
}
