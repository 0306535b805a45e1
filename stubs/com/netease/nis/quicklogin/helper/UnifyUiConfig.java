// Stand-in for NetEase Yidun quick login (not served): how its authorisation page looks.
package com.netease.nis.quicklogin.helper;

import android.content.Context;

/**
 * Holds only the navigation title set on the builder; build ignores its context argument.
 */
public class UnifyUiConfig {
    private final String navigationTitle;

    private UnifyUiConfig(Builder builder) {
        navigationTitle = builder.navigationTitle;
    }

    public String getNavigationTitle() {
        return navigationTitle;
    }

    public static class Builder {
        private String navigationTitle;

        public Builder setNavigationTitle(String title) {
            this.navigationTitle = title;
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
