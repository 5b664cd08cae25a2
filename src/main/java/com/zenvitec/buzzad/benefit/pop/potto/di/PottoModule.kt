package com.zenvitec.buzzad.benefit.pop.potto.di

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig
import com.zenvitec.dagger.base.qualifier.AppId
import dagger.Module
import dagger.Provides

/**
 * An object module, so Dagger calls the provider without an instance; when no config is given, a
 * new default is built on each provide.
 */
@Module
object PottoModule {
    /**
     * The app's Potto unit config, or the default settings when the app gives none.
     */
    @Provides
    fun providePottoConfig(@AppId appId: String, config: BuzzAdBenefitBaseConfig): PottoConfig =
        config.getUnitConfig(appId, PottoConfig::class.java) ?: PottoConfig.Builder(appId).build()
}
