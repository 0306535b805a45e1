// Stand-in for the app-customised RongCloud CallKit (not served): told of an incoming call.
package io.rong.callkit;

import io.rong.calllib.RongCallSession;

public interface SNSVoIPReceiverListener {
    void onReceivedCall(RongCallSession callSession);

    void onCheckPermission(RongCallSession callSession);
}
