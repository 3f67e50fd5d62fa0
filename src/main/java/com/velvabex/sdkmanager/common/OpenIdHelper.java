package com.velvabex.sdkmanager.common;

/**
 * How device ids reach the game: OAIDHelper.getOAID answers through Callback.
 */
public class OpenIdHelper {
    public interface Callback {
        void onResult(String oaid, String secondId);
    }
}
