package com.zenvitec.buzzad.benefit.core.network;

/**
 * Stand-in for the ad service's API error kinds.
 */
public class ApiException extends Exception {
    public enum ErrorType {
        WAITING_FOR_RESPONSE,
        NOT_FILLED
    }
}
