// Stand-in for Tencent Cloud COS (not served): temporary credentials with a session token.
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long startTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    public String getSecretId() { return secretId; }
    public String getSecretKey() { return secretKey; }
    public String getToken() { return token; }
    public long getStartTime() { return startTime; }
    public long getExpiredTime() { return expiredTime; }
}
