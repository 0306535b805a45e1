/*
 * Builds a fresh COS client per call from the credential's region, over HTTPS, wires a credential
 * provider that returns the backend's temporary keys, and starts one upload of srcPath to the
 * credential's bucket and object name. Progress, result and state reach the caller only through
 * the three listeners; nothing is returned and nothing is retried here.
 */
package com.caltebex.sns.data.cos;

import android.content.Context;

import com.caltebex.sns.data.http.model.CosCredential;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

/**
 * 文件上传: uploads one local file to COS under the name and with the temporary credential the
 * backend handed out (CosService.getCredential).
 */
public class CosUploadUtils {

    public static void upload(CosCredential credential, String srcPath, Context context,
                              CosXmlProgressListener progressListener, CosXmlResultListener resultListener,
                              TransferStateListener stateListener) {
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder().setRegion(credential.getRegion()).isHttps(true).builder();
        // Each fetch rebuilds the keys from the credential's current fields, so no new credential
        // is asked of the backend from here.
        CosXmlService service = new CosXmlService(context, config, new BasicLifecycleCredentialProvider() {
            @Override
            protected SessionQCloudCredentials fetchNewCredentials() {
                return new SessionQCloudCredentials(credential.getTmpSecretId(), credential.getTmpSecretKey(),
                        credential.getSessionToken(), credential.getStartTime(), credential.getExpiredTime());
            }
        });
        TransferManager transferManager = new TransferManager(service, new TransferConfig.Builder().build());
        COSXMLUploadTask task = transferManager.upload(credential.getBucket(), credential.getUploadFileName(), srcPath, null);
        task.setCosXmlProgressListener(progressListener);
        task.setCosXmlResultListener(resultListener);
        task.setTransferStateListener(stateListener);
    }
}
