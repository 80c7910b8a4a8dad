/*
 * Gives AdProcessCallback implementers empty defaults for the broken-creative, visibility-tracker
 * and visibility-source hooks, so subclasses override only what they need.
 */
package io.bidmachine;

import io.bidmachine.core.VisibilitySource;

import java.util.Map;

abstract class DefaultAdProcessCallback implements AdProcessCallback {

    @Override
    public void onBrokenCreativeEvent(Map data) {

    }

    @Override
    public void processStartVisibilityTracker() {

    }

    @Override
    public boolean processVisibilityTrackerShown() {
        return false;
    }

    @Override
    public void setVisibilitySource(VisibilitySource visibilitySource) {
        // no-op
    }

}
