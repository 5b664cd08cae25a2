package com.zenvitec.buzzad.benefit.core.ad;

import com.zenvitec.buzzad.benefit.core.network.ApiException;

/**
 * Stand-in for the ad service's ad error: why a load failed.
 */
public class AdError extends Exception {
    private final ApiException.ErrorType errorType;

    public AdError(ApiException.ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ApiException.ErrorType getErrorType() {
        return errorType;
    }
}
