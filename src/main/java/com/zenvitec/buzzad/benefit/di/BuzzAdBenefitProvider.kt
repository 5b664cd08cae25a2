/*
 * Builds and hands out the SDK's dependency-injection graphs: one root component made from the app
 * config, then per-unit feed, pop, native and push components that take their shared services from
 * it. createBuzzAdBenefitComponent must run before any other method, since each of them reads the
 * lateinit root component. Feed components built from a FeedConfig are kept in a map keyed by unit
 * id. A pop component reuses its unit's feed component, so both share one feed handler and
 * view-model factory.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.DaggerPopComponent
import com.zenvitec.buzzad.benefit.pop.di.PopComponent
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.di.DaggerFeedComponent
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponent
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider

class BuzzAdBenefitProvider : BuzzAdBenefitComponent.BuzzAdProvider, FeedComponentProvider, PopComponentProvider,
    NativeComponentProvider, PushComponentProvider {
    /**
     * Reading this before createBuzzAdBenefitComponent has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var buzzAdBenefitComponent: BuzzAdBenefitComponent

    /**
     * Keyed by unit id. Only the FeedConfig overload of getFeedComponent writes to it, while the
     * other overload and getPopComponent read it.
     */
    private val feedComponents = mutableMapOf<String, FeedComponent>()
    /**
     * Created lazily on the first getPushComponent call, and that same instance is returned
     * afterwards.
     */
    private var pushComponent: PushComponent? = null

    override fun createBuzzAdBenefitComponent(
        context: Context,
        config: BuzzAdBenefitConfig
    ): BuzzAdBenefitComponent {
        // Only the first call builds the component. A later call with another context or config
        // gets the first component back, and its arguments are ignored.
        if (!this::buzzAdBenefitComponent.isInitialized) {
            buzzAdBenefitComponent = DaggerBuzzAdBenefitComponent
                .factory()
                .create(
                    context,
                    config.appId,
                    config
                )
        }

        return buzzAdBenefitComponent
    }

    override fun getFeedComponent(context: Context, unitId: String): FeedComponent {
        if (feedComponents.containsKey(unitId)) {
            return feedComponents[unitId]!!
        }

        // A unit with no registered FeedConfig still gets a component, built with a default config
        // for that unit id.
        val feedConfig = buzzAdBenefitComponent.buzzAdBenefitConfig.getUnitConfig(
            unitId,
            FeedConfig::class.java
        ) ?: FeedConfig.Builder(context, unitId).build()

        // The component built here is returned without being stored in feedComponents, so the next
        // call for an uncached unit builds a new one.
        return DaggerFeedComponent
            .factory()
            .create(
                context,
                buzzAdBenefitComponent.appId,
                unitId,
                feedConfig,
                buzzAdBenefitComponent.buzzAdBenefitConfig,
                buzzAdBenefitComponent.privacyPolicyUseCase,
                buzzAdBenefitComponent.retrofit,
                buzzAdBenefitComponent.unitManager,
                buzzAdBenefitComponent.optInAndShowPopCommand,
                buzzAdBenefitComponent.authManager,
                buzzAdBenefitComponent.fetchCpsCategoryUseCase,
                buzzAdBenefitComponent.baseRewardUseCase,
                buzzAdBenefitComponent.pointManager
            )
    }

    /**
     * Nothing is cached here: each call asks the root component's factory for a new native
     * component.
     */
    override fun getNativeComponent(unitId: String): NativeComponent {
        return buzzAdBenefitComponent.nativeComponentFactory.create(unitId)
    }

    override fun getPopComponent(context: Context, unitId: String): PopComponent {
        // Unlike feed units, a pop unit has no default, so a unit without a registered PopConfig
        // fails here.
        val popConfig = buzzAdBenefitComponent.buzzAdBenefitConfig.getUnitConfig(
            unitId,
            PopConfig::class.java
        ) ?: throw IllegalStateException("Pop config must be set")

        val feedConfig = popConfig.buildFeedConfig(context)

        // Reuse the cached feed component for this unit, or create and cache one
        val feedComponent = feedComponents[unitId] ?: getFeedComponent(feedConfig)

        // The pop component gets the feed component's handler and view-model factory, so pop
        // screens drive the same feed as that unit.
        return DaggerPopComponent.factory()
            .create(
                context,
                unitId,
                buzzAdBenefitComponent.appId,
                buzzAdBenefitComponent.authManager,
                popConfig,
                buzzAdBenefitComponent.buzzAdBenefitConfig,
                buzzAdBenefitComponent.privacyPolicyUseCase,
                feedConfig,
                feedComponent.feedHandler(),
                buzzAdBenefitComponent.retrofit,
                feedComponent.feedViewModelFactory()
            )
    }

    override fun getPushComponent(): PushComponent {
        if (pushComponent == null) {
            pushComponent = buzzAdBenefitComponent.pushComponentFactory.create()
        }

        return pushComponent!!
    }

    /**
     * The unit id comes from feedConfig, and the context comes from the root component rather than
     * from a caller.
     */
    override fun getFeedComponent(feedConfig: FeedConfig): FeedComponent {
        return DaggerFeedComponent
            .factory()
            .create(
                buzzAdBenefitComponent.context,
                buzzAdBenefitComponent.appId,
                feedConfig.unitId,
                feedConfig,
                buzzAdBenefitComponent.buzzAdBenefitConfig,
                buzzAdBenefitComponent.privacyPolicyUseCase,
                buzzAdBenefitComponent.retrofit,
                buzzAdBenefitComponent.unitManager,
                buzzAdBenefitComponent.optInAndShowPopCommand,
                buzzAdBenefitComponent.authManager,
                buzzAdBenefitComponent.fetchCpsCategoryUseCase,
                buzzAdBenefitComponent.baseRewardUseCase,
                buzzAdBenefitComponent.pointManager
            ).apply {
                // Registering the new component here lets later getFeedComponent(context, unitId)
                // and getPopComponent calls for the same unit reuse it.
                feedComponents[feedConfig.unitId] = this
            }
    }
}
