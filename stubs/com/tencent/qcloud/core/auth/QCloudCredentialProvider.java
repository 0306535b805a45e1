// Stand-in for Tencent Cloud COS (its SDK is not served): gives the credentials of a request.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
    SessionQCloudCredentials getCredentials() throws Exception;
}
