// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.VideoOptions (the stand-in ads play no video).
package com.google.android.gms.ads;

public final class VideoOptions {
    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
