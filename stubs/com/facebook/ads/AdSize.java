// Stand-in for the Audience Network ad SDK (not available here): the banner sizes.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    /** Banner height in dp. */
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
