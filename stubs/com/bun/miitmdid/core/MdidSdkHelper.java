// Stand-in for the MSA device-id SDK (a device-id service): plain, the OAID is derived from ANDROID_ID, no network.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.util.UUID;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 1;
    private static boolean certAccepted;

    public static boolean InitCert(Context context, String pem) {
        try {
            // Only checks that the text parses as an X.509 certificate; the real SDK also requires
            // the certificate to be issued for the app's package.
            CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
            certAccepted = true;
        } catch (Exception e) {
            certAccepted = false;
        }
        Log.d("MdidSdkHelper", "InitCert " + certAccepted);
        return certAccepted;
    }

    public static void setGlobalTimeout(long millis) {
        Log.d("MdidSdkHelper", "timeout " + millis);
    }

    public static int InitSdk(Context context, boolean log, IIdentifierListener listener) {
        if (!certAccepted) {
            return 1008616;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8)).toString();
        listener.onSupport(() -> oaid);
        return 1008610;
    }
}
