// Stand-in for the Appodeal SDK's ApdInitializationError (Appodeal cannot be had here).
package com.appodeal.ads.initializing;

public class ApdInitializationError extends Exception {
}
