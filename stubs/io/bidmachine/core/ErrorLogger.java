// Stand-in for the BidMachine SDK's internal ErrorLogger (BidMachine cannot be had here).
package io.bidmachine.core;

import android.util.Log;

public final class ErrorLogger {

    private static final String TAG = "BidMachine";

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
