/*
 * Sends one HTTPS request and turns the reply into either a parsed success entity or an
 * EnvelopeFailure passed to an optional callback. The constructor fixes the method, URL, headers
 * and body: GET and DELETE fold the body into a query string, while POST and PUT send it as JSON.
 * execute stores the callback and queues a RequestTask on AsyncTask's serial executor, whose
 * doInBackground opens the connection, writes any body and reads the reply into a TaskResult.
 * onPostExecute then routes on the status code, updates CashButtonConfig's inspection state and,
 * for some codes, signals Flower after the callback has been told.
 */
package com.zenrovel.sdk.cashbutton.core.network

import android.os.AsyncTask
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.settings.InspectionSetting
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.urlEncode
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.Envelope.FailureType
import com.zenrovel.sdk.cashbutton.core.network.Envelope.FailureType.ERROR
import com.zenrovel.sdk.cashbutton.core.network.Envelope.FailureType.FORBIDDEN
import com.zenrovel.sdk.cashbutton.core.network.Envelope.FailureType.INSPECTION
import com.zenrovel.sdk.cashbutton.core.network.Envelope.FailureType.UNAUTHENTICATED
import com.zenrovel.sdk.cashbutton.core.network.Envelope.MethodType.DELETE
import com.zenrovel.sdk.cashbutton.core.network.Envelope.MethodType.GET
import com.zenrovel.sdk.cashbutton.core.network.Envelope.MethodType.POST
import com.zenrovel.sdk.cashbutton.core.network.Envelope.MethodType.PUT
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException
import org.json.JSONObject

/**
 * responseClass must have a no-argument constructor, because processSuccess creates it
 * reflectively and then lets it fill itself from the status code and body through setProperty.
 */
