// Stand-in for the BidMachine SDK's internal VisibilitySource (BidMachine cannot be had here).
// Only the type is named by the project: what an ad's visibility is measured against.
package io.bidmachine.core;

public interface VisibilitySource {
}
