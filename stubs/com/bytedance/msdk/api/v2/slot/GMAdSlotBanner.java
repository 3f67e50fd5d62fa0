// Stand-in for the GroMore mediation SDK (an ad service): plain, no real ads, no network.
package com.bytedance.msdk.api.v2.slot;

/** A request's settings; the stand-in keeps only whether the banner carries a close control. */
public class GMAdSlotBanner {
    private boolean mAllowShowCloseBtn;

    public boolean isAllowShowCloseBtn() {
        return mAllowShowCloseBtn;
    }

    public static class Builder {
        private boolean mAllowShowCloseBtn;

        public Builder setBannerSize(int size) {
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            mAllowShowCloseBtn = allow;
            return this;
        }

        public GMAdSlotBanner build() {
            GMAdSlotBanner slot = new GMAdSlotBanner();
            slot.mAllowShowCloseBtn = mAllowShowCloseBtn;
            return slot;
        }
    }
}
