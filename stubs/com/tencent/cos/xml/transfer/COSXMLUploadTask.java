// Stand-in for Tencent Cloud COS (not served): uploads one file, in one PUT of its bytes, to the
// object storage (the backend stand-in's cos/ path) with the session token of the credentials, and
// tells its listeners the progress, the result and the state, on a worker thread as the SDK does.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class COSXMLUploadTask {
    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private final CountDownLatch listenersSet = new CountDownLatch(1);
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener l) { progressListener = l; }
    public void setCosXmlResultListener(CosXmlResultListener l) { resultListener = l; }

    public void setTransferStateListener(TransferStateListener l) {
        stateListener = l;
        listenersSet.countDown();
    }

    void start() {
        new Thread(this::run, "cos-upload").start();
    }

    private void state(TransferState s) {
        if (stateListener != null) stateListener.onStateChanged(s);
    }

    private void run() {
        try {
            // Unlike the SDK, which starts uploading at once, this run waits until
            // setTransferStateListener is called, so a task given no state listener never uploads.
            listenersSet.await();
        } catch (InterruptedException e) {
            return;
        }
        state(TransferState.IN_PROGRESS);
        File file = new File(srcPath);
        try {
            SessionQCloudCredentials cred = service.getCredentialProvider().getCredentials();
            String url = service.getConfig().getEndpoint() + request.getBucket() + "/" + request.getCosPath();
            Request put = new Request.Builder().url(url).header("x-cos-security-token", cred.getToken())
                    .put(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
            try (Response response = new OkHttpClient().newCall(put).execute()) {
                if (!response.isSuccessful()) {
                    state(TransferState.FAILED);
                    if (resultListener != null) resultListener.onFail(request, null, new CosXmlServiceException(response.code(), response.message()));
                    return;
                }
                // Progress is reported only once, after the upload ends, with both values equal to
                // the file length, whereas the SDK reports it while the bytes go out.
                if (progressListener != null) progressListener.onProgress(file.length(), file.length());
                CosXmlResult result = new CosXmlResult();
                result.httpCode = response.code();
                result.accessUrl = url;
                if (resultListener != null) resultListener.onSuccess(request, result);
                state(TransferState.COMPLETED);
            }
        } catch (Exception e) {
            state(TransferState.FAILED);
            if (resultListener != null) resultListener.onFail(request, new CosXmlClientException(e.getMessage(), e), null);
        }
    }
}
