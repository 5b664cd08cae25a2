/*
 * Saves crashes that involve the SDK and uploads them later. uncaughtException builds a text
 * report with the message, a timestamp, the cause's trace and then the thrown exception's trace.
 * It stores the report in PrefRepository.Platform.crashLog only when some frame mentions the SDK
 * package, then hands the crash on to the previous default handler if there is one.
 * requestExceptionTrace posts the stored inner crash log and crash log through ApiLog and clears
 * each one only after its own upload succeeds, so a failed upload is sent again on the next call.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiLog
import org.joda.time.DateTime

internal class ExceptionTraceHandler : Thread.UncaughtExceptionHandler {

    /**
     * Read when the instance is created, so creating it before installing it as the default makes
     * it chain to whichever handler was default until then; the value is null when none was set.
     */
    private val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            // The inner try keeps a failure while building or saving the report from skipping the
            // chained handler in the outer finally.
            try {
                val report = StringBuilder()
                val message = e.message ?: "unknown error"
                report.append(message).append('\n')
                val now = DateTime()
                // The pattern gives a zero-padded 24-hour local timestamp, with dots between the
                // date parts.
                report.append(now.toString("yyyy.MM.dd HH:mm:ss")).append('\n')
                val cause = e.cause
                // only crashes passing through the sdk are stored
                var isDetect = false
                // Cause frames are scanned first; once any frame matches, isDetect stays true and
                // the remaining frames are only appended.
                if (cause != null) {
                    report.append("# cause trace ---------").append('\n')
                    report.append(cause.toString()).append('\n')
                    for (elem in cause.getStackTrace()) {
                        val elemString = elem.toString()
                        if (!isDetect) {
                            isDetect = elemString.contains("com.zenrovel.sdk.cashbutton")
                        }
                        report.append(elemString).append('\n')
                    }
                }
                report.append("# stack trace ---------").append('\n')
                for (elem in e.getStackTrace()) {
                    val elemString = elem.toString()
                    if (!isDetect) {
                        isDetect = elemString.contains("com.zenrovel.sdk.cashbutton")
                    }
                    report.append(elem.toString()).append('\n')
                }
                if (isDetect) {
                    // Overwrites any report already stored, so only the latest detected crash is
                    // kept until it is uploaded.
                    PrefRepository.Platform.crashLog = report.toString()
                    LogTracer.e { "ExceptionTraceHandler -> $report" }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } finally {
            // Forwarding lets the usual crash handling continue after the report has been saved.
            handler?.uncaughtException(t, e)
        }
    }

    companion object {
        fun requestExceptionTrace() {
            LogTracer.e { "ExceptionTraceHandler#requestExceptionTrace -> ${PrefRepository.Platform.crashLog}" }
            // The inner crash log is posted before the regular one; the two uploads are
            // independent, and each clears only its own key.
            fetchInnerCrashLog()
            fetchCrashLog()
        }

        private fun fetchCrashLog() {
            try {
                val crashLog = PrefRepository.Platform.crashLog
                if (crashLog.isNotEmpty()) {
                    // The report starts with the exception message, so the title is the message's
                    // first line; for example, a message of "Boom" followed by trace lines gives
                    // the title "Boom".
                    val crashTitle = (crashLog.lines().firstOrNull() ?: "unknown error(no message)")
                    ApiLog.postCrash(title = crashTitle, message = crashLog, callback = object : IEnvelopeCallback<ResVoid> {
                        override fun onSuccess(success: ResVoid) {
                            // Cleared only on success; after a failure the log stays stored for
                            // the next requestExceptionTrace.
                            PrefRepository.Platform.crashLog = ""
                            // The toast is shown only when appDeveloper is set.
                            if (CashButtonConfig.appDeveloper) {
                                CashButtonConfig.appContext.showToast(text = "Send Crash Log Complete !!")
                            }
                        }

                        override fun onFailure(failure: EnvelopeFailure) {
                            if (CashButtonConfig.appDeveloper) {
                                CashButtonConfig.appContext.showToast(text = "Send Crash Log Fail !!")
                            }
                        }
                    })
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        private fun fetchInnerCrashLog() {
            try {
                val innerCrashLog = PrefRepository.Platform.innerCrashLog
                if (innerCrashLog.isNotEmpty()) {
                    // The stored text is sent unchanged under a fixed title, unlike fetchCrashLog,
                    // which takes its title from the first line.
                    ApiLog.postCrash(title = "!!! Very Important Error !!!", message = innerCrashLog, callback = object : IEnvelopeCallback<ResVoid> {
                        override fun onSuccess(success: ResVoid) {
                            PrefRepository.Platform.innerCrashLog = ""
                            if (CashButtonConfig.appDeveloper) {
                                CashButtonConfig.appContext.showToast(text = "Send Crash Log Complete !!")
                            }
                        }

                        override fun onFailure(failure: EnvelopeFailure) {
                            if (CashButtonConfig.appDeveloper) {
                                CashButtonConfig.appContext.showToast(text = "Send Crash Log Fail !!")
                            }
                        }
                    })
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
