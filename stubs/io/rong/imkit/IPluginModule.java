// Stand-in for RongCloud IMKit's IPluginModule (not served): one button of the input bar's "+" panel.
package io.rong.imkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);
}
