// Stand-in for ImageSelector 2.x (com.yuyh.library.imgsel, not served by any registry): options of the image list screen.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public final boolean multiSelect;
    public final boolean rememberSelected;
    public final boolean needCamera;
    public final int maxNum;
    public final int statusBarColor;
    public final int backResId;
    public final int titleColor;
    public final int titleBgColor;
    public final int btnTextColor;

    private ISListConfig(Builder b) {
        multiSelect = b.multiSelect;
        rememberSelected = b.rememberSelected;
        needCamera = b.needCamera;
        maxNum = b.maxNum;
        statusBarColor = b.statusBarColor;
        backResId = b.backResId;
        titleColor = b.titleColor;
        titleBgColor = b.titleBgColor;
        btnTextColor = b.btnTextColor;
    }

    public static class Builder {
        private boolean multiSelect = true;
        private boolean rememberSelected = true;
        private boolean needCamera = true;
        private int maxNum = 9;
        private int statusBarColor = 0xff000000;
        private int backResId;
        private int titleColor = 0xffffffff;
        private int titleBgColor = 0xff333333;
        private int btnTextColor = 0xffffffff;

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder backResId(int backResId) {
            this.backResId = backResId;
            return this;
        }

        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder btnTextColor(int btnTextColor) {
            this.btnTextColor = btnTextColor;
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
