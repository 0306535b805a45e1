/*
 * A non-cancelable dialog that shows download progress. setMax sets the bar's range, and
 * setProgress moves the bar and writes the raw value followed by "%".
 */
package com.caltebex.sns.ui.View.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltebex.sns.R;

/**
 * 升级进度: the download of a new version, in percent.
 */
public class UpgradeProgressDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView tvTitle;
    private final TextView tvProgress;

    public UpgradeProgressDialog(Activity activity) {
        super(activity, R.style.myDialog);
        setContentView(R.layout.dialog_upgrade_progress);
        // The back button and outside taps do not close it, so the caller must dismiss it when the
        // download ends.
        setCancelable(false);
        progressBar = findViewById(R.id.pb_upgrade);
        tvTitle = findViewById(R.id.tv_upgrade_title);
        tvProgress = findViewById(R.id.tv_upgrade_progress);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The text shows the value as given, so it reads as a percent only when max is 100: with
        // max 100 and progress 42 it shows "42%".
        tvProgress.setText(progress + "%");
    }
}
