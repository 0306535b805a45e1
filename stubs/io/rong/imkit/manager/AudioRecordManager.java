// Stand-in for RongCloud IMKit's AudioRecordManager (not served; the microphone is a device).
package io.rong.imkit.manager;

public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    private boolean recording;

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    public void destroyRecord() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }
}
