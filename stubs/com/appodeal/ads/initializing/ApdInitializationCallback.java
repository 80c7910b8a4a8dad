// Stand-in for the Appodeal SDK's ApdInitializationCallback (Appodeal cannot be had here).
package com.appodeal.ads.initializing;

import androidx.annotation.Nullable;

import java.util.List;

public interface ApdInitializationCallback {

    /** errors is null when initialization went through without errors. */
    void onInitializationFinished(@Nullable List<ApdInitializationError> errors);
}
