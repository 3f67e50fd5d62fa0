package com.velvabex.sdkmanager;

import android.webkit.WebView;

/**
 * Runs script in the game's WebView, which the game hands in with setWebView.
 */
public class JavaScriptProxy {
    private static final String TAG = "JavaScriptProxy";
    private static WebView webView;

    public static void setWebView(WebView view) {
        webView = view;
    }

    public static void runJSCode(String code) {
        final WebView view = webView;
        if (view == null) {
            KLog.w(TAG, "no WebView, dropped: " + code);
            return;
        }
        view.post(() -> view.evaluateJavascript(code, null));
    }
}
