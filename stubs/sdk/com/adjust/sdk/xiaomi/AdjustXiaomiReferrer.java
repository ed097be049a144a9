// Stand-in for the attribution SDK's Xiaomi store referrer plugin (not served by the registry): no such
// store exists on this machine, so there is no referrer to read.
package com.adjust.sdk.xiaomi;

import android.content.Context;

public final class AdjustXiaomiReferrer {
    private AdjustXiaomiReferrer() {
    }

    public static void readXiaomiReferrer(Context context) {
    }
}
