// Stand-in for Baidu's location client (a device and network service, not served): there is no
// positioning here, so a start reports one location without a fix (TypeServerError).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) { this.option = option; }
    public LocationClientOption getLocOption() { return option; }
    public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }
    public void unRegisterLocationListener(BDAbstractLocationListener listener) { listeners.remove(listener); }
    public boolean isStarted() { return started; }

    public void start() {
        started = true;
        BDLocation noFix = new BDLocation();
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
            main.post(() -> l.onReceiveLocation(noFix));
        }
    }

    public void stop() {
        started = false;
    }
}
