// Stand-in for Tencent MTA statistics (com.tencent.stat, not served by any registry): nothing is sent; errors are only logged.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private StatService() {
    }

    public static void reportError(Context context, String error) {
        Log.w("StatService", "reportError: " + error);
    }
}
