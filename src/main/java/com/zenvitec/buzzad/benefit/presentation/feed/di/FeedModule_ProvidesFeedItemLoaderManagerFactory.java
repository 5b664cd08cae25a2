/*
 * Wraps FeedModule.providesFeedItemLoaderManager as a Factory: it keeps the module and a
 * UnitManager provider and, on each get, asks the provider and calls the module method with the
 * result.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * In the form of Dagger's generated factories (the annotation processor does not run here).
 */
public final class FeedModule_ProvidesFeedItemLoaderManagerFactory implements Factory<FeedItemLoaderManager> {
    private final FeedModule module;
    private final Provider<UnitManager> unitManagerProvider;

    /**
     * Private, so instances come only from create.
     */
    private FeedModule_ProvidesFeedItemLoaderManagerFactory(FeedModule module, Provider<UnitManager> unitManagerProvider) {
        this.module = module;
        this.unitManagerProvider = unitManagerProvider;
    }

    @Override
    public FeedItemLoaderManager get() {
        // Calls the module anew every time, so each get returns a new manager; a null result
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesFeedItemLoaderManager(unitManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FeedModule_ProvidesFeedItemLoaderManagerFactory create(FeedModule module, Provider<UnitManager> unitManagerProvider) {
        return new FeedModule_ProvidesFeedItemLoaderManagerFactory(module, unitManagerProvider);
    }
}
