// Stand-in for the attribution SDK's Samsung store referrer plugin (not served by the registry): no such
// store exists on this machine, so there is no referrer to read.
package com.adjust.sdk.samsung;

import android.content.Context;

public final class AdjustSamsungReferrer {
    private AdjustSamsungReferrer() {
    }

    public static void readSamsungReferrer(Context context) {
    }
}
