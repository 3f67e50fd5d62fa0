// Stand-in for the carrier one-click login SDK (a sign-in service): plain, no network.
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
