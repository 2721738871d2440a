// Stand-in for the ad SDK, whose ad service is not rebuilt here (see README).
package com.facebook.ads;

/** A banner's height in dp. */
public enum AdSize {
    BANNER_HEIGHT_50(50),
    RECTANGLE_HEIGHT_250(250);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