internal class EnvelopeTask<T : EnvelopeSuccess>(
    private val reqType: Envelope.MethodType,
    private val reqUrl: String,
    private val reqHeader: HashMap<String, String>? = null,
    private val reqBody: HashMap<String, Any>? = null,
    private val responseClass: Class<T>,
) {
    /**
     * Set only by execute; while it is null, each outcome is still logged and still updates
     * CashButtonConfig and Flower, but no one receives the entity or failure.
     */
    private var envelopeCallback: IEnvelopeCallback<T>? = null

    /**
     * Sent as the Content-type header for every method, including GET and DELETE, which carry no
     * body.
     */
    private val contentTypeValue = "application/json; charset=utf-8"
    /**
     * Built once in init, so the query string for GET and DELETE reflects reqBody as it was at
     * construction.
     */
    private val requestURL: URL

    init {
        if (!reqUrl.startsWith("https")) {
            throw Exception("support only https protocol")
        }
        requestURL = when (reqType) {
            POST, PUT -> {
                URL(reqUrl)
            }
            GET, DELETE -> {
                val body = makeQueryBodyString()
                if (body.isNotEmpty()) URL(reqUrl + "?" + body) else URL(reqUrl)
            }
        }
    }

    /**
     * Each call starts a new RequestTask; a second call replaces the stored callback, so an
     * earlier task that is still running reports to the newer callback.
     */
    fun execute(callback: IEnvelopeCallback<T>? = null) {
        this.envelopeCallback = callback
        try {
            // SERIAL_EXECUTOR is shared and runs its tasks one after another, so a slow request
            // delays every later task queued on it.
            RequestTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        } catch (ex: Exception) {
            // When the task cannot be scheduled, the message is kept in PrefRepository and the
            // callback is never called.
            PrefRepository.Platform.innerCrashLog = ex.message.toString()
            LogTracer.e(message = { "EnvelopeTask -> execute -> executeOnExecutor { ${ex.message}" })
        }
    }

    private fun onHandleResponse(entity: T) {
        envelopeCallback?.onSuccess(entity)
    }

    private fun onHandleFailure(entity: EnvelopeFailure) {
        envelopeCallback?.onFailure(entity)
    }

    /**
     * Returns the first value listed for that exact header name, or null when the map or the name
     * is missing.
     */
    private fun headerValue(repHeader: Map<String, List<String>>?, keyName: String): String? {
        return repHeader?.get(keyName)?.get(0)
    }

    /**
     * Joins each entry as encoded key=value with "&" between entries. HashMap iteration order is
     * unspecified, so parameter order is not fixed. Any exception yields an empty string, which
     * init treats as having no query.
     */
    private fun makeQueryBodyString(): String {
        return try {
            if (reqBody == null) return String()
            val s = StringBuilder()
            for ((key, value) in reqBody) {
                if (s.isNotEmpty()) s.append("&")
                s.append(key.urlEncode()).append('=').append(value.toString().urlEncode())
            }
            s.toString()
        } catch (e: Exception) {
            String()
        }
    }

    /**
     * A null body still produces "{}", so the result is never empty and POST and PUT always write
     * a body.
     */
    private fun makeJSONBodyString(): String {
        return if (reqBody == null) "{}" else JSONObject().apply {
            for ((key, value) in reqBody) {
                put(key, value)
            }
        }.toString()
    }

    /**
     * For POST and PUT this method already sends the body, so the request is under way before
     * doInBackground reads responseCode. Any failure here, a write error included, is logged and
     * gives null. Connect and read timeouts are 30 seconds each.
     */
    private fun makeURLConnection(): HttpsURLConnection? {
        return try {
            val connection = requestURL.openConnection() as HttpsURLConnection
            with(connection) {
                useCaches = false
                connectTimeout = 30 * 1000
                readTimeout = 30 * 1000
                requestMethod = reqType.value
                // Caller headers are applied first, so a caller header with the same name as
                // Content-type is then replaced by contentTypeValue.
                reqHeader?.forEach { (key, value) ->
                    connection.setRequestProperty(key, value)
                }
                when (reqType) {
                    POST, PUT -> {
                        connection.setRequestProperty("Content-type", contentTypeValue)
                        doInput = true
                        doOutput = true
                        makeJSONBodyString().also { bodyString ->
                            if (bodyString.isNotEmpty()) {
                                // Writing to outputStream opens the connection; closing the writer
                                // here ends the body before the response is read.
                                OutputStreamWriter(outputStream).apply {
                                    write(bodyString)
                                    flush()
                                    close()
                                }
                            }
                        }
                    }
                    GET, DELETE -> {
                        connection.setRequestProperty("Content-type", contentTypeValue)
                        doInput = true
                    }
                }
            }
            connection
        } catch (e: Exception) {
            LogTracer.e(message = { "makeURLConnection -> Exception : ${e.message}" })
            null
        }
    }

    /**
     * The text is built inside the lambda given to LogTracer, and any exception while logging is
     * caught, so logging does not change how the response is handled.
     */
    private fun logSuccess(resCode: Int, resValue: String) {
        try {
            LogTracer.i(message = {
                var log =
                    "-->\n----------------------------------------------------------------------------------------------------\n" +
                        "EnvelopeTask -> onPostExecute -> Success {\n"
                log += "\trequestUrl: ${reqType.value}#${reqUrl}\n"
                log += "\t, requestHeader: ${reqHeader?.toString()}\n"
                log += "\t, requestBody: ${reqBody?.toString()}\n"
                log += "\t, responseCode: ${resCode}\n"
                log += "\t, responseBody: ${resValue}\n"
                log += "}\n"
                log += "----------------------------------------------------------------------------------------------------"
                log
            })
        } catch (e: Exception) {
            LogTracer.e(message = { "EnvelopeTask -> onPostExecute -> log -> Exception -> ${e.message}" })
        }
    }

    /**
     * Same layout as logSuccess, plus the message of the exception thrown while the entity parsed
     * the body.
     */
    private fun logException(resCode: Int, resValue: String, e: Exception) {
        try {
            LogTracer.i(message = {
                var log =
                    "-->\n----------------------------------------------------------------------------------------------------\n" +
                        "EnvelopeTask -> onPostExecute -> Exception {\n"
                log += "\trequestUrl: ${reqType.value}#${reqUrl}\n"
                log += "\t, requestHeader: ${reqHeader?.toString()}\n"
                log += "\t, requestBody: ${reqBody?.toString()}\n"
                log += "\t, responseCode: ${resCode}\n"
                log += "\t, responseBody: ${resValue}\n"
                log += "\t, exception: ${e.message}\n"
                log += "}\n"
                log += "----------------------------------------------------------------------------------------------------"
                log
            })
        } catch (e: Exception) {
            LogTracer.e(message = { "EnvelopeTask -> onPostExecute -> log -> Exception -> ${e.message}" })
        }
    }

    /**
     * Used for every non-2xx code and for 2xx replies whose body could not be parsed.
     */
    private fun logFailure(resCode: Int, resValue: String) {
        try {
            LogTracer.i(message = {
                var log =
                    "-->\n----------------------------------------------------------------------------------------------------\n" +
                        "EnvelopeTask -> onPostExecute -> Failure {\n"
                log += "\trequestUrl: ${reqType.value}#${reqUrl}\n"
                log += "\t, requestHeader: ${reqHeader?.toString()}\n"
                log += "\t, requestBody: ${reqBody?.toString()}\n"
                log += "\t, responseCode: ${resCode}\n"
                log += "\t, responseBody: ${resValue}\n"
                log += "}\n"
                log += "----------------------------------------------------------------------------------------------------"
                log
            })
        } catch (e: Exception) {
            LogTracer.e(message = { "EnvelopeTask -> onPostExecute -> log -> Exception -> ${e.message}" })
        }
    }

    /**
     * doInBackground runs on a worker thread and only fills a TaskResult; onPostExecute receives
     * that result on the main thread and does all callback, config and Flower work.
     */
    inner class RequestTask : AsyncTask<Void, Void, RequestTask.TaskResult>() {
        override fun doInBackground(vararg params: Void?): TaskResult? {
            val result = TaskResult()
            val connection = makeURLConnection()
            if (connection != null) {
                try {
                    // Reading responseCode waits for the server's reply; for GET and DELETE this
                    // is also where the connection is first made.
                    val httpCode = connection.responseCode
                    // Only 2xx reads inputStream. Any other code reads errorStream, which
                    // HttpURLConnection may return as null, and that null is read as an empty
                    // body.
                    val isSuccess = HttpURLConnection.HTTP_OK <= httpCode && HttpURLConnection.HTTP_MULT_CHOICE > httpCode
                    val reader = when (isSuccess) {
                        true -> BufferedReader(InputStreamReader(connection.inputStream))
                        false -> BufferedReader(InputStreamReader(connection.errorStream ?: ByteArrayInputStream(ByteArray(0))))
                    }
                    val resultBody = StringBuffer().apply {
                        // forEachLine drops line breaks, so a body of "a\nb" is stored as "ab".
                        reader.forEachLine { line ->
                            this.append(line)
                        }
                    }
                    reader.close()
                    result.responseCode = httpCode
                    result.responseBody = resultBody.toString()
                    result.responseHeaders = connection.headerFields
                } catch (e: SSLHandshakeException) {
                    // responseCode is assigned only after the whole body has been read, so any
                    // exception here leaves it at 0 and the body empty; onPostExecute then sends
                    // the result to processFailure, which reports ERROR with errorCode 0.
                    result.failureType = ERROR
                    result.failureMessage = "envelope-failure:ssl-handshake: ${e.message}"
                } catch (e: MalformedURLException) {
                    result.failureType = ERROR
                    result.failureMessage = "envelope-failure:malformed-url: ${e.message}"
                } catch (e: SocketTimeoutException) {
                    result.failureType = ERROR
                    result.failureMessage = "envelope-failure:socket-timeout: ${e.message}"
                } catch (e: IOException) {
                    result.failureType = ERROR
                    result.failureMessage = "envelope-failure:io: ${e.message}"
                } catch (e: Exception) {
                    result.failureType = ERROR
                    result.failureMessage = "envelope-failure:unknown: ${e.message}"
                } finally {
                    // Runs after the body has been read or after any of the catches above.
                    connection.disconnect()
                }
            } else {
                // As with the catches, responseCode stays 0 and the result is routed to
                // processFailure.
                result.failureType = ERROR
                result.failureMessage = "envelope-failure:unknown: connection is null"
            }
            return result
        }

        /**
         * Example: 204 goes to processSuccess, 401 and 403 go to their own handlers, 503 or 504 go
         * to processInspection, and anything else, including 0 from a connection error, goes to
         * processFailure.
         */
        override fun onPostExecute(result: TaskResult) {
            when (result.responseCode) {
                in HttpURLConnection.HTTP_OK until HttpURLConnection.HTTP_MULT_CHOICE -> processSuccess(result)

                HttpURLConnection.HTTP_UNAUTHORIZED -> processUnAuthenticated(result) // 401
                HttpURLConnection.HTTP_FORBIDDEN -> processForbidden(result) // 403
                HttpURLConnection.HTTP_UNAVAILABLE, 504 -> processInspection(result) // 503, 504

                else -> processFailure(result)
            }
        }

        /**
         * Inspection state is cleared first because any 2xx reply shows the server is answering
         * normally. When setProperty throws, the exception is logged, the failure is logged too,
         * and the callback gets an ERROR carrying the HTTP code and empty data instead of the
         * entity.
         */
        private fun processSuccess(task: TaskResult) {
            // 인증 >> 정상 응답 (200~299)
            CashButtonConfig.updateInspectingStatus(false, null)
            var responseParsed = false
            val entity = responseClass.newInstance()
            try {
                entity.setProperty(task.responseCode, task.responseBody)
                responseParsed = true
            } catch (e: Exception) {
                logException(task.responseCode, task.responseBody, e)
            }

            if (responseParsed) { // success ok
                logSuccess(task.responseCode, task.responseBody)
                onHandleResponse(entity)
            } else { // error
                logFailure(task.responseCode, task.responseBody)
                val error = EnvelopeFailure(failureType = ERROR, errorCode = task.responseCode, data = "")
                onHandleFailure(error)
            }
        }

        /**
         * The body is read only for its "message" field; an empty or non-JSON body gives an empty
         * message. The callback hears of the failure before Flower.unauthorized runs.
         */
        private fun processUnAuthenticated(task: TaskResult) {
            // 미인증 (401)
            CashButtonConfig.updateInspectingStatus(false, null)
            logFailure(task.responseCode, task.responseBody)
            val error = parseJSONError(task.responseBody)?.let { errorMessage ->
                EnvelopeFailure(
                    failureType = UNAUTHENTICATED,
                    message = errorMessage.toStringValue("message"),
                    errorCode = task.responseCode,
                    data = "envelope-failure:unauthenticated"
                )
            } ?: EnvelopeFailure(
                failureType = UNAUTHENTICATED,
                message = String(),
                errorCode = task.responseCode,
                data = "envelope-failure:unauthenticated"
            )
            onHandleFailure(error)
            Flower.unauthorized()
        }

        /**
         * Same pattern as processUnAuthenticated, with FORBIDDEN as the type and Flower.forbidden
         * called after the callback.
         */
        private fun processForbidden(task: TaskResult) {
            // 권한 없음 (403)
            CashButtonConfig.updateInspectingStatus(false, null)
            logFailure(task.responseCode, task.responseBody)
            val error = parseJSONError(task.responseBody)?.let { errorMessage ->
                EnvelopeFailure(
                    failureType = FORBIDDEN,
                    message = errorMessage.toStringValue("message"),
                    errorCode = task.responseCode,
                    data = "envelope-failure:forbidden"
                )
            } ?: EnvelopeFailure(
                failureType = FORBIDDEN,
                message = String(),
                errorCode = task.responseCode,
                data = "envelope-failure:forbidden"
            )
            onHandleFailure(error)
            Flower.forbidden()

        }

        /**
         * Example: a 400 reply with body {"code":"err_need_phone_verification","message":"m"}
         * gives an ERROR failure with message "m", errorCode 400 and data set to that code, and
         * then triggers phone verification.
         */
        private fun processFailure(task: TaskResult) {
            // 오류
            CashButtonConfig.updateInspectingStatus(false, null)
            logFailure(task.responseCode, task.responseBody)
            if (task.responseBody.isNotEmpty()) {
                try {
                    val json = JSONObject(task.responseBody)
                    // A "status" field in the body becomes the reported errorCode; the HTTP code
                    // is passed as the fallback when the field is absent.
                    val status = json.toIntValue("status", task.responseCode)
                    val code = json.toStringValue("code")
                    val message = json.toStringValue("message")

                    val error = EnvelopeFailure(failureType = ERROR, message = message, errorCode = status, data = code)
                    onHandleFailure(error)

                    // Matched without regard to case, and only after the callback has received the
                    // failure.
                    if (code.equals("err_need_phone_verification", true)) {
                        Flower.needPhoneVerification()
                    }
                } catch (e: Exception) {
                    // A body that is not a JSON object gives an ERROR with the HTTP code and empty
                    // data, the same as an empty body.
                    onHandleFailure(EnvelopeFailure(failureType = ERROR, errorCode = task.responseCode, data = String()))
                }
            } else {
                onHandleFailure(EnvelopeFailure(failureType = ERROR, errorCode = task.responseCode, data = String()))
            }
        }

        /**
         * Unlike the other handlers, this one sets the inspecting flag to true. A JSON body
         * supplies the start and end times, message and link; an empty or non-JSON body still sets
         * the flag, but with a null model. The callback always gets INSPECTION with empty data.
         */
        private fun processInspection(task: TaskResult) {
            try {
                val json = JSONObject(task.responseBody)
                val inspectionModel = InspectionSetting(
                    startDateTime = json.toDateTimeValue("startDateTime"),
                    endDateTime = json.toDateTimeValue("endDateTime"),
                    message = json.toStringValue("message"),
                    link = json.toStringValue("link")
                )
                CashButtonConfig.updateInspectingStatus(true, inspectionModel)
            } catch (e: Exception) {
                LogTracer.e(message = { "EnvelopeTask -> onPostExecute -> processInspection -> Exception -> ${e.message}" })
                CashButtonConfig.updateInspectingStatus(true, null)
            }
            logFailure(task.responseCode, task.responseBody)
            onHandleFailure(EnvelopeFailure(failureType = INSPECTION, errorCode = task.responseCode, data = ""))
        }

        /**
         * Returns null instead of throwing, so callers can fall back to an empty message when the
         * body is empty or not JSON.
         */
        private fun parseJSONError(responseBody: String): JSONObject? {
            return try {
                JSONObject(responseBody)
            } catch (e: Exception) {
                LogTracer.e(message = { "EnvelopeTask -> onPostExecute -> parseJSONError -> Exception -> ${e.message}" })
                null
            }
        }

        /**
         * Filled on the worker thread and read only in onPostExecute. responseCode defaults to 0,
         * which matches no specific handler and so falls through to processFailure.
         */
        inner class TaskResult {
            var responseCode: Int = 0
            var responseBody: String = String()
            var responseHeaders: Map<String, List<String>>? = null
            var failureType: FailureType = ERROR
            var failureMessage: String? = null
        }
    }
}
