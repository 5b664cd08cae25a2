package com.zenvitec.buzzad.benefit.core.models;

/**
 * Stand-in for the ad service's user profile. The stand-in knows no advertising or device id.
 */
public class UserProfile {
    private final String userId;
    private final Gender gender;
    private final int birthYear;

    private UserProfile(Builder builder) {
        this.userId = builder.userId;
        this.gender = builder.gender;
        this.birthYear = builder.birthYear;
    }

    public String getUserId() {
        return userId;
    }

    public String getAdId() {
        return null;
    }

    public String getUserDeviceId() {
        return null;
    }

    public enum Gender {
        MALE,
        FEMALE
    }

    public static class Builder {
        private String userId;
        private Gender gender;
        private int birthYear;

        public Builder(UserProfile userProfile) {
            if (userProfile != null) {
                userId = userProfile.userId;
                gender = userProfile.gender;
                birthYear = userProfile.birthYear;
            }
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder gender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public Builder birthYear(int birthYear) {
            this.birthYear = birthYear;
            return this;
        }

        public UserProfile build() {
            return new UserProfile(this);
        }
    }
}
