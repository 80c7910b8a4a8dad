// Stand-in for the BidMachine SDK's consent check (BidMachine cannot be had here): whether the
// user agreed to the use of personal data for ad targeting.
package db;

public interface ConsentChecker {

    boolean hasConsent();
}
