package com.zenvitec.buzzad.benefit.core;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.models.UserProfile;

/**
 * Stand-in for the ad service SDK's core state: app id, user profile and the service's address.
 * The service is not rebuilt, so its address is this machine's and nothing calls it.
 */
public class BuzzAdBenefitCore {
    private final Context context;
    private final String appId;
    private UserProfile userProfile = new UserProfile.Builder(null).build();

    public BuzzAdBenefitCore(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static String getBaseUrl() {
        return "http://localhost/";
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
