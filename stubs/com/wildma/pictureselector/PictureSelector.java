// Stand-in for wildma PictureSelector (not served): opens PictureSelectActivity, which lets the
// system's picker choose a picture and hands it back under PICTURE_RESULT.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {
    public static final String PICTURE_RESULT = "picture_result";

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    public void selectPicture(boolean cut, int width, int height, int aspectX, int aspectY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("cut", cut);
        activity.startActivityForResult(intent, requestCode);
    }
}
