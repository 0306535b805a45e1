/*
 * Mutable holder for one recording, with a getter and setter per field and no validation, so any
 * value, null included, is stored as given.
 */
package com.caltebex.sns.data.model;

/**
 * 录音: one recording of the user, its file and its length in seconds.
 */
public class RecordBean {
    private String recordName;
    private String recordPath;
    /**
     * Stays 0 until setRecordDuration is called.
     */
    private int recordDuration;

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public int getRecordDuration() {
        return recordDuration;
    }

    public void setRecordDuration(int recordDuration) {
        this.recordDuration = recordDuration;
    }
}
