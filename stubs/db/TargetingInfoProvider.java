// Stand-in for the BidMachine SDK's targeting info provider (BidMachine cannot be had here):
// the user's age and gender for ad targeting, null when unknown.
package db;

import targeting.Gender;

public interface TargetingInfoProvider {

    Integer getAge();

    Gender getGender();
}
