/*
 * A bottom sheet built in onCreate: a full-width, content-high window at the bottom of the screen.
 * The album button runs the caller's listener and the cancel button closes the dialog.
 */
package com.caltebex.sns.ui.View.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;

import com.caltebex.sns.R;

/**
 * 选择图片: a bottom sheet whose album button runs the caller's listener; cancel closes it.
 */
public class SelectPhotoDialog extends Dialog {
    private final View.OnClickListener onAlbum;

    public SelectPhotoDialog(Activity activity, View.OnClickListener onAlbum) {
        super(activity);
        this.onAlbum = onAlbum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);
        // Set after setContentView in onCreate, where the window exists, so the sheet spans the
        // screen width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // The listener is attached as given, so tapping album does not close the dialog; the
        // listener must dismiss it if that is wanted.
        findViewById(R.id.tv_album).setOnClickListener(onAlbum);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
