/*
 * Records the user reading a text aloud and makes the recording the profile's voice signature. One
 * button toggles the process: the first tap starts a microphone recording into a cache file, and
 * the next tap stops it and uploads it. The upload first fetches storage credentials, then sends
 * the file, and on completion stores the uploaded file name on the profile before closing. The
 * text to read comes from the server, and the recorder is released in every path that ends it,
 * including onDestroy.
 */
package com.caltebex.sns.ui.me;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.data.http.model.VoiceSignatureBean;
import com.caltebex.sns.ui.BaseActivity;
import com.tencent.cos.xml.transfer.TransferState;

import java.io.File;
import java.io.IOException;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 语音签名: records the user reading a text aloud and makes it the profile's voice signature.
 */
public class VoiceSignatureActivity extends BaseActivity {
    private TextView tvText;
    private TextView tvRecord;
    /**
     * Non-null exactly while a recording runs; the click handler uses it to choose between start
     * and stop.
     */
    private MediaRecorder recorder;
    /**
     * Always the same cache file, so a new recording overwrites the previous one.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_signature);
        initTitle("语音签名");
        tvText = findViewById(R.id.tv_voice_text);
        tvRecord = findViewById(R.id.tv_voice_record);
        tvRecord.setOnClickListener(v -> {
            if (recorder == null) {
                start();
            } else {
                stopAndUpload();
            }
        });
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserService().getTextList(System.currentTimeMillis()),
                (HttpSuccessCallBack<VoiceSignatureBean>) data -> {
                    // Only the first text is shown; a missing or empty list leaves the view's
                    // layout text.
                    if (data.getTextList() != null && !data.getTextList().isEmpty()) {
                        tvText.setText(data.getTextList().get(0));
                    }
                });
    }

    private void start() {
        file = new File(getCacheDir(), "voice_signature.m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            // prepare has to come after the source, format, encoder and output file are set, and
            // start after prepare, or MediaRecorder throws.
            recorder.prepare();
            recorder.start();
            tvRecord.setText("录音中，点击结束");
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            ToastUtils.showShort("无法录音");
        }
    }

    private void stopAndUpload() {
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // nothing was recorded
        }
        // Released and nulled before the upload begins, so the button is back in its start state
        // at once.
        recorder.release();
        recorder = null;
        tvRecord.setText("点击开始录音");
        // The loading view stays up across all three steps and is dismissed only on final success
        // or upload failure.
        showLoading();
        // Three steps run in order: fetch credentials for an m4a voice file, upload the file with
        // them, then store the credential's upload file name as the voice signature.
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getCosService().getCredential("voice", "m4a"),
                (HttpSuccessCallBack<CosCredential>) credential -> CosUploadUtils.upload(credential, file.getAbsolutePath(), this, null, null, state -> {
                    // runOnUiThread is used in both branches, so views are touched and the next
                    // request is started on the main thread.
                    if (state == TransferState.COMPLETED) {
                        runOnUiThread(() -> SnsRepository.getInstance().execute(
                                SnsRepository.getInstance().getUserService().modifyVoiceMessageUrl(credential.getUploadFileName()),
                                (HttpSuccessCallBack<Object>) o -> {
                                    dismissLoading();
                                    ToastUtils.showShort("语音签名已上传");
                                    finish();
                                }));
                    } else if (state == TransferState.FAILED) {
                        runOnUiThread(() -> {
                            dismissLoading();
                            ToastUtils.showShort("上传失败");
                        });
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Releases a recorder still running when the screen goes away, so the microphone is let
        // go.
        if (recorder != null) {
            recorder.release();
        }
        super.onDestroy();
    }
}
