/*
 * Reports each incoming call to the server and records it in the local call log. Both listener
 * callbacks log the call id and run the same callIn step. A session passed to both is therefore
 * reported and recorded twice.
 */
package com.caltebex.sns.im;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.db.CallLogService;
import com.caltebex.sns.data.http.model.ApiBean;

import io.rong.callkit.SNSVoIPReceiverListener;
import io.rong.calllib.RongCallSession;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class MySNSVoIPReceiverListener implements SNSVoIPReceiverListener {

    public static String TAG = "SNS---MySNSVoIPReceiverListener";

    public MySNSVoIPReceiverListener() {
    }

    @Override
    public void onReceivedCall(RongCallSession rongCallSession) {
        KLog.i(TAG, "onReceivedCall" + rongCallSession.getCallId());
        callIn(rongCallSession);
    }

    @Override
    public void onCheckPermission(RongCallSession rongCallSession) {
        KLog.i(TAG, "onCheckPermission" + rongCallSession.getCallId());
        callIn(rongCallSession);
    }

    private void callIn(RongCallSession rongCallSession){

        // Sends the call id, the target id and the media type's int value; SnsRepository.execute
        // handles the returned Call.
        Call<ApiBean<Object>> call = SnsRepository.getInstance().getCallService().callIn( rongCallSession.getCallId(), rongCallSession.getTargetId(),rongCallSession.getMediaType().getValue());
        SnsRepository.getInstance().execute(call);
        
        CallLogService dbCallLogService = SnsRepository.getInstance().getDbCallLogService();
        // The local record is skipped when the repository has no call log service; the server
        // report above has already been sent.
        if(dbCallLogService != null){
            dbCallLogService.newCallIn(rongCallSession.getCallId(), rongCallSession.getTargetId(),rongCallSession.getMediaType().getValue());
        }
    }
}
