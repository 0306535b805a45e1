/*
 * Wraps one Baidu LocationClient, configured with the default option at construction. Callers
 * register BDAbstractLocationListener callbacks, call start to request a fix, and call stop when
 * done. Changing the option stops a running client and leaves it stopped until start is called
 * again.
 */
package com.caltebex.sns.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务: one Baidu location client for the whole app; screens register their listeners on it.
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        // The application context keeps the client from holding on to a screen.
        client = new LocationClient(context.getApplicationContext());
        client.setLocOption(getDefaultLocationClientOption());
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        // A running client is stopped before the new option is applied and is not restarted here.
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
        return true;
    }

    /**
     * Baidu coordinates, one fix, with the address.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Each call returns a new option object.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        return option;
    }

    public void start() {
        // start and stop both check isStarted, so repeated calls do nothing.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
