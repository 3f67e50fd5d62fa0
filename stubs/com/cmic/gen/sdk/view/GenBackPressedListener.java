// Stand-in for the carrier one-click login SDK (a sign-in service): plain, no network.
package com.cmic.gen.sdk.view;

public interface GenBackPressedListener {
    void onBackPressed();
}
