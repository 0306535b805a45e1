package com.caltebex.sns.ui.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;

/**
 * 图片加载: every picture of the app goes through Glide here.
 */
public class GlideUtils {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    /**
     * Shows the app logo until the picture is there, and when it can't be loaded.
     */
    public static void loadDefault(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.drawable.logo).error(R.drawable.logo)).into(imageView);
    }

    /**
     * A round picture (head images).
     */
    public static void loadRounded(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.logo).error(R.drawable.logo)).into(imageView);
    }

    /**
     * A round picture, loaded for as long as the fragment lives.
     */
    public static void loadRounded(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.logo).error(R.drawable.logo)).into(imageView);
    }

    /**
     * A round picture from the server's 250 px wide thumbnail.
     */
    public static void loadRounded250X(Context context, String url, ImageView imageView) {
        loadRounded(context, url + Constants.URL_INDEX, imageView);
    }

    /**
     * The server's 750 px wide picture (photos and grid cells).
     */
    public static void load750X(Context context, String url, ImageView imageView) {
        loadDefault(context, url + "?imageMogr2/thumbnail/750x/interlace/0", imageView);
    }

    /**
     * The server's 250 px wide picture, loaded for as long as the fragment lives.
     */
    public static void load250X(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url + Constants.URL_INDEX).apply(new RequestOptions().placeholder(R.drawable.logo).error(R.drawable.logo)).into(imageView);
    }

    public static void loadRoundedCorner(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(12))).into(imageView);
    }

    /**
     * A small label picture; keeps the view's size.
     */
    public static void loadView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    /**
     * Fills the view with the picture, dimmed: Glide has no blur of its own.
     */
    public static void showBlurTransformation(Context context, ImageView imageView, Uri uri) {
        imageView.setAlpha(0.5f);
        Glide.with(context).load(uri).centerCrop().into(imageView);
    }
}
