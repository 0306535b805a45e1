/*
 * Carries what CosUploadUtils.upload needs: the temporary key pair and session token for the
 * credential provider, their validity window, and the bucket, region and object name of the single
 * upload.
 */
package com.caltebex.sns.data.http.model;

/**
 * Temporary upload credential: where and under which name one file may be uploaded.
 */
public class CosCredential {
    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;
    /**
     * startTime and expiredTime go unchanged into SessionQCloudCredentials in CosUploadUtils, so
     * they must be in the unit that class expects.
     */
    private long startTime;
    private long expiredTime;
    private String bucket;
    /**
     * Goes into CosXmlServiceConfig as the region of the client built for the upload.
     */
    private String region;
    /**
     * Used as the object key of the upload, so the backend decides where the file lands in the
     * bucket.
     */
    private String uploadFileName;

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public void setTmpSecretId(String tmpSecretId) {
        this.tmpSecretId = tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public void setTmpSecretKey(String tmpSecretKey) {
        this.tmpSecretKey = tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUploadFileName() {
        return uploadFileName;
    }

    public void setUploadFileName(String uploadFileName) {
        this.uploadFileName = uploadFileName;
    }
}
