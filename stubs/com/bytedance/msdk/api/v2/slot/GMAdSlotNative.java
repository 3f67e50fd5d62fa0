// Stand-in for the GroMore mediation SDK (an ad service): plain, no real ads, no network.
package com.bytedance.msdk.api.v2.slot;

/** A request's settings; the stand-in serves one placeholder whatever they are, so it keeps none. */
public class GMAdSlotNative {
    public static class Builder {
        public Builder setAdmobNativeAdOptions(GMAdSlotOption options) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative();
        }
    }
}
