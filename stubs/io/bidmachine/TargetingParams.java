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

    public TargetingParams setBirthdayYear(@Nullable Integer birthdayYear) {
        this.birthdayYear = birthdayYear;
        return this;
    }

    @Nullable
    public Integer getBirthdayYear() {
        return birthdayYear;
    }

    public TargetingParams setGender(@Nullable Gender gender) {
        this.gender = gender;
        return this;
    }

    @Nullable
    public Gender getGender() {
        return gender;
    }
}
