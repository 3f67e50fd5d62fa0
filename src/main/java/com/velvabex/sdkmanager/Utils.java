/*
 * Static UI helpers built on SDKManager's game activity: app name and icon, toasts, one shared
 * loading dialog and the screen size in dp. Toast and dialog work is posted to the main looper, so
 * callers may use these from any thread. The dialog field is read and written only inside those
 * posted tasks, so show and hide take effect in the order they were called.
 */
package com.velvabex.sdkmanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class Utils {
    private static ProgressDialog loadingDialog;

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static Drawable getAppIcon() {
        // Needs SDKManager.init first, because the game activity is null before it.
        Activity activity = SDKManager.getGameActivity();
        return activity.getApplicationInfo().loadIcon(activity.getPackageManager());
    }

    private static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void showToast(String message) {
        runOnUiThread(() -> Toast.makeText(SDKManager.getGameActivity(), message, Toast.LENGTH_SHORT).show());
    }

    /**
     * One loading dialog over the game activity: a second call changes its message.
     */
    public static void showLoading(String message) {
        runOnUiThread(() -> {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(SDKManager.getGameActivity());
                loadingDialog.setCancelable(false);
            }
            loadingDialog.setMessage(message);
            loadingDialog.show();
        });
    }

    public static void hideLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                // Clearing the field makes the next showLoading build a fresh dialog.
                loadingDialog = null;
            }
        });
    }

    public static int getScreenWidthWithDP(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels are divided by density and truncated: 1080 px at density 2.75 gives 392 dp.
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static int getScreenHeightWithDP(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels / metrics.density);
    }
}
