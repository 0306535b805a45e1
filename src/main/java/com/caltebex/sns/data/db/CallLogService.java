/*
 * Keeps one CallLog row per callId through a call's life: newCallOut or newCallIn inserts it with
 * the start time, callConnected adds the session id and connect time, and callDisConnected adds
 * the reason and end time. Each step looks the row up by callId, so the later steps do nothing for
 * a call that was never started.
 */
package com.caltebex.sns.data.db;

import java.util.Date;
import java.util.List;

/**
 * 通话记录: writes one row per call into the signed-in user's database, from its start to its end.
 */
public class CallLogService {
    public static final int DIRECTION_OUT = 0;
    public static final int DIRECTION_IN = 1;

    private final CallLogDao callLogDao;

    public CallLogService(CallLogDao callLogDao) {
        this.callLogDao = callLogDao;
    }

    public void newCallOut(String callId, String targetId, int mediaType) {
        newCall(callId, targetId, mediaType, DIRECTION_OUT);
    }

    public void newCallIn(String callId, String targetId, int mediaType) {
        newCall(callId, targetId, mediaType, DIRECTION_IN);
    }

    /**
     * A repeated start for the same callId is ignored, keeping the first direction, media type and
     * start time.
     */
    private void newCall(String callId, String targetId, int mediaType, int direction) {
        CallLog log = find(callId);
        if (log != null) {
            return;
        }
        callLogDao.insert(new CallLog(null, callId, targetId, mediaType, direction, null, 0, new Date(), null, null));
    }

    public void callConnected(String callId, String sessionId) {
        CallLog log = find(callId);
        if (log != null) {
            log.setSessionId(sessionId);
            log.setConnectTime(new Date());
            callLogDao.update(log);
        }
    }

    public void callDisConnected(String callId, int reason) {
        CallLog log = find(callId);
        if (log != null) {
            log.setReason(reason);
            log.setEndTime(new Date());
            callLogDao.update(log);
        }
    }

    private CallLog find(String callId) {
        List<CallLog> logs = callLogDao.queryBuilder().where(CallLogDao.Properties.CallId.eq(callId)).list();
        // If several rows share a callId, the first one returned is the one updated.
        return logs.isEmpty() ? null : logs.get(0);
    }
}
