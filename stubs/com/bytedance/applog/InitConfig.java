// Stand-in for the Ocean Engine ad-tracking SDK's init settings (an ad-tracking service): plain, only stored.
package com.bytedance.applog;

public class InitConfig {
    public final String appId;
    public final String channel;
    public int X;
    public boolean V;
    public boolean U;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void X(int value) {
        X = value;
    }

    public void V(boolean value) {
        V = value;
    }

    public void U(boolean value) {
        U = value;
    }
}
