// Stand-in for RongCloud's push configuration (not served; push is a device service): keeps the
// vendor channels that were asked for and delivers nothing.
package io.rong.push.pushconfig;

import java.util.ArrayList;
import java.util.List;

public class PushConfig {
    private final List<String> channels;

    private PushConfig(List<String> channels) {
        this.channels = channels;
    }

    public List<String> getChannels() {
        return channels;
    }

    public static class Builder {
        private final List<String> channels = new ArrayList<>();

        public Builder enableHWPush(boolean enable) {
            if (enable) channels.add("HW");
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            channels.add("MI");
            return this;
        }

        public Builder enableMeiZuPush(String appId, String appKey) {
            channels.add("MEIZU");
            return this;
        }

        public PushConfig build() {
            return new PushConfig(channels);
        }
    }
}
