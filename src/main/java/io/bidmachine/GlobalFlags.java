/*
 * Holds a single process-wide boolean switch that starts off, read and written through static
 * accessors.
 */
package io.bidmachine;

abstract class GlobalFlags {

    private static boolean enabled = false;

    static boolean getEnabled() {
        return enabled;
    }

    static void setEnabled(boolean enabled) {
        GlobalFlags.enabled = enabled;
    }

}
