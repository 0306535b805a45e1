// Stand-in for RongCloud CallKit's headset event (not served): a headset plugged in or out.
package io.rong.callkit.util;

public class HeadsetInfo {
    public enum HeadsetType { WiredHeadset, BluetoothA2dp }

    private final boolean insert;
    private final HeadsetType type;

    public HeadsetInfo(boolean insert, HeadsetType type) {
        this.insert = insert;
        this.type = type;
    }

    public boolean isInsert() { return insert; }
    public HeadsetType getType() { return type; }
}
