// Stand-in for Tencent Cloud COS (not served): fetches credentials once and keeps them until they expire.
package com.tencent.qcloud.core.auth;

public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {
    private SessionQCloudCredentials credentials;

    protected abstract SessionQCloudCredentials fetchNewCredentials() throws Exception;

    @Override
    public synchronized SessionQCloudCredentials getCredentials() throws Exception {
        if (credentials == null || credentials.getExpiredTime() * 1000 <= System.currentTimeMillis()) {
            credentials = fetchNewCredentials();
        }
        return credentials;
    }
}
