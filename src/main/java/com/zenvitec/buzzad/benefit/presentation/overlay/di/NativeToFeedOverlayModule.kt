/*
 * Dagger wiring for the native-to-feed overlay. The object provides nothing itself and only
 * includes a nested abstract module, which maps each interface to its implementation so the
 * presenter's use case can reach the repository and then the local data source.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.di

import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayDataSource
import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayLocalDataSource
import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayRepository
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayContract
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayPresenter

import dagger.Binds
import dagger.Module

/**
 * Including the binding module here means a component only needs to list this object to receive
 * all three bindings.
 */
@Module(includes = [NativeToFeedOverlayModule.NativeToFeedOverlayBindingModule::class])
internal object NativeToFeedOverlayModule {

    @Module
    internal abstract class NativeToFeedOverlayBindingModule {

        @Binds
        abstract fun bindNativeToFeedOverlayPresenter(
            nativeToFeedOverlayPresenter: NativeToFeedOverlayPresenter
        ): NativeToFeedOverlayContract.Presenter

        @Binds
        abstract fun bindNativeToFeedOverlayRepository(
            nativeToFeedOverlayRepositoryImpl: NativeToFeedOverlayRepositoryImpl
        ): NativeToFeedOverlayRepository

        /**
         * Changing where the timestamp is stored only requires changing this binding.
         */
        @Binds
        abstract fun bindNativeToFeedOverlayDataSource(
            nativeToFeedOverlayLocalDataSource: NativeToFeedOverlayLocalDataSource
        ): NativeToFeedOverlayDataSource
    }
}
