/*
 * Supplies a PottoConfig to Dagger. Each get() takes the app id and the base config from their
 * providers and passes them to the module's providePottoConfig, whose result must not be null.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PottoModule_ProvidePottoConfigFactory implements Factory<PottoConfig> {
  private final Provider<String> appIdProvider;

  private final Provider<BuzzAdBenefitBaseConfig> configProvider;

  public PottoModule_ProvidePottoConfigFactory(Provider<String> appIdProvider,
      Provider<BuzzAdBenefitBaseConfig> configProvider) {
    this.appIdProvider = appIdProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PottoConfig get() {
    // Both providers are read again on every call, so each get() asks the module anew with the
    // values current at that moment.
    return providePottoConfig(appIdProvider.get(), configProvider.get());
  }

  public static PottoModule_ProvidePottoConfigFactory create(
      Provider<String> appIdProvider, Provider<BuzzAdBenefitBaseConfig> configProvider) {
    return new PottoModule_ProvidePottoConfigFactory(appIdProvider, configProvider);
  }

  public static PottoConfig providePottoConfig(String appId, BuzzAdBenefitBaseConfig config) {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // handing null to the caller.
    return Preconditions.checkNotNull(PottoModule.INSTANCE.providePottoConfig(appId, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
