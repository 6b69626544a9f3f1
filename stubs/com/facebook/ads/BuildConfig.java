// Stand-in for the Audience Network ad SDK (not available here): its build flags; a release build.
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
