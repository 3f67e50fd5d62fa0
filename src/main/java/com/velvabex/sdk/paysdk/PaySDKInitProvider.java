/*
 * Works as an init hook rather than a data source. The platform calls onCreate when it creates the
 * provider, and onCreate turns on KLog and calls PayManager.init. An exception there is logged
 * instead of escaping, and every data method returns 0 or null.
 */
package com.velvabex.sdk.paysdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvabex.sdkmanager.KLog;

@SuppressWarnings("unused")
public class PaySDKInitProvider extends ContentProvider {
    private static final String TAG = PaySDKInitProvider.class.getSimpleName();

    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    public String getType(@NonNull Uri uri) {
        return null;
    }

    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        KLog.enableLog(true);
        try {
            PayManager.init();
        } catch (Exception e) {
            // Logged at info level so a failed init does not stop the provider from being created.
            KLog.i(TAG, "Failed to auto initialize PaySDK", e);
        }
        return false;
    }

    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
