package com.igaworks.ssp;

/** Stand-in for the SSP's error of a failed request (see IgawSSP). */
public class SSPErrorCode {
    public static final int NO_FILL = 1;
    private final int errorCode;
    private final String errorMessage;

    public SSPErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
