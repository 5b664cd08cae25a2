package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

/**
 * Stand-in for the ad service's shopping (CPS) category fetch.
 */
public class FetchCpsCategoryUseCase {
}
