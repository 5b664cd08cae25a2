/*
 * Holds the state of the Potto lottery screen as LiveData: the fetched ticket, the most recently
 * drawn number, a native ad, and separate error channels for fetching, drawing and ad loading.
 * fetchLotteryTicket has to run first, because draw only acts once potto holds a ticket. Each
 * successful draw replaces potto with the mapped result and publishes the last number drawn.
 * Lottery results come from LotteryUseCase as RxJava Singles and are mapped by PottoMapper, while
 * PottoStateUseCase records the draw count and the day and week the screen was opened.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoAdLoader
import com.zenvitec.buzzad.benefit.pop.potto.model.Potto
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lottery.LotteryUseCase

import io.reactivex.Single
import io.reactivex.functions.Function

import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class PottoViewModel @Inject constructor(
    private val pottoConfig: PottoConfig,
    private val lotteryUseCase: LotteryUseCase,
    private var pottoStateUseCase: PottoStateUseCase,
    private val pottoMapper: PottoMapper,
    @param:PottoAdLoader private val nativeAdLoader: NativeAdLoader,
    @param:PopUnitId private val popUnitId: String
) : ViewModel() {

    private val TAG = "PottoViewModel"

    val nativeAd = MutableLiveData<NativeAd>()
    val potto = MutableLiveData<Potto>()
    private val drawnNumber = MutableLiveData<Int>()

    val nativeAdError = MutableLiveData<AdError>()
    val pottoError = MutableLiveData<Throwable>()
    val drawPottoError = MutableLiveData<Throwable>()

    /**
     * Hands out the LiveData only while no number has been drawn yet; once drawnNumber holds a
     * value, callers get null, so it can only be observed by code that asked for it before the
     * first draw.
     */
    fun getDrawnNumber(): MutableLiveData<Int>? {
        return if (drawnNumber.value == null) {
            drawnNumber
        } else {
            null
        }
    }

    /**
     * delay holds back the draw result by that many milliseconds; when potto has no ticket yet,
     * nothing happens.
     */
    fun draw(delay: Long = 0) {
        potto.value?.run {
            if (drawable) {
                lotteryUseCase.draw(this.lotteryId)
                    .delay(delay, TimeUnit.MILLISECONDS)
                    .map {
                        pottoMapper.transform(it)
                    }
                    .doOnSuccess {
                        potto.postValue(it)
                        // Takes the last item whose number is set; for example, items numbered 3,
                        // 17 and null give 17. If no item has a number, last throws and the chain
                        // reports a draw error after potto has already been posted. postValue
                        // allows this to run on whatever thread the Single emits on.
                        drawnNumber.postValue(it.items.last { item -> item.number != null }.number)
                    }
                    .doOnError {
                        drawPottoError.postValue(it)
                        BuzzLog.e(TAG, "Fail to draw lottery: ${it.localizedMessage}")
                    }
                    .onErrorReturnItem(this)
                    .subscribe({}, { BuzzLog.e(TAG, it) })
            } else {
                BuzzLog.d(TAG, "Fail to draw lottery: All drawable numbers are drawn")
            }
        }
    }

    fun fetchLotteryTicket() {
        lotteryUseCase.lottery
            .map {
                pottoMapper.transform(it)
            }
            .doOnSuccess {
                potto.value = it
                // Stores how many numbers this ticket has drawn so far.
                pottoStateUseCase.savePottoDrawCount(it.drawnNumberSize())
            }
            .doOnError {
                pottoError.value = it
                BuzzLog.e(TAG, "Fail to fetch lottery: ${it.localizedMessage}")
            }
            .onErrorResumeNext(Function<Throwable, Single<Potto>> { Single.never() })
            .subscribe({}, { BuzzLog.e(TAG, it) })
    }

    fun getPlaceHolderClass(): Class<out PottoPlaceHolder> {
        return pottoConfig.placeHolderClass
    }

    fun getTitleResId(): Int {
        return pottoConfig.titleResId
    }

    fun load() {
        // Results arrive through this listener: a loaded ad goes to nativeAd and a failure goes to
        // nativeAdError.
        nativeAdLoader.loadAd(object: NativeAdLoader.OnAdLoadedListener{
            override fun onAdLoaded(nativeAd: NativeAd) {
                this@PottoViewModel.nativeAd.value = nativeAd
            }

            override fun onLoadError(error: AdError) {
                nativeAdError.value = error
                BuzzLog.e(TAG, "Fail to load potto ad: ${error.localizedMessage}")
            }
        })
    }

    fun navigateToTutorial(context: Context, popEventSession: PopEventSession) {
        val popNavigator = PopNavigator()
        // Parses the configured tutorial address and opens it with this pop's unit id and event
        // session.
        popNavigator.launchUri(context, Uri.parse(pottoConfig.tutorialUrl), popUnitId, popEventSession)
    }

    fun savePottoOpen() {
        // Saves the current day of the week (Calendar numbers them 1 for Sunday through 7) and the
        // week of the year, both read from the default Calendar.
        pottoStateUseCase.savePottoOpen(Calendar.getInstance().get(Calendar.DAY_OF_WEEK), Calendar.getInstance().get(Calendar.WEEK_OF_YEAR))
    }
}
