// Stand-in for the BidMachine SDK's internal AdProcessCallback (BidMachine cannot be had here).
// Only the events DefaultAdProcessCallback implements.
package io.bidmachine;

import io.bidmachine.core.VisibilitySource;

import java.util.Map;

interface AdProcessCallback {

    void onBrokenCreativeEvent(Map data);

    void processStartVisibilityTracker();

    boolean processVisibilityTrackerShown();

    void setVisibilitySource(VisibilitySource visibilitySource);
}
