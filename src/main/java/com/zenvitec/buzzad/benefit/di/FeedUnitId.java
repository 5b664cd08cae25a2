package com.zenvitec.buzzad.benefit.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies the binding of the app's feed unit id.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface FeedUnitId {
}
