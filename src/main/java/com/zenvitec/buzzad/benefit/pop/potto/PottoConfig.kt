/*
 * Holds the Potto unit's settings (unit id, title resource, placeholder class and tutorial
 * address) as an immutable UnitConfig that can only be made through its nested Builder. The
 * builder starts from defaults and lets each value be replaced through chained setters. build()
 * copies the current values into a new PottoConfig through the private builder constructor. The
 * config does nothing on initialization and supplies no launcher.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context

import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.potto.customization.DefaultPottoPlaceHolder
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder
import com.zenvitec.buzzad.benefit.presentation.Launcher

class PottoConfig private constructor(override val unitId: String,
                                      val titleResId: Int,
                                      val placeHolderClass: Class<out PottoPlaceHolder>,
                                      val tutorialUrl: String) : UnitConfig {

    private constructor(builder: PottoConfig.Builder) : this(builder.unitId,
            builder.titleResId,
            builder.placeHolderClass,
            builder.tutorialUrl)

    override fun onInitialized(context: Context) {
        // Do nothing.
    }

    override fun getLauncher(): Launcher? {
        // No Launcher is supplied for this unit.
        return null
    }

    class Builder(val unitId: String) {

        /**
         * The setters are private, so values change only through the chained methods below, and
         * each of those returns the same Builder; an untouched builder gives the default title,
         * DefaultPottoPlaceHolder and the default tutorial address.
         */
        var titleResId = R.string.pop_potto_title
            private set
        var placeHolderClass: Class<out PottoPlaceHolder> = DefaultPottoPlaceHolder::class.java
            private set
        var tutorialUrl = "https://tutorial.example/potto-tutorial/%ED%99%88"
            private set

        fun titleResId(titleResId: Int): Builder {
            this.titleResId = titleResId
            return this
        }

        fun placeHolderClass(placeHolderClass: Class<out PottoPlaceHolder>): Builder {
            this.placeHolderClass = placeHolderClass
            return this
        }

        fun tutorialUrl(tutorialUrl: String) = apply {
            this.tutorialUrl = tutorialUrl
        }

        /**
         * Each call creates a new config from the builder's current values, so a builder that is
         * changed and built again gives a second config with different settings.
         */
        fun build(): PottoConfig {
            return PottoConfig(this)
        }
    }
}
