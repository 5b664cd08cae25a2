package com.zenvitec.buzzad.benefit.pop.potto.di

import javax.inject.Qualifier

/**
 * Qualifies the native ad loader of the Potto screen.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PottoAdLoader
