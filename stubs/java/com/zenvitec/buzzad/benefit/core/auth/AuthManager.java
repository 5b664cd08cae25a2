package com.zenvitec.buzzad.benefit.core.auth;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;

/**
 * Stand-in for the ad service's session: the service is not rebuilt, so there is no auth token;
 * the user profile is the one set on the SDK.
 */
public class AuthManager {

    public String getAuthToken() {
        return null;
    }

    public UserProfile getUserProfile() {
        return BuzzAdBenefitBase.getInstance().getCore().getUserProfile();
    }
}
