/*
 * Common base for call screens. onCreate sets the call layout, registers this activity as the call
 * client's VoIP listener and on both event buses, and starts the default ringtone. The listener
 * callbacks keep callSession current, stop the ring once the call connects, and switch the audio
 * mode between communication and normal. setupTime drives a once-a-second counter on the
 * main-thread handler, and cancelTime and onDestroy stop it. onDestroy also releases the ring, the
 * headset receiver and both bus registrations.
 */
package com.caltebex.sns.ui.SnsCallKit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caltebex.sns.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Locale;

import io.rong.callkit.util.HeadsetInfo;
import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

/**
 * The call screen's base: its layout, the call client's callbacks, both event buses, the ring, the
 * call timer, headsets and the overlay permission for the floating window.
 */
public class BaseCallActivity extends FragmentActivity implements IRongCallListener {
    /**
     * onCallOutgoing and onCallConnected set this; it stays null until one of them runs.
     */
    protected RongCallSession callSession;
    protected RongCallCommon.CallMediaType mediaType;
    protected String targetId;
    protected String roomId;
    protected String sessionId;
    protected boolean isIncoming;
    protected Handler handler;
    /** Seconds since the other side joined. */
    protected long time;
    private Runnable timer;
    private Ringtone ringtone;
    private boolean shouldShowFloat;
    private BroadcastReceiver headsetReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        // The handler is created on the main thread, so the timer runnable runs there and may
        // update views.
        handler = new Handler();
        RongCallClient.setVoIPCallListener(this);
        EventBus.getDefault().register(this);
        io.rong.eventbus.EventBus.getDefault().register(this);
        // getRingtone may return null, hence the check; otherwise the ring plays on every call
        // screen until it is stopped.
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    @Override
    protected void onDestroy() {
        stopRing();
        cancelTime();
        // The receiver exists only after regisHeadsetPlugReceiver has run, so it is unregistered
        // only in that case.
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
        EventBus.getDefault().unregister(this);
        io.rong.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The back key does not leave a call. */
    @Override
    public void onBackPressed() {
    }

    public void stopRing() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    /** Headset plugged in or out: told on the IM kit's bus. */
    public void regisHeadsetPlugReceiver() {
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The "state" extra is 1 when a headset is plugged in; a missing extra counts as
                // unplugged.
                io.rong.eventbus.EventBus.getDefault().post(new HeadsetInfo(intent.getIntExtra("state", 0) == 1, HeadsetInfo.HeadsetType.WiredHeadset));
            }
        };
        // The headset broadcast is sticky, so the current state arrives right after registering.
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    /** With a headset the call leaves the speaker. */
    public void onEventMainThread(HeadsetInfo headsetInfo) {
        // The IM kit's bus delivers this through the onEventMainThread name; a plugged-in headset
        // turns the speaker off, and unplugging turns it back on.
        RongCallClient.getInstance().setEnableSpeakerphone(!headsetInfo.isInsert());
    }

    /** The beauty filter draws on the camera's video, which no device gives here. */
    public void initFURenderer() {
    }

    public boolean checkDrawOverlaysPermission(boolean needOpenPermissionSetting) {
        if (Settings.canDrawOverlays(this)) {
            return true;
        }
        // This returns false even after opening the settings, so callers must check again once the
        // user comes back.
        if (needOpenPermissionSetting) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        }
        return false;
    }

    public void setupTime(final TextView timeView, final TimeCallBack callBack) {
        // Starting again cancels the previous runnable and restarts the count from zero.
        cancelTime();
        time = 0;
        timer = new Runnable() {
            @Override
            public void run() {
                time++;
                // Example: 125 seconds shows 02:05. The first tick comes one second after setup,
                // so the view first reads 00:01, and past 99 minutes the minutes take three
                // digits, with 6000 seconds showing 100:00.
                timeView.setText(String.format(Locale.ROOT, "%02d:%02d", time / 60, time % 60));
                callBack.callback(time);
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(timer, 1000);
    }

    public void cancelTime() {
        if (timer != null) {
            // This only removes the pending tick; time keeps its last value.
            handler.removeCallbacks(timer);
        }
    }

    public int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setShouldShowFloat(boolean shouldShowFloat) {
        this.shouldShowFloat = shouldShowFloat;
    }

    public String onSaveFloatBoxState(Bundle bundle) {
        return null;
    }

    public void onRestoreFloatBox(Bundle bundle) {
    }

    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
        this.callSession = callSession;
    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        this.callSession = callSession;
        // Connecting ends the ring, and MODE_IN_COMMUNICATION sets the audio mode used for a voice
        // call.
        stopRing();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    @Override
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        stopRing();
        // Ring and timer stop and the audio mode returns to normal, whatever the reason for the
        // disconnect.
        cancelTime();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * The remaining callbacks are empty here because IRongCallListener requires all of them.
     */
    @Override
    public void onRemoteUserRinging(String userId) {
    }

    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {
    }

    @Override
    public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
    }

    @Override
    public void onNetworkReceiveLost(String userId, int lossRate) {
    }

    @Override
    public void onNetworkSendLost(int lossRate, int delay) {
    }

    @Override
    public void onFirstRemoteVideoFrame(String userId, int height, int width) {
    }

    @Override
    public void onAudioLevelSend(String audioLevel) {
    }

    @Override
    public void onAudioLevelReceive(HashMap<String, String> audioLevel) {
    }

    @Override
    public void onRemoteUserPublishVideoStream(String userId, String streamId, String tag, SurfaceView surfaceView) {
    }

    @Override
    public void onRemoteUserUnpublishVideoStream(String userId, String streamId, String tag) {
    }
}
