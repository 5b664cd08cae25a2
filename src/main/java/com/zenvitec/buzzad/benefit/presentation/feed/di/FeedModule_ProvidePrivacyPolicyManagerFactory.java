package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.Preconditions;

/**
 * In the form of Dagger's generated factories (the annotation processor does not run here).
 */
public final class FeedModule_ProvidePrivacyPolicyManagerFactory {
    private FeedModule_ProvidePrivacyPolicyManagerFactory() {
    }

    /**
     * Returns a new manager on each call, wrapping the given use case; a null from the module
     * throws NullPointerException instead of being returned.
     */
    public static PrivacyPolicyManager providePrivacyPolicyManager(FeedModule instance, PrivacyPolicyUseCase privacyPolicyUseCase) {
        return Preconditions.checkNotNull(instance.providePrivacyPolicyManager(privacyPolicyUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
