// Stand-in for the GroMore mediation SDK (an ad service): plain, no real ads, no network.
package com.bytedance.msdk.api.v2;

/** Options for one network inside the mediation; the stand-in serves no network and ignores them. */
public class GMPangleOption {
    public static class Builder {
        public Builder setIsPaid(boolean paid) {
            return this;
        }

        public Builder setTitleBarTheme(int theme) {
            return this;
        }

        public Builder setAllowShowNotify(boolean allow) {
            return this;
        }

        public Builder setIsUseTextureView(boolean use) {
            return this;
        }

        public Builder setNeedClearTaskReset() {
            return this;
        }

        public GMPangleOption build() {
            return new GMPangleOption();
        }
    }
}
