// Stand-in for the BidMachine SDK's TargetingParams (BidMachine cannot be had here).
// The user data an app may hand to ad targeting; unknown values are null.
package io.bidmachine;

import androidx.annotation.Nullable;

import targeting.Gender;

public class TargetingParams {

    @Nullable
    private Integer birthdayYear;
    @Nullable
    private Gender gender;

    @Nullable
    public Integer getBirthdayYear() {
        return birthdayYear;
    }

    @Nullable
    public Gender getGender() {
        return gender;
    }
}
