// Stand-in for the Audience Network ad SDK (not available here): debug and test settings, which
// change nothing here.
package com.facebook.ads;

import android.content.Context;

import java.util.Collection;

public final class AdSettings {
    private AdSettings() {
    }

    public static void turnOnSDKDebugger(Context context) {
    }

    public static void setTestMode(boolean testMode) {
    }

    public static void addTestDevices(Collection<String> deviceIdHashes) {
    }
}
