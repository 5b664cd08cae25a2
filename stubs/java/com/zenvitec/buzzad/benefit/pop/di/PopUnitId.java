package com.zenvitec.buzzad.benefit.pop.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Stand-in for the pop module's qualifier of the pop unit id binding.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PopUnitId {
}
