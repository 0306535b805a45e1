/*
 * Wraps every screen in a shared frame. onCreate installs activity_base with its title bar, and
 * the overridden setContentView places the subclass layout inside base_content, so subclasses must
 * call super.onCreate before their own setContentView. onStart registers the screen on the default
 * EventBus only when hasSubscribers finds a @Subscribe method, and onDestroy unregisters it and
 * closes the loading dialog.
 */
package com.caltebex.sns.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.View.dialog.LoadingDialog;
import com.caltebex.sns.utils.AntiShakeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 页面基类: a title bar with a back arrow above the screen's own layout, a loading dialog, a guard
 * against double taps, and the greenrobot event-bus registration of screens that have @Subscribe methods.
 */
public class BaseActivity extends AppCompatActivity {
    protected AntiShakeUtil antiShakeUtil = new AntiShakeUtil();
    private LoadingDialog loadingDialog;
    private View titleBar;
    private View titleLeft;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView is needed here because the overridden versions look up
        // base_content, which exists only after this layout is set.
        super.setContentView(R.layout.activity_base);
        titleBar = findViewById(R.id.base_title_bar);
        titleLeft = findViewById(R.id.base_title_left);
        tvTitle = findViewById(R.id.base_title_text);
        titleLeft.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout content = findViewById(R.id.base_content);
        // Removing earlier children makes a second call replace the screen's layout instead of
        // stacking a second one on it.
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout content = findViewById(R.id.base_content);
        content.removeAllViews();
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus.register throws for a class with no @Subscribe methods, hence the check;
        // isRegistered prevents a second registration when onStart runs again after onStop.
        if (hasSubscribers() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The dialog is closed before the activity is destroyed so it does not outlive its window.
        dismissLoading();
        super.onDestroy();
    }

    private boolean hasSubscribers() {
        // The walk goes from the concrete class up to, but not including, BaseActivity; for
        // BaseActivity itself the loop never runs and the result is false.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param notTitle true hides the title bar
     */
    public void isNotTitle(boolean notTitle) {
        titleBar.setVisibility(notTitle ? View.GONE : View.VISIBLE);
    }

    /**
     * @param notTitleLeft true hides the back arrow
     */
    public void isNotTitleLeft(boolean notTitleLeft) {
        // INVISIBLE keeps the arrow's space in the layout, whereas GONE would remove it.
        titleLeft.setVisibility(notTitleLeft ? View.INVISIBLE : View.VISIBLE);
    }

    public void initTitle(String title) {
        // This also shows the bar again after isNotTitle(true).
        titleBar.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // A finishing activity's window may be going away, so the dialog is not shown then.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
