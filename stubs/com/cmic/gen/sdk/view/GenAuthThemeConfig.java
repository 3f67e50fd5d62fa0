// Stand-in for the carrier one-click login SDK (a sign-in service): plain, keeps the page settings.
package com.cmic.gen.sdk.view;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class GenAuthThemeConfig {
    private final Map<String, Object[]> values;

    private GenAuthThemeConfig(Map<String, Object[]> values) {
        this.values = values;
    }

    public View getAuthContentView() {
        return (View) values.get("authContentView")[0];
    }

    /** The values given to the builder's setter of that name (without "set"). */
    public Object[] get(String name) {
        return values.get(name);
    }

    /**
     * Stores every value without checking it. The stub's login page reads only authContentView,
     * logBtnText, logBtnImgPath, checkTipText, checkBoxImgPath and privacyAlignment, so the other
     * settings change nothing there, unlike the SDK, which lays out its page with them.
     */
    public static class Builder {
        private final Map<String, Object[]> values = new HashMap<>();

        private Builder put(String name, Object... value) {
            values.put(name, value);
            return this;
        }

        public Builder setAuthContentView(View view) { return put("authContentView", view); }
        public Builder setAuthPageWindowMode(int width, int height) { return put("authPageWindowMode", width, height); }
        public Builder setWindowBottom(int bottom) { return put("windowBottom", bottom); }
        public Builder setLogBtnText(String text, int color, int size, boolean bold) { return put("logBtnText", text, color, size, bold); }
        public Builder setLogBtnImgPath(String path) { return put("logBtnImgPath", path); }
        public Builder setLogBtn(int width, int height) { return put("logBtn", width, height); }
        public Builder setLogBtnOffsetY(int y) { return put("logBtnOffsetY", y); }
        public Builder setNumberSize(int size, boolean bold) { return put("numberSize", size, bold); }
        public Builder setNumFieldOffsetY(int y) { return put("numFieldOffsetY", y); }
        public Builder setNumberColor(int color) { return put("numberColor", color); }
        public Builder setCheckTipText(String text) { return put("checkTipText", text); }
        public Builder setPrivacyAlertView(boolean show) { return put("privacyAlertView", show); }
        public Builder setPrivacyOffsetY(int y) { return put("privacyOffsetY", y); }
        public Builder setPrivacyMargin(int left, int right) { return put("privacyMargin", left, right); }
        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) { return put("checkBoxImgPath", checked, unchecked, width, height); }
        public Builder setPrivacyAlignment(String text, String name1, String url1, String name2, String url2,
                                           String name3, String url3, String name4, String url4) {
            return put("privacyAlignment", text, name1, url1, name2, url2, name3, url3, name4, url4);
        }
        public Builder setPrivacyText(int size, int textColor, int linkColor, boolean center, boolean bold) { return put("privacyText", size, textColor, linkColor, center, bold); }
        public Builder setBackButton(boolean show) { return put("backButton", show); }
        public Builder setGenBackPressedListener(GenBackPressedListener listener) { return put("genBackPressedListener", listener); }

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig(new HashMap<>(values));
        }
    }
}
