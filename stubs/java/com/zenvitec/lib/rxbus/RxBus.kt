package com.zenvitec.lib.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Stand-in for the ad service's event bus: events published here reach every subscriber
 * registered for their class.
 */
object RxBus {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) = bus.onNext(event)

    fun <T> register(eventClass: Class<T>): Observable<T> = bus.ofType(eventClass)
}
