// Stand-in for RongCloud CallKit's picture helper (not served): the caller's picture behind the ringing
// screen, dimmed.
package io.rong.callkit.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    public static void showBlurTransformation(Context context, ImageView imageView, Uri uri) {
        imageView.setAlpha(0.5f);
        Glide.with(context).load(uri).centerCrop().into(imageView);
    }
}
