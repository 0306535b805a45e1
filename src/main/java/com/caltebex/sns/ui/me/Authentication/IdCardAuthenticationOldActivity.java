/*
 * Collects photos of both sides of an ID card and submits them for review. Tapping either image
 * opens the picture picker with its own request code. Each picked photo is shown at once and then
 * uploaded to COS with a fresh credential. Only a completed upload stores that credential's file
 * name for its side. commit() requires both names, sends them to verifyIdcard3 and closes on
 * success.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.ui.BaseActivity;
import com.tencent.cos.xml.transfer.TransferState;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import me.goldze.mvvmhabit.utils.ToastUtils;
import retrofit2.Call;

/**
 * 身份证补充: uploads photos of the front and the back of the ID card and hands them in for review.
 */
public class IdCardAuthenticationOldActivity extends BaseActivity {
    /**
     * Request codes that tell the two picker results apart in onActivityResult.
     */
    private static final int PICK_FRONT = 31;
    private static final int PICK_BACK = 32;
    private ImageView ivFront;
    private ImageView ivBack;
    /**
     * Server-side file names, which stay null until that side's upload completes.
     */
    private String frontName;
    private String backName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_authentication_old);
        initTitle("身份证补充");
        ivFront = findViewById(R.id.iv_id_card_front);
        ivBack = findViewById(R.id.iv_id_card_back);
        ivFront.setOnClickListener(v -> PictureSelector.create(this, PICK_FRONT).selectPicture(false, 0, 0, 0, 0));
        ivBack.setOnClickListener(v -> PictureSelector.create(this, PICK_BACK).selectPicture(false, 0, 0, 0, 0));
        findViewById(R.id.bt_id_card_commit).setOnClickListener(v -> commit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks, empty results and results from other requests.
        if (resultCode != RESULT_OK || data == null || (requestCode != PICK_FRONT && requestCode != PICK_BACK)) {
            return;
        }
        PictureBean picture = data.getParcelableExtra(PictureSelector.PICTURE_RESULT);
        boolean front = requestCode == PICK_FRONT;
        (front ? ivFront : ivBack).setImageURI(picture.getUri());
        showLoading();
        // Each pick requests its own credential, so the front and back get separate upload names.
        Call<ApiBean<CosCredential>> call = SnsRepository.getInstance().getCosService().getCredential("idCard", "jpeg");
        SnsRepository.getInstance().execute(call, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(CosCredential credential) {
                CosUploadUtils.upload(credential, picture.getPath(), IdCardAuthenticationOldActivity.this, null, null, state -> {
                    // Other states, such as progress updates, are ignored; only the two end states
                    // dismiss the loading indicator.
                    if (state == TransferState.COMPLETED || state == TransferState.FAILED) {
                        // The state callback may arrive off the main thread, so the view and field
                        // updates are posted to it.
                        runOnUiThread(() -> {
                            dismissLoading();
                            if (state == TransferState.FAILED) {
                                ToastUtils.showShort("上传失败");
                            } else if (front) {
                                // Picking the same side again replaces its earlier name once the
                                // new upload completes.
                                frontName = credential.getUploadFileName();
                            } else {
                                backName = credential.getUploadFileName();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void commit() {
        // Both sides need a completed upload; a failed upload leaves that side's name null, or
        // keeps the name from an earlier success.
        if (frontName == null || backName == null) {
            ToastUtils.showShort("请上传身份证正反面照片");
            return;
        }
        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getUserService().verifyIdcard3(frontName, backName);
        SnsRepository.getInstance().execute(call, this, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                ToastUtils.showShort("提交成功，请等待审核");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
