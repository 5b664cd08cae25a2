package com.zenvitec.buzzad.benefit.pop.optin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Carries the opt-in sheet's answer from its fragment to its activity.
 */
class OptInAndShowPopViewModel : ViewModel() {
    /**
     * Both only ever take true; observers tell confirmation from cancellation by which one
     * changes. Values must be set on the main thread.
     */
    val shouldContinue = MutableLiveData<Boolean>()
    val shouldFinish = MutableLiveData<Boolean>()

    fun executeConfirmation() {
        shouldContinue.value = true
    }

    fun executeCancellation() {
        shouldFinish.value = true
    }
}
