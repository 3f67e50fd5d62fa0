/*
 * Fetches the device's OAID from MdidSdkHelper once the SDK's certificate has been set up. getOAID
 * first runs initEnvironment, which loads the native library and tries a PEM from the app's
 * assets, then a PEM fetched over HTTP. The outcome reaches getOAID through CertResultCallback,
 * and isCertInit is shared static state that lets later calls skip this setup. With the
 * certificate ready, InitSdk starts the lookup: the supplier callback reports the OAID, while the
 * returned code decides whether getOAID answers with empty IDs at once or leaves the answer to the
 * supplier.
 */
package com.velvabex.oaidhelper;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.velvabex.sdkmanager.HttpUtils;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.common.OpenIdHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class OAIDHelper {
    private static final String TAG = "OAIDHelper";
    /**
     * Becomes true only when an InitCert call succeeds; from then on initEnvironment answers true
     * without loading the library or certificate again.
     */
    private static boolean isCertInit = false;

    interface SuccessCallback {
        void onSuccess(String pem);
    }

    interface CertResultCallback {
        void onResult(boolean safe);
    }

    static void loadRemotePem(Context context, SuccessCallback successCallback) {
        // The certificate is looked up by application package name; a failed fetch hands on an
        // empty PEM, which InitCert refuses.
        HttpUtils.httpGet(String.format(Locale.CHINA,"https://oaid-cert.example/Android/OAIDCERT/%s.cert.pem",context.getApplicationContext().getPackageName()),new RemotePemListener(successCallback,context));
    }

    /**
     * Rebuilds the asset text line by line, adding '\n' after each line including the last, and
     * returns an empty string if the asset cannot be opened or read.
     */
    private static String loadPemFromAssetFile(Context context,String filename) {
        try (InputStream is = context.getAssets().open(filename);
             BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                buffer.append(line).append('\n');
            }
            return buffer.toString();
        } catch (IOException e) {
            KLog.e(TAG, "loadPemFromAssetFile failed");
        }
        return "";

    }

    private static void initEnvironment(Context context,CertResultCallback callback) {
        if (!isCertInit) {
            try {
                System.loadLibrary("msaoaidsec");
                KLog.d(TAG, "SDK Version %d", MdidSdkHelper.SDK_VERSION_CODE);
                // The asset name is the package name plus ".cert.pem", e.g.
                // "com.example.game.cert.pem", matching the file name the remote URL asks for.
                isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context,context.getApplicationContext().getPackageName()+".cert.pem"));
                if(isCertInit) {
                    callback.onResult(true);
                } else {
                    // In this branch the caller's callback is answered later from the fetch's
                    // listener, not within this call.
                    loadRemotePem(context, pem -> {
                        // The assignment inside the condition records success so the next getOAID
                        // call goes straight to the SDK.
                        if (isCertInit = MdidSdkHelper.InitCert(context, pem)) {
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                            KLog.w(TAG, "getDeviceIds: cert init failed");
                        }
                    });
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                callback.onResult(false);
            }

        } else {
            // certificate already initialised, continue straight away
            callback.onResult(true);
        }
    }

    public static void getOAID(Context context, OpenIdHelper.Callback callback) {

        // When the certificate cannot be set up, the OpenIdHelper callback answers with empty IDs.
        initEnvironment(context,certInitRet->{
            if(certInitRet) {
                MdidSdkHelper.setGlobalTimeout(5000L);

                // The supplier callback passes the OAID as the first value and an empty string as
                // the second, or two empty strings when no supplier is given.
                int ret = MdidSdkHelper.InitSdk(context, KLog.enaleLog(), supplier -> {
                    if (supplier == null) {
                        KLog.w(TAG, "onSupport: supplier is null");
                        callback.onResult("", "");
                    } else {
                        String oaid = supplier.getOAID();
                        callback.onResult(oaid, "");
                    }
                });

                new IdSupplierImpl();

                // The five codes logged as failures fall through to the empty answer below; the
                // two codes logged as sync or async results, and any unknown code, return and
                // leave the answer to the supplier callback.
                if (ret == 1008616) {
                    KLog.w(TAG, "cert not init or check not pass");
                } else if (ret == 1008612) {
                    KLog.w(TAG, "device not supported");
                } else if (ret == 1008613) {
                    KLog.w(TAG, "failed to load config file");
                } else if (ret == 1008611) {
                    KLog.w(TAG, "manufacturer not supported");
                } else if (ret == 1008615) {
                    KLog.w(TAG, "sdk call error");
                } else {
                    if (ret == 1008614) {
                        KLog.d(TAG, "result delay (async)");
                    } else if (ret == 1008610) {
                        KLog.d(TAG, "result ok (sync)");
                    } else {
                        KLog.w(TAG, "getDeviceIds: unknown code: " + ret);
                    }
                    return;
                }
                callback.onResult("", "");
            } else {
                callback.onResult("", "");
            }
        });
    }

}
