/*
 * Builds the /roulette requests as bearer-authorized Envelopes at apiVersion 1.0.0, each enqueued
 * with its response class and the caller's IEnvelopeCallback. getGames and getRanking send no
 * body. getGame and postParticipate send one rouletteID key, the first with GET and the second
 * with POST. Nothing is stored between calls.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResParticipateRoulette
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGame
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGames
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Cash roulette: the roulettes, one roulette, the winners, and a spin (which spends tickets).
 */
internal object ApiRoulette {
    /**
     * Returns the whole list as ResRouletteGames; getGame fetches a single entry by its id.
     */
    fun getGames(callback: IEnvelopeCallback<ResRouletteGames>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/roulette/games",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResRouletteGames::class.java, callback)
    }

    fun getGame(rouletteID: String, callback: IEnvelopeCallback<ResRouletteGame>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/roulette/game",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("rouletteID" to rouletteID)
        ).enqueue(ResRouletteGame::class.java, callback)
    }

    /**
     * Takes no id, so the request does not tie the ranking to any one roulette.
     */
    fun getRanking(callback: IEnvelopeCallback<ResRanking>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/roulette/ranking",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResRanking::class.java, callback)
    }

    /**
     * Sends the same rouletteID body as getGame, but with POST to /roulette/participate, and the
     * reply type is ResParticipateRoulette.
     */
    fun postParticipate(rouletteID: String, callback: IEnvelopeCallback<ResParticipateRoulette>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/roulette/participate",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("rouletteID" to rouletteID)
        ).enqueue(ResParticipateRoulette::class.java, callback)
    }
}
