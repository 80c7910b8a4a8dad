// Stand-in for the BidMachine SDK's Gender (BidMachine cannot be had here).
package targeting;

public enum Gender {
    Female,
    Male,
    Omitted
}
