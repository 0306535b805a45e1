// Stand-in for RongCloud IMKit's AudioPlayManager (not served; sound is a device): remembers VoIP mode.
package io.rong.imkit.manager;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private boolean inVoipMode;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void setInVoipMode(boolean inVoipMode) {
        this.inVoipMode = inVoipMode;
    }

    public boolean isInVoipMode() {
        return inVoipMode;
    }
}
