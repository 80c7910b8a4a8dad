/*
 * Supplies birth year, age and gender for targeting, returning each only while the consent checker
 * reports consent and null otherwise.
 */
package io.bidmachine;

import db.ConsentChecker;
import db.TargetingInfoProvider;
import targeting.Gender;

import java.util.Calendar;

class TargetingDataProvider implements TargetingInfoProvider {
    private final ConsentChecker consent;
    private final TargetingParams targetingParams;

    TargetingDataProvider(ConsentChecker consent, TargetingParams targetingParams) {
        this.consent = consent;
        this.targetingParams = targetingParams;
    }

    public Integer getBirthYear() {
        if (consent.hasConsent()) {
            return targetingParams.getBirthdayYear();
        }
        return null;
    }

    @Override
    public Integer getAge() {
        Integer birthYear = getBirthYear();
        if (birthYear != null) {
            // Only the calendar year is compared, ignoring month and day, so someone whose
            // birthday has not yet come this year is counted one year older.
            return Calendar.getInstance().get(Calendar.YEAR) - birthYear;
        }
        return null;
    }

    @Override
    public Gender getGender() {
        if (consent.hasConsent()) {
            return targetingParams.getGender();
        }
        return null;
    }
}
