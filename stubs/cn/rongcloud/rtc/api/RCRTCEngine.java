// Stand-in for RongCloud RTC (not served; media comes from a device): there is no room, so a call
// publishes no stream and has none to withdraw.
package cn.rongcloud.rtc.api;

public class RCRTCEngine {
    private static final RCRTCEngine INSTANCE = new RCRTCEngine();

    public static RCRTCEngine getInstance() {
        return INSTANCE;
    }

    public Room getRoom() {
        return null;
    }

    public Object getDefaultVideoStream() {
        return null;
    }

    public static class Room {
        public LocalUser getLocalUser() {
            return null;
        }
    }

    public static class LocalUser {
        public void unpublishStream(Object stream, Object callback) {
        }
    }
}
